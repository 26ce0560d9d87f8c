/*
 * Binds the seven child views of the activity_display_article_lsatmax layout, whose root must be a
 * RelativeLayout, into final public fields. The inflate overloads inflate that layout and hand the
 * root to bind. bind looks up each view in order and either builds the binding or throws, naming
 * the first id it could not find. getRoot returns that root for the caller to display.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.daldevel.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * All fields are final and non-null once built, since the private constructor is reached only
 * after every lookup in bind succeeds.
 */
public final class ActivityDisplayArticleLsatmaxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HtmlTextView articleContent;

  @NonNull
  public final AppCompatTextView articleTitle;

  @NonNull
  public final RelativeLayout articleTitleBar;

  @NonNull
  public final ScrollView contentScrollView;

  /**
   * Declared as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final PlayerControlView playerView;

  @NonNull
  public final FrameLayout videoSurfaceContainer;

  private ActivityDisplayArticleLsatmaxBinding(@NonNull RelativeLayout rootView,
      @NonNull HtmlTextView articleContent, @NonNull AppCompatTextView articleTitle,
      @NonNull RelativeLayout articleTitleBar, @NonNull ScrollView contentScrollView,
      @NonNull View dividerView, @NonNull PlayerControlView playerView,
      @NonNull FrameLayout videoSurfaceContainer) {
    this.rootView = rootView;
    this.articleContent = articleContent;
    this.articleTitle = articleTitle;
    this.articleTitleBar = articleTitleBar;
    this.contentScrollView = contentScrollView;
    this.dividerView = dividerView;
    this.playerView = playerView;
    this.videoSurfaceContainer = videoSurfaceContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayArticleLsatmaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayArticleLsatmaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root instead of parent. The parent
    // is still passed so the root gets layout params built from it, and attachment happens next.
    View root = inflater.inflate(R.layout.activity_display_article_lsatmax, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayArticleLsatmaxBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break leaves the block with id still set to the failing id. Lookups run in
    // field order, so if article_title and divider_view are both missing, the message names
    // article_title.
    missingId: {
      id = R.id.article_content;
      HtmlTextView articleContent = ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }

      id = R.id.article_title;
      AppCompatTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_title_bar;
      RelativeLayout articleTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleBar == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.videoSurfaceContainer;
      FrameLayout videoSurfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSurfaceContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityDisplayArticleLsatmaxBinding((RelativeLayout) rootView, articleContent,
          articleTitle, articleTitleBar, contentScrollView, dividerView, playerView,
          videoSurfaceContainer);
    }
    // getResourceName yields the package:type/entry name, making the exception message readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
