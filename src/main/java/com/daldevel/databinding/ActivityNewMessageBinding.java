/*
 * Binds the activity_new_message layout, whose root must be a LinearLayout, to typed fields:
 * either inflate overload inflates the layout with attachToRoot false, attaches it by hand if
 * asked, and hands the root to bind. bind looks up each required child by id in order and builds
 * the instance only when all are present, otherwise throwing a NullPointerException that names the
 * first missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityNewMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatEditText message;

  @NonNull
  public final AppCompatEditText subject;

  @NonNull
  public final AppCompatTextView submit;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Called only from bind with views already checked for null; order matters because message and
   * subject share a type, as do submit and title, and a swap would still compile.
   */
  private ActivityNewMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatEditText message, @NonNull AppCompatEditText subject,
      @NonNull AppCompatTextView submit, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.message = message;
    this.subject = subject;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back even when a parent is
    // given; attaching, if requested, happens through addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMessageBinding bind(@NonNull View rootView) {
    int id;
    // Example: if back and message are found but subject is not, the break leaves id at
    // R.id.subject and the exception names that entry.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subject;
      AppCompatEditText subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatTextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityNewMessageBinding((LinearLayout) rootView, back, message, subject, submit,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
