/*
 * Shows the page from the "link" extra in a WebView, with a title bar, a loading dialog and a
 * reload panel on failure. Links whose host is not in OWN_HOSTS are handed to another app through
 * openOutside, both at start and on every navigation. For the start URL it sets a "key=" cookie
 * from shared preferences and exposes a JS object named "mobile"; its login opens LoginActivity
 * for a result, and its callPhone runs a permission-gated phone call. webview_loadError is shared
 * by the error and title callbacks and read in onPageFinished to choose between the page and the
 * failure panel.
 */
package com.dorvirel.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.dorvirel.R;
import com.dorvirel.customview.RoundCornerDialog;
import com.dorvirel.util.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class H5Activity extends BaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Points at the most recently created instance; onDestroy clears it only if it is still this
     * one. onPermissionsDenied uses it as the host for the settings dialog.
     */
    public static H5Activity instance = null;

    /**
     * 本应用自己页面的域名：只有这些页面在WebView中打开，带上key的cookie和JS接口
     */
    private static final List<String> OWN_HOSTS = Arrays.asList("www.shop.example", "shop.example",
            "www.store.example", "www.audioshop.example");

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

    @InjectView(R.id.webview)
    WebView webview;

    @InjectView(R.id.btn_reload)
    Button btnReload;

    @InjectView(R.id.ll_loading_fail)
    LinearLayout llLoadingFail;

    /**
     * Cleared in onPageStarted, set by main-frame errors or error-like titles, and read in
     * onPageFinished to pick which view to show.
     */
    private boolean webview_loadError = false;

    private String webview_url;

    private RoundCornerDialog roundCornerDialog_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.inject(this);
        context = this;
        instance = this;

        //避免弹出输入法时，界面被压缩
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        webview_url = (String) getIntent().getExtras().get("link");
        // For an external link the activity hands the link off and finishes before building the
        // UI; return stops the rest of onCreate, so no dialog is shown.
        if (webview_url != null && openOutside(context, webview_url)) {
            finish();
            return;
        }

        initUI();

        initWebView();

        // The dialog stays up until onPageFinished, the back key listener or backPage dismisses
        // it.
        showLoadingDialog();
    }

    private void initUI() {
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        tvTitlebarCenter.setVisibility(View.VISIBLE);

        ivTitlebarLeft.setOnClickListener(this);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                backPage();
                break;

            case R.id.btn_reload:
                // Reload reruns the whole setup, which reapplies settings, the cookie and the JS
                // interface and loads webview_url again; onPageStarted then clears the error flag.
                initWebView();
                break;

        }
    }

    private void initWebView() {
        if (webview_url != null) {
            webview.getSettings().setJavaScriptEnabled(true);// 支持JavaScript
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置可以弹出新的Window
            webview.setWebChromeClient(new WebChromeClient());
            //打开页面时， 自适应屏幕：   
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            //修改user-agent
            String userAgent = webview.getSettings().getUserAgentString();
            //拼接自定义的userAgent
            webview.getSettings().setUserAgentString(userAgent + "&app");

            webview.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setAppCacheEnabled(true);// 设置是否启用或禁用应用程序缓存API的Web应用程序缓存。默认false
            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setDatabaseEnabled(true);
            // The stored key defaults to an empty string. The cookie is set on webview_url before
            // loadUrl, so the page request for that URL can carry it.
            String key = SharedPreferencesUtil.getString(context, "key",
                    "");

            String cookieString = "key=" + key;
            synCookies(context, webview_url, cookieString);
            // Page scripts reach JSInterface as window.mobile, for example mobile.login() or
            // mobile.callPhone().
            webview.addJavascriptInterface(new JSInterface(), "mobile");
            webview.loadUrl(webview_url);

            webview.setWebViewClient(new WebViewClient() {
                // Always returns true, so the WebView never navigates by itself: links on own
                // hosts are loaded into this WebView, and others are opened outside, leaving the
                // current page in place.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!openOutside(context, url))
                        webview.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // A new load starts clean: the error flag is reset, both the page and the
                    // failure panel are hidden, and the title is emptied until onReceivedTitle
                    // fills it.
                    webview_loadError = false;

                    if (webview != null)
                        webview.setVisibility(View.GONE);

                    if (llLoadingFail != null)
                        llLoadingFail.setVisibility(View.GONE);

                    tvTitlebarCenter.setText("");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // On success the page is shown; after a main-frame error or an error-like
                    // title the failure panel with the reload button is shown instead. Both paths
                    // close the loading dialog.
                    if (!webview_loadError) {
                        if (roundCornerDialog_loading != null)
                            roundCornerDialog_loading.dismiss();
                        if (webview != null)
                            webview.setVisibility(View.VISIBLE);

                        if (llLoadingFail != null)
                            llLoadingFail.setVisibility(View.GONE);

                    } else {
                        if (roundCornerDialog_loading != null)
                            roundCornerDialog_loading.dismiss();
                        if (webview != null)
                            webview.setVisibility(View.GONE);

                        if (llLoadingFail != null)
                            llLoadingFail.setVisibility(View.VISIBLE);

                        tvTitlebarCenter.setText("");
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    // Only failures of the page itself count; errors in images, scripts or frames
                    // are ignored. This overload is called only on API level 23 and later.
                    if (request.isForMainFrame())
                        webview_loadError = true;
                }
            });

            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {

                    // A title containing "error" in any case, or exactly equal to the Chinese
                    // "page not found" text, is treated as a failed load and not shown in the
                    // title bar.
                    if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error"))) {
                        webview_loadError = true;
                    } else if (title.equals("找不到网页")) {
                        webview_loadError = true;
                    } else {
                        tvTitlebarCenter.setText("" + title);
                    }
                }
            });
        }
    }

    /**
     * 不是本应用自己页面的链接交给系统浏览器打开，返回true；自己的页面返回false
     */
    public static boolean openOutside(Context context, String url) {
        if (OWN_HOSTS.contains(Uri.parse(url).getHost()))
            return false;
        try {
            // If no app can handle the link, the exception is swallowed and true is still
            // returned, so callers treat the link as handled.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // 没有能打开该链接的应用
        }
        return true;
    }

    /**
     * 同步cookie
     */
    public static void synCookies(Context context, String url, String cookies) {
        // The sync manager is created before CookieManager is used, and session cookies are
        // removed before the key cookie is set. sync then writes the cookie out so the following
        // load can use it.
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
        // Request code 0 comes from JSInterface.login; result code 0 is RESULT_CANCELED, which
        // LoginActivity also returns when it finishes without setResult. Reloading picks up any
        // new key cookie.
        if (requestCode == 0 && resultCode == 0) {
            initWebView();
        }
        // On return from the app settings screen opened by onPermissionsDenied, the call is tried
        // again, and the permission is checked afresh.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            callPhoneTask();
        }
    }


    private void backPage() {
        // Steps back through the WebView history first; only when there is no history does it
        // close the dialog and finish the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            if (roundCornerDialog_loading != null)
                roundCornerDialog_loading.dismiss();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backPage();
    }


    private void showLoadingDialog() {
        View customView_loading = View.inflate(context, R.layout.dialog_loading, null);
        roundCornerDialog_loading = new RoundCornerDialog(context,
                0, 0, customView_loading, R.style.RoundCornerDialog);
        roundCornerDialog_loading.show();
        // Touching outside does not close the dialog; the back key is handled by keylistener
        // instead.
        roundCornerDialog_loading.setCanceledOnTouchOutside(false);
        roundCornerDialog_loading.setOnKeyListener(keylistener);
        ImageView iv_loading = (ImageView) customView_loading.findViewById(R.id.iv_loading);
        Glide.with(context).load(R.drawable.loading).into(iv_loading);
    }

    /**
     * DialogInterface.OnKeyListener onKey override
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only the first back event of a held key acts; repeats are neither handled nor
            // consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                handled = true;
                // Closing the dialog also goes back, so Back during loading either returns to the
                // previous page or closes the activity.
                if (roundCornerDialog_loading != null) {
                    roundCornerDialog_loading.dismiss();
                    backPage();
                }
            }
            return handled;
        }
    };

    /**
     * WebView calls these methods on a background thread. login starts LoginActivity directly,
     * while callPhone moves its work to the UI thread before checking permissions.
     */
    class JSInterface {

        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(context,
                    LoginActivity.class);
            startActivityForResult(intent, 0);
        }

        @JavascriptInterface
        public void callPhone() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callPhoneTask();
                }
            });
        }
    }


    /**
     * EasyPermissions calls this method again by itself once request code 100 is granted, so the
     * call continues after the user allows it.
     */
    @AfterPermissionGranted(100)
    public void callPhoneTask() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限
            callPhone();
        } else {
            EasyPermissions.requestPermissions(this, "CallPhone",
                    100, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the method annotated with code 100.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated callPhoneTask already runs again after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // The settings dialog appears only after a permanent denial; a plain denial does nothing.
        // The result comes back in onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(instance)
                    .setNegativeButton("取消")
                    .setPositiveButton("确定")
                    .setTitle("设置权限")
                    .setRationale("您需要在设置中打开电话权限！")
                    .build()
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An older instance being destroyed must not clear the reference to a newer one.
        if (instance == this)
            instance = null;
    }

    private void callPhone() {
        // ACTION_CALL places the call without going through the dialer, so it needs CALL_PHONE,
        // which only callPhoneTask checks before calling this.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:00000000000"));
        startActivity(intent);
    }
}
