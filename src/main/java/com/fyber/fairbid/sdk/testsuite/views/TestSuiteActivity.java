package com.fyber.fairbid.sdk.testsuite.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.fyber.fairbid.sdk.R;

/**
 * Hosts the Test Suite screens, which are swapped into {@code R.id.fragment_frame}.
 */
public class TestSuiteActivity extends Activity {

    /** Set once the splash screen has slid in, so it is not animated again. */
    public boolean splashAnimated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.fragment_frame);
        setContentView(frame);
    }
}
