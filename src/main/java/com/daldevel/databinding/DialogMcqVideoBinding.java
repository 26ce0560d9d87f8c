/*
 * Wraps the dialog_mcq_video layout. inflate builds the tree, then bind finds five child views by
 * id and throws a NullPointerException naming the first one that is absent. The LinearLayout root
 * is reachable both through getRoot and through the rootLayout field.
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

import com.daldevel.R;

public final class DialogMcqVideoBinding implements ViewBinding {
  /**
   * Same object as rootLayout; this is the one getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView gameSetup;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final ImageView pointer;

  @NonNull
  public final AppCompatTextView questionExplanation;

  @NonNull
  public final AppCompatTextView realTime;

  @NonNull
  public final LinearLayout rootLayout;

  private DialogMcqVideoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView gameSetup, @NonNull LinearLayout optionsContainer,
      @NonNull ImageView pointer, @NonNull AppCompatTextView questionExplanation,
      @NonNull AppCompatTextView realTime, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.gameSetup = gameSetup;
    this.optionsContainer = optionsContainer;
    this.pointer = pointer;
    this.questionExplanation = questionExplanation;
    this.realTime = realTime;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMcqVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not converted to layout params and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMcqVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the manual addView below requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mcq_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMcqVideoBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the view whose id was looked up last.
    int id;
    missingId: {
      id = R.id.gameSetup;
      AppCompatTextView gameSetup = ViewBindings.findChildViewById(rootView, id);
      if (gameSetup == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.pointer;
      ImageView pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.questionExplanation;
      AppCompatTextView questionExplanation = ViewBindings.findChildViewById(rootView, id);
      if (questionExplanation == null) {
        break missingId;
      }

      id = R.id.realTime;
      AppCompatTextView realTime = ViewBindings.findChildViewById(rootView, id);
      if (realTime == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a missing child is reported before a root of the
      // wrong class fails with ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogMcqVideoBinding((LinearLayout) rootView, gameSetup, optionsContainer, pointer,
          questionExplanation, realTime, rootLayout);
    }
    // Example: if pointer is missing, gameSetup and optionsContainer have already been found and
    // id still holds R.id.pointer, so the message ends in id/pointer. questionExplanation and
    // realTime are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
