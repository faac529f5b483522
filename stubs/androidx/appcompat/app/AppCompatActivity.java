// Stand-in for AndroidX AppCompat (an AAR): the app's activities only need a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
