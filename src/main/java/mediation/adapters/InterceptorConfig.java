/*
 * Reads the interceptor settings from an optional JSON object into the ValueProvider store, then
 * back out into typed fields. The webview delay settings are built through DelayConfig.Factory.
 */
package mediation.adapters;

import org.json.JSONObject;

public final class InterceptorConfig extends ValueProvider {

    public final boolean enabled;
    public final DelayConfig webviewInterceptor;

    public InterceptorConfig(final JSONObject json) {
        if (json != null) {
            put$fairbid_sdk_release("enabled", json.optBoolean("enabled", false));
            put$fairbid_sdk_release("webview_interceptor", json.optJSONObject("webview_interceptor"));
        }

        // With null JSON nothing is stored, so enabled takes its FALSE default.
        enabled = get$fairbid_sdk_release("enabled", Boolean.FALSE).booleanValue();
        webviewInterceptor = DelayConfig.Factory.create((JSONObject) get$fairbid_sdk_release("webview_interceptor"));
    }

    public static final class Factory {

        public static InterceptorConfig create(final JSONObject config) {
            return new InterceptorConfig(config);
        }
    }
}
