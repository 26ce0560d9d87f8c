/*
 * Binds the views of the activity_analytics layout to typed final fields so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and a caller holding an
 * already-inflated root can call bind directly. bind searches for each required id in a fixed
 * order and wraps the view found for R.id.inPageAd in an InpageAdBinding. It constructs the object
 * only after every lookup succeeds. The first absent id aborts with a NullPointerException that
 * names it, so a layout edit that drops or renames a view fails when binding rather than later at
 * first use.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ActivityAnalyticsBinding implements ViewBinding {
  /**
   * Top-level view handed to bind; bind casts it to LinearLayout, so the layout's outermost
   * element must stay a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatTextView correct;

  /**
   * Holds a nested binding rather than a raw view: bind builds it from the view carrying
   * R.id.inPageAd, and that view's children are reached through this object.
   */
  @NonNull
  public final InpageAdBinding inPageAd;

  @NonNull
  public final LinearLayout inPageAdHolder;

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
  public final CardView tabButtons;

  @NonNull
  public final CardView tabLG;

  @NonNull
  public final CardView tabLR;

  @NonNull
  public final CardView tabRC;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleLG;

  @NonNull
  public final AppCompatTextView titleLR;

  @NonNull
  public final AppCompatTextView titleRC;

  @NonNull
  public final AppCompatTextView type;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * non-null.
   */
  private ActivityAnalyticsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatTextView correct, @NonNull InpageAdBinding inPageAd,
      @NonNull LinearLayout inPageAdHolder, @NonNull NestedScrollView nested,
      @NonNull CircularProgressView percentCorrectCircle,
      @NonNull AppCompatTextView percentCorrectCircleText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull CardView tabButtons, @NonNull CardView tabLG,
      @NonNull CardView tabLR, @NonNull CardView tabRC, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleLG, @NonNull AppCompatTextView titleLR,
      @NonNull AppCompatTextView titleRC, @NonNull AppCompatTextView type) {
    this.rootView = rootView;
    this.back = back;
    this.correct = correct;
    this.inPageAd = inPageAd;
    this.inPageAdHolder = inPageAdHolder;
    this.nested = nested;
    this.percentCorrectCircle = percentCorrectCircle;
    this.percentCorrectCircleText = percentCorrectCircleText;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.tabButtons = tabButtons;
    this.tabLG = tabLG;
    this.tabLR = tabLR;
    this.tabRC = tabRC;
    this.title = title;
    this.titleLG = titleLG;
    this.titleLR = titleLR;
    this.titleRC = titleRC;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no LayoutParams to build from the root's layout_ attributes,
    // and nothing is attached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for parent without attaching it,
    // so bind receives the layout's own root; attaching here with true would return parent
    // instead.
    View root = inflater.inflate(R.layout.activity_analytics, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its id into id before searching, so a break leaves id holding the first
    // missing one, and ids after it are never searched for.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.correct;
      AppCompatTextView correct = ViewBindings.findChildViewById(rootView, id);
      if (correct == null) {
        break missingId;
      }

      id = R.id.inPageAd;
      View inPageAd = ViewBindings.findChildViewById(rootView, id);
      if (inPageAd == null) {
        break missingId;
      }
      InpageAdBinding binding_inPageAd = InpageAdBinding.bind(inPageAd);

      id = R.id.inPageAdHolder;
      LinearLayout inPageAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (inPageAdHolder == null) {
        break missingId;
      }

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      // Ids keep their resource spelling, such as percent_correct_circle, while the field uses the
      // camel-case form; error messages show the resource spelling.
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

      id = R.id.tabButtons;
      CardView tabButtons = ViewBindings.findChildViewById(rootView, id);
      if (tabButtons == null) {
        break missingId;
      }

      id = R.id.tabLG;
      CardView tabLG = ViewBindings.findChildViewById(rootView, id);
      if (tabLG == null) {
        break missingId;
      }

      id = R.id.tabLR;
      CardView tabLR = ViewBindings.findChildViewById(rootView, id);
      if (tabLR == null) {
        break missingId;
      }

      id = R.id.tabRC;
      CardView tabRC = ViewBindings.findChildViewById(rootView, id);
      if (tabRC == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLG;
      AppCompatTextView titleLG = ViewBindings.findChildViewById(rootView, id);
      if (titleLG == null) {
        break missingId;
      }

      id = R.id.titleLR;
      AppCompatTextView titleLR = ViewBindings.findChildViewById(rootView, id);
      if (titleLR == null) {
        break missingId;
      }

      id = R.id.titleRC;
      AppCompatTextView titleRC = ViewBindings.findChildViewById(rootView, id);
      if (titleRC == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when no lookup returned null.
      return new ActivityAnalyticsBinding((LinearLayout) rootView, back, correct, binding_inPageAd,
          inPageAdHolder, nested, percentCorrectCircle, percentCorrectCircleText, progressBar,
          recycler, tabButtons, tabLG, tabLR, tabRC, title, titleLG, titleLR, titleRC, type);
    }
    // Example: if back and correct are found but inPageAd is absent, id still equals R.id.inPageAd
    // and the message ends with a name of the form package:id/inPageAd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
