package com.fyber.fairbid.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import mediation.adapters.AppPauseSignal;
import mediation.adapters.BackgroundPlacement;

/**
 * Holds the application context and the activity in the foreground. Created empty; {@link
 * #attach(Activity)} gives it the app, after which it follows the app's activities through their
 * lifecycle callbacks and tells its {@link #activityListeners} whenever the foreground activity
 * changes.
 */
public final class ContextReference {

    /**
     * Told about every activity that comes to the foreground (resumed), and told null when the
     * foreground activity is destroyed. A listener may remove itself while being called.
     */
    public interface ActivityListener {
        void onActivityChanged(ContextReference contextReference, Activity activity);
    }

    public final Set<ActivityListener> activityListeners = new CopyOnWriteArraySet<>();

    /**
     * Pauses once the app has stayed in the background for a while, and resumes when it is back.
     */
    public final AppPauseSignal backgroundSignal = new BackgroundPlacement();

    private final Application.ActivityLifecycleCallbacks activityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setForegroundActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getForegroundActivity() == activity) {
                setForegroundActivity(null);
            }
        }
    };

    private volatile Context applicationContext;

    private volatile WeakReference<Activity> foregroundActivity = new WeakReference<>(null);

    public ContextReference() {
    }

    /**
     * Gives this reference the app through one of its activities, normally the one the SDK is
     * started from. The first call takes the application context and starts following the app's
     * activities (and the background signal); every call makes the activity the foreground one.
     */
    public void attach(Activity activity) {
        synchronized (this) {
            if (applicationContext == null) {
                Application application = activity.getApplication();
                applicationContext = activity.getApplicationContext();
                application.registerActivityLifecycleCallbacks(activityTracker);
                application.registerActivityLifecycleCallbacks(backgroundSignal);
            }
        }
        setForegroundActivity(activity);
    }

    /**
     * The application context, or null before {@link #attach(Activity)}.
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The last resumed activity while it is alive, or null.
     */
    public Activity getForegroundActivity() {
        return foregroundActivity.get();
    }

    public void addActivityChangeListener(ActivityListener listener) {
        activityListeners.add(listener);
    }

    /**
     * Lets callbacks watch the app's activity lifecycle. Does nothing before {@link
     * #attach(Activity)}.
     */
    public void registerActivityWatcher(Application.ActivityLifecycleCallbacks callbacks) {
        Context context = applicationContext;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * Stops callbacks from watching the app's activity lifecycle.
     */
    public void unregisterActivityWatcher(Application.ActivityLifecycleCallbacks callbacks) {
        Context context = applicationContext;
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    private void setForegroundActivity(Activity activity) {
        foregroundActivity = new WeakReference<>(activity);
        for (ActivityListener listener : activityListeners) {
            listener.onActivityChanged(this, activity);
        }
    }
}
