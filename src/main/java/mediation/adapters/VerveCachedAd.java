/*
 * Verve cached ad that adds null checks on its SDK wrapper, context and zone id. It passes null as
 * the fourth argument to its parent constructor.
 */
package mediation.adapters;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

/**
 * Represents an ad cached by the Verve SDK
 */
public final class VerveCachedAd extends BaseVerveCachedAd {

	public VerveCachedAd(
		VerveSdkApiWrapper verveSDKAPIWrapper,
		Context context,
		String zoneID) {
		// The parent constructor runs before these null checks, so it receives the arguments
		// before they are validated.
		super(verveSDKAPIWrapper, context, zoneID, null);
		Intrinsics.checkNotNullParameter(verveSDKAPIWrapper, "verveSDKAPIWrapper");
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(zoneID, "zoneId");
	}
}
