// Stand-in for the old API (1.0.x) of yanzhenjie SwipeRecyclerView
// (com.yanzhenjie.recyclerview.swipe), which no registry serves (1.1.4, the only version served,
// has another API):
// a RecyclerView whose rows (made by a SwipeMenuAdapter) carry the menus of a SwipeMenuCreator,
// with drag to reorder through ItemTouchHelper (long press when enabled, or startDrag(holder)).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

public class SwipeMenuRecyclerView extends RecyclerView {

    /** Direction reported for a button of the left menu. */
    public static final int LEFT_DIRECTION = 1;
    /** Direction reported for a button of the right menu. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;
    private OnItemMoveListener onItemMoveListener;
    private OnItemStateChangedListener onItemStateChangedListener;
    private boolean longPressDragEnabled;
    private final ItemTouchHelper itemTouchHelper;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemTouchHelper = new ItemTouchHelper(new DragCallback());
        itemTouchHelper.attachToRecyclerView(this);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    OnSwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.onItemMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.onItemStateChangedListener = listener;
    }

    public void startDrag(ViewHolder viewHolder) {
        if (viewHolder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) viewHolder.itemView).smoothCloseMenu();
        }
        itemTouchHelper.startDrag(viewHolder);
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            int dragFlags;
            if (layoutManager instanceof GridLayoutManager
                    || layoutManager instanceof StaggeredGridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        /**
         * Always false in this stub, so no row can be swiped away and onSwiped is not reached by a
         * swipe; the library lets item swipe be switched on with setItemViewSwipeEnabled.
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            if (onItemMoveListener == null) {
                return false;
            }
            return onItemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
            if (onItemMoveListener != null) {
                onItemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder != null && onItemStateChangedListener != null) {
                onItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (onItemStateChangedListener != null) {
                onItemStateChangedListener.onSelectedChanged(viewHolder, ItemTouchHelper.ACTION_STATE_IDLE);
            }
        }
    }
}
