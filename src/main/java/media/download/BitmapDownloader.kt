/*
 * Defines one call that turns a URL into a downloaded bitmap, returned directly.
 */
package media.download

import bitmaps.DownloadedBitmap

interface BitmapDownloader {
    fun download(url: String): DownloadedBitmap
}
