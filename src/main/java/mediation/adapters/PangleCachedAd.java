/*
 * Holds the shared state of one Pangle ad instance for a subclass bound to a concrete Pangle ad
 * type. The constructor rejects null arguments, stores the instance id, context access, UI
 * executor, metadata provider and ad type, and creates a fresh incomplete fetch future and an ad
 * display for each object.
 */
package mediation.adapters;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.fyber.fairbid.adtransparency.interceptors.MetadataProvider;
import com.fyber.fairbid.adtransparency.interceptors.pangle.PangleInterceptor;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public abstract class PangleCachedAd<Ad extends PangleAd> {
    public final String instanceId;


    public final ContextReference contextReference;

    public final ExecutorService uiExecutorService;
    public final MetadataProvider metadataProvider;
    public final Constants.AdType adType;


    /**
     * Null until a subclass stores the loaded ad; nothing here assigns it.
     */
    public Ad cachedAd;
    /**
     * Each instance creates its own future in the constructor, so two cached ads never share a
     * fetch result.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final AdDisplay adDisplay;

    /**
     * The interceptor is accepted as a PangleInterceptor but is stored only through its
     * MetadataProvider type.
     */
    public PangleCachedAd(String instanceId, ContextReference contextReference, ExecutorService uiExecutorService, PangleInterceptor metadataProvider, Constants.AdType adType) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(contextReference, "contextReference");
        Intrinsics.checkNotNullParameter(uiExecutorService, "uiExecutorService");
        Intrinsics.checkNotNullParameter(metadataProvider, "metadataProvider");
        Intrinsics.checkNotNullParameter(adType, "adType");
        this.instanceId = instanceId;
        this.contextReference = contextReference;
        this.uiExecutorService = uiExecutorService;
        this.metadataProvider = metadataProvider;
        this.adType = adType;
        SettableFuture<DisplayableFetchResult> create = SettableFuture.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.fetchResult = create;
        this.adDisplay = AdDisplayFactory.createDisplay("newBuilder().build()");
    }

}
