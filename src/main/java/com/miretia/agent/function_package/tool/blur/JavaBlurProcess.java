package com.miretia.agent.function_package.tool.blur;

import android.graphics.Bitmap;

/**
 * Blur done in plain Java: three passes of a horizontal and a vertical box blur of the given
 * radius, which together come close to a Gaussian blur. The source bitmap is left as it is.
 */
public class JavaBlurProcess implements BlurProcess {

    @Override
    public Bitmap blur(Bitmap original, float blurRadius) {
        int radius = Math.max(1, Math.round(blurRadius));
        int w = original.getWidth();
        int h = original.getHeight();
        int[] pixels = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** One box blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16
                        | (g / window) << 8 | (b / window));
                int out = src[index(line, clamp(i - radius, length), w, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
