package com.example.baselibrary.independent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapTools {
	/**
	 * Reads the bounds first, then picks the smallest power-of-two sample size with both sides at
	 * most 450. For example, 2000×1000 gives i=3 and an inSampleSize of 8. The second stream is
	 * never closed.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(path)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in, and no bitmap is
		// returned.
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			if ((options.outWidth >> i <= 450)
					&& (options.outHeight >> i <= 450)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);

				break;
			}
			i += 1;
		}

		return bitmap;
	}


	/**
	 * Decodes at full size when both sides are at most 400. Otherwise the sample size is the
	 * longer side divided by 400, so 1700 gives 4.
	 */
	public static Bitmap compressImageSize(File srcPath) {

		BufferedInputStream in = null;
		BitmapFactory.Options options = null;
		Bitmap bitmap = null;
		try {
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true; // .edit if set it to ture ,this
												// bitmap is null
			bitmap = BitmapFactory.decodeFile(srcPath.getPath(), options);
			int srcWidth = options.outWidth;
			int srcHeight = options.outHeight;

			if (srcWidth > 400 || srcHeight > 400) {
				if (srcWidth > srcHeight) {
					options.inSampleSize = srcWidth / 400;
				} else {
					options.inSampleSize = srcHeight / 400;
				}
				in = new BufferedInputStream(new FileInputStream(srcPath));
				options.inJustDecodeBounds = false;// .edit set false ,it can be
				// created

				if (Build.VERSION.SDK_INT >= 26) {
					// This only takes effect from API 26.
					options.outConfig = Bitmap.Config.ARGB_4444;
				}
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} else {
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(srcPath.getPath(), options);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static Bitmap compressImageSize(File srcPath, double size) {

		BufferedInputStream in = null;
		BitmapFactory.Options options = null;
		Bitmap bitmap = null;
		try {
			// The size in KB uses integer division, so files under 1 KB read as 0. For example,
			// 900 KB with size 300 gives an inSampleSize of 3.
			double mid = srcPath.length() / 1024;
			options = new BitmapFactory.Options();
			in = new BufferedInputStream(new FileInputStream(srcPath));
			options.inJustDecodeBounds = false;
			Log.e("TAG", "mid" + mid + "KB");
			if (mid > size) {
				options.inSampleSize = (int) (mid / size);
			}
			bitmap = BitmapFactory.decodeStream(in, null, options);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Doubles the sample while both half-sides still exceed the request, then keeps doubling while
	 * the pixel count is over twice the requested area. For example, 4000×3000 for 500×500 gives
	 * 4, and then the pixel cap raises it to 8.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
											int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// 实际宽高各取一半
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}

			// The multiplications are done in int before widening to long, so very large sizes can
			// overflow.
			long totalPixels = width * height / (inSampleSize * inSampleSize);

			final long totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels > totalReqPixelsCap) {
				totalPixels /= 4;
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}
