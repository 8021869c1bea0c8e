// Stand-in for the old API (1.0.x) of yanzhenjie SwipeRecyclerView
// (com.yanzhenjie.recyclerview.swipe), which no registry serves (1.1.4, the only version served,
// has another API):
// the row wrapper made by SwipeMenuAdapter. It holds the row's content view at full width and
// the menu buttons of the SwipeMenuCreator beside it: the right menu past the right edge, the
// left menu before the left edge. A horizontal drag scrolls them into sight; the buttons exist
// (and can be clicked) whether or not the menu is open.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends ViewGroup implements Closeable {

    private final int touchSlop;
    private View contentView;
    private LinearLayout leftMenuView;
    private LinearLayout rightMenuView;
    private SwipeMenuRecyclerView recyclerView;
    private RecyclerView.ViewHolder viewHolder;
    private boolean menusBuilt;
    private int viewType;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setContentView(View content, int viewType) {
        this.contentView = content;
        this.viewType = viewType;
        LayoutParams contentParams = content.getLayoutParams();
        int height = contentParams != null ? contentParams.height : LayoutParams.WRAP_CONTENT;
        addView(content, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public View getContentView() {
        return contentView;
    }

    void setRecyclerView(SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /** Asks the creator for this row's menus once; later calls do nothing. */
    void ensureMenus() {
        if (menusBuilt || recyclerView == null || recyclerView.getSwipeMenuCreator() == null) {
            return;
        }
        menusBuilt = true;
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        recyclerView.getSwipeMenuCreator().onCreateMenu(leftMenu, rightMenu, viewType);
        leftMenuView = buildMenuView(leftMenu.getMenuItems(), SwipeMenuRecyclerView.LEFT_DIRECTION);
        rightMenuView = buildMenuView(rightMenu.getMenuItems(), SwipeMenuRecyclerView.RIGHT_DIRECTION);
        requestLayout();
    }

    private LinearLayout buildMenuView(List<SwipeMenuItem> items, final int direction) {
        if (items.isEmpty()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            if (item.getBackgroundDrawableRes() != 0) {
                ViewCompat.setBackground(button,
                        ContextCompat.getDrawable(getContext(), item.getBackgroundDrawableRes()));
            }
            if (item.getImageRes() != 0) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(item.getImageRes());
                button.addView(image, new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            if (item.getText() != null) {
                TextView text = new TextView(getContext());
                text.setText(item.getText());
                text.setTextColor(item.getTextColor());
                text.setGravity(Gravity.CENTER);
                button.addView(text, new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            button.setClickable(true);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener listener =
                            recyclerView == null ? null : recyclerView.getSwipeMenuItemClickListener();
                    if (listener != null && viewHolder != null) {
                        listener.onItemClick(SwipeMenuLayout.this, viewHolder.getAdapterPosition(),
                                menuPosition, direction);
                    }
                }
            });
            int width = item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT;
            button.setTag(item);
            menuView.addView(button, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
        addView(menuView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return menuView;
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    /**
     * Jumps straight to the open position with scrollTo, with no animation, unlike the library,
     * whose smooth open and close methods scroll there over a duration.
     */
    public void smoothOpenRightMenu() {
        if (rightMenuView != null) {
            scrollTo(rightMenuView.getMeasuredWidth(), 0);
        }
    }

    public void smoothOpenLeftMenu() {
        if (leftMenuView != null) {
            scrollTo(-leftMenuView.getMeasuredWidth(), 0);
        }
    }

    /**
     * Closes at once as well, where the library animates the close, so the row is already back at
     * scroll 0 when this returns.
     */
    @Override
    public void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            LayoutParams params = contentView.getLayoutParams();
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            height = contentView.getMeasuredHeight();
        }
        if (height == 0) {
            height = Math.max(menuItemHeight(leftMenuView), menuItemHeight(rightMenuView));
        }
        measureMenu(leftMenuView, height);
        measureMenu(rightMenuView, height);
        setMeasuredDimension(width, height);
    }

    private int menuItemHeight(LinearLayout menuView) {
        int height = 0;
        if (menuView != null) {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                Object tag = menuView.getChildAt(i).getTag();
                if (tag instanceof SwipeMenuItem) {
                    height = Math.max(height, ((SwipeMenuItem) tag).getHeight());
                }
            }
        }
        return height;
    }

    private void measureMenu(LinearLayout menuView, int height) {
        if (menuView != null) {
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (rightMenuView != null) {
            rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
        }
        if (leftMenuView != null) {
            leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    scrollMenuBy(lastX - ev.getX());
                    lastX = ev.getX();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                if (isMenuOpen()) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    smoothCloseMenu();
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop && dx > dy && (leftMenuView != null || rightMenuView != null)) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void scrollMenuBy(float dx) {
        int min = leftMenuView != null ? -leftMenuView.getMeasuredWidth() : 0;
        int max = rightMenuView != null ? rightMenuView.getMeasuredWidth() : 0;
        int x = (int) (getScrollX() + dx);
        scrollTo(Math.max(min, Math.min(max, x)), 0);
    }

    private void settle() {
        int x = getScrollX();
        if (rightMenuView != null && x > rightMenuView.getMeasuredWidth() / 2) {
            smoothOpenRightMenu();
        } else if (leftMenuView != null && x < -leftMenuView.getMeasuredWidth() / 2) {
            smoothOpenLeftMenu();
        } else {
            smoothCloseMenu();
        }
    }
}
