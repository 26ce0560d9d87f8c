/*
 * Binds the store section layout's child views to typed fields, so callers do not have to look
 * each one up. Both inflate overloads build the view tree and then call bind. An already inflated
 * root can also go straight to bind. bind looks up all seven child views by id and builds the
 * object only when every one is found; otherwise it throws a NullPointerException that names the
 * missing id. The fields are final and set once in the private constructor, so a binding always
 * refers to the tree it was built from.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentStoreSectionBinding implements ViewBinding {
  /**
   * getRoot returns this. It comes from bind, which casts the root to RelativeLayout, so a layout
   * whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView sectionIcon;

  @NonNull
  public final ListView sectionList;

  @NonNull
  public final TextView sectionSubTitle;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final Button storeSectionButton;

  @NonNull
  public final LinearLayout subHeaderPack;

  private FragmentStoreSectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull ImageView sectionIcon,
      @NonNull ListView sectionList, @NonNull TextView sectionSubTitle,
      @NonNull TextView sectionTitle, @NonNull Button storeSectionButton,
      @NonNull LinearLayout subHeaderPack) {
    this.rootView = rootView;
    this.header = header;
    this.sectionIcon = sectionIcon;
    this.sectionList = sectionList;
    this.sectionSubTitle = sectionSubTitle;
    this.sectionTitle = sectionTitle;
    this.storeSectionButton = storeSectionButton;
    this.subHeaderPack = subHeaderPack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, and
    // bind needs that root. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_store_section, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      // Checks run in field order, so when several views are missing, only the first one in this
      // order is named in the exception.
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.section_icon;
      ImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      id = R.id.section_list;
      ListView sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = R.id.section_sub_title;
      TextView sectionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionSubTitle == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.store_section_button;
      Button storeSectionButton = ViewBindings.findChildViewById(rootView, id);
      if (storeSectionButton == null) {
        break missingId;
      }

      id = R.id.sub_header_pack;
      LinearLayout subHeaderPack = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderPack == null) {
        break missingId;
      }

      return new FragmentStoreSectionBinding((RelativeLayout) rootView, header, sectionIcon,
          sectionList, sectionSubTitle, sectionTitle, storeSectionButton, subHeaderPack);
    }
    // The numeric id becomes its resource name, such as com.daldevel:id/section_list, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
