/*
 * Binds a list-body row whose root is a ConstraintLayout and which holds eight views: a title and
 * a subtitle, two image views, a download button, a CircularProgressView spinner, a FrameLayout
 * and a plain separator View. inflate builds R.layout.item_dm_body and hands the root to bind.
 * bind resolves each id in order and only then constructs the object, so every field on an
 * instance is non-null.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

/**
 * The fields are final and public, so callers read the views directly; the root stays private and
 * is reached through getRoot.
 */
public final class ItemDmBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cloudImage;

  @NonNull
  public final AppCompatButton downloadButton;

  @NonNull
  public final CircularProgressView downloadProgressSpinner;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View itemSeparator;

  @NonNull
  public final AppCompatTextView itemSubtitle;

  @NonNull
  public final AppCompatTextView itemTitle;

  @NonNull
  public final AppCompatImageView lectureTypeIcon;

  @NonNull
  public final FrameLayout llDownload;

  private ItemDmBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cloudImage, @NonNull AppCompatButton downloadButton,
      @NonNull CircularProgressView downloadProgressSpinner, @NonNull View itemSeparator,
      @NonNull AppCompatTextView itemSubtitle, @NonNull AppCompatTextView itemTitle,
      @NonNull AppCompatImageView lectureTypeIcon, @NonNull FrameLayout llDownload) {
    this.rootView = rootView;
    this.cloudImage = cloudImage;
    this.downloadButton = downloadButton;
    this.downloadProgressSpinner = downloadProgressSpinner;
    this.itemSeparator = itemSeparator;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
    this.lectureTypeIcon = lectureTypeIcon;
    this.llDownload = llDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDmBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDmBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached so that bind receives this root; when attachToParent is true it
    // is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_dm_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDmBodyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Eight lookups run in field order, and the first null ends the block. For example, with
    // downloadButton and ll_download both missing, only downloadButton is reported.
    missingId: {
      id = R.id.cloudImage;
      AppCompatImageView cloudImage = ViewBindings.findChildViewById(rootView, id);
      if (cloudImage == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      AppCompatButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadProgressSpinner;
      // The result is assigned to the app's own CircularProgressView type, so a view with this id
      // of another class throws ClassCastException rather than reaching the break.
      CircularProgressView downloadProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressSpinner == null) {
        break missingId;
      }

      id = R.id.itemSeparator;
      // As a plain View, this lookup can fail only when no view with the id exists, not because of
      // a type mismatch.
      View itemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      AppCompatTextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      AppCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.lectureTypeIcon;
      AppCompatImageView lectureTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (lectureTypeIcon == null) {
        break missingId;
      }

      id = R.id.ll_download;
      FrameLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root throws ClassCastException here even
      // when every child was found.
      return new ItemDmBodyBinding((ConstraintLayout) rootView, cloudImage, downloadButton,
          downloadProgressSpinner, itemSeparator, itemSubtitle, itemTitle, lectureTypeIcon,
          llDownload);
    }
    // Reached only after a break, with id holding the failed lookup's id, which is turned into its
    // full resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
