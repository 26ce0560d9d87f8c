/*
 * Binds one item_details_message_board_your_comment layout. It has the same six child views as
 * ItemDetailsMessageBoardBinding (date, header, image, instructor, message, name) but sits under a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind looks each child up in a
 * fixed order and either returns a fully populated instance or throws naming the first absent
 * view. The fields are final and set only through the private constructor.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ItemDetailsMessageBoardYourCommentBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout. Code that gets the root through getRoot() therefore sees
   * a different type than with the message-board item binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final ImageView image;

  /**
   * The instructor field is a CardView, found by id like the other children. bind does not check
   * what it contains.
   */
  @NonNull
  public final CardView instructor;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView name;

  /**
   * The private constructor is only reached from bind, so all six child fields are guaranteed
   * non-null.
   */
  private ItemDetailsMessageBoardYourCommentBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsMessageBoardYourCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. Callers get an unattached root with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailsMessageBoardYourCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call always passes false, so the layout root is returned for binding. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_details_message_board_your_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsMessageBoardYourCommentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it holds the first absent id in the order
    // date, header, image, instructor, message, name.
    int id;
    // A null from any lookup breaks out of this block. Only a full set of six views reaches the
    // return statement.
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

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // all six children were found.
      return new ItemDetailsMessageBoardYourCommentBinding((RelativeLayout) rootView, date, header,
          image, instructor, message, name);
    }
    // The missing id is converted into its resource name, and the NullPointerException message is
    // built from it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
