/*
 * Parses a fallback mode string into an AuctionStrategy. It ignores case and returns WATERFALL
 * whenever the input is null or not recognised.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class FallbackModeParser {
	/*
	 * Tries to parse the given fallback mode. If we don't recognise it, we
	 * fallback to the default mode, which is waterfall.
	 */
	public static final AuctionStrategy parseFallbackMode(String mode) {
		AuctionStrategy fallback;
		final String mode2 = mode;
		if (mode2 != null) {
			// Locale.ROOT keeps lowercasing independent of the device language. For example,
			// "PRICE" becomes "price" even under a Turkish locale.
			String lowerCaseMode = mode2.toLowerCase(Locale.ROOT);
			Intrinsics.checkNotNullExpressionValue(lowerCaseMode, "this as java.lang.String).toLowerCase(Locale.ROOT)");
			// The switch picks a branch by the string's hash, and equals then confirms the exact
			// word. A hash match with a different word breaks out to the default below.
			switch (lowerCaseMode.hashCode()) {
				case -213632750:
					if (lowerCaseMode.equals("waterfall")) {
						return AuctionStrategy.WATERFALL;
					}
					break;
				case 106934601:
					if (lowerCaseMode.equals("price")) {
						return AuctionStrategy.PRICE;
					}
					break;
				case 1989774883:
					if (lowerCaseMode.equals("exchange")) {
						return AuctionStrategy.EXCHANGE;
					}
					break;
			}
		}

		// Reached for null, for unknown words such as "auction", and for empty input. All of them
		// log and fall back to WATERFALL.
		fallback = AuctionStrategy.WATERFALL;
		Logger.debug("Couldn't find a fallback mode for " + mode2 + ". Using `Waterfall` as the default");
		return fallback;
	}
}
