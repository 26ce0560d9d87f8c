/*
 * Gives typed access to the four child views of the mcq_bottom_recycler_item layout. Both inflate
 * methods end in bind. bind looks up each required child by id and either returns a binding whose
 * fields are all non-null or throws a NullPointerException naming the first id it could not find.
 */
package com.daldevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldevel.R;

/** The contract for view bindings of R.layout.mcq_bottom_recycler_item,
 * which includes all binding operations. */
public final class McqBottomRecyclerItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** The view object of this binding's root. */
    @Override
    public final LinearLayout getRoot() {
        return rootView;
    }

    public final AppCompatTextView index;

    public final ImageView indexBG;

    public final ImageView marker;

    public final View separator;

    private McqBottomRecyclerItemBinding(LinearLayout rootView, AppCompatTextView index,
            ImageView indexBG, ImageView marker, View separator) {
        this.rootView = rootView;
        this.index = index;
        this.indexBG = indexBG;
        this.marker = marker;
        this.separator = separator;
    }

    /** Creates an instance of {@link McqBottomRecyclerItemBinding} using the specified parameters. */
    public static McqBottomRecyclerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Creates an instance of {@link McqBottomRecyclerItemBinding} using the specified parameters. */
    public static McqBottomRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout parameters for the
        // root. Attaching, when asked for, is done by the explicit addView that follows.
        View root = inflater.inflate(R.layout.mcq_bottom_recycler_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views for the specified root view. */
    public static McqBottomRecyclerItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Each id is stored before its lookup so that a break leaves id holding the missing
            // one. For example, if index exists but indexBG does not, id ends as R.id.indexBG.
            id = R.id.index;
            AppCompatTextView index = ViewBindings.findChildViewById(rootView, id);
            if (index == null) {
                break missingId;
            }

            id = R.id.indexBG;
            ImageView indexBG = ViewBindings.findChildViewById(rootView, id);
            if (indexBG == null) {
                break missingId;
            }

            id = R.id.marker;
            ImageView marker = ViewBindings.findChildViewById(rootView, id);
            if (marker == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
            return new McqBottomRecyclerItemBinding((LinearLayout) rootView, index, indexBG, marker,
                    separator);
        }
        // getResourceName turns the integer id into its resource name, so the error message is
        // readable rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
