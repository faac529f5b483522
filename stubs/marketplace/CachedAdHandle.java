// Stand-in for the marketplace SDK (not served here): a loaded full-screen ad that can be shown once.
package marketplace;

import android.app.Activity;

public interface CachedAdHandle {
    boolean isAvailable();

    void show(Activity activity, AdEventListener listener);
}
