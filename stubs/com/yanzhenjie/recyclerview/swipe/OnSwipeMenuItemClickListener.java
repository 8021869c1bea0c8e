// Stand-in for the old API (1.0.x) of yanzhenjie SwipeRecyclerView
// (com.yanzhenjie.recyclerview.swipe), which no registry serves (1.1.4, the only version served,
// has another API):
// told which menu item of which row was clicked. direction is
// SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
