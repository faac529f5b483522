// Stand-in for the Vungle SDK (not served here): the settings Vungle.init starts with.
package com.vungle.warren;

public final class VungleSettings {
    private final boolean androidIdOptOut;

    private VungleSettings(Builder builder) {
        this.androidIdOptOut = builder.androidIdOptOut;
    }

    public static final class Builder {
        private boolean androidIdOptOut;

        public Builder setAndroidIdOptOut(boolean optOut) {
            this.androidIdOptOut = optOut;
            return this;
        }

        public VungleSettings build() {
            return new VungleSettings(this);
        }
    }
}
