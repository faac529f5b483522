package mediation.adapters;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NetworkIdentityMapper extends Lambda implements Function1 {

    public static final NetworkIdentityMapper INSTANCE = new NetworkIdentityMapper();

    public NetworkIdentityMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        AdUnit it = (AdUnit) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // The id text always comes before the name in the array handed on.
        return CollectionsKt.listOf(new String[]{it.idString, it.name});
    }
}
