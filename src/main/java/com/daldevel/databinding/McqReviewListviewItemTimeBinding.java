/*
 * Gives typed access to the views of the mcq_review_listview_item_time layout, a RelativeLayout
 * whose root also stands for one of the named views. inflate always ends in bind. bind looks up
 * three children by id and throws a NullPointerException naming the first missing one, so every
 * field of a returned binding is non-null.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/** The contract for view bindings of R.layout.mcq_review_listview_item_time,
 * which includes all binding operations. */
public final class McqReviewListviewItemTimeBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /** The view object of this binding's root. */
    @Override
    public final RelativeLayout getRoot() {
        return rootView;
    }

    public final AppCompatTextView childItemTapToView;

    public final AppCompatTextView childItemTime;

    /**
     * Refers to the same object as rootView, because bind takes it from the root rather than from
     * a child lookup.
     */
    public final RelativeLayout customQuestionsListviewItemChild;

    public final View fullDivider;

    private McqReviewListviewItemTimeBinding(RelativeLayout rootView,
            AppCompatTextView childItemTapToView, AppCompatTextView childItemTime,
            RelativeLayout customQuestionsListviewItemChild, View fullDivider) {
        this.rootView = rootView;
        this.childItemTapToView = childItemTapToView;
        this.childItemTime = childItemTime;
        this.customQuestionsListviewItemChild = customQuestionsListviewItemChild;
        this.fullDivider = fullDivider;
    }

    /** Creates an instance of {@link McqReviewListviewItemTimeBinding} using the specified
     * parameters. */
    public static McqReviewListviewItemTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Creates an instance of {@link McqReviewListviewItemTimeBinding} using the specified
     * parameters. */
    public static McqReviewListviewItemTimeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the root's layout parameters here. Adding the root
        // to the parent happens in the following step.
        View root = inflater.inflate(R.layout.mcq_review_listview_item_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views for the specified root view. */
    public static McqReviewListviewItemTimeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.child_item_tap_to_view;
            AppCompatTextView childItemTapToView = ViewBindings.findChildViewById(rootView, id);
            if (childItemTapToView == null) {
                break missingId;
            }

            id = R.id.child_item_time;
            AppCompatTextView childItemTime = ViewBindings.findChildViewById(rootView, id);
            if (childItemTime == null) {
                break missingId;
            }

            // No lookup is made here because the root itself is this view. It is cast instead, and
            // a root that is not a RelativeLayout throws ClassCastException before fullDivider is
            // checked.
            RelativeLayout customQuestionsListviewItemChild = (RelativeLayout) rootView;

            id = R.id.full_divider;
            View fullDivider = ViewBindings.findChildViewById(rootView, id);
            if (fullDivider == null) {
                break missingId;
            }

            // Receives the root twice, once as rootView and once as
            // customQuestionsListviewItemChild.
            return new McqReviewListviewItemTimeBinding((RelativeLayout) rootView,
                    childItemTapToView, childItemTime, customQuestionsListviewItemChild,
                    fullDivider);
        }
        // Converts the id left in place by the failed lookup into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
