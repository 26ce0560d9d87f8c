/*
 * Binds the activity_economist_subscription layout to typed references for its back button, two
 * cards, eight text inputs, image, description text, two inner layouts and toolbar, so callers
 * skip repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * finds every required child by id in a fixed order and passes them all to the private
 * constructor. The instance holds nothing but these final references. If any one child is absent,
 * bind throws instead of returning a partly filled binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/**
 * The constructor is private, so instances come only from bind; every public field is final and
 * set once there.
 */
public final class ActivityEconomistSubscriptionBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and handed out through getRoot; bind casts it to
   * RelativeLayout, so the layout's top view must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CardView cardViewRedeemSubscription;

  @NonNull
  public final CardView cardViewRegisterForEconomist;

  /**
   * Name follows the id editTestFirstName as it stands, and bind looks the view up under
   * R.id.editTestFirstName.
   */
  @NonNull
  public final AppCompatEditText editTestFirstName;

  @NonNull
  public final AppCompatEditText editTextApartment;

  @NonNull
  public final AppCompatEditText editTextCity;

  @NonNull
  public final AppCompatEditText editTextCountry;

  @NonNull
  public final AppCompatEditText editTextLastName;

  @NonNull
  public final AppCompatEditText editTextState;

  @NonNull
  public final AppCompatEditText editTextStreet;

  @NonNull
  public final AppCompatEditText editTextZip;

  @NonNull
  public final ImageView imageViewEconomist;

  @NonNull
  public final RelativeLayout relativeLayoutDescription;

  @NonNull
  public final RelativeLayout relativeLayoutRegistrationPage;

  @NonNull
  public final AppCompatTextView textViewDescriptionSubscription;

  /**
   * Looked up under R.id.toolbar_top; the field name is that id in camel case.
   */
  @NonNull
  public final Toolbar toolbarTop;

  /**
   * Stores each reference exactly as given, with no checks of its own; bind reaches this only
   * after every lookup returned non-null, and passes the views in the same alphabetical order it
   * finds them.
   */
  private ActivityEconomistSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull CardView cardViewRedeemSubscription,
      @NonNull CardView cardViewRegisterForEconomist, @NonNull AppCompatEditText editTestFirstName,
      @NonNull AppCompatEditText editTextApartment, @NonNull AppCompatEditText editTextCity,
      @NonNull AppCompatEditText editTextCountry, @NonNull AppCompatEditText editTextLastName,
      @NonNull AppCompatEditText editTextState, @NonNull AppCompatEditText editTextStreet,
      @NonNull AppCompatEditText editTextZip, @NonNull ImageView imageViewEconomist,
      @NonNull RelativeLayout relativeLayoutDescription,
      @NonNull RelativeLayout relativeLayoutRegistrationPage,
      @NonNull AppCompatTextView textViewDescriptionSubscription, @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cardViewRedeemSubscription = cardViewRedeemSubscription;
    this.cardViewRegisterForEconomist = cardViewRegisterForEconomist;
    this.editTestFirstName = editTestFirstName;
    this.editTextApartment = editTextApartment;
    this.editTextCity = editTextCity;
    this.editTextCountry = editTextCountry;
    this.editTextLastName = editTextLastName;
    this.editTextState = editTextState;
    this.editTextStreet = editTextStreet;
    this.editTextZip = editTextZip;
    this.imageViewEconomist = imageViewEconomist;
    this.relativeLayoutDescription = relativeLayoutDescription;
    this.relativeLayoutRegistrationPage = relativeLayoutRegistrationPage;
    this.textViewDescriptionSubscription = textViewDescriptionSubscription;
    this.toolbarTop = toolbarTop;
  }

  /**
   * Returns the view bind received, narrowed to RelativeLayout, so callers get the top of the
   * bound tree rather than any child.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ActivityEconomistSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEconomistSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater can still build layout params
    // from it, while adding the view is left to the next step.
    View root = inflater.inflate(R.layout.activity_economist_subscription, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation happen in bind however the view was inflated.
    return bind(root);
  }

  /**
   * Each child is searched for beneath rootView with ViewBindings.findChildViewById in declaration
   * order, and the first null leaves the labeled block. Only that first missing id is reported;
   * later ids are never searched.
   */
  @NonNull
  public static ActivityEconomistSubscriptionBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // For example, if backButton and cardViewRedeemSubscription are found but
    // cardViewRegisterForEconomist is not, id still holds R.id.cardViewRegisterForEconomist when
    // the break lands below, and the message names that view.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cardViewRedeemSubscription;
      CardView cardViewRedeemSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRedeemSubscription == null) {
        break missingId;
      }

      id = R.id.cardViewRegisterForEconomist;
      CardView cardViewRegisterForEconomist = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRegisterForEconomist == null) {
        break missingId;
      }

      id = R.id.editTestFirstName;
      AppCompatEditText editTestFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTestFirstName == null) {
        break missingId;
      }

      id = R.id.editTextApartment;
      AppCompatEditText editTextApartment = ViewBindings.findChildViewById(rootView, id);
      if (editTextApartment == null) {
        break missingId;
      }

      id = R.id.editTextCity;
      AppCompatEditText editTextCity = ViewBindings.findChildViewById(rootView, id);
      if (editTextCity == null) {
        break missingId;
      }

      id = R.id.editTextCountry;
      AppCompatEditText editTextCountry = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountry == null) {
        break missingId;
      }

      id = R.id.editTextLastName;
      AppCompatEditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.editTextState;
      AppCompatEditText editTextState = ViewBindings.findChildViewById(rootView, id);
      if (editTextState == null) {
        break missingId;
      }

      id = R.id.editTextStreet;
      AppCompatEditText editTextStreet = ViewBindings.findChildViewById(rootView, id);
      if (editTextStreet == null) {
        break missingId;
      }

      id = R.id.editTextZip;
      AppCompatEditText editTextZip = ViewBindings.findChildViewById(rootView, id);
      if (editTextZip == null) {
        break missingId;
      }

      id = R.id.imageViewEconomist;
      ImageView imageViewEconomist = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEconomist == null) {
        break missingId;
      }

      id = R.id.relativeLayoutDescription;
      RelativeLayout relativeLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutDescription == null) {
        break missingId;
      }

      id = R.id.relativeLayoutRegistrationPage;
      RelativeLayout relativeLayoutRegistrationPage = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutRegistrationPage == null) {
        break missingId;
      }

      id = R.id.textViewDescriptionSubscription;
      AppCompatTextView textViewDescriptionSubscription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionSubscription == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityEconomistSubscriptionBinding((RelativeLayout) rootView, backButton,
          cardViewRedeemSubscription, cardViewRegisterForEconomist, editTestFirstName,
          editTextApartment, editTextCity, editTextCountry, editTextLastName, editTextState,
          editTextStreet, editTextZip, imageViewEconomist, relativeLayoutDescription,
          relativeLayoutRegistrationPage, textViewDescriptionSubscription, toolbarTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case; the exception carries the name of the first missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
