/*
 * Keeps references to the views of the item_program_store_view layout, whose root is a
 * FrameLayout. inflate builds the tree and forwards it to bind. bind looks up six children by id
 * in field order and throws on the first absent one. The root itself becomes the main field, so
 * main and getRoot return the same FrameLayout.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemProgramStoreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView buyOrDownload;

  @NonNull
  public final ImageView icon;

  /**
   * Typed only as View, so callers can set visibility or background but get no subclass methods
   * without a cast.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView information;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView title;

  private ItemProgramStoreViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView buyOrDownload, @NonNull ImageView icon, @NonNull View indicator,
      @NonNull ImageView information, @NonNull FrameLayout main,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.buyOrDownload = buyOrDownload;
    this.icon = icon;
    this.indicator = indicator;
    this.information = information;
    this.main = main;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramStoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramStoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the parent only shapes the layout params. The explicit addView below runs
    // only for attachToParent true, with a non-null parent.
    View root = inflater.inflate(R.layout.item_program_store_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramStoreViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives all six lookups one exit. id keeps the last attempted id, so the
    // error reports the first view that is missing.
    missingId: {
      id = R.id.buy_or_download;
      AppCompatTextView buyOrDownload = ViewBindings.findChildViewById(rootView, id);
      if (buyOrDownload == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The lookup is generic, so any View subclass with this id satisfies it.
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.information;
      ImageView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // main is the root cast to FrameLayout. It sits between information and message only to
      // follow field order, and a non-FrameLayout root throws ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null. rootView and main carry the same root
      // object.
      return new ItemProgramStoreViewBinding((FrameLayout) rootView, buyOrDownload, icon, indicator,
          information, main, message, title);
    }
    // The id is turned into its resource name, so the exception names the missing view, for
    // example buy_or_download, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
