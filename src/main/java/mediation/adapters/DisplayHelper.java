/*
 * Answers display questions for a context. dp-to-pixel conversion uses the density read once in
 * the constructor. The tablet check reads the screen layout configuration lazily, on the first
 * isTablet call, and caches the answer in tabletLazy.
 */
package mediation.adapters;

import android.content.Context;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisplayHelper {
    public final Context context;
	public final float density;

    public DisplayHelper(Context context) {

		final class TabletCheck extends Lambda implements Function0 {

			public TabletCheck() {
				super(0);
			}

			public final Boolean invoke() {
				int screenLayout = context.getResources().getConfiguration().screenLayout;
				// The low four bits of screenLayout hold the size class. A value of 3 or more
				// means large or extra-large, which counts as a tablet.
				return (screenLayout & 0xf) >= 3;
			}
		}

		tabletLazy = LazyKt.lazy(new TabletCheck());

		final class StandardBannerSizeCheck extends Lambda implements Function0 {

			public StandardBannerSizeCheck() {
				super(0);
			}

			public final Boolean invoke() {
				int width = context.getResources().getDisplayMetrics().widthPixels;
				int height = context.getResources().getDisplayMetrics().heightPixels;
				return (width == 300 && height == 250) || (height == 300 && width == 250);
			}
		}

		LazyKt.lazy(new StandardBannerSizeCheck());
		this.density = context.getResources().getDisplayMetrics().density;
		this.context = context;
    }

	public final Lazy tabletLazy;

	public final int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
		// 1.5 gives 7.5 + 0.5 = 8 px.
		return (int) ((float) dp * density + 0.5f);
    }

    public final boolean isTablet() {
		return (Boolean) tabletLazy.getValue();
	}
}
