/*
 * Callback that passes the position of a tapped item to a listener.
 */
package com.dorvirel.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
