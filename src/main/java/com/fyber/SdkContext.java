package com.fyber;

import java.util.HashMap;

import mediation.adapters.Credentials;
import mediation.adapters.EventHandlerRegistry;

/**
 * The offer wall's context: the credentials it runs under and the publisher's custom parameters
 * sent with its requests.
 */
public final class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    public final Parameters parameters = new Parameters();
    /** The interceptors an offer-wall request's options pick by index. */
    public final EventHandlerRegistry eventHandlerRegistry = new EventHandlerRegistry();
    private volatile Credentials credentials = Credentials.EMPTY;

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** Empty credentials (no app id) until the offer wall is given its own. */
    public Credentials getCredentials() {
        return credentials;
    }

    public static final class Parameters {
        /** Null until the publisher sets custom parameters. */
        public volatile HashMap<String, String> customParameters;
        /** Used for NOTIFY_USER_ON_REWARD when a request's options do not set it. */
        public volatile boolean notifyUserOnReward;
        /** Used for CLOSE_ON_REDIRECT when a request's options do not set it. */
        public volatile boolean closeOnRedirect;
    }
}
