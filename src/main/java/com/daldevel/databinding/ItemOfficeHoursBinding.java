/*
 * Keeps typed references to the eight required children of the item_office_hours layout: two
 * cards, two images and four text views under a RelativeLayout root. inflate creates the tree from
 * that layout and passes it to bind. bind looks up the children by id in field order and stops at
 * the first one that is absent, throwing an exception that names it. The root is reachable only
 * through getRoot, since no field points at it.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemOfficeHoursBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A card found inside the root by id. It is a child view, not the root, so it can be restyled
   * separately from the root container.
   */
  @NonNull
  public final CardView itemOfficeHrs;

  @NonNull
  public final ImageView ohAvailableIcon;

  @NonNull
  public final CardView ohDurationCv;

  @NonNull
  public final AppCompatTextView ohSessionDate;

  @NonNull
  public final AppCompatTextView ohSessionDuration;

  @NonNull
  public final AppCompatTextView ohSessionName;

  @NonNull
  public final AppCompatTextView ohSessionViewCount;

  @NonNull
  public final ImageView ohThumbnail;

  private ItemOfficeHoursBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView itemOfficeHrs, @NonNull ImageView ohAvailableIcon,
      @NonNull CardView ohDurationCv, @NonNull AppCompatTextView ohSessionDate,
      @NonNull AppCompatTextView ohSessionDuration, @NonNull AppCompatTextView ohSessionName,
      @NonNull AppCompatTextView ohSessionViewCount, @NonNull ImageView ohThumbnail) {
    this.rootView = rootView;
    this.itemOfficeHrs = itemOfficeHrs;
    this.ohAvailableIcon = ohAvailableIcon;
    this.ohDurationCv = ohDurationCv;
    this.ohSessionDate = ohSessionDate;
    this.ohSessionDuration = ohSessionDuration;
    this.ohSessionName = ohSessionName;
    this.ohSessionViewCount = ohSessionViewCount;
    this.ohThumbnail = ohThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficeHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficeHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params. The view is attached below only when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_office_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficeHoursBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives all eight lookups one failure exit. id always holds the id of the
    // lookup that just ran, so the exception names the right view.
    missingId: {
      // Unlike the other layouts, the root here is not stored under a named field. Every field
      // from this point on is a descendant found by id.
      id = R.id.item_office_hrs;
      CardView itemOfficeHrs = ViewBindings.findChildViewById(rootView, id);
      if (itemOfficeHrs == null) {
        break missingId;
      }

      id = R.id.oh_available_icon;
      ImageView ohAvailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (ohAvailableIcon == null) {
        break missingId;
      }

      id = R.id.oh_duration_cv;
      CardView ohDurationCv = ViewBindings.findChildViewById(rootView, id);
      if (ohDurationCv == null) {
        break missingId;
      }

      id = R.id.oh_session_date;
      AppCompatTextView ohSessionDate = ViewBindings.findChildViewById(rootView, id);
      if (ohSessionDate == null) {
        break missingId;
      }

      id = R.id.oh_session_duration;
      AppCompatTextView ohSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (ohSessionDuration == null) {
        break missingId;
      }

      id = R.id.oh_session_name;
      AppCompatTextView ohSessionName = ViewBindings.findChildViewById(rootView, id);
      if (ohSessionName == null) {
        break missingId;
      }

      // This id mixes snake_case with a camelCase tail. The lookup must match the layout's
      // android:id exactly, or it returns null and bind throws.
      id = R.id.oh_session_viewCount;
      AppCompatTextView ohSessionViewCount = ViewBindings.findChildViewById(rootView, id);
      if (ohSessionViewCount == null) {
        break missingId;
      }

      id = R.id.oh_thumbnail;
      ImageView ohThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ohThumbnail == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is cast to RelativeLayout, so a
      // different root type throws ClassCastException here.
      return new ItemOfficeHoursBinding((RelativeLayout) rootView, itemOfficeHrs, ohAvailableIcon,
          ohDurationCv, ohSessionDate, ohSessionDuration, ohSessionName, ohSessionViewCount,
          ohThumbnail);
    }
    // Resolving the id to its resource name makes the exception state which of the eight views is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
