/*
 * Lists the classes the user belongs to, with buttons to join a class or, for teachers, create
 * one. onCreate binds views and runs initUI, which sets the title bar and shows the create button
 * only when the stored is_teacher flag is true. Each onResume registers with the default EventBus
 * and asks MyClassListPresenter for data with the stored key; onPause clears the resumed flag and
 * unregisters. While registered, a posted list fills the ListView or shows the empty-data text,
 * and a posted String is logged or shown as a toast.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.adapter.MyClassAdapter;
import com.dorvirel.presenter.MyClassListPresenter;
import com.dorvirel.presenter.net.bean.MyClassListInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClassActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.lv)
	ListView lv;
	@InjectView(R.id.btn_join_class)
	Button btnJoinClass;
	@InjectView(R.id.tv_no_data)
	TextView tvNoData;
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
	public static MyClassActivity instance = null;

	/**
	 * Starts true; onResume sets it true and onPause sets it false, so list events only redraw
	 * while the screen is in front.
	 */
	private boolean resumed = true;
	public static final String TAG = "MyClassActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_class);
		ButterKnife.inject(this);
		context = this;
		instance = this;
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration comes before the request so that anything posted in reply finds this
		// subscriber; it is undone in onPause, keeping the pair balanced.
		EventBus.getDefault().register(this);

		// Reads the stored key with an empty-string default and passes it unchanged to the
		// presenter.
		String key = SharedPreferencesUtil.getString(context, "key", "");
		new MyClassListPresenter().getData(key);
		resumed = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		EventBus.getDefault().unregister(this);
	}

	private void initUI() {
		tvTitlebarCenter.setVisibility(View.VISIBLE);
		ivTitlebarLeft.setVisibility(View.VISIBLE);
		tvTitlebarCenter.setText("我的班级");
		ivTitlebarLeft.setOnClickListener(this);
		btnJoinClass.setOnClickListener(this);
		tvTitlebarRight.setOnClickListener(this);

		// Defaults to false, so users without the stored flag get the right-hand text set to GONE,
		// which takes no space and gets no clicks.
		boolean isTeacher = SharedPreferencesUtil.getBoolean(context, "is_teacher", false);
		LogUtil.e(TAG, "" + isTeacher);
		if (isTeacher) {
			tvTitlebarRight.setVisibility(View.VISIBLE);
			tvTitlebarRight.setText("创建班级");
			tvTitlebarRight.setTextColor(Color.parseColor("#e01b2b"));
		} else {
			tvTitlebarRight.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_join_class:
			startActivity(new Intent(context, MyClassJoinClassActivity.class));
			break;
		case R.id.iv_titlebar_left:
			finish();
			break;
		case R.id.tv_titlebar_right:
			startActivity(new Intent(context, MyClassCreateClassActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Null and empty lists are treated alike: the empty-data text is shown and the list hidden. A
	 * non-empty list gets a new adapter on every call.
	 */
	private void initListView(List<MyClassListInfo.DatasBean> list) {
		if (list != null && list.size() > 0) {
			tvNoData.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			lv.setAdapter(new MyClassAdapter(context, list));
		} else {
			tvNoData.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on the main thread because it changes views; the resumed check skips lists that arrive
	 * after onPause.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThred(List<MyClassListInfo.DatasBean> list) {
		if (resumed) {
			initListView(list);
		}
	}

	/**
	 * These two message strings are only logged; every other String posted to the bus while
	 * registered is shown to the user as a toast.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThred(String info) {
		if (info.equals("服务器数据为null") || info.equals("请求服务器失败")) {
			LogUtil.e(TAG, info);
		} else {
			ToastUtil.makeText(context, info);
		}
	}

}
