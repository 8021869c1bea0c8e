// Stand-in for the old API (1.0.x) of yanzhenjie SwipeRecyclerView
// (com.yanzhenjie.recyclerview.swipe), which no registry serves (1.1.4, the only version served,
// has another API):
// a row whose swipe menu can be closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
