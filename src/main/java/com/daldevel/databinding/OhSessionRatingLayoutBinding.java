/*
 * Binds the session rating layout, a LinearLayout root that itself serves as the rating layout and
 * holds an up-vote and a down-vote ImageButton. Both inflate methods end in bind, which finds the
 * two buttons by id and throws a NullPointerException naming the first one absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class OhSessionRatingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ohDownVote;

  @NonNull
  public final LinearLayout ohRatingLayout;

  @NonNull
  public final ImageButton ohUpVote;

  private OhSessionRatingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ohDownVote, @NonNull LinearLayout ohRatingLayout,
      @NonNull ImageButton ohUpVote) {
    this.rootView = rootView;
    this.ohDownVote = ohDownVote;
    this.ohRatingLayout = ohRatingLayout;
    this.ohUpVote = ohUpVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OhSessionRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OhSessionRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; the view is added to it below
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.oh_session_rating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OhSessionRatingLayoutBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The down vote is looked up before the up vote, so if both are missing the message names
      // oh_down_vote.
      id = R.id.oh_down_vote;
      ImageButton ohDownVote = ViewBindings.findChildViewById(rootView, id);
      if (ohDownVote == null) {
        break missingId;
      }

      // No lookup is done for the rating layout: it is the root itself, so ohRatingLayout and
      // getRoot() return the same object, and a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      LinearLayout ohRatingLayout = (LinearLayout) rootView;

      id = R.id.oh_up_vote;
      ImageButton ohUpVote = ViewBindings.findChildViewById(rootView, id);
      if (ohUpVote == null) {
        break missingId;
      }

      return new OhSessionRatingLayoutBinding((LinearLayout) rootView, ohDownVote, ohRatingLayout,
          ohUpVote);
    }
    // id holds whichever of the two button ids was assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
