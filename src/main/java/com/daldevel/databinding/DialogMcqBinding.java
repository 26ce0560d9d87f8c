/*
 * Binds the dialog_mcq layout, whose root is a LinearLayout, to one object with a field for each
 * required view. inflate builds the tree and passes its root to bind. bind runs eighteen lookups
 * in field order, each storing the id it is about to search for, so the first absent view ends the
 * block and is named in the thrown NullPointerException. The remaining field, rootLayout, is the
 * root cast rather than found, so it and getRoot return the same LinearLayout.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.daldevel.R;

public final class DialogMcqBinding implements ViewBinding {
  /**
   * Backing field for getRoot; refers to the same view as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three ImageView fields, with sizePointer and spacingPointer; like every other child it
   * must be present under its own id or bind throws.
   */
  @NonNull
  public final ImageView highlightPointer;

  @NonNull
  public final LinearLayout highlightsContainer;

  @NonNull
  public final LinearLayout lineSpacingContainer;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Five fields are LikeButton views: selectorClear, selectorOrange, selectorPink,
   * selectorUnderline and selectorYellow. The lookup does not check the class, so a view of
   * another type under the same id throws ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final LikeButton selectorClear;

  /**
   * Seven selector fields are AppCompatTextView: selectorDefault, selectorSmall, selectorLarge and
   * selectorXL, plus selectorDefaultLine, selectorMediumLine and selectorLargeLine. The lookup
   * order in bind follows the field order, not this grouping.
   */
  @NonNull
  public final AppCompatTextView selectorDefault;

  @NonNull
  public final AppCompatTextView selectorDefaultLine;

  @NonNull
  public final AppCompatTextView selectorLarge;

  @NonNull
  public final AppCompatTextView selectorLargeLine;

  @NonNull
  public final AppCompatTextView selectorMediumLine;

  @NonNull
  public final LikeButton selectorOrange;

  @NonNull
  public final LikeButton selectorPink;

  @NonNull
  public final AppCompatTextView selectorSmall;

  @NonNull
  public final LikeButton selectorUnderline;

  @NonNull
  public final AppCompatTextView selectorXL;

  @NonNull
  public final LikeButton selectorYellow;

  @NonNull
  public final ImageView sizePointer;

  @NonNull
  public final ImageView spacingPointer;

  @NonNull
  public final LinearLayout textSizeContainer;

  /**
   * Private, so instances come only from bind, after every view has been found non-null. The
   * argument order must match the call at the end of bind; many neighbouring parameters share a
   * type, so a swap would still compile and silently bind the wrong views.
   */
  private DialogMcqBinding(@NonNull LinearLayout rootView, @NonNull ImageView highlightPointer,
      @NonNull LinearLayout highlightsContainer, @NonNull LinearLayout lineSpacingContainer,
      @NonNull LinearLayout rootLayout, @NonNull LikeButton selectorClear,
      @NonNull AppCompatTextView selectorDefault, @NonNull AppCompatTextView selectorDefaultLine,
      @NonNull AppCompatTextView selectorLarge, @NonNull AppCompatTextView selectorLargeLine,
      @NonNull AppCompatTextView selectorMediumLine, @NonNull LikeButton selectorOrange,
      @NonNull LikeButton selectorPink, @NonNull AppCompatTextView selectorSmall,
      @NonNull LikeButton selectorUnderline, @NonNull AppCompatTextView selectorXL,
      @NonNull LikeButton selectorYellow, @NonNull ImageView sizePointer,
      @NonNull ImageView spacingPointer, @NonNull LinearLayout textSizeContainer) {
    this.rootView = rootView;
    this.highlightPointer = highlightPointer;
    this.highlightsContainer = highlightsContainer;
    this.lineSpacingContainer = lineSpacingContainer;
    this.rootLayout = rootLayout;
    this.selectorClear = selectorClear;
    this.selectorDefault = selectorDefault;
    this.selectorDefaultLine = selectorDefaultLine;
    this.selectorLarge = selectorLarge;
    this.selectorLargeLine = selectorLargeLine;
    this.selectorMediumLine = selectorMediumLine;
    this.selectorOrange = selectorOrange;
    this.selectorPink = selectorPink;
    this.selectorSmall = selectorSmall;
    this.selectorUnderline = selectorUnderline;
    this.selectorXL = selectorXL;
    this.selectorYellow = selectorYellow;
    this.sizePointer = sizePointer;
    this.spacingPointer = spacingPointer;
    this.textSizeContainer = textSizeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMcqBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes from the XML cannot be turned into layout
    // params and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMcqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params; attaching happens below. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_mcq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMcqBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the view whose id was looked up last.
    int id;
    missingId: {
      id = R.id.highlightPointer;
      // findChildViewById returns the view typed as the variable it is assigned to. A null result,
      // not a wrong type, is what sends control to the error path.
      ImageView highlightPointer = ViewBindings.findChildViewById(rootView, id);
      if (highlightPointer == null) {
        break missingId;
      }

      id = R.id.highlightsContainer;
      LinearLayout highlightsContainer = ViewBindings.findChildViewById(rootView, id);
      if (highlightsContainer == null) {
        break missingId;
      }

      id = R.id.lineSpacingContainer;
      LinearLayout lineSpacingContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingContainer == null) {
        break missingId;
      }

      // There is no lookup for rootLayout because it is the root itself. The cast sits between
      // lookups, so a missing highlightPointer, highlightsContainer or lineSpacingContainer is
      // reported before a root of the wrong class could raise ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.selectorClear;
      LikeButton selectorClear = ViewBindings.findChildViewById(rootView, id);
      if (selectorClear == null) {
        break missingId;
      }

      id = R.id.selectorDefault;
      AppCompatTextView selectorDefault = ViewBindings.findChildViewById(rootView, id);
      if (selectorDefault == null) {
        break missingId;
      }

      id = R.id.selectorDefaultLine;
      AppCompatTextView selectorDefaultLine = ViewBindings.findChildViewById(rootView, id);
      if (selectorDefaultLine == null) {
        break missingId;
      }

      id = R.id.selectorLarge;
      AppCompatTextView selectorLarge = ViewBindings.findChildViewById(rootView, id);
      if (selectorLarge == null) {
        break missingId;
      }

      id = R.id.selectorLargeLine;
      AppCompatTextView selectorLargeLine = ViewBindings.findChildViewById(rootView, id);
      if (selectorLargeLine == null) {
        break missingId;
      }

      id = R.id.selectorMediumLine;
      AppCompatTextView selectorMediumLine = ViewBindings.findChildViewById(rootView, id);
      if (selectorMediumLine == null) {
        break missingId;
      }

      id = R.id.selectorOrange;
      LikeButton selectorOrange = ViewBindings.findChildViewById(rootView, id);
      if (selectorOrange == null) {
        break missingId;
      }

      id = R.id.selectorPink;
      LikeButton selectorPink = ViewBindings.findChildViewById(rootView, id);
      if (selectorPink == null) {
        break missingId;
      }

      id = R.id.selectorSmall;
      AppCompatTextView selectorSmall = ViewBindings.findChildViewById(rootView, id);
      if (selectorSmall == null) {
        break missingId;
      }

      id = R.id.selectorUnderline;
      LikeButton selectorUnderline = ViewBindings.findChildViewById(rootView, id);
      if (selectorUnderline == null) {
        break missingId;
      }

      id = R.id.selectorXL;
      AppCompatTextView selectorXL = ViewBindings.findChildViewById(rootView, id);
      if (selectorXL == null) {
        break missingId;
      }

      id = R.id.selectorYellow;
      LikeButton selectorYellow = ViewBindings.findChildViewById(rootView, id);
      if (selectorYellow == null) {
        break missingId;
      }

      id = R.id.sizePointer;
      ImageView sizePointer = ViewBindings.findChildViewById(rootView, id);
      if (sizePointer == null) {
        break missingId;
      }

      id = R.id.spacingPointer;
      ImageView spacingPointer = ViewBindings.findChildViewById(rootView, id);
      if (spacingPointer == null) {
        break missingId;
      }

      // This is the last of the eighteen lookups; getting past it means every required view
      // exists.
      id = R.id.textSizeContainer;
      LinearLayout textSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (textSizeContainer == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field, so rootView and rootLayout hold the
      // same object.
      return new DialogMcqBinding((LinearLayout) rootView, highlightPointer, highlightsContainer,
          lineSpacingContainer, rootLayout, selectorClear, selectorDefault, selectorDefaultLine,
          selectorLarge, selectorLargeLine, selectorMediumLine, selectorOrange, selectorPink,
          selectorSmall, selectorUnderline, selectorXL, selectorYellow, sizePointer, spacingPointer,
          textSizeContainer);
    }
    // Example: if both selectorPink and sizePointer are missing, control leaves at selectorPink,
    // the eleventh lookup. Only that id appears in the message, and sizePointer's absence is not
    // reported until selectorPink is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
