// Stand-in for a push SDK's image loader (not served here): fetches a request's address and decodes the bitmap.
package network;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import bitmaps.DownloadedBitmap;

public final class BitmapLoader {
    public enum Operation { DOWNLOAD_INAPP_BITMAP }

    private BitmapLoader() {
    }

    public static DownloadedBitmap load(Operation operation, BitmapDownloadRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new DownloadedBitmap(BitmapFactory.decodeStream(in));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return new DownloadedBitmap(null);
        }
    }
}
