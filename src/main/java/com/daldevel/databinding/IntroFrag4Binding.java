/*
 * Wraps the intro_frag_4 layout, giving typed access to four image views below a ConstraintLayout
 * root. The inflate overloads produce the root and call bind, which looks up bgImage, icon1, icon2
 * and icon3 in turn and only builds the binding once all four are found. The first lookup that
 * returns null ends the checks, and bind throws a NullPointerException carrying that view's
 * resource name.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class IntroFrag4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  private IntroFrag4Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFrag4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's own layout_ attributes are not turned into layout params;
    // callers that attach the view later must give it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFrag4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_frag_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFrag4Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      // This is the last check; reaching the constructor means all four images were found, so none
      // of the public fields can be null.
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      // Binding a tree whose root is not a ConstraintLayout throws a ClassCastException at this
      // cast.
      return new IntroFrag4Binding((ConstraintLayout) rootView, bgImage, icon1, icon2, icon3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
