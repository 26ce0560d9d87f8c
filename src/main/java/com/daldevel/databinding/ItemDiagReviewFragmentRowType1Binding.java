/*
 * Holds typed references to the views of one row whose root is a RelativeLayout: four text views
 * (heading, score and two average times), two image views and a LinearLayout. Callers either call
 * inflate, which builds R.layout.item_diag_review_fragment_row_type1 and hands the new root to
 * bind, or call bind on a root they already have. bind looks up every child by id and builds the
 * object only when all seven are found, so each public field is non-null on any instance.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and the final fields
 * keep pointing at the views it found.
 */
public final class ItemDiagReviewFragmentRowType1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView averageTimeText;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayoutTime;

  @NonNull
  public final AppCompatTextView studentAverageTimeText;

  @NonNull
  public final AppCompatTextView textViewHead;

  @NonNull
  public final AppCompatTextView textViewScore;

  private ItemDiagReviewFragmentRowType1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView averageTimeText, @NonNull ImageView imageIndicator,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayoutTime,
      @NonNull AppCompatTextView studentAverageTimeText, @NonNull AppCompatTextView textViewHead,
      @NonNull AppCompatTextView textViewScore) {
    this.rootView = rootView;
    this.averageTimeText = averageTimeText;
    this.imageIndicator = imageIndicator;
    this.imageView = imageView;
    this.linearLayoutTime = linearLayoutTime;
    this.studentAverageTimeText = studentAverageTimeText;
    this.textViewHead = textViewHead;
    this.textViewScore = textViewScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagReviewFragmentRowType1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so the root comes back without layout params from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagReviewFragmentRowType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because bind must receive the inflated root and not the parent;
    // parent is passed only to give the root layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_diag_review_fragment_row_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagReviewFragmentRowType1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The lookups run in field order and the first miss ends the search. If average_time_text and
    // text_view_score are both absent, only average_time_text is named in the error.
    missingId: {
      id = R.id.average_time_text;
      // The lookup's type is taken from the variable. A view that has this id but is not an
      // AppCompatTextView throws ClassCastException here instead of reaching the break.
      AppCompatTextView averageTimeText = ViewBindings.findChildViewById(rootView, id);
      if (averageTimeText == null) {
        break missingId;
      }

      id = R.id.imageIndicator;
      ImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayoutTime;
      LinearLayout linearLayoutTime = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTime == null) {
        break missingId;
      }

      id = R.id.student_average_time_text;
      AppCompatTextView studentAverageTimeText = ViewBindings.findChildViewById(rootView, id);
      if (studentAverageTimeText == null) {
        break missingId;
      }

      id = R.id.text_view_head;
      AppCompatTextView textViewHead = ViewBindings.findChildViewById(rootView, id);
      if (textViewHead == null) {
        break missingId;
      }

      id = R.id.text_view_score;
      AppCompatTextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the view given to bind is not a RelativeLayout,
      // even if all seven children were found.
      return new ItemDiagReviewFragmentRowType1Binding((RelativeLayout) rootView, averageTimeText,
          imageIndicator, imageView, linearLayoutTime, studentAverageTimeText, textViewHead,
          textViewScore);
    }
    // Reached only through a break, so id still holds the id whose lookup failed; getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
