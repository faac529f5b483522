package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.user.UserInfo;

import java.util.UUID;

/**
 * The SDK's own tracking ids: an install id kept across runs, and a session id and start time
 * for this process.
 */
public final class TrackingIdsUtils {
    public final SharedPreferences preferences;
    public final Utils.ClockHelper clockHelper;
    /** When the SDK started in this process, in epoch milliseconds. */
    public final long sdkStartTime;
    /** A new random id for every process the SDK starts in. */
    public final String sdkSessionId;

    public TrackingIdsUtils(Context context, Utils.ClockHelper clockHelper) {
        this.preferences = context.getApplicationContext().getSharedPreferences("mediation.tracking_ids", Context.MODE_PRIVATE);
        this.clockHelper = clockHelper;
        this.sdkStartTime = Utils.ClockHelper.getCurrentTimeMillis();
        this.sdkSessionId = UUID.randomUUID().toString();
    }

    /** A random id made on the first call and kept until the app's data is cleared. */
    public final synchronized String getInstallId() {
        String installId = preferences.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", installId).apply();
        }
        return installId;
    }

    /** The publisher's user id when one is set, otherwise the install id. */
    public final String getUserId() {
        String userId = UserInfo.getRawUserId();
        return userId != null ? userId : getInstallId();
    }
}
