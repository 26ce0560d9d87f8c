/*
 * Binds the activity_youtube_video layout, rooted at a FrameLayout, to two views: a plain View
 * overlay and a YouTubePlayerView. bind looks up the overlay first and the player second, and
 * builds the object only when both exist; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.daldevel.R;

public final class ActivityYoutubeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View youtubePlayerOverlay;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private ActivityYoutubeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull View youtubePlayerOverlay, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.youtubePlayerOverlay = youtubePlayerOverlay;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachment, if asked for, happens through addView with a parent
    // that must be non-null.
    View root = inflater.inflate(R.layout.activity_youtube_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both views were missing, only youtube_player_overlay is reported, since its lookup comes
    // first.
    missingId: {
      id = R.id.youtube_player_overlay;
      View youtubePlayerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerOverlay == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout raises ClassCastException here.
      return new ActivityYoutubeVideoBinding((FrameLayout) rootView, youtubePlayerOverlay,
          youtubePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
