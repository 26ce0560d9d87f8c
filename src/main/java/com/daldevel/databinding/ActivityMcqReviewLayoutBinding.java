/*
 * Holds typed references to the views of the activity_mcq_review_layout layout. inflate builds the
 * tree from that layout and passes the root to bind, which looks up each id in a fixed order and
 * returns a new instance whose getRoot is the top LinearLayout. Every lookup is required, so the
 * first id not found beneath the root stops binding and is named in a thrown NullPointerException.
 * The inPageAd field holds a nested InpageAdBinding built from the found view, not the view
 * itself.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

/**
 * No view here is optional, so every field of a returned instance is non-null; the private
 * constructor leaves bind as the only way to get one.
 */
public final class ActivityMcqReviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView circleText;

  @NonNull
  public final CircularProgressView circleView;

  @NonNull
  public final AppCompatTextView correctText;

  @NonNull
  public final LinearLayout historyView;

  /**
   * Nested binding for the inPageAd view; bind creates it from that view only after confirming the
   * view exists.
   */
  @NonNull
  public final InpageAdBinding inPageAd;

  @NonNull
  public final LinearLayout inPageAdHolder;

  @NonNull
  public final LinearLayout lastSessionView;

  @NonNull
  public final AppCompatTextView mcqReviewTitle;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final ScrollView reviewScrollView;

  @NonNull
  public final AppCompatTextView starredTitle;

  @NonNull
  public final LinearLayout starredView;

  @NonNull
  public final AppCompatTextView statsTitle;

  @NonNull
  public final CardView tabHis;

  @NonNull
  public final CardView tabLS;

  @NonNull
  public final CardView tabStar;

  @NonNull
  public final AppCompatTextView titleHis;

  @NonNull
  public final AppCompatTextView titleLS;

  @NonNull
  public final AppCompatTextView titleStar;

  @NonNull
  public final LinearLayout topLayoutSession;

  @NonNull
  public final LinearLayout topLayoutStarred;

  /**
   * Stores the references resolved by bind without checking them again.
   */
  private ActivityMcqReviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView circleText, @NonNull CircularProgressView circleView,
      @NonNull AppCompatTextView correctText, @NonNull LinearLayout historyView,
      @NonNull InpageAdBinding inPageAd, @NonNull LinearLayout inPageAdHolder,
      @NonNull LinearLayout lastSessionView, @NonNull AppCompatTextView mcqReviewTitle,
      @NonNull LinearLayout progressView, @NonNull ScrollView reviewScrollView,
      @NonNull AppCompatTextView starredTitle, @NonNull LinearLayout starredView,
      @NonNull AppCompatTextView statsTitle, @NonNull CardView tabHis, @NonNull CardView tabLS,
      @NonNull CardView tabStar, @NonNull AppCompatTextView titleHis,
      @NonNull AppCompatTextView titleLS, @NonNull AppCompatTextView titleStar,
      @NonNull LinearLayout topLayoutSession, @NonNull LinearLayout topLayoutStarred) {
    this.rootView = rootView;
    this.circleText = circleText;
    this.circleView = circleView;
    this.correctText = correctText;
    this.historyView = historyView;
    this.inPageAd = inPageAd;
    this.inPageAdHolder = inPageAdHolder;
    this.lastSessionView = lastSessionView;
    this.mcqReviewTitle = mcqReviewTitle;
    this.progressView = progressView;
    this.reviewScrollView = reviewScrollView;
    this.starredTitle = starredTitle;
    this.starredView = starredView;
    this.statsTitle = statsTitle;
    this.tabHis = tabHis;
    this.tabLS = tabLS;
    this.tabStar = tabStar;
    this.titleHis = titleHis;
    this.titleLS = titleLS;
    this.titleStar = titleStar;
    this.topLayoutSession = topLayoutSession;
    this.topLayoutStarred = topLayoutStarred;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMcqReviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with parent.addView.
   */
  @NonNull
  public static ActivityMcqReviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater itself never attaches the view, while a non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_mcq_review_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMcqReviewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error message can name the first required view that
    // was missing.
    int id;
    // Any failed check breaks out of this labelled block, skipping the return and reaching the
    // throw.
    missingId: {
      // Example: if circleText is absent, id is R.id.circleText when the break runs, none of the
      // remaining twenty lookups happen, and the message names circleText.
      id = R.id.circleText;
      AppCompatTextView circleText = ViewBindings.findChildViewById(rootView, id);
      if (circleText == null) {
        break missingId;
      }

      id = R.id.circleView;
      // The result is assigned to CircularProgressView, so a view with this id of another class
      // makes bind fail with ClassCastException.
      CircularProgressView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.correctText;
      AppCompatTextView correctText = ViewBindings.findChildViewById(rootView, id);
      if (correctText == null) {
        break missingId;
      }

      id = R.id.historyView;
      LinearLayout historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.inPageAd;
      // Found as a plain View, because only its nested binding is kept.
      View inPageAd = ViewBindings.findChildViewById(rootView, id);
      if (inPageAd == null) {
        break missingId;
      }
      // Runs after the null check, so InpageAdBinding.bind always gets an existing view; it runs
      // before the remaining lookups, so it executes even if a later required view is missing.
      InpageAdBinding binding_inPageAd = InpageAdBinding.bind(inPageAd);

      id = R.id.inPageAdHolder;
      LinearLayout inPageAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (inPageAdHolder == null) {
        break missingId;
      }

      id = R.id.lastSessionView;
      LinearLayout lastSessionView = ViewBindings.findChildViewById(rootView, id);
      if (lastSessionView == null) {
        break missingId;
      }

      id = R.id.mcq_review_title;
      AppCompatTextView mcqReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcqReviewTitle == null) {
        break missingId;
      }

      id = R.id.progress_view;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.review_scroll_view;
      ScrollView reviewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (reviewScrollView == null) {
        break missingId;
      }

      id = R.id.starredTitle;
      AppCompatTextView starredTitle = ViewBindings.findChildViewById(rootView, id);
      if (starredTitle == null) {
        break missingId;
      }

      id = R.id.starredView;
      LinearLayout starredView = ViewBindings.findChildViewById(rootView, id);
      if (starredView == null) {
        break missingId;
      }

      id = R.id.statsTitle;
      AppCompatTextView statsTitle = ViewBindings.findChildViewById(rootView, id);
      if (statsTitle == null) {
        break missingId;
      }

      id = R.id.tabHis;
      CardView tabHis = ViewBindings.findChildViewById(rootView, id);
      if (tabHis == null) {
        break missingId;
      }

      id = R.id.tabLS;
      CardView tabLS = ViewBindings.findChildViewById(rootView, id);
      if (tabLS == null) {
        break missingId;
      }

      id = R.id.tabStar;
      CardView tabStar = ViewBindings.findChildViewById(rootView, id);
      if (tabStar == null) {
        break missingId;
      }

      id = R.id.titleHis;
      AppCompatTextView titleHis = ViewBindings.findChildViewById(rootView, id);
      if (titleHis == null) {
        break missingId;
      }

      id = R.id.titleLS;
      AppCompatTextView titleLS = ViewBindings.findChildViewById(rootView, id);
      if (titleLS == null) {
        break missingId;
      }

      id = R.id.titleStar;
      AppCompatTextView titleStar = ViewBindings.findChildViewById(rootView, id);
      if (titleStar == null) {
        break missingId;
      }

      id = R.id.topLayoutSession;
      LinearLayout topLayoutSession = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutSession == null) {
        break missingId;
      }

      id = R.id.topLayoutStarred;
      LinearLayout topLayoutStarred = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutStarred == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the LinearLayout cast throws
      // ClassCastException if bind was given a root of another class.
      return new ActivityMcqReviewLayoutBinding((LinearLayout) rootView, circleText, circleView,
          correctText, historyView, binding_inPageAd, inPageAdHolder, lastSessionView,
          mcqReviewTitle, progressView, reviewScrollView, starredTitle, starredView, statsTitle,
          tabHis, tabLS, tabStar, titleHis, titleLS, titleStar, topLayoutSession, topLayoutStarred);
    }
    // getResourceName turns the numeric id left by the break into its full resource name, of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
