// Stand-in for the AdColony SDK (not served here): the app-wide options handed to configure.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAppOptions {
    /** Name of the GDPR privacy framework. */
    public static final String GDPR = "GDPR";

    /**
     * Values set here are only stored: no code in this stub reads them, whereas the real SDK
     * applies them to its ad requests.
     */
    private String originStore;
    private boolean childDirected;
    private final Map<String, Boolean> frameworksRequired = new HashMap<>();
    private final Map<String, String> consentStrings = new HashMap<>();

    public AdColonyAppOptions setOriginStore(String originStore) {
        this.originStore = originStore;
        return this;
    }

    public AdColonyAppOptions setIsChildDirectedApp(boolean childDirected) {
        this.childDirected = childDirected;
        return this;
    }

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        frameworksRequired.put(framework, required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consentString) {
        consentStrings.put(framework, consentString);
        return this;
    }
}
