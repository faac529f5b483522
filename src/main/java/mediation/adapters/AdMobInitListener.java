package mediation.adapters;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Gets triggered once AdMob SDK initialization has finished.
 */
public final class AdMobInitListener implements OnInitializationCompleteListener {
	/**
	 * The GamAdapter held for the end of AdMob initialization.
	 */
	public final GamAdapter callback;

	public AdMobInitListener(GamAdapter callback) {
		this.callback = callback;
	}

	@Override
	public final void onInitializationComplete() {
		// The adapter starts asynchronously; this completes its start.
		callback.getAdapterStarted().set(Boolean.TRUE);
	}
}
