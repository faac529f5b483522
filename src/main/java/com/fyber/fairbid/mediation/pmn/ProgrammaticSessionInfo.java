package com.fyber.fairbid.mediation.pmn;

/**
 * What a programmatic network hands to the auction request for one instance: the name it bids
 * under, its app id and its current session token (bidding signals).
 */
public final class ProgrammaticSessionInfo {
    private final String programmaticName;
    private final String appId;
    private final String sessionId;

    public ProgrammaticSessionInfo(String programmaticName, String appId, String sessionId) {
        this.programmaticName = programmaticName;
        this.appId = appId;
        this.sessionId = sessionId;
    }

    public String getProgrammaticName() {
        return programmaticName;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "ProgrammaticSessionInfo{programmaticName='" + programmaticName + "', appId='" + appId
                + "', sessionId='" + sessionId + "'}";
    }
}
