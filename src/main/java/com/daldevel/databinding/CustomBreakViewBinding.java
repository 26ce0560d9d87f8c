/*
 * Binds the custom_break_view layout: a RelativeLayout root with a break button and three text
 * views for heading, message and timer. The inflate methods create the views and hand the root to
 * bind, which finds the four children in order. bind returns a complete binding or throws for the
 * first child it cannot find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CustomBreakViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout object as rootView, not to a separate child.
   */
  @NonNull
  public final RelativeLayout LinearLayout11;

  @NonNull
  public final AppCompatButton breakButton;

  @NonNull
  public final AppCompatTextView breakHead;

  @NonNull
  public final AppCompatTextView breakMsg;

  @NonNull
  public final AppCompatTextView breakTimerText;

  private CustomBreakViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout LinearLayout11, @NonNull AppCompatButton breakButton,
      @NonNull AppCompatTextView breakHead, @NonNull AppCompatTextView breakMsg,
      @NonNull AppCompatTextView breakTimerText) {
    this.rootView = rootView;
    this.LinearLayout11 = LinearLayout11;
    this.breakButton = breakButton;
    this.breakHead = breakHead;
    this.breakMsg = breakMsg;
    this.breakTimerText = breakTimerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomBreakViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomBreakViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only provides layout params, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_break_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomBreakViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigned by casting the root, so it cannot be missing, but the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout LinearLayout11 = (RelativeLayout) rootView;

      // Each lookup stores its ID first, so a break leaves id on the failed one. If break_msg and
      // break_timer_text are both missing, break_msg is reported because it is searched earlier.
      id = R.id.break_button;
      AppCompatButton breakButton = ViewBindings.findChildViewById(rootView, id);
      if (breakButton == null) {
        break missingId;
      }

      id = R.id.break_head;
      AppCompatTextView breakHead = ViewBindings.findChildViewById(rootView, id);
      if (breakHead == null) {
        break missingId;
      }

      id = R.id.break_msg;
      AppCompatTextView breakMsg = ViewBindings.findChildViewById(rootView, id);
      if (breakMsg == null) {
        break missingId;
      }

      id = R.id.break_timer_text;
      AppCompatTextView breakTimerText = ViewBindings.findChildViewById(rootView, id);
      if (breakTimerText == null) {
        break missingId;
      }

      // Passes the root twice: once as rootView and once as LinearLayout11.
      return new CustomBreakViewBinding((RelativeLayout) rootView, LinearLayout11, breakButton,
          breakHead, breakMsg, breakTimerText);
    }
    // Converts the failed ID to its resource name and throws with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
