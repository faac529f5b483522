/*
 * RequestCallback that only logs the outcome under the "SdkSentry" tag; the response contents are
 * ignored.
 */
package sentry;

import android.util.Log;

class LoggingNetworkCallback implements RequestCallback {
    LoggingNetworkCallback() {
    }

    @Override // sentry.RequestCallback
    public void onSuccess(HttpResponse httpResponse) {
        Log.d("SdkSentry", "Network request completed successfully");
    }

    @Override // sentry.RequestCallback
    public void onError(Exception exception) {
        Log.e("SdkSentry", "Network Request onError", exception);
    }
}
