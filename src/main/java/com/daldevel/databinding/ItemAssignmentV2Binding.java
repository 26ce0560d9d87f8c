/*
 * Binds one item_assignment_v2 layout under a RelativeLayout root. It keeps typed references to
 * the access icon and title, the time and type containers, the assignment title, and an outline
 * card. Two sub-layouts are wrapped in their own bindings: the adView as AssignmentDropAdBinding
 * and the icon as NewAssignmentPvBinding. inflate creates the tree and delegates to bind. bind
 * walks nine ids in order, builds the nested bindings as it reaches them, and throws on the first
 * id with no matching view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemAssignmentV2Binding implements ViewBinding {
  /**
   * The root of the item. Unlike the LinearLayout roots in other item bindings, this one is cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accessIcon;

  @NonNull
  public final AppCompatTextView accessTitle;

  /**
   * This is a nested binding built from the view with id adView. The view itself is reached
   * through this binding's own root.
   */
  @NonNull
  public final AssignmentDropAdBinding adView;

  @NonNull
  public final LinearLayout assignmentTimeLayout;

  @NonNull
  public final AppCompatTextView assignmentTitle;

  @NonNull
  public final CardView assignmentType;

  @NonNull
  public final AppCompatTextView assignmentTypeText;

  /**
   * This is a nested binding over the icon sub-layout. The field has the same name as the icon
   * field in ItemAssignmentBinding, but its type differs.
   */
  @NonNull
  public final NewAssignmentPvBinding itemAssignmentIcon;

  @NonNull
  public final CardView itemAssignmentOutline;

  /**
   * The private constructor is only called by bind after all nine lookups succeed, so no field is
   * null.
   */
  private ItemAssignmentV2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accessIcon, @NonNull AppCompatTextView accessTitle,
      @NonNull AssignmentDropAdBinding adView, @NonNull LinearLayout assignmentTimeLayout,
      @NonNull AppCompatTextView assignmentTitle, @NonNull CardView assignmentType,
      @NonNull AppCompatTextView assignmentTypeText,
      @NonNull NewAssignmentPvBinding itemAssignmentIcon,
      @NonNull CardView itemAssignmentOutline) {
    this.rootView = rootView;
    this.accessIcon = accessIcon;
    this.accessTitle = accessTitle;
    this.adView = adView;
    this.assignmentTimeLayout = assignmentTimeLayout;
    this.assignmentTitle = assignmentTitle;
    this.assignmentType = assignmentType;
    this.assignmentTypeText = assignmentTypeText;
    this.itemAssignmentIcon = itemAssignmentIcon;
    this.itemAssignmentOutline = itemAssignmentOutline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssignmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so no container-derived layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssignmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false, so it returns the layout root, which bind then wraps.
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_assignment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssignmentV2Binding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. When the block breaks, it identifies the first absent
    // view, in the order accessIcon, accessTitle, adView, assignmentTimeLayout, assignmentTitle,
    // assignmentType, assignmentTypeText, item_assignment_icon, item_assignment_outline.
    int id;
    missingId: {
      id = R.id.accessIcon;
      ImageView accessIcon = ViewBindings.findChildViewById(rootView, id);
      if (accessIcon == null) {
        break missingId;
      }

      id = R.id.accessTitle;
      AppCompatTextView accessTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessTitle == null) {
        break missingId;
      }

      id = R.id.adView;
      // The lookup is kept as a plain View. Only the binding made from it is stored.
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. An exception from it leaves this
      // method before assignmentTimeLayout and the later ids are checked.
      AssignmentDropAdBinding binding_adView = AssignmentDropAdBinding.bind(adView);

      id = R.id.assignmentTimeLayout;
      LinearLayout assignmentTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (assignmentTimeLayout == null) {
        break missingId;
      }

      id = R.id.assignmentTitle;
      AppCompatTextView assignmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (assignmentTitle == null) {
        break missingId;
      }

      id = R.id.assignmentType;
      CardView assignmentType = ViewBindings.findChildViewById(rootView, id);
      if (assignmentType == null) {
        break missingId;
      }

      id = R.id.assignmentTypeText;
      AppCompatTextView assignmentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (assignmentTypeText == null) {
        break missingId;
      }

      id = R.id.item_assignment_icon;
      View itemAssignmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAssignmentIcon == null) {
        break missingId;
      }
      // This is the second nested binding. Like adView, it is built only after a null check, so
      // NewAssignmentPvBinding.bind is never handed null.
      NewAssignmentPvBinding binding_itemAssignmentIcon = NewAssignmentPvBinding.bind(itemAssignmentIcon);

      id = R.id.item_assignment_outline;
      CardView itemAssignmentOutline = ViewBindings.findChildViewById(rootView, id);
      if (itemAssignmentOutline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemAssignmentV2Binding((RelativeLayout) rootView, accessIcon, accessTitle,
          binding_adView, assignmentTimeLayout, assignmentTitle, assignmentType, assignmentTypeText,
          binding_itemAssignmentIcon, itemAssignmentOutline);
    }
    // The numeric id is converted to its resource name. For example, an absent
    // item_assignment_outline yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
