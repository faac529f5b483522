/*
 * Forwards a completion into a second settable future. A null exception sets the result, and any
 * other exception is set as the failure. The callback future goes only to the superclass
 * constructor.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;

public final class FutureResultCallback extends FutureUtils.ResultCallback<Object> {

        public final SettableFuture<Object> resultFuture;

        public FutureResultCallback(
                SettableFuture<Object> callbackFuture,
                SettableFuture<Object> resultFuture
        ) {
            super(callbackFuture);
            this.resultFuture = resultFuture;
        }

        @Override
        public final void onComplete(Object result, Exception exception) {
            // A null exception counts as success even when the result itself is null.
            if (exception == null) {
                resultFuture.set(result);
            } else {
                resultFuture.setException(exception);
            }
        }

    }
