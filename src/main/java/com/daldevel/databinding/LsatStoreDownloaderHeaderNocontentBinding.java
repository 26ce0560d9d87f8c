/*
 * Binds the lsat_store_downloader_header_nocontent layout, exposing its RelativeLayout root and
 * the inset_content_parent child. inflate creates the views and passes the root to bind. bind
 * finds the one required child and throws, naming it, when it is absent.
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

public final class LsatStoreDownloaderHeaderNocontentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same R.id.inset_content_parent constant as LsatStoreDownloaderHeaderBinding. Each
   * bind searches only the root it is given, so the two do not clash.
   */
  @NonNull
  public final RelativeLayout insetContentParent;

  private LsatStoreDownloaderHeaderNocontentBinding(@NonNull RelativeLayout rootView,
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
  public static LsatStoreDownloaderHeaderNocontentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LsatStoreDownloaderHeaderNocontentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root for bind. addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.lsat_store_downloader_header_nocontent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LsatStoreDownloaderHeaderNocontentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inset_content_parent;
      RelativeLayout insetContentParent = ViewBindings.findChildViewById(rootView, id);
      if (insetContentParent == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new LsatStoreDownloaderHeaderNocontentBinding((RelativeLayout) rootView,
          insetContentParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
