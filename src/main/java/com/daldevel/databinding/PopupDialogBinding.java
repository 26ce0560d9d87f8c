/*
 * Binds the popup dialog layout: a CardView root, exposed again as popupCardView, that contains a
 * ScrollView and a LinearLayout with id popup_elements_root. Both inflate methods end in bind,
 * which casts the root first and then finds the two children by id. If a child is missing, bind
 * throws a NullPointerException naming the first one that is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class PopupDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView popupCardView;

  /**
   * Found by id among the root's descendants through ViewBindings.findChildViewById rather than
   * taken from the root itself.
   */
  @NonNull
  public final LinearLayout popupElementsRoot;

  @NonNull
  public final ScrollView popupScrollView;

  private PopupDialogBinding(@NonNull CardView rootView, @NonNull CardView popupCardView,
      @NonNull LinearLayout popupElementsRoot, @NonNull ScrollView popupScrollView) {
    this.rootView = rootView;
    this.popupCardView = popupCardView;
    this.popupElementsRoot = popupElementsRoot;
    this.popupScrollView = popupScrollView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attaching happens below only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogBinding bind(@NonNull View rootView) {
    // Unlike the child lookups, this cast runs before the labelled block, so a root that is not a
    // CardView throws ClassCastException even when children are also missing; popupCardView and
    // getRoot() share this one object.
    CardView popupCardView = (CardView) rootView;

    // Any missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // popup_elements_root is checked before popupScrollView, so it is the id reported when both
      // are absent.
      id = R.id.popup_elements_root;
      LinearLayout popupElementsRoot = ViewBindings.findChildViewById(rootView, id);
      if (popupElementsRoot == null) {
        break missingId;
      }

      id = R.id.popupScrollView;
      ScrollView popupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (popupScrollView == null) {
        break missingId;
      }

      return new PopupDialogBinding((CardView) rootView, popupCardView, popupElementsRoot,
          popupScrollView);
    }
    // id holds the value of whichever lookup returned null, turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
