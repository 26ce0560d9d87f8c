/*
 * Shows a non-cancelable progress dialog for content downloads and also acts as a
 * ContentDownloadManager listener, so progress, success and error callbacks update its spinner,
 * percentage text, status text and result image. Each callback posts its view changes through the
 * owning activity's runOnUiThread, so callbacks may come from any thread. downloadPackage ties it
 * together: it shows a dialog, starts the download, forwards callbacks to it, clears the
 * activity's downloading flag and dismisses the dialog after a delay.
 */
package com.daldevel.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.daldevel.R;
import com.daldevel.TestMaxStoreActivity;
import com.daldevel.components.CircularProgressView;
import com.daldevel.interfaces.StoreDownloadingContract;
import com.daldevel.util.ContentDownloadManager;
import com.daldevel.util.Utility;

public class CustomDownloadView extends Dialog implements ContentDownloadManager.ContentDownloadListener {

    private ImageView mProgressImage;
    private ImageView mProgressBarMaxImage;
    private CircularProgressView mProgressSpinner;
    private AppCompatTextView mProgressPercentage;
    private AppCompatTextView mProgressStatus;

    private Drawable mLoadingCompleteImage;
    private Drawable mLoadingErrorImage;
    private Activity mActivity;

    /**
     * Shared by all constructors; only drawables and the activity are stored here, because the
     * view fields are bound in onCreate.
     */
    private void initialize(Activity context) {
        mLoadingCompleteImage = ResourcesCompat.getDrawable(context.getResources(), R.drawable.loading_icon_complete, null);
        mLoadingErrorImage = ResourcesCompat.getDrawable(context.getResources(), R.drawable.popup_caution, null);
        setCancelable(false);
        mActivity = context;
    }

    /**
     * The constructor is chosen by the argument's static type, so only callers holding a
     * FragmentActivity or AppCompatActivity reference get the auto-dismiss observer; a plain
     * Activity reference, as in downloadPackage, does not.
     */
    public CustomDownloadView(Activity context)
    {
        super(context);
        initialize(context);
    }

    public CustomDownloadView(FragmentActivity context) {
        super(context);
        initialize(context);

        // Dismissing on ON_DESTROY keeps the dialog from outliving its activity.
        context.getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                CustomDownloadView.this.dismiss();
            }

        });
    }

    public CustomDownloadView(AppCompatActivity context) {
        super(context);
        initialize(context);

        context.getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                CustomDownloadView.this.dismiss();
            }

        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView in initialize(), since Android
        // rejects it once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onCreate runs on the first show(), so the view fields stay null until then and callbacks
        // must not arrive earlier.
        initialize();
    }

    private void initialize() {
        setContentView(R.layout.download_content_layout);

        mProgressImage = (ImageView)findViewById(R.id.image);
        mProgressBarMaxImage = (ImageView)findViewById(R.id.barmaxImage);
        mProgressSpinner = (CircularProgressView)findViewById(R.id.progressSpinner);
        mProgressPercentage = (AppCompatTextView) findViewById(R.id.progressPercentage);
        mProgressStatus = (AppCompatTextView) findViewById(R.id.downloadStaticText);

        updateImageLayout(false);
    }

    /**
     * Re-inflates the layout, resetting texts, spinner and images to their layout defaults and
     * rebinding the fields; the cancelable state set by onError is not reset.
     */
    public void restartDownload() {
        initialize();
    }

    private void updateImageLayout(boolean onEndAnimation) {
        // Outside the isBarMax case both images keep their layout visibility; otherwise the barmax
        // image shows until success or error swaps in mProgressImage with the result drawable.
        if(!Utility.isBarMax()) return;

        if(onEndAnimation) {
            mProgressImage.setVisibility(View.VISIBLE);
            mProgressBarMaxImage.setVisibility(View.GONE);
        } else {
            mProgressImage.setVisibility(View.GONE);
            mProgressBarMaxImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // Applied before super.show() so the first draw already uses the transparent background.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        super.show();
    }

    @Override
    public void onSuccess() {
        mActivity.runOnUiThread(() -> {
                mProgressImage.setImageDrawable(mLoadingCompleteImage);
                updateImageLayout(true);
        });
    }

    @Override
    public void inProgress(int percentage) {
        // 42 becomes the label "42%".
        inProgress(percentage, percentage + "%");
    }

    public void inProgress(int percentage, String string) {
        mActivity.runOnUiThread(() -> {
                mProgressPercentage.setText(string);
                mProgressSpinner.setProgress(percentage);
        });
    }

    @Override
    public void onError(String errorString) {
        onError("Download Error", errorString);
    }

    public void onError(String msg, String errorString) {
        mActivity.runOnUiThread(() -> {

                mProgressPercentage.setText(msg);
                mProgressStatus.setText(errorString);
                // INVISIBLE keeps the spinner's space so the texts do not shift.
                mProgressSpinner.setVisibility(View.INVISIBLE);

                mProgressImage.setImageDrawable(mLoadingErrorImage);
                mProgressImage.setPadding(0, 0, 0, 0);
                updateImageLayout(true);
        });

        // Runs on the calling thread, outside the posted block, letting the user dismiss the
        // dialog after an error.
        setCancelable(true);
    }

    public void updateTitle(int msg) {
        updateTitle(mActivity.getString(msg));
    }

    public void updateTitle(String msg) {
        mActivity.runOnUiThread(() -> mProgressStatus.setText(msg));
    }

    public static void downloadPackage(Activity activity, int packageId, double version, boolean finish) {
        CustomDownloadView customDownloadView = new CustomDownloadView(activity);
        customDownloadView.show();

        ContentDownloadManager.startDownload(activity, packageId, version, new ContentDownloadManager.ContentDownloadListener() {
            @Override
            public void onSuccess() {
                // Calls this listener's own inProgress, which forwards to the dialog, so the label
                // reads "100%" whatever value came last.
                inProgress(100);
                customDownloadView.updateTitle(R.string.download_complete);
                customDownloadView.onSuccess();

                // Activities implementing StoreDownloadingContract are told the download ended, on
                // success and on error alike.
                if (activity instanceof StoreDownloadingContract)
                    ((StoreDownloadingContract) activity).setIsDownloading(false);

                // Posting to the main looper runs dismiss, reload and finish on the UI thread
                // after 1.5 seconds, leaving the success state visible until then.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    customDownloadView.dismiss();
                    // reload the store so it shows the updated data before finishing

                    if (Utility.isLSATExamApp() && activity instanceof TestMaxStoreActivity) {
                        ((TestMaxStoreActivity) activity).reloadActivityWithUpdatedData();
                    }

                    // finish ends the activity only after a successful download, never after an
                    // error.
                    if (finish) activity.finish();
                }, 1500);
            }

            @Override
            public void inProgress(int percentage) {
                customDownloadView.inProgress(percentage);
            }

            @Override
            public void onError(String errorString) {
                customDownloadView.onError(errorString);

                if (activity instanceof StoreDownloadingContract)
                    ((StoreDownloadingContract) activity).setIsDownloading(false);

                // The error stays visible for 2.5 seconds before the dialog closes, unless the
                // user cancels it first.
                new Handler(Looper.getMainLooper()).postDelayed(customDownloadView::dismiss, 2500);
            }
        });
    }
}
