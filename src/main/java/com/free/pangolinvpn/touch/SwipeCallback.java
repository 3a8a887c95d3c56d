package com.free.pangolinvpn.touch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag is enabled and swipe is disabled. Background and alpha are changed during a gesture and put
 * back in clearView.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    private SwipeActionListener swipeListener;
    private ClearListener clearListener;

    private Drawable defaultBackground = null;
    /**
     * -1 means nothing has been saved yet. Only Color.TRANSPARENT (0) is ever stored here, so the
     * two values cannot clash.
     */
    private int defaultBackgroundColor = -1;

    public interface SwipeActionListener {
        public void onItemSwiped(int position);
        public void onItemMoved(int srcPosition, int targetPosition);
    }

    public interface ClearListener {

        void onViewCleared();
    }

    public SwipeCallback(SwipeActionListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }


    /**
     * A grid can drag in all four directions, while a list can only drag up and down.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Here we specify which action we use
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Disable Swipe. But keep dragging
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            // Disable Swipe. But keep dragging
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The returned value here indicates whether an item has been drag-swiped from an initial
        // position to a target position.
        int posFrom = viewHolder.getAdapterPosition();
        // Either position can be NO_POSITION (-1) while the adapter has pending updates. The
        // listener must move its own data.
        int posTo = target.getAdapterPosition();
        swipeListener.onItemMoved(posFrom, posTo);
        // If it returns true, the item is visually moved.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Perform an action on Swipe. The item position is easily retrieved from the view holder.
        int position = viewHolder.getAdapterPosition();
        // This is only reached if a swipe direction is ever set in getMovementFlags.
        swipeListener.onItemSwiped(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        // This runs only in the swipe state. Alpha falls linearly with distance: dX = -300 on a
        // 1200 px wide item gives 0.75.
        if ( actionState == ItemTouchHelper.ACTION_STATE_SWIPE ) {
            // Fade the item out while it is swiped sideways
            final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // This method is called when a view holder moves from one state to another,
        // for example from being dragged to being idle.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            // Save default background optionally in case of reset
            if (defaultBackground == null && defaultBackgroundColor == -1) {
                // The background is captured once, from the first holder selected, and is reused
                // when restoring every later item.
                Drawable background = viewHolder.itemView.getBackground();
                if (background == null) {
                    // No background, remember a transparent color instead
                    defaultBackgroundColor = Color.TRANSPARENT;
                } else {
                    defaultBackground = background;
                }
            }

            // The row stays transparent for the whole drag and is restored in clearView. A new
            // drawable, since setBackgroundColor would recolour the saved one in place.
            viewHolder.itemView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // When finished ... can be after drop OR after swipe
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade applied during a swipe.
        viewHolder.itemView.setAlpha(1.0f);
        if (defaultBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(defaultBackground);
        }
        if (defaultBackgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(defaultBackgroundColor);
        }

        // Additional callback receiver
        if (clearListener != null) {
            // Runs after the background has been restored, so the receiver sees the item in its
            // final state.
            clearListener.onViewCleared();
        }
    }

    // Allows to set an onClear()-callback
    public SwipeCallback setOnClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
        // Returns this, so the call can be chained after the constructor.
        return this;
    }

}
