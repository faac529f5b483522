/*
 * Checks impression capping. With fairbid-capping.json, placement 2001 fills and is shown twice
 * and is then refused a fill; separately, a capping rule built from JSON counts an impression only
 * while it lies inside its time window. request waits until the placement's audit result future is
 * replaced by a finished one and returns its result.
 */
package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.request.MediationRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CappingTest {

    private static PlacementFillRequest request(MediationManager manager, int placementId) throws Exception {
        // Kept so that a finished future left by an earlier request is not mistaken for this
        // one's.
        SettableFuture<PlacementFillRequest> before = ServiceLocator.INSTANCE.getPlacementsHandler()
                .getAuditResultFuture(placementId, Constants.AdType.INTERSTITIAL);
        manager.requestAd(new MediationRequest(Constants.AdType.INTERSTITIAL, placementId));
        await(() -> {
            SettableFuture<PlacementFillRequest> f = ServiceLocator.INSTANCE.getPlacementsHandler()
                    .getAuditResultFuture(placementId, Constants.AdType.INTERSTITIAL);
            // The future is null until the placement has been requested once.
            return f != null && f != before && f.isDone();
        });
        return ServiceLocator.INSTANCE.getPlacementsHandler().getAuditResultFuture(placementId, Constants.AdType.INTERSTITIAL).get();
    }

    @Test
    public void aPlacementCappedAtTwoImpressionsFillsTwiceAndIsRefusedTheThirdTime() throws Exception {
        startedAdapter("fairbid-capping.json", "AppLovin");
        MediationManager manager = ServiceLocator.INSTANCE.getMediationManager();
        for (int shown = 1; shown <= 2; shown++) {
            assertTrue(request(manager, 2001).hasFilled());
            manager.showAd(Constants.AdType.INTERSTITIAL, 2001, null);
            long impressions = shown;
            // Waits until the store holds this show's impression, so the next request sees it.
            await(() -> manager.impressionsStore.countSince("placement_id", 2001, 0) == impressions);
        }
        assertFalse(request(manager, 2001).hasFilled());
    }

    @Test
    public void anImpressionOlderThanTheTimeSpanNoLongerCounts() throws Exception {
        ImpressionsStore store = new ImpressionsStore(RuntimeEnvironment.getApplication());
        // A limit of one impression in 60 seconds, counted per ad_unit_id.
        EventFilter rule = CappingRule.fromJson(new JSONObject("{\"capping\": [{\"impressions\": 1, \"seconds\": 60}]}"),
                "ad_unit_id").get(0);
        ContentValues impression = new ContentValues();
        impression.put("placement_id", 1);
        impression.put("ad_unit_id", 7);
        impression.put("network_id", 3);
        // Timestamps are in seconds; 61 seconds back lies outside the 60-second span, so the rule
        // does not accept ad unit 7 yet.
        impression.put("timestamp", System.currentTimeMillis() / 1000L - 61);
        store.databaseHelper.getWritableDatabase().insert(ImpressionsStore.TABLE_PAST_IMPRESSIONS, null, impression);
        assertFalse(rule.accept(7, store));
        // A second row, 59 seconds back, lies inside the span; its one impression reaches the
        // limit of 1, so accept now returns true.
        impression.put("timestamp", System.currentTimeMillis() / 1000L - 59);
        store.databaseHelper.getWritableDatabase().insert(ImpressionsStore.TABLE_PAST_IMPRESSIONS, null, impression);
        assertTrue(rule.accept(7, store));
    }
}
