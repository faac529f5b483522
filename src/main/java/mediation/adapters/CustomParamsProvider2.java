/*
 * Supplies the SDK context's custom parameters as bid extras: the stored map itself when it has
 * entries, or an immutable empty map when it is null or empty.
 */
package mediation.adapters;

import com.fyber.SdkContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CustomParamsProvider2 implements BidExtrasProvider {
    @Override
    public final synchronized Map<String, String> getExtras() {
        HashMap<String, String> hashMap = SdkContext.getInstance().parameters.customParameters;
        if (hashMap != null) {
            if (!hashMap.isEmpty()) {
                return hashMap;
            }
        }
        return Collections.emptyMap();
    }
}
