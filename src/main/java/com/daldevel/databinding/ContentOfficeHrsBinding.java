/*
 * Holds typed references to the views of the content_office_hrs layout: a LinearLayout root with a
 * back button, filter button, filter container, horizontal filter scroll view, RecyclerView, title
 * text and toolbar. Both inflate methods end in bind, and callers with an already inflated root
 * can call bind directly. bind finds each child by ID and builds the instance, or throws naming
 * the first ID it could not find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ContentOfficeHrsBinding implements ViewBinding {
  /**
   * Root of the layout and the view getRoot hands back; every public field below was found beneath
   * it by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CardView filterButton;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final HorizontalScrollView ohFilterScrollView;

  @NonNull
  public final RecyclerView ohRecyclerView;

  @NonNull
  public final AppCompatTextView tabTitle;

  @NonNull
  public final Toolbar toolbarTop;

  private ContentOfficeHrsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull CardView filterButton, @NonNull LinearLayout filterContainer,
      @NonNull HorizontalScrollView ohFilterScrollView, @NonNull RecyclerView ohRecyclerView,
      @NonNull AppCompatTextView tabTitle, @NonNull Toolbar toolbarTop) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.filterContainer = filterContainer;
    this.ohFilterScrollView = ohFilterScrollView;
    this.ohRecyclerView = ohRecyclerView;
    this.tabTitle = tabTitle;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOfficeHrsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOfficeHrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach false so the inflater never adds the view; the parent still
    // supplies layout params for the root. The add happens below only when asked, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_office_hrs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOfficeHrsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the first lookup
    // that returned null. If both backButton and tabTitle are missing, the search stops at
    // backButton and the message names that ID.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      CardView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.ohFilterScrollView;
      HorizontalScrollView ohFilterScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ohFilterScrollView == null) {
        break missingId;
      }

      id = R.id.oh_recyclerView;
      RecyclerView ohRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ohRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      Toolbar toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ContentOfficeHrsBinding((LinearLayout) rootView, backButton, filterButton,
          filterContainer, ohFilterScrollView, ohRecyclerView, tabTitle, toolbarTop);
    }
    // Converts the numeric ID to its package:type/entry resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
