/*
 * Binds the fragment_introduction layout, a ConstraintLayout root holding a ViewStub and two text
 * views for a title and subtitle. Both inflate methods inflate the layout without attaching it,
 * optionally add it to the parent, and hand the root to bind, which resolves the three children by
 * id and throws on the first missing one.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class FragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ViewStub itself, not the view it later inflates; once inflated, a stub leaves the
   * hierarchy, so the inflated view must be taken from the stub's inflate result.
   */
  @NonNull
  public final ViewStub introFragmentView;

  @NonNull
  public final AppCompatTextView introSubtitleView;

  @NonNull
  public final AppCompatTextView introTitleView;

  private FragmentIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub introFragmentView, @NonNull AppCompatTextView introSubtitleView,
      @NonNull AppCompatTextView introTitleView) {
    this.rootView = rootView;
    this.introFragmentView = introFragmentView;
    this.introSubtitleView = introSubtitleView;
    this.introTitleView = introTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value, which is what bind expects to cast.
    View root = inflater.inflate(R.layout.fragment_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The stub is looked up first, so bind must run before the stub is inflated, or this lookup
    // fails and the exception names intro_fragment_view.
    missingId: {
      id = R.id.intro_fragment_view;
      ViewStub introFragmentView = ViewBindings.findChildViewById(rootView, id);
      if (introFragmentView == null) {
        break missingId;
      }

      id = R.id.intro_subtitle_view;
      AppCompatTextView introSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (introSubtitleView == null) {
        break missingId;
      }

      id = R.id.intro_title_view;
      AppCompatTextView introTitleView = ViewBindings.findChildViewById(rootView, id);
      if (introTitleView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentIntroductionBinding((ConstraintLayout) rootView, introFragmentView,
          introSubtitleView, introTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
