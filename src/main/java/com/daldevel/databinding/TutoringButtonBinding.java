/*
 * Binds the tutoring_button layout, a CardView root holding an icon image and a title text.
 * inflate builds the views and passes the root to bind, which resolves the icon, then the title,
 * and wraps them with the root. If either is missing, it throws, naming whichever is missing
 * first.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class TutoringButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView tutButtonIcon;

  @NonNull
  public final AppCompatTextView tutButtonTitle;

  private TutoringButtonBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView tutButtonIcon, @NonNull AppCompatTextView tutButtonTitle) {
    this.rootView = rootView;
    this.tutButtonIcon = tutButtonIcon;
    this.tutButtonTitle = tutButtonTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TutoringButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutoringButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so bind receives the CardView itself rather than the
    // parent. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.tutoring_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutoringButtonBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The icon is looked up before the title, so if both are absent the message names
      // tut_button_icon.
      id = R.id.tut_button_icon;
      AppCompatImageView tutButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (tutButtonIcon == null) {
        break missingId;
      }

      id = R.id.tut_button_title;
      AppCompatTextView tutButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutButtonTitle == null) {
        break missingId;
      }

      // The CardView cast is the last check, so any other root type throws ClassCastException even
      // though both children exist.
      return new TutoringButtonBinding((CardView) rootView, tutButtonIcon, tutButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
