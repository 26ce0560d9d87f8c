/*
 * Loads the course's downloadable media off the main thread and keeps each row's button in step
 * with the state of its file. loadMedia fetches categories through MediaHelper on the io
 * scheduler, DMAdapter flattens them into header and item rows, and a button click leads to the
 * download, delete or upgrade flow. State changes come from the click handlers, the Rx error paths
 * and ProgressReceiver. All of them go through the adapter's id-based methods, which update every
 * row that shares the media id.
 */
package com.daldevel.section_download_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.BaseActivity;
import com.daldevel.R;
import com.daldevel.databinding.ActivityManagerDownloadBinding;
import com.daldevel.databinding.ItemDmBodyBinding;
import com.daldevel.databinding.ItemDmHeaderBinding;
import com.daldevel.section_course_flow.helper.CourseViewHelper;
import com.daldevel.section_download_manager.model.MediaBase;
import com.daldevel.section_download_manager.model.MediaCategory;
import com.daldevel.section_download_manager.model.MediaItem;
import com.daldevel.section_download_manager.model.MediaType;
import com.daldevel.section_download_manager.util.MediaHelper;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.APILogManager;
import com.daldevel.util.Utility;
import com.daldevel.view.popup.PopUpController;
import com.daldevel.view.popup.views.PopUpButton;
import com.daldevel.view.popup.views.PopUpButtonGroup;
import com.daldevel.view.popup.views.PopUpHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The Downloads screen: every lecture and video of the selected course that can be kept on the
 * device, grouped by course category, each with a Download or Delete button. Downloads and
 * deletes work as on the action cards (ActionActivity): the URL comes from GetMediaURL, the file
 * goes through the system DownloadManager into the media folder, and progress arrives through the
 * KEY_DM_INTENT broadcast, matched by media id.
 */
public class DownloadManagerActivity extends BaseActivity {

    private ActivityManagerDownloadBinding mBinding;
    private DMAdapter mAdapter;
    /**
     * Holds the load and download subscriptions. It is cleared in onDestroy so their callbacks
     * stop reaching this screen's views.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final ProgressReceiver mProgressReceiver = new ProgressReceiver();
    /**
     * Guards unregisterReceiver, which throws if the receiver is not registered.
     */
    private boolean mIsProgressReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityManagerDownloadBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.backButton.setOnClickListener(v -> finish());
        CourseViewHelper.setStaticAlertViewSpecs(mBinding.dmAlertView.getRoot(), this, MediaHelper.getDownloadManagerAlert(this));

        // The adapter exists before the receiver is registered and before loadMedia starts, so
        // broadcasts and results always find it.
        mAdapter = new DMAdapter();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list scrolls inside the NestedScrollView, together with the alert above it.
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setAdapter(mAdapter);

        // The receiver stays registered until onDestroy, so downloads started here keep updating
        // their rows while the screen is paused.
        IntentFilter intentFilter = new IntentFilter(MediaHelper.KEY_DM_INTENT);
        ContextCompat.registerReceiver(this, mProgressReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
        mIsProgressReceiverRegistered = true;

        // Started last, once the adapter and the receiver are in place.
        loadMedia();
    }

    private void loadMedia() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
        // The spinner shows until the first result or an error. On error only a log entry is made,
        // and the list keeps its previous rows, which are none on first load.
        mCompositeDisposable.add(MediaHelper.getObservableDMMediaInfo(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaCategories -> {
                    mBinding.progressBar.setVisibility(View.GONE);
                    mAdapter.setCategories(mediaCategories);
                }, throwable -> {
                    mBinding.progressBar.setVisibility(View.GONE);
                    APILogManager.getManager().logError(this, APILogManager.ErrorType.GenericError,
                            "Unable to read download manager media: " + throwable);
                }));
    }

    @Override
    protected void onDestroy() {
        if (mIsProgressReceiverRegistered) {
            unregisterReceiver(mProgressReceiver);
            mIsProgressReceiverRegistered = false;
        }
        // Runs after the receiver is removed, so no new row updates arrive while the subscriptions
        // are being disposed.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    private void downloadMediaItem(MediaItem mediaItem) {
        // The stream only signals success or failure. Success needs no handling here. Failure
        // resets every row with this media id to not downloaded.
        mCompositeDisposable.add(MediaHelper
                .downloadMediaItem(this, mediaItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Progress arrives through the KEY_DM_INTENT broadcast.
                .subscribe(done -> { }, throwable -> {
                    mAdapter.setMediaDeleted(mediaItem.getMediaID());
                    APILogManager.getManager().logError(this, APILogManager.ErrorType.GenericError,
                            "Unable to download media: " + throwable);
                }));
    }

    private void onDownloadClicked(MediaItem mediaItem) {
        // Progress 0 shows the row as preparing until the first broadcast arrives.
        mediaItem.setProgress(0);
        mAdapter.notifyMediaChanged(mediaItem.getMediaID());

        // An item that already has a URL skips the fetch. Otherwise MediaHelper.getMediaURL runs
        // first and the download starts from its success callback.
        if (mediaItem.hasURL()) {
            downloadMediaItem(mediaItem);
        } else {
            MediaHelper.getMediaURL(this, mediaItem, new MediaHelper.FetchMediaURLListener() {
                @Override
                public void onSuccess(String url) {
                    mediaItem.setURL(url);
                    downloadMediaItem(mediaItem);
                }

                @Override
                public void onError(API.ErrorType errorType) {
                    // A failed URL fetch moves the item back from preparing to not downloaded
                    // before the error pop-up appears.
                    mediaItem.setDeleted();
                    mAdapter.notifyMediaChanged(mediaItem.getMediaID());
                    new PopUpController(getLifecycle(), DownloadManagerActivity.this, R.drawable.popup_caution, R.string.error, errorType.getErrorDescription(), R.string.dismiss);
                }
            });
        }
    }

    private void onDeleteClicked(MediaItem mediaItem) {
        String subtitle = "Are you sure you wish to remove " + mediaItem.getDisplayTitle() + " from your device?";
        PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, R.string.delete_lecture, subtitle);

        PopUpButton deleteButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.delete, (controller, v) -> {
            controller.dismissPopUp();

            // Rows change only when the file was actually removed. On false they keep showing
            // Downloaded.
            if (MediaHelper.deleteMediaFile(this, mediaItem)) {
                mAdapter.setMediaDeleted(mediaItem.getMediaID());
            }
        });

        PopUpButton cancelButton = new PopUpButton(this, PopUpButton.ButtonStyle.TransparentRoundedEnabled, R.string.cancel, PopUpButton.DISMISS_BUTTON_ACTION);
        PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, PopUpButtonGroup.ButtonOrientation.Horizontal, cancelButton, deleteButton);
        new PopUpController(this, header, null, buttonGroup, null).createPopUp(true);
    }

    private void onNoAccessClicked(MediaItem mediaItem) {
        // The download_no_access string takes two arguments, the item title and then the app name.
        String subtitle = String.format(Locale.getDefault(), getString(R.string.download_no_access), mediaItem.getDisplayTitle(), Utility.getAppName());
        PopUpHeader header = new PopUpHeader(this, R.drawable.popup_caution, R.string.unlock_download, subtitle);
        PopUpButton upgradeButton = new PopUpButton(this, PopUpButton.ButtonStyle.ColoredRoundedEnabled, R.string.upgrade_now, (controller, v) -> {
            controller.dismissPopUp();
            Utility.loadTheStore(this);
        });
        PopUpButtonGroup buttonGroup = new PopUpButtonGroup(this, upgradeButton);
        new PopUpController(this, header, null, buttonGroup, null).createPopUp(true);
        MediaHelper.sendErrorBroadcast(getApplicationContext(), mediaItem);
    }

    /**
     * Duration (seconds) and file size, each only when known, e.g. "Video, 1 hr 5 min, 120 MB".
     */
    private String getSubtitle(MediaItem mediaItem) {
        List<String> parts = new ArrayList<>();
        parts.add(mediaItem.getMediaType() == MediaType.VIDEO ? "Video" : "Lecture");
        // Worked example: 3900 seconds is 65 minutes, shown as "1 hr 5 min". Anything under 60
        // seconds gives 0 and leaves out the duration part.
        int minutes = mediaItem.getDuration() / 60;
        if (minutes > 0) {
            parts.add(minutes >= 60 ? String.format(Locale.getDefault(), "%d hr %d min", minutes / 60, minutes % 60)
                    : String.format(Locale.getDefault(), "%d min", minutes));
        }
        // The size part appears only when positive. formatShortFileSize picks the units and
        // follows the device locale.
        if (mediaItem.getFileSize() > 0) {
            parts.add(Formatter.formatShortFileSize(this, mediaItem.getFileSize()));
        }
        return TextUtils.join(", ", parts);
    }

    private class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // The filter already limits actions to KEY_DM_INTENT; this check drops any other
            // intent that gets through.
            if (!MediaHelper.KEY_DM_INTENT.equals(intent.getAction())) {
                return;
            }
            int mediaID = intent.getIntExtra(MediaHelper.KEY_MEDIA_ID, -1);
            // -1 is the fallback when the id extra is missing, so such broadcasts are ignored.
            if (mediaID == -1 || mAdapter == null) {
                return;
            }
            // A cancel marks the item deleted; otherwise the broadcast progress is recorded.
            if (intent.hasExtra(MediaHelper.KEY_CANCEL)) {
                mAdapter.setMediaDeleted(mediaID);
            } else if (intent.hasExtra(MediaHelper.KEY_PROGRESS)) {
                mAdapter.setMediaProgress(mediaID, intent.getIntExtra(MediaHelper.KEY_PROGRESS, 0));
            }
        }
    }

    /**
     * Category headers, each followed by its media items. The same media can stand in several
     * rows (one per category it maps to), so state changes go to every row with that media id.
     */
    private class DMAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<MediaBase> mRows = new ArrayList<>();

        /**
         * Flattens categories into one list. For example, categories of 3 and 2 items give 7 rows,
         * with headers at positions 0 and 4.
         */
        void setCategories(List<MediaCategory> mediaCategories) {
            mRows.clear();
            for (MediaCategory category : mediaCategories) {
                mRows.add(category);
                List<MediaItem> items = category.getMediaItems();
                for (int i = 0; i < items.size(); i++) {
                    // No separator under the last item of a category; the next header follows.
                    items.get(i).setShowSeparator(i < items.size() - 1);
                    mRows.add(items.get(i));
                }
            }
            // Refreshes the whole list, since every row position may have changed.
            notifyDataSetChanged();
        }

        /**
         * Scans all rows rather than stopping at the first match, so every row showing the same
         * media gets the new progress.
         */
        void setMediaProgress(int mediaID, int progress) {
            for (int i = 0; i < mRows.size(); i++) {
                MediaBase row = mRows.get(i);
                if (row instanceof MediaItem && ((MediaItem) row).getMediaID() == mediaID) {
                    ((MediaItem) row).setProgress(progress);
                    notifyItemChanged(i);
                }
            }
        }

        void setMediaDeleted(int mediaID) {
            for (int i = 0; i < mRows.size(); i++) {
                MediaBase row = mRows.get(i);
                if (row instanceof MediaItem && ((MediaItem) row).getMediaID() == mediaID) {
                    ((MediaItem) row).setDeleted();
                    notifyItemChanged(i);
                }
            }
        }

        /**
         * Only redraws the rows with this id. Used after the caller has already changed the item
         * object itself.
         */
        void notifyMediaChanged(int mediaID) {
            for (int i = 0; i < mRows.size(); i++) {
                MediaBase row = mRows.get(i);
                if (row instanceof MediaItem && ((MediaItem) row).getMediaID() == mediaID) {
                    notifyItemChanged(i);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type comes from the model. MediaBase.HEADER rows get a header holder; every other
            // type is bound as a media item.
            return mRows.get(position).getType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == MediaBase.HEADER) {
                return new HeaderViewHolder(ItemDmHeaderBinding.inflate(inflater, parent, false));
            }
            return new BodyViewHolder(ItemDmBodyBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MediaBase row = mRows.get(position);
            if (holder instanceof HeaderViewHolder) {
                // A null or empty title hides the header text but keeps the header row.
                String title = ((MediaCategory) row).getTitle();
                ((HeaderViewHolder) holder).mBinding.titleText.setText(title);
                ((HeaderViewHolder) holder).mBinding.titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            } else {
                bindMediaItem(((BodyViewHolder) holder).mBinding, (MediaItem) row);
            }
        }

        private void bindMediaItem(ItemDmBodyBinding binding, MediaItem mediaItem) {
            binding.itemTitle.setText(mediaItem.getDisplayTitle());
            binding.itemSubtitle.setText(getSubtitle(mediaItem));
            binding.lectureTypeIcon.setImageResource(mediaItem.getMediaType() == MediaType.VIDEO
                    ? R.drawable.action_image_video : R.drawable.action_image_lec);
            binding.itemSeparator.setVisibility(mediaItem.showSeparator() ? View.VISIBLE : View.GONE);
            // Items the student cannot open are dimmed; their button offers the upgrade.
            binding.getRoot().setAlpha(mediaItem.hasAccess() ? 1f : 0.5f);

            String state;
            // Downloaded is checked before downloading. The last branch covers every other item,
            // including deleted ones.
            if (mediaItem.isDownloaded()) {
                binding.downloadButton.setText(R.string.delete);
                binding.downloadButton.setEnabled(true);
                binding.downloadProgressSpinner.setVisibility(View.GONE);
                binding.cloudImage.setVisibility(View.GONE);
                state = "Downloaded. Tap here to delete it from your device.";
            } else if (mediaItem.isDownloading()) {
                // The button stays disabled until the download ends or fails.
                binding.downloadButton.setText(R.string.preparing);
                binding.downloadButton.setEnabled(false);
                binding.downloadProgressSpinner.setVisibility(View.VISIBLE);
                binding.downloadProgressSpinner.setProgress(mediaItem.getProgress());
                binding.cloudImage.setVisibility(View.VISIBLE);
                state = "Downloading, " + mediaItem.getProgress() + " percent.";
            } else {
                binding.downloadButton.setText(R.string.download);
                binding.downloadButton.setEnabled(true);
                binding.downloadProgressSpinner.setVisibility(View.GONE);
                binding.cloudImage.setVisibility(View.VISIBLE);
                state = "Not downloaded. Tap here to download it.";
            }
            // Screen readers hear the title followed by the state, for example "Lecture 3.
            // Downloading, 40 percent."
            binding.downloadButton.setContentDescription(mediaItem.getDisplayTitle() + ". " + state);

            // Each bind sets a new listener that captures this row's item, so a recycled view
            // never acts on the item it showed before.
            binding.downloadButton.setOnClickListener(v -> {
                if (!mediaItem.hasAccess()) {
                    onNoAccessClicked(mediaItem);
                    return;
                }
                // As on the action cards, the file on disk decides between delete and download.
                if (MediaHelper.doesMediaFileExist(DownloadManagerActivity.this, mediaItem)) {
                    onDeleteClicked(mediaItem);
                } else {
                    onDownloadClicked(mediaItem);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    /**
     * Static holders keep only their binding, so no bind has to look up views again.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemDmHeaderBinding mBinding;

        HeaderViewHolder(ItemDmHeaderBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }

    private static class BodyViewHolder extends RecyclerView.ViewHolder {
        private final ItemDmBodyBinding mBinding;

        BodyViewHolder(ItemDmBodyBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
