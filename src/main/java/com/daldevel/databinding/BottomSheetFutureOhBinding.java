/*
 * Wraps the bottom_sheet_future_oh layout, whose LinearLayout root is itself exposed as
 * bottomSheetFutureOh, alongside a RecyclerView child. bind takes the root as one of the views
 * without a lookup, then searches only for the RecyclerView and throws a NullPointerException
 * naming it when it is absent.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class BottomSheetFutureOhBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView and getRoot, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout bottomSheetFutureOh;

  @NonNull
  public final RecyclerView futureOhRecycler;

  private BottomSheetFutureOhBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetFutureOh, @NonNull RecyclerView futureOhRecycler) {
    this.rootView = rootView;
    this.bottomSheetFutureOh = bottomSheetFutureOh;
    this.futureOhRecycler = futureOhRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFutureOhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFutureOhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_future_oh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFutureOhBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The root needs no id lookup. The cast throws ClassCastException if the root is not a
      // LinearLayout, before any child is searched.
      LinearLayout bottomSheetFutureOh = (LinearLayout) rootView;

      // This is the only lookup, so leaving the block always means id is R.id.future_oh_recycler.
      id = R.id.future_oh_recycler;
      RecyclerView futureOhRecycler = ViewBindings.findChildViewById(rootView, id);
      if (futureOhRecycler == null) {
        break missingId;
      }

      return new BottomSheetFutureOhBinding((LinearLayout) rootView, bottomSheetFutureOh,
          futureOhRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
