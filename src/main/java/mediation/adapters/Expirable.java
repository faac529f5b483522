package mediation.adapters;

/**
 * Something that stops being usable some time after it started, such as an auction response.
 */
public interface Expirable extends TimingSource {

    /**
     * Milliseconds the item stays usable after {@link #getStartedAt()}; zero or less when it does
     * not expire.
     */
    long getTimeToLive();

    /** When the item expires, in epoch milliseconds. */
    long getExpirationTime();
}
