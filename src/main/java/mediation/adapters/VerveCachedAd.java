package mediation.adapters;

import android.content.Context;

/**
 * Represents an ad cached by the Verve SDK
 */
public final class VerveCachedAd extends BaseVerveCachedAd {

	public VerveCachedAd(
		VerveSdkApiWrapper verveSDKAPIWrapper,
		Context context,
		String zoneID) {
		// The fourth argument is always null for this class.
		super(verveSDKAPIWrapper, context, zoneID, null);
		t8.l_2.g(verveSDKAPIWrapper, "verveSDKAPIWrapper");
		t8.l_2.g(context, "context");
		t8.l_2.g(zoneID, "zoneId");
	}
}
