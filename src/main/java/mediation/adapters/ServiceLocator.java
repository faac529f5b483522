/*
 * Gives typed access to shared SDK services held in one DependencyContainer, which is fetched
 * through DependencyContainer.instance.getValue() when the class is initialized. Twelve getters
 * call getValue() on a container field and cast the result, so each cast must match what that
 * field holds. The other five call a container getter directly, and some of these return an object
 * under a different name.
 */
package mediation.adapters;

import com.fyber.fairbid.http.requests.UrlParametersProvider;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.mediation.data.AdapterStatusRepository;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * Resolved once during class initialization; every getter reads this same container.
     */
    public static final DependencyContainer components = DependencyContainer.instance.getValue();

    public final AdapterPool getAdapterPool() {
        // A wrong type stored in the container field shows up here as a ClassCastException.
        return (AdapterPool) components.adapterPool.getValue();
    }

    public final AdapterStatusRepository getAdapterStatusRepository() {
        return (AdapterStatusRepository) components.adapterStatusRepository.getValue();
    }

    /**
     * Returns the container's pipeline as the MediationEventTracker.
     */
    public final MediationEventTracker getAnalyticsHub() {
        return components.getPipeline();
    }

    public final BannerController getBannerController() {
        return (BannerController) components.bannerController.getValue();
    }

    /**
     * The clock helper comes from the container's utils helper.
     */
    public final Utils.ClockHelper getClockHelper() {
        return components.getUtilsHelper();
    }

    public final ContextReference getContextReference() {
        return components.getContextRef();
    }

    public final ScheduledThreadPoolExecutor getScheduledThreadPoolExecutor() {
        return components.getExecutorService();
    }

    public final ClockCache getClockCache() {
        return (ClockCache) components.clockCache.getValue();
    }

    /**
     * The advertising id provider is the container's IdUtils object.
     */
    public final IdUtils getAdvertisingIdProvider() {
        return (IdUtils) components.advertisingIdProvider.getValue();
    }

    public final ListenerHolder getListenerHandler() {
        return (ListenerHolder) components.listenerHandler.getValue();
    }

    public final MainThreadExecutor getMainThreadExecutorService() {
        Object value = components.mainThreadExecutor.getValue();
        return (MainThreadExecutor) value;
    }

    public final MediationConfig getMediationConfig() {
        return (MediationConfig) components.mediationConfig.getValue();
    }

    public final MediationManager getMediationManager() {
        return (MediationManager) components.mediationManager.getValue();
    }

    public final PlacementsHandler getPlacementsHandler() {
        return (PlacementsHandler) components.placementsHandler.getValue();
    }

    /**
     * The display helper is whatever the container's getAppInfo returns.
     */
    public final DisplayHelper getDisplayHelper() {
        return components.getAppInfo();
    }

    public final TestSuiteLauncher getTestSuiteLauncher() {
        return (TestSuiteLauncher) components.testSuiteLauncher.getValue();
    }

    public final UrlParametersProvider getUrlParametersProvider() {
        return (UrlParametersProvider) components.urlParametersProvider.getValue();
    }
}
