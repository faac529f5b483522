// Stand-in for the HyprMX SDK (not served here): holds the listener told how initialisation ended.
package com.hyprmx.android.sdk.core;

public interface HyprMXIf {

    interface HyprMXInitializationListener {
        void initializationComplete();

        void initializationFailed();
    }
}
