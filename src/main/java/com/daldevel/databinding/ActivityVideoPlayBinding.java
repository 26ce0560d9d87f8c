/*
 * Binds the activity_video_play layout, a FrameLayout root holding an ExoPlayer PlayerView and a
 * ProgressBar, to typed fields. Either inflate overload inflates the layout unattached, optionally
 * adds it to a parent, then calls bind. bind finds the two children by id and throws
 * NullPointerException naming the first missing one.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.daldevel.R;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressVideo;

  /**
   * Refers to the same FrameLayout as rootView; it is not a child looked up by id.
   */
  @NonNull
  public final FrameLayout videoSurfaceContainer;

  private ActivityVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressVideo, @NonNull FrameLayout videoSurfaceContainer) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.progressVideo = progressVideo;
    this.videoSurfaceContainer = videoSurfaceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, since the root is added with addView
   * after inflation.
   */
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressVideo;
      ProgressBar progressVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressVideo == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and can never be reported missing.
      // If the root is not a FrameLayout, this cast throws ClassCastException before the
      // constructor runs.
      FrameLayout videoSurfaceContainer = (FrameLayout) rootView;

      return new ActivityVideoPlayBinding((FrameLayout) rootView, playerView, progressVideo,
          videoSurfaceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
