package com.fyber.fairbid.http.requests;

/**
 * Gives the User-Agent header of a request.
 */
public interface UserAgentProvider {

    /** The agent string, or null to send none. */
    String getUserAgent();
}
