/*
 * Binds the activity_filter_oh layout to typed references for its apply card and title, asc and
 * desc buttons with their layouts, cancel icon, freeFirstToggle switch, three radio buttons, reset
 * text and toolbar. inflate builds the tree and hands it to bind, which resolves all fifteen
 * children in a fixed order and throws on the first one absent. The instance stores only final
 * references and keeps no selection state. Reading or changing the radio and switch values is done
 * through these references by whoever holds the binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/**
 * Fields are public and final, so callers read views directly; getRoot is the only accessor.
 */
public final class ActivityFilterOhBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * applyButton is a CardView, not a Button; layoutApply and applyButtonTitle are separate views
   * with their own ids.
   */
  @NonNull
  public final CardView applyButton;

  @NonNull
  public final AppCompatTextView applyButtonTitle;

  @NonNull
  public final ImageButton ascButton;

  @NonNull
  public final RelativeLayout ascLayout;

  @NonNull
  public final ImageView cancelButtonFilterView;

  @NonNull
  public final ImageButton descButton;

  @NonNull
  public final RelativeLayout descLayout;

  /**
   * A SwitchCompat, so its on or off state is read with isChecked.
   */
  @NonNull
  public final SwitchCompat freeFirstToggle;

  @NonNull
  public final RelativeLayout layoutApply;

  /**
   * Looked up under R.id.oh_filterLL; the field name drops the underscore.
   */
  @NonNull
  public final LinearLayout ohFilterLL;

  /**
   * The three radio buttons are bound one by one; whether one choice clears the others depends on
   * the layout, since nothing here groups them.
   */
  @NonNull
  public final AppCompatRadioButton radioDate;

  @NonNull
  public final AppCompatRadioButton radioLikes;

  @NonNull
  public final AppCompatRadioButton radioViews;

  @NonNull
  public final AppCompatTextView reset;

  @NonNull
  public final Toolbar toolbarFilterView;

  /**
   * Takes the views in the same alphabetical order bind finds them and stores them without checks.
   */
  private ActivityFilterOhBinding(@NonNull RelativeLayout rootView, @NonNull CardView applyButton,
      @NonNull AppCompatTextView applyButtonTitle, @NonNull ImageButton ascButton,
      @NonNull RelativeLayout ascLayout, @NonNull ImageView cancelButtonFilterView,
      @NonNull ImageButton descButton, @NonNull RelativeLayout descLayout,
      @NonNull SwitchCompat freeFirstToggle, @NonNull RelativeLayout layoutApply,
      @NonNull LinearLayout ohFilterLL, @NonNull AppCompatRadioButton radioDate,
      @NonNull AppCompatRadioButton radioLikes, @NonNull AppCompatRadioButton radioViews,
      @NonNull AppCompatTextView reset, @NonNull Toolbar toolbarFilterView) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.applyButtonTitle = applyButtonTitle;
    this.ascButton = ascButton;
    this.ascLayout = ascLayout;
    this.cancelButtonFilterView = cancelButtonFilterView;
    this.descButton = descButton;
    this.descLayout = descLayout;
    this.freeFirstToggle = freeFirstToggle;
    this.layoutApply = layoutApply;
    this.ohFilterLL = ohFilterLL;
    this.radioDate = radioDate;
    this.radioLikes = radioLikes;
    this.radioViews = radioViews;
    this.reset = reset;
    this.toolbarFilterView = toolbarFilterView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterOhBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent skips parent layout params and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterOhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only lends layout params; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.activity_filter_oh, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterOhBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // If radioLikes is absent, every lookup up to radioDate succeeds, id is R.id.radioLikes at the
    // break, and the message names radioLikes; radioViews onward are never searched.
    missingId: {
      id = R.id.applyButton;
      CardView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.applyButtonTitle;
      AppCompatTextView applyButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (applyButtonTitle == null) {
        break missingId;
      }

      id = R.id.ascButton;
      ImageButton ascButton = ViewBindings.findChildViewById(rootView, id);
      if (ascButton == null) {
        break missingId;
      }

      id = R.id.ascLayout;
      RelativeLayout ascLayout = ViewBindings.findChildViewById(rootView, id);
      if (ascLayout == null) {
        break missingId;
      }

      id = R.id.cancelButtonFilterView;
      ImageView cancelButtonFilterView = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonFilterView == null) {
        break missingId;
      }

      id = R.id.descButton;
      ImageButton descButton = ViewBindings.findChildViewById(rootView, id);
      if (descButton == null) {
        break missingId;
      }

      id = R.id.descLayout;
      RelativeLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.freeFirstToggle;
      SwitchCompat freeFirstToggle = ViewBindings.findChildViewById(rootView, id);
      if (freeFirstToggle == null) {
        break missingId;
      }

      id = R.id.layoutApply;
      RelativeLayout layoutApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutApply == null) {
        break missingId;
      }

      id = R.id.oh_filterLL;
      LinearLayout ohFilterLL = ViewBindings.findChildViewById(rootView, id);
      if (ohFilterLL == null) {
        break missingId;
      }

      id = R.id.radioDate;
      AppCompatRadioButton radioDate = ViewBindings.findChildViewById(rootView, id);
      if (radioDate == null) {
        break missingId;
      }

      id = R.id.radioLikes;
      AppCompatRadioButton radioLikes = ViewBindings.findChildViewById(rootView, id);
      if (radioLikes == null) {
        break missingId;
      }

      id = R.id.radioViews;
      AppCompatRadioButton radioViews = ViewBindings.findChildViewById(rootView, id);
      if (radioViews == null) {
        break missingId;
      }

      id = R.id.reset;
      AppCompatTextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // This toolbar's id is toolbar_filter_view, unlike the toolbar_top id used in the economist
      // and feedback bindings.
      id = R.id.toolbar_filter_view;
      Toolbar toolbarFilterView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view; the cast requires rootView to be a
      // RelativeLayout.
      return new ActivityFilterOhBinding((RelativeLayout) rootView, applyButton, applyButtonTitle,
          ascButton, ascLayout, cancelButtonFilterView, descButton, descLayout, freeFirstToggle,
          layoutApply, ohFilterLL, radioDate, radioLikes, radioViews, reset, toolbarFilterView);
    }
    // The failing id is turned into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
