/*
 * Wraps the intro_frag_1 layout, exposing two image views and a nested RelativeLayout as fields.
 * Both inflate overloads end in bind, which resolves the three children by id in the order
 * introLogo, swipeArrow, swipeLayout and builds the binding only when each is found; the first
 * missing one is reported in a NullPointerException.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class IntroFrag1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView introLogo;

  @NonNull
  public final ImageView swipeArrow;

  @NonNull
  public final RelativeLayout swipeLayout;

  private IntroFrag1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView introLogo,
      @NonNull ImageView swipeArrow, @NonNull RelativeLayout swipeLayout) {
    this.rootView = rootView;
    this.introLogo = introLogo;
    this.swipeArrow = swipeArrow;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFrag1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the view
    // is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFrag1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intro_frag_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFrag1Binding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.introLogo;
      ImageView introLogo = ViewBindings.findChildViewById(rootView, id);
      if (introLogo == null) {
        break missingId;
      }

      id = R.id.swipeArrow;
      ImageView swipeArrow = ViewBindings.findChildViewById(rootView, id);
      if (swipeArrow == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // swipeLayout is typed as RelativeLayout like the root, but it is a separate descendant
      // found by id, not the root itself.
      RelativeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree with another root type fails with a
      // ClassCastException.
      return new IntroFrag1Binding((RelativeLayout) rootView, introLogo, swipeArrow, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
