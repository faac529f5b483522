/*
 * Serves a 7x5 PNG from a local HTTP server and checks that DefaultBitmapDownloader fetches it by
 * URL and decodes it to a Bitmap of the same size, under Robolectric so Android's Bitmap works on
 * the JVM.
 */
package media.download;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DefaultBitmapDownloaderTest {

    @Test
    public void downloadsTheBitmapAtAnAddress() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Unequal sides, so a swapped width and height would fail the checks below.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB), "png", png);
        // Port 0 lets the system pick a free port, read back through getAddress when the URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Bitmap bitmap = new DefaultBitmapDownloader()
                    .download("http://127.0.0.1:" + server.getAddress().getPort() + "/image.png").getBitmap();
            assertEquals(7, bitmap.getWidth());
            assertEquals(5, bitmap.getHeight());
        } finally {
            // Stopped in finally so a failed download does not leave the server running.
            server.stop(0);
        }
    }
}
