package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Where the privacy choices are kept. The consent flags and the GDPR consent string sit in the
 * SDK's own preferences; the IAB US privacy string is read from the app's default preferences,
 * where consent tools put it. A flag that was never set reads as null.
 */
public final class PrivacyStore {
    public static final String KEY_GDPR_CONSENT = "gdpr_consent";
    public static final String KEY_LGPD_CONSENT = "lgpd_consent";

    public final SharedPreferences sdkPreferences;
    public final SharedPreferences defaultPreferences;

    public PrivacyStore(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.sdkPreferences = applicationContext.getSharedPreferences("mediation.privacy", Context.MODE_PRIVATE);
        this.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
    }

    public final Boolean getGdprConsent() {
        return readFlag(KEY_GDPR_CONSENT);
    }

    public final Boolean getLgpdConsent() {
        return readFlag(KEY_LGPD_CONSENT);
    }

    private Boolean readFlag(String key) {
        return sdkPreferences.contains(key) ? Boolean.valueOf(sdkPreferences.getBoolean(key, false)) : null;
    }

    /** 1 for given consent, 0 for refused consent, -1 when nothing is stored. */
    public static int toConsentValue(Boolean consent) {
        if (consent == null) {
            return -1;
        }
        return consent ? 1 : 0;
    }
}
