package mediation.adapters;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the Test Suite screens show of the started SDK: its placements, with their ad units and
 * network instances, read from the current configuration, and the network adapters it created.
 */
public final class NetworkAdapterRegistry {
    private static final NetworkAdapterRegistry INSTANCE = new NetworkAdapterRegistry();

    private NetworkAdapterRegistry() {
    }

    public static NetworkAdapterRegistry getInstance() {
        return INSTANCE;
    }

    /** The network adapters the SDK has created, or none while they are still being created. */
    public List<NetworkAdapter> getAdapters() {
        return FutureUtils.getOrDefault(ServiceLocator.INSTANCE.getAdapterPool().adaptersCreated,
                Collections.<NetworkAdapter>emptyList());
    }

    /** The placements of the current configuration, in configuration order. */
    public List<TestSuitePlacement> getPlacements() {
        List<NetworkAdapter> adapters = getAdapters();
        List<TestSuitePlacement> placements = new ArrayList<>();
        for (Placement placement : ServiceLocator.INSTANCE.getPlacementsHandler().getPlacements().values()) {
            placements.add(toTestSuitePlacement(placement, adapters));
        }
        return placements;
    }

    /** The placement with this name, or null when the configuration has none. */
    public TestSuitePlacement getPlacement(String name) {
        for (TestSuitePlacement placement : getPlacements()) {
            if (placement.name.equals(name)) {
                return placement;
            }
        }
        return null;
    }

    private static TestSuitePlacement toTestSuitePlacement(Placement placement, List<NetworkAdapter> adapters) {
        List<AdUnit> adUnits = new ArrayList<>();
        for (MediationConfig2 adUnit : placement.getAdUnits()) {
            adUnits.add(toAdUnit(adUnit, adapters));
        }
        return new TestSuitePlacement(placement.getName(), placement.getId(), placement.getAdType(), adUnits,
                placement.isMrec());
    }

    /**
     * Splits the ad unit's instances the way a request does: programmatic ones, then
     * non-traditional ones (instance type 4), and all others in the waterfall.
     */
    private static AdUnit toAdUnit(MediationConfig2 adUnit, List<NetworkAdapter> adapters) {
        List<TestSuiteNetworkInstance> waterfall = new ArrayList<>();
        List<TestSuiteNetworkInstance> programmatic = new ArrayList<>();
        List<TestSuiteNetworkInstance> nonTraditional = new ArrayList<>();
        for (NetworkModel model : adUnit.networkModels) {
            if (model.isProgrammatic()) {
                programmatic.add(toInstance(model, InstanceType.PROGRAMMATIC, adapters));
            } else if (model.instanceType == 4) {
                nonTraditional.add(toInstance(model, InstanceType.NON_TRADITIONAL, adapters));
            } else {
                waterfall.add(toInstance(model, InstanceType.WATERFALL, adapters));
            }
        }
        return new AdUnit(adUnit.priority, adUnit.displayName, waterfall, programmatic, nonTraditional);
    }

    /**
     * A not yet requested instance. Its price is set by the price of an entry priced by prediction
     * (instance type 1) as the automatic eCPM, and by any other entry's as the manual one.
     */
    private static TestSuiteNetworkInstance toInstance(NetworkModel model, InstanceType instanceType,
                                                       List<NetworkAdapter> adapters) {
        int icon = 0;
        for (NetworkAdapter adapter : adapters) {
            if (adapter.getCanonicalName().equals(model.getName())) {
                icon = adapter.getIconResource();
                break;
            }
        }
        boolean predicted = model.instanceType == 1;
        return new TestSuiteNetworkInstance(model.getInstanceId(), model.getName(), icon, 0.0,
                predicted ? 0.0 : model.pricingValue, predicted ? model.pricingValue : 0.0,
                LoadState.NOT_REQUESTED, instanceType);
    }
}
