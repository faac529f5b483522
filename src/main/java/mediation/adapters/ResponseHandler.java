package mediation.adapters;

/**
 * Receives a payload handed over by a {@link CallbackRunnable}.
 */
public interface ResponseHandler {
    void handle(Object data);
}
