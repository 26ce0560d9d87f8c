/*
 * Binds the activity_message_board_question_1 layout to typed fields for views named back, title,
 * inbox, search, newMessage, the two card views, a content frame, a navigation layout and a
 * ViewPager2. Both inflate methods inflate the layout and pass its root to bind, which looks up
 * each required child by id and builds the binding only when all are present. mainContainerLayout
 * is not looked up like the others: it is the root view itself, so that field and getRoot return
 * the same object.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.daldevel.R;

public final class ActivityMessageBoardQuestion1Binding implements ViewBinding {
  /**
   * Same object as mainContainerLayout; both come from casting the view handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final CardView cardViewInbox;

  @NonNull
  public final CardView cardViewSearch;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final AppCompatTextView inbox;

  @NonNull
  public final LinearLayout mainContainerLayout;

  @NonNull
  public final LinearLayout navigateView;

  @NonNull
  public final AppCompatImageView newMessage;

  @NonNull
  public final AppCompatTextView search;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ViewPager2 viewPagerMB;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private ActivityMessageBoardQuestion1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull CardView cardViewInbox,
      @NonNull CardView cardViewSearch, @NonNull FrameLayout content,
      @NonNull AppCompatTextView inbox, @NonNull LinearLayout mainContainerLayout,
      @NonNull LinearLayout navigateView, @NonNull AppCompatImageView newMessage,
      @NonNull AppCompatTextView search, @NonNull AppCompatTextView title,
      @NonNull ViewPager2 viewPagerMB) {
    this.rootView = rootView;
    this.back = back;
    this.cardViewInbox = cardViewInbox;
    this.cardViewSearch = cardViewSearch;
    this.content = content;
    this.inbox = inbox;
    this.mainContainerLayout = mainContainerLayout;
    this.navigateView = navigateView;
    this.newMessage = newMessage;
    this.search = search;
    this.title = title;
    this.viewPagerMB = viewPagerMB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attaching, so the returned root has no parent layout params.
   */
  @NonNull
  public static ActivityMessageBoardQuestion1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBoardQuestion1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_message_board_question_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBoardQuestion1Binding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, on a break out of the labelled block, it names
    // the view that came back null; only the first missing view in this order is reported.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cardViewInbox;
      CardView cardViewInbox = ViewBindings.findChildViewById(rootView, id);
      if (cardViewInbox == null) {
        break missingId;
      }

      id = R.id.cardViewSearch;
      CardView cardViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.inbox;
      AppCompatTextView inbox = ViewBindings.findChildViewById(rootView, id);
      if (inbox == null) {
        break missingId;
      }

      // Taken directly because findChildViewById only searches children of rootView and would
      // never return the root itself. The cast runs before the remaining lookups, so a root that
      // is not a LinearLayout fails here with a ClassCastException before navigate_view and the
      // rest are checked.
      LinearLayout mainContainerLayout = (LinearLayout) rootView;

      id = R.id.navigate_view;
      LinearLayout navigateView = ViewBindings.findChildViewById(rootView, id);
      if (navigateView == null) {
        break missingId;
      }

      id = R.id.new_message;
      AppCompatImageView newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatTextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPagerMB;
      ViewPager2 viewPagerMB = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMB == null) {
        break missingId;
      }

      return new ActivityMessageBoardQuestion1Binding((LinearLayout) rootView, back, cardViewInbox,
          cardViewSearch, content, inbox, mainContainerLayout, navigateView, newMessage, search,
          title, viewPagerMB);
    }
    // Reached only through a break; resolves the id to its resource name, such as one ending in
    // id/navigate_view, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
