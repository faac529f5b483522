package com.fyber.fairbid.http.requests;

import marketplace.MarketplaceBridge;

/**
 * The User-Agent header of requests to the marketplace: the platform's default agent string.
 */
public final class DefaultUserAgentProvider implements UserAgentProvider {

    /**
     * The marketplace SDK is taken for the requests made on its behalf; the agent string itself is
     * the platform's.
     */
    public DefaultUserAgentProvider(MarketplaceBridge marketplaceSdk) {
    }

    /**
     * The platform's default agent ("Dalvik/2.1.0 (Linux; U; Android ...)"), or null if unknown.
     */
    @Override
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
