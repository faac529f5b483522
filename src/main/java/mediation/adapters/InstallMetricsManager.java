package mediation.adapters;

import com.fyber.fairbid.internal.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the install metrics that SDK start and crash events carry.
 */
public final class InstallMetricsManager {
    public final InstallMetricsSource metricsStore;
    public final Utils.ClockHelper clockHelper;

    public InstallMetricsManager(InstallMetricsSource metricsStore, Utils.ClockHelper clockHelper) {
        this.metricsStore = metricsStore;
        this.clockHelper = clockHelper;
    }

    /**
     * The three first-start timestamps; one that is not known yet is null.
     */
    public final Map<String, Object> collectMetrics() {
        Map<String, Object> metrics = new LinkedHashMap<>();
        metrics.put(InstallMetricsSource.FIRST_SDK_START, read(InstallMetricsSource.FIRST_SDK_START));
        metrics.put(InstallMetricsSource.FIRST_APP_VERSION_START, read(InstallMetricsSource.FIRST_APP_VERSION_START));
        metrics.put(InstallMetricsSource.FIRST_SDK_VERSION_START, read(InstallMetricsSource.FIRST_SDK_VERSION_START));
        return metrics;
    }

    private Long read(String key) {
        long value = metricsStore.preferences.getLong(key, -1L);
        return value == -1L ? null : value;
    }
}
