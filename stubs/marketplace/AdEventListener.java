// Stand-in for the marketplace SDK (not served here): what happens while a full-screen ad is shown.
package marketplace;

public interface AdEventListener {
    void onImpression();

    void onClick();

    /**
     * Called for rewarded ads only, before onClose.
     */
    default void onReward() {
    }

    void onClose();

    void onError(MarketplaceError error);
}
