/*
 * Runs a single exchange auction for a placement as a fallback, then loads its winning markup on
 * demand, tracking progress in a state guarded by FallbackStateDelegate. load starts the auction
 * only from INITIALIZED and moves to REQUESTING. onAuctionResult then settles FILL or NO_FILL on
 * the executor, and a FILL arms an expiration timer that can move it to EXPIRED. loadFallback does
 * nothing unless the state is FILL. It reads the auction result from resultFuture, runs the
 * caller's hook, and blocks until loadExchangeFallback and onLoadResult move LOADING to LOADED or
 * NOT_LOADED. getPrice and getAuctionResult read the same resultFuture.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.collections.CollectionsKt;
import t8.o_2;
import t8.z_2;

public final class ExchangeFallback2 implements ExchangeFallback {

    /**
     * Single-entry property metadata for the state property; index 0 is passed to the delegate on
     * every read and write of the state.
     */
    public static final y8.i_2<Object>[] stateProperties = new y8.i_2[]{z_2.d(new o_2(ExchangeFallback2.class, "state", "getState()Lcom/fyber/fairbid/internal/fallback/ExchangeFallback$State;", 0))};

    public final Placement placement;

    public final MediationConfig2 adUnit;

    public final MediationConfig mediationConfig;

    public final MediationRequest originalMediationRequest;

    public final Utils.ClockHelper clockHelper;

    public final MediationEventTracker analyticsReporter;

    public final AdapterPool adapterPool;

    public final ScheduledExecutorService executorService;

    public final IdUtils idUtils;

    public final TrackingIdsUtils trackingIDsUtils;

    public final PrivacyStore privacyStore;

    public final DisplayHelper screenUtils;

    public final UserSessionTracker userSessionTracker;

    public final FetchResult.FetchResultFactory fetchResultFactory;

    public final ExpirationTimerRegistry expirationManager;

    /**
     * StateListener objects that FallbackStateDelegate notifies on each accepted transition;
     * removeListener drops one here, and the delegate iterates over a copy.
     */
    public final ArrayList listeners;

    /**
     * Holds the current state, starting at INITIALIZED; its beforeChange returns false for any
     * transition not listed in the current state's nextStates.
     */
    public final FallbackStateDelegate stateDelegate;

    /**
     * Request used for the fallback auction and load, built from originalMediationRequest; the
     * original itself goes only to the waterfall audit result.
     */
    public final MediationRequest request;

    /**
     * Passed to the AuctionRequest built in load; getAuctionResult and getPrice read whatever
     * outcome it holds.
     */
    public final SettableFuture<TimedResult> resultFuture;

    public ExchangeFallback2(Placement placement, MediationConfig2 adUnit, MediationConfig mediationConfig, MediationRequest originalMediationRequest, Utils.ClockHelper clockHelper, MediationEventTracker analyticsReporter, AdapterPool adapterPool, ScheduledExecutorService executorService, IdUtils idUtils, TrackingIdsUtils trackingIDsUtils, PrivacyStore privacyStore, DisplayHelper screenUtils, UserSessionTracker userSessionTracker, FetchResult.FetchResultFactory fetchResultFactory, ExpirationTimerRegistry expirationManager) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationConfig = mediationConfig;
        this.originalMediationRequest = originalMediationRequest;
        this.clockHelper = clockHelper;
        this.analyticsReporter = analyticsReporter;
        this.adapterPool = adapterPool;
        this.executorService = executorService;
        this.idUtils = idUtils;
        this.trackingIDsUtils = trackingIDsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.userSessionTracker = userSessionTracker;
        this.fetchResultFactory = fetchResultFactory;
        this.expirationManager = expirationManager;
        this.listeners = new ArrayList();
        kotlin.properties.a_2 delegates = kotlin.properties.a_2.a;
        this.stateDelegate = new FallbackStateDelegate(this);
        this.request = new MediationRequest(originalMediationRequest);
        SettableFuture<TimedResult> create = SettableFuture.create();
        this.resultFuture = create;
    }

    @Override
    public final void load() {
        SettableFuture<TimedResult> future;
        // Any state other than INITIALIZED makes load a no-op; once the move to REQUESTING below
        // is accepted, later calls start no further auction.
        if (getState() == ExchangeFallback.State.INITIALIZED) {
            PrefixedLogger prefixedLogger = new PrefixedLogger("FallbackAuctionAgent", this, new AdLogPrefixFormatter(this));
            AuctionRequest auctionRequest = new AuctionRequest(this.request, CollectionsKt.emptyList(), this.placement, this.adUnit, this.mediationConfig.getExchangeData(), this.adapterPool, this.executorService, this.clockHelper, this.idUtils, this.analyticsReporter, true, false, prefixedLogger, this.resultFuture);
            Logger.debug("ExchangeFallback - FallbackAuctionAgent (" + auctionRequest + ") created  for placement - " + this.placement.getName() + "(id: " + this.placement.getId() + ')');
            // Set before requestAuction is called, so a result delivered quickly on the executor
            // cannot arrive while the state is still INITIALIZED.
            setState(ExchangeFallback.State.REQUESTING);
            AdTypeConfig adTypeConfig = AdTypeConfigs.forAdType(this.placement.getAdType(), this.mediationConfig.getSdkConfiguration());
            // One timestamp serves as both times in the audit result, so the two are equal.
            long currentTimeMillis = System.currentTimeMillis();
            WaterfallAuditResult waterfallAuditResult = new WaterfallAuditResult(this.placement, this.adUnit, this.originalMediationRequest, currentTimeMillis, currentTimeMillis);
            MediationConfig2 mediationConfig2 = this.adUnit;
            // The timeout comes from the ad unit's auction_request_timeout setting, defaulting to
            // 5. disable_marketplace comes from the ad type's configuration, defaulting to false.
            future = auctionRequest.requestAuction(mediationConfig2.displayName, ((Number) mediationConfig2.settings.get$fairbid_sdk_release("auction_request_timeout", 5)).intValue(), waterfallAuditResult, ((Boolean) adTypeConfig.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE)).booleanValue(), this.userSessionTracker, this.trackingIDsUtils, this.privacyStore);
            ScheduledExecutorService executor = this.executorService;
            // The listener runs on executorService and settles FILL or NO_FILL from the auction
            // outcome.
            SettableFuture.Listener<TimedResult> listener = (result, throwable) -> onAuctionResult(this, result, throwable);
            future.addListener(listener, executor);
        }
    }

    @Override
    public final MarketplaceAuctionResult getAuctionResult() {
        // Null unless the future's outcome is a MarketplaceAuctionResult; any other TimedResult is
        // discarded.
        TimedResult orDefault = (TimedResult) FutureUtils.getOrDefault(this.resultFuture, null);
        return (MarketplaceAuctionResult) (orDefault instanceof MarketplaceAuctionResult ? orDefault : null);
    }

    @Override
    public final ExchangeFallback.State getState() {
        return (ExchangeFallback.State) this.stateDelegate.getValue(this, stateProperties[0]);
    }

    @Override
    public final Double getPrice() {
        // Null when no outcome is available. When the outcome carries a failure, that failure's
        // price is returned; otherwise 0.0.
        Double d = null;
        TimedResult orDefault = (TimedResult) FutureUtils.getOrDefault(this.resultFuture, null);
        if (orDefault != null) {
            AdError failure = orDefault.getFailure();
            d = failure != null ? failure.getPrice() : 0.0d;
        }
        return d;
    }

    @Override
    public final boolean isFilled() {
        return getState() == ExchangeFallback.State.FILL;
    }

    /**
     * The delegate may refuse the change, in which case no listener is notified.
     */
    public final void setState(ExchangeFallback.State state) {
        this.stateDelegate.setValue(this, stateProperties[0], state);
    }

    public static final void onAuctionResult(ExchangeFallback2 instance, TimedResult result, Throwable throwable) {
        ExchangeFallback.State state;
        // Only a MarketplaceAuctionResult counts as a fill; a null result or any other TimedResult
        // lands in NO_FILL.
        if (result instanceof MarketplaceAuctionResult) {
            // An expiration timer is obtained for the auction data, and when it fires the listener
            // moves this fallback to EXPIRED. A null timer means no expiry listener is attached.
            ExpirableObjectWrapper expirable = instance.expirationManager.getOrCreateTimer(((MarketplaceAuctionResult) result).auctionData);
            if (expirable != null) {
                expirable.addListener(new FallbackExpirationListener(instance));
            }
            state = ExchangeFallback.State.FILL;
        } else {
            Logger.debug("This was not a DTX response, something is \ud83d\udc21");
            state = ExchangeFallback.State.NO_FILL;
        }
        instance.setState(state);
    }

    public final void removeListener(ExchangeFallback.StateListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Sets LOADING and hands the auction result to an AuctionResponseHandler2 for processing. It
     * returns a new future that onLoadResult completes on the executor with the NetworkResult or
     * null.
     */
    public final SettableFuture loadExchangeFallback(MediationRequest request, MarketplaceAuctionResult marketplaceAuctionResult) {
        SettableFuture<NetworkResult> processExchangeResponse;
        SettableFuture create = SettableFuture.create();
        setState(ExchangeFallback.State.LOADING);
        Placement placement = this.placement;
        MediationConfig2 mediationConfig2 = this.adUnit;
        AdapterPool adapterPool = this.adapterPool;
        DisplayHelper displayHelper = this.screenUtils;
        FetchResult.FetchResultFactory fetchResultFactory = this.fetchResultFactory;
        MediationEventTracker mediationEventTracker = this.analyticsReporter;
        Utils.ClockHelper clockHelper = this.clockHelper;
        ScheduledExecutorService scheduledExecutorService = this.executorService;
        PrefixedLogger prefixedLogger = new PrefixedLogger("AuctionAgent Fallback", this, new AdLogPrefixFormatterAlt(this));
        processExchangeResponse = new AuctionResponseHandler2(placement, mediationConfig2, request, adapterPool, displayHelper, fetchResultFactory, mediationEventTracker, clockHelper, scheduledExecutorService, true, prefixedLogger).processExchangeResponse(marketplaceAuctionResult);
        ScheduledExecutorService executor = this.executorService;
        SettableFuture.Listener<NetworkResult> listener = (result, throwable) -> onLoadResult(this, create, result, throwable);
        processExchangeResponse.addListener(listener, executor);
        return create;
    }

    public static final void onLoadResult(ExchangeFallback2 instance, SettableFuture future, NetworkResult result, Throwable throwable) {
        // A null result is treated as a load error, and its throwable's message, if any, is
        // logged. Both that case and an unsuccessful fetch set NOT_LOADED and complete the future
        // with null, so callers get null rather than the exception.
        if (result != null) {
            if (result.getFetchResult().isSuccess()) {
                instance.setState(ExchangeFallback.State.LOADED);
                future.set(result);
            } else {
                instance.setState(ExchangeFallback.State.NOT_LOADED);
                StringBuilder builder = new StringBuilder("ExchangeFallback - Exchange Fallback fill loaded successfully but no fill - ");
                FetchFailure fetchFailure = result.getFetchResult().getFetchFailure();
                Logger.debug(builder.append(fetchFailure != null ? fetchFailure.getMessage() : null).toString());
                future.set(null);
            }
        } else {
            Logger.debug(new StringBuilder("ExchangeFallback - Exchange Fallback fill load error - ")
                    .append(throwable != null ? throwable.getMessage() : null).toString());
            instance.setState(ExchangeFallback.State.NOT_LOADED);
            future.set(null);
        }
    }

    /**
     * Returns null at once unless the state is FILL. Otherwise it blocks the calling thread on
     * get() until onLoadResult completes the load future.
     */
    @Override
    public final NetworkResult loadFallback(MediationRequest loaderMediationRequest, MarketplaceFetchLambda actionBeforeLoad) {
        Object outcome;
        NetworkResult networkResult = null;
        if (!isFilled()) {
            return null;
        }
        Logger.debug("ExchangeFallback - There's an exchange fallback fill, let's load it...");
        try {
            MarketplaceAuctionResult fallbackResponse = getAuctionResult();
            if (fallbackResponse != null) {
                // The caller's hook sees the auction result before any markup is loaded.
                actionBeforeLoad.invoke(fallbackResponse);
                networkResult = (NetworkResult) loadExchangeFallback(loaderMediationRequest, fallbackResponse).get();
            }
            outcome = h8.m_2.a(networkResult);
        } catch (Throwable th) {
            outcome = h8.m_2.a(h8.n_2.a(th));
        }
        if (h8.m_2.c(outcome) != null) {
            Logger.debug("ExchangeFallback - Failed to load the exchange fallback markup");
        }
        if (h8.m_2.e(outcome)) {
            outcome = null;
        }
        NetworkResult networkResult2 = (NetworkResult) outcome;
        // Anything other than a NetworkResult, including a null load, comes back as null.
        return networkResult2 instanceof NetworkResult ? networkResult2 : null;
    }
}
