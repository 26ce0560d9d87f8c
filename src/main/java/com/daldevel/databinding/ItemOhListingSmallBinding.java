/*
 * Keeps references to the seven required children of the item_oh_listing_small layout, under a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind finds each child by id
 * in field order, so that when several children are missing, the exception names the one that
 * comes first in that order. No field aliases the root, so getRoot is the only way to reach the
 * outer container.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemOhListingSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final CardView itemAlertOutline;

  @NonNull
  public final LinearLayout liveNowLayout;

  @NonNull
  public final AppCompatTextView ohTime;

  @NonNull
  public final AppCompatTextView ohTitle;

  @NonNull
  public final LinearLayout subTitleParentLayout;

  private ItemOhListingSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dateLayout, @NonNull AppCompatImageView iconView,
      @NonNull CardView itemAlertOutline, @NonNull LinearLayout liveNowLayout,
      @NonNull AppCompatTextView ohTime, @NonNull AppCompatTextView ohTitle,
      @NonNull LinearLayout subTitleParentLayout) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.iconView = iconView;
    this.itemAlertOutline = itemAlertOutline;
    this.liveNowLayout = liveNowLayout;
    this.ohTime = ohTime;
    this.ohTitle = ohTitle;
    this.subTitleParentLayout = subTitleParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOhListingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout params are not resolved against any
    // container. Callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOhListingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build matching layout params, but attaching is left to
    // the explicit addView below. That step runs only when attachToParent is true and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_oh_listing_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOhListingSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each check that fails breaks out with id set to the failing lookup. Code after the block
    // relies on that to build its message.
    missingId: {
      // The ids here mix camelCase and snake_case, as item_alert_outline shows. Each one must
      // match its android:id in the layout exactly, or the lookup returns null.
      id = R.id.dateLayout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.item_alert_outline;
      CardView itemAlertOutline = ViewBindings.findChildViewById(rootView, id);
      if (itemAlertOutline == null) {
        break missingId;
      }

      id = R.id.liveNowLayout;
      LinearLayout liveNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveNowLayout == null) {
        break missingId;
      }

      id = R.id.ohTime;
      AppCompatTextView ohTime = ViewBindings.findChildViewById(rootView, id);
      if (ohTime == null) {
        break missingId;
      }

      id = R.id.ohTitle;
      AppCompatTextView ohTitle = ViewBindings.findChildViewById(rootView, id);
      if (ohTitle == null) {
        break missingId;
      }

      id = R.id.subTitleParentLayout;
      LinearLayout subTitleParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleParentLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemOhListingSmallBinding((RelativeLayout) rootView, dateLayout, iconView,
          itemAlertOutline, liveNowLayout, ohTime, ohTitle, subTitleParentLayout);
    }
    // The failing id is turned into its resource name, so the message identifies the missing view
    // by name rather than by a numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
