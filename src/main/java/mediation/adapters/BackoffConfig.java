/*
 * Holds a fixed table of six delays, each double the one before, running from 10 to 320.
 */
package mediation.adapters;

public final class BackoffConfig {
    public static final long[] BACKOFF_DELAYS = {10, 20, 40, 80, 160, 320};
}
