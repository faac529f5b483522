/*
 * Runs a callback once for the first resumed activity whose class is in a given list and which
 * also passes an extra predicate, then detaches itself. Each resume checks the activity's
 * canonical name against targetClassNames, asks matchPredicate only after a name hit, invokes
 * onActivityMatched, and unregisters through the context reference so that later resumes are
 * ignored.
 */
package mediation.adapters;

import android.app.Activity;
import android.app.Application;

import com.fyber.fairbid.internal.ContextReference;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watches resumed activities. On a match it runs onActivityMatched and then passes itself to
 * contextReference.unregisterActivityWatcher.
 */
public final class ActivityResumeWatcher extends ActivityLifecycleAdapter {
    public final ContextReference contextReference;
    public final kotlin.jvm.functions.Function1<Activity, ?> onActivityMatched;
    public final kotlin.jvm.functions.Function1<Activity, Boolean> matchPredicate;
    public final List<String> targetClassNames;

    public ActivityResumeWatcher(List<String> targetClassNames, ContextReference contextReference, kotlin.jvm.functions.Function1<? super Activity, ?> onActivityMatched, kotlin.jvm.functions.Function1<? super Activity, Boolean> matchPredicate) {
        this.targetClassNames = targetClassNames;
        this.contextReference = contextReference;
        this.onActivityMatched = (kotlin.jvm.functions.Function1<Activity, ?>) onActivityMatched;
        this.matchPredicate = (kotlin.jvm.functions.Function1<Activity, Boolean>) matchPredicate;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // getCanonicalName is null for anonymous and local classes, so such activities are skipped
        // without consulting the list or the predicate.
        String canonicalName = activity.getClass().getCanonicalName();
        if (canonicalName == null) {
            return;
        }
        // The name test runs first, so the predicate is only called for listed classes; a listed
        // activity whose predicate returns false leaves the watcher registered, and it is checked
        // again on its next resume.
        if (this.targetClassNames.contains(canonicalName) && this.matchPredicate.invoke(activity).booleanValue()) {
            this.onActivityMatched.invoke(activity);
            this.contextReference.unregisterActivityWatcher((Application.ActivityLifecycleCallbacks) this);
        }
    }
}
