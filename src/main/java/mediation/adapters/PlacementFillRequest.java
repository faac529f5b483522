package mediation.adapters;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Immutable record of one placement fill attempt. Placement, adUnit and mediationRequest are
 * required. The audit, auction result, exchange fallback, network result and source fields may be null.
 */
public final class PlacementFillRequest {
    public final Placement placement;
    public final MediationConfig2 adUnit;
    public final MediationRequest mediationRequest;
    public final long timeStartedAt;
    public final long startTime;
    public final WaterfallAuditResult waterfallAuditResult;
    public final TimedResult auctionResult;
    public final ExchangeFallback exchangeFallback;
    public final NetworkResult networkResult;
    public final FillSource primarySource;
    public final FillSource fallbackSource;
    // Lazily computed end of the fill cooldown in milliseconds.
    public final Lazy cooldownExpiry;

    // Each set bit of defaultsMask replaces the matching optional argument with null.
    public PlacementFillRequest(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest,
            long timeStartedAt, long startTime, WaterfallAuditResult waterfallAuditResult, TimedResult auctionResult,
            ExchangeFallback exchangeFallback, NetworkResult networkResult, FillSource primarySource, int defaultsMask) {
        // Mask bits map as follows: 0x20 is waterfallAuditResult, 0x40 is auctionResult, 0x80 is exchangeFallback,
        // 0x100 is networkResult and 0x200 is primarySource. For example, a mask of 0x140 nulls
        // auctionResult and networkResult. Lower bits are ignored, so the first five arguments always
        // pass through, and fallbackSource is always null on this path.
        this(placement, adUnit, mediationRequest, timeStartedAt, startTime,
                (defaultsMask & 0x20) != 0 ? null : waterfallAuditResult, (defaultsMask & 0x40) != 0 ? null : auctionResult,
                (defaultsMask & 0x80) != 0 ? null : exchangeFallback, (defaultsMask & 0x100) != 0 ? null : networkResult,
                (defaultsMask & 0x200) != 0 ? null : primarySource, null);
    }

    /**
     * Returns the failure held by auctionResult. When there is no auctionResult, or it has no failure,
     * it returns a timeout stamped with startTime, so the result is never null.
     */
    public final AdError resolveFillState() {
        TimedResult auctionResult = this.auctionResult;
        AdError error;
        if (auctionResult != null) {
            error = auctionResult.getFailure();
            if (error != null) {
                return error;
            }
        }
        error = new AdError.TimedOut(startTime);
        return error;
    }

    public final MediationRequest getMediationRequest() {
        return mediationRequest;
    }

    /**
     * False when there is no network result. Otherwise it follows the fetch result's success flag.
     */
    public final boolean hasFilled() {
        NetworkResult networkResult = this.networkResult;
        return networkResult != null && networkResult.getFetchResult().isSuccess();
    }

    public PlacementFillRequest(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest,
            long timeStartedAt, long startTime, WaterfallAuditResult waterfallAuditResult, TimedResult auctionResult,
            ExchangeFallback exchangeFallback, NetworkResult networkResult, FillSource primarySource,
            FillSource fallbackSource) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(adUnit, "adUnit");
        Intrinsics.checkNotNullParameter(mediationRequest, "mediationRequest");
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.timeStartedAt = timeStartedAt;
        this.startTime = startTime;
        this.waterfallAuditResult = waterfallAuditResult;
        this.auctionResult = auctionResult;
        this.exchangeFallback = exchangeFallback;
        this.networkResult = networkResult;
        this.primarySource = primarySource;
        this.fallbackSource = fallbackSource;
        // Start time plus the ad unit's "fill_cooldown_time" (seconds, default 120) in milliseconds.
        final class CooldownTimeInitializer extends Lambda implements Function0 {
            public CooldownTimeInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                PlacementFillRequest request = PlacementFillRequest.this;
                long start = request.startTime;
                // The cast makes the multiply by 1000 run in long, so large second values cannot
                // overflow int. For example, startTime 5000 with the default 120 gives 125000, and
                // a setting of 30 gives 35000.
                return (long) ((Number) request.adUnit.settings.get$fairbid_sdk_release("fill_cooldown_time",
                        Integer.valueOf(120))).intValue() * 1000 + start;
            }
        }
        this.cooldownExpiry = LazyKt.lazy(new CooldownTimeInitializer());
    }

    /**
     * WATERFALL and AUCTION get an empty label and fallback false. WATERFALL_FALLBACK and
     * WATERFALL_DTX_FALLBACK share the label "waterfall", so the label alone does not identify the
     * source.
     */
    public enum FillSource {
        WATERFALL,
        AUCTION,
        WATERFALL_FALLBACK("waterfall", true),
        DTX_FALLBACK("exchange", true),
        WATERFALL_DTX_FALLBACK("waterfall", true);

        public final String label;
        public final boolean fallback;

        FillSource(String label, boolean fallback) {
            this.label = label;
            this.fallback = fallback;
        }

        FillSource() {
            this("", false);
        }
    }
}
