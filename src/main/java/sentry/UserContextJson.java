/*
 * Captures a user's id and username at construction time and serializes them as JSON with keys
 * "id" and "username", followed by any entries in the extras map.
 */
package sentry;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserContextJson implements JsonConvertible {
    private final Map<String, String> extras = new HashMap();
    private final String userId;
    private final String username;

    public UserContextJson(User user) {
        this.userId = user.getId();
        this.username = user.getUsername();
    }

    @Override // sentry.JsonConvertible
    public JSONObject toJson() throws JSONException {
        // A null id or username is left out, since org.json's put removes a key whose value is
        // null.
        JSONObject json = new JSONObject().put("id", this.userId).put("username", this.username);
        for (Map.Entry<String, String> entry : this.extras.entrySet()) {
            // Extras are added after the fixed keys, so an extra with the same name would replace
            // them.
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }
}
