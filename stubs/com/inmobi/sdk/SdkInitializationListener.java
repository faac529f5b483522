// Stand-in for the InMobi SDK (not served here): told once how initialisation ended (null error: it succeeded).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
