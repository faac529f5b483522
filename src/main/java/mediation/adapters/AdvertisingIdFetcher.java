/*
 * Reads the device advertising ID and its limit-ad-tracking flag through Google Play services. It
 * is a Callable, so a caller can run it on another thread and collect the result as an
 * IdUtils.AdvertisingIdInfo.
 */
package mediation.adapters;

import android.content.Context;

import com.fyber.fairbid.internal.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Callable;

public final class AdvertisingIdFetcher implements Callable<IdUtils.AdvertisingIdInfo> {

    public final Context context;

    public AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final IdUtils.AdvertisingIdInfo call() {
        // Stays null unless the lookup below succeeds, so callers of call must handle a null
        // result instead of an exception.
        IdUtils.AdvertisingIdInfo advertisingIdInfo = null;
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            Logger.debug("Using Google Play Services...");
            advertisingIdInfo = new IdUtils.AdvertisingIdInfo(idInfo.getId(), idInfo.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            Logger.warn("It was not possible to access Android's advertising data (AAID & 'limited tracking' info)");
            e.printStackTrace();
        }
        return advertisingIdInfo;
    }
}
