package com.daldevel.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes a drawable resource off the main thread and sets it on the ImageView if that view still
 * exists.
 */
public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
    /**
     * Weak so that a pending task does not keep the view alive after it leaves the screen.
     */
    private final WeakReference<ImageView> imageViewReference;
    private int uniqueId;
    private final Activity activity;

    public BitmapWorkerTask(ImageView imageView, Activity activity) {
        // Use a WeakReference to ensure the ImageView can be garbage collected
        imageViewReference = new WeakReference<ImageView>(imageView);
        this.activity = activity;
    }

    // Decode image in background.
    @Override
    protected Bitmap doInBackground(Integer... params) {
        // The first parameter is the drawable resource id to decode.
        uniqueId = params[0];
        return BitmapFactory.decodeResource(activity.getResources(), uniqueId);
    }

    // Once complete, see if ImageView is still around and set bitmap.
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap means decoding failed; the view is then left unchanged.
        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
