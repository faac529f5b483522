// Stand-in for the Chartboost SDK (not served here): whether the app is child-directed under COPPA.
package com.chartboost.sdk.privacy.model;

public final class COPPA extends DataUseConsent {
    public COPPA(boolean isChildDirected) {
        super("coppa", isChildDirected);
    }
}
