package web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.brisaria.app2.R;
import com.fyber.FairBid;

/**
 * Shows the web app, whose address is the string resource web_app_url, in a WebView, and starts
 * the ad SDK from this screen, which stays open, so the SDK's Test Suite popup can show over it.
 */
public class BaseWebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside the app's WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getString(R.string.web_app_url));
        FairBid.start(getString(R.string.fairbid_app_id), this, null);
    }
}
