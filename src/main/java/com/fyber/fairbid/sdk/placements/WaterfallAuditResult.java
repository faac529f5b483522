package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.Collections;
import java.util.List;

import mediation.adapters.MediationConfig2;

/**
 * The outcome of a placement's waterfall: every network result in ranking order (g), the winner
 * (d, the first successful one, or null), and when the waterfall ran.
 */
public final class WaterfallAuditResult {
    /** The placement the waterfall ran for. */
    public final Placement a;
    /** The ad unit whose waterfall ran. */
    public final MediationConfig2 b;
    /** The request the waterfall served. */
    public final MediationRequest c;
    /** The winning network result, or null when nothing filled. */
    public final NetworkResult d;
    /** When the waterfall started, in milliseconds. */
    public final long e;
    /** When the waterfall ended, in milliseconds. */
    public final long endTime;
    /** All network results, in ranking order. */
    public final List<NetworkResult> g;

    public WaterfallAuditResult(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest,
                                NetworkResult winner, long startTime, long endTime, List<NetworkResult> networkResults) {
        this.a = placement;
        this.b = adUnit;
        this.c = mediationRequest;
        this.d = winner;
        this.e = startTime;
        this.endTime = endTime;
        this.g = networkResults == null ? Collections.<NetworkResult>emptyList()
                : Collections.unmodifiableList(networkResults);
    }

    /**
     * A waterfall without network results, as for requests that skip it.
     */
    public WaterfallAuditResult(Placement placement, MediationConfig2 adUnit, MediationRequest mediationRequest,
                                long startTime, long endTime) {
        this(placement, adUnit, mediationRequest, null, startTime, endTime, Collections.<NetworkResult>emptyList());
    }

    @Override
    public String toString() {
        return "WaterfallAuditResult{placement=" + (a != null ? a.getId() : null) + ", winner=" + d
                + ", startTime=" + e + ", endTime=" + endTime + ", results=" + g.size() + "}";
    }
}
