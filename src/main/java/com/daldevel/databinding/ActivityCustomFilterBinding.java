/*
 * Binds the views of the activity_custom_filter layout to typed final fields. The layout carries
 * three SwitchCompat toggles, a Toolbar, an apply card and a set of RelativeLayout rows with their
 * text views. The two inflate overloads both end in bind; bind can also be called directly on a
 * root that was inflated elsewhere. bind searches for each required id in a fixed order, stopping
 * at the first absent one, and constructs the object only when none is missing. The object keeps
 * only references into the view tree it was given, so it is valid for as long as that tree is;
 * holding it longer keeps those views reachable.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

public final class ActivityCustomFilterBinding implements ViewBinding {
  /**
   * Outermost view of the layout; unlike the other bindings here its type is RelativeLayout, and
   * bind casts the given root to it, so a different root element makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A CardView, not a Button, so click handling has to be attached to the card itself.
   */
  @NonNull
  public final CardView applyButton;

  @NonNull
  public final ImageView cancelButtonFilterView;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final RelativeLayout layout4;

  @NonNull
  public final RelativeLayout layout5;

  @NonNull
  public final RelativeLayout layoutApply;

  @NonNull
  public final RelativeLayout layoutLG;

  @NonNull
  public final RelativeLayout layoutLR;

  @NonNull
  public final RelativeLayout layoutRC;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textViewLG;

  @NonNull
  public final AppCompatTextView textViewLR;

  @NonNull
  public final AppCompatTextView textViewRC;

  /**
   * The three toggles are SwitchCompat views; their checked state lives in the views, and this
   * binding neither reads nor stores it.
   */
  @NonNull
  public final SwitchCompat toggleCorrect;

  @NonNull
  public final SwitchCompat toggleIncorrect;

  @NonNull
  public final SwitchCompat toggleStarred;

  /**
   * Resource id is toolbar_filter_view; the field uses the camel-case form, while a failed lookup
   * is reported under the underscore spelling.
   */
  @NonNull
  public final Toolbar toolbarFilterView;

  @NonNull
  public final AppCompatTextView tvCorrect;

  @NonNull
  public final AppCompatTextView tvIncorrect;

  @NonNull
  public final AppCompatTextView tvStarred;

  /**
   * Private, so the only way to obtain an instance is bind, which passes it views already checked
   * for null.
   */
  private ActivityCustomFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView applyButton, @NonNull ImageView cancelButtonFilterView,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull RelativeLayout layout3, @NonNull RelativeLayout layout4,
      @NonNull RelativeLayout layout5, @NonNull RelativeLayout layoutApply,
      @NonNull RelativeLayout layoutLG, @NonNull RelativeLayout layoutLR,
      @NonNull RelativeLayout layoutRC, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4, @NonNull AppCompatTextView textView5,
      @NonNull AppCompatTextView textViewLG, @NonNull AppCompatTextView textViewLR,
      @NonNull AppCompatTextView textViewRC, @NonNull SwitchCompat toggleCorrect,
      @NonNull SwitchCompat toggleIncorrect, @NonNull SwitchCompat toggleStarred,
      @NonNull Toolbar toolbarFilterView, @NonNull AppCompatTextView tvCorrect,
      @NonNull AppCompatTextView tvIncorrect, @NonNull AppCompatTextView tvStarred) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButtonFilterView = cancelButtonFilterView;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layoutApply = layoutApply;
    this.layoutLG = layoutLG;
    this.layoutLR = layoutLR;
    this.layoutRC = layoutRC;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textViewLG = textViewLG;
    this.textViewLR = textViewLR;
    this.textViewRC = textViewRC;
    this.toggleCorrect = toggleCorrect;
    this.toggleIncorrect = toggleIncorrect;
    this.toggleStarred = toggleStarred;
    this.toolbarFilterView = toolbarFilterView;
    this.tvCorrect = tvCorrect;
    this.tvIncorrect = tvIncorrect;
    this.tvStarred = tvStarred;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-specific LayoutParams and is not attached
    // anywhere; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false builds LayoutParams for parent but returns the layout's
    // own root; inflating with true would return parent, which bind cannot cast to RelativeLayout
    // unless parent happens to be one, and which would not hold the expected children directly.
    View root = inflater.inflate(R.layout.activity_custom_filter, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and each stores its id first, so breaking out of this block
    // leaves id equal to the first missing view's id and skips every later lookup.
    missingId: {
      id = R.id.applyButton;
      CardView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonFilterView;
      ImageView cancelButtonFilterView = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonFilterView == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      // Each of these null checks turns an absent view into a jump to the error path, which keeps
      // the constructor from ever receiving null.
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      RelativeLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout5;
      RelativeLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layoutApply;
      RelativeLayout layoutApply = ViewBindings.findChildViewById(rootView, id);
      if (layoutApply == null) {
        break missingId;
      }

      id = R.id.layoutLG;
      RelativeLayout layoutLG = ViewBindings.findChildViewById(rootView, id);
      if (layoutLG == null) {
        break missingId;
      }

      id = R.id.layoutLR;
      RelativeLayout layoutLR = ViewBindings.findChildViewById(rootView, id);
      if (layoutLR == null) {
        break missingId;
      }

      id = R.id.layoutRC;
      RelativeLayout layoutRC = ViewBindings.findChildViewById(rootView, id);
      if (layoutRC == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      AppCompatTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewLG;
      AppCompatTextView textViewLG = ViewBindings.findChildViewById(rootView, id);
      if (textViewLG == null) {
        break missingId;
      }

      id = R.id.textViewLR;
      AppCompatTextView textViewLR = ViewBindings.findChildViewById(rootView, id);
      if (textViewLR == null) {
        break missingId;
      }

      id = R.id.textViewRC;
      AppCompatTextView textViewRC = ViewBindings.findChildViewById(rootView, id);
      if (textViewRC == null) {
        break missingId;
      }

      id = R.id.toggleCorrect;
      SwitchCompat toggleCorrect = ViewBindings.findChildViewById(rootView, id);
      if (toggleCorrect == null) {
        break missingId;
      }

      id = R.id.toggleIncorrect;
      SwitchCompat toggleIncorrect = ViewBindings.findChildViewById(rootView, id);
      if (toggleIncorrect == null) {
        break missingId;
      }

      id = R.id.toggleStarred;
      SwitchCompat toggleStarred = ViewBindings.findChildViewById(rootView, id);
      if (toggleStarred == null) {
        break missingId;
      }

      // Example: if every view up to toggleStarred is found but toolbar_filter_view is absent, id
      // holds R.id.toolbar_filter_view when the block exits.
      id = R.id.toolbar_filter_view;
      Toolbar toolbarFilterView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilterView == null) {
        break missingId;
      }

      id = R.id.tvCorrect;
      AppCompatTextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tvIncorrect;
      AppCompatTextView tvIncorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvIncorrect == null) {
        break missingId;
      }

      id = R.id.tvStarred;
      AppCompatTextView tvStarred = ViewBindings.findChildViewById(rootView, id);
      if (tvStarred == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order must match the constructor's
      // parameter order exactly, because several parameters share a type and a swap would still
      // compile.
      return new ActivityCustomFilterBinding((RelativeLayout) rootView, applyButton,
          cancelButtonFilterView, layout1, layout2, layout3, layout4, layout5, layoutApply, layoutLG,
          layoutLR, layoutRC, textView1, textView2, textView3, textView4, textView5, textViewLG,
          textViewLR, textViewRC, toggleCorrect, toggleIncorrect, toggleStarred, toolbarFilterView,
          tvCorrect, tvIncorrect, tvStarred);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the exception says which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
