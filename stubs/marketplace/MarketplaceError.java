// Stand-in for the marketplace SDK (not served here): an error while an ad is shown.
package marketplace;

public final class MarketplaceError {
    private final String description;

    MarketplaceError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "MarketplaceError(" + description + ")";
    }
}
