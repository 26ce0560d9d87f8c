/*
 * Binds the dialog_stripe_popup layout, whose root is a CardView and which includes a Stripe
 * CardInputWidget and an included sub-layout. inflate builds the tree and passes the root to bind.
 * bind runs eleven id lookups in field order; the first one that returns null ends the block and
 * its id is named in the thrown NullPointerException. Unlike the other children,
 * proceedWithGooglePay is exposed as a nested BuyWithGooglepayButtonNoShadowBinding rather than a
 * view, so its contents are reached through that object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardInputWidget;
import com.daldevel.R;

public final class DialogStripePopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final ImageView cornerCrossDismissButton;

  @NonNull
  public final CardView dialogStripeDismiss;

  @NonNull
  public final CardView dialogStripeDone;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout orSeparator;

  /**
   * Holds the nested binding built from the view with id proceed_with_google_pay, not that view
   * itself.
   */
  @NonNull
  public final BuyWithGooglepayButtonNoShadowBinding proceedWithGooglePay;

  @NonNull
  public final ImageView processingImage;

  @NonNull
  public final AppCompatTextView processingText;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final AppCompatTextView textViewPay;

  /**
   * Private, so only bind creates instances. The argument order must match the call at the end of
   * bind; several neighbours share a type (two CardViews, two LinearLayouts, two ImageViews), so a
   * swap would compile and bind the wrong views.
   */
  private DialogStripePopupBinding(@NonNull CardView rootView,
      @NonNull CardInputWidget cardInputWidget, @NonNull ImageView cornerCrossDismissButton,
      @NonNull CardView dialogStripeDismiss, @NonNull CardView dialogStripeDone,
      @NonNull LinearLayout mainContainer, @NonNull LinearLayout orSeparator,
      @NonNull BuyWithGooglepayButtonNoShadowBinding proceedWithGooglePay,
      @NonNull ImageView processingImage, @NonNull AppCompatTextView processingText,
      @NonNull RelativeLayout progressContainer, @NonNull AppCompatTextView textViewPay) {
    this.rootView = rootView;
    this.cardInputWidget = cardInputWidget;
    this.cornerCrossDismissButton = cornerCrossDismissButton;
    this.dialogStripeDismiss = dialogStripeDismiss;
    this.dialogStripeDone = dialogStripeDone;
    this.mainContainer = mainContainer;
    this.orSeparator = orSeparator;
    this.proceedWithGooglePay = proceedWithGooglePay;
    this.processingImage = processingImage;
    this.processingText = processingText;
    this.progressContainer = progressContainer;
    this.textViewPay = textViewPay;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStripePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes cannot become layout params and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStripePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; attaching is done manually below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_stripe_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStripePopupBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the view whose id was looked up last.
    int id;
    missingId: {
      id = R.id.card_input_widget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.corner_cross_dismiss_button;
      ImageView cornerCrossDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (cornerCrossDismissButton == null) {
        break missingId;
      }

      id = R.id.dialog_stripe_dismiss;
      CardView dialogStripeDismiss = ViewBindings.findChildViewById(rootView, id);
      if (dialogStripeDismiss == null) {
        break missingId;
      }

      id = R.id.dialog_stripe_done;
      CardView dialogStripeDone = ViewBindings.findChildViewById(rootView, id);
      if (dialogStripeDone == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.or_separator;
      LinearLayout orSeparator = ViewBindings.findChildViewById(rootView, id);
      if (orSeparator == null) {
        break missingId;
      }

      id = R.id.proceed_with_google_pay;
      // Looked up as a plain View. Its null check must run first because the nested bind below
      // takes a non-null view.
      View proceedWithGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (proceedWithGooglePay == null) {
        break missingId;
      }
      // This runs while id still holds proceed_with_google_pay and before processing_image is
      // searched. If the nested bind throws, that exception leaves this method directly and the
      // labeled block's message is never built.
      BuyWithGooglepayButtonNoShadowBinding binding_proceedWithGooglePay = BuyWithGooglepayButtonNoShadowBinding.bind(proceedWithGooglePay);

      id = R.id.processing_image;
      ImageView processingImage = ViewBindings.findChildViewById(rootView, id);
      if (processingImage == null) {
        break missingId;
      }

      id = R.id.processing_text;
      AppCompatTextView processingText = ViewBindings.findChildViewById(rootView, id);
      if (processingText == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.textViewPay;
      AppCompatTextView textViewPay = ViewBindings.findChildViewById(rootView, id);
      if (textViewPay == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups, so a root that is not a CardView
      // throws ClassCastException only once every child has been found.
      return new DialogStripePopupBinding((CardView) rootView, cardInputWidget,
          cornerCrossDismissButton, dialogStripeDismiss, dialogStripeDone, mainContainer,
          orSeparator, binding_proceedWithGooglePay, processingImage, processingText,
          progressContainer, textViewPay);
    }
    // Example: if dialog_stripe_done is absent, the fourth lookup breaks out with id holding
    // R.id.dialog_stripe_done. The message then ends in id/dialog_stripe_done, the resource name
    // with underscores rather than the field name dialogStripeDone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
