package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's consent choices, kept in the app's SharedPreferences.
 */
public class PreferenceStore {

    private static final String FILE_NAME = "consent";
    private static final String KEY_TERMS_ACCEPTED = "terms_accepted";
    private static final String KEY_DATA_COLLECTION_ACCEPTED = "data_collection_accepted";

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The platform caches the preferences file, so each store reads and writes the same values. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public boolean isTermsAccepted() {
        return preferences.getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    public void setTermsAccepted(boolean accepted) {
        preferences.edit().putBoolean(KEY_TERMS_ACCEPTED, accepted).apply();
    }

    public void setDataCollectionAccepted(boolean accepted) {
        preferences.edit().putBoolean(KEY_DATA_COLLECTION_ACCEPTED, accepted).apply();
    }
}
