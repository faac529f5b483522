/*
 * Holds what a network client needs to send one HTTP request: method, URL, header and param maps,
 * an optional body and an enabled flag.
 */
package sentry;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    /**
     * Starts true in both constructors; only setEnabled changes it.
     */
    boolean enabled;
    Map<String, String> headers;
    String method;
    Map<String, String> params;
    String body;
    String url;

    public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> params) {
        this.enabled = true;
        this.method = method;
        this.url = url;
        // A null header map becomes a new HashMap so addGzipHeader can write to it; a non-null map
        // is stored and mutated in place.
        if (headers == null) {
            headers = new HashMap<>();
        }
        this.headers = headers;
        if (params == null) {
            this.params = new HashMap<>();
        } else {
            this.params = params;
        }
    }

    public void addGzipHeader() {
        this.headers.put("content-encoding", "gzip");
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Delegates first so the null-map defaults apply; the body stays null when the other
     * constructor is used.
     */
    public HttpRequest(String method, String url, Map<String, String> headers, Map<String, String> params, String body) {
        this(method, url, headers, params);
        this.body = body;
    }
}
