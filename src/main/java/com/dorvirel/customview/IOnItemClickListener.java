package com.dorvirel.customview;

/**
 * Clicks on a search history row: the word itself, or its delete button.
 */
public interface IOnItemClickListener {

    void onItemClick(String keyword);

    void onItemDeleteClick(String keyword);
}
