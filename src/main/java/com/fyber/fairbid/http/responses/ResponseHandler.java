package com.fyber.fairbid.http.responses;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of one HTTP request. The body is first turned into a T by {@link #process};
 * then {@link #onSuccess} is called for a 2xx status, and {@link #onError} for any other status,
 * for a body that could not be processed, or when no response arrived at all.
 */
public interface ResponseHandler<T> {

    /**
     * Reads the response body. reason is the HTTP reason phrase ("OK"), or null when unknown; the
     * stream is never null (empty when there is no body).
     */
    T process(int statusCode, String reason, InputStream inputStream) throws IOException, JSONException;

    void onSuccess(int statusCode, Map<String, ? extends List<String>> headers, T response);

    /**
     * statusCode is Integer.MIN_VALUE when no response arrived; response is null when the body
     * could not be processed.
     */
    void onError(int statusCode, Map<String, ? extends List<String>> headers, T response, String errorMessage);
}
