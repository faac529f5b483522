package com.fyber.fairbid.sdk.testsuite.views;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.fyber.FairBid;
import com.fyber.fairbid.sdk.R;

import mediation.adapters.MainThreadExecutor;
import mediation.adapters.PlacementDetailsFragment;
import mediation.adapters.ServiceLocator;
import mediation.adapters.SplashScreenFragment;
import mediation.adapters.SplashSlideListener;
import mediation.adapters.TestSuiteMainFragment;

/**
 * Hosts the Test Suite screens, which are swapped into {@code R.id.fragment_frame}. It opens on
 * the splash screen, which slides in once, and moves on to the main screen when the SDK has set
 * off starting the configured networks, but not before the splash screen's minimum duration.
 */
public class TestSuiteActivity extends Activity {

    private static final String SPLASH_ANIMATED = "splash_animated";

    /** Set once the splash screen has slid in, so it is not animated again. */
    public boolean splashAnimated;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showMainScreen = this::showMainScreen;
    private boolean networksReady;
    private boolean resumed;
    private long splashEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.fragment_frame);
        setContentView(frame);

        if (savedInstanceState != null) {
            // The fragment manager brings back the screen that was shown.
            splashAnimated = savedInstanceState.getBoolean(SPLASH_ANIMATED);
        } else {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_frame, new SplashScreenFragment())
                    .commit();
        }
        if (!splashAnimated) {
            frame.setVisibility(View.INVISIBLE);
            frame.addOnLayoutChangeListener(new SplashSlideListener(this, frame));
        }

        ServiceLocator.INSTANCE.getAdapterStatusRepository().getReady().addListener(() -> {
            networksReady = true;
            scheduleMainScreen();
        }, MainThreadExecutor.INSTANCE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The splash screen restarts its timers on every resume, so its minimum duration does too.
        splashEndTime = SystemClock.uptimeMillis() + getResources().getInteger(R.integer.fb_splash_screen_min_duration);
        scheduleMainScreen();
    }

    @Override
    protected void onPause() {
        resumed = false;
        handler.removeCallbacks(showMainScreen);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SPLASH_ANIMATED, splashAnimated);
    }

    /** Back on a placement screen with an open MREC overlay closes the overlay, not the screen. */
    @Override
    public void onBackPressed() {
        Fragment shown = getFragmentManager().findFragmentById(R.id.fragment_frame);
        if (!(shown instanceof PlacementDetailsFragment) || !((PlacementDetailsFragment) shown).isBannerLayout()) {
            super.onBackPressed();
        }
    }

    private void scheduleMainScreen() {
        if (resumed && networksReady) {
            handler.removeCallbacks(showMainScreen);
            handler.postAtTime(showMainScreen, splashEndTime);
        }
    }

    private void showMainScreen() {
        Fragment shown = getFragmentManager().findFragmentById(R.id.fragment_frame);
        if (!(shown instanceof SplashScreenFragment)) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("FB_APPID", FairBid.getApiKey());
        TestSuiteMainFragment mainFragment = new TestSuiteMainFragment();
        mainFragment.setArguments(arguments);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame, mainFragment)
                .commit();
    }
}
