/*
 * Gives typed access to the views of the download_content_layout layout, whose top view is a
 * CardView. The inflate overloads build the tree and pass its root to bind. bind resolves six
 * child views by id, reuses the root itself as downloadLayout, and throws on the first missing id;
 * otherwise the constructor stores all eight references.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class DownloadContentLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView barmaxImage;

  /**
   * This is the same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final CardView downloadLayout;

  @NonNull
  public final AppCompatTextView downloadStaticText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final AppCompatTextView progressPercentage;

  /**
   * Typed as the app's CircularProgressView, so bind throws ClassCastException if the view under
   * this id is another class.
   */
  @NonNull
  public final CircularProgressView progressSpinner;

  private DownloadContentLayoutBinding(@NonNull CardView rootView, @NonNull ImageView barmaxImage,
      @NonNull CardView downloadLayout, @NonNull AppCompatTextView downloadStaticText,
      @NonNull ImageView image, @NonNull RelativeLayout progressLayout,
      @NonNull AppCompatTextView progressPercentage, @NonNull CircularProgressView progressSpinner) {
    this.rootView = rootView;
    this.barmaxImage = barmaxImage;
    this.downloadLayout = downloadLayout;
    this.downloadStaticText = downloadStaticText;
    this.image = image;
    this.progressLayout = progressLayout;
    this.progressPercentage = progressPercentage;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so root is this layout's CardView even when a parent is
    // given. Attaching, if asked for, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.download_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadContentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.barmaxImage;
      ImageView barmaxImage = ViewBindings.findChildViewById(rootView, id);
      if (barmaxImage == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById only searches below rootView; the root
      // is cast and used directly instead. This cast runs before the remaining lookups, so a
      // non-CardView root throws ClassCastException before any missing child is reported. This
      // step can never trigger the missing-view error.
      CardView downloadLayout = (CardView) rootView;

      id = R.id.downloadStaticText;
      AppCompatTextView downloadStaticText = ViewBindings.findChildViewById(rootView, id);
      if (downloadStaticText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressPercentage;
      AppCompatTextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentage == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      CircularProgressView progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as downloadLayout.
      return new DownloadContentLayoutBinding((CardView) rootView, barmaxImage, downloadLayout,
          downloadStaticText, image, progressLayout, progressPercentage, progressSpinner);
    }
    // id still holds the id of the failed lookup. For example, if barmaxImage and
    // downloadStaticText are found but image is not, the message names id/image and the three
    // progress views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
