// Stand-in for the marketplace SDK (not served here): what the SDK adds to an auction request for one placement (device, network, location, app and its own capabilities).
package marketplace;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.LocaleList;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import network.NetworkType;

public final class AuctionParameters {
    /** Bits of the ad types the SDK renders: 1 banner, 2 interstitial, 4 rewarded. */
    private static final int SUPPORTED_TYPES = 1 | 2 | 4;

    private final Context context;
    private final JSONObject marketplaceEntry;
    private final boolean doNotTrack;
    private final Location location;

    AuctionParameters(Context context, JSONObject marketplaceEntry, boolean doNotTrack) {
        this.context = context;
        this.marketplaceEntry = marketplaceEntry;
        this.doNotTrack = doNotTrack;
        this.location = lastKnownLocation(context);
    }

    public JSONObject getMarketplaceEntry() {
        return marketplaceEntry;
    }

    public String getBundleId() {
        return context.getPackageName();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean getDoNotTrack() {
        return doNotTrack;
    }

    /** OpenRTB API frameworks: MRAID 1, 2 and 3. */
    public List<Integer> getSupportedApis() {
        return List.of(3, 5, 6);
    }

    /** OpenRTB video protocols: VAST 2 and 3, with their wrappers. */
    public List<Integer> getSupportedProtocols() {
        return List.of(2, 3, 5, 6);
    }

    public List<String> getSupportedMimes() {
        return List.of("video/mp4", "video/3gpp", "video/webm");
    }

    public int getSupportedTypesBitwise() {
        return SUPPORTED_TYPES;
    }

    public int getWidth() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public List<String> getInputLanguages() {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        List<String> languages = new ArrayList<>();
        for (int i = 0; i < locales.size(); i++) {
            languages.add(locales.get(i).toLanguageTag());
        }
        return languages;
    }

    public String getMobileCountryCode() {
        String operator = networkOperator();
        return operator != null ? operator.substring(0, 3) : null;
    }

    public String getMobileNetworkCode() {
        String operator = networkOperator();
        return operator != null ? operator.substring(3) : null;
    }

    public String getCarrier() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        String name = telephony != null ? telephony.getNetworkOperatorName() : null;
        return name == null || name.isEmpty() ? null : name;
    }

    /** The active connection as a NetworkType name, or null when there is none of those. */
    public String getNetwork() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = connectivity != null
                ? connectivity.getNetworkCapabilities(connectivity.getActiveNetwork()) : null;
        if (capabilities == null) {
            return null;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.wifi.name();
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.three_g.name();
        }
        return null;
    }

    /** "latitude,longitude" of the last known location, or null without one. */
    public String getLatitudeLongitude() {
        return location != null ? location.getLatitude() + "," + location.getLongitude() : null;
    }

    public Float getHorizontalAccuracy() {
        return location != null && location.hasAccuracy() ? location.getAccuracy() : null;
    }

    public Float getVerticalAccuracy() {
        return location != null && location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : null;
    }

    /** Age of the location fix in milliseconds, or null without one. */
    @Nullable
    public Long getTimeAccuracy() {
        if (location == null) {
            return null;
        }
        return (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1_000_000L;
    }

    private String networkOperator() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        String operator = telephony != null ? telephony.getNetworkOperator() : null;
        return operator != null && operator.length() >= 5 ? operator : null;
    }

    private static Location lastKnownLocation(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locations = context.getSystemService(LocationManager.class);
        return locations != null ? locations.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER) : null;
    }
}
