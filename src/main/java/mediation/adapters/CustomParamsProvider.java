/*
 * Supplies a fixed map of custom parameters as extras. toExtras returns the very map given to the
 * constructor, so later changes to that map show through.
 */
package mediation.adapters;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class CustomParamsProvider implements ExtrasProvider {
    public final Map<String, String> customParams;

    public CustomParamsProvider(Map<String, String> customParams2) {
        Intrinsics.checkNotNullParameter(customParams2, "customParams");
        this.customParams = customParams2;
    }

    @Override
    public final Map<String, String> toExtras() {
        return customParams;
    }
}
