/*
 * Stateless static helpers for ad integration. One picks an AdMob banner size from the banner
 * options and the screen; the other builds a hex MD5 hash of the device's Android ID. The INSTANCE
 * singleton holds no fields.
 */
package mediation.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.google.android.gms.ads.AdSize;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

public final class AdUtils {
    public static final AdUtils INSTANCE = new AdUtils();

    /**
     * Sizes are chosen in this order: MREC options give a medium rectangle, adaptive options give
     * an anchored adaptive banner sized in dp, and otherwise a tablet gets a leaderboard and any
     * other device gets a standard banner.
     */
    public static AdSize getAdSize(Activity activity, DisplayHelper displayHelper, InternalBannerOptions internalBannerOptions) {
        InternalBannerOptions internalBannerOptions2 = internalBannerOptions;
        if ((internalBannerOptions2 != null ? internalBannerOptions.getBannerSize() : null) == BannerSize.MREC) {
            return AdSize.MEDIUM_RECTANGLE;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // density converts pixels to dp. For example, a 1080-pixel-wide window at density 3.0
        // gives an adaptive width of 360 dp.
        float density = displayMetrics.density;
        Display widthDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics widthMetrics = new DisplayMetrics();
        widthDisplay.getMetrics(widthMetrics);
        float windowWidth = widthMetrics.widthPixels;
        if (internalBannerOptions2 != null && internalBannerOptions.isAdaptive()) {
            View container = internalBannerOptions.getContainer();
            // The container's width takes priority when a container is set; a view that has not
            // been laid out yet reports a width of 0, which gives a 0 dp width.
            int adWidth = container != null ? (int) (container.getWidth() / density) : (int) (windowWidth / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
        AdSize adSize;
        if (displayHelper.isTablet()) {
            adSize = AdSize.LEADERBOARD;
        } else {
            adSize = AdSize.BANNER;
        }
        return adSize;
    }

    /**
     * Returns the MD5 of the Android ID as 32 upper-case hex digits, or null if hashing fails.
     * Devices with no ID, and devices whose Build.DEVICE passes the a9.h_2.F check against
     * "generic", are hashed from the fixed string "emulator" instead.
     */
    public static String getHashedDeviceId(Context context) {
        String androidId;
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            androidId = null;
        } else {
            androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        }
        if (androidId != null) {
            String str = Build.DEVICE;
            if (a9.h_2.F(str, "generic", false, 2, null)) {
                androidId = "emulator";
            }
        } else {
            androidId = "emulator";
        }
        String hashedId = null;
        // Up to two attempts while MD5 is unavailable; stays null if none succeeds
        int attempt = 0;
        while (attempt < 2) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = androidId.getBytes(a9.d_2.b);
                digest.update(bytes);
                // The positive signum keeps the digest unsigned, and %032X left-pads with zeros,
                // so a digest with leading zero bytes still prints as exactly 32 characters.
                hashedId = String.format(Locale.US, "%032X",
                        Arrays.copyOf(new Object[]{new BigInteger(1, digest.digest())}, 1));
            } catch (NoSuchAlgorithmException e) {
                // Each NoSuchAlgorithmException uses up one of the two attempts; once both are
                // used, the loop ends with hashedId still null.
                attempt++;
                continue;
            } catch (ArithmeticException e) {
                // gives up without a hash
            }
            // The loop reaches this point after a successful hash or an ArithmeticException and
            // exits with whatever hashedId holds.
            break;
        }
        return hashedId;
    }
}
