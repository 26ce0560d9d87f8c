/*
 * Binds the activity_flash_list layout, a TableLayout root holding one image and one text view, to
 * final fields. The view is created by inflate and then resolved by bind, which either returns a
 * binding with both children set or throws.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityFlashListBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatTextView txt;

  private ActivityFlashListBinding(@NonNull TableLayout rootView, @NonNull ImageView img,
      @NonNull AppCompatTextView txt) {
    this.rootView = rootView;
    this.img = img;
    this.txt = txt;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's layout params during inflation. The root is
    // attached later, and only when attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_flash_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when the labeled block is left early it holds whichever
    // of img or txt was missing first; img is checked before txt.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txt;
      AppCompatTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded. The root must be a TableLayout, or the
      // cast fails.
      return new ActivityFlashListBinding((TableLayout) rootView, img, txt);
    }
    // Reached only by a break, so id is always the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
