/*
 * Maps a numeric callback id to the name of its dispatch callback.
 */
package mediation.adapters;

public final class CallbackNames {
    /**
     * Only ids 1 to 5 are valid, so 3 gives DispatchClosedCallback, and any other id throws
     * NullPointerException.
     */
    public static String callbackName(int callbackId) {
        if (callbackId == 1) {
            return "DispatchFailedToShowCallback";
        } else if (callbackId == 2) {
            return "DispatchShowCallback";
        } else if (callbackId == 3) {
            return "DispatchClosedCallback";
        } else if (callbackId == 4) {
            return "DispatchVirtualCurrencySuccessfulResponseCallback";
        } else if (callbackId == 5) {
            return "DispatchVirtualCurrencyErrorResponseCallback";
        } else throw null;
    }
}
