/*
 * Wraps an AppLovin banner view for one instance id as a cached ad, and runs all of its view work
 * on a UI-thread executor. The constructor picks the banner size and queues creation of the view.
 * loadAd then queues a task that wires listeners and requests the next ad, and show queues a task
 * that publishes the view on the AdDisplay event stream. The queued tasks share the bannerView
 * field, so a load or show task that finds no view reports a failure instead of using it. The view
 * itself is built by the injected BannerAdFactory.
 */
package mediation.adapters;

import android.app.Activity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceBannerAd extends AbstractCachedAd2 {
    public final String instanceId;
    public final SettableFuture<DisplayableFetchResult> fetchFuture;
    public final ExecutorService uiThreadExecutorService;
    public final AdDisplay adDisplay;
    public final BannerAdFactory bannerAdFactory;
    public final AppLovinAdSize bannerSize;
    /**
     * Null until createBannerView has run on the UI executor; the load and show tasks read it
     * there.
     */
    public AppLovinAdView bannerView;
    public MarketplaceBannerAd(String instanceId, Activity activity, DisplayHelper deviceUtils, AppLovinSdk appLovinSdk, SettableFuture<DisplayableFetchResult> fetchFuture, ExecutorService uiThreadExecutorService, AdDisplay adDisplay, BannerAdFactory bannerAdFactory) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(deviceUtils, "deviceUtils");
        Intrinsics.checkNotNullParameter(appLovinSdk, "appLovinSdk");
        Intrinsics.checkNotNullParameter(fetchFuture, "fetchFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(adDisplay, "adDisplay");
        Intrinsics.checkNotNullParameter(bannerAdFactory, "bannerAdFactory");
        this.instanceId = instanceId;
        this.fetchFuture = fetchFuture;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.adDisplay = adDisplay;
        this.bannerAdFactory = bannerAdFactory;
        // Tablets get the LEADER size, and every other device gets the standard BANNER size.
        this.bannerSize = deviceUtils.isTablet() ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER;
        // View creation is deferred to the UI executor, so the field may still be null when the
        // constructor returns.
        this.uiThreadExecutorService.execute(() -> createBannerView(this, appLovinSdk, activity));
    }
    /**
     * Runs on the UI executor. One AppLovinAdListeners instance serves as the load, click and
     * display listener, and it is attached before loadNextAd so it is in place for the first
     * callback.
     */
    public static final void loadNextAd(MarketplaceBannerAd bannerAd) {
        Intrinsics.checkNotNullParameter(bannerAd, "this$0");
        AppLovinAdView bannerView = bannerAd.bannerView;
        if (bannerView != null) {
            AppLovinAdListeners listener = new AppLovinAdListeners(bannerAd);
            bannerView.setAdLoadListener(listener);
            bannerView.setAdClickListener(listener);
            bannerView.setAdDisplayListener(listener);
            bannerView.loadNextAd();
        } else {
            // Without a view there is nothing to load, so the fetch completes as a
            // CONFIGURATION_ERROR rather than staying pending.
            bannerAd.fetchFuture.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "No banner ad")));
        }
    }
    public static final void createBannerView(MarketplaceBannerAd bannerAd, AppLovinSdk appLovinSdk, Activity activity) {
        Intrinsics.checkNotNullParameter(bannerAd, "this$0");
        Intrinsics.checkNotNullParameter(appLovinSdk, "$appLovinSdk");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        bannerAd.bannerView = bannerAd.bannerAdFactory.createAdView(bannerAd.instanceId, appLovinSdk, bannerAd.bannerSize, activity);
    }
    /**
     * Publishes the outcome on the display event stream rather than returning it: a wrapped view
     * when one exists, or NOT_READY otherwise.
     */
    public static final void showBanner(MarketplaceBannerAd bannerAd, AdDisplay adDisplay) {
        Intrinsics.checkNotNullParameter(bannerAd, "this$0");
        Intrinsics.checkNotNullParameter(adDisplay, "$adDisplay");
        AppLovinAdView bannerView = bannerAd.bannerView;
        if (bannerView != null) {
            DisplayResult displayResult = new DisplayResult(new BannerViewWrapper(bannerView));
            adDisplay.displayEventStream.sendEvent(displayResult);
        } else {
            adDisplay.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        }
    }
    @Override
    public final boolean isAvailable() {
        // Reports availability unconditionally. Whether the view exists is only checked when the
        // task queued by show runs.
        return true;
    }
    public final void loadAd() {
        this.uiThreadExecutorService.execute(() -> loadNextAd(this));
    }
    @Override
    public final AdDisplay show() {
        AdDisplay adDisplay = this.adDisplay;
        // The AdDisplay is returned at once, and its display result arrives later, when the queued
        // task runs.
        this.uiThreadExecutorService.execute(() -> showBanner(this, adDisplay));
        return adDisplay;
    }
     
    public interface BannerAdFactory {
        AppLovinAdView createAdView(String instanceId, AppLovinSdk appLovinSdk, AppLovinAdSize bannerSize, Activity activity);
    }
     
    /**
     * Builds a plain AppLovinAdView from the SDK, the size, the instance id and the activity.
     */
    public static final class DefaultBannerAdFactory implements MarketplaceBannerAd.BannerAdFactory {
        @Override
        public final AppLovinAdView createAdView(String instanceId, AppLovinSdk appLovinSdk, AppLovinAdSize bannerSize, Activity activity) {
            Intrinsics.checkNotNullParameter(instanceId, "instanceId");
            Intrinsics.checkNotNullParameter(appLovinSdk, "appLovinSdk");
            Intrinsics.checkNotNullParameter(bannerSize, "bannerSize");
            Intrinsics.checkNotNullParameter(activity, "activity");
            return new AppLovinAdView(appLovinSdk, bannerSize, instanceId, activity);
        }
    }
}
