/*
 * Built once at class load: an English-locale message that names the device's Android API level as
 * unsupported and says FairBid ads are disabled.
 */
package mediation.adapters;

import android.os.Build;

import java.util.Locale;

public final class UnsupportedSdkMessage {
    public static final String UNSUPPORTED_SDK_MESSAGE = String.format(Locale.ENGLISH, "SDK version %d is not supported, disabling FairBid Ads.", Integer.valueOf(Build.VERSION.SDK_INT));
}
