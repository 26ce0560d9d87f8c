/*
 * Wraps an inflated item_analytics_barmax_header layout and keeps typed references to its four
 * required child views, so callers can read the text fields and the progress circle without
 * looking them up again. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up every child, throws if one is absent, and otherwise returns an instance whose fields
 * never change afterwards. A caller can either inflate through this class or pass an already
 * inflated root straight to bind.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ItemAnalyticsBarmaxHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final CircularProgressView percentCorrectCircle;

  @NonNull
  public final AppCompatTextView percentCorrectCircleText;

  @NonNull
  public final AppCompatTextView subTitle;

  /**
   * The constructor is private and only bind calls it, and only after every lookup has succeeded,
   * so no field is ever null.
   */
  private ItemAnalyticsBarmaxHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView desc, @NonNull CircularProgressView percentCorrectCircle,
      @NonNull AppCompatTextView percentCorrectCircleText, @NonNull AppCompatTextView subTitle) {
    this.rootView = rootView;
    this.desc = desc;
    this.percentCorrectCircle = percentCorrectCircle;
    this.percentCorrectCircleText = percentCorrectCircleText;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyticsBarmaxHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyticsBarmaxHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false, so it returns the layout root and not the parent. The
    // parent only supplies layout params. If attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_analytics_barmax_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyticsBarmaxHeaderBinding bind(@NonNull View rootView) {
    // After each assignment, id holds the view being looked up. After a break it therefore names
    // the first missing view, in the order desc, percent_correct_circle,
    // percent_correct_circle_text, sub_title.
    int id;
    // Any null lookup breaks out of this labelled block. The return inside it runs only when all
    // four views are found.
    missingId: {
      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.percent_correct_circle;
      CircularProgressView percentCorrectCircle = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircle == null) {
        break missingId;
      }

      id = R.id.percent_correct_circle_text;
      AppCompatTextView percentCorrectCircleText = ViewBindings.findChildViewById(rootView, id);
      if (percentCorrectCircleText == null) {
        break missingId;
      }

      id = R.id.sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a LinearLayout.
      return new ItemAnalyticsBarmaxHeaderBinding((LinearLayout) rootView, desc,
          percentCorrectCircle, percentCorrectCircleText, subTitle);
    }
    // The numeric id is turned into its resource name so the message names the view. For example,
    // a missing sub_title reports that name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
