/*
 * Gives typed access to the views of the question layout, R.layout.fragment_question. inflate
 * builds the view tree and passes its root to bind. bind looks up each required child by ID, casts
 * it to its field's type and passes them all to the private constructor. The resulting object only
 * holds final references: the question text and index, the five option rows A to E with their
 * containers, index images, texts, collapse and eliminate buttons and toggle containers, and the
 * flag button. If any child is missing, bind throws a NullPointerException naming the first absent
 * ID, so a binding never holds a null view.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.daldevel.R;
import com.daldevel.section_mcq_lsac.custom_views.SuperchargedTextView;

public final class FragmentQuestionBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. It is the same object as nestedScrollView, because bind casts
   * the one rootView argument for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView collapseAButton;

  @NonNull
  public final ImageView collapseBButton;

  @NonNull
  public final ImageView collapseCButton;

  @NonNull
  public final ImageView collapseDButton;

  @NonNull
  public final ImageView collapseEButton;

  @NonNull
  public final ImageView eliminateAButton;

  @NonNull
  public final ImageView eliminateBButton;

  @NonNull
  public final ImageView eliminateCButton;

  @NonNull
  public final ImageView eliminateDButton;

  @NonNull
  public final ImageView eliminateEButton;

  /**
   * Typed as LikeButton, so a view with this ID but another class fails in bind with
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final LikeButton flagButton;

  /**
   * Not found by ID: bind fills it with the root view itself, so this field and getRoot refer to
   * one NestedScrollView instance.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Each option letter from A to E has a container, an index image, a text view, a collapse
   * button, an eliminate button and a toggle container, and all of them are required by bind.
   */
  @NonNull
  public final LinearLayout optionAContainer;

  @NonNull
  public final ImageView optionAIndex;

  @NonNull
  public final SuperchargedTextView optionAText;

  @NonNull
  public final LinearLayout optionBContainer;

  @NonNull
  public final ImageView optionBIndex;

  @NonNull
  public final SuperchargedTextView optionBText;

  @NonNull
  public final LinearLayout optionCContainer;

  @NonNull
  public final ImageView optionCIndex;

  @NonNull
  public final SuperchargedTextView optionCText;

  @NonNull
  public final LinearLayout optionDContainer;

  @NonNull
  public final ImageView optionDIndex;

  @NonNull
  public final SuperchargedTextView optionDText;

  @NonNull
  public final LinearLayout optionEContainer;

  @NonNull
  public final ImageView optionEIndex;

  /**
   * Only option E has a separator in this binding. It is typed as a plain View, so only View
   * methods are available without a cast.
   */
  @NonNull
  public final View optionESeparator;

  @NonNull
  public final SuperchargedTextView optionEText;

  @NonNull
  public final LinearLayout questionContainer;

  /**
   * The question index is a plain AppCompatTextView, unlike questionText and the option texts,
   * which are SuperchargedTextView.
   */
  @NonNull
  public final AppCompatTextView questionIndex;

  @NonNull
  public final SuperchargedTextView questionText;

  @NonNull
  public final LinearLayout rootContainerQuestion;

  @NonNull
  public final LinearLayout toggleContainerA;

  @NonNull
  public final LinearLayout toggleContainerB;

  @NonNull
  public final LinearLayout toggleContainerC;

  @NonNull
  public final LinearLayout toggleContainerD;

  @NonNull
  public final LinearLayout toggleContainerE;

  /**
   * Private, so instances come only from bind, which has already rejected every null argument; the
   * constructor only stores references.
   */
  private FragmentQuestionBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView collapseAButton, @NonNull ImageView collapseBButton,
      @NonNull ImageView collapseCButton, @NonNull ImageView collapseDButton,
      @NonNull ImageView collapseEButton, @NonNull ImageView eliminateAButton,
      @NonNull ImageView eliminateBButton, @NonNull ImageView eliminateCButton,
      @NonNull ImageView eliminateDButton, @NonNull ImageView eliminateEButton,
      @NonNull LikeButton flagButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout optionAContainer, @NonNull ImageView optionAIndex,
      @NonNull SuperchargedTextView optionAText, @NonNull LinearLayout optionBContainer,
      @NonNull ImageView optionBIndex, @NonNull SuperchargedTextView optionBText,
      @NonNull LinearLayout optionCContainer, @NonNull ImageView optionCIndex,
      @NonNull SuperchargedTextView optionCText, @NonNull LinearLayout optionDContainer,
      @NonNull ImageView optionDIndex, @NonNull SuperchargedTextView optionDText,
      @NonNull LinearLayout optionEContainer, @NonNull ImageView optionEIndex,
      @NonNull View optionESeparator, @NonNull SuperchargedTextView optionEText,
      @NonNull LinearLayout questionContainer, @NonNull AppCompatTextView questionIndex,
      @NonNull SuperchargedTextView questionText, @NonNull LinearLayout rootContainerQuestion,
      @NonNull LinearLayout toggleContainerA, @NonNull LinearLayout toggleContainerB,
      @NonNull LinearLayout toggleContainerC, @NonNull LinearLayout toggleContainerD,
      @NonNull LinearLayout toggleContainerE) {
    this.rootView = rootView;
    this.collapseAButton = collapseAButton;
    this.collapseBButton = collapseBButton;
    this.collapseCButton = collapseCButton;
    this.collapseDButton = collapseDButton;
    this.collapseEButton = collapseEButton;
    this.eliminateAButton = eliminateAButton;
    this.eliminateBButton = eliminateBButton;
    this.eliminateCButton = eliminateCButton;
    this.eliminateDButton = eliminateDButton;
    this.eliminateEButton = eliminateEButton;
    this.flagButton = flagButton;
    this.nestedScrollView = nestedScrollView;
    this.optionAContainer = optionAContainer;
    this.optionAIndex = optionAIndex;
    this.optionAText = optionAText;
    this.optionBContainer = optionBContainer;
    this.optionBIndex = optionBIndex;
    this.optionBText = optionBText;
    this.optionCContainer = optionCContainer;
    this.optionCIndex = optionCIndex;
    this.optionCText = optionCText;
    this.optionDContainer = optionDContainer;
    this.optionDIndex = optionDIndex;
    this.optionDText = optionDText;
    this.optionEContainer = optionEContainer;
    this.optionEIndex = optionEIndex;
    this.optionESeparator = optionESeparator;
    this.optionEText = optionEText;
    this.questionContainer = questionContainer;
    this.questionIndex = questionIndex;
    this.questionText = questionText;
    this.rootContainerQuestion = rootContainerQuestion;
    this.toggleContainerA = toggleContainerA;
    this.toggleContainerB = toggleContainerB;
    this.toggleContainerC = toggleContainerC;
    this.toggleContainerD = toggleContainerD;
    this.toggleContainerE = toggleContainerE;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater resolves no layout parameters for the root against a
    // container, and the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root gets layout parameters made for that container. attachToRoot is
    // false so that inflate returns the new root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so if bind throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its ID.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw below. At that point id still holds the ID set just before the failed lookup.
    // For example, if collapseAButton is found but collapseBButton is not, id equals
    // R.id.collapseBButton when the break runs, and the message names that resource.
    missingId: {
      // Lookups run in field-name order, not layout order. When several views are missing, only
      // the first one in this order is reported, and fixing it may reveal the next one on a later
      // run.
      id = R.id.collapseAButton;
      ImageView collapseAButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseAButton == null) {
        break missingId;
      }

      id = R.id.collapseBButton;
      ImageView collapseBButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseBButton == null) {
        break missingId;
      }

      id = R.id.collapseCButton;
      ImageView collapseCButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseCButton == null) {
        break missingId;
      }

      id = R.id.collapseDButton;
      ImageView collapseDButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseDButton == null) {
        break missingId;
      }

      id = R.id.collapseEButton;
      ImageView collapseEButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseEButton == null) {
        break missingId;
      }

      id = R.id.eliminateAButton;
      ImageView eliminateAButton = ViewBindings.findChildViewById(rootView, id);
      if (eliminateAButton == null) {
        break missingId;
      }

      id = R.id.eliminateBButton;
      ImageView eliminateBButton = ViewBindings.findChildViewById(rootView, id);
      if (eliminateBButton == null) {
        break missingId;
      }

      id = R.id.eliminateCButton;
      ImageView eliminateCButton = ViewBindings.findChildViewById(rootView, id);
      if (eliminateCButton == null) {
        break missingId;
      }

      id = R.id.eliminateDButton;
      ImageView eliminateDButton = ViewBindings.findChildViewById(rootView, id);
      if (eliminateDButton == null) {
        break missingId;
      }

      id = R.id.eliminateEButton;
      ImageView eliminateEButton = ViewBindings.findChildViewById(rootView, id);
      if (eliminateEButton == null) {
        break missingId;
      }

      id = R.id.flagButton;
      LikeButton flagButton = ViewBindings.findChildViewById(rootView, id);
      if (flagButton == null) {
        break missingId;
      }

      // The root is taken as-is instead of being found by ID. Because this cast sits midway
      // through the block, a wrong root type is detected only after the first eleven lookups
      // succeed.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.optionAContainer;
      LinearLayout optionAContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionAContainer == null) {
        break missingId;
      }

      id = R.id.optionAIndex;
      ImageView optionAIndex = ViewBindings.findChildViewById(rootView, id);
      if (optionAIndex == null) {
        break missingId;
      }

      id = R.id.optionAText;
      SuperchargedTextView optionAText = ViewBindings.findChildViewById(rootView, id);
      if (optionAText == null) {
        break missingId;
      }

      id = R.id.optionBContainer;
      LinearLayout optionBContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionBContainer == null) {
        break missingId;
      }

      id = R.id.optionBIndex;
      ImageView optionBIndex = ViewBindings.findChildViewById(rootView, id);
      if (optionBIndex == null) {
        break missingId;
      }

      id = R.id.optionBText;
      SuperchargedTextView optionBText = ViewBindings.findChildViewById(rootView, id);
      if (optionBText == null) {
        break missingId;
      }

      id = R.id.optionCContainer;
      LinearLayout optionCContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionCContainer == null) {
        break missingId;
      }

      id = R.id.optionCIndex;
      ImageView optionCIndex = ViewBindings.findChildViewById(rootView, id);
      if (optionCIndex == null) {
        break missingId;
      }

      id = R.id.optionCText;
      SuperchargedTextView optionCText = ViewBindings.findChildViewById(rootView, id);
      if (optionCText == null) {
        break missingId;
      }

      id = R.id.optionDContainer;
      LinearLayout optionDContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionDContainer == null) {
        break missingId;
      }

      id = R.id.optionDIndex;
      ImageView optionDIndex = ViewBindings.findChildViewById(rootView, id);
      if (optionDIndex == null) {
        break missingId;
      }

      id = R.id.optionDText;
      SuperchargedTextView optionDText = ViewBindings.findChildViewById(rootView, id);
      if (optionDText == null) {
        break missingId;
      }

      id = R.id.optionEContainer;
      LinearLayout optionEContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionEContainer == null) {
        break missingId;
      }

      id = R.id.optionEIndex;
      ImageView optionEIndex = ViewBindings.findChildViewById(rootView, id);
      if (optionEIndex == null) {
        break missingId;
      }

      // Looked up as View, so any view class with this ID is accepted here, unlike the typed
      // lookups around it.
      id = R.id.optionESeparator;
      View optionESeparator = ViewBindings.findChildViewById(rootView, id);
      if (optionESeparator == null) {
        break missingId;
      }

      id = R.id.optionEText;
      SuperchargedTextView optionEText = ViewBindings.findChildViewById(rootView, id);
      if (optionEText == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      LinearLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.questionIndex;
      AppCompatTextView questionIndex = ViewBindings.findChildViewById(rootView, id);
      if (questionIndex == null) {
        break missingId;
      }

      id = R.id.questionText;
      SuperchargedTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.rootContainerQuestion;
      LinearLayout rootContainerQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rootContainerQuestion == null) {
        break missingId;
      }

      id = R.id.toggleContainerA;
      LinearLayout toggleContainerA = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainerA == null) {
        break missingId;
      }

      id = R.id.toggleContainerB;
      LinearLayout toggleContainerB = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainerB == null) {
        break missingId;
      }

      id = R.id.toggleContainerC;
      LinearLayout toggleContainerC = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainerC == null) {
        break missingId;
      }

      id = R.id.toggleContainerD;
      LinearLayout toggleContainerD = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainerD == null) {
        break missingId;
      }

      // Last of the 36 lookups. Only if it also succeeds does control reach the return.
      id = R.id.toggleContainerE;
      LinearLayout toggleContainerE = ViewBindings.findChildViewById(rootView, id);
      if (toggleContainerE == null) {
        break missingId;
      }

      // Reached only when all 36 lookups found their views, so every argument is non-null. The
      // root is passed twice, as rootView and as nestedScrollView.
      return new FragmentQuestionBinding((NestedScrollView) rootView, collapseAButton,
          collapseBButton, collapseCButton, collapseDButton, collapseEButton, eliminateAButton,
          eliminateBButton, eliminateCButton, eliminateDButton, eliminateEButton, flagButton,
          nestedScrollView, optionAContainer, optionAIndex, optionAText, optionBContainer,
          optionBIndex, optionBText, optionCContainer, optionCIndex, optionCText, optionDContainer,
          optionDIndex, optionDText, optionEContainer, optionEIndex, optionESeparator, optionEText,
          questionContainer, questionIndex, questionText, rootContainerQuestion, toggleContainerA,
          toggleContainerB, toggleContainerC, toggleContainerD, toggleContainerE);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows the view's XML name. If the ID is not known to these resources, the call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is not caught here. It propagates out of bind and out of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
