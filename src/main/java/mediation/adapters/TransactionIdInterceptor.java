/*
 * Runs as an event callback with the request options and the tracking state, writing into the
 * adapter's extras map and creating that map on first use.
 */
package mediation.adapters;

import java.util.HashMap;

import i4.StringChecks;

/**
 * Copies the transaction id and, when present, the currency id into the request extras.
 */
public final class TransactionIdInterceptor implements EventCallback {

    @Override
    public final void onResult(AdRequestOptions options, AdTrackingState data) {
        // Both ids are cast to String, so an extra of any other type fails here.
        String transactionId = (String) options.getExtra("TRANSACTION_ID");
        String currencyId = (String) options.getExtra("CURRENCY_ID");
        if (StringChecks.isNotBlank("ltid")) {
            if (data.adapter.extras == null) {
                data.adapter.extras = new HashMap<>();
            }
            // Stored under the key ltid rather than under the option's own name.
            data.adapter.extras.put("ltid", transactionId);
        }
        // The currency id is copied only when StringChecks accepts it as not blank.
        if (StringChecks.isNotBlank(currencyId)) {
            if (StringChecks.isNotBlank("currency_id")) {
                if (data.adapter.extras == null) {
                    data.adapter.extras = new HashMap<>();
                }
                data.adapter.extras.put("currency_id", currencyId);
            }
        }
    }
}
