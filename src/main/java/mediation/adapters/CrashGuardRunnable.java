/*
 * Wraps a Runnable so that any Throwable it throws is caught and turned into an SDK shutdown. The
 * error is logged and reported, the given executor is shut down, and the SDK is disabled. In debug
 * builds the process also exits five seconds later.
 */
package mediation.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.internal.DevLogger;
import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Utils;

import java.util.concurrent.ExecutorService;

public final class CrashGuardRunnable implements Runnable {
    public final Runnable runnable;
    public final ExecutorService executor;

    public CrashGuardRunnable(final Runnable runnable, final ExecutorService executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } catch (final Throwable t) {
            DevLogger.error(t, "FairBid has encountered an error and is shutting down in 5 seconds.");
            final ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            final DependencyContainer dependencies = ServiceLocator.components;
            final Context context = dependencies.getContextRef().getApplicationContext();
            // With an application context, the executor shutdown is passed to
            // reportUncaughtException as a callback. Without one, no report is made and the
            // executor is shut down directly.
            if (context != null) {
                dependencies.getPipeline().reportUncaughtException(t, serviceLocator.getAdapterPool(), true, executor::shutdown);
            } else {
                executor.shutdown();
            }
            ((FairBidState) dependencies.fairBidState.getValue()).disableSDK();

            // If we're in debug mode only
            if (context != null && Utils.isDebug(context)) {
                // Exit the app after 5 seconds
                new Handler(Looper.getMainLooper()).postDelayed(() -> System.exit(0), 5000);
            }
        }
    }
}
