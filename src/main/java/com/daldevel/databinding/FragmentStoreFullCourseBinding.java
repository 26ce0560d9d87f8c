/*
 * Gives typed access to the views of R.layout.fragment_store_full_course, including a nested
 * binding for an embedded renew-access block. inflate builds the tree and hands its root to bind.
 * bind looks up ten views by ID, wraps the last one in RenewAccessBinding, and passes everything
 * to the private constructor. A missing view ends in a NullPointerException naming the first
 * absent ID.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.daldevel.R;

public final class FragmentStoreFullCourseBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout. bind casts it only in the return, after all lookups and the
   * nested bind have run.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CardView continueButton;

  @NonNull
  public final AppCompatTextView continueButtonText;

  @NonNull
  public final LinearLayout continueFooter;

  @NonNull
  public final ImageView packageDescriptionImage;

  @NonNull
  public final LinearLayout packageOptionsLl;

  @NonNull
  public final HorizontalScrollView packageScrollView;

  @NonNull
  public final ViewPager2 paywallPager;

  @NonNull
  public final TabLayout paywallTabDots;

  /**
   * Holds a nested binding rather than a View. It is built from the view found under
   * R.id.renewAccessLayout, and the views inside that block are reached through this object.
   */
  @NonNull
  public final RenewAccessBinding renewAccessLayout;

  private FragmentStoreFullCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull CardView continueButton,
      @NonNull AppCompatTextView continueButtonText, @NonNull LinearLayout continueFooter,
      @NonNull ImageView packageDescriptionImage, @NonNull LinearLayout packageOptionsLl,
      @NonNull HorizontalScrollView packageScrollView, @NonNull ViewPager2 paywallPager,
      @NonNull TabLayout paywallTabDots, @NonNull RenewAccessBinding renewAccessLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.continueButtonText = continueButtonText;
    this.continueFooter = continueFooter;
    this.packageDescriptionImage = packageDescriptionImage;
    this.packageOptionsLl = packageOptionsLl;
    this.packageScrollView = packageScrollView;
    this.paywallPager = paywallPager;
    this.paywallTabDots = paywallTabDots;
    this.renewAccessLayout = renewAccessLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreFullCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreFullCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind. When attachToParent is
    // true, parent must be non-null, because addView is called on it before bind runs.
    View root = inflater.inflate(R.layout.fragment_store_full_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreFullCourseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its ID.
    int id;
    // Each failed lookup breaks out of this block to the throw, with id still set to the ID of the
    // view that was not found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      CardView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonText;
      AppCompatTextView continueButtonText = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonText == null) {
        break missingId;
      }

      // Several IDs use different naming styles from their camel-case fields (continue_footer,
      // package_options_ll, package_scrollView, paywall_pager, paywall_tabDots). Search the layout
      // by the ID, not by the field name.
      id = R.id.continue_footer;
      LinearLayout continueFooter = ViewBindings.findChildViewById(rootView, id);
      if (continueFooter == null) {
        break missingId;
      }

      id = R.id.packageDescriptionImage;
      ImageView packageDescriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (packageDescriptionImage == null) {
        break missingId;
      }

      id = R.id.package_options_ll;
      LinearLayout packageOptionsLl = ViewBindings.findChildViewById(rootView, id);
      if (packageOptionsLl == null) {
        break missingId;
      }

      id = R.id.package_scrollView;
      HorizontalScrollView packageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (packageScrollView == null) {
        break missingId;
      }

      id = R.id.paywall_pager;
      ViewPager2 paywallPager = ViewBindings.findChildViewById(rootView, id);
      if (paywallPager == null) {
        break missingId;
      }

      id = R.id.paywall_tabDots;
      TabLayout paywallTabDots = ViewBindings.findChildViewById(rootView, id);
      if (paywallTabDots == null) {
        break missingId;
      }

      id = R.id.renewAccessLayout;
      // Kept as a plain View because it only serves as the root passed to the nested binding; its
      // class is not checked here.
      View renewAccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (renewAccessLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a non-null view. Any
      // exception it throws propagates out of this bind without being caught.
      RenewAccessBinding binding_renewAccessLayout = RenewAccessBinding.bind(renewAccessLayout);

      return new FragmentStoreFullCourseBinding((RelativeLayout) rootView, backButton,
          continueButton, continueButtonText, continueFooter, packageDescriptionImage,
          packageOptionsLl, packageScrollView, paywallPager, paywallTabDots,
          binding_renewAccessLayout);
    }
    // id names the first view not found, for example continue_footer if backButton, continueButton
    // and continueButtonText were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
