/*
 * Binds the activity_message_center_section layout, whose LinearLayout root holds an arrow image,
 * an image, a lecture title and a sections details holder, to public final fields. inflate creates
 * the layout and hands its root to bind, which finds the four children by id in a fixed order. It
 * stops with a NullPointerException naming the first one missing, so a returned binding always has
 * all four.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityMessageCenterSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView lectureTitle;

  @NonNull
  public final LinearLayout sectionsDetailsHolder;

  /**
   * Private, so only bind creates instances, after every argument has been checked for null.
   */
  private ActivityMessageCenterSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView img, @NonNull TextView lectureTitle,
      @NonNull LinearLayout sectionsDetailsHolder) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.img = img;
    this.lectureTitle = lectureTitle;
    this.sectionsDetailsHolder = sectionsDetailsHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflation itself, so it is what bind receives; attaching
    // happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_center_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterSectionBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the break below leaves it pointing at the missing view; all
    // four ids are searched among the children of rootView, not the root itself.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lecture_title;
      TextView lectureTitle = ViewBindings.findChildViewById(rootView, id);
      if (lectureTitle == null) {
        break missingId;
      }

      id = R.id.sections_details_holder;
      LinearLayout sectionsDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (sectionsDetailsHolder == null) {
        break missingId;
      }

      return new ActivityMessageCenterSectionBinding((LinearLayout) rootView, arrow, img,
          lectureTitle, sectionsDetailsHolder);
    }
    // Converts the failing id to its resource name so the message reads, for example, with a
    // suffix like id/lecture_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
