/*
 * Captures screenshots of shown ads and sends each one, scaled, compressed and Base64-encoded, as
 * an analytics event. Three schedule methods delay the work on the shared executor: the impression
 * path looks up the foreground activity, the click path uses a given activity, and the view path
 * uses a given view. Activity captures hop once more onto the executor through captureActivity
 * before captureActivityAd grabs the bitmap, while view captures go straight to captureView. Both
 * paths end in reportScreenshot, which builds the event from the show request's fill result and
 * the tracker. All four methods that schedule or submit work return early below API level 26.
 */
package mediation.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * All three fields are final and set once in the constructor, and the capture methods keep no
 * other state between calls.
 */
public final class AdImageReporter {

    public final MediationEventTracker analyticsReporter;
    public final ScheduledExecutorService executor;
    public final Utils.ClockHelper clockHelper;

    public AdImageReporter(MediationEventTracker analyticsReporter, ScheduledExecutorService executorService, Utils.ClockHelper clockHelper) {
        this.analyticsReporter = analyticsReporter;
        this.executor = executorService;
        this.clockHelper = clockHelper;
    }

    /**
     * Schedules a screenshot of the foreground activity in [scheduleDelay] milliseconds, on the executor
     *
     * @param contextReference reference used to look up the foreground activity
     */
    public final void scheduleImpressionScreenshot(final ContextReference contextReference, final NetworkAdapter adapter,
                                                   final Constants.AdType type, final ImageFormat screenshotFormat,
                                                   final int quality, final int targetSize,
                                                   final ShowRequest placementShow, long scheduleDelay) {
        // The trigger is fixed to impression here, while the view path takes its trigger from the
        // caller.
        final EventType screenshotTrigger = EventType.IMPRESSION;
        // Below API level 26 nothing is scheduled and no event is sent.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
            return;
        }
        // The lambda keeps contextReference rather than an activity, so the foreground activity is
        // resolved only when the delay ends (for example, 500 ms later), not at call time.
        executor.schedule(
                (Runnable) () -> captureForegroundActivity(contextReference, AdImageReporter.this, adapter, type,
                        screenshotFormat, quality, targetSize,
                        screenshotTrigger, placementShow),
                scheduleDelay,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Schedules a screenshot of the provided activity in [scheduleDelay] milliseconds
     */
    public final void scheduleClickScreenshot(final Activity activity, final NetworkAdapter adapter,
                                              final Constants.AdType adType, final ImageFormat screenshotFormat,
                                              final int quality, final int targetSize,
                                              final ShowRequest placementShow, long scheduleDelay) {
        final EventType screenshotTrigger = EventType.CLICK;
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
            return;
        }
        // Unlike the impression path, the activity is fixed at call time, so the capture uses it
        // even if another activity is in front when the delay ends.
        executor.schedule(
                (Runnable) () -> runCapture(AdImageReporter.this, activity, adapter, adType,
                        screenshotFormat, quality, targetSize, screenshotTrigger, placementShow),
                scheduleDelay,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Schedules a screenshot of the provided view in [scheduleDelay] milliseconds
     */
    public final void scheduleViewScreenshot(final NetworkAdapter adapter, final View view, final ImageFormat screenshotFormat,
                                             final int quality, final int targetSize, final EventType screenshotTrigger,
                                             final ShowRequest placementShow, long scheduleDelay) {
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
            return;
        }
        // The view goes straight to captureView on the executor thread, with no second hop through
        // captureActivity.
        executor.schedule(
                (Runnable) () -> captureView(adapter, view, AdImageReporter.this, targetSize, quality,
                        screenshotFormat, screenshotTrigger, placementShow),
                scheduleDelay,
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Looks up the foreground activity from [contextReference] and triggers its screenshot
     */
    public static final void captureForegroundActivity(ContextReference contextReference, AdImageReporter adImageReporter,
                                                       NetworkAdapter adapter, Constants.AdType adType,
                                                       ImageFormat screenshotFormat, int quality,
                                                       int targetSize, EventType screenshotTrigger,
                                                       ShowRequest placementShow) {
        // A null foreground activity ends the task without a capture or an event.
        Activity activity = contextReference.getForegroundActivity();
        if (activity == null) {
            return;
        }
        adImageReporter.captureActivity(activity, adapter, adType, screenshotFormat, quality, targetSize, screenshotTrigger,
                placementShow);
    }

    /**
     * Triggers the screenshot of the given activity
     */
    public static final void runCapture(AdImageReporter adImageReporter, Activity activity, NetworkAdapter adapter, Constants.AdType adType,
                                        ImageFormat screenshotFormat, int quality, int targetSize, EventType screenshotTrigger, ShowRequest placementShow) {
        // Serves as the static target of the click lambda and adds no checks of its own.
        adImageReporter.captureActivity(activity, adapter, adType, screenshotFormat, quality, targetSize, screenshotTrigger, placementShow);
    }

    /**
     * Runs the activity screenshot on the executor
     */
    public final void captureActivity(Activity activity, NetworkAdapter adapter, Constants.AdType adType, ImageFormat screenshotFormat,
                                      final int quality, final int targetSize, EventType screenshotTrigger, ShowRequest placementShow) {
        // Repeated here because the public static helpers can reach this method without passing
        // through a schedule method's API check.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.debug("AdImageReporter - Unable to take the pic; the OS is below Android O");
            return;
        }
        // Submits a second task to the same executor, so a scheduled activity capture runs as two
        // tasks, and other queued tasks may run between them.
        executor.execute(
                (Runnable) () -> captureActivityAd(adapter, activity, AdImageReporter.this, adType,
                        targetSize, quality, screenshotFormat, screenshotTrigger, placementShow)
        );
    }

    /**
     * Captures the activity and reports the screenshot
     */
    public static final void captureActivityAd(NetworkAdapter adapter, Activity activity, AdImageReporter adImageReporter, Constants.AdType adType,
                                               final int targetSize, final int quality, ImageFormat screenshotFormat, EventType screenshotTrigger, ShowRequest placementShow) {
        Bitmap screenshot;
        String adImgContent;
        ScreenshotCapturer screenshotLog = ScreenshotCapturer.shared;
        String network = adapter.getMarketingName();
        int adImgType;
        // Maps the ad type to the number passed to captureActivity: INTERSTITIAL gives 2, REWARDED
        // gives 1, and any other type, such as BANNER, gives 0.
        switch (adType) {
            case INTERSTITIAL:
                adImgType = 2;
                break;
            case REWARDED:
                adImgType = 1;
                break;
            default:
                adImgType = 0;
                break;
        }
        screenshot = ScreenshotCapturer.shared.captureActivity(network, activity, adImgType);
        // A null bitmap means no capture was made, so no event is sent.
        if (screenshot == null) {
            return;
        }

        // Report generated screenshot to the analytics
        adImgContent = adapter.getMarketingVersion();
        // The adapter's marketing version, not its name, is what reaches reportScreenshot as the
        // version string for the network info.
        adImageReporter.reportScreenshot(screenshot, targetSize, quality, screenshotFormat, adImgContent,
                screenshotTrigger, placementShow);
    }

    /**
     * Captures the view and reports the screenshot
     */
    public static final void captureView(NetworkAdapter adapter, View view, AdImageReporter adImageReporter, final int targetSize,
                                         final int quality, ImageFormat screenshotFormat, EventType screenshotTrigger, ShowRequest placementShow) {
        Bitmap screenshot;
        String adImgContent;
        ScreenshotCapturer screenshotLog = ScreenshotCapturer.shared;
        String network = adapter.getMarketingName();
        // No ad-type number is passed for views, unlike the activity path.
        screenshot = ScreenshotCapturer.shared.captureView(network, view);
        if (screenshot == null) {
            return;
        }

        // Report generated screenshot to the analytics
        adImgContent = adapter.getMarketingVersion();
        adImageReporter.reportScreenshot(screenshot, targetSize, quality, screenshotFormat, adImgContent,
                screenshotTrigger, placementShow);
    }

    /**
     * Scales the screenshot so that its shorter side is [targetSize] (unless it is 0),
     * encodes it as Base64 and sends it as an analytics event
     */
    public final void reportScreenshot(Bitmap srcBitmap, int targetSize, int quality, ImageFormat screenshotFormat, String imgVerString,
                                       EventType screenshotTrigger, ShowRequest placementShow) {
        Bitmap scaledBitmap = srcBitmap;

        // The scaling keeps the aspect ratio by matching the shorter side to targetSize. For
        // example, a 1000x1500 bitmap with targetSize 300 gives a ratio of 0.3 and a 300x450
        // result. A targetSize above the shorter side enlarges the image, and 0 leaves it as it
        // is.
        if (targetSize != 0) {
            double f = targetSize;
            double dimension = Math.min(srcBitmap.getWidth(), srcBitmap.getHeight());
            double ratio = f / dimension;
            // The int casts truncate toward zero, so a height of 1555 at ratio 0.3 becomes 466,
            // not 467.
            scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, (int) ((double) srcBitmap.getWidth() * ratio),
                    (int) ((double) srcBitmap.getHeight() * ratio), true);
        }

        final Bitmap bitmap = scaledBitmap;
        // The quality goes through x8.g_2.f with bounds 0 and 100 before compression. This value,
        // not the raw argument, is what the event reports for formats other than PNG.
        int minQuality = x8.g_2.f(quality, 0, 100);
        byte[] byteArray;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            Bitmap.CompressFormat compressFormat = screenshotFormat.compressFormat;
            bitmap.compress(compressFormat, x8.g_2.f(minQuality, 0, 100), baos);
            // The bitmap is recycled right after compression. When targetSize is 0 this is the
            // caller's srcBitmap itself, which can no longer be used afterwards.
            bitmap.recycle();
            Base64.Encoder encoder = Base64.getEncoder();
            // The basic java.util encoder is applied to the whole compressed byte array, so the
            // event carries the complete image as one string.
            byteArray = encoder.encode(baos.toByteArray());
        } catch (Throwable error) {
            // Any failure propagates out of the executor task, after q8.b_2.a has received the
            // stream and the error in the finally block.
            try {
                throw error;
            } finally {
                q8.b_2.a(baos, error);
            }
        }
        // On success, the same helper gets the stream with a null error.
        q8.b_2.a(baos, null);
        String imgBase64 = new String(byteArray, a9.d_2.b);
        // Latency is the wall-clock time since the show request's timestamp, read through its
        // first delegated property. A show stamped at 10,000 ms and reported at 12,500 ms gives
        // 2,500, which includes the schedule delay.
        long imgLatency = System.currentTimeMillis()
                - ((Number) placementShow.timestampDelegate.getValue(placementShow, ShowRequest.delegatedProperties[0])).longValue();

        MediationEventTracker reporter = analyticsReporter;
        AnalyticsEvent2 event = reporter.eventFactory.create(EventId.SNOOPY_AD_SCREENSHOT);
        PlacementFillRequest fillRequest = placementShow.placementRequestResult;
        // The ad unit settings come from the fill request's placement, not from any ad type passed
        // down the capture path.
        event = reporter.applyAdUnitSettings(event, fillRequest.placement.getAdType(), fillRequest.placement.getId());
        NetworkResult networkResult = fillRequest.networkResult;
        // A fill request with no network result still gets network info, built from a null network
        // model and the version string.
        event.network = MediationEventTracker.createDetailedNetworkInfo(networkResult != null ? networkResult.getNetworkModel() : null, imgVerString);
        event.request = MediationEventTracker.createRequestInfo(fillRequest.getMediationRequest());
        event.extras.put("triggered_by", screenshotTrigger.value);
        event.extras.put("screenshot_data", imgBase64);
        event.extras.put("screenshot_format", screenshotFormat.extension);
        // PNG always reports quality 100, while other formats report the bounded value used for
        // compression.
        Integer imgQuality = screenshotFormat != ImageFormat.PNG ? minQuality : 100;
        event.extras.put("screenshot_quality", imgQuality);
        Long latency = imgLatency;
        event.extras.put("latency", latency);
        DisplayMetrics displayMetrics = reporter.screenUtils.context.getResources().getDisplayMetrics();
        // The orientation compares the pixel sizes from the tracker's context, and a square screen
        // counts as portrait.
        String orientation = displayMetrics.widthPixels > displayMetrics.heightPixels ? "landscape" : "portrait";
        event.extras.put("device_orientation", orientation);
        // The event is sent on the executor thread that ran the capture, through the tracker's
        // blocking sender.
        EventDispatcher.dispatch(reporter.blockingEventSender, event, "event", event, false);
    }

}
