/*
 * Implements BitmapDownloader by wrapping the URL in a request and passing it to BitmapLoader
 * under its in-app download operation.
 */
package media.download

import bitmaps.DownloadedBitmap
import network.BitmapDownloadRequest
import network.BitmapLoader

class DefaultBitmapDownloader : BitmapDownloader {

    override fun download(url: String): DownloadedBitmap {
        return BitmapLoader.load(BitmapLoader.Operation.DOWNLOAD_INAPP_BITMAP, BitmapDownloadRequest(url))
    }
}
