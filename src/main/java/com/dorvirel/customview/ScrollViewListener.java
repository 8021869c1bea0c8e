package com.dorvirel.customview;

/**
 * Receives the scroll changes of an ObservableScrollView.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
