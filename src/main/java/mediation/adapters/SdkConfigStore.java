/*
 * Writes the SDK's config response as a JSON string into a private shared preferences file under
 * one key, so each save replaces the last one.
 */
package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class SdkConfigStore {

    public final SharedPreferences preferences;

    public SdkConfigStore(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("com.fyber.fairbid.sdk", Context.MODE_PRIVATE);

        this.preferences = preferences;
    }

    public final void saveConfig(@NonNull JSONObject response) {
        preferences.edit()
            .putString("config.cache", response.toString())
            .apply();
    }
}
