// Stand-in for the Vungle SDK (not served here): told on the main thread how the load of a placement ended.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
