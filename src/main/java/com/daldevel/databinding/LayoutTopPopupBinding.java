/*
 * Binds the layout_top_popup layout into one object holding its action text, icon, card, inner
 * RelativeLayout and title. inflate creates the views and hands the root to bind, which resolves
 * each child by id in a fixed order and throws on the first one that is absent. The fields are
 * final and public, so after a successful bind callers read views from them directly.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class LayoutTopPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView actionButton;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final CardView popupCardView;

  /**
   * The inner child with id relative, a different view from the private rootView even though both
   * are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final AppCompatTextView titleTextView;

  private LayoutTopPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView actionButton, @NonNull ImageView iconImageView,
      @NonNull CardView popupCardView, @NonNull RelativeLayout relative,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImageView = iconImageView;
    this.popupCardView = popupCardView;
    this.relative = relative;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater hands back the popup root itself. With true it would return
    // the parent, and bind would search the parent instead.
    View root = inflater.inflate(R.layout.layout_top_popup, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopPopupBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips construction and jumps to the throw, with id naming the lookup that
    // returned null.
    missingId: {
      id = R.id.actionButton;
      AppCompatTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.popupCardView;
      CardView popupCardView = ViewBindings.findChildViewById(rootView, id);
      if (popupCardView == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root of layout_top_popup to be a RelativeLayout.
      return new LayoutTopPopupBinding((RelativeLayout) rootView, actionButton, iconImageView,
          popupCardView, relative, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
