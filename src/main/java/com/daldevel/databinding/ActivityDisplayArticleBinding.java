/*
 * Holds typed references to the views of the activity_display_article layout, so callers can reach
 * them without repeated lookups. Instances are made only through bind. bind can be called directly
 * on a root inflated elsewhere, or reached through either inflate overload, which inflates the
 * layout and then delegates to bind. bind looks up each of the 28 child views in a fixed order and
 * builds the object only when all are found; otherwise it throws, naming the first missing view.
 * getRoot exposes the root as the ViewBinding interface requires.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.daldevel.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Every field is final and set once by the private constructor, so a binding always refers to the
 * view tree it was bound to; inflating the layout again needs a new binding.
 */
public final class ActivityDisplayArticleBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and returned by getRoot; bind casts the supplied root
   * to LinearLayout, so the layout's top-level element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and was checked non-null in bind before the constructor ran,
   * so callers may use them without null checks.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final ImageView brakeFocus;

  @NonNull
  public final AppCompatTextView cancelSearch;

  @NonNull
  public final AppCompatCheckBox checkbox1;

  @NonNull
  public final AppCompatCheckBox checkbox2;

  /**
   * Typed as HtmlTextView from the htmltextview library, so callers get that class's API without
   * casting.
   */
  @NonNull
  public final HtmlTextView content;

  @NonNull
  public final AppCompatTextView countFound;

  @NonNull
  public final View decorateBottomToolbar;

  @NonNull
  public final LinearLayout inputSearch;

  @NonNull
  public final ImageView navigateBarFocus;

  @NonNull
  public final ImageView navigateBarFontOptions;

  @NonNull
  public final ImageView navigateBarLectureMarks;

  @NonNull
  public final ImageView navigateBarSearchText;

  @NonNull
  public final AppCompatTextView next;

  /**
   * Typed as the ExoPlayer UI PlayerControlView and looked up under R.id.playerView, the same id
   * name the lsatmax binding in this package uses.
   */
  @NonNull
  public final PlayerControlView playerView;

  @NonNull
  public final AppCompatTextView prev;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final AppCompatEditText search;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final FrameLayout selectSearch;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleTwo;

  @NonNull
  public final ImageView toolBarLectureMarks;

  @NonNull
  public final ImageView toolBarSearchText;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final RelativeLayout toolbarViews;

  /**
   * Private so instances come only from bind, which has already verified every argument; the
   * constructor just stores them.
   */
  private ActivityDisplayArticleBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout bottomContainer, @NonNull FrameLayout bottomToolbar,
      @NonNull ImageView brakeFocus, @NonNull AppCompatTextView cancelSearch,
      @NonNull AppCompatCheckBox checkbox1, @NonNull AppCompatCheckBox checkbox2,
      @NonNull HtmlTextView content, @NonNull AppCompatTextView countFound,
      @NonNull View decorateBottomToolbar, @NonNull LinearLayout inputSearch,
      @NonNull ImageView navigateBarFocus, @NonNull ImageView navigateBarFontOptions,
      @NonNull ImageView navigateBarLectureMarks, @NonNull ImageView navigateBarSearchText,
      @NonNull AppCompatTextView next, @NonNull PlayerControlView playerView,
      @NonNull AppCompatTextView prev, @NonNull ScrollView scrollContent,
      @NonNull AppCompatEditText search, @NonNull FrameLayout searchContainer,
      @NonNull FrameLayout selectSearch, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleTwo, @NonNull ImageView toolBarLectureMarks,
      @NonNull ImageView toolBarSearchText, @NonNull FrameLayout toolbar,
      @NonNull RelativeLayout toolbarViews) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.bottomToolbar = bottomToolbar;
    this.brakeFocus = brakeFocus;
    this.cancelSearch = cancelSearch;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.content = content;
    this.countFound = countFound;
    this.decorateBottomToolbar = decorateBottomToolbar;
    this.inputSearch = inputSearch;
    this.navigateBarFocus = navigateBarFocus;
    this.navigateBarFontOptions = navigateBarFontOptions;
    this.navigateBarLectureMarks = navigateBarLectureMarks;
    this.navigateBarSearchText = navigateBarSearchText;
    this.next = next;
    this.playerView = playerView;
    this.prev = prev;
    this.scrollContent = scrollContent;
    this.search = search;
    this.searchContainer = searchContainer;
    this.selectSearch = selectSearch;
    this.title = title;
    this.titleTwo = titleTwo;
    this.toolBarLectureMarks = toolBarLectureMarks;
    this.toolBarSearchText = toolBarSearchText;
    this.toolbar = toolbar;
    this.toolbarViews = toolbarViews;
  }

  /**
   * Returns the same view passed to bind, narrowed from View to LinearLayout by this covariant
   * override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityDisplayArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets the inflater build the root's layout params from it. Attachment is done explicitly
    // below so that the inflated root, rather than parent, is returned and bound.
    View root = inflater.inflate(R.layout.activity_display_article, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is invoked on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated layout itself, after any attachment to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated by other means, as long as it carries every required id and its
   * top-level view is a LinearLayout.
   */
  @NonNull
  public static ActivityDisplayArticleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message below reports.
    int id;
    // Every lookup sets id first and breaks out of this block on null. The block can only end by
    // returning, so reaching the code after it means a view was missing. If several are missing,
    // only the first in this order is reported; for example, a layout lacking both back and
    // toolbar reports back.
    missingId: {
      id = R.id.back;
      // findChildViewById searches beneath rootView and returns null when no view has this id. The
      // local's declared type fixes the generic return, so a view of another class under this id
      // fails with ClassCastException rather than null.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.brake_focus;
      ImageView brakeFocus = ViewBindings.findChildViewById(rootView, id);
      if (brakeFocus == null) {
        break missingId;
      }

      id = R.id.cancel_search;
      AppCompatTextView cancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      AppCompatCheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      AppCompatCheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.content;
      HtmlTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count_found;
      AppCompatTextView countFound = ViewBindings.findChildViewById(rootView, id);
      if (countFound == null) {
        break missingId;
      }

      id = R.id.decorate_bottom_toolbar;
      // Declared as plain View, so any view class under this id satisfies the lookup.
      View decorateBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (decorateBottomToolbar == null) {
        break missingId;
      }

      id = R.id.input_search;
      LinearLayout inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.navigate_bar_focus;
      ImageView navigateBarFocus = ViewBindings.findChildViewById(rootView, id);
      if (navigateBarFocus == null) {
        break missingId;
      }

      id = R.id.navigate_bar_font_options;
      ImageView navigateBarFontOptions = ViewBindings.findChildViewById(rootView, id);
      if (navigateBarFontOptions == null) {
        break missingId;
      }

      id = R.id.navigate_bar_lecture_marks;
      ImageView navigateBarLectureMarks = ViewBindings.findChildViewById(rootView, id);
      if (navigateBarLectureMarks == null) {
        break missingId;
      }

      id = R.id.navigate_bar_search_text;
      ImageView navigateBarSearchText = ViewBindings.findChildViewById(rootView, id);
      if (navigateBarSearchText == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.prev;
      AppCompatTextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.select_search;
      FrameLayout selectSearch = ViewBindings.findChildViewById(rootView, id);
      if (selectSearch == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_two;
      AppCompatTextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.tool_bar_lecture_marks;
      ImageView toolBarLectureMarks = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLectureMarks == null) {
        break missingId;
      }

      id = R.id.tool_bar_search_text;
      ImageView toolBarSearchText = ViewBindings.findChildViewById(rootView, id);
      if (toolBarSearchText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_views;
      RelativeLayout toolbarViews = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViews == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityDisplayArticleBinding((LinearLayout) rootView, back, bottomContainer,
          bottomToolbar, brakeFocus, cancelSearch, checkbox1, checkbox2, content, countFound,
          decorateBottomToolbar, inputSearch, navigateBarFocus, navigateBarFontOptions,
          navigateBarLectureMarks, navigateBarSearchText, next, playerView, prev, scrollContent,
          search, searchContainer, selectSearch, title, titleTwo, toolBarLectureMarks,
          toolBarSearchText, toolbar, toolbarViews);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
