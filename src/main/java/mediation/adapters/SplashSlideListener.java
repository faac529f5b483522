/*
 * Slides a test suite view up into place once its layout has a real height. It then removes itself
 * and marks the activity's splash as animated, so the slide plays only once.
 */
package mediation.adapters;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fyber.fairbid.sdk.R;
import com.fyber.fairbid.sdk.testsuite.views.TestSuiteActivity;

public final class SplashSlideListener implements View.OnLayoutChangeListener {

    public final TestSuiteActivity activity;
    public final View view;

    public SplashSlideListener(final TestSuiteActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(
            final View v,
            final int left,
            final int top,
            final int right,
            final int bottom,
            final int oldLeft,
            final int oldTop,
            final int oldRight,
            final int oldBottom
    ) {
        // Equal top and bottom mean the layout has zero height, so the listener waits for a later
        // layout pass.
        if (top == bottom) { // it's not yet ready
            return;
        }

        // animation
        v.setVisibility(View.VISIBLE);
        // The view starts 5% below the sum of top and bottom and moves to 0; for example, top 100
        // and bottom 900 start the view 1050 pixels lower. The duration comes from an integer
        // resource.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                view,
                "translationY",
                (top + bottom) * 1.05f,
                0f
        ).setDuration(activity.getResources().getInteger(R.integer.fb_splash_screen_slide_in_duration));
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();

        // clean up
        v.removeOnLayoutChangeListener(this);
        activity.splashAnimated = true;
    }
}
