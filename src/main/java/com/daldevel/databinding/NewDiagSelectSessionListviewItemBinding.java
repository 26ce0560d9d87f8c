/*
 * Binds one session row: a RelativeLayout holding a date text, an indicator image, a head text and
 * a scaled score text. Both inflate methods funnel into bind. bind looks up the four children in a
 * fixed order and either returns a binding holding all of them or throws on the first missing one.
 * The binding keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class NewDiagSelectSessionListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView dateRow;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final AppCompatTextView sessionRowHead;

  @NonNull
  public final AppCompatTextView textViewScaledScore;

  private NewDiagSelectSessionListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView dateRow, @NonNull ImageView imageIndicator,
      @NonNull AppCompatTextView sessionRowHead,
      @NonNull AppCompatTextView textViewScaledScore) {
    this.rootView = rootView;
    this.dateRow = dateRow;
    this.imageIndicator = imageIndicator;
    this.sessionRowHead = sessionRowHead;
    this.textViewScaledScore = textViewScaledScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDiagSelectSessionListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is left unattached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDiagSelectSessionListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent can shape layout parameters without the inflater adding
    // the view. addView below attaches it, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.new_diag_select_session_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDiagSelectSessionListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup just attempted. A break sends that ID to the error path
    // below, so only the first missing child is reported.
    missingId: {
      id = R.id.date_row;
      AppCompatTextView dateRow = ViewBindings.findChildViewById(rootView, id);
      if (dateRow == null) {
        break missingId;
      }

      id = R.id.imageIndicator;
      ImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.session_row_head;
      AppCompatTextView sessionRowHead = ViewBindings.findChildViewById(rootView, id);
      if (sessionRowHead == null) {
        break missingId;
      }

      id = R.id.textViewScaledScore;
      AppCompatTextView textViewScaledScore = ViewBindings.findChildViewById(rootView, id);
      if (textViewScaledScore == null) {
        break missingId;
      }

      // Reached only once all four lookups return views. The root must be a RelativeLayout or the
      // cast throws.
      return new NewDiagSelectSessionListviewItemBinding((RelativeLayout) rootView, dateRow,
          imageIndicator, sessionRowHead, textViewScaledScore);
    }
    // For a row lacking imageIndicator, the message ends in id/imageIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
