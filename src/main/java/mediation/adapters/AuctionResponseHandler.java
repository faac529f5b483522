/*
 * Handles the HTTP response to an auction request and completes a future with the outcome. process
 * records the status code, skips body parsing for 204, and otherwise parses JSON with the
 * interface's default implementation. onSuccess flattens the headers and sets the future to an
 * AuctionRequestResponse. onError sets the future to an exception chosen by status range. The
 * caller waits on completionFuture.
 */
package mediation.adapters;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.http.FairBidHttpUtils;
import com.fyber.fairbid.http.responses.JsonObjectResponseHandler;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuctionResponseHandler implements JsonObjectResponseHandler {
    public final SettableFuture<AuctionRequestResponse> completionFuture;
    public String errorMessage;

    public int statusCode;

    public AuctionResponseHandler(SettableFuture<AuctionRequestResponse> completionFuture) {
        this.completionFuture = completionFuture;
        // -1 marks that no status has been received yet, until process runs.
        this.statusCode = -1;
    }

    @Override
    public final JSONObject process(int statusCode, String reason, InputStream inputStream) throws IOException, JSONException {
        this.statusCode = statusCode;
        // A 204 has no body, so parsing is skipped and null is returned; onSuccess then
        // substitutes an empty JSON object.
        if (statusCode == 204) {
            return null;
        } else {
            try {
                return JsonObjectResponseHandler.DefaultImpls.process(this, statusCode, reason, inputStream);
            } catch (JSONException e) {
                Logger.error(
                        "AuctionRequestResponseHandler - "
                                + "There was an error while parsing the response - "
                                + e.getMessage(),
                        e
                );
                this.errorMessage = e.getMessage();
                // A parse failure becomes a CodedAdException that carries the status and "status
                // reason", for example "200 OK". errorMessage keeps the parser's own message.
                throw new CodedAdException(this.statusCode, this.statusCode + " " + reason);

            } catch (IOException e) {
                this.errorMessage = e.getMessage();
                // I/O failures keep their type and are rethrown after the message is recorded.
                throw e;
            }
        }
    }

    @Override
    public final void onError(int i, Map<String, ? extends List<String>> headers, JSONObject jsonObject, String str2) {
        Logger.debug("AuctionRequestResponseHandler - onError");
        Logger.error(a9.h_2.g("\n            AuctionRequestResponseHandler - auction request Failed: \n            Status code: " + i + "\n            Error message: " + str2 + "\n            Server response:\n            " + Utils.safeJsonPrettyPrint(jsonObject) + "\n            "));
        FairBidHttpUtils.concatenateListIntoString(headers);
        // The status range picks the exception type: 200 gives a CodedAdException, while 404 or
        // 500 gives an AdErrorWithCode.
        if (200 <= i && i < 300) {
            completionFuture.setException(new CodedAdException(i, str2));
        } else {
            completionFuture.setException(new AdErrorWithCode(i, str2));
        }
    }

    @Override
    public final void onSuccess(int statusCode, Map<String, ? extends List<String>> headers, JSONObject serverResponse) {
        Logger.debug("AuctionRequestResponseHandler - onSuccess");
        // Each header's list of values is flattened into one string per header name for the
        // response object.
        Map<String, String> map = FairBidHttpUtils.concatenateListIntoString(headers);
        if (statusCode == 204) {
            Logger.debug("Auction replied with a 204 (no fill)");
        }

        // A null body, as after a 204, becomes an empty JSONObject, so consumers always receive a
        // non-null body.
        AuctionRequestResponse auctionRequestResponse = new AuctionRequestResponse(
                statusCode,
                map,
                serverResponse == null ? new JSONObject() : serverResponse
        );

        this.completionFuture.set(auctionRequestResponse);
    }
}
