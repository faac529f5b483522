package mediation.adapters;

import org.json.JSONObject;

/**
 * Session configuration read from the "max_num_sessions" and "background_timeout" keys.
 */
public final class SessionConfig
    extends ValueProvider {

  public SessionConfig(JSONObject jsonObject) {
    super();
    // A null object leaves both keys unset. A key absent from a non-null object is still put, with
    // the null that opt returns.
    if (jsonObject != null) {
      put$fairbid_sdk_release("max_num_sessions", jsonObject.opt("max_num_sessions"));
      put$fairbid_sdk_release("background_timeout", jsonObject.opt("background_timeout"));
    }
  }
}
