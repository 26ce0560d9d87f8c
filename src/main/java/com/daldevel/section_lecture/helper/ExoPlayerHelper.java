/*
 * Wires the lecture player's custom controls to an Activity's layout: a button that toggles the
 * given player between normal and double speed, a button that opens FontOptionsActivity, and a
 * tint applied to the controller icons. Each method looks its views up by ID and skips any view
 * the current layout lacks, so it can be called on screens that include only some of these
 * controls.
 */
package com.daldevel.section_lecture.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.daldevel.R;
import com.daldevel.section_lecture.view.FontOptionsActivity;

public class ExoPlayerHelper {
    /**
     * The listener reads the player's current speed on every tap instead of keeping its own copy,
     * so it stays correct if something else has changed the speed.
     */
    public static void initializeSpeedUpButton(final Activity activity, final SimpleExoPlayer exoPlayer) {
        final ImageView speedUpView = activity.findViewById(R.id.speed2xButton);

        if (speedUpView != null) {
            speedUpView.setOnClickListener(view -> {

                final int resId;
                final int descResId;
                final float newSpeed;
                // Only an exact 1.0 counts as normal speed. At 1.0 it switches to 2.0 and shows
                // the 1x icon, which is the speed a further tap returns to. Any other speed, such
                // as 1.5, goes back to 1.0 and shows the 2x icon.
                if (exoPlayer.getPlaybackParameters().speed == 1.0f) {
                    resId = R.drawable.ico_video_play_speed_1x;
                    descResId = R.string.playback_speed_1x_desc;
                    newSpeed = 2.0f;
                } else {
                    resId = R.drawable.ico_video_play_speed_2x;
                    descResId = R.string.playback_speed_2x_desc;
                    newSpeed = 1.0f;
                }

                speedUpView.setImageResource(resId);
                speedUpView.setContentDescription(activity.getString(descResId));

                exoPlayer.setPlaybackParameters(new PlaybackParameters(newSpeed));
            });
        }
    }

    public static void initializeFontOptionsButtons(final Activity activity) {
        final ImageView fontOptionsButton = activity.findViewById(R.id.fontOptionsButton);
        if (fontOptionsButton != null) {
            ((View) fontOptionsButton.getParent()).setVisibility(View.VISIBLE);
            fontOptionsButton.setOnClickListener(view ->
                activity.startActivity(new Intent(activity, FontOptionsActivity.class)));
        }
    }

    public static void changeControllerButtonColors(Activity activity, int colorResId) {
        ImageView playButton = activity.findViewById(R.id.exo_play);
        ImageView pauseButton = activity.findViewById(R.id.exo_pause);
        ImageView rewButton = activity.findViewById(R.id.exo_rew);
        ImageView speed2xButton = activity.findViewById(R.id.speed2xButton);
        ImageView fontOptionsButton = activity.findViewById(R.id.fontOptionsButton);

        // The color is resolved once with no theme, then applied as a color filter to each control
        // that was found.
        int color = ResourcesCompat.getColor(activity.getResources(), colorResId, null);

        if (playButton != null)
            playButton.setColorFilter(color);
        if (pauseButton != null)
            pauseButton.setColorFilter(color);
        if (rewButton != null)
            rewButton.setColorFilter(color);
        if (speed2xButton != null)
            speed2xButton.setColorFilter(color);
        if (fontOptionsButton != null)
            fontOptionsButton.setColorFilter(color);
    }
}
