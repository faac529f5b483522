// Stand-in for the Chartboost SDK (not served here): hears the end of the SDK start.
package com.chartboost.sdk.callbacks;

import com.chartboost.sdk.events.StartError;

public interface StartCallback {
    /**
     * @param startError null when the SDK started
     */
    void onStartCompleted(StartError startError);
}
