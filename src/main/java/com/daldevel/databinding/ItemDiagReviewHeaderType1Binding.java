/*
 * Binds a header layout whose root is a LinearLayout and which holds two text views, item_head and
 * textViewScore. inflate builds R.layout.item_diag_review_header_type1 and passes the root to
 * bind. bind resolves both ids before constructing the object, so both fields are non-null on
 * every instance.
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

public final class ItemDiagReviewHeaderType1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemHead;

  @NonNull
  public final AppCompatTextView textViewScore;

  private ItemDiagReviewHeaderType1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemHead, @NonNull AppCompatTextView textViewScore) {
    this.rootView = rootView;
    this.itemHead = itemHead;
    this.textViewScore = textViewScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagReviewHeaderType1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagReviewHeaderType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, and it is added to parent only when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_diag_review_header_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagReviewHeaderType1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // item_head is checked before textViewScore, so if both are missing only item_head appears in
    // the exception.
    missingId: {
      id = R.id.item_head;
      AppCompatTextView itemHead = ViewBindings.findChildViewById(rootView, id);
      if (itemHead == null) {
        break missingId;
      }

      id = R.id.textViewScore;
      AppCompatTextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDiagReviewHeaderType1Binding((LinearLayout) rootView, itemHead, textViewScore);
    }
    // id holds the first id whose lookup returned null, and the error names it by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
