package mediation.adapters;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Possible image formats we support
 *
 * @property extension The file extension
 * @property compressFormat The respective Bitmap.CompressFormat constant
 */
public enum ImageFormat {
	PNG("png", Bitmap.CompressFormat.PNG),
	JPEG("jpg", Bitmap.CompressFormat.JPEG);

	public static final Companion Companion = new Companion();
	/**
	 * Stored without the leading dot, for example "png".
	 */
	public final String extension;
	public final Bitmap.CompressFormat compressFormat;

	ImageFormat(String extension, Bitmap.CompressFormat compressFormat) {
		this.extension = extension;
		this.compressFormat = compressFormat;
	}

	public static final class Companion {

		/**
		 * Maps a given extension into one of the accepted formats
		 * @param format The image format to map, e.g: jpg
		 * @return An [ImageFormat] instance based on the given extension, or null if the given
		 * extension isn't supported
		 */
		public static ImageFormat fromExtension(String format) {
			Intrinsics.checkNotNullParameter(format, "format");
			return Intrinsics.areEqual(format, "png")
				? ImageFormat.PNG
				: Intrinsics.areEqual(format, "jpg")
				? ImageFormat.JPEG
				: null;
		}
	}
}
