/*
 * ItemTouchHelper callback with dragging disabled and left swipe as the only gesture. When a swipe
 * completes, the row's adapter position goes to the SwipeListener, which decides what to do with
 * the item. While the row slides, onChildDraw fills the strip it uncovers with one shared color
 * drawable, and resets the drawable's bounds on every frame.
 */
package com.daldevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daldevel.R;

/**
 * Lets a list row be swiped to the left to delete it; the row shows a red background while it
 * moves, and the listener gets the swiped position.
 */
public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public interface SwipeListener {
        void onSwiped(int position);
    }

    private final SwipeListener mListener;
    private final ColorDrawable mBackground;

    public SwipeToDeleteCallback(Context context, SwipeListener listener) {
        // No drag directions, so rows cannot be reordered. LEFT is the only swipe direction, so a
        // right swipe never reaches onSwiped.
        super(0, ItemTouchHelper.LEFT);
        mListener = listener;
        mBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.cross_color));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Refuses every move; with no drag flags set, this is not reached by a user drag.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // ItemTouchHelper leaves the row swiped out of view, so the listener must update the
        // adapter to remove or restore it.
        mListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The superclass translates the row by dX. The background is then drawn on the
        // RecyclerView canvas, beneath the moving row.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        if (dX < 0) {
            // Covers only the exposed strip on the right. Example: with a row ending at 1080 and
            // dX of -300, the bounds span 780 to 1080.
            mBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else {
            // Empty bounds stop a rectangle left over from an earlier frame from being drawn when
            // dX is 0 or positive.
            mBackground.setBounds(0, 0, 0, 0);
        }
        mBackground.draw(c);
    }
}
