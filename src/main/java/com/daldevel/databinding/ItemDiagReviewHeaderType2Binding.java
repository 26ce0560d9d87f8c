/*
 * Binds a header layout whose root is a LinearLayout and which holds three text views: a head, a
 * sub-head and a score. Either inflate R.layout.item_diag_review_header_type2 through inflate,
 * which then calls bind, or call bind on an existing root. bind requires all three ids, so an
 * instance always carries non-null views. It shares item_head with the type1 header, but not
 * textViewScore's place in the lookup order.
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

public final class ItemDiagReviewHeaderType2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView itemHead;

  @NonNull
  public final AppCompatTextView itemSubHead;

  @NonNull
  public final AppCompatTextView textViewScore;

  private ItemDiagReviewHeaderType2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemHead, @NonNull AppCompatTextView itemSubHead,
      @NonNull AppCompatTextView textViewScore) {
    this.rootView = rootView;
    this.itemHead = itemHead;
    this.itemSubHead = itemSubHead;
    this.textViewScore = textViewScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagReviewHeaderType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so any layout_ sizes on the root are dropped until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagReviewHeaderType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the root that bind expects. When
    // attachToParent is true the root is added afterwards, and a null parent then throws from
    // addView.
    View root = inflater.inflate(R.layout.item_diag_review_header_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagReviewHeaderType2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Checks run head, sub-head, then score. If the layout lacks item_sub_head, the exception
    // names it even when textViewScore is also absent.
    missingId: {
      id = R.id.item_head;
      AppCompatTextView itemHead = ViewBindings.findChildViewById(rootView, id);
      if (itemHead == null) {
        break missingId;
      }

      id = R.id.item_sub_head;
      AppCompatTextView itemSubHead = ViewBindings.findChildViewById(rootView, id);
      if (itemSubHead == null) {
        break missingId;
      }

      id = R.id.textViewScore;
      AppCompatTextView textViewScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScore == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here after
      // all three lookups succeed.
      return new ItemDiagReviewHeaderType2Binding((LinearLayout) rootView, itemHead, itemSubHead,
          textViewScore);
    }
    // id was last set to the failed lookup's id before the break, so the message names that view
    // and not any later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
