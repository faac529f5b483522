/*
 * Turns activity lifecycle events into an app-wide pause signal. When an activity pauses, a
 * delayed message 123 is posted on a main-looper handler. If no activity resumes within
 * pauseDelayMs, the handler flips the inherited paused flag, records the pause time and notifies
 * each listener with onPause. A resume cancels any pending message and, only if the signal had
 * paused, flips the flag back and notifies listeners with onResume. The paused flag, timestamps
 * and listener list come from PauseSignal and are shared by both paths.
 */
package mediation.adapters;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.internal.Logger;

import java.util.Locale;

public class AppPauseSignal extends PauseSignal implements Application.ActivityLifecycleCallbacks {

    public final Handler handler;
    public final int pauseDelayMs;

    public AppPauseSignal(int pauseDelayMs, String name) {
        super(name);
        this.pauseDelayMs = pauseDelayMs;
        // The handler is bound to the main looper, so the pause message is handled on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return AppPauseSignal.this.handlePauseMessage(message);
            }
        });
    }

    // Message 123 is the delayed pause request posted when an activity pauses
    private boolean handlePauseMessage(Message message) {
        boolean handled = false;

        if (message.what == 123) {
            handled = true;
            // The compare-and-set lets only one transition from running to paused notify
            // listeners.
            if (paused.compareAndSet(false, true)) {
                Logger.info(String.format(
                        Locale.ENGLISH,
                        "PauseSignal \"%s\" is pausing...",
                        name
                ));
                this.pauseStartTime = System.currentTimeMillis();
                this.lastStateChangeTime = pauseStartTime;
                for (PauseSignal.Listener listener : this.listeners) {
                    listener.onPause(this);
                }
            }
        }

        return handled;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // no-op
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Skips posting while a pause is already pending or in effect, so pending messages never
        // stack. For example, with pauseDelayMs 1000, activity A pauses at t=0 and B resumes at
        // t=300; the message is removed and no pause happens.
        if (!handler.hasMessages(123) && !paused.get()) {
            handler.sendEmptyMessageDelayed(123, pauseDelayMs);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Cancels a pending pause even when the signal never reached the paused state.
        handler.removeMessages(123);
        if (paused.compareAndSet(true, false)) {
            this.lastStateChangeTime = System.currentTimeMillis();
            Logger.info(String.format(
                    Locale.ENGLISH,
                    "PauseSignal \"%s\" is resuming after %dms",
                    name,
                    (paused.get() ? System.currentTimeMillis() : lastStateChangeTime) - pauseStartTime
            ));
            for (PauseSignal.Listener listener : listeners) {
                listener.onResume(this);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // no-op
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // no-op
    }
}
