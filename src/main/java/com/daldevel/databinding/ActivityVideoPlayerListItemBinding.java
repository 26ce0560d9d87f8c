/*
 * Binds the activity_video_player_list_item layout, whose root is a TableLayout, to five typed
 * fields. Either inflate overload feeds bind, which looks up layout, play_button, row, subLength
 * and subtitle in that order and builds the object only when all five exist; the first missing one
 * produces a NullPointerException naming its id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityVideoPlayerListItemBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TableRow row;

  @NonNull
  public final AppCompatTextView subLength;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Only bind calls this, once all five lookups returned non-null.
   */
  private ActivityVideoPlayerListItemBinding(@NonNull TableLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ImageView playButton, @NonNull TableRow row,
      @NonNull AppCompatTextView subLength, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.playButton = playButton;
    this.row = row;
    this.subLength = subLength;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attaching, when requested, is done by the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_player_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A miss breaks out with id set to the failed lookup; for example a missing row leaves id
    // equal to R.id.row after layout and play_button were found.
    missingId: {
      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The id is play_button while the field is playButton; the name shown in an error is the id
      // form.
      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.row;
      TableRow row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.subLength;
      AppCompatTextView subLength = ViewBindings.findChildViewById(rootView, id);
      if (subLength == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casting to TableLayout raises ClassCastException if the view passed to bind is some other
      // class.
      return new ActivityVideoPlayerListItemBinding((TableLayout) rootView, layout, playButton, row,
          subLength, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
