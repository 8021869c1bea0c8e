// Stand-in for the old API (1.0.x) of yanzhenjie SwipeRecyclerView
// (com.yanzhenjie.recyclerview.swipe), which no registry serves (1.1.4, the only version served,
// has another API):
// the adapter base. Subclasses make the row content (onCreateContentView) and the holder
// (onCompatCreateViewHolder, given the SwipeMenuLayout that wraps the content and the menus).
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
        layout.setContentView(content, viewType);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        if (contentParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) contentParams;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        layout.setLayoutParams(params);
        if (parent instanceof SwipeMenuRecyclerView) {
            layout.setRecyclerView((SwipeMenuRecyclerView) parent);
            layout.ensureMenus();
        }
        VH holder = onCompatCreateViewHolder(layout, viewType);
        layout.setViewHolder(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
            layout.smoothCloseMenu();
            layout.ensureMenus();
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
