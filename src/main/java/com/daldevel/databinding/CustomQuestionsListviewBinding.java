/*
 * Binds the custom_questions_listview view tree, a LinearLayout root with one ListView found by
 * id. Both inflate overloads end in bind, which throws a NullPointerException naming that id when
 * the list is missing.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class CustomQuestionsListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind casts the root into both.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ListView questionsListView;

  private CustomQuestionsListviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ListView questionsListView) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.questionsListView = questionsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionsListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionsListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets this layout's root; attachToParent true with a null
    // parent throws NullPointerException below.
    View root = inflater.inflate(R.layout.custom_questions_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionsListviewBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before the list lookup.
    LinearLayout LinearLayout1 = (LinearLayout) rootView;

    int id = R.id.questions_list_view;
    ListView questionsListView = ViewBindings.findChildViewById(rootView, id);
    if (questionsListView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CustomQuestionsListviewBinding((LinearLayout) rootView, LinearLayout1,
        questionsListView);
  }
}
