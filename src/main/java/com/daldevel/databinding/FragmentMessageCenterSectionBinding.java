/*
 * Binds the fragment_message_center_section layout, a LinearLayout root containing a header
 * LinearLayout, a ScrollView and an ExpandableListView. The inflate methods and bind share one
 * path: inflate produces the unattached root, optionally adds it to the given parent, and bind
 * resolves the three children and builds the binding, throwing with a resource name if one is
 * missing.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentMessageCenterSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerOfLayout;

  @NonNull
  public final ScrollView lecturesScroller;

  @NonNull
  public final ExpandableListView list;

  private FragmentMessageCenterSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerOfLayout, @NonNull ScrollView lecturesScroller,
      @NonNull ExpandableListView list) {
    this.rootView = rootView;
    this.headerOfLayout = headerOfLayout;
    this.lecturesScroller = lecturesScroller;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageCenterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below so that the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.fragment_message_center_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageCenterSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups go header_of_layout, lecturesScroller, list; the first one that returns null ends
    // the block and decides the reported id.
    missingId: {
      id = R.id.header_of_layout;
      LinearLayout headerOfLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerOfLayout == null) {
        break missingId;
      }

      id = R.id.lecturesScroller;
      ScrollView lecturesScroller = ViewBindings.findChildViewById(rootView, id);
      if (lecturesScroller == null) {
        break missingId;
      }

      id = R.id.list;
      ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMessageCenterSectionBinding((LinearLayout) rootView, headerOfLayout,
          lecturesScroller, list);
    }
    // Converts the int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
