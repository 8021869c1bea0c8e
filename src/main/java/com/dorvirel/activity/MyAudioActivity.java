/*
 * Shows a screen with a search row, a title bar and three tabbed lists, and ties its play icon to
 * the audio service binder. onCreate inflates the layout and binds the views. Each onResume runs
 * initUI, which sets the title, the play icon and the tab style, then builds three new fragments
 * and gives them to a pager adapter that reads fragmentList and titleList. initData takes the
 * binder from MusicActivity and picks the right icon from the playback state. onClick opens
 * search, closes the screen or opens the player.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.customview.NoScrollViewPager;
import com.dorvirel.customview.PagerSlidingTabStrip;
import com.dorvirel.fragment.DefaultFragment;
import com.dorvirel.fragment.GradeListFragment;
import com.dorvirel.fragment.TimeListFragment;
import com.dorvirel.service.AudioService;
import com.dorvirel.util.DensityUtil;

import java.util.ArrayList;

public class MyAudioActivity extends MusicActivity implements View.OnClickListener {

	private Context context;
	public static final String TAG = MyAudioActivity.class.getSimpleName();
	@InjectView(R.id.ll_myaudio_search)
	LinearLayout llMyaudioSearch;
	@InjectView(R.id.pst_myaudio_tabs)
	PagerSlidingTabStrip pstMyaudioTabs;
	@InjectView(R.id.vp_myaudio_viewpager)
	NoScrollViewPager vpMyaudioViewpager;
	@InjectView(R.id.tv_myaudio_center)
	TextView tvTitlebarCenter;
	@InjectView(R.id.iv_myaudio_left)
	ImageView ivTitlebarLeft;
	@InjectView(R.id.iv_myaudio_right)
	ImageView ivTitlebarRight;

	/**
	 * Page titles, read by position in getPageTitle; initUI appends three entries on every call.
	 */
	ArrayList<String> titleList = new ArrayList<String>();

	/**
	 * Replaced with a new list of three fragments on each initUI call; the adapter reads it for
	 * both items and count.
	 */
	private ArrayList<Fragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_audio);
		ButterKnife.inject(this);
		context = this;
	}

	/**
	 * Null until initData runs, so initUI has to check it before reading the playback state.
	 */
	private AudioService.AudioBinder audioBinder;

	@Override
	public void initData(AudioService.AudioBinder audioBinder) {
		this.audioBinder = audioBinder;
		// While playing, the icon is loaded through Glide from a drawable; otherwise a still
		// mipmap is set directly.
		if (audioBinder.isPlaying()) {
			Glide.with(context).load(R.drawable.icon_bofanging).into(ivTitlebarRight);
		} else {
			ivTitlebarRight.setImageResource(R.mipmap.icon_bofang);
		}
		ivTitlebarRight.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("MyAudioActivityonResume", "onResume");
		// Rebuilding the UI here rather than in onCreate refreshes the icon and pages each time
		// the screen comes back.
		initUI();
	}

	private void initUI() {
		Log.e("initUI", "initUI");
		tvTitlebarCenter.setVisibility(View.VISIBLE);
		ivTitlebarLeft.setVisibility(View.VISIBLE);
		tvTitlebarCenter.setText("我的音频");
		ivTitlebarLeft.setOnClickListener(this);

		// onResume may run before initData, so a null binder falls back to the still icon.
		if (audioBinder != null && audioBinder.isPlaying()) {
			Glide.with(context).load(R.drawable.icon_bofanging).into(ivTitlebarRight);
		} else {
			ivTitlebarRight.setImageResource(R.mipmap.icon_bofang);
		}
		ivTitlebarRight.setVisibility(View.VISIBLE);

		// Text size, indicator and underline heights are given in dp and turned into pixels for
		// this screen by DensityUtil.dip2px.
		pstMyaudioTabs.setTextSize(DensityUtil.dip2px(16, this));
		pstMyaudioTabs.setIndicatorColor(0xffe01b2b);
		pstMyaudioTabs.setIndicatorHeight(DensityUtil.dip2px(3, this));
		pstMyaudioTabs.setUnderlineColor(0xffe0e0e0);
		pstMyaudioTabs.setUnderlineHeight(DensityUtil.dip2px(1, this));
		pstMyaudioTabs.setDividerColor(Color.TRANSPARENT);
		pstMyaudioTabs.setTabBackground(0, 0);
		pstMyaudioTabs.setTabTextColor(0xffe01b2b, 0xff666666);

		TimeListFragment timeFragment = new TimeListFragment();
		GradeListFragment gradeFragment = new GradeListFragment();
		DefaultFragment defaultFragment = new DefaultFragment();

		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(timeFragment);
		fragmentList.add(gradeFragment);
		fragmentList.add(defaultFragment);

		titleList.add("按时间");
		titleList.add("按年级");
		titleList.add("默认");

		// Only the grade list is handed this activity's fragment manager.
		gradeFragment.setSupportFragmentManager(getSupportFragmentManager());

		// The adapter must be set before setViewPager, since the strip builds its tabs from the
		// pager's adapter.
		vpMyaudioViewpager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		pstMyaudioTabs.setViewPager(vpMyaudioViewpager);
	}

	/**
	 * Serves fragmentList and titleList by index: getCount is the fragment count (three), so
	 * getPageTitle is only asked for positions 0 to 2.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}

	}

	@Override
	@OnClick({ R.id.ll_myaudio_search, R.id.iv_myaudio_left, R.id.iv_myaudio_right })
	public void onClick(View v) {
		// The three ids match the views wired in the view injector; any other view falls through
		// and does nothing.
		switch (v.getId()) {
		case R.id.ll_myaudio_search:
			startActivity(new Intent(context, SearchActivity.class));
			break;
		case R.id.iv_myaudio_left:
			finish();
			break;
		case R.id.iv_myaudio_right:
			startActivity(new Intent(context, AudioPlayerActivity.class));
			break;
		default:
			break;
		}

	}

}
