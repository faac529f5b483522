package mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.fyber.fairbid.internal.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes the screenshots of shown ads: the pixels of an activity's window, or of the part of a
 * window a view covers, copied with PixelCopy (Android O and up). Capturing blocks the calling
 * thread until the copy is done, so it must not run on the main thread. A failed copy gives null.
 */
public final class ScreenshotCapturer {

    public static final ScreenshotCapturer shared = new ScreenshotCapturer();

    /** How long a capture waits for the copy before it gives up. */
    private static final long COPY_TIMEOUT_MS = 2000L;

    private ScreenshotCapturer() {
    }

    /**
     * The whole window of the activity showing the network's ad. adType is the ad's kind as
     * AdImageReporter numbers it (2 interstitial, 1 rewarded, 0 other); it only names the capture
     * in the log.
     */
    public Bitmap captureActivity(String network, Activity activity, int adType) {
        Window window = activity.getWindow();
        View decorView = window != null ? window.peekDecorView() : null;
        if (decorView == null || decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            Logger.debug("ScreenshotCapturer - " + network + " (ad type " + adType + "): the activity has no laid-out window");
            return null;
        }
        Rect area = new Rect(0, 0, decorView.getWidth(), decorView.getHeight());
        return copy(network, window, area);
    }

    /** The area of its window that the view covers. */
    public Bitmap captureView(String network, View view) {
        Activity activity = findActivity(view.getContext());
        if (activity == null || activity.getWindow() == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            Logger.debug("ScreenshotCapturer - " + network + ": the view is not laid out in an activity's window");
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect area = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return copy(network, activity.getWindow(), area);
    }

    private static Bitmap copy(String network, Window window, Rect area) {
        Bitmap bitmap = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        CountDownLatch done = new CountDownLatch(1);
        AtomicInteger result = new AtomicInteger(PixelCopy.ERROR_UNKNOWN);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The copy is asked for on the main thread, which owns the window's views.
        mainHandler.post(() -> {
            try {
                PixelCopy.request(window, area, bitmap, copyResult -> {
                    result.set(copyResult);
                    done.countDown();
                }, mainHandler);
            } catch (IllegalArgumentException e) {
                // the window has no surface yet, or the area lies outside it
                Logger.debug("ScreenshotCapturer - " + network + ": " + e.getMessage());
                done.countDown();
            }
        });
        try {
            if (!done.await(COPY_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                Logger.debug("ScreenshotCapturer - " + network + ": the copy timed out");
                bitmap.recycle();
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            bitmap.recycle();
            return null;
        }
        if (result.get() != PixelCopy.SUCCESS) {
            Logger.debug("ScreenshotCapturer - " + network + ": the copy failed with code " + result.get());
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
