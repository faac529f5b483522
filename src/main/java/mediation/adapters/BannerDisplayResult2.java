/*
 * DisplayResult built from an error that always answers true to isBannerResult; the superclass
 * receives the error first, then checkNotNullParameter rejects a null one with an exception.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import kotlin.jvm.internal.Intrinsics;

public final class BannerDisplayResult2 extends DisplayResult {

    public final boolean bannerResult;

    public BannerDisplayResult2(DisplayResult.Error error) {
        super(error);
        Intrinsics.checkNotNullParameter(error, "error");
        this.bannerResult = true;
    }

    @Override
    public final boolean isBannerResult() {
        return this.bannerResult;
    }

}
