package com.ixvirex.mjpet.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A box blur over the bitmap's pixels: each pixel becomes the mean of its row, then its column,
 * within radius.
 */
public class BlurUtil {

    public static Bitmap apply(Context context, Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, h, w, w, 1, radius);
        blur(pixels, w, h, 1, w, radius);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs lines of len pixels, step apart within a line; line l starts at l * lineStep.
     */
    private static void blur(int[] pixels, int lines, int len, int lineStep, int step, int radius) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                line[i] = pixels[l * lineStep + i * step];
            }
            for (int i = 0; i < len; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(len - 1, i + radius);
                int[] sum = new int[4];
                for (int j = from; j <= to; j++) {
                    for (int c = 0; c < 4; c++) {
                        sum[c] += (line[j] >>> (c * 8)) & 0xFF;
                    }
                }
                int n = to - from + 1;
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= (sum[c] / n) << (c * 8);
                }
                pixels[l * lineStep + i * step] = color;
            }
        }
    }
}
