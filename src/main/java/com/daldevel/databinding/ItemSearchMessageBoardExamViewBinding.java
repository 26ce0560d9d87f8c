/*
 * Binds the item_search_message_board_exam_view layout, whose LinearLayout root holds an exam
 * name, two images, a nested RelativeLayout main and a LinearLayout for sections. Inflation goes
 * through the three-argument inflate and then bind. bind looks up five children in order and stops
 * at the first one absent by throwing with that view's resource name. Unlike the bindings here
 * where main is the root, main in this layout is a separate child found by id.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemSearchMessageBoardExamViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final AppCompatTextView examName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout listViewSections;

  /**
   * A descendant RelativeLayout, not the root; getRoot() returns the outer LinearLayout instead.
   */
  @NonNull
  public final RelativeLayout main;

  private ItemSearchMessageBoardExamViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull AppCompatTextView examName, @NonNull ImageView image,
      @NonNull LinearLayout listViewSections, @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.examName = examName;
    this.image = image;
    this.listViewSections = listViewSections;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMessageBoardExamViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMessageBoardExamViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_message_board_exam_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMessageBoardExamViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.examName;
      AppCompatTextView examName = ViewBindings.findChildViewById(rootView, id);
      if (examName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.listViewSections;
      LinearLayout listViewSections = ViewBindings.findChildViewById(rootView, id);
      if (listViewSections == null) {
        break missingId;
      }

      // main is checked last, so it is reported only when arrow, examName, image and
      // listViewSections were all found.
      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new ItemSearchMessageBoardExamViewBinding((LinearLayout) rootView, arrow, examName,
          image, listViewSections, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
