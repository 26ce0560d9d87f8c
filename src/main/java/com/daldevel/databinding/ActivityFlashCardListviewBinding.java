/*
 * Gives typed access to the list view, header frame and title text of the
 * activity_flash_card_listview layout, whose root must be a LinearLayout. Both inflate overloads
 * end in bind, and bind can also be called on a root that was inflated elsewhere. bind looks up
 * each child once, and the final fields then keep those references for the life of the binding.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityFlashCardListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fcListview;

  @NonNull
  public final FrameLayout head;

  @NonNull
  public final AppCompatTextView mcqTitle;

  private ActivityFlashCardListviewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fcListview, @NonNull FrameLayout head,
      @NonNull AppCompatTextView mcqTitle) {
    this.rootView = rootView;
    this.fcListview = fcListview;
    this.head = head;
    this.mcqTitle = mcqTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashCardListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent and
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashCardListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, but passing parent still lets the inflater build the
    // root's layout params from it. Attaching happens only through the explicit addView below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_flash_card_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashCardListviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // child not found, checked in the order fc_listview, head, mcq_title.
    missingId: {
      id = R.id.fc_listview;
      ListView fcListview = ViewBindings.findChildViewById(rootView, id);
      if (fcListview == null) {
        break missingId;
      }

      id = R.id.head;
      FrameLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.mcq_title;
      AppCompatTextView mcqTitle = ViewBindings.findChildViewById(rootView, id);
      if (mcqTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException even after all three children were found.
      return new ActivityFlashCardListviewBinding((LinearLayout) rootView, fcListview, head,
          mcqTitle);
    }
    // The integer ID is turned back into its resource name so the exception message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
