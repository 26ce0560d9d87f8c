/*
 * Binds the activity_lecture_marks layout's back image, the highlight, notes and notification text
 * views, a RecyclerView, a title and a toolbar frame to final fields under a LinearLayout root.
 * The two inflate overloads create the tree and pass it to bind. bind checks each child in turn
 * and either builds the binding or throws naming the first absent ID.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityLectureMarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatTextView highlight;

  @NonNull
  public final AppCompatTextView notes;

  @NonNull
  public final AppCompatTextView notification;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout toolbar;

  private ActivityLectureMarksBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatTextView highlight, @NonNull AppCompatTextView notes,
      @NonNull AppCompatTextView notification, @NonNull RecyclerView recycler,
      @NonNull AppCompatTextView title, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.highlight = highlight;
    this.notes = notes;
    this.notification = notification;
    this.recycler = recycler;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLectureMarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLectureMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView guarded by
    // attachToParent, which must not be true when parent is null.
    View root = inflater.inflate(R.layout.activity_lecture_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLectureMarksBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned ahead of each lookup in the order back, highlight, notes, notification,
    // recycler, title, toolbar, so the break carries the first one that was not found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.highlight;
      AppCompatTextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.notes;
      AppCompatTextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notification;
      AppCompatTextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // R.id is a single app-wide namespace, so an ID name such as title or toolbar may be used by
      // several layouts. The search is confined to the views beneath rootView.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RecyclerView is stored as found, with no adapter or layout manager set here; those
      // must be configured by the caller before it shows items.
      return new ActivityLectureMarksBinding((LinearLayout) rootView, back, highlight, notes,
          notification, recycler, title, toolbar);
    }
    // Maps the numeric ID back to its resource name so the exception identifies which required
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
