/*
 * Stand-in for the image picker library's Utility (com.fxn.utility), which no registry here
 * serves: the bitmap scaler PhotoAdapter calls.
 */
package com.fxn.utility;

import android.graphics.Bitmap;

public class Utility {

    /**
     * Scales the bitmap down to maxWidth, keeping its aspect; a narrower bitmap is returned as it is.
     */
    public static Bitmap getScaledBitmap(int maxWidth, Bitmap bitmap) {
        if (bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }
}
