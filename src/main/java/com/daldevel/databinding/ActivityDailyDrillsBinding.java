/*
 * Holds typed references to the views of the daily drills layout: a LinearLayout root with eight
 * required children, among them a RecyclerView, a CircularProgressView, a FrameLayout and five
 * text views. Callers get an instance from inflate, which builds R.layout.activity_daily_drills
 * and hands its root to bind, or they call bind directly on a hierarchy that is already inflated.
 * bind finds each child by ID and either builds the binding with all eight references or throws,
 * so a constructed binding never holds a null view.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;
import com.daldevel.components.CircularProgressView;

public final class ActivityDailyDrillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView close;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final AppCompatTextView percent;

  /**
   * Typed as the module's own CircularProgressView, so a view of another class at R.id.progress
   * makes the typed assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatTextView setting;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout today;

  private ActivityDailyDrillsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView close,
      @NonNull AppCompatTextView count, @NonNull AppCompatTextView percent,
      @NonNull CircularProgressView progress, @NonNull RecyclerView recycler,
      @NonNull AppCompatTextView setting, @NonNull AppCompatTextView title,
      @NonNull FrameLayout today) {
    this.rootView = rootView;
    this.close = close;
    this.count = count;
    this.percent = percent;
    this.progress = progress;
    this.recycler = recycler;
    this.setting = setting;
    this.title = title;
    this.today = today;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyDrillsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is never
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyDrillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so that LayoutInflater returns the layout's
    // own root rather than the parent. Attaching is done by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_daily_drills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyDrillsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before the lookup, so breaking out of this block leaves id
    // holding the first view, in the order below, that was not found.
    missingId: {
      id = R.id.close;
      AppCompatTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.percent;
      AppCompatTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.setting;
      AppCompatTextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.today;
      FrameLayout today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityDailyDrillsBinding((LinearLayout) rootView, close, count, percent,
          progress, recycler, setting, title, today);
    }
    // Reached only through a break. The numeric ID is turned into its resource name for the
    // message, and only that first missing view is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
