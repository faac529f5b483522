// Stand-in for a push SDK's image loader (not served here): the address of a bitmap to download.
package network;

public final class BitmapDownloadRequest {
    public final String url;

    public BitmapDownloadRequest(String url) {
        this.url = url;
    }
}
