/*
 * Binds the views of the dialog_tut_history layout to typed fields so callers can reach them
 * without repeated id lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind looks up each required child by id in a fixed order, wraps the addButton view in its own
 * TutoringButtonBinding, and passes everything to the private constructor. The first child that
 * cannot be found stops the lookup and becomes a NullPointerException naming that id, so a
 * returned instance always has every field set. The root must be a ConstraintLayout, and getRoot
 * and the public rootView field both give that same root.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/**
 * Holds fixed references only: every field is final and set once in bind, so a view later removed
 * from or replaced in the tree still shows up here as the old object.
 */
public final class DialogTutHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the same bound view as the public rootView field, so the
   * two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Unlike the other fields, this is a nested binding rather than a view. It is built by calling
   * TutoringButtonBinding.bind on the child found under R.id.addButton.
   */
  @NonNull
  public final TutoringButtonBinding addButton;

  @NonNull
  public final AppCompatTextView availableText;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final CardView headerView;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatTextView noPrevSessionsText;

  @NonNull
  public final LinearLayout prevSessionsLayout;

  @NonNull
  public final AppCompatTextView prevSessionsTitle;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView scheduledText;

  @NonNull
  public final AppCompatTextView title1;

  @NonNull
  public final AppCompatTextView title2;

  @NonNull
  public final AppCompatTextView title3;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final NestedScrollView tutHistoryScrollView;

  @NonNull
  public final LinearLayout unratedSessionsLayout;

  @NonNull
  public final AppCompatTextView unratedSessionsTitle;

  @NonNull
  public final AppCompatTextView usedText;

  /**
   * Private, so bind is the only way to get an instance. It receives the 21 references in field
   * declaration order and only stores them.
   */
  private DialogTutHistoryBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TutoringButtonBinding addButton, @NonNull AppCompatTextView availableText,
      @NonNull AppCompatImageView backButton, @NonNull CardView headerView,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull AppCompatImageView image3, @NonNull AppCompatTextView noPrevSessionsText,
      @NonNull LinearLayout prevSessionsLayout, @NonNull AppCompatTextView prevSessionsTitle,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView scheduledText,
      @NonNull AppCompatTextView title1, @NonNull AppCompatTextView title2,
      @NonNull AppCompatTextView title3, @NonNull AppCompatTextView titleView,
      @NonNull NestedScrollView tutHistoryScrollView, @NonNull LinearLayout unratedSessionsLayout,
      @NonNull AppCompatTextView unratedSessionsTitle, @NonNull AppCompatTextView usedText) {
    this.rootView_ = rootView_;
    this.addButton = addButton;
    this.availableText = availableText;
    this.backButton = backButton;
    this.headerView = headerView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.noPrevSessionsText = noPrevSessionsText;
    this.prevSessionsLayout = prevSessionsLayout;
    this.prevSessionsTitle = prevSessionsTitle;
    this.rootView = rootView;
    this.scheduledText = scheduledText;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.titleView = titleView;
    this.tutHistoryScrollView = tutHistoryScrollView;
    this.unratedSessionsLayout = unratedSessionsLayout;
    this.unratedSessionsTitle = unratedSessionsTitle;
    this.usedText = usedText;
  }

  /**
   * Gives the outermost view of the inflated layout, the one to place into a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogTutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach, so the root gets no layout params
    // generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent, when given, only lets the inflater build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_tut_history, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so a missing child still throws even though the root
      // is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTutHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Labeled block: each lookup stores its id before searching, so a break leaves id naming the
    // view that was not found and falls through to the throw after the block. Only a full pass
    // returns from inside.
    missingId: {
      id = R.id.addButton;
      // findChildViewById searches the descendants of rootView and returns null, not an exception,
      // when the id is absent.
      View addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always gets a real view. Anything it
      // throws passes straight out of this method, since nothing here catches it.
      TutoringButtonBinding binding_addButton = TutoringButtonBinding.bind(addButton);

      id = R.id.availableText;
      AppCompatTextView availableText = ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.headerView;
      CardView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.image1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.noPrevSessionsText;
      AppCompatTextView noPrevSessionsText = ViewBindings.findChildViewById(rootView, id);
      if (noPrevSessionsText == null) {
        break missingId;
      }

      id = R.id.prevSessionsLayout;
      LinearLayout prevSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (prevSessionsLayout == null) {
        break missingId;
      }

      id = R.id.prevSessionsTitle;
      AppCompatTextView prevSessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (prevSessionsTitle == null) {
        break missingId;
      }

      // The bound view itself must be a ConstraintLayout. Any other type throws ClassCastException
      // here, after the lookups above have passed and before those below run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scheduledText;
      AppCompatTextView scheduledText = ViewBindings.findChildViewById(rootView, id);
      if (scheduledText == null) {
        break missingId;
      }

      id = R.id.title1;
      AppCompatTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      AppCompatTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      AppCompatTextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tutHistoryScrollView;
      NestedScrollView tutHistoryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tutHistoryScrollView == null) {
        break missingId;
      }

      id = R.id.unratedSessionsLayout;
      LinearLayout unratedSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (unratedSessionsLayout == null) {
        break missingId;
      }

      id = R.id.unratedSessionsTitle;
      AppCompatTextView unratedSessionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (unratedSessionsTitle == null) {
        break missingId;
      }

      id = R.id.usedText;
      AppCompatTextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      // rootView is cast again for rootView_, while root fills the public rootView field. Both
      // come from the same object, so the two fields are identical.
      return new DialogTutHistoryBinding((ConstraintLayout) rootView, binding_addButton,
          availableText, backButton, headerView, image1, image2, image3, noPrevSessionsText,
          prevSessionsLayout, prevSessionsTitle, root, scheduledText, title1, title2, title3,
          titleView, tutHistoryScrollView, unratedSessionsLayout, unratedSessionsTitle, usedText);
    }
    // id still holds the last id tried, which is the first missing one in lookup order.
    // getResourceName turns it into a readable name of the form package:id/entry, for example
    // ending in id/usedText when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any required child that is absent; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
