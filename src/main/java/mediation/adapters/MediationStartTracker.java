/*
 * Relays mediation start progress to a publisher listener and to analytics. A FairBidListener held
 * through fairBidListenerHolder receives the overall started and failed-to-start calls. Whenever
 * that listener changes, the same object is copied into mediationStartedListener, which receives
 * the per-network start results. Each per-network method first records an analytics event through
 * the reporter's blocking sender, then posts the listener call to the main thread executor.
 * Listener calls are skipped when no listener is set, and a start failure is delivered at most
 * once per tracker.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.FairBidListener;
import com.fyber.fairbid.ads.mediation.MediatedNetwork;
import com.fyber.fairbid.ads.mediation.MediatedNetworkKt;
import com.fyber.fairbid.ads.mediation.MediationStartedListener;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import a9.h_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.a_2;
import kotlin.properties.b_2;

import t8.o_2;
import t8.z_2;

import y8.i_2;

public final class MediationStartTracker {

    public final MainThreadExecutor mainThreadExecutor;
    public final MediationEventTracker reporter;

    /**
     * Kept in step with the holder's value by afterChange below; the per-network methods read this
     * field directly instead of going through the holder.
     */
    public MediationStartedListener mediationStartedListener;

    public final b_2 fairBidListenerHolder;

    /**
     * Starts false, and the first reportMediationFailure call flips it, making that call the only
     * one that can notify.
     */
    public final AtomicBoolean startFailureReported;

    public MediationStartTracker(
            MainThreadExecutor mainThreadExecutorService,
            MediationEventTracker reporter
    ) {
        Intrinsics.checkNotNullParameter(mainThreadExecutorService, "mainThreadExecutorService");
        Intrinsics.checkNotNullParameter(reporter, "reporter");
        mainThreadExecutor = mainThreadExecutorService;
        this.reporter = reporter;

        startFailureReported = new AtomicBoolean(false);

        a_2 delegates = a_2.a;
        Object initialValue = null;
        // Only afterChange is overridden: the old value is cast but not used, and the new value,
        // which may be null, replaces mediationStartedListener.
        this.fairBidListenerHolder = new b_2(initialValue) {
            @Override
            public final void afterChange(
                i_2 property,
                Object oldValue,
                Object newValue
            ) {
                Intrinsics.checkNotNullParameter(property, "property");
                FairBidListener newListener = (FairBidListener) newValue;
                FairBidListener oldListener = (FairBidListener) oldValue;

                MediationStartTracker.this.mediationStartedListener = newListener;
            }
        };
    }

    /**
     * Single property descriptor, passed as the second argument of every getValue call on the
     * holder in this class.
     */
    public static final i_2<Object>[] listenerProperties;
    static {
        listenerProperties = new i_2[] {
            z_2.d(
                new o_2(
                    MediationStartTracker.class,
                    "fairBidListener",
                    "getFairBidListener()Lcom/fyber/fairbid/ads/FairBidListener;",
                    0
                )
            )
        };
    }

    public final void dispatchMediationStarted() {
        // The listener is read once into a local, so the posted task calls the listener that was
        // set at dispatch time even if it changes later.
        FairBidListener listener =
                (FairBidListener) this.fairBidListenerHolder.getValue(
                        this,
                        listenerProperties[0]
                );
        if (listener != null) {
            mainThreadExecutor.submit(
                () -> listener.mediationStarted(),
                true
            );
        }
    }

    public final void reportMediationFailure(int errorCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // compareAndSet lets only the first caller through, even across threads; any later call,
        // with or without a listener set, does nothing.
        if (this.startFailureReported.compareAndSet(false, true)) {
            FairBidListener listener =
                    (FairBidListener) this.fairBidListenerHolder.getValue(
                            this,
                            listenerProperties[0]
                    );
            if (listener != null) {
                // The arguments reach the listener as message then code, the reverse of this
                // method's parameter order.
                mainThreadExecutor.submit(
                    () -> listener.mediationFailedToStart(errorMessage, errorCode),
                    true
                );
            }
        }
    }

    public final void onAdapterStarted(NetworkAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");

        // The analytics event is tracked for every adapter, including the marketplace one that the
        // listener check below excludes.
        MediationEventTracker mediationEventTracker = this.reporter;
        String canonicalName = adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
        mediationEventTracker.getClass();
        Intrinsics.checkNotNullParameter(canonicalName, "networkName");

        AnalyticsEvent2 event =
                mediationEventTracker.eventFactory.create(EventId.ADAPTER_START_SUCCESS);
        // details carries the canonical network name, which NetworkNameExtras exposes under
        // network_name.
        event.details = new NetworkNameExtras(canonicalName);
        AnalyticsEventTracker sender = mediationEventTracker.blockingEventSender;
        sender.getClass();
        Intrinsics.checkNotNullParameter(event, "event");
        sender.trackEvent(event, false);

        String canonicalName1 = adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName1, "adapter.canonicalName");
        // The marketplace network is not reported to the started listener
        if (!h_2.s(Network.FYBERMARKETPLACE.getCanonicalName(), canonicalName1, true)) {
            // The listener is read once, so a change made between the null check and the posted
            // call cannot swap it.
            MediationStartedListener listener = this.mediationStartedListener;
            if (listener != null) {
                // The listener sees the marketing name and version, not the canonical name used
                // for analytics.
                mainThreadExecutor.submit(
                    () -> listener.onNetworkStarted(
                        new MediatedNetwork(adapter.getMarketingName(), adapter.getMarketingVersion())
                    ),
                    true
                );
            }
        }
    }

    public final void onAdapterStartFailed(NetworkAdapter adapter, AdapterErrorCode reason) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(reason, "reason");

        MediationEventTracker mediationEventTracker = this.reporter;
        String canonicalName = adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName, "adapter.canonicalName");
        mediationEventTracker.getClass();
        Intrinsics.checkNotNullParameter(canonicalName, "networkName");
        Intrinsics.checkNotNullParameter(reason, "reason");

        AnalyticsEvent2 event =
                mediationEventTracker.eventFactory.create(EventId.ADAPTER_START_FAILURE);

        String description = reason.description;
        String key = "error_message";
        Intrinsics.checkNotNullParameter(key, "key");
        // The failure reason's description goes into extras as error_message, alongside the
        // network name details.
        event.extras.put(key, description);

        event.details = new NetworkNameExtras(canonicalName);
        AnalyticsEventTracker sender = mediationEventTracker.blockingEventSender;
        sender.getClass();
        Intrinsics.checkNotNullParameter(event, "event");
        sender.trackEvent(event, false);

        String canonicalName1 = adapter.getCanonicalName();
        Intrinsics.checkNotNullExpressionValue(canonicalName1, "adapter.canonicalName");
        if (!h_2.s(Network.FYBERMARKETPLACE.getCanonicalName(), canonicalName1, true)) {
            MediationStartedListener listener = this.mediationStartedListener;
            if (listener != null) {
                // A version is reported only for on-board adapters; otherwise null is passed.
                String version = adapter.isOnBoard() ?
                        adapter.getMarketingVersion() :
                        null;

                mainThreadExecutor.submit(
                    () -> listener.onNetworkFailedToStart(
                        new MediatedNetwork(adapter.getMarketingName(), version),
                        reason.description
                    ),
                    true
                );
            }
        }
    }

    public final void onAdapterNotFound(String network) {
        // The reason is fixed to ADAPTER_NOT_FOUND because the caller supplies only a network
        // name.
        AdapterErrorCode reason = AdapterErrorCode.ADAPTER_NOT_FOUND;
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(reason, "reason");

        MediationEventTracker mediationEventTracker = this.reporter;
        mediationEventTracker.getClass();
        Intrinsics.checkNotNullParameter(network, "networkName");
        Intrinsics.checkNotNullParameter(reason, "reason");

        AnalyticsEvent2 event =
                mediationEventTracker.eventFactory.create(EventId.ADAPTER_START_FAILURE);

        String key = "error_message";
        Intrinsics.checkNotNullParameter(key, "key");
        // The extras hold the literal message Adapter not found, while the listener below receives
        // reason.description.
        event.extras.put(key, "Adapter not found");

        event.details = new NetworkNameExtras(network);

        // Unlike the two methods above, sending goes through EventDispatcher.dispatch with the
        // blocking sender, the event and false.
        EventDispatcher.dispatch(
                mediationEventTracker.blockingEventSender,
                event,
                "event",
                event,
                false
        );

        if (!h_2.s(Network.FYBERMARKETPLACE.getCanonicalName(), network, true)) {
            MediationStartedListener listener = this.mediationStartedListener;
            if (listener != null) {
                // The listener gets the network name passed through renamedNetworks and a null
                // version, since there is no adapter to supply one.
                mainThreadExecutor.submit(
                    () -> listener.onNetworkFailedToStart(
                        new MediatedNetwork(
                            MediatedNetworkKt.renamedNetworks(network),
                            null
                        ),
                        reason.description
                    ),
                    true
                );
            }
        }
    }
}
