/*
 * Binds the fragment_inbox_message_board layout, a FrameLayout root with a progress bar, an
 * empty-state LinearLayout, a RecyclerView and a text view. Each inflate method delegates to bind,
 * which looks up the four children in order and returns a binding only when all are present;
 * otherwise it throws naming the first missing id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentInboxMessageBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout questionEmpty;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView startDiscussion;

  private FragmentInboxMessageBoardBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout questionEmpty,
      @NonNull RecyclerView recycler, @NonNull AppCompatTextView startDiscussion) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.questionEmpty = questionEmpty;
    this.recycler = recycler;
    this.startDiscussion = startDiscussion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxMessageBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxMessageBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent, and
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_inbox_message_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxMessageBoardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Order is progress_bar, question_empty, recycler, start_discussion. If recycler is absent,
    // the two views before it are found but discarded, and the exception names recycler.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.question_empty;
      LinearLayout questionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (questionEmpty == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.start_discussion;
      AppCompatTextView startDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (startDiscussion == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before any binding
      // is returned.
      return new FragmentInboxMessageBoardBinding((FrameLayout) rootView, progressBar,
          questionEmpty, recycler, startDiscussion);
    }
    // id is left at the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
