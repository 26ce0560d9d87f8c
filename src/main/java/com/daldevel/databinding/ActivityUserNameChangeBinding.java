/*
 * Binds the activity_user_name_change layout, a RelativeLayout root holding a Button, an EditText
 * and two TextViews, to typed final fields. Either inflate overload inflates the layout unattached
 * and passes its root to bind. bind looks up each child by id and throws NullPointerException
 * naming the first id it cannot find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityUserNameChangeBinding implements ViewBinding {
  /**
   * Must match the layout's root element, because bind casts the root view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final TextView textview;

  @NonNull
  public final TextView textview2;

  private ActivityUserNameChangeBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull EditText edittext, @NonNull TextView textview, @NonNull TextView textview2) {
    this.rootView = rootView;
    this.button = button;
    this.edittext = edittext;
    this.textview = textview;
    this.textview2 = textview2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserNameChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityUserNameChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_name_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserNameChangeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    // The lookup order is button, edittext, textview, textview2. The error names only the first of
    // these that is missing.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.textview2;
      TextView textview2 = ViewBindings.findChildViewById(rootView, id);
      if (textview2 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all four lookups, so a wrong root type shows up only
      // when every child exists.
      return new ActivityUserNameChangeBinding((RelativeLayout) rootView, button, edittext, textview,
          textview2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
