package mediation.adapters;

/**
 * Why a network adapter cannot be used on this device or in this app.
 */
public enum DisabledReason {
    SDK_NOT_INTEGRATED,
    MINIMUM_OS_REQUIREMENTS_NOT_MET,
    CLEAR_TEXT_PERMITTED_IS_FALSE
}
