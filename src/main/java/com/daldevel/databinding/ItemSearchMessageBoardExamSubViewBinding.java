/*
 * Wraps an inflated item_search_message_board_exam_sub_view layout in a binding that exposes its
 * arrow image and section name text as typed fields. Both inflate overloads create the view tree
 * and pass it to bind, which checks that both required children exist before building the
 * instance. The RelativeLayout root is exposed twice, through getRoot() and as main.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemSearchMessageBoardExamSubViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final AppCompatTextView sectionName;

  private ItemSearchMessageBoardExamSubViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrow, @NonNull RelativeLayout main,
      @NonNull AppCompatTextView sectionName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.main = main;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMessageBoardExamSubViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMessageBoardExamSubViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_message_board_exam_sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMessageBoardExamSubViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so a root of any other type fails here with a
      // ClassCastException rather than the missing-view error.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.sectionName;
      AppCompatTextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      return new ItemSearchMessageBoardExamSubViewBinding((RelativeLayout) rootView, arrow, main,
          sectionName);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name for
    // the message. For example, when only sectionName is absent, the message names sectionName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
