/*
 * Performs one blocking HTTP request for a single URL and keeps the outcome on the object. The
 * caller fills headers, calls execute, then reads responseCode, responseHeaders and responseBody.
 * Cookies are bridged to the WebView CookieManager: they are sent from it before the request, and
 * values from Set-Cookie and Set-Cookie2 are stored into it afterwards. executed turns true only
 * when execute finishes without throwing.
 */
package mediation.adapters;

import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fyber.fairbid.internal.Logger;

import i4.StringChecks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HttpConnection {

    /**
     * Request headers supplied by the caller before execute. Null or empty values are sent as
     * empty strings.
     */
    public HashMap headers;

    public int responseCode;

    public Map<String, List<String>> responseHeaders;

    public String responseBody;

    public boolean executed = false;

    public final URL url;

    /**
     * Throws MalformedURLException when the parsed string cannot form a java.net.URL.
     */
    public HttpConnection(String urlString) throws MalformedURLException {
        Uri uri = Uri.parse(urlString);
        // relative URLs get the http scheme
        Uri absoluteUri = uri.isRelative() ? uri.buildUpon().scheme("http").build() : uri;
        url = new URL(absoluteUri.toString());
    }

    /**
     * @return {@code this}
     */
    public final HttpConnection execute() throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        if (MapUtils.isNotEmpty(headers)) {
            for (final Map.Entry header : (Set<Map.Entry>) headers.entrySet()) {
                String headerValue = (String) header.getValue();
                if (StringChecks.isNullOrEmpty(headerValue)) {
                    headerValue = "";
                }
                urlConnection.addRequestProperty((String) header.getKey(), headerValue);
            }
        }

        // add the stored cookies for this host manually
        String cookieHeaderValue = CookieManager.getInstance().getCookie(url.getHost());
        if (cookieHeaderValue != null && !cookieHeaderValue.isEmpty()) {
            urlConnection.addRequestProperty("Cookie", cookieHeaderValue);
        }

        try {
            // If reading the code throws, the error is logged and the call is made once more. A
            // second failure propagates out of execute.
            responseCode = urlConnection.getResponseCode();
        } catch (IOException e) {
            Logger.error("HttpConnection - " + e.getMessage());
            responseCode = urlConnection.getResponseCode();
        }

        responseHeaders = Collections.unmodifiableMap(urlConnection.getHeaderFields());

        InputStream response;

        try {
            // getInputStream throws for error statuses, so the body is then read from the error
            // stream. When that stream is null, the body stays empty.
            response = urlConnection.getInputStream();
        } catch (IOException err) {
            response = urlConnection.getErrorStream();
        }

        String responseString = "";
        if (response != null) {
            try {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                // Reads 1 KB chunks until read returns -1 or 0, then decodes all the bytes at once
                // as UTF-8. This keeps characters that are split across chunks intact.
                while ((length = response.read(buffer)) > 0) {
                    result.write(buffer, 0, length);
                }
                result.close();

                responseString = result.toString("UTF-8");
            } catch (IOException e) {
                // On a read failure the connection is dropped and the error is rethrown. The
                // finally block still closes the stream, and executed stays false.
                urlConnection.disconnect();
                throw e;
            } finally {
                response.close();
            }
        }
        responseBody = responseString;

        // manually save the received cookies in the CookieManager
        synchronized (this) {
            List<String> cookie;
            cookie = responseHeaders.get("Set-Cookie");
            if (cookie != null) {
                CookieManager cookieManager = CookieManager.getInstance();
                for (final String cookieValue : cookie) {
                    cookieManager.setCookie(url.toString(), cookieValue);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }

            cookie = responseHeaders.get("Set-Cookie2");
            if (cookie != null) {
                CookieManager cookieManager = CookieManager.getInstance();
                for (final String cookieValue : cookie) {
                    cookieManager.setCookie(url.toString(), cookieValue);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }
        }

        urlConnection.disconnect();

        executed = true;
        return this;
    }
}
