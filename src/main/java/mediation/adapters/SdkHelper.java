package mediation.adapters;

/**
 * Stateless holder the Pangle adapter goes through for its SDK calls. Use INSTANCE.
 */
public final class SdkHelper {
    public static final SdkHelper INSTANCE = new SdkHelper();
}
