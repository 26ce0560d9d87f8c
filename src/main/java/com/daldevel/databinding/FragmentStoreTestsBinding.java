/*
 * Wraps a layout whose root is itself the RecyclerView, so the single exposed view and getRoot
 * return the same object. bind does no id lookup; it only checks the root for null and casts it.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.daldevel.R;

public final class FragmentStoreTestsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView testsExpandablelistView;

  private FragmentStoreTestsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView testsExpandablelistView) {
    this.rootView = rootView;
    this.testsExpandablelistView = testsExpandablelistView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreTestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreTestsBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null root at run time, so this check fails early
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list itself, and this cast throws ClassCastException if the layout's top
    // element is some other view type.
    RecyclerView testsExpandablelistView = (RecyclerView) rootView;

    return new FragmentStoreTestsBinding((RecyclerView) rootView, testsExpandablelistView);
  }
}
