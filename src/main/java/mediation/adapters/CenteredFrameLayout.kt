/*
 * Provides a FrameLayout that centers its children. Whenever the incoming height is positive, it
 * measures at exactly the given width and height, whatever modes the parent used.
 */
package mediation.adapters

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

class CenteredFrameLayout(context: Activity) : FrameLayout(context) {
    /**
     * Centers every child.
     */
    public override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        val layoutParams = super.generateLayoutParams(lp) as FrameLayout.LayoutParams
        // Any gravity carried in lp is replaced here.
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    /**
     * Uses the given width and height as exact sizes when a height is set.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMeasure = MeasureSpec.getSize(widthMeasureSpec)
        val heightMeasure = MeasureSpec.getSize(heightMeasureSpec)

        // A zero height falls back to the parent's own specs; width 0 with height 50 still becomes
        // EXACTLY 0 by EXACTLY 50.
        if (heightMeasure > 0) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthMeasure, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightMeasure, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
