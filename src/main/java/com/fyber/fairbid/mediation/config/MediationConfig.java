package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.Map;

import mediation.adapters.ConfigParser;
import mediation.adapters.AdTypeCaches;
import mediation.adapters.SessionConfig;

/**
 * The configuration the server sent at start. Empty until {@link #setConfig} is given the parsed
 * answer; {@link #getLoadedFuture()} completes then.
 */
public final class MediationConfig {

    /** Seconds, used when the configuration names no session background timeout. */
    private static final long DEFAULT_SESSION_BACKGROUND_TIMEOUT = 30L;

    private final SettableFuture<Boolean> loadedFuture = SettableFuture.create();
    private volatile ConfigParser.FullConfig config;

    public void setConfig(ConfigParser.FullConfig config) {
        this.config = config;
        loadedFuture.set(Boolean.TRUE);
    }

    public SettableFuture<Boolean> getLoadedFuture() {
        return loadedFuture;
    }

    public boolean isLoaded() {
        return config != null;
    }

    public AdTypeCaches getSdkConfiguration() {
        return requireConfig().sdkConfig;
    }

    public Map<String, Object> getExchangeData() {
        return requireConfig().exchangeData;
    }

    /** Null when the server named no active-user report URL. */
    public String getReportActiveUserUrl() {
        return requireConfig().reportActiveUserUrl;
    }

    /**
     * Seconds the app may stay in the background and still continue its user session on return
     * ("background_timeout" of "user_sessions"); DEFAULT_SESSION_BACKGROUND_TIMEOUT when unset.
     */
    public long getSessionBackgroundTimeout() {
        SessionConfig sessions = requireConfig().sdkConfig.get$fairbid_sdk_release("user_sessions");
        Object timeout = sessions != null ? sessions.get$fairbid_sdk_release("background_timeout") : null;
        return timeout instanceof Number ? ((Number) timeout).longValue() : DEFAULT_SESSION_BACKGROUND_TIMEOUT;
    }

    public boolean isTestSuitePopupEnabled() {
        return requireConfig().testSuitePopupEnabled;
    }

    private ConfigParser.FullConfig requireConfig() {
        ConfigParser.FullConfig loaded = config;
        if (loaded == null) {
            throw new IllegalStateException("The mediation configuration is not loaded yet");
        }
        return loaded;
    }
}
