/*
 * Gives callers typed references to the parts of one inflated office-hours alert layout: four
 * nested small listing bindings, two LinearLayout containers and a text view under a
 * RelativeLayout root. Both inflate methods end in bind, and bind can also take a view inflated
 * elsewhere. It resolves every child once, after which the object only holds final references and
 * does no further lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class OfficeHrsCourseAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the four listing fields is a nested binding, built by ItemOhListingSmallBinding.bind
   * from the child view found under that id.
   */
  @NonNull
  public final ItemOhListingSmallBinding oh1H;

  @NonNull
  public final ItemOhListingSmallBinding oh1V;

  @NonNull
  public final ItemOhListingSmallBinding oh2H;

  @NonNull
  public final ItemOhListingSmallBinding oh2V;

  @NonNull
  public final LinearLayout ohHorizontal;

  @NonNull
  public final AppCompatTextView ohPremAccessText;

  @NonNull
  public final LinearLayout ohVertical;

  private OfficeHrsCourseAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemOhListingSmallBinding oh1H, @NonNull ItemOhListingSmallBinding oh1V,
      @NonNull ItemOhListingSmallBinding oh2H, @NonNull ItemOhListingSmallBinding oh2V,
      @NonNull LinearLayout ohHorizontal, @NonNull AppCompatTextView ohPremAccessText,
      @NonNull LinearLayout ohVertical) {
    this.rootView = rootView;
    this.oh1H = oh1H;
    this.oh1V = oh1V;
    this.oh2H = oh2H;
    this.oh2V = oh2V;
    this.ohHorizontal = ohHorizontal;
    this.ohPremAccessText = ohPremAccessText;
    this.ohVertical = ohVertical;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficeHrsCourseAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container, and with
    // attachToParent false that null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfficeHrsCourseAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so a given parent only supplies layout parameters; attaching is
    // done below, and with attachToParent true a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.office_hrs_course_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfficeHrsCourseAlertBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing the message names the
      // first in this sequence; with every child missing it reports oh1_h.
      id = R.id.oh1_h;
      View oh1H = ViewBindings.findChildViewById(rootView, id);
      if (oh1H == null) {
        break missingId;
      }
      // The nested binding is built as soon as its child is found, so a failure inside it stops
      // the method before the later ids are checked.
      ItemOhListingSmallBinding binding_oh1H = ItemOhListingSmallBinding.bind(oh1H);

      id = R.id.oh1_v;
      View oh1V = ViewBindings.findChildViewById(rootView, id);
      if (oh1V == null) {
        break missingId;
      }
      ItemOhListingSmallBinding binding_oh1V = ItemOhListingSmallBinding.bind(oh1V);

      id = R.id.oh2_h;
      View oh2H = ViewBindings.findChildViewById(rootView, id);
      if (oh2H == null) {
        break missingId;
      }
      ItemOhListingSmallBinding binding_oh2H = ItemOhListingSmallBinding.bind(oh2H);

      id = R.id.oh2_v;
      View oh2V = ViewBindings.findChildViewById(rootView, id);
      if (oh2V == null) {
        break missingId;
      }
      ItemOhListingSmallBinding binding_oh2V = ItemOhListingSmallBinding.bind(oh2V);

      id = R.id.ohHorizontal;
      LinearLayout ohHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ohHorizontal == null) {
        break missingId;
      }

      id = R.id.ohPremAccessText;
      AppCompatTextView ohPremAccessText = ViewBindings.findChildViewById(rootView, id);
      if (ohPremAccessText == null) {
        break missingId;
      }

      id = R.id.ohVertical;
      LinearLayout ohVertical = ViewBindings.findChildViewById(rootView, id);
      if (ohVertical == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven children were found, so a root of
      // another type that also lacks a child reports the missing id rather than a
      // ClassCastException.
      return new OfficeHrsCourseAlertBinding((RelativeLayout) rootView, binding_oh1H, binding_oh1V,
          binding_oh2H, binding_oh2V, ohHorizontal, ohPremAccessText, ohVertical);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
