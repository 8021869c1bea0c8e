// Stand-in for the wyt searchbox library (com.wyt.searchbox), which no registry serves:
// told the keyword when the search dialog's search button is pressed.
package com.wyt.searchbox.custom;

public interface IOnSearchClickListener {
    void OnSearchClick(String keyword);
}
