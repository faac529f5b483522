/*
 * Wires the mediation SDK's object graph: every field except sessionHolder is a Kotlin Lazy whose
 * initializer, a local class in the constructor, builds one component from others it reads through
 * their delegates or the getters at the end. The first read of any delegate therefore builds its
 * dependency chain depth-first, and later reads return cached objects, so components share one
 * executor, clock helper, context reference, config and event pipeline. The mediationManager
 * initializer goes beyond construction: it registers the ad-event forwarders and connects the
 * auto-request controller. A cycle between initializers would make LazyKt.lazy recurse on one
 * thread until the stack overflows.
 */
package mediation.adapters;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.http.requests.UrlParametersProvider;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.FairBidState;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.LocationProvider;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.session.UserSessionManager;
import com.fyber.fairbid.sdk.session.UserSessionStorage;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Holds the SDK components; each one is built lazily on first access.
public final class DependencyContainer
{
    /**
     * Holds the MuteController built on the state in fairBidState; IdUtils, AdRequestParams,
     * UrlParametersProvider, AutoRequestController, AdapterPool and MediationEventTracker all
     * receive this one instance.
     */
    public final Lazy muteController$delegate;

    /**
     * Holds the DisplayHelper built over the application context; getAppInfo casts and returns it.
     */
    public final Lazy appInfo$delegate;

    /**
     * Holds the PlayServicesChecker over the application context; within this class only the
     * AdapterPool initializer reads it.
     */
    public final Lazy playServicesChecker;

    /**
     * Holds the pool executor from ExecutorPool.getInstance(); many initializers reach it through
     * getExecutorService, so their work shares one scheduler.
     */
    public final Lazy executorService$delegate;

    /**
     * Holds the SdkVersionCheck built against the minimum supported SDK version; within this class
     * only the fairBidState initializer reads it.
     */
    public final Lazy sdkVersion$delegate;

    /**
     * Holds a PausableTask.ContextExecutor over the context reference and the pool executor; the
     * pipeline initializer passes it both to QueuingEventSender and to MediationEventTracker.
     */
    public final Lazy eventSenderFactory$delegate;

    /**
     * Holds IdUtils, built from the context reference, the mute controller and an
     * AdvertisingIdFetcher over the application context.
     */
    public final Lazy advertisingIdProvider;

    /**
     * Holds the ContextReference that getContextRef returns; the initializers needing the
     * application context read it from here.
     */
    public final Lazy contextRef$delegate;

    /**
     * Holds a Utils instance shared by the state, request-parameter, URL-parameter and
     * adapter-pool initializers.
     */
    public final Lazy utils$delegate;

    /**
     * Holds the Utils.ClockHelper that getUtilsHelper returns; session, install-metric,
     * clock-cache, timer and fetch-result components take this one helper, while BidTracker takes
     * its clock from ServiceLocator.
     */
    public final Lazy utilsHelper$delegate;

    /**
     * Holds the MainThreadExecutor given to the start tracker, banner controller, adapter pool and
     * the ad-event forwarders.
     */
    public final Lazy mainThreadExecutor;

    /**
     * Holds a MediationStartTracker over the main-thread executor and the event pipeline, read by
     * AdapterPool and MediationManager.
     */
    public final Lazy fetchExecutor$delegate;

    /**
     * Holds TrackingIdsUtils over the application context and clock helper; getDeviceState returns
     * it and DataHolder is built from it.
     */
    public final Lazy deviceState$delegate;

    /**
     * Holds the BidTracker built from the pipeline plus ServiceLocator's scheduler and clock
     * helper; AdapterPool reads it.
     */
    public final Lazy bidTracker$delegate;

    /**
     * Holds the MediationEventTracker that getPipeline returns; its initializer assembles the
     * event-sending chain.
     */
    public final Lazy pipeline$delegate;

    /**
     * Holds the PrivacyStore over the application context, returned by getPrivacyStore.
     */
    public final Lazy storage$delegate;

    /**
     * Holds the FetchResult.FetchResultFactory built on the clock helper; AdapterPool,
     * PlacementsHandler and MediationDependencies share it.
     */
    public final Lazy fetchResultFactory;

    /**
     * Holds the BannerController, which receives the same AdEvents in sessionHolder as
     * MediationManager.
     */
    public final Lazy bannerController;
    /**
     * Holds the DataHolder built from TrackingIdsUtils, shared by the event factory, the start
     * handler, the pipeline and the URL parameters.
     */
    public final Lazy deviceIdProvider$delegate;
    public final Lazy urlParametersProvider;
    /**
     * Holds a VersionInfo with the app version, or "0" when there is no application context;
     * install metrics and TestSuiteLauncher read it.
     */
    public final Lazy advertisingId$delegate;
    /**
     * Holds the InstallMetricsManager, given to StartEventResponseHandler and to
     * MediationEventTracker.
     */
    public final Lazy networkConfigs$delegate;
    /**
     * Holds the MediationManager; its first read builds most of the graph and registers the event
     * wiring, once per container.
     */
    public final Lazy mediationManager;
    /**
     * Holds the AutoRequestController, read by the pipeline and by MediationManager.
     */
    public final Lazy configManager$delegate;
    /**
     * Holds the state built from the SDK version check and Utils; MuteController is constructed on
     * top of it.
     */
    public final Lazy fairBidState;
    /**
     * Holds the TestSuiteLauncher, built on the same VersionInfo as install metrics.
     */
    public final Lazy testSuiteLauncher;
    /**
     * Holds the ClockCache shared by the pipeline, PlacementsHandler and the interstitial and
     * rewarded forwarders.
     */
    public final Lazy clockCache;
    /**
     * Holds the UserSessionManager over SharedPreferences-backed storage; the event factory and
     * UserSessionTracker use it.
     */
    public final Lazy userSessionManager$delegate;
    /**
     * Holds the UserSessionTracker given to MediationManager; the forwarders read
     * manager.userSessionTracker.
     */
    public final Lazy userSessionTracker;
    public final Lazy hlComponent$delegate;
    public final Lazy adapterPool;
    public final Lazy mediationConfig;
    /**
     * The one AdEvents given to both BannerController and MediationManager; the forwarders are
     * added to manager.adEvents.events.
     */
    public final AdEvents sessionHolder;
    /**
     * Holds the ImpressionsStore over the application context, passed to PlacementsHandler and
     * MediationManager.
     */
    public final Lazy contextWrapper$delegate;
    /**
     * Holds the PlacementsHandler given to MediationManager; the manager initializer also sets
     * manager.placementsHandler on the auto-request controller.
     */
    public final Lazy placementsHandler;
    /**
     * Holds MediationDependencies; within this class only the PlacementsHandler initializer reads
     * it.
     */
    public final Lazy placementLoader$delegate;
    /**
     * Holds the ExpirationTimerRegistry over the pool executor and the clock helper.
     */
    public final Lazy taskRunner$delegate;
    /**
     * Holds the AdapterStatusRepository made by AdapterStatusRepositoryProvider.
     */
    public final Lazy adapterStatusRepository;
    /**
     * Holds the ListenerHolder with the publisher's and the Test Suite's ad listeners.
     */
    public final Lazy listenerHandler;

    /**
     * Shared container: DependencyContainerProvider runs on the first instance.getValue(), and
     * later calls return that same object.
     */
    public static final Lazy<DependencyContainer> instance
        = LazyKt.lazy(DependencyContainerProvider.INSTANCE);

    /**
     * Several initializers read delegates assigned further down in this constructor, such as
     * fairBidState and sessionHolder. None of their invoke bodies may run before the
     * constructor returns, or they would see null fields.
     */
    public DependencyContainer()
    {
        // Each initializer is a local class so its invoke reaches the container through
        // DependencyContainer.this; super(0) tells the Kotlin Lambda base that invoke takes no
        // arguments.
        final class MuteControllerInitializer extends Lambda implements Function0 {
            public MuteControllerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Reading fairBidState here means the first MuteController access also builds the
                // state, its SdkVersionCheck and Utils.
                return new MuteController((FairBidState) DependencyContainer.this.fairBidState.getValue());
            }
        }
        // LazyKt.lazy without a mode is synchronized, so concurrent first reads build one
        // MuteController; if an initializer throws, nothing is cached and the next read runs it
        // again.
        this.muteController$delegate = LazyKt.lazy(new MuteControllerInitializer());
        final class DisplayHelperInitializer extends Lambda implements Function0 {
            public DisplayHelperInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context applicationContext = DependencyContainer.this.getContextRef().getApplicationContext();
                // The application context must already be set; a null makes
                // checkNotNullExpressionValue throw, and no DisplayHelper is cached.
                Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                return new DisplayHelper(applicationContext);
            }
        }
        this.appInfo$delegate = LazyKt.lazy(new DisplayHelperInitializer());
        final class PlayServicesCheckerInitializer extends Lambda implements Function0 {
            public PlayServicesCheckerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context applicationContext = DependencyContainer.this.getContextRef().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                return new PlayServicesChecker(applicationContext);
            }
        }
        this.playServicesChecker = LazyKt.lazy(new PlayServicesCheckerInitializer());
        // Providers that read no other delegate are shared INSTANCE singletons instead of local
        // classes; each lazy still caches its own result.
        this.executorService$delegate = LazyKt.lazy(ExecutorPoolProvider.INSTANCE);
        this.sdkVersion$delegate = LazyKt.lazy(SdkVersionProvider.INSTANCE);
        final class ContextExecutorInitializer extends Lambda implements Function0 {
            public ContextExecutorInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Only the context reference and pool executor go in, so this can be built before
                // the pipeline that later uses it.
                return new PausableTask.ContextExecutor(DependencyContainer.this.getContextRef(), DependencyContainer.this.getExecutorService());
            }
        }
        this.eventSenderFactory$delegate = LazyKt.lazy(new ContextExecutorInitializer());
        final class IdUtilsInitializer extends Lambda implements Function0 {
            public IdUtilsInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ContextReference reference;
                // The assignment inside the argument list stores the ContextReference as the first
                // argument and then reuses it for the fetcher's application context; Java
                // evaluates arguments left to right.
                return new IdUtils(reference = DependencyContainer.this.getContextRef(), DependencyContainer.this.getMuteController(), new AdvertisingIdFetcher(reference.getApplicationContext()));
            }
        }
        this.advertisingIdProvider = LazyKt.lazy(new IdUtilsInitializer());
        this.contextRef$delegate = LazyKt.lazy(ContextReferenceProvider.INSTANCE);
        this.utils$delegate = LazyKt.lazy(UtilsProvider.INSTANCE);
        this.utilsHelper$delegate = LazyKt.lazy(UtilsHelperProvider.INSTANCE);
        this.mainThreadExecutor = LazyKt.lazy(MainThreadExecutorProvider.INSTANCE);
        final class MediationStartTrackerInitializer extends Lambda implements Function0 {
            public MediationStartTrackerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Object value = DependencyContainer.this.mainThreadExecutor.getValue();
                // Same null check and cast as getExecutorService, done inline because no getter
                // exists for the main-thread executor.
                Intrinsics.checkNotNullExpressionValue(value, "<get-mainThreadExecutorService>(...)");
                MainThreadExecutor mainExecutor = (MainThreadExecutor) value;
                // If the pipeline does not exist yet, this read builds its whole chain before the
                // start tracker.
                MediationEventTracker tracker = DependencyContainer.this.getPipeline();
                return new MediationStartTracker(mainExecutor, tracker);
            }
        }
        this.fetchExecutor$delegate = LazyKt.lazy(new MediationStartTrackerInitializer());
        final class TrackingIdsUtilsInitializer extends Lambda implements Function0 {
            public TrackingIdsUtilsInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context applicationContext = DependencyContainer.this.getContextRef().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                Utils.ClockHelper helper = DependencyContainer.this.getUtilsHelper();
                return new TrackingIdsUtils(applicationContext, helper);
            }
        }
        this.deviceState$delegate = LazyKt.lazy(new TrackingIdsUtilsInitializer());
        final class BidTrackerInitializer extends Lambda implements Function0 {
            public BidTrackerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Scheduler and clock come from ServiceLocator rather than from getExecutorService
                // and getUtilsHelper; this code does not make them the same objects.
                return new BidTracker(DependencyContainer.this.getPipeline(), ServiceLocator.INSTANCE.getScheduledThreadPoolExecutor(), ServiceLocator.INSTANCE.getClockHelper());
            }
        }
        this.bidTracker$delegate = LazyKt.lazy(new BidTrackerInitializer());
        final class PrivacyStoreInitializer extends Lambda implements Function0 {
            public PrivacyStoreInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context applicationContext = DependencyContainer.this.getContextRef().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                return new PrivacyStore(applicationContext);
            }
        }
        this.storage$delegate = LazyKt.lazy(new PrivacyStoreInitializer());
        final class MediationEventTrackerInitializer extends Lambda implements Function0 {
            public MediationEventTrackerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Builds the chain in order: AnalyticsEvent2.Factory for event contents, a direct
                // EventSender over a PayloadSender, a QueuingEventSender around it, then the
                // analytics tracker and start handler on the queue, and last the
                // MediationEventTracker that receives them all.
                DependencyContainer dependencies = DependencyContainer.this;
                Context applicationContext = dependencies.getContextRef().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                // These reads build DataHolder, TrackingIdsUtils and the session manager with its
                // storage before any event factory exists.
                AnalyticsEvent2.Factory eventBuilder = new AnalyticsEvent2.Factory(applicationContext, (DataHolder) dependencies.deviceIdProvider$delegate.getValue(), dependencies.getUtilsHelper(), dependencies.getDeviceState(),
                        (UserSessionManager) dependencies.userSessionManager$delegate.getValue());
                ScheduledThreadPoolExecutor executor = dependencies.getExecutorService();
                // Fails fast with an exception on a null executor, before any sender is built.
                Intrinsics.checkNotNullParameter(executor, "executorService");
                EventSender eventSender1;
                // eventSender1 and eventSender2 name one object: the tracker receives it directly
                // while the queuing sender wraps it, so both routes end in the same PayloadSender.
                EventSender eventSender2 = eventSender1 = new EventSender(new PayloadSender(executor));
                // Reuses the pool executor and the ContextExecutor cached in
                // eventSenderFactory$delegate, the same one later handed to the tracker.
                QueuingEventSender queuingEventSender = new QueuingEventSender(eventSender2, dependencies.getExecutorService(), (PausableTask.ContextExecutor) dependencies.eventSenderFactory$delegate.getValue());
                Intrinsics.checkNotNullParameter(queuingEventSender, "queuingEventSender");
                // Analytics events go through the queuing sender, not the direct one.
                AnalyticsEventTracker analyticsTracker = new AnalyticsEventTracker(queuingEventSender, new AdapterStub());
                AdRequestParams adRequestParams = new AdRequestParams(applicationContext, (IdUtils) dependencies.advertisingIdProvider.getValue(), dependencies.getAppInfo(), dependencies.getDeviceState(), (Utils) dependencies.utils$delegate.getValue(),
                        dependencies.getMuteController());
                // Shares the DataHolder, the queuing sender and InstallMetricsManager with the
                // tracker built below.
                StartEventResponseHandler startHandler = new StartEventResponseHandler((DataHolder) dependencies.deviceIdProvider$delegate.getValue(), queuingEventSender, (InstallMetricsManager) dependencies.networkConfigs$delegate.getValue());
                FetchCompletion fetchCompletion = new FetchCompletion(applicationContext, dependencies.getExecutorService());
                MapBackedPrivacyProvider.PrivacyInfoBuilder privacyBuilder = new MapBackedPrivacyProvider.PrivacyInfoBuilder(dependencies.getPrivacyStore());
                // None of the delegates read here, clockCache, configManager$delegate with the
                // mute controller and state, networkConfigs$delegate and
                // deviceIdProvider$delegate, reads getPipeline, which keeps this chain free of
                // cycles.
                return new MediationEventTracker(eventBuilder, privacyBuilder, dependencies.getExecutorService(), dependencies.getUtilsHelper(), dependencies.getAppInfo(), eventSender1, analyticsTracker, startHandler, adRequestParams, (PausableTask.ContextExecutor) dependencies.eventSenderFactory$delegate.getValue(),
                        dependencies.getDeviceState(), fetchCompletion, (InstallMetricsManager) dependencies.networkConfigs$delegate.getValue(), (ClockCache) dependencies.clockCache.getValue(), (AutoRequestController) dependencies.configManager$delegate.getValue(),
                        (DataHolder) dependencies.deviceIdProvider$delegate.getValue(), dependencies.getMuteController());
            }
        }
        this.pipeline$delegate = LazyKt.lazy(new MediationEventTrackerInitializer());
        final class FetchResultFactoryInitializer extends Lambda implements Function0 {
            public FetchResultFactoryInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new FetchResult.FetchResultFactory(DependencyContainer.this.getUtilsHelper());
            }
        }
        this.fetchResultFactory = LazyKt.lazy(new FetchResultFactoryInitializer());
        final class BannerControllerInitializer extends Lambda implements Function0 {
            public BannerControllerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                DependencyContainer dependencies = DependencyContainer.this;
                AdEvents events = dependencies.sessionHolder;
                MediationEventTracker tracker = dependencies.getPipeline();
                ScheduledThreadPoolExecutor executor = DependencyContainer.this.getExecutorService();
                Object value = DependencyContainer.this.mainThreadExecutor.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "<get-mainThreadExecutorService>(...)");
                MainThreadExecutor mainExecutor = (MainThreadExecutor) value;
                DisplayHelper displayHelper = DependencyContainer.this.getAppInfo();
                return new BannerController(events, tracker, executor, mainExecutor, displayHelper);
            }
        }
        this.bannerController = LazyKt.lazy(new BannerControllerInitializer());
        final class DataHolderInitializer extends Lambda implements Function0 {
            public DataHolderInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Reading getDeviceState here also builds TrackingIdsUtils and the clock helper on
                // first use.
                return new DataHolder(DependencyContainer.this.getDeviceState());
            }
        }
        this.deviceIdProvider$delegate = LazyKt.lazy(new DataHolderInitializer());
        final class UrlParametersProviderInitializer extends Lambda implements Function0 {
            public UrlParametersProviderInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new UrlParametersProvider(DependencyContainer.this.getMuteController(), (Utils) DependencyContainer.this.utils$delegate.getValue(), (DataHolder) DependencyContainer.this.deviceIdProvider$delegate.getValue(),
                        DependencyContainer.this.getAppInfo(), (IdUtils) DependencyContainer.this.advertisingIdProvider.getValue(), DependencyContainer.this.getPrivacyStore(), DependencyContainer.this.getDeviceState());
            }
        }
        this.urlParametersProvider = LazyKt.lazy(new UrlParametersProviderInitializer());
        final class VersionInfoInitializer extends Lambda implements Function0 {
            public VersionInfoInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                String appVersion;
                // Without an application context the version falls back to "0" instead of failing
                // a null check; for example, a first read before the context is set caches
                // VersionInfo("0") for the container's lifetime.
                if (DependencyContainer.this.getContextRef().getApplicationContext() != null) {
                    Context applicationContext = DependencyContainer.this.getContextRef().getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                    appVersion = AppVersions.getAppVersion(applicationContext);
                } else {
                    appVersion = "0";
                }
                return new VersionInfo(appVersion);
            }
        }
        this.advertisingId$delegate = LazyKt.lazy(new VersionInfoInitializer());
        final class InstallMetricsManagerInitializer extends Lambda implements Function0 {
            public InstallMetricsManagerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context applicationContext = DependencyContainer.this.getContextRef().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                // Install metrics take the VersionInfo cached above, so they carry "0" if it was
                // built without a context.
                VersionInfo value = (VersionInfo) DependencyContainer.this.advertisingId$delegate.getValue();
                InstallMetricsSource source = new InstallMetricsSource(applicationContext, value);
                Utils.ClockHelper helper = DependencyContainer.this.getUtilsHelper();
                return new InstallMetricsManager(source, helper);
            }
        }
        this.networkConfigs$delegate = LazyKt.lazy(new InstallMetricsManagerInitializer());
        final class MediationManagerInitializer extends Lambda implements Function0 {
            public MediationManagerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                DependencyContainer dependencies = DependencyContainer.this;
                // Reads most delegates in turn, including the pipeline, AdapterPool,
                // PlacementsHandler and ExpirationTimerRegistry. None of those may depend back on
                // mediationManager.
                MediationManager manager = new MediationManager(dependencies.getExecutorService(), dependencies.getContextRef(), dependencies.sessionHolder, dependencies.getUtilsHelper(), dependencies.getPipeline(), (AutoRequestController) dependencies.configManager$delegate.getValue(), (MediationStartTracker) dependencies.fetchExecutor$delegate.getValue(), (FairBidState) dependencies.fairBidState.getValue(), (BannerController) dependencies.bannerController.getValue(), (AdapterPool) dependencies.adapterPool.getValue(), (MediationConfig) dependencies.mediationConfig.getValue(), (UserSessionTracker) dependencies.userSessionTracker.getValue(), dependencies.getPrivacyStore(), (ImpressionsStore) dependencies.contextWrapper$delegate.getValue(), (PlacementsHandler) dependencies.placementsHandler.getValue(), (ExpirationTimerRegistry) dependencies.taskRunner$delegate.getValue());
                // The app's and the Test Suite's listeners (ListenerHolder) hear the manager's ad
                // events through one forwarder per ad type.
                AutoRequestController autoRequest = manager.autoRequestController;
                MainThreadExecutor uiExecutor = (MainThreadExecutor) dependencies.mainThreadExecutor.getValue();
                ClockCache closeTimes = (ClockCache) dependencies.clockCache.getValue();
                ListenerHolder listeners = (ListenerHolder) dependencies.listenerHandler.getValue();
                // The interstitial and rewarded forwarders take the same six arguments; the banner
                // listener needs only the auto-request controller, the main-thread executor and
                // the listeners.
                manager.adEvents.events.addListener(new InterstitialEventForwarder(autoRequest, manager.executorService, uiExecutor, closeTimes, manager.userSessionTracker, listeners), manager.executorService);
                manager.adEvents.events.addListener(new RewardedAdEventForwarder(autoRequest, manager.executorService, uiExecutor, closeTimes, manager.userSessionTracker, listeners), manager.executorService);
                manager.adEvents.events.addListener(new BannerEventListener2(autoRequest, uiExecutor, listeners), manager.executorService);
                // Auto-requests follow the placements' ad units and wait while the app is in the
                // background; the restarter brings back those stopped by an ad left on screen.
                autoRequest.placementsHandler = manager.placementsHandler;
                manager.contextReference.backgroundSignal.listeners.add(autoRequest);
                // The cast needs getApplicationContext() to return an Application instance, which
                // the Android application context normally is.
                new AdRequestRestarter(autoRequest, manager.executorService).register((Application) manager.contextReference.getApplicationContext(), manager.contextReference, manager.adEvents);
                // Returning only after all wiring means the lazy caches a fully connected manager
                // and the registrations happen once per container.
                return manager;
            }
        }
        this.mediationManager = LazyKt.lazy(new MediationManagerInitializer());
        final class AutoRequestControllerInitializer extends Lambda implements Function0 {
            public AutoRequestControllerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // autoRequestingEnabled is read from the MuteController when this controller is
                // first built.
                return new AutoRequestController(DependencyContainer.this.getMuteController().autoRequestingEnabled, DependencyContainer.this.getExecutorService());
            }
        }
        this.configManager$delegate = LazyKt.lazy(new AutoRequestControllerInitializer());
        final class FairBidStateInitializer extends Lambda implements Function0 {
            public FairBidStateInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Reads only sdkVersion$delegate and utils$delegate, so the state sits at the
                // bottom of the mute-controller chain.
                return new FairBidState((SdkVersionCheck) DependencyContainer.this.sdkVersion$delegate.getValue(), (Utils) DependencyContainer.this.utils$delegate.getValue());
            }
        }
        this.fairBidState = LazyKt.lazy(new FairBidStateInitializer());
        final class TestSuiteLauncherInitializer extends Lambda implements Function0 {
            public TestSuiteLauncherInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new TestSuiteLauncher((VersionInfo) DependencyContainer.this.advertisingId$delegate.getValue());
            }
        }
        this.testSuiteLauncher = LazyKt.lazy(new TestSuiteLauncherInitializer());
        final class ClockCacheInitializer extends Lambda implements Function0 {
            public ClockCacheInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new ClockCache(DependencyContainer.this.getUtilsHelper());
            }
        }
        this.clockCache = LazyKt.lazy(new ClockCacheInitializer());
        final class UserSessionManagerInitializer extends Lambda implements Function0 {
            public UserSessionManagerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                UserSessionStorage.Companion companion = UserSessionStorage.Companion;
                Context applicationContext = DependencyContainer.this.getContextRef().getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "contextRef.applicationContext");
                // Session data lives in the SharedPreferences that
                // UserSessionStorage.Companion.sharedPrefs returns for this application context.
                SharedPreferences preferences = companion.sharedPrefs(applicationContext);
                UserSessionStorage storage = new UserSessionStorage(preferences);
                Utils.ClockHelper helper = DependencyContainer.this.getUtilsHelper();
                return new UserSessionManager(storage, helper);
            }
        }
        this.userSessionManager$delegate = LazyKt.lazy(new UserSessionManagerInitializer());
        final class UserSessionTrackerInitializer extends Lambda implements Function0 {
            public UserSessionTrackerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Both getValue calls return the same cached UserSessionManager, so the tracker
                // gets that manager together with its storage.
                return new UserSessionTracker(DependencyContainer.this.getExecutorService(), DependencyContainer.this.getUtilsHelper(), (UserSessionManager) DependencyContainer.this.userSessionManager$delegate.getValue(), ((UserSessionManager) DependencyContainer.this.userSessionManager$delegate.getValue()).getStorage());
            }
        }
        this.userSessionTracker = LazyKt.lazy(new UserSessionTrackerInitializer());
        final class AdapterPoolInitializer extends Lambda implements Function0 {
            public AdapterPoolInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ContextReference reference = DependencyContainer.this.getContextRef();
                ScheduledThreadPoolExecutor executor = DependencyContainer.this.getExecutorService();
                Object value = DependencyContainer.this.mainThreadExecutor.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "<get-mainThreadExecutorService>(...)");
                MainThreadExecutor mainExecutor = (MainThreadExecutor) value;
                // A new LocationProvider is made here rather than cached in a delegate, so the
                // AdapterPool holds the only one this class creates.
                LocationProvider provider = new LocationProvider();
                Utils.ClockHelper helper = DependencyContainer.this.getUtilsHelper();
                FetchResult.FetchResultFactory factory = (FetchResult.FetchResultFactory) DependencyContainer.this.fetchResultFactory.getValue();
                DisplayHelper displayHelper = DependencyContainer.this.getAppInfo();
                MediationStartTracker startTracker = (MediationStartTracker) DependencyContainer.this.fetchExecutor$delegate.getValue();
                BidTracker bidTracker = (BidTracker) DependencyContainer.this.bidTracker$delegate.getValue();
                Utils utilsValue = (Utils) DependencyContainer.this.utils$delegate.getValue();
                PlayServicesChecker checker = (PlayServicesChecker) DependencyContainer.this.playServicesChecker.getValue();
                MediationConfig config = (MediationConfig) DependencyContainer.this.mediationConfig.getValue();
                MuteController muteController = DependencyContainer.this.getMuteController();
                // AdapterPool needs fetchExecutor$delegate and bidTracker$delegate, which both
                // need the pipeline. The pipeline therefore must not reach adapterPool.
                return new AdapterPool(reference, executor, mainExecutor, provider, helper, factory, displayHelper, startTracker, bidTracker, utilsValue, checker, config, muteController);
            }
        }
        this.adapterPool = LazyKt.lazy(new AdapterPoolInitializer());
        this.mediationConfig = LazyKt.lazy(MediationConfigProvider.INSTANCE);
        this.sessionHolder = new AdEvents();
        final class ImpressionsStoreInitializer extends Lambda implements Function0 {
            public ImpressionsStoreInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new ImpressionsStore(DependencyContainer.this.getContextRef().getApplicationContext());
            }
        }
        this.contextWrapper$delegate = LazyKt.lazy(new ImpressionsStoreInitializer());
        final class PlacementsHandlerInitializer extends Lambda implements Function0 {
            public PlacementsHandlerInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Depends on placementLoader$delegate, which needs adapterPool and
                // taskRunner$delegate. All of them are assigned before this constructor returns.
                return new PlacementsHandler((MediationConfig) DependencyContainer.this.mediationConfig.getValue(), (AdapterPool) DependencyContainer.this.adapterPool.getValue(), (ImpressionsStore) DependencyContainer.this.contextWrapper$delegate.getValue(), DependencyContainer.this.getExecutorService(), DependencyContainer.this.getPipeline(), DependencyContainer.this.getUtilsHelper(), (ClockCache) DependencyContainer.this.clockCache.getValue(), (IdUtils) DependencyContainer.this.advertisingIdProvider.getValue(), DependencyContainer.this.getDeviceState(), DependencyContainer.this.getPrivacyStore(), DependencyContainer.this.getAppInfo(), (FetchResult.FetchResultFactory) DependencyContainer.this.fetchResultFactory.getValue(), (MediationDependencies) DependencyContainer.this.placementLoader$delegate.getValue());
            }
        }
        this.placementsHandler = LazyKt.lazy(new PlacementsHandlerInitializer());
        final class MediationDependenciesInitializer extends Lambda implements Function0 {
            public MediationDependenciesInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Reads the same adapterPool and taskRunner$delegate that
                // PlacementsHandler and MediationManager use.
                return new MediationDependencies((MediationConfig) DependencyContainer.this.mediationConfig.getValue(), (AdapterPool) DependencyContainer.this.adapterPool.getValue(), DependencyContainer.this.getExecutorService(), DependencyContainer.this.getPipeline(), DependencyContainer.this.getUtilsHelper(), (IdUtils) DependencyContainer.this.advertisingIdProvider.getValue(), DependencyContainer.this.getDeviceState(), DependencyContainer.this.getPrivacyStore(), DependencyContainer.this.getAppInfo(), (FetchResult.FetchResultFactory) DependencyContainer.this.fetchResultFactory.getValue(), (ExpirationTimerRegistry) DependencyContainer.this.taskRunner$delegate.getValue());
            }
        }
        this.placementLoader$delegate = LazyKt.lazy(new MediationDependenciesInitializer());
        this.hlComponent$delegate = LazyKt.lazy(ComponentProvider.INSTANCE);
        final class ExpirationTimerRegistryInitializer extends Lambda implements Function0 {
            public ExpirationTimerRegistryInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new ExpirationTimerRegistry(DependencyContainer.this.getExecutorService(), DependencyContainer.this.getUtilsHelper());
            }
        }
        this.taskRunner$delegate = LazyKt.lazy(new ExpirationTimerRegistryInitializer());
        this.adapterStatusRepository = LazyKt.lazy(AdapterStatusRepositoryProvider.INSTANCE);
        final class ListenerHolderInitializer extends Lambda implements Function0 {
            public ListenerHolderInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // One ListenerHolder per container; the MediationManager initializer passes this
                // same holder to all three forwarders.
                return new ListenerHolder();
            }
        }
        this.listenerHandler = LazyKt.lazy(new ListenerHolderInitializer());
    }

    /**
     * Each getter reads one delegate and casts it; the first call runs the initializer, later
     * calls return the cached object.
     */
    public final Utils.ClockHelper getUtilsHelper() {
        return (Utils.ClockHelper) this.utilsHelper$delegate.getValue();
    }

    public final TrackingIdsUtils getDeviceState() {
        return (TrackingIdsUtils) this.deviceState$delegate.getValue();
    }

    public final PrivacyStore getPrivacyStore() {
        return (PrivacyStore) this.storage$delegate.getValue();
    }

    public final DisplayHelper getAppInfo() {
        return (DisplayHelper) this.appInfo$delegate.getValue();
    }

    public final ScheduledThreadPoolExecutor getExecutorService() {
        Object value = this.executorService$delegate.getValue();
        // Among the getters, only this one null-checks its value, turning a null from
        // ExecutorPool.getInstance() into an immediate exception that names the getter.
        Intrinsics.checkNotNullExpressionValue(value, "<get-executorService>(...)");
        return (ScheduledThreadPoolExecutor) value;
    }

    public final MuteController getMuteController() {
        return (MuteController) this.muteController$delegate.getValue();
    }

    /**
     * ContextReferenceProvider reads no other delegate, so this getter never starts a dependency
     * chain.
     */
    public final ContextReference getContextRef() {
        return (ContextReference) this.contextRef$delegate.getValue();
    }

    /**
     * The first call builds the whole event chain, including DataHolder, the session manager,
     * install metrics and the auto-request controller.
     */
    public final MediationEventTracker getPipeline() {
        return (MediationEventTracker) this.pipeline$delegate.getValue();
    }

}
