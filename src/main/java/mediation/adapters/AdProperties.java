package mediation.adapters;

/**
 * Properties an ad request carries in its extras.
 */
public final class AdProperties {

    private AdProperties() {
    }

    /** The "AD_FORMAT" extra: which kind of ad the request is for. */
    public enum AdFormat {
        OFFER_WALL
    }
}
