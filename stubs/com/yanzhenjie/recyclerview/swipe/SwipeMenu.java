// Stand-in for the old API (1.0.x) of yanzhenjie SwipeRecyclerView
// (com.yanzhenjie.recyclerview.swipe), which no registry serves (1.1.4, the only version served,
// has another API):
// the items of one side menu of a row.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
