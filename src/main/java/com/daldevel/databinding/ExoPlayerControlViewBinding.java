/*
 * Gives typed access to the views of the exo_player_control_view layout, whose top view is a
 * LinearLayout. inflate builds the tree and hands the root to bind. bind looks up nine child views
 * by id in the order of the fields, throws on the first that is missing, and otherwise passes them
 * with the root to the private constructor. Field names are the ids in camel case, so
 * R.id.exo_pause becomes exoPause.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.daldevel.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView exoPause;

  @NonNull
  public final AppCompatImageView exoPlay;

  @NonNull
  public final AppCompatTextView exoPosition;

  /**
   * Typed as ExoPlayer's DefaultTimeBar; if the view under exo_progress is of another class, bind
   * throws ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final AppCompatImageView exoRew;

  @NonNull
  public final AppCompatImageView fontOptionsButton;

  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final AppCompatImageView speed2xButton;

  /**
   * Private, so it is reached only through bind, after every view has been checked for null.
   */
  private ExoPlayerControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView exoPause, @NonNull AppCompatImageView exoPlay,
      @NonNull AppCompatTextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull AppCompatImageView exoRew, @NonNull AppCompatImageView fontOptionsButton,
      @NonNull LinearLayout frameLayout, @NonNull LinearLayout linearLayout2,
      @NonNull AppCompatImageView speed2xButton) {
    this.rootView = rootView;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.fontOptionsButton = fontOptionsButton;
    this.frameLayout = frameLayout;
    this.linearLayout2 = linearLayout2;
    this.speed2xButton = speed2xButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params for that parent while
    // keeping root as this layout's LinearLayout. bind needs that root, and inflating with true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    // parent must be non-null on this path, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block. id keeps the last id tried, which is the
    // missing one.
    missingId: {
      id = R.id.exo_pause;
      AppCompatImageView exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      AppCompatImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      AppCompatTextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      AppCompatImageView exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.fontOptionsButton;
      AppCompatImageView fontOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (fontOptionsButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      LinearLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.speed2xButton;
      AppCompatImageView speed2xButton = ViewBindings.findChildViewById(rootView, id);
      if (speed2xButton == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a missing child is reported
      // even when the root is not a LinearLayout.
      return new ExoPlayerControlViewBinding((LinearLayout) rootView, exoPause, exoPlay,
          exoPosition, exoProgress, exoRew, fontOptionsButton, frameLayout, linearLayout2,
          speed2xButton);
    }
    // For example, if exoPause, exoPlay and exoPosition are found but exo_progress is absent, the
    // message ends with id/exo_progress and the last five ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
