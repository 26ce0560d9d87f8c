/*
 * Binds the activity_message_center_section_detail layout to three typed fields: an image stored
 * as ButtonArrow, a title text view and a LinearLayout holder. Either inflate method produces the
 * layout root and passes it to bind. bind requires all three children to be present, and the root
 * to be a LinearLayout, before it builds the instance.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityMessageCenterSectionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with id _button_arrow; the field name differs from that id.
   */
  @NonNull
  public final ImageView ButtonArrow;

  @NonNull
  public final AppCompatTextView lectureTitle;

  @NonNull
  public final LinearLayout sectionsDetailsHolder;

  private ActivityMessageCenterSectionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ButtonArrow, @NonNull AppCompatTextView lectureTitle,
      @NonNull LinearLayout sectionsDetailsHolder) {
    this.rootView = rootView;
    this.ButtonArrow = ButtonArrow;
    this.lectureTitle = lectureTitle;
    this.sectionsDetailsHolder = sectionsDetailsHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterSectionDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterSectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned; when attachToParent is true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_message_center_section_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterSectionDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so a null result leaves id holding the missing view for the message;
    // lookups stop at the first absent child.
    int id;
    missingId: {
      id = R.id._button_arrow;
      ImageView ButtonArrow = ViewBindings.findChildViewById(rootView, id);
      if (ButtonArrow == null) {
        break missingId;
      }

      id = R.id.lecture_title;
      AppCompatTextView lectureTitle = ViewBindings.findChildViewById(rootView, id);
      if (lectureTitle == null) {
        break missingId;
      }

      id = R.id.sections_details_holder;
      LinearLayout sectionsDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (sectionsDetailsHolder == null) {
        break missingId;
      }

      return new ActivityMessageCenterSectionDetailBinding((LinearLayout) rootView, ButtonArrow,
          lectureTitle, sectionsDetailsHolder);
    }
    // Reached only when a lookup broke out of the block; the resource name, such as one ending in
    // id/lecture_title, identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
