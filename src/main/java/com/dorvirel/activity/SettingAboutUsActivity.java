/*
 * About page that shows the title bar, the app's version code and rows for rating, terms of
 * service and contact. In onCreate it registers on the default EventBus and then asks
 * ToScorePresenter for data; results arrive on the main thread either as a ToScoreInfo.DatasBean
 * or as a String message. The bean decides what the rating row does: open its URL in a viewer, or
 * keep the "coming soon" toast. The terms and contact rows open H5Activity with the page address
 * in the "link" extra. The EventBus registration is removed in onDestroy.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvirel.R;
import com.dorvirel.presenter.ToScorePresenter;
import com.dorvirel.presenter.net.bean.ToScoreInfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于我们、评价、服务条款等页面
 */
public class SettingAboutUsActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "SettingAboutUsActivity";
	private Context context;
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
	@InjectView(R.id.iv_logo)
	ImageView ivLogo;
	@InjectView(R.id.tv_versioncode)
	TextView tvVersioncode;
	@InjectView(R.id.rl_to_score)
	RelativeLayout rlToScore;
	@InjectView(R.id.rl_terms_of_service)
	RelativeLayout rlTermsOfService;
	@InjectView(R.id.rl_contact_us)
	RelativeLayout rlContactUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about_us);
		ButterKnife.inject(this);
		context = this;

		// Registered before the request starts so events posted in reply have a subscriber.
		EventBus.getDefault().register(this);
		initUI();
		new ToScorePresenter().getData();
	}

	private void initUI() {
		ivTitlebarLeft.setVisibility(View.VISIBLE);
		tvTitlebarCenter.setVisibility(View.VISIBLE);
		tvTitlebarCenter.setText("关于我们");
		// The version code is printed with ".0" appended, e.g. code 3 gives "版本号：3.0"; a failed
		// lookup gives "0.0".
		tvVersioncode.setText("版本号："+getVersionCode()+".0");
		ivTitlebarLeft.setOnClickListener(this);
		rlToScore.setOnClickListener(this);
		rlTermsOfService.setOnClickListener(this);
		rlContactUs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Reached only until a DatasBean event replaces this row's listener.
		case R.id.rl_to_score:
			ToastUtil.makeText(context, "敬请期待！");
			break;
		case R.id.rl_terms_of_service:
			// intent is declared in the switch scope, so the contact case reuses it without
			// redeclaring.
			Intent intent = new Intent(context, H5Activity.class);
			intent.putExtra("link",
					"http://www.store.example/wap/tmpl/service_terms.html");
			startActivity(intent);

			break;
		case R.id.rl_contact_us:
			intent = new Intent(context, H5Activity.class);
			intent.putExtra("link",
					"http://www.store.example/wap/tmpl/contact.html");
			startActivity(intent);
			break;

		case R.id.iv_titlebar_left:
			finish();
			break;
		default:
			break;
		}
	}

    /**
     * 获取应用的版本号
     *
     */
    private int getVersionCode(){
        // Stays 0 when the package lookup throws.
        int versionCode = 0;
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flags 0 request the basic package info, which includes versionCode.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace(); }
        return versionCode;
    }


	// 收到评分链接后，评分入口改为打开该链接
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThred(final ToScoreInfo.DatasBean bean) {

		// A null URL keeps the rating row on the toast; any other value becomes the target of a
		// view intent.
		final String url = bean.getUrl();

		if (url != null) {
			// Setting a new listener overrides the activity's onClick for this row, so later taps
			// no longer reach its rl_to_score case.
			rlToScore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
			});
		} else {
			rlToScore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtil.makeText(context, "敬请期待！");

				}
			});
		}
		
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThred(String msg) {
		// These two messages are only logged; any other message is shown to the user as a toast.
		if (msg.equals("服务器数据为null") || msg.equals("请求服务器失败")) {
			LogUtil.e(TAG, msg);
		} else {
			ToastUtil.makeText(context, msg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus stops delivering to a finished
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
