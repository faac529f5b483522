// Stand-in for the ironSource SDK (not served here): keeps the debug level of each logger.
package com.ironsource.mediationsdk.logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IronSourceLoggerManager {
    private static final IronSourceLoggerManager INSTANCE = new IronSourceLoggerManager();

    private final Map<String, Integer> debugLevels = new ConcurrentHashMap<>();

    private IronSourceLoggerManager() {
    }

    public static IronSourceLoggerManager getLogger() {
        return INSTANCE;
    }

    public void setLoggerDebugLevel(String loggerName, int debugLevel) {
        debugLevels.put(loggerName, debugLevel);
    }
}
