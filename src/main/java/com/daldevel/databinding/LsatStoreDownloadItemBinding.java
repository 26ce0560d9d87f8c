/*
 * Gives typed access to the download button and product title in the lsat_store_download_item
 * layout, whose root is a RelativeLayout. inflate builds the tree and passes it to bind, which
 * finds download_button, then product_title, and builds the object only if both exist.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class LsatStoreDownloadItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final TextView productTitle;

  private LsatStoreDownloadItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button downloadButton, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LsatStoreDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsatStoreDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here. addView below does the attaching, so the returned root, not the
    // parent, reaches bind.
    View root = inflater.inflate(R.layout.lsat_store_download_item, parent, false);
    if (attachToParent) {
      // Called without a check, so attachToParent set to true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsatStoreDownloadItemBinding bind(@NonNull View rootView) {
    int id;
    // If download_button is missing, product_title is never searched and the message names
    // download_button.
    missingId: {
      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // A root other than a RelativeLayout makes this cast throw.
      return new LsatStoreDownloadItemBinding((RelativeLayout) rootView, downloadButton,
          productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
