/*
 * Turns raw touches on a RecyclerView into per-item tap and long-press callbacks. Touch events are
 * fed to a gesture detector, and its listener finds the child view under the touch point, gets
 * that child's ViewHolder and calls the overridable onItemClick or onItemLongClick hooks, which do
 * nothing by default.
 */
package com.free.pangolinvpn.touch;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the list never claims the gesture, so scrolling and the items' own
        // touch handling carry on while the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    // Called on a long press on an item; subclasses override it
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
    }

    // Called on a single tap on an item; subclasses override it
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A tap on empty space or padding finds no child, so no hook is called.
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                RecyclerItemTouchListener.this.onItemClick(vh);
            }
            // The tap is reported to the detector as consumed whatever the result of the lookup.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                RecyclerItemTouchListener.this.onItemLongClick(vh);
            }
        }
    }
}
