/*
 * Wraps an inflated fragment_details_message_board tree rooted at a RelativeLayout and holds
 * references to five views, including a RecyclerView, an edit field and a progress bar. inflate
 * passes the root to bind, which requires every view to be present. bind throws a
 * NullPointerException naming the first missing id instead of building a partial binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentDetailsMessageBoardBinding implements ViewBinding {
  /**
   * Root of the tree, typed as RelativeLayout so getRoot needs no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final AppCompatEditText message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CardView submit;

  /**
   * Private, so instances come only from bind with all five views already checked for null.
   */
  private FragmentDetailsMessageBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout inputContainer, @NonNull AppCompatEditText message,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recycler, @NonNull CardView submit) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.message = message;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached.
   */
  @NonNull
  public static FragmentDetailsMessageBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation; when attachToParent is true it must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentDetailsMessageBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_details_message_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentDetailsMessageBoardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The five lookups run in field order. If, say, progress_bar is missing, id is left at
    // R.id.progress_bar and the exception names it.
    missingId: {
      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatEditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.submit;
      CardView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when none of the five lookups returned null.
      return new FragmentDetailsMessageBoardBinding((RelativeLayout) rootView, inputContainer,
          message, progressBar, recycler, submit);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
