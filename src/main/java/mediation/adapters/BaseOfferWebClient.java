package mediation.adapters;

import android.app.Activity;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * WebView client of the offer wall's activity. A load error is shown to the user and closes the
 * offer wall.
 */
public abstract class BaseOfferWebClient extends WebViewClient {

    public final Activity activity;

    public BaseOfferWebClient(Activity activity) {
        this.activity = activity;
    }

    /** Shows the message and finishes the offer wall's activity, on the main thread. */
    public final void reportError(String message) {
        activity.runOnUiThread(() -> {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            activity.finish();
        });
    }
}
