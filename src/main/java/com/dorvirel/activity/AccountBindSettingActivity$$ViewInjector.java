/*
 * Binds the views of the AccountBindSettingActivity layout to that activity's fields, and clears
 * them again. inject looks up each id through the ButterKnife finder in the given source and casts
 * the view to its field's widget type. reset sets the same fourteen fields back to null.
 */
package com.dorvirel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class AccountBindSettingActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails with the quoted field description in the
   * message. Every id here must therefore exist in the inflated layout. A view of a different
   * widget type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.AccountBindSettingActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_weixin_bind, "field 'tvWeixinBind'");
    target.tvWeixinBind = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_weixin_bind_no, "field 'llWeixinBindNo'");
    target.llWeixinBindNo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin'");
    target.rlWeixin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_qq_bind, "field 'tvQqBind'");
    target.tvQqBind = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_qq_bind_no, "field 'llQqBindNo'");
    target.llQqBindNo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_qq, "field 'rlQq'");
    target.rlQq = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_weibo_bind, "field 'tvWeiboBind'");
    target.tvWeiboBind = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_weibo_bind_no, "field 'llWeiboBindNo'");
    target.llWeiboBindNo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_weibo, "field 'rlWeibo'");
    target.rlWeibo = (RelativeLayout) view;
  }

  /**
   * Drops every view reference that inject set, so the activity no longer holds the views. This
   * field list must stay in step with inject.
   */
  public static void reset(com.dorvirel.activity.AccountBindSettingActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.tvWeixinBind = null;
    target.llWeixinBindNo = null;
    target.rlWeixin = null;
    target.tvQqBind = null;
    target.llQqBindNo = null;
    target.rlQq = null;
    target.tvWeiboBind = null;
    target.llWeiboBindNo = null;
    target.rlWeibo = null;
  }
}
