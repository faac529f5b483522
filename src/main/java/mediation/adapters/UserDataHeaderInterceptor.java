/*
 * Copies the current user-data header into the tracking state's extras under "X-User-Data" when it
 * passes the header check, then tells the holder that the header has been read.
 */
package mediation.adapters;

import headers.StringChecks;
import userdata.UserDataHolder;

public final class UserDataHeaderInterceptor implements EventCallback {
    @Override
    public final void onResult(AdRequestOptions bid, AdTrackingState adTrackingState) {
        String X_USER_DATA_SESSION_TOKEN = UserDataHolder.getUserDataHeader();
        adTrackingState.getClass();
        if (StringChecks.isValidHeader(X_USER_DATA_SESSION_TOKEN)) {
            adTrackingState.extras.put("X-User-Data", X_USER_DATA_SESSION_TOKEN);
        }
        // This call runs whether or not the header was valid and added.
        UserDataHolder.onHeaderRead();
    }
}
