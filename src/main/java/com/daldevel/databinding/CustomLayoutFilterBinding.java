/*
 * Binds the custom_layout_filter view tree to typed fields: the inflate overloads build the tree
 * and pass it to bind, which finds eight CardView children and one AppCompatTextView by id under a
 * LinearLayout root. bind gives them to the private constructor only after every lookup has
 * succeeded. If any of the nine ids is absent, bind instead throws a NullPointerException naming
 * the first id missing in lookup order. Every field is final and set once, so a binding never
 * changes after bind returns it.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CustomLayoutFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as filterLinearLayout because bind passes the root
   * view for both arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewFilterSBTab;

  @NonNull
  public final CardView filterItemCorrect;

  @NonNull
  public final CardView filterItemDifficulty;

  @NonNull
  public final CardView filterItemIncorrect;

  @NonNull
  public final CardView filterItemLG;

  @NonNull
  public final CardView filterItemLR;

  @NonNull
  public final CardView filterItemRC;

  @NonNull
  public final CardView filterItemStarred;

  /**
   * Not a child lookup: bind casts the root view itself into this field, so it is identical to
   * rootView.
   */
  @NonNull
  public final LinearLayout filterLinearLayout;

  @NonNull
  public final AppCompatTextView textViewFilterItem;

  /**
   * Private so instances come only from bind, which has already checked each child for null before
   * calling here.
   */
  private CustomLayoutFilterBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewFilterSBTab, @NonNull CardView filterItemCorrect,
      @NonNull CardView filterItemDifficulty, @NonNull CardView filterItemIncorrect,
      @NonNull CardView filterItemLG, @NonNull CardView filterItemLR, @NonNull CardView filterItemRC,
      @NonNull CardView filterItemStarred, @NonNull LinearLayout filterLinearLayout,
      @NonNull AppCompatTextView textViewFilterItem) {
    this.rootView = rootView;
    this.cardViewFilterSBTab = cardViewFilterSBTab;
    this.filterItemCorrect = filterItemCorrect;
    this.filterItemDifficulty = filterItemDifficulty;
    this.filterItemIncorrect = filterItemIncorrect;
    this.filterItemLG = filterItemLG;
    this.filterItemLR = filterItemLR;
    this.filterItemRC = filterItemRC;
    this.filterItemStarred = filterItemStarred;
    this.filterLinearLayout = filterLinearLayout;
    this.textViewFilterItem = textViewFilterItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, which is what bind must receive; the parent still supplies layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.custom_layout_filter, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so with both filterItemLG and filterItemStarred absent, id holds
    // R.id.filterItemLG at the break and only that name is reported.
    missingId: {
      id = R.id.cardViewFilterSBTab;
      CardView cardViewFilterSBTab = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFilterSBTab == null) {
        break missingId;
      }

      id = R.id.filterItemCorrect;
      CardView filterItemCorrect = ViewBindings.findChildViewById(rootView, id);
      if (filterItemCorrect == null) {
        break missingId;
      }

      id = R.id.filterItemDifficulty;
      CardView filterItemDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (filterItemDifficulty == null) {
        break missingId;
      }

      id = R.id.filterItemIncorrect;
      CardView filterItemIncorrect = ViewBindings.findChildViewById(rootView, id);
      if (filterItemIncorrect == null) {
        break missingId;
      }

      id = R.id.filterItemLG;
      CardView filterItemLG = ViewBindings.findChildViewById(rootView, id);
      if (filterItemLG == null) {
        break missingId;
      }

      id = R.id.filterItemLR;
      CardView filterItemLR = ViewBindings.findChildViewById(rootView, id);
      if (filterItemLR == null) {
        break missingId;
      }

      id = R.id.filterItemRC;
      CardView filterItemRC = ViewBindings.findChildViewById(rootView, id);
      if (filterItemRC == null) {
        break missingId;
      }

      id = R.id.filterItemStarred;
      CardView filterItemStarred = ViewBindings.findChildViewById(rootView, id);
      if (filterItemStarred == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before the text view
      // lookup runs.
      LinearLayout filterLinearLayout = (LinearLayout) rootView;

      id = R.id.text_view_filter_item;
      AppCompatTextView textViewFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterItem == null) {
        break missingId;
      }

      return new CustomLayoutFilterBinding((LinearLayout) rootView, cardViewFilterSBTab,
          filterItemCorrect, filterItemDifficulty, filterItemIncorrect, filterItemLG, filterItemLR,
          filterItemRC, filterItemStarred, filterLinearLayout, textViewFilterItem);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
