// Stand-in for sunfusheng's MarqueeView (com.sunfusheng.marqueeview), which no registry serves:
// a ViewFlipper that shows each string of startWithList in its own single-line TextView and flips
// to the next one every FLIP_INTERVAL ms. A click calls OnItemClickListener.onItemClick with the
// position and TextView of the item shown.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each string of startWithList in turn, flipping every FLIP_INTERVAL ms when there are two
 * or more; this stub sets no in or out animation, unlike sunfusheng's MarqueeView, which slides
 * the next item in from the bottom and the old one out at the top.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public static final int FLIP_INTERVAL = 3000;

    private final List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
    }

    public void startWithList(List<String> list) {
        stopFlipping();
        removeAllViews();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(items.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (items.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
