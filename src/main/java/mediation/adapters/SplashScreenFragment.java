/*
 * Shows the test suite splash screen with an SDK version line and a close button. onResume
 * registers messageCallback with the event bus for message codes 3 and 7. It also posts both codes
 * as delayed empty messages on the bus's main-thread handler, using the minimum and extended
 * durations from resources. onPause undoes both steps. When the callback gets code 3, it reveals
 * the progress group and the close button; code 7 switches the progress text to the extended-fetch
 * message.
 */
package mediation.adapters;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

public final class SplashScreenFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View fbFragmentSplashScreen = layoutInflater.inflate(R.layout.fb_fragment_splash_screen, viewGroup, false);
        TextView sdkVersionView = fbFragmentSplashScreen.findViewById(R.id.sdk_version);
        // The version shown is a fixed literal formatted into the version string resource.
        String string = getString(R.string.fb_ts_sdk_version, "3.41.0");
        sdkVersionView.setText(string);
        fbFragmentSplashScreen.findViewById(R.id.TestSuite_CloseImageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashScreenFragment.this.onCloseClicked(view);
            }
        });
        return fbFragmentSplashScreen;
    }

    @Override
    public void onPause() {
        // Both codes are unregistered and their pending messages removed. A delay still running at
        // pause therefore never reaches the callback, and onResume posts both delays again from
        // zero.
        EventBus.unregisterReceiver(3, messageCallback);
        EventBus.unregisterReceiver(7, messageCallback);
        Handler handler = EventBus.eventBusMainThread;
        handler.removeMessages(7);
        handler.removeMessages(3);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBus.registerReceiver(3, messageCallback);
        EventBus.registerReceiver(7, messageCallback);

        Handler handler = EventBus.eventBusMainThread;
        handler.sendEmptyMessageDelayed(3,
                getResources().getInteger(R.integer.fb_splash_screen_min_duration));

        handler.sendEmptyMessageDelayed(7,
                getResources().getInteger(R.integer.fb_splash_screen_extended_duration));
    }

    private void onCloseClicked(View view) {
        // Closing finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    public final Handler.Callback messageCallback = msg -> {
        switch (msg.what) {
            // minimum splash duration elapsed
            case 3:
                getView().findViewById(R.id.progress_group).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.TestSuite_CloseImageButton).setVisibility(View.VISIBLE);
                break;
            // extended splash duration elapsed
            case 7:
                TextView textView = getView().findViewById(R.id.progress_message);
                textView.setText(R.string.fb_ts_configuration_fetching_extended);
                break;
        }
        // Returning false reports the message as not consumed by this callback, for either code.
        return false;
    };
}
