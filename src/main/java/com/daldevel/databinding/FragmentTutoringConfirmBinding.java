/*
 * Holds typed references to the views of the tutoring confirmation layout, so callers can reach
 * them without repeated id lookups. Either inflate overload inflates the layout resource,
 * optionally attaches it to a parent, and hands the root to bind. bind finds every required child
 * and wraps three included sub-layouts in ItemTutDetailBinding objects. It then passes everything
 * to the private constructor. The resulting object never changes: each field is final and set
 * once, and getRoot returns the same root view that bind received.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentTutoringConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView contactSupport;

  @NonNull
  public final CardView footerButton;

  @NonNull
  public final AppCompatTextView footerButtonText;

  /**
   * Not a plain view but the ItemTutDetailBinding built from the view with this id.
   * sessionDateContainer and tutorInfoContainer are held the same way.
   */
  @NonNull
  public final ItemTutDetailBinding packageContainer;

  @NonNull
  public final ItemTutDetailBinding sessionDateContainer;

  @NonNull
  public final LinearLayout timeSelectFooter;

  @NonNull
  public final ItemTutDetailBinding tutorInfoContainer;

  /**
   * Private, so bind is the only way to build an instance, and it only calls this after every
   * lookup has succeeded.
   */
  private FragmentTutoringConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView contactSupport, @NonNull CardView footerButton,
      @NonNull AppCompatTextView footerButtonText, @NonNull ItemTutDetailBinding packageContainer,
      @NonNull ItemTutDetailBinding sessionDateContainer, @NonNull LinearLayout timeSelectFooter,
      @NonNull ItemTutDetailBinding tutorInfoContainer) {
    this.rootView = rootView;
    this.contactSupport = contactSupport;
    this.footerButton = footerButton;
    this.footerButtonText = footerButtonText;
    this.packageContainer = packageContainer;
    this.sessionDateContainer = sessionDateContainer;
    this.timeSelectFooter = timeSelectFooter;
    this.tutorInfoContainer = tutorInfoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutoringConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutoringConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. Attaching
    // is always left false here and done by hand below. A null parent with attachToParent true
    // therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tutoring_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutoringConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in place for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so only that one id is
    // reported even if several are absent.
    missingId: {
      id = R.id.contactSupport;
      AppCompatTextView contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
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

      id = R.id.packageContainer;
      View packageContainer = ViewBindings.findChildViewById(rootView, id);
      if (packageContainer == null) {
        break missingId;
      }
      // The nested binding is built from the found view right after its null check, before any
      // later id is looked up.
      ItemTutDetailBinding binding_packageContainer = ItemTutDetailBinding.bind(packageContainer);

      id = R.id.sessionDateContainer;
      View sessionDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (sessionDateContainer == null) {
        break missingId;
      }
      ItemTutDetailBinding binding_sessionDateContainer = ItemTutDetailBinding.bind(sessionDateContainer);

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
      ItemTutDetailBinding binding_tutorInfoContainer = ItemTutDetailBinding.bind(tutorInfoContainer);

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new FragmentTutoringConfirmBinding((RelativeLayout) rootView, contactSupport,
          footerButton, footerButtonText, binding_packageContainer, binding_sessionDateContainer,
          timeSelectFooter, binding_tutorInfoContainer);
    }
    // Turns the numeric id of the first missing view into its full resource name, in
    // package:type/name form, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
