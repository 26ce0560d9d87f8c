/*
 * Binds the view_analytics_menu layout, a LinearLayout row holding an arrow image, a picture, name
 * and percent texts and a ProgressBar. inflate creates the view tree, optionally adds it to
 * parent, and passes it to bind. bind resolves each child and returns a holder whose final fields
 * are set once in the private constructor, so the references stay fixed for the life of the
 * binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ViewAnalyticsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView percent;

  @NonNull
  public final ProgressBar progress;

  private ViewAnalyticsMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView image, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView percent, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.image = image;
    this.name = name;
    this.percent = percent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnalyticsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnalyticsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, with attachToParent handled separately, keeps the inflater returning the
    // layout root itself, which bind needs; with true it would return parent instead.
    View root = inflater.inflate(R.layout.view_analytics_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnalyticsMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      AppCompatTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ViewAnalyticsMenuBinding((LinearLayout) rootView, arrow, image, name, percent,
          progress);
    }
    // This line is reached only through a break, so id holds the ID whose lookup returned null.
    // For example, it is R.id.percent when arrow, image and name were found but percent was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
