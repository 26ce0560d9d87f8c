/*
 * Binds one item_assignment layout: a LinearLayout root holding a title text view and an icon
 * sub-layout. The icon is wrapped in its own CatLayoutBinding. inflate builds the tree and calls
 * bind. bind resolves the icon first, wraps it, and then resolves the title. The root is exposed
 * both through getRoot() and as itemAssignmentLl.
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

public final class ItemAssignmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, not a plain view. Its own fields give access to the views inside the
   * icon sub-layout.
   */
  @NonNull
  public final CatLayoutBinding itemAssignmentIcon;

  /**
   * This is the root view itself, cast in bind. It is not a separate child.
   */
  @NonNull
  public final LinearLayout itemAssignmentLl;

  @NonNull
  public final AppCompatTextView itemAssignmentTitle;

  private ItemAssignmentBinding(@NonNull LinearLayout rootView,
      @NonNull CatLayoutBinding itemAssignmentIcon, @NonNull LinearLayout itemAssignmentLl,
      @NonNull AppCompatTextView itemAssignmentTitle) {
    this.rootView = rootView;
    this.itemAssignmentIcon = itemAssignmentIcon;
    this.itemAssignmentLl = itemAssignmentLl;
    this.itemAssignmentTitle = itemAssignmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the root is returned directly. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssignmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_assignment_icon;
      // The lookup is typed as a plain View because the object kept is the binding built from it,
      // not the view.
      View itemAssignmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAssignmentIcon == null) {
        break missingId;
      }
      // CatLayoutBinding.bind is called before the title lookup. Any exception it throws therefore
      // leaves this method before item_assignment_title is checked.
      CatLayoutBinding binding_itemAssignmentIcon = CatLayoutBinding.bind(itemAssignmentIcon);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout itemAssignmentLl = (LinearLayout) rootView;

      id = R.id.item_assignment_title;
      AppCompatTextView itemAssignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAssignmentTitle == null) {
        break missingId;
      }

      return new ItemAssignmentBinding((LinearLayout) rootView, binding_itemAssignmentIcon,
          itemAssignmentLl, itemAssignmentTitle);
    }
    // id still holds whichever of the two looked-up ids came back null. Its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
