/*
 * Binds the activity_font_options layout to final fields for its back image, brightness seek bar,
 * five font-name text views, the two frames for changing text size, a title, and a toolbar frame.
 * inflate creates the root, and bind then searches for all eleven children in a fixed order. The
 * first one missing stops the search and is reported by name in a NullPointerException. Otherwise,
 * the constructor stores every reference unchanged, and the root LinearLayout is reachable only
 * through getRoot.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityFontOptionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SeekBar changeScreenBrightness;

  @NonNull
  public final AppCompatTextView georgia;

  @NonNull
  public final AppCompatTextView helvetica;

  /**
   * The size controls are FrameLayouts, not buttons, so any click handling must be attached to
   * these frames or their contents by the caller.
   */
  @NonNull
  public final FrameLayout increaseSizeText;

  @NonNull
  public final AppCompatTextView lora;

  @NonNull
  public final AppCompatTextView museoSans;

  @NonNull
  public final AppCompatTextView openSans;

  @NonNull
  public final FrameLayout reduceSizeText;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout toolbar;

  private ActivityFontOptionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull SeekBar changeScreenBrightness, @NonNull AppCompatTextView georgia,
      @NonNull AppCompatTextView helvetica, @NonNull FrameLayout increaseSizeText,
      @NonNull AppCompatTextView lora, @NonNull AppCompatTextView museoSans,
      @NonNull AppCompatTextView openSans, @NonNull FrameLayout reduceSizeText,
      @NonNull AppCompatTextView title, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.changeScreenBrightness = changeScreenBrightness;
    this.georgia = georgia;
    this.helvetica = helvetica;
    this.increaseSizeText = increaseSizeText;
    this.lora = lora;
    this.museoSans = museoSans;
    this.openSans = openSans;
    this.reduceSizeText = reduceSizeText;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFontOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFontOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attachToParent instead triggers addView, so a true flag
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_font_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFontOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, change_screen_brightness, georgia, helvetica, increase_size_text, lora,
    // museo_sans, open_sans, reduce_size_text, title, toolbar. Setting id before each one makes
    // the break report exactly the first absent view. For example, if georgia is missing, the
    // lookups for back and change_screen_brightness succeed, id holds R.id.georgia at the break,
    // and helvetica onward is never searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.change_screen_brightness;
      SeekBar changeScreenBrightness = ViewBindings.findChildViewById(rootView, id);
      if (changeScreenBrightness == null) {
        break missingId;
      }

      id = R.id.georgia;
      AppCompatTextView georgia = ViewBindings.findChildViewById(rootView, id);
      if (georgia == null) {
        break missingId;
      }

      id = R.id.helvetica;
      AppCompatTextView helvetica = ViewBindings.findChildViewById(rootView, id);
      if (helvetica == null) {
        break missingId;
      }

      id = R.id.increase_size_text;
      FrameLayout increaseSizeText = ViewBindings.findChildViewById(rootView, id);
      if (increaseSizeText == null) {
        break missingId;
      }

      id = R.id.lora;
      AppCompatTextView lora = ViewBindings.findChildViewById(rootView, id);
      if (lora == null) {
        break missingId;
      }

      id = R.id.museo_sans;
      AppCompatTextView museoSans = ViewBindings.findChildViewById(rootView, id);
      if (museoSans == null) {
        break missingId;
      }

      id = R.id.open_sans;
      AppCompatTextView openSans = ViewBindings.findChildViewById(rootView, id);
      if (openSans == null) {
        break missingId;
      }

      id = R.id.reduce_size_text;
      FrameLayout reduceSizeText = ViewBindings.findChildViewById(rootView, id);
      if (reduceSizeText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order here must match the constructor's parameter order. All fields share
      // compatible types, such as several AppCompatTextViews, so a swap would compile but bind the
      // wrong views.
      return new ActivityFontOptionsBinding((LinearLayout) rootView, back, changeScreenBrightness,
          georgia, helvetica, increaseSizeText, lora, museoSans, openSans, reduceSizeText, title,
          toolbar);
    }
    // Converts the failing ID to its full resource name for the exception text; nothing is
    // returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
