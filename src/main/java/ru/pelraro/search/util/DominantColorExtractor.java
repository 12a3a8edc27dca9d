/*
 * Finds a bitmap's dominant color from a hue histogram and caches results in ColorsStore, keyed by
 * a hash of the bitmap's JPEG bytes. getDominantColor first compresses and hashes the bitmap. It
 * returns a cached color when one is present; otherwise it computes, saves and returns the color.
 * computeDominantColor groups opaque, saturated, bright pixels into 36 hue buckets and averages
 * the fullest bucket.
 */
package ru.pelraro.search.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import ru.pelraro.search.storage.colors.ColorsStore;

public final class DominantColorExtractor
{
	public static int getDominantColor(final Bitmap bitmap) {

		long begin = System.currentTimeMillis();

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The hash is taken over the encoded JPEG bytes rather than the Bitmap object, so equal
		// images share a cache entry.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		byte[] bytes = out.toByteArray();
		int hash = Arrays.hashCode(bytes);

		//find in cache
		ColorsStore store = new ColorsStore(AppContextHolder.appContext);
		Integer color = store.getColor(hash);

		if (color != null) {
			DebugLog.log("DOMINANT_COLOR", "Color(" + color + ") loaded for bitmap with hash=" + hash);
		}

		//calculate color
		if (color == null) {
			color = computeDominantColor(bitmap);

			//put to cache
			store = new ColorsStore(AppContextHolder.appContext);
			store.saveColor(hash, color);

			//log
			DebugLog.log("DOMINANT_COLOR", "Color(" + color + ") saved for bitmap with hash=" + hash);
		}

		long end = System.currentTimeMillis();
		DebugLog.log("DOMINANT_COLOR", (end - begin) + " ms");

		return color;
	}

	/**
	 * A null bitmap, or one with no qualifying pixel, gives opaque white.
	 */
	private static int computeDominantColor(final Bitmap bitmap)
	{
		int result = 0;

		if (null == bitmap) {

			result = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);

		} else {

			int accumSize = 36; // hue buckets, 10 degrees each

			int index = -1;
			int maximum = -1;

			int[] count = new int[accumSize];
			float[] hue = new float[accumSize];
			float[] sat = new float[accumSize];
			float[] lum = new float[accumSize];

			for (int y = 0; y < bitmap.getHeight (); ++y) {

				for (int x = 0; x < bitmap.getWidth (); ++x) {

					int color = bitmap.getPixel (x, y);

					int Alpha =    (color >> 24) & 0xFF;

					// Pixels with alpha below 128 are skipped.
					if (Alpha < 128) continue;

					float[] hsv = new float [3];
					Color.colorToHSV (color, hsv);

					// Greyish or dark pixels, with saturation or value at most 0.35, do not vote.
					if (hsv[1] <= 0.35f) continue;
					if (hsv[2] <= 0.35f) continue;

					// 360 / 36 is the integer 10, so a hue of 125 falls into bucket 12.
					index = (int)Math.floor (hsv[0] / (360 / accumSize));

					hue[index] += hsv[0];
					sat[index] += hsv[1];
					lum[index] += hsv[2];

					count[index]++;

					// On a tie the bucket that reached the count first wins, because only a
					// strictly larger count takes over.
					if (maximum < 0 || count[index] > count[maximum]) {
						maximum = index;
					}
				}
			}

			if (maximum < 0) {

				result = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);

			} else {

				// The result is the mean hue, saturation and value of the winning bucket's pixels,
				// not the bucket's center.
				float h = hue[maximum] / count[maximum];
				float s = sat[maximum] / count[maximum];
				float v = lum[maximum] / count[maximum];

				float[] hsv = new float[3] ;

				hsv[0] = h;
				hsv[1] = s;
				hsv[2] = v;

				result = Color.HSVToColor (hsv);
			}
		}

		return result;

	}

}
