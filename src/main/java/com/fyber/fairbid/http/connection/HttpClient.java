/*
 * Sends the SDK's HTTP requests and hands each outcome to an optional ResponseHandler. A caller
 * sets headers, body, user agent and handler on an HttpConnectionBuilder, and build() fixes them
 * into an HttpConnection whose trigger runs send on the given executor. send does the blocking
 * exchange in request, which reads the whole body before disconnecting; deliver then lets the
 * handler process that body and routes the result to onSuccess or onError. Transport failures skip
 * deliver and go straight to onError.
 */
package com.fyber.fairbid.http.connection;

import com.fyber.fairbid.http.requests.UserAgentProvider;
import com.fyber.fairbid.http.requests.JsonPostBodyProvider;
import com.fyber.fairbid.http.responses.ResponseHandler;
import com.fyber.fairbid.internal.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Makes the SDK's HTTP requests: a builder collects the URL, headers, an optional JSON body and
 * an optional response handler; the built connection is triggered on an executor. A request
 * without a body is a GET, a request with a body is a POST.
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static HttpConnectionBuilder createHttpConnectionBuilder(String url) {
        return new HttpConnectionBuilder(url);
    }

    public static final class HttpConnectionBuilder {
        private final String url;
        /**
         * Insertion order is kept, and the request properties are set in that order; keys match by
         * exact case, so "Accept" and "accept" stay two entries.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private JsonPostBodyProvider postBodyProvider;
        private UserAgentProvider userAgentProvider;
        private ResponseHandler<?> responseHandler;

        HttpConnectionBuilder(String url) {
            this.url = url;
        }

        /**
         * Makes the request a POST with this body.
         */
        public HttpConnectionBuilder withPostBodyProvider(JsonPostBodyProvider postBodyProvider) {
            this.postBodyProvider = postBodyProvider;
            return this;
        }

        public HttpConnectionBuilder withUserAgentProvider(UserAgentProvider userAgentProvider) {
            this.userAgentProvider = userAgentProvider;
            return this;
        }

        /**
         * Adds request headers; later values replace earlier ones of the same name.
         */
        public HttpConnectionBuilder withHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        /**
         * Without a handler the response is read and dropped.
         */
        public HttpConnectionBuilder withResponseHandler(ResponseHandler<?> responseHandler) {
            this.responseHandler = responseHandler;
            return this;
        }

        public HttpConnection build() {
            // Copying the headers keeps later builder calls from changing a built connection, and
            // lets the same builder build again. The user agent is read now, not at send time, and
            // put last, so it replaces a "User-Agent" entry of the same spelling from withHeaders;
            // a null agent leaves such an entry in place.
            Map<String, String> requestHeaders = new LinkedHashMap<>(headers);
            if (userAgentProvider != null) {
                String userAgent = userAgentProvider.getUserAgent();
                if (userAgent != null) {
                    requestHeaders.put("User-Agent", userAgent);
                }
            }
            return new HttpConnection(url, requestHeaders, postBodyProvider, responseHandler);
        }
    }

    /**
     * One built request. Each {@link #trigger} sends it once more.
     */
    public static final class HttpConnection {
        private final String url;
        private final Map<String, String> headers;
        private final JsonPostBodyProvider postBodyProvider;
        private final ResponseHandler<?> responseHandler;

        HttpConnection(String url, Map<String, String> headers, JsonPostBodyProvider postBodyProvider,
                       ResponseHandler<?> responseHandler) {
            this.url = url;
            this.headers = headers;
            this.postBodyProvider = postBodyProvider;
            this.responseHandler = responseHandler;
        }

        /**
         * Sends the request on executor; the response handler is called on the same thread.
         */
        public void trigger(Executor executor) {
            // The executor alone picks the thread: with Runnable::run the whole blocking exchange
            // happens on the caller's thread.
            executor.execute(this::send);
        }

        private void send() {
            Response response;
            try {
                response = request();
            } catch (IOException | RuntimeException e) {
                Logger.debug("HttpClient - request to " + url + " failed: " + e);
                if (responseHandler != null) {
                    // Integer.MIN_VALUE marks that no status was received; it comes with empty
                    // headers, no processed body, and a message that String.valueOf makes "null"
                    // when the exception has none.
                    responseHandler.onError(Integer.MIN_VALUE, Collections.<String, List<String>>emptyMap(), null, String.valueOf(e.getMessage()));
                }
                return;
            }
            Logger.debug("HttpClient - " + url + " answered " + response.statusCode);
            if (responseHandler != null) {
                deliver(responseHandler, response);
            }
        }

        private Response request() throws IOException {
            // A malformed URL raises MalformedURLException and a non-http scheme fails the cast
            // with ClassCastException; send catches both and reports them through onError.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // The body is built on each send, so JSON changed between triggers goes out as it
                // stands at that moment.
                if (postBodyProvider != null) {
                    byte[] body = postBodyProvider.getBody();
                    // Method, output flag and fixed length must be set before getOutputStream
                    // connects; the fixed length sends body.length as Content-Length. Content-Type
                    // is set after the caller's headers, so it replaces one given through
                    // withHeaders.
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(body.length);
                    connection.setRequestProperty("Content-Type", postBodyProvider.getContentType());
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
                int statusCode = connection.getResponseCode();
                InputStream in;
                try {
                    in = connection.getInputStream();
                } catch (IOException e) {
                    // Error statuses come with their body on the error stream.
                    in = connection.getErrorStream();
                }
                // A missing stream becomes an empty body, so process always gets a stream.
                byte[] responseBody = in != null ? readAll(in) : new byte[0];
                return new Response(statusCode, connection.getResponseMessage(), connection.getHeaderFields(), responseBody);
            } finally {
                // Runs even when reading fails, so the connection is released on every path out of
                // request.
                connection.disconnect();
            }
        }

        /**
         * A 2xx response whose body could be processed goes to onSuccess; anything else to onError,
         * with the processing failure as message for a 2xx and the reason phrase otherwise.
         */
        private static <T> void deliver(ResponseHandler<T> handler, Response response) {
            // process runs for every status, error bodies included. Example: a 200 that process
            // accepts goes to onSuccess; a 200 whose processing throws goes to onError with that
            // exception's message; a 404 goes to onError with the reason phrase, such as "Not
            // Found", and whatever process returned.
            T processed = null;
            String failure = null;
            try {
                processed = handler.process(response.statusCode, response.reason, new ByteArrayInputStream(response.body));
            } catch (Exception e) {
                // A non-null failure is what marks a processing error, so an exception without a
                // message still needs text; without it a 2xx whose processing threw would reach
                // onSuccess with a null result.
                failure = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            boolean success = response.statusCode >= 200 && response.statusCode < 300;
            if (success && failure == null) {
                handler.onSuccess(response.statusCode, response.headers, processed);
            } else {
                handler.onError(response.statusCode, response.headers, processed, success ? failure : response.reason);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                return bytes.toByteArray();
            } finally {
                in.close();
            }
        }
    }

    /**
     * Holds the whole body in memory, so deliver can read it after the connection is disconnected.
     */
    private static final class Response {
        final int statusCode;
        final String reason;
        final Map<String, ? extends List<String>> headers;
        final byte[] body;

        Response(int statusCode, String reason, Map<String, ? extends List<String>> headers, byte[] body) {
            this.statusCode = statusCode;
            this.reason = reason;
            this.headers = headers;
            this.body = body;
        }
    }
}
