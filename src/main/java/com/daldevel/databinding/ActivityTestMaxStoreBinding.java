/*
 * Binds the activity_test_max_store layout's LinearLayout root and four required children to
 * public final fields: a back ImageView, LinearLayouts held as listC and listS, and an
 * AppCompatTextView title. Either inflate overload creates the tree and calls bind, and bind works
 * on a root from any source. The binding is created only after every child is found.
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

public final class ActivityTestMaxStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout listC;

  @NonNull
  public final LinearLayout listS;

  @NonNull
  public final AppCompatTextView title;

  private ActivityTestMaxStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout listC, @NonNull LinearLayout listS, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.listC = listC;
    this.listS = listS;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestMaxStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestMaxStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_max_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestMaxStoreBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.list_c;
      LinearLayout listC = ViewBindings.findChildViewById(rootView, id);
      if (listC == null) {
        break missingId;
      }

      id = R.id.list_s;
      LinearLayout listS = ViewBindings.findChildViewById(rootView, id);
      if (listS == null) {
        break missingId;
      }

      // Checked last, so it is reported only when back, list_c and list_s were all found.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTestMaxStoreBinding((LinearLayout) rootView, back, listC, listS, title);
    }
    // id is the id of the first lookup that returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
