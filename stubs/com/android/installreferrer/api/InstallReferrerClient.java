// Stand-in for the Play Install Referrer library (an AAR): a client that is built and closed,
// with no Play Store service behind it.
package com.android.installreferrer.api;

import android.content.Context;

public abstract class InstallReferrerClient {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void endConnection();

    public static final class Builder {

        public InstallReferrerClient build() {
            return new InstallReferrerClient() {
                @Override
                public void endConnection() {
                }
            };
        }
    }
}
