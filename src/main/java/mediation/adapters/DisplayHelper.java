package mediation.adapters;

import android.content.Context;

public final class DisplayHelper {
    public final Context context;
	public final float density;

    public DisplayHelper(Context context) {

		final class TabletCheck extends t8.m_2 implements s8.a_2 {

			public TabletCheck() {
				super(0);
			}

			public final Boolean invoke() {
				int screenLayout = context.getResources().getConfiguration().screenLayout;
				// The low four bits of screenLayout hold the size class. Values of 3 and above
				// mean large or xlarge, which count as a tablet.
				return (screenLayout & 0xf) >= 3;
			}
		}

		tabletLazy = h8.h_2.a(new TabletCheck());

		final class StandardBannerSizeCheck extends t8.m_2 implements s8.a_2 {

			public StandardBannerSizeCheck() {
				super(0);
			}

			public final Boolean invoke() {
				int width = context.getResources().getDisplayMetrics().widthPixels;
				int height = context.getResources().getDisplayMetrics().heightPixels;
				return (width == 300 && height == 250) || (height == 300 && width == 250);
			}
		}

		h8.h_2.a(new StandardBannerSizeCheck());
		this.density = context.getResources().getDisplayMetrics().density;
		this.context = context;
    }

	public final h8.g_2 tabletLazy;

	public final int dpToPx(int dp) {
		// Rounds to the nearest pixel. For example, 10 dp at density 2.625 gives 26.25 + 0.5 =
		// 26.75, which truncates to 26.
		return (int) ((float) dp * density + 0.5f);
    }

    public final boolean isTablet() {
		return (Boolean) tabletLazy.getValue();
	}
}
