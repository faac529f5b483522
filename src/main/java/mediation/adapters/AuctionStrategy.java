/*
 * Lists the four auction strategies a request can use.
 */
package mediation.adapters;

public enum AuctionStrategy {
    WATERFALL,
    EXCHANGE,
    WATERFALL_AFTER_EXCHANGE,
    PRICE;

    AuctionStrategy() {
    }
}
