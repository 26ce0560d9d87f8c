/*
 * Keeps typed references to the views of the item_package layout, whose root is a CardView.
 * inflate creates the tree and passes it to bind. bind resolves seven children by id and assigns
 * the root itself as the eighth field. A missing child stops binding with an exception that names
 * the first id not found. getRoot and pkgOuterEdge return the same CardView, while pkgInnerEdge is
 * a separate card nested inside it.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemPackageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView bestValueShape;

  @NonNull
  public final AppCompatTextView packageDescription1;

  @NonNull
  public final AppCompatTextView packageDescription2;

  @NonNull
  public final RelativeLayout packageOverlay;

  @NonNull
  public final AppCompatTextView packagePrice;

  @NonNull
  public final AppCompatTextView packageTitle;

  @NonNull
  public final CardView pkgInnerEdge;

  /**
   * Not a looked-up child: bind fills this with the root CardView, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final CardView pkgOuterEdge;

  private ItemPackageBinding(@NonNull CardView rootView, @NonNull AppCompatTextView bestValueShape,
      @NonNull AppCompatTextView packageDescription1,
      @NonNull AppCompatTextView packageDescription2, @NonNull RelativeLayout packageOverlay,
      @NonNull AppCompatTextView packagePrice, @NonNull AppCompatTextView packageTitle,
      @NonNull CardView pkgInnerEdge, @NonNull CardView pkgOuterEdge) {
    this.rootView = rootView;
    this.bestValueShape = bestValueShape;
    this.packageDescription1 = packageDescription1;
    this.packageDescription2 = packageDescription2;
    this.packageOverlay = packageOverlay;
    this.packagePrice = packagePrice;
    this.packageTitle = packageTitle;
    this.pkgInnerEdge = pkgInnerEdge;
    this.pkgOuterEdge = pkgOuterEdge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens afterwards, only
    // when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and id is set before each one, so after a break it names the
    // view that failed.
    missingId: {
      id = R.id.best_value_shape;
      AppCompatTextView bestValueShape = ViewBindings.findChildViewById(rootView, id);
      if (bestValueShape == null) {
        break missingId;
      }

      // Layout ids mix snake_case and camelCase, as in package_description_1 and packageOverlay.
      // Each must match its android:id exactly.
      id = R.id.package_description_1;
      AppCompatTextView packageDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (packageDescription1 == null) {
        break missingId;
      }

      id = R.id.package_description_2;
      AppCompatTextView packageDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (packageDescription2 == null) {
        break missingId;
      }

      id = R.id.packageOverlay;
      RelativeLayout packageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (packageOverlay == null) {
        break missingId;
      }

      id = R.id.package_price;
      AppCompatTextView packagePrice = ViewBindings.findChildViewById(rootView, id);
      if (packagePrice == null) {
        break missingId;
      }

      id = R.id.package_title;
      AppCompatTextView packageTitle = ViewBindings.findChildViewById(rootView, id);
      if (packageTitle == null) {
        break missingId;
      }

      id = R.id.pkg_inner_edge;
      CardView pkgInnerEdge = ViewBindings.findChildViewById(rootView, id);
      if (pkgInnerEdge == null) {
        break missingId;
      }

      // Taken from the root with a cast and no lookup, so this step cannot break out of the block.
      // If the root is not a CardView, it throws ClassCastException.
      CardView pkgOuterEdge = (CardView) rootView;

      // rootView and pkgOuterEdge receive the same CardView. Changing one field's target without
      // the other would make them refer to different cards.
      return new ItemPackageBinding((CardView) rootView, bestValueShape, packageDescription1,
          packageDescription2, packageOverlay, packagePrice, packageTitle, pkgInnerEdge,
          pkgOuterEdge);
    }
    // Reached only by a break, so it reports one of the seven looked-up ids and never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
