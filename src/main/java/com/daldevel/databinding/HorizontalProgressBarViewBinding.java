/*
 * Wraps the horizontal_progress_bar_view layout, exposing two card views and two text views as
 * fields. Callers inflate the layout or pass an existing root to bind; bind looks up the four
 * children by id in a fixed order and builds the binding only if all are present, otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class HorizontalProgressBarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView initialPercentageView;

  @NonNull
  public final AppCompatTextView percentProgressBar;

  @NonNull
  public final CardView remainingPercentageView;

  @NonNull
  public final AppCompatTextView titleProgressBar;

  private HorizontalProgressBarViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView initialPercentageView, @NonNull AppCompatTextView percentProgressBar,
      @NonNull CardView remainingPercentageView, @NonNull AppCompatTextView titleProgressBar) {
    this.rootView = rootView;
    this.initialPercentageView = initialPercentageView;
    this.percentProgressBar = percentProgressBar;
    this.remainingPercentageView = remainingPercentageView;
    this.titleProgressBar = titleProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalProgressBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalProgressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for the root from
    // parent's type; the explicit addView below then attaches it, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_progress_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalProgressBarViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Checks run in declaration order, so if both percentProgressBar and titleProgressBar are
      // absent, checking stops at percentProgressBar and the message ends with
      // id/percentProgressBar.
      id = R.id.initialPercentageView;
      CardView initialPercentageView = ViewBindings.findChildViewById(rootView, id);
      if (initialPercentageView == null) {
        break missingId;
      }

      id = R.id.percentProgressBar;
      AppCompatTextView percentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (percentProgressBar == null) {
        break missingId;
      }

      id = R.id.remainingPercentageView;
      CardView remainingPercentageView = ViewBindings.findChildViewById(rootView, id);
      if (remainingPercentageView == null) {
        break missingId;
      }

      id = R.id.titleProgressBar;
      AppCompatTextView titleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (titleProgressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; binding any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new HorizontalProgressBarViewBinding((RelativeLayout) rootView,
          initialPercentageView, percentProgressBar, remainingPercentageView, titleProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
