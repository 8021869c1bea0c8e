/*
 * Hosts a tab that shows a shop web page in a WebView, under a header with scan, message and
 * search buttons, and with loading and load-failure panels. onCreateView picks a layout by SDK
 * level, binds the views, asks for the unread message count, wires the clicks and starts the page
 * through initWebView. The WebViewClient and WebChromeClient share the webview_loadError flag. A
 * load start clears it, main-frame errors or error-like titles set it, and onPageFinished reads it
 * to show either the page or the failure panel. Message counts and error strings arrive over
 * EventBus while the fragment is resumed. Login state is the stored "key" preference, which is
 * sent to the page as a cookie.
 */
package com.dorvirel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.activity.BookCityTabSecondActivity;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.activity.LoginActivity;
import com.dorvirel.activity.MyInformationActivity;
import com.dorvirel.presenter.MessageNotificationNumberPresenter;
import com.dorvirel.presenter.net.bean.MessageNotificationNumberInfo;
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
 * The fragment is its own click listener and permission callback. onClick switches on the view id,
 * and EasyPermissions reports the camera request back here.
 */
public class BookCityTabFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "BookCityTabFragment";

    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.ll_scan)
    LinearLayout llScan;
    @InjectView(R.id.ll_message)
    LinearLayout llMessage;
    @InjectView(R.id.ll_search)
    LinearLayout llSearch;
    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_fail)
    LinearLayout llLoadingFail;
    @InjectView(R.id.iv_loading)
    ImageView ivLoading;
    @InjectView(R.id.iv_scan)
    ImageView ivScan;
    @InjectView(R.id.iv_message)
    ImageView ivMessage;

    /**
     * Set from getActivity() in onCreateView and then used for intents, preferences and Glide, so
     * it is only valid once the view has been created.
     */
    private Context context;

    private String webview_url = "http://www.shop.example/wap/";
    /**
     * Set by either error callback and cleared in onPageStarted. onPageFinished reads it to decide
     * what to show.
     */
    private boolean webview_loadError = false;

    public BookCityTabFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = null;
        // API 19 and above inflate the v19 variant. Both layouts must declare every id the
        // injector requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view = inflater.inflate(R.layout.fragment_tab_book_city_v19, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_tab_book_city, container, false);
        }
        ButterKnife.inject(this, view);

        // ADJUST_RESIZE shrinks the window for the keyboard so that inputs in the page stay
        // reachable. STATE_HIDDEN keeps the keyboard closed when the tab opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The key is empty when nobody is logged in. The presenter's result is delivered to the
        // two EventBus handlers below.
        String key = SharedPreferencesUtil.getString(context, "key", "");
        new MessageNotificationNumberPresenter().getData(key);

        // Both calls use the bound fields, so they must come after ButterKnife.inject.
        initUI();
        initWebView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the handlers only run while the
        // fragment is resumed, when its views are bound. Events posted while the fragment is
        // paused do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
        llScan.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scan:
                scanTask();
                break;
            case R.id.ll_message:
                // Request code 0 here, and in JSInterface.login, is the code that onActivityResult
                // waits for to reload the page.
                if (isLogin()) {
                    Intent intent = new Intent(context, MyInformationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.ll_search:
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("link", "http://www.shop.example/wap/tmpl/search.html");
                startActivity(intent);
                break;
            case R.id.btn_reload:
                // Reapplies the settings and loads the page again. onPageStarted then hides the
                // failure panel and shows the loading panel.
                initWebView();
                break;
        }
    }

    private void initWebView() {
        if (webview_url != null) {
            webview.getSettings().setJavaScriptEnabled(true); //JS开启
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webview.setWebChromeClient(new WebChromeClient());
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            String userAgent = webview.getSettings().getUserAgentString();
            // Every request from this WebView carries the current agent string followed by "&app".
            webview.getSettings().setUserAgentString(userAgent + "&app");
            webview.getSettings().setAllowFileAccess(true);
            // Pages are always fetched from the network, while DOM storage and databases still
            // keep page data.
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setAppCacheEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setDatabaseEnabled(true);

            String key = SharedPreferencesUtil.getString(context, "key", "");
            // Sets the cookie "key=<stored key>" for the page URL before loadUrl, so the first
            // request already carries the login. With no login the cookie is "key=".
            synCookies(context, webview_url, "key=" + key);
            // Page scripts reach JSInterface as the global object "mobile", for example by calling
            // mobile.login().
            webview.addJavascriptInterface(new JSInterface(), "mobile");
            webview.loadUrl(webview_url);

            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                    // Returning true stops this WebView from following any link. openOutside gets
                    // the first chance at the URL, and otherwise the URL opens in
                    // BookCityTabSecondActivity. The tab therefore stays on its start page.
                    if (H5Activity.openOutside(context, url)) {
                        return true;
                    }
                    Intent intent = new Intent(context, BookCityTabSecondActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    return true;
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Reset on each load so that an earlier failure does not mark this load as
                    // failed.
                    webview_loadError = false;
                    // These null checks matter because ButterKnife.reset nulls the fields in
                    // onDestroyView, while the WebView may still report events.
                    if (ivLoading != null) {
                        Glide.with(context)
                                .load(R.drawable.loading)
                                .into(ivLoading);
                    }
                    if (llLoading != null) {
                        llLoading.setVisibility(View.VISIBLE);
                    }
                    if (webview != null) {
                        webview.setVisibility(View.GONE);
                    }
                    if (llLoadingFail != null) {
                        llLoadingFail.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The flag set during this load picks the panel. For example, a main-frame
                    // connection failure sets it, and this callback then hides both the page and
                    // the spinner and shows llLoadingFail with its reload button.
                    if (!webview_loadError) {
                        if (llLoading != null) {
                            llLoading.setVisibility(View.GONE);
                        }
                        if (webview != null) {
                            webview.setVisibility(View.VISIBLE);
                        }
                        if (llLoadingFail != null) {
                            llLoadingFail.setVisibility(View.GONE);
                        }
                    } else {
                        if (llLoading != null) {
                            llLoading.setVisibility(View.GONE);
                        }
                        if (webview != null) {
                            webview.setVisibility(View.GONE);
                        }
                        if (llLoadingFail != null) {
                            llLoadingFail.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only main-frame failures count, so a broken image or script still leaves the
                    // page visible. This overload with a WebResourceRequest is called on API 23
                    // and above.
                    if (request.isForMainFrame()) {
                        webview_loadError = true;
                    }
                }
            });
            // Replaces the plain WebChromeClient set earlier in this method, so only this one
            // receives titles.
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // A title containing "error" in any letter case, or a title equal to "找不到网页",
                    // marks the current load as failed.
                    if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error"))) {
                        webview_loadError = true;
                    } else if (title.equals("找不到网页")) {
                        webview_loadError = true;
                    }
                }
            });
        }
    }

    /**
     * 同步一下cookie
     */
    public static void synCookies(Context context, String url, String cookies) {
        // createInstance must come before CookieSyncManager.getInstance. removeSessionCookie drops
        // session cookies before the new one is set, and sync flushes the cookie store.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 is the login screen. Result 0 equals Activity.RESULT_CANCELED. The reload
        // rebuilds the cookie from whatever key is now stored.
        if (requestCode == 0 && resultCode == 0) {
            initWebView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is why later callbacks must not assume the views exist.
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the result on to onPermissionsGranted or onPermissionsDenied.
        // When request 100 is granted, it also calls scanTask again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After the camera grant for request 100 this method runs again, and hasPermissions then
     * succeeds and opens the scanner.
     */
    @AfterPermissionGranted(100)
    private void scanTask() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            startActivity(new Intent(context, BGAQRCodeZxingActivity.class));
        } else {
            EasyPermissions.requestPermissions(this, "Camera", 100, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The dialog pointing to app settings appears only when the camera was denied with "don't
        // ask again". A plain denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setPositiveButton("确定")
                    .setNegativeButton("取消")
                    .setTitle("设置权限").setRationale("您需要在设置中打开相机权限！")
                    .build()
                    .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MessageNotificationNumberInfo.DatasBean event) {
        // Only favourable, logistics and system feed the badge. For example, 0 + 2 + 0 = 2 shows
        // the icon with a dot, and 0 + 0 + 0 shows the plain icon.
        event.getAssess();
        event.getClassX();
        int favourable = event.getFavourable();
        int logistics = event.getLogistics();
        int system = event.getSystem();

        int countMessage = favourable + logistics + system;

        if (countMessage > 0) {
            ivMessage.setBackgroundResource(R.mipmap.book_city_title_message_white_point);
        } else {
            ivMessage.setBackgroundResource(R.mipmap.book_city_title_message_white);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(String error) {
        // The two fixed failure strings are only logged. Any other string is shown to the user as
        // a toast.
        if (error.equals("服务器数据为null") || error.equals("请求服务器失败")) {
            LogUtil.e(TAG, error);
        } else {
            ToastUtil.makeText(context, error);
        }
    }

    /**
     * True only when the stored key exists and is not empty.
     */
    private boolean isLogin() {
        boolean result = false;
        String key = SharedPreferencesUtil.getString(context, "key", null);
        if (key != null && !key.equals("")) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    class JSInterface {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 0);
        }
    }
}
