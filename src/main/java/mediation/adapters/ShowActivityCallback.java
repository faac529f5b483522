/*
 * Callback for one ad type: it passes the shown activity and the type fixed at construction to the
 * AdMob interceptor's processAdActivity, and returns nothing of use.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.adtransparency.interceptors.admob.AdMobInterceptor;
import com.fyber.fairbid.internal.Constants;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowActivityCallback extends Lambda<Unit> implements Function1<Activity, Unit> {
    public final Constants.AdType adType;

    public ShowActivityCallback(Constants.AdType adType) {
        super(1);
        this.adType = adType;
    }

    @Override
    public final Unit invoke(Activity activity) {
        Activity activity2 = activity;
        Intrinsics.checkNotNullParameter(activity2, "activity");
        AdMobInterceptor.INSTANCE.processAdActivity(activity2, this.adType);
        // Unit.INSTANCE is the empty result that Function1<Activity, Unit> requires.
        return Unit.INSTANCE;
    }
}
