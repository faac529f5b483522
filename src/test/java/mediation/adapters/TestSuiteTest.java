package mediation.adapters;

import static mediation.adapters.SdkTestSupport.await;
import static mediation.adapters.SdkTestSupport.startedAdapter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestSuiteTest {

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void opensOnTheStartedSdkAndListsItsPlacements() throws Exception {
        startedAdapter("fairbid-networks.json", "AppLovin");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        TestSuiteLauncher.open(app, OpeningMethod.POPUP);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TestSuiteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("popup", intent.getStringExtra("opening_method"));

        TestSuiteActivity testSuite = Robolectric.buildActivity(TestSuiteActivity.class, intent).setup().get();
        View content = testSuite.findViewById(R.id.fragment_frame);
        await(() -> testSuite.findViewById(R.id.TestSuite_Placements) != null);
        assertTrue(shows(content, "SDK version 3.41.0"));
        assertTrue(shows(content, "App ID: 109613"));

        testSuite.findViewById(R.id.TestSuite_Placements).performClick();
        await(() -> testSuite.findViewById(R.id.placements_list) != null && shows(content, "Level end"));
        assertTrue(testSuite.findViewById(R.id.placements_list) instanceof ListView);
    }
}
