/*
 * Shows a class chat screen whose title bar holds the current class name and member count read
 * from shared preferences. onCreate binds views and runs initUI, which fills the title and hooks
 * the left and right icons to onClick. The left icon closes the screen; the right icon opens a
 * drop-down popup with two rows, each dismissing the popup and opening the member settings or the
 * calendar screen.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.util.SharedPreferencesUtil;

public class MyClassChatActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.tv_titlebar_center)
	TextView tvTitlebarCenter;
	@InjectView(R.id.iv_titlebar_left)
	ImageView ivTitlebarLeft;
	@InjectView(R.id.iv_titlebar_right)
	ImageView ivTitlebarRight;
	@InjectView(R.id.tv_titlebar_left)
	TextView tvTitlebarLeft;
	@InjectView(R.id.tv_titlebar_right)
	TextView tvTitlebarRight;

	private Context context;

	/**
	 * Static reference set in onCreate to the most recently created instance.
	 */
	public static MyClassChatActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_class_chat);
		ButterKnife.inject(this);
		context = this;
		instance = this;
		initUI();
	}

	private void initUI() {
		ivTitlebarLeft.setVisibility(View.VISIBLE);
		ivTitlebarRight.setVisibility(View.VISIBLE);
		tvTitlebarCenter.setVisibility(View.VISIBLE);
		String currentClassname = SharedPreferencesUtil.getString(context, "current_classname", "");
		String memberNum = SharedPreferencesUtil.getString(context, "current_member_num", "");
		// Both values default to an empty string, so a class "A" with member count "30" shows
		// "A(30)", and with nothing stored the title is just "()".
		tvTitlebarCenter.setText(currentClassname + "(" + memberNum + ")");
		ivTitlebarRight.setImageResource(R.mipmap.myclass_chat_right);

		ivTitlebarLeft.setOnClickListener(this);
		ivTitlebarRight.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_titlebar_left:
			finish();
			break;
		case R.id.iv_titlebar_right:
			showMemberAndCalendarPopupwindow();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Inflates a new popup each time it is called; its row listeners capture popWindow, which is
	 * why it is final.
	 */
	private void showMemberAndCalendarPopupwindow() {
		View popView = View.inflate(context, R.layout.popupwindow_my_class_chat, null);
		final PopupWindow popWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popWindow.setOutsideTouchable(true);
		// A background drawable is set so that, with outside touch enabled, tapping outside the
		// popup dismisses it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setFocusable(true);
		// Opens below the right icon, shifted 260 pixels to the left with no vertical offset.
		popWindow.showAsDropDown(ivTitlebarRight, -260, 0);
		
		RelativeLayout rlMember = (RelativeLayout) popView.findViewById(R.id.rl_member);
		RelativeLayout rlCalendar = (RelativeLayout) popView.findViewById(R.id.rl_calendar);
		rlMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed first so it is not left open over the screen that starts
				// next.
				popWindow.dismiss();
				startActivity(new Intent(context,MyClassChatSettingActivity.class));
			}
		});
		rlCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				startActivity(new Intent(context,MyClassChatCalendarActivity.class));
			}
		});
	}

}
