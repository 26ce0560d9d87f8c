/*
 * Keeps direct references to the views of the item_highlight layout, so callers can skip repeated
 * id lookups. Both inflate overloads build the view tree from that layout and pass it to bind.
 * bind finds each required child by id and returns a binding only when all of them exist. If one
 * is missing, it throws and names the first missing view. The root is a LinearLayout, and both
 * getRoot and the main field expose it.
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

public final class ItemHighlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dateCreate;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView text;

  private ItemHighlightBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView dateCreate,
      @NonNull LinearLayout main, @NonNull AppCompatTextView name, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.dateCreate = dateCreate;
    this.main = main;
    this.name = name;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated without a parent, so layout params from the root element of the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for that parent
    // without adding the view. Adding happens below only on request. If attachToParent is true,
    // parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.item_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. Each failed check breaks out to one shared error path while id
    // still holds the id that was not found.
    missingId: {
      id = R.id.date_create;
      AppCompatTextView dateCreate = ViewBindings.findChildViewById(rootView, id);
      if (dateCreate == null) {
        break missingId;
      }

      // main is not looked up. It is the root itself cast to LinearLayout, so a root of any other
      // type makes bind throw ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemHighlightBinding((LinearLayout) rootView, dateCreate, main, name, text);
    }
    // The numeric id is turned into its full resource name, so the message names the missing view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
