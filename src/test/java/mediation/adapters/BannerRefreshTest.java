package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerRefreshTest {

    /** The network's view in the banner frame that the container holds, or null before one is there. */
    private static View shownBanner(ViewGroup container) {
        ViewGroup frame = container.getChildCount() > 0 ? (ViewGroup) container.getChildAt(0) : null;
        return frame != null && frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
    }

    @Test
    public void aShownBannerShowsANewFillInTheSameContainerEachRefreshInterval() throws Exception {
        startedAdapter("fairbid-banner-refresh.json", "AppLovin");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        MediationRequest request = new MediationRequest(Constants.AdType.BANNER, 4001);
        request.setInternalBannerOptions(new InternalBannerOptions());
        request.getInternalBannerOptions().setContainer(container);
        ServiceLocator.INSTANCE.getBannerController().loadBanner(activity, request);
        await(() -> shownBanner(container) != null);
        View frame = container.getChildAt(0);
        View first = shownBanner(container);
        await(() -> shownBanner(container) != null && shownBanner(container) != first);
        View second = shownBanner(container);
        await(() -> shownBanner(container) != null && shownBanner(container) != second);
        assertSame(frame, container.getChildAt(0));
        assertNotSame(first, shownBanner(container));
    }
}
