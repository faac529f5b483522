// Stand-in for a push SDK's image loader (not served here): the bitmap a download gave, null when it failed.
package bitmaps;

import android.graphics.Bitmap;

public final class DownloadedBitmap {
    private final Bitmap bitmap;

    public DownloadedBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
