/*
 * Binds the fourteen required child views of the activity_select_exam_date_layout layout, plus its
 * LinearLayout root, to public final fields. Either inflate overload creates the tree from the
 * layout and hands its root to bind, and bind can also be called on a root a caller inflated
 * itself. bind checks the children in a fixed order and builds the object only after all are
 * found, so a constructed binding never holds a null field. The fields are set once and keep
 * pointing at the same views for as long as the binding lives.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivitySelectExamDateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayout barLimitedAccessLayout;

  @NonNull
  public final AppCompatTextView dateDesc;

  @NonNull
  public final AppCompatTextView dateTitle;

  @NonNull
  public final LinearLayout examDateList;

  @NonNull
  public final LinearLayout examSelectionLayout;

  @NonNull
  public final CardView futureExamButton;

  @NonNull
  public final AppCompatTextView futureExamTextView;

  @NonNull
  public final LinearLayout sabbathParentView;

  @NonNull
  public final ImageView sabbathQuestionButton;

  @NonNull
  public final AppCompatTextView sabbathTextView;

  @NonNull
  public final SwitchCompat sabbathToggleButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView title;

  private ActivitySelectExamDateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull LinearLayout barLimitedAccessLayout,
      @NonNull AppCompatTextView dateDesc, @NonNull AppCompatTextView dateTitle,
      @NonNull LinearLayout examDateList, @NonNull LinearLayout examSelectionLayout,
      @NonNull CardView futureExamButton, @NonNull AppCompatTextView futureExamTextView,
      @NonNull LinearLayout sabbathParentView, @NonNull ImageView sabbathQuestionButton,
      @NonNull AppCompatTextView sabbathTextView, @NonNull SwitchCompat sabbathToggleButton,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.barLimitedAccessLayout = barLimitedAccessLayout;
    this.dateDesc = dateDesc;
    this.dateTitle = dateTitle;
    this.examDateList = examDateList;
    this.examSelectionLayout = examSelectionLayout;
    this.futureExamButton = futureExamButton;
    this.futureExamTextView = futureExamTextView;
    this.sabbathParentView = sabbathParentView;
    this.sabbathQuestionButton = sabbathQuestionButton;
    this.sabbathTextView = sabbathTextView;
    this.sabbathToggleButton = sabbathToggleButton;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectExamDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectExamDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself, which bind needs, and any
    // attaching is done by hand afterwards. With attachToParent true and a null parent, addView
    // throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.activity_select_exam_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectExamDateLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Each step sets id before its lookup so that, on a break, id names exactly the view that
      // was not found.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barLimitedAccessLayout;
      LinearLayout barLimitedAccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLimitedAccessLayout == null) {
        break missingId;
      }

      id = R.id.dateDesc;
      AppCompatTextView dateDesc = ViewBindings.findChildViewById(rootView, id);
      if (dateDesc == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      AppCompatTextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.examDateList;
      LinearLayout examDateList = ViewBindings.findChildViewById(rootView, id);
      if (examDateList == null) {
        break missingId;
      }

      id = R.id.examSelectionLayout;
      LinearLayout examSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (examSelectionLayout == null) {
        break missingId;
      }

      id = R.id.futureExamButton;
      CardView futureExamButton = ViewBindings.findChildViewById(rootView, id);
      if (futureExamButton == null) {
        break missingId;
      }

      id = R.id.futureExamTextView;
      AppCompatTextView futureExamTextView = ViewBindings.findChildViewById(rootView, id);
      if (futureExamTextView == null) {
        break missingId;
      }

      id = R.id.sabbathParentView;
      LinearLayout sabbathParentView = ViewBindings.findChildViewById(rootView, id);
      if (sabbathParentView == null) {
        break missingId;
      }

      id = R.id.sabbathQuestionButton;
      ImageView sabbathQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (sabbathQuestionButton == null) {
        break missingId;
      }

      id = R.id.sabbathTextView;
      AppCompatTextView sabbathTextView = ViewBindings.findChildViewById(rootView, id);
      if (sabbathTextView == null) {
        break missingId;
      }

      id = R.id.sabbathToggleButton;
      // The lookup is generic and returns whatever type the local variable asks for, so a view
      // with this id that is not a SwitchCompat fails here with a ClassCastException instead of
      // being reported as missing.
      SwitchCompat sabbathToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (sabbathToggleButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; bind on a root of any other type throws
      // ClassCastException even when every child was found.
      return new ActivitySelectExamDateLayoutBinding((LinearLayout) rootView, back,
          barLimitedAccessLayout, dateDesc, dateTitle, examDateList, examSelectionLayout,
          futureExamButton, futureExamTextView, sabbathParentView, sabbathQuestionButton,
          sabbathTextView, sabbathToggleButton, scrollView, title);
    }
    // Reached only through a break. If dateTitle were missing, back, barLimitedAccessLayout and
    // dateDesc would already be found and the message would end with the resource name for
    // R.id.dateTitle, in the package:type/entry form that Resources.getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
