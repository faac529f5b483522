/*
 * Receives test-mode updates from the test suite event bus and republishes them to Observable
 * subscribers, and can push the current test mode into a network adapter. The constructor
 * registers the message callback for event 8 immediately, and the enabled check is fixed at
 * construction.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.Observable;

import kotlin.Pair;

public final class TestModeNotifier extends Observable {

    public final TestSuiteNetworkController adapterConfig;
    public final boolean shouldSetTestMode;
    public final MessageCallback messageCallback;
    public String testModeValue;
    public boolean testModeEnabled;

    public TestModeNotifier(TestSuiteNetworkController adapterConfig, AdapterStatus adapterStatus) {
        this.messageCallback = new MessageCallback();
        this.adapterConfig = adapterConfig;
        shouldSetTestMode = adapterStatus != null && !adapterStatus.isDisabled() && adapterStatus.isEnabled();
        EventBus.registerReceiver(8, messageCallback);
    }

    public final void applyTestMode() {
        if (shouldSetTestMode) {
            TestSuiteNetworkController adapterConfig = this.adapterConfig;
            if (adapterConfig.adapter.hasTestMode()) {
                NetworkAdapter adapter = adapterConfig.adapter;
                Pair<String, Boolean> pair = adapterConfig.testModeInfo;
                // Persists the inverse of the recorded flag: no info gives true, a pair ending in
                // true gives false, and a pair ending in false gives true.
                adapter.setTestModePersistently(pair == null || !pair.getSecond());
            }
            this.adapterConfig.refreshTestMode();
        }
    }

    public class MessageCallback implements Handler.Callback {

        @Override
        public final boolean handleMessage(Message message) {
            if (message.what == 8) {
                Pair<String, Boolean> obj = (Pair<String, Boolean>) message.obj;
                testModeValue = obj.getFirst();
                testModeEnabled = obj.getSecond();
                // setChanged must come first, since Observable's notifyObservers does nothing
                // without it; message.obj must be a Pair of String and Boolean.
                setChanged();
                notifyObservers();
            }
            return false;
        }
    }
}
