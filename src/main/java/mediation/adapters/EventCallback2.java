package mediation.adapters;

/**
 * Receives events as a message name plus a JSON string payload.
 */
public interface EventCallback2 {
    /**
     * To be called when an event occurred
     *
     * @param messageName The name of the message
     * @param jsonMessage The message payload
     */
    void onEvent(final String messageName, final String jsonMessage);
}
