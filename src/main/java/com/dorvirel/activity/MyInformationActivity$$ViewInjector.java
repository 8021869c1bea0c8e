package com.dorvirel.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyInformationActivity$$ViewInjector {
  /**
   * Every lookup here is required. If a listed id is missing from the inflated layout,
   * findRequiredView throws, and the message names the field given in the third argument. That is
   * why setContentView must run before ButterKnife.inject.
   */
  public static void inject(ButterKnife.Finder finder, MyInformationActivity target, Object source) {
    target.rlLogisticsInform = (RelativeLayout) finder.findRequiredView(source, R.id.rl_logistics_inform, "field 'rlLogisticsInform'");
    target.rlSystemInform = (RelativeLayout) finder.findRequiredView(source, R.id.rl_system_inform, "field 'rlSystemInform'");
    target.rlSpecialPromotion = (RelativeLayout) finder.findRequiredView(source, R.id.rl_special_promotion, "field 'rlSpecialPromotion'");
    target.rlClassInform = (RelativeLayout) finder.findRequiredView(source, R.id.rl_class_inform, "field 'rlClassInform'");
    target.rlCommentBack = (RelativeLayout) finder.findRequiredView(source, R.id.rl_comment_back, "field 'rlCommentBack'");
    target.tvLogisticsInformNumber = (TextView) finder.findRequiredView(source, R.id.tv_logistics_inform_number, "field 'tvLogisticsInformNumber'");
    target.rlLogisticsInformRedPoint = (RelativeLayout) finder.findRequiredView(source, R.id.rl_logistics_inform_red_point, "field 'rlLogisticsInformRedPoint'");
    target.tvSystemInformNumber = (TextView) finder.findRequiredView(source, R.id.tv_system_inform_number, "field 'tvSystemInformNumber'");
    target.rlSystemInformRedPoint = (RelativeLayout) finder.findRequiredView(source, R.id.rl_system_inform_red_point, "field 'rlSystemInformRedPoint'");
    target.tvSpecialPromotionNumber = (TextView) finder.findRequiredView(source, R.id.tv_special_promotion_number, "field 'tvSpecialPromotionNumber'");
    target.rlSpecialPromotionRedPoint = (RelativeLayout) finder.findRequiredView(source, R.id.rl_special_promotion_red_point, "field 'rlSpecialPromotionRedPoint'");
    target.tvClassInformNumber = (TextView) finder.findRequiredView(source, R.id.tv_class_inform_number, "field 'tvClassInformNumber'");
    target.rlClassInformRedPoint = (RelativeLayout) finder.findRequiredView(source, R.id.rl_class_inform_red_point, "field 'rlClassInformRedPoint'");
    target.tvCommentBackNumber = (TextView) finder.findRequiredView(source, R.id.tv_comment_back_number, "field 'tvCommentBackNumber'");
    target.rlCommentBackRedPoint = (RelativeLayout) finder.findRequiredView(source, R.id.rl_comment_back_red_point, "field 'rlCommentBackRedPoint'");
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
  }

  public static void reset(MyInformationActivity target) {
    target.rlLogisticsInform = null;
    target.rlSystemInform = null;
    target.rlSpecialPromotion = null;
    target.rlClassInform = null;
    target.rlCommentBack = null;
    target.tvLogisticsInformNumber = null;
    target.rlLogisticsInformRedPoint = null;
    target.tvSystemInformNumber = null;
    target.rlSystemInformRedPoint = null;
    target.tvSpecialPromotionNumber = null;
    target.rlSpecialPromotionRedPoint = null;
    target.tvClassInformNumber = null;
    target.rlClassInformRedPoint = null;
    target.tvCommentBackNumber = null;
    target.rlCommentBackRedPoint = null;
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
  }
}
