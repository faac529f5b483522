package com.fyber.ads.ofw;

import android.app.Activity;

/**
 * The activity the offer wall is shown in. The offer wall's close is noticed when this activity
 * is destroyed.
 */
public class OfferWallActivity extends Activity {
}
