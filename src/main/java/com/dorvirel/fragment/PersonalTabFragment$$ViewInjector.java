/*
 * Binds each view field of PersonalTabFragment to the view with the matching id inside a given
 * source, and clears those fields again. inject looks up every id through the Finder and casts the
 * result to the field's declared type. If an id is absent, the lookup fails and the error carries
 * the quoted field description. reset sets the same fields back to null. The fragment calls
 * ButterKnife.inject after inflating its layout and ButterKnife.reset in onDestroyView, so the
 * fields are non-null only between those two calls.
 */
package com.dorvirel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvirel.R;
import com.dorvirel.customview.RoundImageView;

public class PersonalTabFragment$$ViewInjector {
  /**
   * source is the inflated root view that the fragment passes in, and the Finder decides how an id
   * is looked up within it. Lookups run in the order written, so a missing id stops injection
   * partway: earlier fields stay set and later ones stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvirel.fragment.PersonalTabFragment target, Object source) {
    View view;
    // The third argument is only the text for the error raised when riv_head is not found. A view
    // whose class does not match the cast throws ClassCastException instead.
    view = finder.findRequiredView(source, R.id.riv_head, "field 'rivHead'");
    target.rivHead = (RoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_xinhua_members, "field 'ivXinhuaMembers'");
    target.ivXinhuaMembers = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rv_login, "field 'rvLogin'");
    target.rvLogin = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.my_attention_count, "field 'myAttentionCount'");
    target.myAttentionCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_attention, "field 'myAttention'");
    target.myAttention = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_my_attention, "field 'llMyAttention'");
    target.llMyAttention = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_coupon_count, "field 'myCouponCount'");
    target.myCouponCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_coupon, "field 'myCoupon'");
    target.myCoupon = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_my_coupon, "field 'llMyCoupon'");
    target.llMyCoupon = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_headbuttom_attention, "field 'llHeadbuttomAttention'");
    target.llHeadbuttomAttention = (LinearLayout) view;
    // Every id in this method is required, so each layout the fragment inflates must contain all
    // of them, including the title bar ids below.
    view = finder.findRequiredView(source, R.id.iv_titlebar_left, "field 'ivTitlebarLeft'");
    target.ivTitlebarLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_titlebar_right, "field 'ivTitlebarRight'");
    target.ivTitlebarRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.study_titlebar, "field 'studyTitlebar'");
    target.studyTitlebar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_orders_arrow, "field 'ivOrdersArrow'");
    target.ivOrdersArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_all_orders, "field 'rlAllOrders'");
    target.rlAllOrders = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_wait_for_payment, "field 'llWaitForPayment'");
    target.llWaitForPayment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_wait_for_receiving, "field 'llWaitForReceiving'");
    target.llWaitForReceiving = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_wait_for_evaluate, "field 'llWaitForEvaluate'");
    target.llWaitForEvaluate = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_sales_return, "field 'llSalesReturn'");
    target.llSalesReturn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_audio, "field 'rlMyAudio'");
    target.rlMyAudio = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_class, "field 'rlMyClass'");
    target.rlMyClass = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_my_information, "field 'rlMyInformation'");
    target.rlMyInformation = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_shipping_address, "field 'rlShippingAddress'");
    target.rlShippingAddress = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_xinhua_members, "field 'rlXinhuaMembers'");
    target.rlXinhuaMembers = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_binding, "field 'rlBinding'");
    target.rlBinding = (RelativeLayout) view;
  }

  /**
   * Drops the references to exactly the fields that inject set, so no views stay reachable from
   * the fragment after its view is destroyed. When a binding is added to or removed from inject,
   * the matching line here must change too.
   */
  public static void reset(com.dorvirel.fragment.PersonalTabFragment target) {
    target.rivHead = null;
    target.tvLogin = null;
    target.tvName = null;
    target.ivXinhuaMembers = null;
    target.llName = null;
    target.rvLogin = null;
    target.myAttentionCount = null;
    target.myAttention = null;
    target.llMyAttention = null;
    target.myCouponCount = null;
    target.myCoupon = null;
    target.llMyCoupon = null;
    target.llHeadbuttomAttention = null;
    target.ivTitlebarLeft = null;
    target.ivTitlebarRight = null;
    target.studyTitlebar = null;
    target.ivOrdersArrow = null;
    target.rlAllOrders = null;
    target.llWaitForPayment = null;
    target.llWaitForReceiving = null;
    target.llWaitForEvaluate = null;
    target.llSalesReturn = null;
    target.rlMyAudio = null;
    target.rlMyClass = null;
    target.rlMyInformation = null;
    target.rlShippingAddress = null;
    target.rlXinhuaMembers = null;
    target.rlBinding = null;
  }
}
