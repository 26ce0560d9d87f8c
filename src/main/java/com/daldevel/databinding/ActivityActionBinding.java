/*
 * Binds the activity_action layout: a RelativeLayout root holding a header, a header title, a
 * progress bar, seven included action cards and an included progress layout. bind resolves each
 * view in a fixed order. For each include, it finds the include's root by id and passes it to that
 * layout's own bind, so the result nests one ActionCardLayoutBinding per card and one
 * ActionActivityProgressLayoutBinding. A missing view at either level ends in a
 * NullPointerException that names it.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionActivityHeader;

  /**
   * actionActivityLayout is the root view itself, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout actionActivityLayout;

  /**
   * These are seven separate bindings of the same card layout, and each holds only the views
   * inside its own include.
   */
  @NonNull
  public final ActionCardLayoutBinding card1;

  @NonNull
  public final ActionCardLayoutBinding card2;

  @NonNull
  public final ActionCardLayoutBinding card3;

  @NonNull
  public final ActionCardLayoutBinding card4;

  @NonNull
  public final ActionCardLayoutBinding card5;

  @NonNull
  public final ActionCardLayoutBinding card6;

  @NonNull
  public final ActionCardLayoutBinding card7;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ActionActivityProgressLayoutBinding progressImage;

  private ActivityActionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionActivityHeader, @NonNull RelativeLayout actionActivityLayout,
      @NonNull ActionCardLayoutBinding card1, @NonNull ActionCardLayoutBinding card2,
      @NonNull ActionCardLayoutBinding card3, @NonNull ActionCardLayoutBinding card4,
      @NonNull ActionCardLayoutBinding card5, @NonNull ActionCardLayoutBinding card6,
      @NonNull ActionCardLayoutBinding card7, @NonNull AppCompatTextView headerTitle,
      @NonNull ProgressBar loadingProgress,
      @NonNull ActionActivityProgressLayoutBinding progressImage) {
    this.rootView = rootView;
    this.actionActivityHeader = actionActivityHeader;
    this.actionActivityLayout = actionActivityLayout;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.card4 = card4;
    this.card5 = card5;
    this.card6 = card6;
    this.card7 = card7;
    this.headerTitle = headerTitle;
    this.loadingProgress = loadingProgress;
    this.progressImage = progressImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_activity_header;
      RelativeLayout actionActivityHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionActivityHeader == null) {
        break missingId;
      }

      // No lookup happens here: this view is the root itself, and findChildViewById never matches
      // the root, so the root is assigned directly.
      RelativeLayout actionActivityLayout = (RelativeLayout) rootView;

      id = R.id.card1;
      // The card is fetched as a plain View because only its id is checked here. The nested bind
      // later casts it to RelativeLayout.
      View card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }
      // If a card's own child is missing, ActionCardLayoutBinding.bind throws directly and names
      // the inner id rather than card1. None of the lookups after this point then run.
      ActionCardLayoutBinding binding_card1 = ActionCardLayoutBinding.bind(card1);

      id = R.id.card2;
      View card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }
      ActionCardLayoutBinding binding_card2 = ActionCardLayoutBinding.bind(card2);

      id = R.id.card3;
      View card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }
      ActionCardLayoutBinding binding_card3 = ActionCardLayoutBinding.bind(card3);

      id = R.id.card4;
      View card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }
      ActionCardLayoutBinding binding_card4 = ActionCardLayoutBinding.bind(card4);

      id = R.id.card5;
      View card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }
      ActionCardLayoutBinding binding_card5 = ActionCardLayoutBinding.bind(card5);

      id = R.id.card6;
      View card6 = ViewBindings.findChildViewById(rootView, id);
      if (card6 == null) {
        break missingId;
      }
      ActionCardLayoutBinding binding_card6 = ActionCardLayoutBinding.bind(card6);

      id = R.id.card7;
      View card7 = ViewBindings.findChildViewById(rootView, id);
      if (card7 == null) {
        break missingId;
      }
      ActionCardLayoutBinding binding_card7 = ActionCardLayoutBinding.bind(card7);

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The progress layout follows the same include pattern. Its bind requires an image and a
      // progressCircle inside it.
      id = R.id.progress_image;
      View progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }
      ActionActivityProgressLayoutBinding binding_progressImage = ActionActivityProgressLayoutBinding.bind(progressImage);

      // The same root object arrives twice: once as rootView and once as actionActivityLayout.
      return new ActivityActionBinding((RelativeLayout) rootView, actionActivityHeader,
          actionActivityLayout, binding_card1, binding_card2, binding_card3, binding_card4,
          binding_card5, binding_card6, binding_card7, headerTitle, loadingProgress,
          binding_progressImage);
    }
    // The lookup order decides which id is reported. For example, a layout lacking both card3 and
    // header_title reports card3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
