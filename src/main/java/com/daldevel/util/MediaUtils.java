/*
 * Turns an image file into PNG bytes at most 512 pixels on the longest side, in three steps: it
 * decodes only the bounds, then decodes at a reduced sample size, then scales exactly.
 */
package com.daldevel.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Prepares picked images for upload.
 */
public class MediaUtils {

    /**
     * Longest side, in pixels, of an uploaded profile picture.
     */
    private static final int MAX_IMAGE_SIDE = 512;

    /**
     * Reads the image file, scales it down so its longest side is at most MAX_IMAGE_SIDE, and
     * returns it as PNG bytes; null when the file is no readable image.
     */
    public static byte[] getResizedBitmap(File imageFile, Activity activity) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        // Decodes at the largest power-of-two reduction that still leaves the image big enough.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // E.g. 3000x2000: 3000/2=1500 and 3000/4=750 are at least 512 but 3000/8=375 is not, so
        // inSampleSize stops at 4 and the decode is about 750x500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Continuing, scale 512/750 gives 512x341; a 400-pixel image gets scale 1 and is not
        // resized.
        float scale = Math.min(1f, MAX_IMAGE_SIDE / (float) Math.max(width, height));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
