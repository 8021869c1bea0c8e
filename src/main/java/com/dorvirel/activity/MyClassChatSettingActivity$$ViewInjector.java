/*
 * Binds each view field of the chat settings activity to the view carrying the matching resource
 * id, and clears those fields again. inject looks up every view through the finder on the given
 * source, casts it to the field's declared type and assigns it. reset sets the same nineteen
 * fields back to null. A field added to one method needs a matching line in the other.
 */
package com.dorvirel.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.GridViewForScrollView;

public class MyClassChatSettingActivity$$ViewInjector {
  /**
   * The finder resolves each id against source, which can be the activity itself or a view holding
   * the layout. findRequiredView fails instead of returning null when the id is absent, and the
   * quoted string names the field in that error. A view whose actual class differs from the cast
   * type fails with a ClassCastException here, at bind time.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.MyClassChatSettingActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.gv = (GridViewForScrollView) finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.tvClasscode = (TextView) finder.findRequiredView(source, R.id.tv_classcode, "field 'tvClasscode'");
    target.rlClasscode = (RelativeLayout) finder.findRequiredView(source, R.id.rl_classcode, "field 'rlClasscode'");
    target.tvClassname = (TextView) finder.findRequiredView(source, R.id.tv_classname, "field 'tvClassname'");
    target.rlClassname = (RelativeLayout) finder.findRequiredView(source, R.id.rl_classname, "field 'rlClassname'");
    target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.rlUsername = (RelativeLayout) finder.findRequiredView(source, R.id.rl_username, "field 'rlUsername'");
    target.rlGroupAnnouncement = (RelativeLayout) finder.findRequiredView(source, R.id.rl_group_announcement, "field 'rlGroupAnnouncement'");
    target.ivAlerts = (ImageView) finder.findRequiredView(source, R.id.iv_alerts, "field 'ivAlerts'");
    target.ivAlertsNo = (ImageView) finder.findRequiredView(source, R.id.iv_alerts_no, "field 'ivAlertsNo'");
    target.rlAlerts = (RelativeLayout) finder.findRequiredView(source, R.id.rl_alerts, "field 'rlAlerts'");
    target.btnExit = (Button) finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit'");
    target.ivTitlebarCenter = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_center, "field 'ivTitlebarCenter'");
    target.tvAllNumber = (TextView) finder.findRequiredView(source, R.id.tv_all_number, "field 'tvAllNumber'");
  }

  /**
   * Drops every reference that inject assigned, so the activity no longer holds the view objects.
   * It touches only these fields and does not remove any listeners the activity set on the views.
   */
  public static void reset(com.dorvirel.activity.MyClassChatSettingActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.gv = null;
    target.tvClasscode = null;
    target.rlClasscode = null;
    target.tvClassname = null;
    target.rlClassname = null;
    target.tvUsername = null;
    target.rlUsername = null;
    target.rlGroupAnnouncement = null;
    target.ivAlerts = null;
    target.ivAlertsNo = null;
    target.rlAlerts = null;
    target.btnExit = null;
    target.ivTitlebarCenter = null;
    target.tvAllNumber = null;
  }
}
