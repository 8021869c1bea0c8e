/*
 * Shows a web coupon-list page inside a WebView, with a native title bar, a loading dialog and a
 * failure panel that has a reload button. onCreate sets up the views, starts the load and shows
 * the dialog. The WebViewClient hides both the page and the panel when loading starts. When
 * loading finishes, it shows either the page or the panel, depending on webview_loadError, which
 * main-frame errors and error-like titles set. Before every load, the "key" from shared
 * preferences is set as a cookie. The page can call mobile.login() to open LoginActivity, and
 * onActivityResult reloads the page afterward. Back navigation walks the WebView history before
 * finishing.
 */
package com.dorvirel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "MyCouponActivity";
    @InjectView(R.id.webview)
    WebView webview;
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
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_fail)
    LinearLayout llLoadingFail;
    private Context context;
    /**
     * initWebView does nothing while this is null. The login cookie is set for this same URL.
     */
    private String webview_url = "http://www.shop.example/wap/tmpl/member/voucher_list.html";
    private RoundCornerDialog roundCornerDialog_loading;
    /**
     * Cleared at the start of each page load, set by main-frame errors and error-like titles, and
     * read in onPageFinished to choose between page and failure panel.
     */
    private boolean webview_loadError=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.inject(this);
        context = this;
        // The window resizes for the soft keyboard, and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initUI();
        //开始使用WebView加载页面
        initWebView();
        // The dialog is dismissed either in onPageFinished or by the back key.
        showLoadingDialog();
    }


    private void initUI() {
        tvTitlebarCenter.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        ivTitlebarLeft.setOnClickListener(this);
        btnReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                backPage();
                break;
            case R.id.btn_reload://重新加载WebView
                // Reload reruns the whole setup: settings, cookie, JavaScript object, clients and
                // loadUrl.
                initWebView();
                break;
        }

    }


    /**
     * Configures the WebView, sets the login cookie, exposes JSInterface, loads webview_url, and
     * installs the clients that drive the loading dialog, title and failure panel.
     */
    private void initWebView() {
        if (webview_url != null) {
            webview.getSettings().setJavaScriptEnabled(true);//设置WebView支持JavaScript脚本
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置允许JavaScript弹窗
            webview.setWebChromeClient(new WebChromeClient());
            webview.getSettings().setUseWideViewPort(true); //将图片调整到适合WebView的大小
            webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            String userAgentString = webview.getSettings().getUserAgentString();
            webview.getSettings().setUserAgentString(userAgentString+"&app");
            webview.getSettings().setAllowFileAccess(true);//设置允许访问文件
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据
            webview.getSettings().setAppCacheEnabled(true);//设置启动缓存
            webview.getSettings().setDomStorageEnabled(true);//设置启用DomStorage
            webview.getSettings().setDatabaseEnabled(true);//设置启用数据库存储

            //设置Cookies;
            String key = SharedPreferencesUtil.getString(context, "key", "");
            // Sets the cookie "key=<saved key>" for webview_url before loadUrl, so the page
            // request carries it.
            synCookies(context, webview_url, "key=" + key);
            //添加js对象，让加载的网页可以调用本地的java代码
            webview.addJavascriptInterface(new JSInterface(), "mobile");

            webview.loadUrl(webview_url);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) { //在点击请求的是超链接时候会调用
                    // Links that H5Activity.openOutside does not take over are loaded in this
                    // WebView. Returning true tells the WebView the navigation has been handled in
                    // both cases.
                    if (!H5Activity.openOutside(context, url)) {
                        webview.loadUrl(url);
                    }
                    return true;
                }

                // WebView加载页面
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) { //在页面加载开始时调用
                    super.onPageStarted(view, url, favicon);
                    // Clearing the flag for each new page stops an earlier failure from hiding a
                    // page that loads successfully.
                    webview_loadError = false;
                    //隐藏webview，隐藏加载失败View
                    if (webview != null) {
                        webview.setVisibility(View.GONE);
                    }
                    if (llLoadingFail !=null){
                        llLoadingFail.setVisibility(View.GONE);
                    }
                    tvTitlebarCenter.setText("");
                }



               @Override
                public void onPageFinished(WebView view, String url) {       //在页面加载结束时调用
                    super.onPageFinished(view, url);
                    // The dialog is dismissed on either outcome. Only the flag decides whether the
                    // page or the failure panel is shown.
                    if (!webview_loadError){
                         //如果加载成功：隐藏加载Dialog，隐藏加载失败View，显示webview
                        if (roundCornerDialog_loading != null) {
                            roundCornerDialog_loading.dismiss();
                        }
                        if (webview !=null){
                            webview.setVisibility(View.VISIBLE);
                        }
                        if (llLoadingFail !=null){
                            llLoadingFail.setVisibility(View.GONE);
                        }
                    }else{
                        //如果加载失败
                        if (roundCornerDialog_loading != null) {
                            roundCornerDialog_loading.dismiss();
                        }
                        if (webview !=null){
                            webview.setVisibility(View.GONE);
                        }
                        if (llLoadingFail !=null){
                            llLoadingFail.setVisibility(View.VISIBLE);
                        }
                        tvTitlebarCenter.setText("");

                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only main-frame failures count. If a sub-resource such as an image fails,
                    // the page is still shown.
                    if (request.isForMainFrame()) {
                        webview_loadError = true;
                    }
                }
            });
            // This second chrome client replaces the plain one set earlier in initWebView.
            webview.setWebChromeClient(new WebChromeClient() {
                // A non-empty title containing "error" in any case, or the title "找不到网页", marks
                // the load as failed. For example, "404 Error" sets the flag. Any other title is
                // copied into the title bar.
                @Override
                //在获取到网页返回的标题时调用
                public void onReceivedTitle(WebView view, String title) {
                    //重写这个方法，可以获取到WebView加载网页后返回的title，若是错误页面的title，就标记为加载失败。
                 if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error"))){
                        webview_loadError=true;
                    }else if (title.equals("找不到网页")) {
                        webview_loadError=true;
                    }else{
                        tvTitlebarCenter.setText(""+title);
                    }
                }
            });
        }
    }

    /**
     * Turns on cookie acceptance, removes all session cookies, then stores the given cookie string
     * for the URL; the sync call at the end flushes the cookie store.
     */
    public static void synCookies(Context context, String url, String cookies) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除旧的
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();// 同步
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从登陆页面跳转过来时回调这个方法重新加载webview
        if (requestCode == 0 && resultCode == 0) {
            initWebView();
        }
    }


    /**
     * Goes back one page in the WebView history if there is one. Otherwise it dismisses the
     * loading dialog and closes the activity.
     */
    private void backPage() {
        if (webview.canGoBack()) {//如果WebView能返回上一页
            webview.goBack();
        } else {
            if (roundCornerDialog_loading != null) {
                roundCornerDialog_loading.dismiss();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backPage();
    }


    class JSInterface {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. keylistener handles the back key, and
     * Glide loads the loading drawable into the dialog's image view.
     */
    private void showLoadingDialog() {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        roundCornerDialog_loading = new RoundCornerDialog(context, 0, 0, view, R.style.RoundCornerDialog);
        roundCornerDialog_loading.show();
        roundCornerDialog_loading.setCanceledOnTouchOutside(false);
        roundCornerDialog_loading.setOnKeyListener(keylistener);
        ImageView ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        Glide.with(context).load(R.drawable.loading).into(ivLoading);
    }

    /*
    * 取消等待框
    */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back press (repeat count 0) is handled. It dismisses the dialog and
            // runs backPage, and returning true consumes the key. Other keys return false and keep
            // the dialog's default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (roundCornerDialog_loading != null) {
                    roundCornerDialog_loading.dismiss();
                    backPage();
                }
                return true;
            }
            return false;
        }
    };
}
