/*
 * Binds the store_tests_group_header layout, a LinearLayout root with one required text view,
 * storeTestsHeader. inflate builds the views and bind finds that child, returning both in a
 * binding or throwing when it is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class StoreTestsGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView storeTestsHeader;

  private StoreTestsGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView storeTestsHeader) {
    this.rootView = rootView;
    this.storeTestsHeader = storeTestsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreTestsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreTestsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done separately so bind receives the
    // header root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.store_tests_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTestsGroupHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.store_tests_header;
      AppCompatTextView storeTestsHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeTestsHeader == null) {
        break missingId;
      }

      // Reaching this line means the only required child exists, so the cast to LinearLayout is
      // the remaining failure point.
      return new StoreTestsGroupHeaderBinding((LinearLayout) rootView, storeTestsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
