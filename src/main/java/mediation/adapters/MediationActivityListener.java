/*
 * One-shot listener that waits for a ContextReference to report an activity and then loads a
 * banner for the stored request.
 */
package mediation.adapters;

import android.app.Activity;

import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;
import kotlin.jvm.internal.Intrinsics;

public final class MediationActivityListener implements ContextReference.ActivityListener {

	public final MediationManager manager;
	public final MediationRequest request;

	public MediationActivityListener(MediationManager manager, MediationRequest request) {
		this.manager = manager;
		this.request = request;
	}

	@Override
	public final void onActivityChanged(ContextReference it, Activity activity) {
		Intrinsics.checkNotNullParameter(it, "contextReference");
		// A null activity is ignored and the listener stays registered. The first non-null
		// activity unregisters it before loading, so each listener loads at most one banner.
		if (activity != null) {
			MediationManager.getContextReference(manager).activityListeners.remove(this);
			MediationManager.getBannerController(manager).loadBanner(activity, request);
		}
	}
}
