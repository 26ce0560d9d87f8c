/*
 * Binds the session confirmation layout, which contains two containers of the same detail item
 * type. bind finds each required view by id. For the two containers, it passes the found view to
 * ItemTutDetailBinding.bind, so their children are reached through nested bindings rather than
 * direct fields. A missing view stops construction with a NullPointerException naming its id. Both
 * inflate overloads only create the tree and defer to bind.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentTutSessionConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final AppCompatTextView confirmMessage;

  @NonNull
  public final CardView footerButton;

  @NonNull
  public final AppCompatTextView footerButtonText;

  /**
   * This field holds a nested binding, not a view; its root is the view found under this id.
   * tutorInfoContainer has the same type, so both fields expose the same set of child fields over
   * different subtrees.
   */
  @NonNull
  public final ItemTutDetailBinding sessionDateContainer;

  @NonNull
  public final LinearLayout thankYouLayout;

  @NonNull
  public final LinearLayout timeSelectFooter;

  @NonNull
  public final ItemTutDetailBinding tutorInfoContainer;

  private FragmentTutSessionConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ImageView confirmImage,
      @NonNull AppCompatTextView confirmMessage, @NonNull CardView footerButton,
      @NonNull AppCompatTextView footerButtonText,
      @NonNull ItemTutDetailBinding sessionDateContainer, @NonNull LinearLayout thankYouLayout,
      @NonNull LinearLayout timeSelectFooter, @NonNull ItemTutDetailBinding tutorInfoContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmImage = confirmImage;
    this.confirmMessage = confirmMessage;
    this.footerButton = footerButton;
    this.footerButtonText = footerButtonText;
    this.sessionDateContainer = sessionDateContainer;
    this.thankYouLayout = thankYouLayout;
    this.timeSelectFooter = timeSelectFooter;
    this.tutorInfoContainer = tutorInfoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutSessionConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutSessionConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the call return the layout root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_tut_session_confirm, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutSessionConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirmImage;
      ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.confirmMessage;
      AppCompatTextView confirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmMessage == null) {
        break missingId;
      }

      id = R.id.footerButton;
      CardView footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.footerButtonText;
      AppCompatTextView footerButtonText = ViewBindings.findChildViewById(rootView, id);
      if (footerButtonText == null) {
        break missingId;
      }

      id = R.id.sessionDateContainer;
      // It is fetched as a plain View because only the nested binding needs to look inside it.
      View sessionDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionDateContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of a later missing view in this layout.
      ItemTutDetailBinding binding_sessionDateContainer = ItemTutDetailBinding.bind(sessionDateContainer);

      id = R.id.thankYouLayout;
      LinearLayout thankYouLayout = ViewBindings.findChildViewById(rootView, id);
      if (thankYouLayout == null) {
        break missingId;
      }

      // The resource name here is time_select_footer while the field is timeSelectFooter, so
      // search the layout for the snake_case spelling.
      id = R.id.time_select_footer;
      LinearLayout timeSelectFooter = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectFooter == null) {
        break missingId;
      }

      id = R.id.tutorInfoContainer;
      View tutorInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (tutorInfoContainer == null) {
        break missingId;
      }
      // Binding each container on its own gives two independent ItemTutDetailBinding objects, one
      // per subtree.
      ItemTutDetailBinding binding_tutorInfoContainer = ItemTutDetailBinding.bind(tutorInfoContainer);

      // Reached only when every lookup succeeded and both nested bindings were built. The root
      // must be a RelativeLayout for the cast.
      return new FragmentTutSessionConfirmBinding((RelativeLayout) rootView, backButton,
          confirmImage, confirmMessage, footerButton, footerButtonText, binding_sessionDateContainer,
          thankYouLayout, timeSelectFooter, binding_tutorInfoContainer);
    }
    // getResourceName gives the readable package:id/name form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
