/*
 * Holds the executor on which EventSender.post triggers its HTTP event requests.
 */
package mediation.adapters;

import java.util.concurrent.ExecutorService;

public final class PayloadSender {
    public final ExecutorService executor;

    public PayloadSender(ExecutorService executorService) {
        this.executor = executorService;
    }
}
