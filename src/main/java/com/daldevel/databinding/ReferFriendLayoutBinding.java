/*
 * Binds the refer_friend_layout tree: a RelativeLayout root holding two CardView link containers,
 * two referral link texts and two share CardViews, one of each suffixed H and one V, plus the
 * LinearLayouts referHorizontal and referVertical. inflate builds the tree and defers to bind,
 * which looks up all eight children in a fixed order. It then either returns a binding holding
 * every one of them or throws, naming the first that is absent. All fields are final and set once
 * in the private constructor.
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

public final class ReferFriendLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is non-null once bind returns, so callers can use them without checks.
   */
  @NonNull
  public final CardView linkContainerH;

  @NonNull
  public final CardView linkContainerV;

  @NonNull
  public final LinearLayout referHorizontal;

  @NonNull
  public final LinearLayout referVertical;

  @NonNull
  public final AppCompatTextView referralLinkH;

  @NonNull
  public final AppCompatTextView referralLinkV;

  @NonNull
  public final CardView shareLinkH;

  @NonNull
  public final CardView shareLinkV;

  private ReferFriendLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView linkContainerH, @NonNull CardView linkContainerV,
      @NonNull LinearLayout referHorizontal, @NonNull LinearLayout referVertical,
      @NonNull AppCompatTextView referralLinkH, @NonNull AppCompatTextView referralLinkV,
      @NonNull CardView shareLinkH, @NonNull CardView shareLinkV) {
    this.rootView = rootView;
    this.linkContainerH = linkContainerH;
    this.linkContainerV = linkContainerV;
    this.referHorizontal = referHorizontal;
    this.referVertical = referVertical;
    this.referralLinkH = referralLinkH;
    this.referralLinkV = referralLinkV;
    this.shareLinkH = shareLinkH;
    this.shareLinkV = shareLinkV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferFriendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand, so the returned view is the layout's
    // own RelativeLayout rather than the parent that inflate returns when attaching. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.refer_friend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferFriendLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run in this order and id is reassigned before each one, so after a break id names
      // exactly the view that failed. For example, if referralLink_v is missing, the five earlier
      // lookups have succeeded and the exception names referralLink_v.
      id = R.id.linkContainer_h;
      CardView linkContainerH = ViewBindings.findChildViewById(rootView, id);
      if (linkContainerH == null) {
        break missingId;
      }

      id = R.id.linkContainer_v;
      CardView linkContainerV = ViewBindings.findChildViewById(rootView, id);
      if (linkContainerV == null) {
        break missingId;
      }

      id = R.id.referHorizontal;
      LinearLayout referHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (referHorizontal == null) {
        break missingId;
      }

      id = R.id.referVertical;
      LinearLayout referVertical = ViewBindings.findChildViewById(rootView, id);
      if (referVertical == null) {
        break missingId;
      }

      id = R.id.referralLink_h;
      AppCompatTextView referralLinkH = ViewBindings.findChildViewById(rootView, id);
      if (referralLinkH == null) {
        break missingId;
      }

      id = R.id.referralLink_v;
      AppCompatTextView referralLinkV = ViewBindings.findChildViewById(rootView, id);
      if (referralLinkV == null) {
        break missingId;
      }

      id = R.id.shareLink_h;
      CardView shareLinkH = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkH == null) {
        break missingId;
      }

      id = R.id.shareLink_v;
      CardView shareLinkV = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkV == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after all eight lookups succeed, so a missing child is
      // reported before a wrong root type, which would throw ClassCastException.
      return new ReferFriendLayoutBinding((RelativeLayout) rootView, linkContainerH, linkContainerV,
          referHorizontal, referVertical, referralLinkH, referralLinkV, shareLinkH, shareLinkV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
