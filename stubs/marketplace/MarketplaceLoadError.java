// Stand-in for the marketplace SDK (not served here): why a load failed.
package marketplace;

public enum MarketplaceLoadError {
    FMP_NOT_READY_TO_LOAD_ADS("The SDK is not ready to load ads"),
    FAILED_TO_LOAD_AD("No ad was loaded"),
    FAILED_TO_PARSE_AD_CONTENT("The ad content could not be parsed"),
    RESPONSE_VALIDATION_FAILED("The auction response is not valid"),
    UNSUPPORTED_AD_TYPE("The ad type is not supported");

    private final String description;

    MarketplaceLoadError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
