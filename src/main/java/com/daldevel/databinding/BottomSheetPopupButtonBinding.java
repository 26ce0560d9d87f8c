/*
 * Wraps the bottom_sheet_popup_button layout, whose CardView root doubles as bottomSheetButton and
 * holds one AppCompatTextView. bind takes the root directly and looks up only the text view, so a
 * constructed instance always has both.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class BottomSheetPopupButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both parameters.
   */
  @NonNull
  public final CardView bottomSheetButton;

  @NonNull
  public final AppCompatTextView buttonText;

  private BottomSheetPopupButtonBinding(@NonNull CardView rootView,
      @NonNull CardView bottomSheetButton, @NonNull AppCompatTextView buttonText) {
    this.rootView = rootView;
    this.bottomSheetButton = bottomSheetButton;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPopupButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPopupButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so inflate returns the CardView root for bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_popup_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPopupButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The CardView cast happens first, so a root of another type fails with ClassCastException
      // before the button_text search runs.
      CardView bottomSheetButton = (CardView) rootView;

      // As this is the only lookup, a missing button_text is the sole way to leave the block, and
      // the message then names it.
      id = R.id.button_text;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      return new BottomSheetPopupButtonBinding((CardView) rootView, bottomSheetButton, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
