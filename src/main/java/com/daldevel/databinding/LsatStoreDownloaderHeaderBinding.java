/*
 * Exposes the inset_content_parent container of the lsat_store_downloader_header layout alongside
 * its RelativeLayout root. inflate creates the tree and calls bind, which requires that one child
 * and throws with its id name if it is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class LsatStoreDownloaderHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Child container found by id inset_content_parent. It is a separate view from rootView, though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout insetContentParent;

  private LsatStoreDownloaderHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout insetContentParent) {
    this.rootView = rootView;
    this.insetContentParent = insetContentParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LsatStoreDownloaderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsatStoreDownloaderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies its layout params while leaving the returned
    // view as this layout's root.
    View root = inflater.inflate(R.layout.lsat_store_downloader_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsatStoreDownloaderHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inset_content_parent;
      RelativeLayout insetContentParent = ViewBindings.findChildViewById(rootView, id);
      if (insetContentParent == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new LsatStoreDownloaderHeaderBinding((RelativeLayout) rootView, insetContentParent);
    }
    // The resource name of inset_content_parent is the only value this message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
