package com.fyber.fairbid.http.responses;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A ResponseHandler whose body is a JSON object.
 */
public interface JsonObjectResponseHandler extends ResponseHandler<JSONObject> {

    @Override
    default JSONObject process(int statusCode, String reason, InputStream inputStream) throws IOException, JSONException {
        return DefaultImpls.process(this, statusCode, reason, inputStream);
    }

    /**
     * The standard body processing, callable from implementations that override process.
     */
    final class DefaultImpls {

        private DefaultImpls() {
        }

        /**
         * Reads the body as UTF-8 JSON. An empty body gives null; text that is not a JSON object
         * throws JSONException.
         */
        public static JSONObject process(JsonObjectResponseHandler handler, int statusCode, String reason, InputStream inputStream) throws IOException, JSONException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            String text = bytes.toString("UTF-8");
            if (text.trim().isEmpty()) {
                return null;
            }
            return new JSONObject(text);
        }
    }
}
