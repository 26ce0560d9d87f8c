/*
 * Holds typed references to the views of the verification layout, so callers can reach them
 * without repeated id lookups. inflate builds the view tree from the layout resource and gives its
 * root to bind. bind looks up all sixteen required children by id, in a fixed order, and passes
 * them to the private constructor. No included sub-layouts are wrapped here; every field is a view
 * type. Fields are final and set once, and getRoot returns the root view bind received.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.daldevel.R;
import com.daldevel.view.TMaxEditText;

public final class FragmentVerificationBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; getRoot returns it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * c1 through c4 share the AppCompatEditText type and are looked up first in bind, in that order.
   */
  @NonNull
  public final AppCompatEditText c1;

  @NonNull
  public final AppCompatEditText c2;

  @NonNull
  public final AppCompatEditText c3;

  @NonNull
  public final AppCompatEditText c4;

  /**
   * Typed as CountryCodePicker, so the view found under R.id.ccPicker must be of that class or the
   * assignment in bind fails.
   */
  @NonNull
  public final CountryCodePicker ccPicker;

  @NonNull
  public final LinearLayout codeInputLayout;

  @NonNull
  public final AppCompatTextView contactSupport;

  /**
   * Typed as TMaxEditText, so the layout must use that class for this id.
   */
  @NonNull
  public final TMaxEditText phoneNumberPrompt;

  @NonNull
  public final LinearLayout pnumLayout;

  @NonNull
  public final AppCompatTextView reenterNumber;

  @NonNull
  public final LinearLayout requestStatusView;

  @NonNull
  public final AppCompatTextView resendPin;

  @NonNull
  public final LinearLayout selectorLayout;

  @NonNull
  public final CardView verifyButton;

  /**
   * A separate ConstraintLayout below the root, not the root itself, because findChildViewById
   * searches only below rootView.
   */
  @NonNull
  public final ConstraintLayout verifyFormView;

  @NonNull
  public final AppCompatTextView verifyText;

  /**
   * Only reached from bind, after every lookup has produced a non-null view.
   */
  private FragmentVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText c1, @NonNull AppCompatEditText c2, @NonNull AppCompatEditText c3,
      @NonNull AppCompatEditText c4, @NonNull CountryCodePicker ccPicker,
      @NonNull LinearLayout codeInputLayout, @NonNull AppCompatTextView contactSupport,
      @NonNull TMaxEditText phoneNumberPrompt, @NonNull LinearLayout pnumLayout,
      @NonNull AppCompatTextView reenterNumber, @NonNull LinearLayout requestStatusView,
      @NonNull AppCompatTextView resendPin, @NonNull LinearLayout selectorLayout,
      @NonNull CardView verifyButton, @NonNull ConstraintLayout verifyFormView,
      @NonNull AppCompatTextView verifyText) {
    this.rootView = rootView;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.ccPicker = ccPicker;
    this.codeInputLayout = codeInputLayout;
    this.contactSupport = contactSupport;
    this.phoneNumberPrompt = phoneNumberPrompt;
    this.pnumLayout = pnumLayout;
    this.reenterNumber = reenterNumber;
    this.requestStatusView = requestStatusView;
    this.resendPin = resendPin;
    this.selectorLayout = selectorLayout;
    this.verifyButton = verifyButton;
    this.verifyFormView = verifyFormView;
    this.verifyText = verifyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from any container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation, because attaching is
    // always false here. When attachToParent is true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in place for the error below.
    int id;
    // The first missing view in this sequence stops the lookups. If c1 is absent, for example, c1
    // is reported and none of the later ids are checked.
    missingId: {
      id = R.id.c1;
      AppCompatEditText c1 = ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      AppCompatEditText c2 = ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      AppCompatEditText c3 = ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      AppCompatEditText c4 = ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.ccPicker;
      // The found view is cast to CountryCodePicker on assignment. A different view type under
      // this id throws ClassCastException rather than reaching the missing-view error.
      CountryCodePicker ccPicker = ViewBindings.findChildViewById(rootView, id);
      if (ccPicker == null) {
        break missingId;
      }

      id = R.id.codeInputLayout;
      LinearLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.contactSupport;
      AppCompatTextView contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.phoneNumberPrompt;
      // The generic lookup casts to TMaxEditText, so a view of another type here fails with
      // ClassCastException.
      TMaxEditText phoneNumberPrompt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberPrompt == null) {
        break missingId;
      }

      id = R.id.pnumLayout;
      LinearLayout pnumLayout = ViewBindings.findChildViewById(rootView, id);
      if (pnumLayout == null) {
        break missingId;
      }

      id = R.id.reenterNumber;
      AppCompatTextView reenterNumber = ViewBindings.findChildViewById(rootView, id);
      if (reenterNumber == null) {
        break missingId;
      }

      id = R.id.requestStatusView;
      LinearLayout requestStatusView = ViewBindings.findChildViewById(rootView, id);
      if (requestStatusView == null) {
        break missingId;
      }

      id = R.id.resendPin;
      AppCompatTextView resendPin = ViewBindings.findChildViewById(rootView, id);
      if (resendPin == null) {
        break missingId;
      }

      id = R.id.selectorLayout;
      LinearLayout selectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      CardView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verifyFormView;
      // verifyFormView is found among the root's descendants and kept apart from the root, even
      // though both are ConstraintLayouts.
      ConstraintLayout verifyFormView = ViewBindings.findChildViewById(rootView, id);
      if (verifyFormView == null) {
        break missingId;
      }

      id = R.id.verifyText;
      AppCompatTextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. Any other root type throws ClassCastException after
      // all sixteen children were found.
      return new FragmentVerificationBinding((ConstraintLayout) rootView, c1, c2, c3, c4, ccPicker,
          codeInputLayout, contactSupport, phoneNumberPrompt, pnumLayout, reenterNumber,
          requestStatusView, resendPin, selectorLayout, verifyButton, verifyFormView, verifyText);
    }
    // Converts the first missing view's id to its resource name, in package:type/name form, so the
    // exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
