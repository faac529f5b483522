package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.fairbid.internal.Logger;

import org.json.JSONException;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Keeps the crash report being sent. track() writes the event to storage at once (the process may
 * be about to die); onComplete(), called once the server accepted it, removes it again. What is
 * left in storage is the last report that did not get through.
 */
public final class FetchCompletion {
    public static final String PREFERENCES_NAME = "mediation.crash_report";
    public static final String KEY_PENDING_REPORT = "pending_report";

    public final Context context;
    public final ScheduledExecutorService executor;
    public final SharedPreferences preferences;

    public FetchCompletion(Context context, ScheduledExecutorService executor) {
        this.context = context;
        this.executor = executor;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** Writes the event synchronously, replacing any report stored before. */
    public final void track(AnalyticsEvent2 event) {
        try {
            String report = JsonUtils.mapToJson(event.getData()).toString();
            preferences.edit().putString(KEY_PENDING_REPORT, report).commit();
        } catch (JSONException e) {
            Logger.warn("Storing crash report " + event.id.code + " failed: " + e.getMessage());
        }
    }

    /** The report was delivered: it is removed from storage. */
    public final void onComplete() {
        executor.execute(() -> preferences.edit().remove(KEY_PENDING_REPORT).apply());
    }

}
