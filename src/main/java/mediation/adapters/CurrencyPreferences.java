/*
 * Process-wide reader of the default currency id kept in the "FyberPreferences" shared
 * preferences, where the key is built from the app id in the SDK credentials.
 */
package mediation.adapters;

import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.SdkContext;

public final class CurrencyPreferences {
    public static CurrencyPreferences instance;
    public final SharedPreferences preferences;
    public final Credentials appConfig;

    public CurrencyPreferences(Context context) {
        this.preferences = context.getSharedPreferences("FyberPreferences", 0);
        // Credentials are read once, at construction, so this singleton keeps the app id it saw
        // first.
        this.appConfig = SdkContext.getInstance().getCredentials();
    }

    /**
     * Double-checked lazy creation: only the first caller's context is used, and contexts passed
     * later are ignored.
     */
    public static CurrencyPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (CurrencyPreferences.class) {
                if (instance == null) {
                    instance = new CurrencyPreferences(context);
                }
            }
        }
        return instance;
    }

    public final String getDefaultCurrencyId() {
        // The key appends the app id; for example, app id 123 reads "DEFAULT_CURRENCY_ID_KEY_123".
        return this.preferences.getString("DEFAULT_CURRENCY_ID_KEY_" + this.appConfig.appId, "");
    }
}
