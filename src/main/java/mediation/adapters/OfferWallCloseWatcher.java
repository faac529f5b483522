/*
 * Watches activity lifecycle events for the offer wall screen being destroyed and turns that into
 * a close callback for one placement. Destruction completes a future whose listener calls onClose
 * with the placement id on the main-thread executor. The watcher then unregisters itself, so it
 * reacts once per registration.
 */
package mediation.adapters;

import android.app.Activity;
import android.app.Application;

import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ContextReference;
import kotlin.jvm.internal.Intrinsics;

public final class OfferWallCloseWatcher extends ActivityLifecycleAdapter {

    public final SettableFuture<Boolean> closeFuture;
    public final OfferWallListenerHolder callbackDispatcher;
    public final ContextReference contextReference;
    public final String placementId;

    public OfferWallCloseWatcher(String placementId, OfferWallListenerHolder offerWallListenerHolder,
                                 ContextReference contextReference) {
        Intrinsics.checkNotNullParameter(offerWallListenerHolder, "ofwCallbackDispatcher");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        this.placementId = placementId;
        this.callbackDispatcher = offerWallListenerHolder;
        this.contextReference = contextReference;

        SettableFuture<Boolean> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");

        this.closeFuture = create;
        // The listener ignores both the result and the error, so any completion of the future
        // reports a close.
        create.addListener((result, caughtError) -> callbackDispatcher.listener.get().onClose(placementId),
                ServiceLocator.INSTANCE.getMainThreadExecutorService());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Matches by canonical class name, so only the exact offer wall activity class counts;
        // other activities, including subclasses, are ignored.
        if (Intrinsics.areEqual(activity.getClass().getCanonicalName(), OfferWallActivity.class.getCanonicalName())) {
            closeFuture.set(true);
            contextReference.unregisterActivityWatcher((Application.ActivityLifecycleCallbacks) this);
        }
    }
}
