/*
 * Applies WebView settings behind API-level checks. Plugins are turned on only up to API 20, and
 * third-party cookies are accepted from API 21. configureStorage enables DOM and database storage,
 * cache-first loading and JavaScript.
 */
package mediation.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

public final class WebViewSettings {

    public static void enablePlugins(WebSettings webSettings) {
        if (SDKUtils.isAtMost(20)) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }
    }

    @TargetApi(21)
    public static void allowThirdPartyCookies(WebView webView) {
        if (SDKUtils.isAtLeast(21)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    public static void configureStorage(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        Context context = webView.getContext();

        webSettings.setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired, and goes to
        // the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Resolves a directory under the app's database path and creates it if missing. Its path
        // is passed to setDatabasePath only when isAtMost(19) holds.
        File cachePath = context.getDatabasePath("webviewCache");
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }

        webSettings.setDatabaseEnabled(true);
        if (SDKUtils.isAtMost(19)) {
            webSettings.setDatabasePath(cachePath.getPath());
        }
        webSettings.setJavaScriptEnabled(true);
    }
}
