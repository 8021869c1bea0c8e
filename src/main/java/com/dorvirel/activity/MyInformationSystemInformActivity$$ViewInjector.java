package com.dorvirel.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;

public class MyInformationSystemInformActivity$$ViewInjector {
  /**
   * Each id must exist in activity_my_information_system_inform. If one is absent,
   * findRequiredView throws and names the field.
   */
  public static void inject(ButterKnife.Finder finder, MyInformationSystemInformActivity target, Object source) {
    target.tvNoData = (TextView) finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvTitlebarCenter = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_center, "field 'tvTitlebarCenter'");
    target.ivTitlebarLeft = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarRight = (ImageView) finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.tvTitlebarLeft = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'");
    target.tvTitlebarRight = (TextView) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    target.lv = (ListView) finder.findRequiredView(source, R.id.lv, "field 'lv'");
  }

  /**
   * Clears exactly the seven fields that inject sets.
   */
  public static void reset(MyInformationSystemInformActivity target) {
    target.tvNoData = null;
    target.tvTitlebarCenter = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarRight = null;
    target.lv = null;
  }
}
