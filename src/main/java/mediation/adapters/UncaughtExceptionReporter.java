/*
 * Uncaught-exception handler that reports the first uncaught exception to the analytics hub,
 * together with the adapter pool. It then hands the exception on to the handler it replaced, if
 * there is one, on every path.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.adapter.AdapterPool;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler previousHandler;
    // Makes sure only the first uncaught exception is reported
    public final AtomicBoolean reentryGuard;

    public UncaughtExceptionReporter(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.previousHandler = uncaughtExceptionHandler;
        this.reentryGuard = new AtomicBoolean(false);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable exception) {
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Any later exception skips reporting and goes straight to the previous handler.
        if (!this.reentryGuard.compareAndSet(false, true)) {
            if (this.previousHandler != null) {
                this.previousHandler.uncaughtException(thread, exception);
            }
            return;
        }
        try {
            try {
                // Nothing is reported unless the SDK is initialized; the previous handler still
                // runs.
                if (com.fyber.SdkStatus.isInitialized()) {
                    ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                    AdapterPool adapterPool = serviceLocator.getAdapterPool();
                    MediationEventTracker analyticsHub = serviceLocator.getAnalyticsHub();
                    analyticsHub.getClass();
                    Intrinsics.checkNotNullParameter(exception, "exception");
                    analyticsHub.reportUncaughtException(exception, adapterPool, false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            Thread.UncaughtExceptionHandler handler = this.previousHandler;
            if (handler != null) {
                handler.uncaughtException(thread, exception);
            }
            throw t;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, exception);
        }
    }
}
