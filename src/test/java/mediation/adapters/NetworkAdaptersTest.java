/*
 * Runs each network adapter through SdkTestSupport on fairbid-networks.json. startedAdapter starts
 * the SDK once per process and waits for the named adapter. fetchesAndShowsItsAds fetches and
 * shows an interstitial and a rewarded ad, checks a banner fetch against the adapter's
 * capabilities, and expects a no-fill. The instance id passed is the network's placement id, and
 * the no-fill id defaults to that id with a nofill- prefix. The Amazon test also installs a slot
 * loader on APSAdapter and runs a full mediated request for placement 1002.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.fetchesAndShowsItsAds;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fyber.fairbid.adapters.APSAdapter;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each network adapter starts with its settings from the config and fetches and shows its ads. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {

    /**
     * All tests share this config file, since the SDK is started only once per process.
     */
    private static final String CONFIG = "fairbid-networks.json";

    @Test
    public void appLovin() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "AppLovin"), "zone-7");
    }

    @Test
    public void unityAds() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "UnityAds"), "placement-7");
    }

    @Test
    public void adColony() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "AdColony"), "zone-7");
    }

    @Test
    public void amazonApsWithTheAppsBids() throws Exception {
        // The app loads APS slots itself and hands each bid back; "nofill" bids carry no ad.
        APSAdapter.slotLoader = new APSAdapter.SlotLoader() {
            @Override
            public void loadAPSBannerSlot(String slot, int width, int height) {
                // Banner and rewarded slots always bid.
                APSAdapter.onBidInfo(slot, "bid-" + slot, "pp1");
            }

            @Override
            public void loadAPSInterstitialSlot(String slot) {
                // An interstitial slot bids unless its name starts with nofill; for example,
                // nofill-slot-7 returns the bid value "nofill".
                APSAdapter.onBidInfo(slot, slot.startsWith("nofill") ? "nofill" : "bid-" + slot, "pp1");
            }

            @Override
            public void loadAPSRewardedSlot(String slot) {
                APSAdapter.onBidInfo(slot, "bid-" + slot, "pp1");
            }
        };
        // Slot slot-7 bids bid-slot-7, and the no-fill check uses nofill-slot-7.
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "Amazon"), "slot-7");
        // A request fetches its non-traditional networks, Amazon after one whose adapter is not in the build,
        // while its waterfall (AppLovin, no fill) runs.
        ServiceLocator.INSTANCE.getMediationManager().requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, 1002));
        // The audit future can be null until the request registers, so the wait checks for null
        // before isDone.
        await(() -> {
            SettableFuture<PlacementFillRequest> fill = ServiceLocator.INSTANCE.getPlacementsHandler()
                    .getAuditResultFuture(1002, Constants.AdType.INTERSTITIAL);
            return fill != null && fill.isDone();
        });
        NetworkResult winner = ServiceLocator.INSTANCE.getPlacementsHandler()
                .getAuditResultFuture(1002, Constants.AdType.INTERSTITIAL).get().networkResult;
        // Amazon must win the placement, and its fetch must have succeeded.
        assertEquals("Amazon", winner.getNetworkModel().getName());
        assertTrue(winner.getFetchResult().isSuccess());
    }

    @Test
    public void chartboostHasNoBanner() throws Exception {
        // The banner check expects a failed fetch only when BANNER is missing from the adapter's
        // capabilities.
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "Chartboost"), "location-7");
    }

    @Test
    public void hyprMx() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "HyprMX"), "placement-7");
    }

    @Test
    public void inMobiWithNumericPlacements() throws Exception {
        // The ids are numeric, so the no-fill id is given as "0" instead of the default
        // nofill-1234567.
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "InMobi"), "1234567", "0");
    }

    @Test
    public void ironSource() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "IronSource"), "instance-7");
    }

    @Test
    public void meta() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "Meta"), "placement-7");
    }

    @Test
    public void ogury() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "Ogury"), "ad-unit-7");
    }

    @Test
    public void pangle() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "Pangle"), "980088188");
    }

    @Test
    public void verve() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "Verve"), "zone-7");
    }

    @Test
    public void googleAdManager() throws Exception {
        // The instance id keeps the path form of an ad unit.
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "GAM"), "/6499/example/unit-7");
    }

    @Test
    public void adMob() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "AdMob"), "ca-app-pub-7/unit-7");
    }

    @Test
    public void vungle() throws Exception {
        fetchesAndShowsItsAds(startedAdapter(CONFIG, "Vungle"), "PLACEMENT-7");
    }
}
