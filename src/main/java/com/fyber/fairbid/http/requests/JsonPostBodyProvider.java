package com.fyber.fairbid.http.requests;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The body of a POST request: a JSON object, sent as UTF-8.
 */
public final class JsonPostBodyProvider {

    public final JSONObject json;

    public JsonPostBodyProvider(JSONObject json) {
        this.json = json;
    }

    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    public byte[] getBody() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
