/*
 * Keeps references to the views of the item_note layout, which is a LinearLayout root with four
 * required text views. inflate builds the tree and passes it to bind. bind resolves the text views
 * by id in field order and throws on the first one it cannot find. The root doubles as the main
 * field, so main and getRoot refer to the same view.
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

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dateCreate;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView note;

  @NonNull
  public final AppCompatTextView text;

  private ItemNoteBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView dateCreate,
      @NonNull LinearLayout main, @NonNull AppCompatTextView name, @NonNull AppCompatTextView note,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.dateCreate = dateCreate;
    this.main = main;
    this.name = name;
    this.note = note;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and never attaches, so the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false only lets the inflater compute layout params. Attaching is
    // done explicitly below when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup leaves the labeled block with id set to the view that was missing. The
    // statement after the block turns that id into the exception.
    missingId: {
      id = R.id.date_create;
      AppCompatTextView dateCreate = ViewBindings.findChildViewById(rootView, id);
      if (dateCreate == null) {
        break missingId;
      }

      // main is the root cast to LinearLayout rather than a looked-up child. A root of another
      // type throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The note text view sits between name and text in both the lookup order and the constructor
      // order. Keep the two orders matched if views are added.
      id = R.id.note;
      AppCompatTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemNoteBinding((LinearLayout) rootView, dateCreate, main, name, note, text);
    }
    // The id is turned into its resource name so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
