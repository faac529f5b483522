/*
 * A one-argument Kotlin function that starts loading an AmazonBannerAdapter with the FetchOptions
 * captured at construction, then returns Unit.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartAdapterAction extends Lambda implements Function1 {
    public final FetchOptions options;

    public StartAdapterAction(FetchOptions fetchOptions) {
        super(1);
        this.options = fetchOptions;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be an AmazonBannerAdapter; any other type fails this cast before the
        // null check runs.
        AmazonBannerAdapter adapter = (AmazonBannerAdapter) o;
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        adapter.load(this.options);
        return Unit.INSTANCE;
    }
}
