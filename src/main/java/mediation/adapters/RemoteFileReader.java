/*
 * Callable that fetches the body at path through HttpConnection. It returns the body as a String,
 * or logs and returns null on any IOException.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Logger;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class RemoteFileReader implements Callable {

    public final String path;

    public RemoteFileReader(String path) {
        this.path = path;
    }

    @Override
    public final Object call() throws Exception {
        try {
            HttpConnection connection = new HttpConnection(this.path).execute();
            String responseBody = connection.responseBody;
            // If execute() did not run the request, the body is discarded and the IOException
            // below takes the same null path as a network error.
            if (connection.executed) {
                return responseBody;
            }
            throw new IOException("The connection has not been opened yet.");
        } catch (IOException e) {
            Logger.error("RemoteFileOperation - " + e.getMessage(), e);
            return null;
        }
    }
}
