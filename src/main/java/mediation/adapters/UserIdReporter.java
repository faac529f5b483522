/*
 * Posts the advertising id and the publisher's user id as a JSON body to the given URL on the
 * supplied executor, and does nothing when the URL is null or empty.
 */
package mediation.adapters;

import android.text.TextUtils;

import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.user.UserInfo;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdReporter {
    public static void sendDeviceIds(String url, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, IdUtils idUtils) {
        if (!TextUtils.isEmpty(url)) {
            // Asks idUtils for the advertising id with a bound of 500. A null result means no
            // device_id field is sent.
            IdUtils.AdvertisingIdInfo advertisingIdInfo = idUtils.getAdvertisingIdInfo(500L);
            String advertisingId = advertisingIdInfo != null ? advertisingIdInfo.advertisingId : null;
            String userId = UserInfo.getUserId();
            HttpClient.HttpConnectionBuilder createHttpConnectionBuilder = HttpClient.createHttpConnectionBuilder(url);
            JSONObject jSONObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(advertisingId)) {
                    jSONObject.put("device_id", advertisingId);
                }
                // The user id is left out when it is null or equals the advertising id, so the
                // same value is not sent twice.
                if (userId != null && !userId.equals(advertisingId)) {
                    jSONObject.put("publisher_supplied_user_id", userId);
                }
            } catch (JSONException unused) {
            }
            // The request is posted even when the JSON object is empty or a put failed, because
            // the JSONException above is swallowed and the fields added so far remain.
            createHttpConnectionBuilder.withPostBodyProvider(new JsonPostBodyProvider(jSONObject)).build().trigger(scheduledThreadPoolExecutor);
        }
    }
}
