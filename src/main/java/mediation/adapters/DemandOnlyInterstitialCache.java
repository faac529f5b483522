package mediation.adapters;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;

import java.util.LinkedHashMap;

public final class DemandOnlyInterstitialCache implements ISDemandOnlyInterstitialListener {
    /**
     * Raw LinkedHashMaps keep insertion order but leave keys and values untyped.
     */
    public final LinkedHashMap loadedInstances = new LinkedHashMap<>();
    public final LinkedHashMap shownInstances = new LinkedHashMap<>();
}
