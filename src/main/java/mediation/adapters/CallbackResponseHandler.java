/*
 * Turns HTTP response handler calls into success or failure notices for a set of registered
 * listeners. Subclasses decide through isSuccess whether a delivered response counts as success.
 * They also get a handleError hook, which runs before failure is reported. Each registered
 * listener gets one onSuccess or onFailure per response on either path.
 */
package mediation.adapters;

import com.fyber.fairbid.http.responses.ResponseHandler;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class CallbackResponseHandler<T> implements ResponseHandler<T> {

    public interface ResultListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * Being a set, adding the same listener twice still gives one notice per response, and the
     * order of notices is unspecified.
     */
    public final HashSet<ResultListener> callbacks = new HashSet<>();

    public final void addCallback(ResultListener callback) {
        this.callbacks.add(callback);
    }

    @Override
    public final void onSuccess(
            int statusCode,
            Map<String, ? extends List<String>> headers,
            T data
    ) {
        // A response that reaches onSuccess is still reported as a failure when isSuccess rejects
        // its status or body.
        if (isSuccess(statusCode, data)) {
            for (ResultListener callback : callbacks) {
                callback.onSuccess();
            }
        } else {
            // Report failure
            for (ResultListener callback : callbacks) {
                callback.onFailure();
            }
        }
    }

    /**
     * Returns whether the request succeeded. The callbacks are notified
     * of success or failure accordingly.
     */
    public abstract boolean isSuccess(int statusCode, T response);

    @Override
    public final void onError(
            int statusCode,
            Map<String, ? extends List<String>> headers,
            T data,
            String error
    ) {
        // Runs before any listener is notified, so subclass error handling is done before the
        // first onFailure.
        handleError(statusCode, data, error);

        // Report failure
        for (ResultListener callback : callbacks) {
            callback.onFailure();
        }
    }

    /**
     * Handle any request-specific error cases.
     */
    public abstract void handleError(int statusCode, T error, String message);

}
