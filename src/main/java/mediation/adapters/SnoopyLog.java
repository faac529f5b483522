package mediation.adapters;

/**
 * Switch for the debug log of ad transparency ("Snoopy"): while enabled, the reasons why no ad
 * metadata is reported are written to the Android log.
 */
public final class SnoopyLog {
    public static volatile boolean enabled = false;

    private SnoopyLog() {
    }
}
