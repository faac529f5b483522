/*
 * Answers whether Google Play services are usable on this device, querying the API once on first
 * access and caching the boolean.
 */
package mediation.adapters;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PlayServicesChecker {

    public final Context context;

    public final Lazy playServicesAvailable;

    public PlayServicesChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        final class PlayServicesQuery extends Lambda implements Function0 {
            public PlayServicesQuery() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // 0 is ConnectionResult.SUCCESS
                return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(PlayServicesChecker.this.context) == 0;
            }
        }
        // Because the value is computed lazily and kept, a later change in Play services state is
        // not seen by this instance.
        playServicesAvailable = LazyKt.lazy(new PlayServicesQuery());
    }
}
