package mediation.adapters;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;

import java.util.LinkedHashMap;

/**
 * Raw maps keep insertion order, but their entries are untyped.
 */
public final class IronSourceRewardedListener implements ISDemandOnlyRewardedVideoListener {

    public final LinkedHashMap adInstances = new LinkedHashMap<>();
    public final LinkedHashMap adListeners = new LinkedHashMap<>();
}
