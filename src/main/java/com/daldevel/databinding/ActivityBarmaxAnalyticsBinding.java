/*
 * Binds the views of the activity_barmax_analytics layout to typed final fields, following the
 * same inflate-then-bind path as the other bindings here. bind looks up each required id in order
 * and builds the object only when all are present. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ActivityBarmaxAnalyticsBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts it to LinearLayout, so changing the root element type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final CircularProgressView percentCorrectCircle;

  @NonNull
  public final AppCompatTextView percentCorrectCircleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView subTitleDesc;

  @NonNull
  public final AppCompatTextView title;

  private ActivityBarmaxAnalyticsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull NestedScrollView nested, @NonNull CircularProgressView percentCorrectCircle,
      @NonNull AppCompatTextView percentCorrectCircleText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView subTitleDesc, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.nested = nested;
    this.percentCorrectCircle = percentCorrectCircle;
    this.percentCorrectCircleText = percentCorrectCircleText;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.subTitle = subTitle;
    this.subTitleDesc = subTitleDesc;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarmaxAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarmaxAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to parent
    // while keeping the returned view the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.activity_barmax_analytics, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarmaxAnalyticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id assigned just before each search is what the error message reports, because break
    // exits before id is overwritten again.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // Resource ids sub_title and sub_title_desc map to the camel-case fields subTitle and
      // subTitleDesc; a missing one is reported under the underscore spelling.
      id = R.id.sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sub_title_desc;
      AppCompatTextView subTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (subTitleDesc == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once every lookup above has returned non-null.
      return new ActivityBarmaxAnalyticsBinding((LinearLayout) rootView, back, nested,
          percentCorrectCircle, percentCorrectCircleText, progressBar, recycler, subTitle,
          subTitleDesc, title);
    }
    // Example: with back, nested, the circle views, progress_bar and recycler found but sub_title
    // absent, id still holds R.id.sub_title, so the message ends with that name and sub_title_desc
    // and title are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
