package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import kotlin.jvm.internal.Intrinsics;

public final class AdDisplayFactory {
	/**
	 * Each call builds a new AdDisplay with the builder defaults; tag is only passed to Intrinsics.checkNotNullExpressionValue.
	 */
	public static AdDisplay createDisplay(String tag) {
		AdDisplay display = AdDisplay.newBuilder().build();
		Intrinsics.checkNotNullExpressionValue(display, tag);
		return display;
	}
}
