/*
 * Connects the mediation layer to Google Mobile Ads for banner, interstitial and rewarded ads, and
 * produces the query token used for programmatic bidding. performNetworkFetch checks the context
 * and the ad unit, then returns a SettableFuture at once. It hands the real load to the UI-thread
 * executor, where one of three static loaders wraps the ad unit in a cached-ad object and starts
 * either a markup-based programmatic load or a plain ad-unit load. getProgrammaticSessionInfo
 * instead blocks its caller on a CountDownLatch until QueryInfoCallback fills a shared reference
 * slot. Interstitial and rewarded wrappers also receive the activity checker from
 * createActivityChecker and the shared AdMobInterceptor instance.
 */
package mediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.adtransparency.interceptors.AbstractInterceptor;
import com.fyber.fairbid.adtransparency.interceptors.admob.AdMobInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.EnumSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public final class AdMobNetworkAdapter extends GamAdapter implements ProgrammaticNetworkAdapter {

    /**
     * Runs on the UI-thread executor with the foreground activity that performNetworkFetch
     * captured before queueing. Builds a cached banner from the fetch options' banner settings,
     * the adapter's screen helper and executor, and an AdDisplay that supports billable-impression
     * callbacks. It then starts exactly one load, handing it the future.
     */
    public static final void loadBannerAd(String str, Activity activity, FetchOptions fetchOptions, AdMobNetworkAdapter adMobNetworkAdapter, SettableFuture settableFuture) {
        Intrinsics.checkNotNullParameter(str, "$networkInstanceId");
        Intrinsics.checkNotNullParameter(activity, "$it");
        Intrinsics.checkNotNullParameter(fetchOptions, "$fetchOptions");
        Intrinsics.checkNotNullParameter(adMobNetworkAdapter, "this$0");
        InternalBannerOptions internalBannerOptions = fetchOptions.getInternalBannerOptions();
        DisplayHelper displayHelper = adMobNetworkAdapter.screenUtils;
        Intrinsics.checkNotNullExpressionValue(displayHelper, "screenUtils");
        ExecutorService executorService = adMobNetworkAdapter.uiThreadExecutorService;
        Intrinsics.checkNotNullExpressionValue(executorService, "uiThreadExecutorService");
        AdDisplay build = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        Intrinsics.checkNotNullExpressionValue(build, "newBuilder()\n           …rue)\n            .build()");
        AdMobCachedBannerAd adMobCachedBannerAd = new AdMobCachedBannerAd(str, activity, internalBannerOptions, displayHelper, executorService, build);
        // unit is set only by the programmatic branch, so it acts as a flag: with a PMN ad the
        // plain load below is skipped, and without one it runs.
        Unit unit = null;
        if (fetchOptions.getPmnAd() != null) {
            // The first buildAdRequest argument is true for programmatic loads and false for plain
            // ones. The mediation request argument is null on every fetch path and is supplied
            // only by getProgrammaticSessionInfo.
            AdManagerAdRequest.Builder build2 = adMobNetworkAdapter.buildAdRequest(true, fetchOptions, null);
            PMNAd pmnAd = fetchOptions.getPmnAd();
            Intrinsics.checkNotNullExpressionValue(settableFuture, "fetchResult");
            adMobCachedBannerAd.loadPmn(build2, pmnAd, settableFuture);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            AdManagerAdRequest.Builder build3 = adMobNetworkAdapter.buildAdRequest(false, fetchOptions, null);
            Intrinsics.checkNotNullExpressionValue(settableFuture, "fetchResult");
            adMobCachedBannerAd.load(build3, settableFuture);
        }
    }

    /**
     * Interstitial counterpart of loadBannerAd, also run on the UI-thread executor. The cached
     * interstitial receives the context reference, the executor, an activity checker for this ad
     * type, the adapter, the AdMob interceptor and an AdDisplay that supports billable
     * impressions. Each load goes through InterstitialAd.load with the application context and the
     * network instance id as ad unit id. The load callback holds the cached ad and the future.
     */
    public static final void loadInterstitialAd(String str, AdMobNetworkAdapter adMobNetworkAdapter, Constants.AdType adType, FetchOptions fetchOptions, SettableFuture settableFuture) {
        Intrinsics.checkNotNullParameter(str, "$networkInstanceId");
        Intrinsics.checkNotNullParameter(adMobNetworkAdapter, "this$0");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        Intrinsics.checkNotNullParameter(fetchOptions, "$fetchOptions");
        ContextReference contextReference = adMobNetworkAdapter.contextReference;
        Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
        ExecutorService executorService = adMobNetworkAdapter.uiThreadExecutorService;
        Intrinsics.checkNotNullExpressionValue(executorService, "uiThreadExecutorService");
        ActivityResumeWatcher createActivityChecker = adMobNetworkAdapter.createActivityChecker(adType);
        AdMobInterceptor interceptor = AdMobInterceptor.INSTANCE;
        AdDisplay build = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        Intrinsics.checkNotNullExpressionValue(build, "newBuilder()\n           …rue)\n            .build()");
        AdMobCachedInterstitial adMobCachedInterstitial = new AdMobCachedInterstitial(str, contextReference, executorService, createActivityChecker, adMobNetworkAdapter, interceptor, build);
        Unit unit = null;
        if (fetchOptions.getPmnAd() != null) {
            AdRequest.Builder buildAdRequest = adMobNetworkAdapter.buildAdRequest(true, fetchOptions, null);
            PMNAd pmnAd = fetchOptions.getPmnAd();
            Intrinsics.checkNotNullExpressionValue(settableFuture, "fetchResult");
            Logger.debug("AdMobCachedInterstitialAd - loadPmn() called. PMN = " + pmnAd);
            String markup = pmnAd.getMarkup();
            // The programmatic path needs bid markup. A null or empty string (length 0) takes the
            // else branch, which fails the future right away with INTERNAL and makes no network
            // call.
            if (markup != null && markup.length() != 0) {
                AdMobInterstitialLoadCallback loadCallback = new AdMobInterstitialLoadCallback(adMobCachedInterstitial, settableFuture);
                // Attaching the markup as the request's ad string is what makes this a
                // programmatic load; the plain path below never sets it.
                buildAdRequest.setAdString(pmnAd.getMarkup());
                Context applicationContext = adMobCachedInterstitial.contextReference.getApplicationContext();
                String adUnitId = adMobCachedInterstitial.networkInstanceId;
                AdRequest request = buildAdRequest.build();
                InterstitialAd.load(applicationContext, adUnitId, request, loadCallback);
            } else {
                Logger.debug("AdMobCachedInterstitialAd - markup is null.");
                FetchFailure failure = new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null");
                settableFuture.set(new DisplayableFetchResult(failure));
            }
            // This is set even when the markup was missing, so a failed programmatic fetch never
            // falls through to a plain load.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            AdRequest.Builder buildAdRequest2 = adMobNetworkAdapter.buildAdRequest(false, fetchOptions, null);
            Intrinsics.checkNotNullExpressionValue(settableFuture, "fetchResult");
            Logger.debug("AdMobCachedInterstitialAd - load() called");
            AdMobInterstitialLoadCallback loadCallback = new AdMobInterstitialLoadCallback(adMobCachedInterstitial, settableFuture);
            Context applicationContext = adMobCachedInterstitial.contextReference.getApplicationContext();
            String adUnitId = adMobCachedInterstitial.networkInstanceId;
            AdRequest request = buildAdRequest2.build();
            InterstitialAd.load(applicationContext, adUnitId, request, loadCallback);
        }
    }

    /**
     * Same flow as loadInterstitialAd, with AdMobCachedRewardedAd, RewardedLoadCallback and
     * RewardedAd.load in place of the interstitial types. A PMN ad without markup likewise fails
     * at once with INTERNAL and never triggers a plain load.
     */
    public static final void loadRewardedAd(String str, AdMobNetworkAdapter adMobNetworkAdapter, Constants.AdType adType, FetchOptions fetchOptions, SettableFuture settableFuture) {
        Intrinsics.checkNotNullParameter(str, "$networkInstanceId");
        Intrinsics.checkNotNullParameter(adMobNetworkAdapter, "this$0");
        Intrinsics.checkNotNullParameter(adType, "$adType");
        Intrinsics.checkNotNullParameter(fetchOptions, "$fetchOptions");
        ContextReference contextReference = adMobNetworkAdapter.contextReference;
        Intrinsics.checkNotNullExpressionValue(contextReference, "contextReference");
        ExecutorService executorService = adMobNetworkAdapter.uiThreadExecutorService;
        Intrinsics.checkNotNullExpressionValue(executorService, "uiThreadExecutorService");
        ActivityResumeWatcher createActivityChecker = adMobNetworkAdapter.createActivityChecker(adType);
        AdMobInterceptor interceptor = AdMobInterceptor.INSTANCE;
        AdDisplay build = AdDisplay.newBuilder().supportsBillableImpressionCallback(true).build();
        Intrinsics.checkNotNullExpressionValue(build, "newBuilder()\n           …rue)\n            .build()");
        AdMobCachedRewardedAd adMobCachedRewardedAd = new AdMobCachedRewardedAd(str, contextReference, executorService, createActivityChecker, adMobNetworkAdapter, interceptor, build);
        Unit unit = null;
        if (fetchOptions.getPmnAd() != null) {
            AdRequest.Builder buildAdRequest = adMobNetworkAdapter.buildAdRequest(true, fetchOptions, null);
            PMNAd pmnAd = fetchOptions.getPmnAd();
            Intrinsics.checkNotNullExpressionValue(settableFuture, "fetchResult");
            Logger.debug("AdMobCachedRewardedAd - loadPmn() called. PMN = " + pmnAd);
            String markup = pmnAd.getMarkup();
            if (markup != null && markup.length() != 0) {
                RewardedLoadCallback loadCallback = new RewardedLoadCallback(adMobCachedRewardedAd, settableFuture);
                buildAdRequest.setAdString(pmnAd.getMarkup());
                Context applicationContext = adMobCachedRewardedAd.contextReference.getApplicationContext();
                String adUnitId = adMobCachedRewardedAd.networkInstanceId;
                AdRequest request = buildAdRequest.build();
                RewardedAd.load(applicationContext, adUnitId, request, loadCallback);
            } else {
                Logger.debug("AdMobCachedRewardedAd - markup is null.");
                FetchFailure failure = new FetchFailure(RequestFailure.INTERNAL, "PMN markup is null");
                settableFuture.set(new DisplayableFetchResult(failure));
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            AdRequest.Builder buildAdRequest2 = adMobNetworkAdapter.buildAdRequest(false, fetchOptions, null);
            Intrinsics.checkNotNullExpressionValue(settableFuture, "fetchResult");
            Logger.debug("AdMobCachedRewardedAd - load() called");
            RewardedLoadCallback loadCallback = new RewardedLoadCallback(adMobCachedRewardedAd, settableFuture);
            Context applicationContext = adMobCachedRewardedAd.contextReference.getApplicationContext();
            String adUnitId = adMobCachedRewardedAd.networkInstanceId;
            AdRequest request = buildAdRequest2.build();
            RewardedAd.load(applicationContext, adUnitId, request, loadCallback);
        }
    }

    /**
     * Every ad type the adapter supports is reported as usable for programmatic bidding.
     */
    @Override
    public final EnumSet<Constants.AdType> getAllProgrammaticAdTypeCapabilities() {
        return getSupportedAdTypes();
    }

    @Override
    public final int getIconResource() {
        return R.drawable.fb_ic_network_admob;
    }

    @Override
    public final AbstractInterceptor getInterceptor() {
        return AdMobInterceptor.INSTANCE;
    }

    @Override
    public final Network getNetwork() {
        return Network.ADMOB;
    }

    /**
     * Produces the bidding token synchronously. It maps the network's ad type to an AdFormat, asks
     * QueryInfo.generate for a query built from a programmatic request for this mediation request,
     * and waits on the latch. QueryInfoCallback either stores a ProgrammaticSessionInfo or leaves
     * the slot null on failure. The await has no timeout, so the caller stays blocked until one
     * callback method runs. For example, a REWARDED model yields AdFormat.REWARDED; success
     * returns the canonical name, app id and query string, and failure returns null.
     */
    @Override
    public final ProgrammaticSessionInfo getProgrammaticSessionInfo(NetworkModel networkModel, MediationRequest mediationRequest) {
        try {
            Object objectOrNull;
            Intrinsics.checkNotNullParameter(networkModel, "network");
            Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
            Ref.ObjectRef<ProgrammaticSessionInfo> sessionInfoRef = new Ref.ObjectRef<>();
            CountDownLatch countDownLatch = new CountDownLatch(1);
            AdFormat adFormat;
            Intrinsics.checkNotNullParameter(networkModel.adType, "<this>");
            // Only INTERSTITIAL, REWARDED and BANNER map to a format; any other ad type leaves
            // adFormat null and takes the no-query path below.
            switch (networkModel.adType) {
                case INTERSTITIAL:
                    adFormat = AdFormat.INTERSTITIAL;
                    break;
                case REWARDED:
                    adFormat = AdFormat.REWARDED;
                    break;
                case BANNER:
                    adFormat = AdFormat.BANNER;
                    break;
                default:
                    adFormat = null;
                    break;
            }
            if (adFormat != null) {
                AdRequest build = ((AdRequest.Builder) buildAdRequest(true, null, mediationRequest)).build();
                Intrinsics.checkNotNullExpressionValue(build, "getNewAdRequestBuilder<A…mediationRequest).build()");
                QueryInfo.generate(this.contextReference.getApplicationContext(), adFormat, build, new QueryInfoCallback(sessionInfoRef, this, countDownLatch));
                // objectOrNull is non-null only when a query was started, which picks which of the
                // two waits below applies.
                objectOrNull = Unit.INSTANCE;
            } else {
                objectOrNull = null;
            }
            if (objectOrNull != null) {
                countDownLatch.await();
                return (ProgrammaticSessionInfo) sessionInfoRef.element;
            }
            // With no query in flight nothing else would count the latch down, so it is released
            // here first. The await then returns at once, and the untouched slot yields null.
            countDownLatch.countDown();
            countDownLatch.await();
            return (ProgrammaticSessionInfo) sessionInfoRef.element;
        } catch (Throwable throwable) {
            // Any throwable, including InterruptedException from await, propagates unchanged and
            // unwrapped, although the method declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    @Override
    public final ActivityResumeWatcher createActivityChecker(Constants.AdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        // The watcher is built from the AdActivity class name, the context reference, a callback
        // that passes the shown activity to the interceptor, and a predicate that checks the
        // interceptor reports this same ad type.
        return new ActivityResumeWatcher(
                CollectionsKt.listOf("com.google.android.gms.ads.AdActivity"),
                this.contextReference,
                new ShowActivityCallback(adType),
                new ActivityTypeVerifier(adType)
        );
    }

    /**
     * Returns the future immediately. Failures found here are set on it before returning, while
     * valid banner, interstitial and rewarded requests are handed to the loaders on the UI-thread
     * executor.
     */
    @Override
    public final SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        Intrinsics.checkNotNullParameter(fetchOptions, "fetchOptions");
        SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        Constants.AdType adType = fetchOptions.getAdType();
        // Without an application context no ad call can be made, so the fetch fails with INTERNAL
        // before the ad unit is even read.
        if (this.contextReference.getApplicationContext() == null) {
            create.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "Something is wrong with FairBid")));
            Intrinsics.checkNotNullExpressionValue(create, "fetchResult");
            return create;
        }
        final String networkInstanceId = fetchOptions.getNetworkInstanceId();
        // An empty network instance id leaves nothing to load and is reported as a configuration
        // error.
        if (networkInstanceId.length() == 0) {
            create.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "Ad Unit not found.")));
            Intrinsics.checkNotNullExpressionValue(create, "fetchResult");
            return create;
        }
        switch (adType) {
            case BANNER: {
                // The foreground activity is read on the calling thread, before queueing, and
                // passed into the banner loader. Without one the banner fails with INTERNAL and
                // nothing is queued.
                Activity foregroundActivity = this.contextReference.getForegroundActivity();
                if (foregroundActivity != null) {
                    this.uiThreadExecutorService.execute(() -> loadBannerAd(networkInstanceId, foregroundActivity, fetchOptions, this, create));
                } else {
                    create.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.INTERNAL, "There's no activity")));
                }
                break;
            }
            case INTERSTITIAL:
                // Fullscreen formats need no activity at fetch time; their loaders use the
                // application context and an activity checker instead.
                this.uiThreadExecutorService.execute(() -> loadInterstitialAd(networkInstanceId, this, adType, fetchOptions, create));
                break;
            case REWARDED:
                this.uiThreadExecutorService.execute(() -> loadRewardedAd(networkInstanceId, this, adType, fetchOptions, create));
                break;
            // Any other ad type resolves the future at once with UNKNOWN and names the type in the
            // message.
            default:
                create.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.UNKNOWN, "Unknown ad type - " + adType)));
                break;
        }
        Intrinsics.checkNotNullExpressionValue(create, "fetchResult");
        return create;
    }

    /**
     * This and supportsProgrammatic below use the interface's default implementations unchanged.
     */
    @Override
    public final FetchConstraintsWhileOnScreen programmaticFetchConstraintsWhileShowing() {
        return ProgrammaticNetworkAdapter.DefaultImpls.programmaticFetchConstraintsWhileShowing(this);
    }

    @Override
    public final boolean supportsProgrammatic(String networkInstanceId, MediationRequest request) {
        return ProgrammaticNetworkAdapter.DefaultImpls.supportsProgrammatic(this, networkInstanceId, request);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T lets any Throwable pass through without wrapping. The RuntimeException
        // return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
