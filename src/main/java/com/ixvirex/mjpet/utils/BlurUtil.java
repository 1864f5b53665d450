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
            // The window [i - radius, i + radius] slides along the line, so its sums are kept
            // and only the pixels entering and leaving it are added and taken off.
            int[] sum = new int[4];
            for (int j = 0; j <= Math.min(radius, len - 1); j++) {
                add(sum, line[j], 1);
            }
            for (int i = 0; i < len; i++) {
                int n = Math.min(len - 1, i + radius) - Math.max(0, i - radius) + 1;
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= (sum[c] / n) << (c * 8);
                }
                pixels[l * lineStep + i * step] = color;
                if (i + radius + 1 < len) {
                    add(sum, line[i + radius + 1], 1);
                }
                if (i - radius >= 0) {
                    add(sum, line[i - radius], -1);
                }
            }
        }
    }

    private static void add(int[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((color >>> (c * 8)) & 0xFF);
        }
    }
}
