/*
 * Binds the item_tut_detail layout, a ConstraintLayout holding an icon, a title and a subtitle,
 * plus a button layout that gets its own nested binding. bind finds each child by id in a fixed
 * order and throws with the resource name of the first missing view. For the button, it wraps the
 * found view with TutoringButtonBinding.bind before moving on. The inflate overloads only create
 * the root and delegate to bind.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemTutDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the view found under R.id.button, not a plain view.
   */
  @NonNull
  public final TutoringButtonBinding button;

  @NonNull
  public final AppCompatImageView detailIcon;

  @NonNull
  public final AppCompatTextView detailSubTitle;

  @NonNull
  public final AppCompatTextView detailTitle;

  private ItemTutDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TutoringButtonBinding button, @NonNull AppCompatImageView detailIcon,
      @NonNull AppCompatTextView detailSubTitle, @NonNull AppCompatTextView detailTitle) {
    this.rootView = rootView;
    this.button = button;
    this.detailIcon = detailIcon;
    this.detailSubTitle = detailSubTitle;
    this.detailTitle = detailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tut_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // The button view is fetched as a plain View, and its concrete type is left to
      // TutoringButtonBinding.bind.
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The nested bind runs before detailIcon, detailSubTitle and detailTitle are checked, so
      // whatever it does with the button view happens even if a later lookup fails.
      TutoringButtonBinding binding_button = TutoringButtonBinding.bind(button);

      id = R.id.detailIcon;
      AppCompatImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detailSubTitle;
      AppCompatTextView detailSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubTitle == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      AppCompatTextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      // Only the root is cast here; if it is not a ConstraintLayout, this throws
      // ClassCastException after all four lookups have succeeded.
      return new ItemTutDetailBinding((ConstraintLayout) rootView, binding_button, detailIcon,
          detailSubTitle, detailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
