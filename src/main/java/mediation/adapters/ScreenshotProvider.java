/*
 * Contract for taking Bitmap screenshots of an Activity, either full-screen or plain.
 */
package mediation.adapters;

import android.app.Activity;
import android.graphics.Bitmap;

public interface ScreenshotProvider {
	Bitmap captureFullScreenshot(final Activity activity);

	Bitmap captureScreenshot(final Activity activity);
}
