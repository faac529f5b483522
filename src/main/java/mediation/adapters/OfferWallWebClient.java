/*
 * Offer wall WebView client that logs load errors and reports them through the base client's
 * reportError. Error codes -7 and -2 map to the no-connection error, and any other code maps to
 * the generic loading error. The fullscreen flag is only stored.
 */
package mediation.adapters;

import android.app.Activity;
import android.webkit.WebView;

import com.fyber.offerwall.errors.OfferWallError;

import logging.SdkLogger;

import java.util.Locale;

public final class OfferWallWebClient extends BaseOfferWebClient {

    public final boolean fullscreen;

    public OfferWallWebClient(Activity activity, boolean fullscreen) {
        super(activity);
        this.fullscreen = fullscreen;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Locale.ENGLISH keeps the log text in the same format on every device locale.
        SdkLogger.log("ActivityOfferWebClient", String.format(Locale.ENGLISH, "OfferWall WebView triggered an error. Error code: %d, error description: %s. Failing URL: %s", Integer.valueOf(errorCode), description, failingUrl));
        // I/O and host lookup failures are reported as a missing connection
        reportError(ErrorFormatter.formatError((errorCode == -7 || errorCode == -2) ? OfferWallError.ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION : OfferWallError.ERROR_LOADING_OFFERWALL));
    }
}
