package mediation.adapters;

/**
 * Why a network adapter could not start. The description is the human-readable text reported to
 * analytics as "error_message" and handed to the publisher's start listener.
 */
public enum AdapterErrorCode {
    NOT_CONFIGURED("The network is not configured"),
    SDK_NOT_FOUND("The network SDK was not found"),
    INVALID_APS_META_DATA("The APS meta data is missing or invalid"),
    ADAPTER_NOT_FOUND("Adapter not found"),
    UNKNOWN("Unknown error");

    public final String description;

    AdapterErrorCode(String description) {
        this.description = description;
    }
}
