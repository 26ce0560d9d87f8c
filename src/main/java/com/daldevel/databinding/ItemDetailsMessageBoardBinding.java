/*
 * Binds one item_details_message_board layout: a LinearLayout root with date, header, message and
 * name text views, an image, and a CardView named instructor. inflate creates the tree and calls
 * bind. bind resolves the six children in order and throws on the first one that is absent.
 * ItemDetailsMessageBoardYourCommentBinding looks up the same six ids but expects a RelativeLayout
 * root.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemDetailsMessageBoardBinding implements ViewBinding {
  /**
   * This is the root view, cast to LinearLayout by bind. All public fields are its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView instructor;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView name;

  /**
   * The private constructor is used only by bind once all six lookups have returned views, so
   * every field is non-null.
   */
  private ItemDetailsMessageBoardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView date, @NonNull AppCompatTextView header, @NonNull ImageView image,
      @NonNull CardView instructor, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.date = date;
    this.header = header;
    this.image = image;
    this.instructor = instructor;
    this.message = message;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsMessageBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the item is neither given container layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsMessageBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, which is what bind expects. Attaching, if
    // requested, happens afterwards. This requires a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_details_message_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsMessageBoardBinding bind(@NonNull View rootView) {
    // id names the view currently being looked up, in the order date, header, image, instructor,
    // message, name. After a break it names the first one missing.
    int id;
    missingId: {
      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      // If a view with this id exists but is not an ImageView, the assignment fails to cast rather
      // than yielding null.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.instructor;
      CardView instructor = ViewBindings.findChildViewById(rootView, id);
      if (instructor == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ItemDetailsMessageBoardBinding((LinearLayout) rootView, date, header, image,
          instructor, message, name);
    }
    // The stored id is turned into its resource name for the exception text. For example, a
    // missing header reports that name and not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
