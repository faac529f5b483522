/*
 * Adapts an AppMeasurementSdk to AnalyticsListener through one lazily built, process-wide
 * instance. getInstance creates the SDK once under a class lock. When the config asks for
 * tracking, it also subscribes to DataCollectionEvent so that later flag values reach the shared
 * instance's sdk. logEvent and setUserProperty forward to the sdk only after every a_2 check
 * passes; otherwise the call is dropped silently. registerListener stores at most one listener per
 * origin in listenerMap, and only the "fiam" and "clx" origins produce one.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import events.EventSubscriber;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzdf;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.a_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import core.DataCollectionConfig;
import core.DataCollectionEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMeasurementBridge implements AnalyticsListener {
    /**
     * Holds the single bridge; volatile so the double-checked lock in getInstance hands other
     * threads a fully constructed instance.
     */
    private static volatile AnalyticsListener listeners = null;
    /**
     * Maps origin to its listener object; being a ConcurrentHashMap it accepts neither null keys
     * nor null values.
     */
    final Map<String, Object> listenerMap;
    private final AppMeasurementSdk sdk;

    private AppMeasurementBridge(AppMeasurementSdk appMeasurementSdk) {
        Preconditions.checkNotNull(appMeasurementSdk);
        this.sdk = appMeasurementSdk;
        this.listenerMap = new ConcurrentHashMap();
    }

    @KeepForSdk
    public static AnalyticsListener getInstance(DataCollectionConfig dataCollectionConfig, Context context, EventSubscriber eventSubscriber) {
        Preconditions.checkNotNull(dataCollectionConfig);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventSubscriber);
        // Also requires a non-null application context, not just a non-null context.
        Preconditions.checkNotNull(context.getApplicationContext());
        if (listeners == null) {
            synchronized (AppMeasurementBridge.class) {
                // Checked again under the lock so two threads that both saw null build only one
                // SDK instance.
                if (listeners == null) {
                    Bundle bundle = new Bundle(1);
                    // When tracking is off, no subscription is made and the bundle passed to the
                    // SDK stays empty.
                    if (dataCollectionConfig.shouldTrackDataCollection()) {
                        // Forwards later changes of the data collection flag to the SDK
                        eventSubscriber.subscribe(DataCollectionEvent.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionEvent) event.getPayload()).enabled;
                            // The handler takes the same class lock, so an event delivered on
                            // another thread waits until getInstance has stored the instance;
                            // checkNotNull throws if listeners is still null.
                            synchronized (AppMeasurementBridge.class) {
                                ((AppMeasurementBridge) Preconditions.checkNotNull(listeners)).sdk.zza(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", dataCollectionConfig.isDataCollectionDefaultEnabled());
                    }
                    // The SDK is built from the context and the prepared bundle and wrapped before
                    // being published at the next step.
                    AnalyticsListener analyticsListener = new AppMeasurementBridge(zzdf.zza(context, null, null, null, bundle).zzb());
                    listeners = analyticsListener;
                }
            }
        }
        return listeners;
    }

    /**
     * True only when origin is non-empty and maps to a non-null listener; an empty origin always
     * counts as unregistered.
     */
    private final boolean hasListener(String origin) {
        return (origin.isEmpty() || !this.listenerMap.containsKey(origin) || this.listenerMap.get(origin) == null) ? false : true;
    }

    @Override
    @KeepForSdk
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle is replaced with an empty one so the checks and the sdk always get a
        // Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Checks run in order: origin alone, then name with bundle, then all three; a_2.b runs on
        // the bundle and sdk.logEvent is called only if all three pass.
        if (a_2.g(origin)) {
            if (a_2.c(name, bundle)) {
                if (a_2.e(origin, name, bundle)) {
                    a_2.b(origin, name, bundle);
                    this.sdk.logEvent(origin, name, bundle);
                }
            }
        }
    }

    @Override
    @KeepForSdk
    public void setUserProperty(String origin, String name, Object value) {
        // The property reaches the sdk only when both the origin check and the origin/name check
        // pass.
        if (a_2.g(origin)) {
            if (a_2.d(origin, name)) {
                this.sdk.setUserProperty(origin, name, value);
            }
        }
    }

    @Override
    @KeepForSdk
    public Registration registerListener(String origin, Callback callback) {
        Object listener = null;
        Preconditions.checkNotNull(callback);
        // A second registration for an origin that already has a listener returns null and keeps
        // the first one.
        if (a_2.g(origin) && !hasListener(origin)) {
            AppMeasurementSdk appMeasurementSdk = this.sdk;
            // Any origin other than these two leaves listener null, so nothing is stored and null
            // is returned.
            if ("fiam".equals(origin)) {
                listener = new d_2(appMeasurementSdk, callback);
            } else if ("clx".equals(origin)) {
                listener = new f_2(appMeasurementSdk, callback);
            }
            if (listener == null) {
                return null;
            }
            this.listenerMap.put(origin, listener);
            // The returned Registration is an empty marker holding no reference to the listener;
            // this class never removes entries from listenerMap.
            return new Registration() {
            };
        }
        return null;
    }
}
