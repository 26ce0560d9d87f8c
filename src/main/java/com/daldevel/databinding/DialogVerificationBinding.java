/*
 * Holds typed references to the views of the dialog_verification layout, so callers can reach them
 * without their own findViewById calls. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up nineteen child views by id, stops at the first one that is missing
 * and throws, and otherwise passes them all with the root to the private constructor. Every field
 * is final and set once there, so an instance never changes after it is built.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.daldevel.R;
import com.daldevel.view.TMaxEditText;

public final class DialogVerificationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its RelativeLayout type comes from the cast in bind, so a layout
   * whose top view is another class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText c1;

  @NonNull
  public final AppCompatEditText c2;

  @NonNull
  public final AppCompatEditText c3;

  @NonNull
  public final AppCompatEditText c4;

  @NonNull
  public final CountryCodePicker ccPicker;

  @NonNull
  public final LinearLayout codeInputLayout;

  @NonNull
  public final AppCompatTextView contactSupport;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final LinearLayout middleLayout;

  /**
   * Typed as the app's TMaxEditText. If the view under this id is of another class, bind throws
   * ClassCastException at this lookup rather than returning a binding.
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

  @NonNull
  public final ConstraintLayout verifyFormView;

  @NonNull
  public final AppCompatTextView verifyText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It stores the references and does no checks of its own.
   */
  private DialogVerificationBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatEditText c1,
      @NonNull AppCompatEditText c2, @NonNull AppCompatEditText c3, @NonNull AppCompatEditText c4,
      @NonNull CountryCodePicker ccPicker, @NonNull LinearLayout codeInputLayout,
      @NonNull AppCompatTextView contactSupport, @NonNull AppCompatImageView headerImage,
      @NonNull AppCompatTextView headerTitle, @NonNull LinearLayout middleLayout,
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
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.middleLayout = middleLayout;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no LayoutParams from a container and is not attached
   * anywhere; the caller must place it.
   */
  @NonNull
  public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when the caller asked to attach. parent is passed
    // only so the root's layout attributes become LayoutParams for that parent type. Inflating
    // with true would return parent instead of this layout's own top view, which bind needs.
    View root = inflater.inflate(R.layout.dialog_verification, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, past the constructor call, to the
    // shared error path. id always holds the id being tried, so after a break it names the first
    // missing view.
    missingId: {
      id = R.id.c1;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared local type, so a view with this id but of an unrelated class raises
      // ClassCastException here instead of yielding null.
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

      id = R.id.headerImage;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.middleLayout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberPrompt;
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
      ConstraintLayout verifyFormView = ViewBindings.findChildViewById(rootView, id);
      if (verifyFormView == null) {
        break missingId;
      }

      id = R.id.verifyText;
      AppCompatTextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The root cast happens last, so a
      // missing child is reported before a wrong root type.
      return new DialogVerificationBinding((RelativeLayout) rootView, c1, c2, c3, c4, ccPicker,
          codeInputLayout, contactSupport, headerImage, headerTitle, middleLayout, phoneNumberPrompt,
          pnumLayout, reenterNumber, requestStatusView, resendPin, selectorLayout, verifyButton,
          verifyFormView, verifyText);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. For example,
    // if c1 and c2 are found but c3 is not, the break leaves id = R.id.c3, the message ends in
    // id/c3, and the views from c4 onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id fails here at bind time, with the view's name in the
    // message, rather than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
