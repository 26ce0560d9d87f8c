/*
 * Wraps the call_chat_now_layout layout, a RelativeLayout root with three LinearLayout children
 * and a plain View, and exposes them as typed final fields. inflate produces the tree and bind
 * looks up the four children in field order. It builds the binding only once all are found, and
 * otherwise throws a NullPointerException that names the first missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CallChatNowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatButton;

  @NonNull
  public final LinearLayout consultButton;

  @NonNull
  public final LinearLayout consultLL;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View separator;

  private CallChatNowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chatButton, @NonNull LinearLayout consultButton,
      @NonNull LinearLayout consultLL, @NonNull View separator) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.consultButton = consultButton;
    this.consultLL = consultLL;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallChatNowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallChatNowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept off here because inflating with it on returns the parent, not the root that
    // bind must receive. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.call_chat_now_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallChatNowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // For example, with chatButton and consultButton present but consultLL absent, id is
    // R.id.consultLL on leaving and separator is never searched.
    missingId: {
      id = R.id.chatButton;
      LinearLayout chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.consultButton;
      LinearLayout consultButton = ViewBindings.findChildViewById(rootView, id);
      if (consultButton == null) {
        break missingId;
      }

      id = R.id.consultLL;
      LinearLayout consultLL = ViewBindings.findChildViewById(rootView, id);
      if (consultLL == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a RelativeLayout.
      return new CallChatNowLayoutBinding((RelativeLayout) rootView, chatButton, consultButton,
          consultLL, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
