package com.daldevel.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Downloads the profile image into the phone's internal storage.
 * Also provides utils to save any image in the phone's internal storage
 */

public class ImageStorageManager {
    /**
     * Holds what saveImage needs: the target directory comes from storageManager, and the bitmap
     * is written under filename.
     */
    public static class ImageParams {
        private ImageStorageManager storageManager;
        private Bitmap bitmap;
        private String filename;

        public ImageParams(ImageStorageManager storageManager, Bitmap bitmap, String filename) {
            this.storageManager = storageManager;
            this.bitmap = bitmap;
            this.filename = filename;
        }

        ImageStorageManager getStorageManager() {
            return storageManager;
        }

        Bitmap getBitmap() {
            return bitmap;
        }

        String getFilename() {
            return filename;
        }
    }

    private final static String PROFILE_IMAGE_FILENAME = "profile_image.png";
    private final static String TMAX_IMAGE_STORE_DIRECTORY_NAME = "testmax_images";
    private File parentDirectory;

    private File getParentDirectory() {
        return parentDirectory;
    }

    /**
     * Images live in an app-private directory created by getDir, which makes it if it is missing.
     */
    public ImageStorageManager(Context context) {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        parentDirectory = contextWrapper.getDir(TMAX_IMAGE_STORE_DIRECTORY_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Create the storage manager in a subdirectory
     * @param context
     * @param directoryName
     */
    public ImageStorageManager(Context context, String directoryName) {
        this(context);

        // An empty name keeps the base directory. If the subdirectory cannot be created, images
        // silently fall back to the base directory.
        if (!TextUtils.isEmpty(directoryName)) {
            File imageInSubdirectory = new File(parentDirectory.getPath(), directoryName);
            if (!imageInSubdirectory.exists()) {
                if (imageInSubdirectory.mkdirs()) {
                    parentDirectory = imageInSubdirectory;
                }
            } else {
                parentDirectory = imageInSubdirectory;
            }
        }
    }

    /**
     * Find an image in the internal storage and return its path
     *
     * @param filename The file name to look up (ex. my_file.png)
     * @return File absolute path. If not found, empty string will be returned
     */
    public String getImagePathFromStorage(String filename) {
        // Returns an empty string rather than null, so callers check with TextUtils.isEmpty.
        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        try {
            File f = new File(parentDirectory, filename);
            if (f.exists()) {
                return f.getAbsolutePath();
            }
        } catch (Exception ex) {
            return "";
        }

        return "";
    }

    /**
     * Load an image from the internal storage and convert it to a bitmap
     *
     * @param filename The file name to load (ex. my_file.png)
     * @return Bitmap if the image was found in the internal storage, or null if not found
     */
    public Bitmap loadImageFromStorage(String filename) {
        // Returns null when the file is missing or cannot be decoded; the stream is never closed
        // here.
        Bitmap bitmap = null;
        try {
            File f = new File(parentDirectory, filename);
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException npe) {
            // bitmap probably not found
        }
        return bitmap;
    }

    /**
     * Save a given bitmap into the app storage
     *
     * @param imageParams The image parameters
     * @throws Exception Any exception while saving the file
     */
    private static void saveToInternalStorage(ImageParams imageParams) throws Exception {
        ImageStorageManager storage = imageParams.getStorageManager();
        File directory = storage.getParentDirectory();
        File profileImageToSave = new File(directory, imageParams.getFilename());

        // save bitmap to internal storage
        FileOutputStream fos = new FileOutputStream(profileImageToSave);
        // PNG is lossless, so the quality value of 100 has no effect. If compress throws, the
        // stream is not closed.
        imageParams.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
    }

    /**
     * Save a given bitmap into the app storage
     *
     * @param imageParams The image parameters
     */
    public static void saveImage(final ImageParams imageParams) {
        // Runs on a background thread so file I/O stays off the caller's thread; any failure is
        // only printed.
        new Thread(() -> {

            try {
                saveToInternalStorage(imageParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Download the active user's profile image and store it in the device's internal storage
     *
     * @param context  The activity context
     * @param imageURL The URL to download
     */
    public static void downloadProfileImage(Context context, String imageURL) {

        // Glide's submit().get() blocks until the image is loaded, so this must not run on the
        // main thread.
        new Thread(() -> {

            try {
                Bitmap bitmap = Glide.with(context)
                        .asBitmap()
                        .load(imageURL)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                // The profile image always goes to the base directory under a fixed name,
                // replacing the previous one.
                ImageStorageManager storage = new ImageStorageManager(context);
                ImageParams params = new ImageParams(storage, bitmap, PROFILE_IMAGE_FILENAME);
                try {
                    saveToInternalStorage(params);
                    // store the absolute file path
                    String filename = storage.getImagePathFromStorage(PROFILE_IMAGE_FILENAME);
                    // The preference stores the local file path, not the remote URL.
                    if (!TextUtils.isEmpty(filename)) {
                        SharedPreferenceUtility.setImageURL(context, filename);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // do nothing
            }
        }).start();
    }
}
