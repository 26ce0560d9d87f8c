/*
 * Gives typed access to the six views in the mcq_review_listview_item layout: two text views, an
 * image, a RelativeLayout holder and two dividers. A caller gets an instance either from inflate,
 * which passes the new root on to bind, or from bind on an already inflated root. bind checks
 * every child in turn and throws a NullPointerException naming the first missing id, so no field
 * of a returned binding is null.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/** The contract for view bindings of R.layout.mcq_review_listview_item,
 * which includes all binding operations. */
public final class McqReviewListviewItemBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the given root to that type before storing it.
     */
    private final LinearLayout rootView;

    /** The view object of this binding's root. */
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public final AppCompatTextView childItemContent;

    public final ImageView childItemImage;

    public final AppCompatTextView childItemTitle;

    public final RelativeLayout customQuestionsListviewItemChild;

    public final View fullLengthDivider;

    public final View lengthDivider;

    private McqReviewListviewItemBinding(LinearLayout rootView, AppCompatTextView childItemContent,
            ImageView childItemImage, AppCompatTextView childItemTitle,
            RelativeLayout customQuestionsListviewItemChild, View fullLengthDivider,
            View lengthDivider) {
        this.rootView = rootView;
        this.childItemContent = childItemContent;
        this.childItemImage = childItemImage;
        this.childItemTitle = childItemTitle;
        this.customQuestionsListviewItemChild = customQuestionsListviewItemChild;
        this.fullLengthDivider = fullLengthDivider;
        this.lengthDivider = lengthDivider;
    }

    /** Creates an instance of {@link McqReviewListviewItemBinding} using the specified parameters. */
    public static McqReviewListviewItemBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and false, which leaves the root detached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    /** Creates an instance of {@link McqReviewListviewItemBinding} using the specified parameters. */
    public static McqReviewListviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is kept out of the inflater call and done with addView below. A non-null
        // parent still lets the inflater build layout parameters for the root.
        View root = inflater.inflate(R.layout.mcq_review_listview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views for the specified root view. */
    public static McqReviewListviewItemBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set. A successful run returns from inside the block, so the code after the block runs
        // only on failure.
        missingId: {
            id = R.id.child_item_content;
            AppCompatTextView childItemContent = ViewBindings.findChildViewById(rootView, id);
            if (childItemContent == null) {
                break missingId;
            }

            id = R.id.child_item_image;
            ImageView childItemImage = ViewBindings.findChildViewById(rootView, id);
            if (childItemImage == null) {
                break missingId;
            }

            id = R.id.child_item_title;
            AppCompatTextView childItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (childItemTitle == null) {
                break missingId;
            }

            id = R.id.custom_questions_listview_item_child;
            // This RelativeLayout is found as a child of the root, so it is a different view from
            // rootView.
            RelativeLayout customQuestionsListviewItemChild = ViewBindings.findChildViewById(rootView, id);
            if (customQuestionsListviewItemChild == null) {
                break missingId;
            }

            id = R.id.full_length_divider;
            View fullLengthDivider = ViewBindings.findChildViewById(rootView, id);
            if (fullLengthDivider == null) {
                break missingId;
            }

            id = R.id.length_divider;
            View lengthDivider = ViewBindings.findChildViewById(rootView, id);
            if (lengthDivider == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, and a root of any other type throws
            // ClassCastException.
            return new McqReviewListviewItemBinding((LinearLayout) rootView, childItemContent,
                    childItemImage, childItemTitle, customQuestionsListviewItemChild,
                    fullLengthDivider, lengthDivider);
        }
        // Builds the error text from the resource name of the id that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
