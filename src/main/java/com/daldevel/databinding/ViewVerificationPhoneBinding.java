/*
 * Binds the view_verification_phone layout: a LinearLayout root with a logo, a message, a
 * phone-number edit text, a verify text, a code LinearLayout and four edit texts, char1 to char4.
 * Every creation path ends in bind, which resolves the nine children by ID in field order and
 * passes them all to the private constructor. The fields are final and public, so callers work
 * with the views directly, and the binding holds nothing beyond these references.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ViewVerificationPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText char1;

  @NonNull
  public final AppCompatEditText char2;

  @NonNull
  public final AppCompatEditText char3;

  @NonNull
  public final AppCompatEditText char4;

  /**
   * code is looked up separately from char1 to char4; bind does not check which views sit inside
   * it, only that each ID is found under the root.
   */
  @NonNull
  public final LinearLayout code;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatEditText numberPhone;

  @NonNull
  public final AppCompatTextView verifyNumber;

  private ViewVerificationPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText char1, @NonNull AppCompatEditText char2,
      @NonNull AppCompatEditText char3, @NonNull AppCompatEditText char4,
      @NonNull LinearLayout code, @NonNull ImageView logo, @NonNull AppCompatTextView message,
      @NonNull AppCompatEditText numberPhone, @NonNull AppCompatTextView verifyNumber) {
    this.rootView = rootView;
    this.char1 = char1;
    this.char2 = char2;
    this.char3 = char3;
    this.char4 = char4;
    this.code = code;
    this.logo = logo;
    this.message = message;
    this.numberPhone = numberPhone;
    this.verifyNumber = verifyNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerificationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerificationPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_verification_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerificationPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // The lookups run char1, char2, char3, char4, code, logo, message, number_phone,
    // verify_number; if several are absent, the earliest in this sequence is the one named.
    missingId: {
      id = R.id.char1;
      AppCompatEditText char1 = ViewBindings.findChildViewById(rootView, id);
      if (char1 == null) {
        break missingId;
      }

      id = R.id.char2;
      AppCompatEditText char2 = ViewBindings.findChildViewById(rootView, id);
      if (char2 == null) {
        break missingId;
      }

      id = R.id.char3;
      AppCompatEditText char3 = ViewBindings.findChildViewById(rootView, id);
      if (char3 == null) {
        break missingId;
      }

      id = R.id.char4;
      AppCompatEditText char4 = ViewBindings.findChildViewById(rootView, id);
      if (char4 == null) {
        break missingId;
      }

      id = R.id.code;
      LinearLayout code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.number_phone;
      AppCompatEditText numberPhone = ViewBindings.findChildViewById(rootView, id);
      if (numberPhone == null) {
        break missingId;
      }

      id = R.id.verify_number;
      AppCompatTextView verifyNumber = ViewBindings.findChildViewById(rootView, id);
      if (verifyNumber == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups returned non-null, which matches the @NonNull
      // annotation on every field.
      return new ViewVerificationPhoneBinding((LinearLayout) rootView, char1, char2, char3, char4,
          code, logo, message, numberPhone, verifyNumber);
    }
    // For example, if char3 is absent, the block exits after its lookup with id equal to
    // R.id.char3, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
