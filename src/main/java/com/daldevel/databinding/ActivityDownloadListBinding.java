/*
 * Binds the six child views of the activity_download_list layout, whose root is a LinearLayout,
 * into final public fields. inflate creates the layout and delegates to bind. bind resolves each
 * id in turn and constructs the binding only when all six exist; otherwise it throws with the name
 * of the first missing one. getRoot hands back the bound root.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ActivityDownloadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cloudImage;

  @NonNull
  public final AppCompatButton downloadButton;

  /**
   * Typed as the app's own CircularProgressView from com.daldevel.components, so callers can use
   * its API directly without casting.
   */
  @NonNull
  public final CircularProgressView downloadProgressSpinner;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatTextView lectureTitle;

  @NonNull
  public final LinearLayout llDownload;

  /**
   * Reached only from bind, after all six views were found, so every stored reference is non-null.
   */
  private ActivityDownloadListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cloudImage, @NonNull AppCompatButton downloadButton,
      @NonNull CircularProgressView downloadProgressSpinner, @NonNull ImageView img,
      @NonNull AppCompatTextView lectureTitle, @NonNull LinearLayout llDownload) {
    this.rootView = rootView;
    this.cloudImage = cloudImage;
    this.downloadButton = downloadButton;
    this.downloadProgressSpinner = downloadProgressSpinner;
    this.img = img;
    this.lectureTitle = lectureTitle;
    this.llDownload = llDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the inflated root, which bind needs; attachment is done manually below.
    View root = inflater.inflate(R.layout.activity_download_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming that view. Order matters only for which id is
    // reported: if both img and ll_download are absent, img is named.
    missingId: {
      id = R.id.cloudImage;
      ImageView cloudImage = ViewBindings.findChildViewById(rootView, id);
      if (cloudImage == null) {
        break missingId;
      }

      id = R.id.download_button;
      AppCompatButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_progress_spinner;
      CircularProgressView downloadProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressSpinner == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lecture_title;
      AppCompatTextView lectureTitle = ViewBindings.findChildViewById(rootView, id);
      if (lectureTitle == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException for any other root type.
      return new ActivityDownloadListBinding((LinearLayout) rootView, cloudImage, downloadButton,
          downloadProgressSpinner, img, lectureTitle, llDownload);
    }
    // The package:type/entry resource name identifies the missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
