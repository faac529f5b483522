/*
 * Builds a JSON payload holding the current user id under "user_id". It also provides a shared
 * timestamp format fixed to UTC.
 */
package mediation.adapters;

import com.fyber.fairbid.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserPayload {

    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public final JSONObject payload = new JSONObject();

    static {
        // The time zone is set once, when the class loads, so every use of the shared formatter
        // writes UTC times.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public UserPayload() {
        try {
            String userId = UserInfo.getUserId();
            // A missing id is written as JSONObject.NULL because putting a plain null would remove
            // the key rather than store JSON null.
            if (userId != null) {
                payload.put("user_id", userId);
            } else {
                payload.put("user_id", JSONObject.NULL);
            }
        } catch (JSONException ignored) {
            // No op
        }
    }

}
