/*
 * Builds the map of app, device, user and identifier fields sent with ad requests. Each toExtras
 * call reads its values fresh from the injected helpers, Android build constants and static
 * utilities. Keys whose source can be missing are added only under a check, so a caller must treat
 * them as optional. The app set id is read with a blocking wait of up to five seconds.
 * getAdvertisingIdInfo is also passed a 5000 ms limit, so a call should be expected to take
 * noticeable time.
 */
package mediation.adapters;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.user.UserInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import marketplace.MarketplaceBridge;

public final class AdRequestParams implements ExtrasProvider {
    public final IdUtils idUtils;
    public final DisplayHelper screenUtils;
    public final TrackingIdsUtils trackingIdsUtils;
    public final Utils genericUtils;
    public final MuteController fairBidStartOptions;
    public final Context appContext;

    public AdRequestParams(
            Context context,
            IdUtils idUtils,
            DisplayHelper screenUtils,
            TrackingIdsUtils trackingIDsUtils,
            Utils genericUtils,
            MuteController fairBidStartOptions) {

        this.idUtils = idUtils;
        this.screenUtils = screenUtils;
        this.trackingIdsUtils = trackingIDsUtils;
        this.genericUtils = genericUtils;
        this.fairBidStartOptions = fairBidStartOptions;

        // Keeps the application context rather than the one passed in, so this long-lived object
        // does not hold on to an Activity.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
    }

    @Override
    public final Map<String, Object> toExtras() {
        // A new map is built on every call. Keys behind a null or device check are left out,
        // rather than mapped to null, when their source is missing.
        Map<String, Object> extras = new HashMap<>();
        // The device id key is added only when genericUtils reports a matching device; on other
        // devices the map has no such key.
        if (genericUtils.isRunningOnAmazonDevice()) {
            extras.put("amazon_device_id", (String) idUtils.amazonDeviceId.getValue());
        }
        // Reads the flag's current value at call time, so a later change shows up in the next
        // toExtras result.
        extras.put("auto_requesting_enabled", fairBidStartOptions.autoRequestingEnabled.get());
        extras.put("app_id", fairBidStartOptions.appId);
        extras.put("app_name", Utils.getAppName(appContext));
        extras.put("app_version", AppVersions.getAppVersion(appContext));
        String packageName = appContext.getPackageName();
        extras.put("bundle_id", packageName);
        extras.put("country_code", Utils.getCountryIso(appContext));
        extras.put("device_model", Build.MODEL);
        // Only two values are possible: any device that isTablet rejects is reported as a phone.
        extras.put("device_type", screenUtils.isTablet() ? "tablet" : "phone");

        // With no locale there is no language_code entry. Lower-casing with Locale.US keeps the
        // result independent of the default locale's case rules, which for some languages change
        // how letters such as "I" are lowered.
        Locale locale = Utils.getLocale(appContext);
        if (locale != null) {
            String language = locale.getLanguage();
            Locale US = Locale.US;
            String lowerCase = language.toLowerCase(US);
            extras.put("language_code", lowerCase);
        }

        extras.put("os_name", "android");
        extras.put("os_version", Build.VERSION.RELEASE);
        extras.put("renderer_version", MarketplaceBridge.getRendererVersion());
        extras.put("sdk_version", "3.41.0");
        extras.put("emulator", genericUtils.isEmulator());

        // The user id is optional; a null id leaves the key out.
        String userId = UserInfo.getRawUserId();
        if (userId != null) {
            extras.put("user_id", userId);
        }

        // A null result leaves out both AAID and the tracking flag. The flag is the inverse of
        // limitAdTrackingEnabled, so true means ad tracking is allowed.
        IdUtils.AdvertisingIdInfo advertisingIdInfo = idUtils.getAdvertisingIdInfo(5000L);
        if (advertisingIdInfo != null) {
            extras.put("AAID", advertisingIdInfo.advertisingId);
            extras.put("advertising_tracking_enabled", !advertisingIdInfo.limitAdTrackingEnabled);
        }

        // Wait up to five seconds for the app set id; any failure leaves it out
        IdUtils.AppSetIdInfo appSetIdInfo;
        try {
            appSetIdInfo = (IdUtils.AppSetIdInfo) idUtils.appSetIdFuture.get(5000L, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            Logger.trace(e);
            appSetIdInfo = null;
        }
        // The scope is written only when it is non-null and non-empty, so app_set_id can appear
        // without a scope.
        if (appSetIdInfo != null) {
            extras.put("app_set_id", appSetIdInfo.id);
            if (!TextUtils.isEmpty(appSetIdInfo.scope)) {
                extras.put("app_set_id_scope", appSetIdInfo.scope);
            }
        }

        extras.put("install_id", trackingIdsUtils.getInstallId());
        return extras;
    }
}
