// Stand-in for the Google Mobile Ads SDK (not served here): the bidding signals (query) an auction request carries for one ad format.
package com.google.android.gms.ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public final class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Generates a new query for the format on a worker thread of its own, never on the caller's
     * thread; fails when no format is given.
     */
    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        Thread worker = new Thread(() -> {
            if (format == null) {
                callback.onFailure("No ad format");
            } else {
                callback.onSuccess(new QueryInfo(format.name().toLowerCase() + ":" + UUID.randomUUID()));
            }
        }, "QueryInfo");
        worker.setDaemon(true);
        worker.start();
    }
}
