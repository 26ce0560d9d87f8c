/*
 * Binds the activity_select_state layout: a LinearLayout root, a back ImageView, a LinearLayout
 * held as listOfStates, and an AppCompatEditText held as nameStateToSearch. Either inflate
 * overload creates the tree and passes its root to bind, which finds the three children by id and
 * builds the binding only when all three exist.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivitySelectStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout listOfStates;

  @NonNull
  public final AppCompatEditText nameStateToSearch;

  private ActivitySelectStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout listOfStates, @NonNull AppCompatEditText nameStateToSearch) {
    this.rootView = rootView;
    this.back = back;
    this.listOfStates = listOfStates;
    this.nameStateToSearch = nameStateToSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns this layout's root and not parent; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStateBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.list_of_states;
      LinearLayout listOfStates = ViewBindings.findChildViewById(rootView, id);
      if (listOfStates == null) {
        break missingId;
      }

      // Last lookup: if only this view is absent, back and list_of_states succeed first and the
      // exception names name_state_to_search.
      id = R.id.name_state_to_search;
      AppCompatEditText nameStateToSearch = ViewBindings.findChildViewById(rootView, id);
      if (nameStateToSearch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySelectStateBinding((LinearLayout) rootView, back, listOfStates,
          nameStateToSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
