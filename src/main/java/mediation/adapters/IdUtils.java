package mediation.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.fyber.fairbid.internal.ContextReference;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The device identifiers sent with ad requests: the advertising id, the Amazon device id and the
 * app set id. The advertising id and the app set id are read once, on a background thread that
 * starts with this object; callers wait for them with a time limit.
 */
public final class IdUtils {
    public final ContextReference contextReference;
    public final MuteController startOptions;
    public final FutureTask<AdvertisingIdInfo> advertisingIdFuture;
    public final FutureTask<AppSetIdInfo> appSetIdFuture;
    public final Lazy<String> amazonDeviceId;

    public IdUtils(ContextReference contextReference, MuteController startOptions, Callable<AdvertisingIdInfo> advertisingIdFetcher) {
        this.contextReference = contextReference;
        this.startOptions = startOptions;
        this.advertisingIdFuture = new FutureTask<>(advertisingIdFetcher);
        this.appSetIdFuture = new FutureTask<>(() -> readAppSetId(contextReference.getApplicationContext()));
        // Fire OS keeps its advertising id in the secure settings.
        this.amazonDeviceId = LazyKt.lazy(() -> {
            ContentResolver resolver = contextReference.getApplicationContext().getContentResolver();
            return Settings.Secure.getString(resolver, "advertising_id");
        });
        Thread reader = new Thread(() -> {
            advertisingIdFuture.run();
            appSetIdFuture.run();
        }, "advertising-id-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Waits up to timeoutMillis for the advertising id; 0 only takes one that is already read.
     * Returns null when the advertising id is switched off in the start options, when it could not
     * be read, or when it is not there in time.
     */
    public final AdvertisingIdInfo getAdvertisingIdInfo(long timeoutMillis) {
        if (!startOptions.isEnabled) {
            return null;
        }
        try {
            return advertisingIdFuture.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException | TimeoutException e) {
            return null;
        }
    }

    /**
     * The app set id with app scope: a random id made on the first read and kept in the app's
     * private preferences, so it stays the same for this app until its data is cleared.
     */
    public static AppSetIdInfo readAppSetId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("mediation.app_set", Context.MODE_PRIVATE);
        String id = preferences.getString("app_set_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("app_set_id", id).apply();
        }
        return new AppSetIdInfo(id, "app");
    }

    public static final class AdvertisingIdInfo {
        public final String advertisingId;
        public final boolean limitAdTrackingEnabled;

        public AdvertisingIdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }
    }

    public static final class AppSetIdInfo {
        public final String id;
        public final String scope;

        public AppSetIdInfo(String id, String scope) {
            this.id = id;
            this.scope = scope;
        }
    }
}
