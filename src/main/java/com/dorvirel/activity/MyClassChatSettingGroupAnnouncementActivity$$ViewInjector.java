/*
 * Binds the announcement screen's title-bar views, its announcement text field and its character
 * counter to the activity's fields by resource id, and clears them again.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyClassChatSettingGroupAnnouncementActivity$$ViewInjector {
  /**
   * Every lookup is required. If source lacks an id, findRequiredView fails with the quoted field
   * name in its error, and each cast assumes the declared widget type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyClassChatSettingGroupAnnouncementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.tvTitlebarCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.ivTitlebarRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.tvTitlebarRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_group_announcement, "field 'etGroupAnnouncement'");
    target.etGroupAnnouncement = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = (TextView) view;
  }

  /**
   * Setting every bound field to null drops the activity's references to its views, including the
   * text field and the counter.
   */
  public static void reset(com.dorvirel.activity.MyClassChatSettingGroupAnnouncementActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.etGroupAnnouncement = null;
    target.tvNumber = null;
  }
}
