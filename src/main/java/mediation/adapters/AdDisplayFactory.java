package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

public final class AdDisplayFactory {
	/**
	 * Each call builds a new AdDisplay with the builder defaults; tag is only passed to t8.l_2.f.
	 */
	public static AdDisplay createDisplay(String tag) {
		AdDisplay display = AdDisplay.newBuilder().build();
		t8.l_2.f(display, tag);
		return display;
	}
}
