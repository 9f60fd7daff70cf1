/*
 * Provides text and image helpers for the game screens: accent folding for answer checks, and a
 * window snapshot that blur turns into a soft backdrop. captureScreen and blur are independent,
 * and a caller chains them. Each returns a new bitmap, and blur only reads its source.
 */
package com.quaridex.container.games;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.text.Normalizer;

/**
 * Helpers of the classic games: letter comparison without accents and the blurred background of
 * the result dialogs.
 */
final class GameUtils {
    private static final int BLUR_RADIUS = 4;

    private GameUtils() {
    }

    /**
     * "é" gives "e", "ß" stays.
     */
    static String stripAccents(String text) {
        // NFD splits an accented letter into its base letter plus a combining mark, and removing
        // every \p{M} mark leaves the base. A character with no decomposition passes through
        // unchanged.
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * Draws the activity's window content into a bitmap of the window's size (at least 1x1).
     */
    static Bitmap captureScreen(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out reports a size of 0, and createBitmap rejects a zero
        // size, hence the floor of 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Box blur, one horizontal and one vertical pass; returns a new bitmap.
     */
    static Bitmap blur(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        boxPass(pixels, tmp, width, height, 1, width);
        boxPass(tmp, pixels, height, width, width, 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours along one direction: lines of length len, step
     * between neighbours, lineStep between lines.
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so n varies: with radius 4, i = 0 averages
                // pixels 0 to 4 (n = 5), while an inner pixel averages 9.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255. The other channels are masked to
                    // 0..255 and put back together after integer division, which truncates.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
