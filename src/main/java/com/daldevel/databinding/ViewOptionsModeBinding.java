/*
 * Binds the view_options_mode layout: a FrameLayout root holding two parallel groups, study mode
 * and test mode, each a LinearLayout with an image and a text. Callers inflate through either
 * overload or pass an existing tree to bind. Every path ends in bind, which resolves the six
 * children and passes them to the private constructor. The holder stores only final view
 * references.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ViewOptionsModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout studyMode;

  @NonNull
  public final ImageView studyModeImg;

  @NonNull
  public final AppCompatTextView studyModeText;

  @NonNull
  public final LinearLayout testMode;

  @NonNull
  public final ImageView testModeImg;

  @NonNull
  public final AppCompatTextView testModeText;

  private ViewOptionsModeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout studyMode,
      @NonNull ImageView studyModeImg, @NonNull AppCompatTextView studyModeText,
      @NonNull LinearLayout testMode, @NonNull ImageView testModeImg,
      @NonNull AppCompatTextView testModeText) {
    this.rootView = rootView;
    this.studyMode = studyMode;
    this.studyModeImg = studyModeImg;
    this.studyModeText = studyModeText;
    this.testMode = testMode;
    this.testModeImg = testModeImg;
    this.testModeText = testModeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOptionsModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOptionsModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind casts
    // to FrameLayout; parent still provides layout parameters when present.
    View root = inflater.inflate(R.layout.view_options_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOptionsModeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      // The lookups go by the R.id constants with underscores, not by the camel-case field names,
      // so renaming a field does not change which view is found.
      id = R.id.study_mode;
      LinearLayout studyMode = ViewBindings.findChildViewById(rootView, id);
      if (studyMode == null) {
        break missingId;
      }

      id = R.id.study_mode_img;
      ImageView studyModeImg = ViewBindings.findChildViewById(rootView, id);
      if (studyModeImg == null) {
        break missingId;
      }

      id = R.id.study_mode_text;
      AppCompatTextView studyModeText = ViewBindings.findChildViewById(rootView, id);
      if (studyModeText == null) {
        break missingId;
      }

      id = R.id.test_mode;
      LinearLayout testMode = ViewBindings.findChildViewById(rootView, id);
      if (testMode == null) {
        break missingId;
      }

      id = R.id.test_mode_img;
      ImageView testModeImg = ViewBindings.findChildViewById(rootView, id);
      if (testModeImg == null) {
        break missingId;
      }

      id = R.id.test_mode_text;
      AppCompatTextView testModeText = ViewBindings.findChildViewById(rootView, id);
      if (testModeText == null) {
        break missingId;
      }

      return new ViewOptionsModeBinding((FrameLayout) rootView, studyMode, studyModeImg,
          studyModeText, testMode, testModeImg, testModeText);
    }
    // id still holds the ID of the lookup that failed. For example, it is R.id.test_mode_img when
    // the study group and test_mode were found but the test image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
