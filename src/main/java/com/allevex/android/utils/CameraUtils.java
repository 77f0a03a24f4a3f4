package com.allevex.android.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picture helpers for the profile photo.
 */
public class CameraUtils {
    private static final Logger log = LoggerFactory.getLogger(CameraUtils.class);

    /**
     * Scales the bitmap so that its longer side is at most maxSize, writes it as JPEG to filePath
     * (the file that is then uploaded) and returns the scaled bitmap.
     */
    public static Bitmap createScaleBitmap(Bitmap bitmap, int maxSize, String filePath) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = Math.min(1f, (float) maxSize / Math.max(width, height));
        Bitmap scaled = ratio < 1f
                ? Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true)
                : bitmap;
        if (filePath != null) {
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                log.error("Could not write " + filePath, e);
            }
        }
        return scaled;
    }
}
