/*
 * Predicate over activities, built for one ad type: it asks the AdMob interceptor which ad type an
 * activity shows and answers whether that equals the type fixed at construction.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.adtransparency.interceptors.admob.AdMobInterceptor;
import com.fyber.fairbid.internal.Constants;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityTypeVerifier extends Lambda<Boolean> implements Function1<Activity, Boolean> {
    public final Constants.AdType adType;

    public ActivityTypeVerifier(Constants.AdType adType) {
        // super(1) gives the lambda an arity of one, matching the single Activity argument of
        // invoke.
        super(1);
        this.adType = adType;
    }

    @Override
    public final Boolean invoke(Activity activity) {
        Activity activity2 = activity;
        Intrinsics.checkNotNullParameter(activity2, "activity");
        // Reference equality on the enum, so a null answer from the interceptor never matches a
        // non-null adType.
        return Boolean.valueOf(AdMobInterceptor.INSTANCE.getAdTypeFromActivity(activity2) == this.adType);
    }
}
