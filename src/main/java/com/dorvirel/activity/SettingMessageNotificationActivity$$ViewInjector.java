/*
 * Binds each view field that SettingMessageNotificationActivity declares with @InjectView to its
 * view in the layout, and can clear those references again. inject looks up every id through the
 * Finder in the given source and casts the result to the field's declared type. reset sets the
 * same fifteen fields back to null so the activity no longer holds the views.
 */
package com.dorvirel.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SettingMessageNotificationActivity$$ViewInjector {
  /**
   * The quoted description names the field in the failure raised when an id is not found in the
   * source. Each cast must match the field's type, so a view type changed in the layout or in the
   * activity has to change in both places.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.activity.SettingMessageNotificationActivity target, Object source) {
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    // The ten image views form five pairs. Each pair is a plain icon and an _no icon for one
    // notification category, and the activity shows one icon of each pair at a time.
    target.ivLogisticsInform = (ImageView) finder.findRequiredView(source, R.id.iv_logistics_inform, "field 'ivLogisticsInform'");
    target.ivLogisticsInformNo = (ImageView) finder.findRequiredView(source, R.id.iv_logistics_inform_no, "field 'ivLogisticsInformNo'");
    target.ivSystemInform = (ImageView) finder.findRequiredView(source, R.id.iv_system_inform, "field 'ivSystemInform'");
    target.ivSystemInformNo = (ImageView) finder.findRequiredView(source, R.id.iv_system_inform_no, "field 'ivSystemInformNo'");
    target.ivSpecialPromotion = (ImageView) finder.findRequiredView(source, R.id.iv_special_promotion, "field 'ivSpecialPromotion'");
    target.ivSpecialPromotionNo = (ImageView) finder.findRequiredView(source, R.id.iv_special_promotion_no, "field 'ivSpecialPromotionNo'");
    target.ivClassInform = (ImageView) finder.findRequiredView(source, R.id.iv_class_inform, "field 'ivClassInform'");
    target.ivClassInformNo = (ImageView) finder.findRequiredView(source, R.id.iv_class_inform_no, "field 'ivClassInformNo'");
    target.ivCommentBack = (ImageView) finder.findRequiredView(source, R.id.iv_comment_back, "field 'ivCommentBack'");
    target.ivCommentBackNo = (ImageView) finder.findRequiredView(source, R.id.iv_comment_back_no, "field 'ivCommentBackNo'");
  }

  /**
   * This must clear exactly the fields that inject fills. A field added to inject needs a matching
   * null here.
   */
  public static void reset(com.dorvirel.activity.SettingMessageNotificationActivity target) {
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.ivLogisticsInform = null;
    target.ivLogisticsInformNo = null;
    target.ivSystemInform = null;
    target.ivSystemInformNo = null;
    target.ivSpecialPromotion = null;
    target.ivSpecialPromotionNo = null;
    target.ivClassInform = null;
    target.ivClassInformNo = null;
    target.ivCommentBack = null;
    target.ivCommentBackNo = null;
  }
}
