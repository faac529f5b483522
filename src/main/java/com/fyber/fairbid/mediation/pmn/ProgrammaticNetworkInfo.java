package com.fyber.fairbid.mediation.pmn;

import java.util.Map;

/**
 * One programmatic network entry of an auction request (pmn_bids): the network's waterfall name,
 * the name and app id it bids with, the instance, its session token and the instance's config data.
 */
public final class ProgrammaticNetworkInfo {
    private final String networkName;
    private final String programmaticName;
    private final String appId;
    private final String instanceId;
    private final String sessionId;
    private final Map<String, Object> instanceData;

    public ProgrammaticNetworkInfo(String networkName, String programmaticName, String appId, String instanceId,
                                   String sessionId, Map<String, Object> instanceData) {
        this.networkName = networkName;
        this.programmaticName = programmaticName;
        this.appId = appId;
        this.instanceId = instanceId;
        this.sessionId = sessionId;
        this.instanceData = instanceData;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getProgrammaticName() {
        return programmaticName;
    }

    public String getAppId() {
        return appId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Map<String, Object> getInstanceData() {
        return instanceData;
    }

    @Override
    public String toString() {
        return "ProgrammaticNetworkInfo{networkName='" + networkName + "', programmaticName='" + programmaticName
                + "', appId='" + appId + "', instanceId='" + instanceId + "', sessionId='" + sessionId + "'}";
    }
}
