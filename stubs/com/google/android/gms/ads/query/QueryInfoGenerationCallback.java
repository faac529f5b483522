// Stand-in for the Google Mobile Ads SDK (not served here): hears how generating a query (bidding signals) ended; called on the SDK's own worker thread.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {

    public void onSuccess(QueryInfo queryInfo) {
    }

    public void onFailure(String errorMessage) {
    }
}
