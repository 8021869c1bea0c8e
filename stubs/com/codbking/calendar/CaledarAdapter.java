// Stand-in for the codbking calendar library (com.codbking.calendar), which no registry serves:
// makes the view of one day cell (the spelling is the library's).
package com.codbking.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CaledarAdapter {
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
