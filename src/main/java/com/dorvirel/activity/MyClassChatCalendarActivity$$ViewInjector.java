/*
 * Binds the views of MyClassChatCalendarActivity to its fields and later clears them. inject looks
 * up each layout id in the given source through the finder and casts the result to the field's
 * type, while reset sets the same ten fields back to null. inject needs the layout already in
 * place, because every lookup is a required one.
 */
package com.dorvirel.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.codbking.calendar.CalendarDateView;
import com.dorvirel.R;

public class MyClassChatCalendarActivity$$ViewInjector {
  /**
   * Fills the ten view fields in the order they are listed. The quoted field name is the label
   * findRequiredView uses in the error it raises when an id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final MyClassChatCalendarActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.ivUp = (ImageView) finder.findRequiredView(source, R.id.iv_up, "field 'ivUp'");
    target.ivDown = (ImageView) finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    // The cast takes the calendar widget's own type, so the activity can call its paging and
    // adapter methods directly.
    target.calendarDateView = (CalendarDateView) finder.findRequiredView(source, R.id.calendarDateView, "field 'calendarDateView'");
    target.lvListview = (ListView) finder.findRequiredView(source, R.id.lv_listview, "field 'lvListview'");
  }

  /**
   * Clears every field that inject set, so the target no longer holds its views.
   */
  public static void reset(MyClassChatCalendarActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.tvTitle = null;
    target.ivUp = null;
    target.ivDown = null;
    target.calendarDateView = null;
    target.lvListview = null;
  }
}
