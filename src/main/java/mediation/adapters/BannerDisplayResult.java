/*
 * A display result that always reports a banner outcome with the banner already destroyed, because
 * both getters return fields fixed to true.
 */
package mediation.adapters;

import com.fyber.fairbid.common.lifecycle.DisplayResult;

public final class BannerDisplayResult extends DisplayResult {

    /**
     * Fixed to true for every instance, so nothing can set it to false.
     */
    public final boolean bannerResult = true;
    public final boolean bannerDestroyed = true;

    @Override // com.fyber.fairbid.common.lifecycle.DisplayResult
    public final boolean getWasBannerDestroyed() {
        return this.bannerDestroyed;
    }

    @Override // com.fyber.fairbid.common.lifecycle.DisplayResult
    public final boolean isBannerResult() {
        return this.bannerResult;
    }
}
