/*
 * Gives typed access to the item_search_message_board_question_view layout: a LinearLayout root
 * plus title and question text views. bind takes the inflated root, reuses it as main, and then
 * requires both text views to be present, throwing on the first one missing. The inflate overloads
 * only produce the root and hand it to bind.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemSearchMessageBoardQuestionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, so changes made through either name affect one
   * view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final AppCompatTextView questionText;

  @NonNull
  public final AppCompatTextView title;

  private ItemSearchMessageBoardQuestionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull AppCompatTextView questionText,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.main = main;
    this.questionText = questionText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMessageBoardQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMessageBoardQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_message_board_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMessageBoardQuestionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the text views are checked. id is still unset here, but no break
      // can happen before a later step assigns it.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.questionText;
      AppCompatTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSearchMessageBoardQuestionViewBinding((LinearLayout) rootView, main,
          questionText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
