/*
 * Turns a single tap on a RecyclerView item into a click with that item's adapter position. The
 * gesture detector decides when the tap is complete, and onInterceptTouchEvent then finds the
 * child under the touch point and calls the listener.
 */
package com.midevex.instaquote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on an item of a RecyclerView with the item's adapter position.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onClick(View view, int position);
    }

    ItemClickListener itemClickListener;
    GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, Integer[] items, ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Only onSingleTapUp returns true, so the detector reports a handled event only on the
        // ACTION_UP that ends a tap. A press or a scroll passes through.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // A tap that lands outside every item, or an unfinished gesture, falls through and returns
        // false.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            itemClickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
            // Returning true intercepts the ACTION_UP, so the item view does not also receive it.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }
}
