/*
 * Binds the views of a second row layout whose root is a RelativeLayout: two text views for times,
 * a heading text, three image views and a nested RelativeLayout. inflate builds
 * R.layout.item_diag_review_fragment_row_type2 and then passes the root to bind, which finds all
 * seven children by id before constructing the object. No instance exists with a missing view,
 * because a missing view throws instead of returning.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/**
 * Unlike the first row binding, this one has no score text. It adds a difficulty image and a
 * RelativeLayout, and the shared ids such as average_time_text and image_view must appear in this
 * layout too.
 */
public final class ItemDiagReviewFragmentRowType2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView averageTimeText;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewDifficulty;

  @NonNull
  public final RelativeLayout relativeLayoutStar;

  @NonNull
  public final AppCompatTextView studentAverageTimeText;

  @NonNull
  public final AppCompatTextView textViewHead;

  private ItemDiagReviewFragmentRowType2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView averageTimeText, @NonNull ImageView imageIndicator,
      @NonNull ImageView imageView, @NonNull ImageView imageViewDifficulty,
      @NonNull RelativeLayout relativeLayoutStar,
      @NonNull AppCompatTextView studentAverageTimeText, @NonNull AppCompatTextView textViewHead) {
    this.rootView = rootView;
    this.averageTimeText = averageTimeText;
    this.imageIndicator = imageIndicator;
    this.imageView = imageView;
    this.imageViewDifficulty = imageViewDifficulty;
    this.relativeLayoutStar = relativeLayoutStar;
    this.studentAverageTimeText = studentAverageTimeText;
    this.textViewHead = textViewHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagReviewFragmentRowType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied until a caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagReviewFragmentRowType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root itself. A true
    // attachToParent then adds it by hand and needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.item_diag_review_fragment_row_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagReviewFragmentRowType2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each failed lookup breaks out of the block with id still set. The order below decides which
    // id is reported when several are missing, so reordering the lookups changes the error text.
    missingId: {
      id = R.id.average_time_text;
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

      id = R.id.image_view_difficulty;
      ImageView imageViewDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDifficulty == null) {
        break missingId;
      }

      id = R.id.relativeLayoutStar;
      // The result is assigned to a RelativeLayout, so a view with this id of another type fails
      // with ClassCastException rather than the missing-view error.
      RelativeLayout relativeLayoutStar = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutStar == null) {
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

      // Besides the children, the root itself must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new ItemDiagReviewFragmentRowType2Binding((RelativeLayout) rootView, averageTimeText,
          imageIndicator, imageView, imageViewDifficulty, relativeLayoutStar, studentAverageTimeText,
          textViewHead);
    }
    // Only a break from the block above reaches this point; the failed id becomes its full
    // resource name, and the error is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
