/*
 * Pairs a cached Mintegral banner ad with the settable future that receives its fetch result, and
 * is typed as the SDK's banner listener interface.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.mbridge.msdk.out.BannerAdListener;

public final class BannerLoadListener implements BannerAdListener {

	public final MintegralCachedBannerAd bannerAd;
	public final SettableFuture<DisplayableFetchResult> fetchResult;

	public BannerLoadListener(
			MintegralCachedBannerAd bannerAd,
			SettableFuture<DisplayableFetchResult> fetchResult) {

		this.bannerAd = bannerAd;
		this.fetchResult = fetchResult;
	}

}
