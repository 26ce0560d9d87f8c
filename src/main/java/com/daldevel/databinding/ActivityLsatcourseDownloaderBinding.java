/*
 * Holds typed references to the back image, the content list and the top toolbar of the
 * activity_lsatcourse_downloader layout, whose root is a RelativeLayout. Callers either inflate
 * the layout through an inflate method, which then calls bind, or call bind directly on a view
 * that is already inflated. bind looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityLsatcourseDownloaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final ListView contentList;

  @NonNull
  public final FrameLayout topToolbar;

  private ActivityLsatcourseDownloaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ListView contentList,
      @NonNull FrameLayout topToolbar) {
    this.rootView = rootView;
    this.back = back;
    this.contentList = contentList;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLsatcourseDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLsatcourseDownloaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, and attaching is done
    // separately below. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_lsatcourse_downloader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLsatcourseDownloaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first in this order
    // is reported.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_list;
      ListView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      FrameLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type makes this
      // throw ClassCastException.
      return new ActivityLsatcourseDownloaderBinding((RelativeLayout) rootView, back, contentList,
          topToolbar);
    }
    // id still holds the id whose lookup returned null. For example, if back and content_list are
    // found but top_toolbar is not, the message names top_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
