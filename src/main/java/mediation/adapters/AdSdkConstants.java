/*
 * Holds static facts about the Vungle integration: the ad formats it serves, the manifest
 * permissions and activity it needs, and the SDK version name read at runtime.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;

import java.util.EnumSet;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class AdSdkConstants {
    public static final EnumSet<Constants.AdType> adTypes =
            EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);

    public static final List<String> requiredPermissions = CollectionsKt.listOf(new String[]{
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET"
    });
    public static final List<String> requiredActivities = CollectionsKt.listOf("com.vungle.warren.ui.VungleActivity");
    /**
     * The version name is read by class name and field name from the SDK's BuildConfig when this
     * class initialises, with "0" passed as the default value.
     */
    public static final String vungleVersionName =
            Utils.getValueWithoutInlining("com.vungle.warren.BuildConfig", "VERSION_NAME", "0");
}
