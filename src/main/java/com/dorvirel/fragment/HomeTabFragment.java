/*
 * Shows the home tab: a header bar over a pull-to-refresh list built from home data. Creating the
 * view binds it, sets up the refresh control and asks a presenter for home data, while
 * onViewCreated asks another presenter for message counts using the stored key. Results and errors
 * come back as EventBus events on the main thread, and they reach this fragment only between
 * onResume and onPause; home data resets the scroll total and rebuilds the list. The sumY total,
 * fed by the scroll listener, drives the header's background color, and the header rows lead to
 * scanning behind the camera permission, messages behind login, and search.
 */
package com.dorvirel.fragment;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvirel.R;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.activity.LoginActivity;
import com.dorvirel.activity.MyInformationActivity;
import com.dorvirel.adapter.HomeRecyclerViewAdapter;
import com.dorvirel.presenter.HomePresenter;
import com.dorvirel.presenter.MessageNotificationNumberPresenter;
import com.dorvirel.presenter.net.bean.HomeInfo;
import com.dorvirel.presenter.net.bean.MessageNotificationNumberInfo;
import com.dorvirel.presenter.net.bean.Stateinfo;
import com.dorvirel.util.LogUtil;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.util.ToastUtil;
import com.dorvirel.zxing.BGAQRCodeZxingActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */

public class HomeTabFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    /**
     * These fields are filled by ButterKnife.inject in onCreateView and nulled by
     * ButterKnife.reset in onDestroyView, so they are only usable while the view exists.
     */
    @InjectView(R.id.ll_scan)
    LinearLayout llScan;
    @InjectView(R.id.ll_message)
    LinearLayout llMessage;
    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;
    @InjectView(R.id.rv_home)
    RecyclerView rvHome;
    @InjectView(R.id.iv_scan)
    ImageView ivScan;
    @InjectView(R.id.iv_message)
    ImageView ivMessage;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    @InjectView(R.id.home_rl)
    RelativeLayout homeRl;
    @InjectView(R.id.home_swipe)
    SwipeRefreshLayout homeSwipe;
    private Activity activity;
    private MyOnScrollListener myOnScrollListener;
    private Context context;
    /**
     * Running total of vertical scroll in pixels since the list was last rebuilt; the scroll
     * listener adds each dy and the home-data handler sets it back to zero.
     */
    private int sumY = 0;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Last home data delivered by the event bus; it may be null or hold an empty list.
     */
    private HomeInfo data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        sumY = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        ButterKnife.inject(this, view);
        // On KITKAT and newer the first inflated view is dropped: a second layout is inflated and
        // injected, so both the fields and the returned view refer to the v19 layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view = inflater.inflate(R.layout.fragment_tab_home_v19, container, false);
            ButterKnife.inject(this, view);
        }
        // Must run after injection, because it configures homeSwipe.
        initUI();
        // The result is not returned here; it arrives later through onEventMainThred(HomeInfo), or
        // an error event arrives instead.
        new HomePresenter().getHomeData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The counts requested with this key come back through onEventMainThred(DatasBean).
        String key = SharedPreferencesUtil.getString(context, "key", "");
        new MessageNotificationNumberPresenter().getData(key);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        initSwipeRefreshLayout();
    }

    /**
     * 初始化 SwipeRefreshLayout
     */
    private void initSwipeRefreshLayout() {
        homeSwipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // With scale false, the spinner travels from 100 px to 200 px below the top.
        homeSwipe.setProgressViewOffset(false,100,200);
        homeSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped by the home-data handler or by the Error-state handler,
                // whichever event arrives.
                homeSwipe.setRefreshing(true);
                new HomePresenter().getHomeData();
            }
        });
    }

    /**
     * 初始化 RecyclerView
     *
     * @param data 首页数据
     */
    private void initRecyclerView(HomeInfo data) {
        // A new adapter is built on every delivery of data, replacing the previous one.
        HomeRecyclerViewAdapter homeAdapter = new HomeRecyclerViewAdapter(getActivity(), data);
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvHome.setAdapter(homeAdapter);
        // The listener is created once and reused; removing it before adding keeps it from being
        // attached twice when data is refreshed.
        if (myOnScrollListener == null) {
            myOnScrollListener = new MyOnScrollListener();
        } else {
            rvHome.removeOnScrollListener(myOnScrollListener);
        }
        rvHome.addOnScrollListener(myOnScrollListener);
    }

    /**
     * 自定义滚动事件监听
     */
    class MyOnScrollListener extends RecyclerView.OnScrollListener {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int color;
            Log.e("dy", dy + "");
            // Example: three scrolls of 150 px give sumY 450, past the 400 cap, so the bar takes
            // the full title color; scrolling back up lowers sumY because dy is negative.
            sumY = sumY + dy;
            Log.e("sumY", sumY + "");
            // 0xffffff has a zero alpha byte, so at or above the top the bar is transparent.
            // Between 0 and 400 the fraction sumY/400 blends the two colors, alpha included; sumY
            // 200 gives 0.5, halfway between transparent and the opaque title color.
            if (sumY > 0) {
                if (sumY >= 400) {
                    color = 0xFFD2182E;
                } else {
                    // 按滚动距离在白色和标题栏颜色之间渐变
                    color = (Integer) argbEvaluator.evaluate(sumY / 400f, 0xffffff, 0xFFD2182E);
                }
            } else {
                color = 0xffffff;
            }
            rlBg.setBackgroundColor(color);
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Sets or clears the translucent-status flag in the host window's attributes and writes them
     * back; the flag exists only from KITKAT on.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the event handlers use homeSwipe, rlBg and ivMessage, which is
        // why events are accepted only while resumed.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause; EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        //激活下拉刷新
        homeSwipe.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        //禁用下拉刷新
        homeSwipe.setEnabled(false);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_scan, R.id.ll_message, R.id.ll_search})
    public void onClick(View view) {
        // The same handler serves all three header rows, told apart by view id.
        switch (view.getId()) {
            case R.id.ll_scan:
                // 扫码
                scanTask();
                break;
            case R.id.ll_message:
                // 信息
                if (isLogin()) {
                    startActivity(new Intent(context, MyInformationActivity.class));
                } else {
                    // When not logged in, the login screen is opened with request code 0.
                    startActivityForResult(new Intent(context, LoginActivity.class), 0);
                }
                break;
            case R.id.ll_search:
                // 搜索
                Intent intent = new Intent(context, H5Activity.class);
                // The search page is passed to H5Activity in the "link" extra.
                intent.putExtra("link", "http://shop.example/wap/tmpl/search.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this method again once request code 100 is granted, so the scanner
     * opens after the user accepts; 100 must match the code passed to requestPermissions below.
     */
    @AfterPermissionGranted(100)
    private void scanTask() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // Already have permission, do the thing
            startActivity(new Intent(context, BGAQRCodeZxingActivity.class));

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "Camera", 100, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens a dialog pointing to the app settings; an ordinary denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setPositiveButton("确定")
                    .setNegativeButton("取消")
                    .setTitle("设置权限").setRationale("您需要在设置中打开相机权限！")
                    .build().show();
        }
    }

    /**
     * EventBus 错误消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(Stateinfo eventBusInfo) {
        // Only the "Error" state stops the spinner and shows the network-error toast; other states
        // are ignored.
        if (eventBusInfo != null && eventBusInfo.getState().equals("Error")) {
            homeSwipe.setRefreshing(false);
            Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus 发送首页数据
     *
     * @param data 首页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(HomeInfo data) {
        homeSwipe.setRefreshing(false);
        this.data = data;
        LogUtil.e("+++++++++", this.data + "");
        //重置垂直滚动总和
        sumY = 0;
        // The list is rebuilt only when there is at least one entry; otherwise the previous list
        // stays on screen, though sumY has already been reset.
        if (this.data != null && this.data.getDatas() != null && this.data.getDatas().size() > 0) {
            //生成菜单
            initRecyclerView(this.data);
        }
    }

    /**
     * EventBus 发送消息通知数量
     *
     * @param datasBean 消息通知数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MessageNotificationNumberInfo.DatasBean datasBean) {
        // Only favourable, logistics and system count toward the dot: 0 + 2 + 0 = 2 shows the
        // dotted icon, while all zeros show the plain one.
        datasBean.getAssess();
        datasBean.getClassX();
        int favourable = datasBean.getFavourable();
        int logistics = datasBean.getLogistics();
        int system = datasBean.getSystem();
        if ((logistics + system + favourable) > 0) {
            ivMessage.setBackgroundResource(R.mipmap.book_city_title_message_white_point);
        } else {
            ivMessage.setBackgroundResource(R.mipmap.book_city_title_message_white);
        }
    }

    /**
     * EventBus 发送错误请求信息
     *
     * @param errorMsg 错误请求信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String errorMsg) {
        // The two fixed server-failure messages are only logged; any other string is shown to the
        // user as a toast.
        if (errorMsg.equals("服务器数据为null") ||
                errorMsg.equals("请求服务器失败")) {
            LogUtil.e("GifHeaderParser", errorMsg);
        } else {
            ToastUtil.makeText(context, errorMsg);
        }
    }

    /**
     * 判断是否登陆
     *
     * @return bollean 是否登陆
     */
    private boolean isLogin() {
        // With null as the default, a missing key and an empty key both count as logged out.
        String key = SharedPreferencesUtil.getString(context, "key", null);
        return key != null && !key.equals("");
    }
}
