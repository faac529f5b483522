// Stand-in for the Pangle SDK (not served here): the init configuration and the privacy settings it carries.
package com.bytedance.sdk.openadsdk.api.init;

/**
 * Collects the settings that PAGSdk.init takes, but this stub reads only the app id. The GDPR and
 * do-not-sell values go into static fields that nothing here reads, so unlike in the real SDK,
 * where these settings govern data use, changing them has no effect.
 */
public final class PAGConfig {
    /** GDPR consent as last set, -1 while unset. */
    private static volatile int gdprConsent = -1;
    /** CPRA do-not-sell as last set, -1 while unset. */
    private static volatile int doNotSell = -1;

    final String appId;
    final String userData;
    final int childDirected;
    final boolean supportMultiProcess;
    final boolean useTextureView;

    private PAGConfig(Builder builder) {
        this.appId = builder.appId;
        this.userData = builder.userData;
        this.childDirected = builder.childDirected;
        this.supportMultiProcess = builder.supportMultiProcess;
        this.useTextureView = builder.useTextureView;
        if (builder.gdprConsent != -1) {
            gdprConsent = builder.gdprConsent;
        }
        if (builder.doNotSell != -1) {
            doNotSell = builder.doNotSell;
        }
    }

    /**
     * Changes the GDPR consent of a started SDK.
     */
    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }

    /**
     * Changes the CPRA do-not-sell setting of a started SDK.
     */
    public static void setDoNotSell(int value) {
        doNotSell = value;
    }

    public static final class Builder {
        private String appId;
        private String userData;
        private int gdprConsent = -1;
        private int childDirected = -1;
        private int doNotSell = -1;
        private boolean supportMultiProcess;
        private boolean useTextureView;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setGDPRConsent(int consent) {
            this.gdprConsent = consent;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder setDoNotSell(int doNotSell) {
            this.doNotSell = doNotSell;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
