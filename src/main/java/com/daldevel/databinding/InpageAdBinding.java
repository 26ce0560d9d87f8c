/*
 * Wraps the inpage_ad layout and exposes twelve of its descendant views, of several widget types,
 * as public final fields. The inflate overloads create the tree and defer to bind, which fetches
 * the children one id at a time in the order of the fields and stops at the first that is not
 * found. Only when all twelve are present does bind call the private constructor; otherwise it
 * throws a NullPointerException carrying that id's resource name, so a binding that exists has
 * every field non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class InpageAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adBg;

  @NonNull
  public final AppCompatTextView adSub;

  @NonNull
  public final ConstraintLayout adTextsCL;

  @NonNull
  public final AppCompatTextView adTitle;

  @NonNull
  public final AppCompatTextView buttonTextMob;

  @NonNull
  public final AppCompatTextView buttonTextTab;

  @NonNull
  public final RelativeLayout buttonVMob;

  @NonNull
  public final CardView buttonVTab;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final CardView itemAdInnerBorder;

  @NonNull
  public final CardView itemAdOuterBorder;

  /**
   * Only bind calls this constructor, after every argument has been checked non-null, so it stores
   * the references without checks of its own.
   */
  private InpageAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adBg,
      @NonNull AppCompatTextView adSub, @NonNull ConstraintLayout adTextsCL,
      @NonNull AppCompatTextView adTitle, @NonNull AppCompatTextView buttonTextMob,
      @NonNull AppCompatTextView buttonTextTab, @NonNull RelativeLayout buttonVMob,
      @NonNull CardView buttonVTab, @NonNull RelativeLayout contentContainer,
      @NonNull RelativeLayout imageContainer, @NonNull CardView itemAdInnerBorder,
      @NonNull CardView itemAdOuterBorder) {
    this.rootView = rootView;
    this.adBg = adBg;
    this.adSub = adSub;
    this.adTextsCL = adTextsCL;
    this.adTitle = adTitle;
    this.buttonTextMob = buttonTextMob;
    this.buttonTextTab = buttonTextTab;
    this.buttonVMob = buttonVMob;
    this.buttonVTab = buttonVTab;
    this.contentContainer = contentContainer;
    this.imageContainer = imageContainer;
    this.itemAdInnerBorder = itemAdInnerBorder;
    this.itemAdOuterBorder = itemAdOuterBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InpageAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InpageAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; the root is added by hand so
    // that inflate returns it rather than parent, and a true attachToParent with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.inpage_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InpageAdBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups search the root's descendants, and the field order decides which id is reported:
      // with adBg present but both adTitle and buttonVTab missing, bind stops at adTitle and the
      // message ends with id/adTitle.
      id = R.id.ad_bg;
      ImageView adBg = ViewBindings.findChildViewById(rootView, id);
      if (adBg == null) {
        break missingId;
      }

      id = R.id.adSub;
      AppCompatTextView adSub = ViewBindings.findChildViewById(rootView, id);
      if (adSub == null) {
        break missingId;
      }

      id = R.id.adTextsCL;
      ConstraintLayout adTextsCL = ViewBindings.findChildViewById(rootView, id);
      if (adTextsCL == null) {
        break missingId;
      }

      id = R.id.adTitle;
      AppCompatTextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.buttonTextMob;
      AppCompatTextView buttonTextMob = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextMob == null) {
        break missingId;
      }

      id = R.id.buttonTextTab;
      AppCompatTextView buttonTextTab = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextTab == null) {
        break missingId;
      }

      id = R.id.buttonVMob;
      RelativeLayout buttonVMob = ViewBindings.findChildViewById(rootView, id);
      if (buttonVMob == null) {
        break missingId;
      }

      id = R.id.buttonVTab;
      CardView buttonVTab = ViewBindings.findChildViewById(rootView, id);
      if (buttonVTab == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.item_ad_inner_border;
      CardView itemAdInnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAdInnerBorder == null) {
        break missingId;
      }

      id = R.id.item_ad_outer_border;
      CardView itemAdOuterBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemAdOuterBorder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws a ClassCastException here
      // even though all twelve children were found.
      return new InpageAdBinding((RelativeLayout) rootView, adBg, adSub, adTextsCL, adTitle,
          buttonTextMob, buttonTextTab, buttonVMob, buttonVTab, contentContainer, imageContainer,
          itemAdInnerBorder, itemAdOuterBorder);
    }
    // getResourceName yields the package:type/entry form, so the message tells which layout id
    // went missing even though only its integer was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
