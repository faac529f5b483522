package mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's version, and whether a dialog may be shown over an activity.
 */
public final class AppVersions {
    private AppVersions() {
    }

    /** The app's version name, or "0" when the package has none or cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "0";
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** A dialog can be shown only over an activity that is neither finishing nor destroyed. */
    public static boolean canShow(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
