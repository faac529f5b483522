// Stand-in for the Google Mobile Ads SDK (not served here): the activity that shows its full-screen ads.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
