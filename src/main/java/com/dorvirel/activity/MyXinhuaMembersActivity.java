/*
 * Shows one web page in the activity behind a loading dialog, then swaps between the web view and
 * a failure panel depending on whether loading reported an error. onCreate binds views and wires
 * the title bar, then initWebView configures settings, turns a stored "key" into a cookie, exposes
 * a "mobile" script object and starts the load. The webview_loadError flag is shared between
 * callbacks: cleared when a page starts, set by onReceivedError or an error-like title, and read
 * in onPageFinished to pick what to show. The page's login() opens the login screen, and a
 * matching result reruns initWebView. Back presses step through web history before closing.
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

public class MyXinhuaMembersActivity extends BaseActivity implements View.OnClickListener {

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
     * Set to this activity in onCreate; used for preferences, cookies, the dialog and intents.
     */
    private Context context;
    /**
     * Stays null until showLoadingDialog runs, so every use checks for null first.
     */
    private RoundCornerDialog roundCornerDialog_loading;

    /**
     * Loaded on every initWebView call and also used as the cookie's URL.
     */
    private String webview_url="http://www.baidu.com/";
    /**
     * Shared by the client callbacks; only onPageFinished acts on it.
     */
    private boolean webview_loadError=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xinhua_members);
        // Must follow setContentView, because the lookups search the content view.
        ButterKnife.inject(this);

        context = this;

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);



        // The load is started before the dialog exists; the client callbacks run later on the main
        // thread, so by then the dialog field is set.
        initUI();
        initWebView();
        showLoadingDialog();

    }



    /**
     * 初始化UI
     */
    private void initUI(){
        tvTitlebarCenter.setVisibility(View.VISIBLE);

        ivTitlebarLeft.setVisibility(View.VISIBLE);
        ivTitlebarLeft.setOnClickListener(this);

        btnReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reload reruns the whole setup, including the cookie and loadUrl, not just a page
        // refresh.
        switch (v.getId()){
            case R.id.iv_titlebar_left:
                backPage();
                break;
            case R.id.btn_reload:
                initWebView();
                break;
        }
    }


    /**
     * 初始化webview
     */
    private void initWebView() {
        if (webview_url!=null){
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webview.setWebChromeClient(new WebChromeClient());
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            String userAgent = webview.getSettings().getUserAgentString();
            // Appends "&app" to whatever agent string the view currently reports.
            webview.getSettings().setUserAgentString(userAgent + "&app");
            webview.getSettings().setAllowFileAccess(true);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不读取缓存
            webview.getSettings().setAppCacheEnabled(true);//激活缓存

            // With a stored key of "abc" the cookie becomes "key=abc" for webview_url; with none
            // stored, no cookie is set.
            String key = SharedPreferencesUtil.getString(context, "key", null);
            if (key!=null){
                synCookies(context, webview_url, "key="+key);
            }


            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setDatabaseEnabled(true);

            // Page scripts reach JSInterface's methods under the name "mobile", e.g.
            // mobile.login().
            webview.addJavascriptInterface(new JSInterface(), "mobile");


            webview.loadUrl(webview_url);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //在当前webview中加载
                    webview.loadUrl(url);
                    // Returning true after loading the URL here keeps links inside this WebView
                    // instead of letting the system pick a handler.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    // Each new page starts clean; the web view and failure panel stay hidden until
                    // onPageFinished decides.
                    webview_loadError=false;

                    if (MyXinhuaMembersActivity.this.webview!=null){
                        webview.setVisibility(View.GONE);
                    }

                    if (llLoadingFail!=null){
                        llLoadingFail.setVisibility(View.GONE);
                    }

                    tvTitlebarCenter.setText("");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Both branches dismiss the loading dialog; success shows the web view,
                    // failure shows the reload panel and blanks the title.
                    if (!webview_loadError){
                        if (roundCornerDialog_loading!=null){
                            roundCornerDialog_loading.dismiss();
                        }

                        if (MyXinhuaMembersActivity.this.webview!=null){
                            webview.setVisibility(View.VISIBLE);
                        }

                        if (llLoadingFail!=null){
                            llLoadingFail.setVisibility(View.GONE);
                        }
                    }else {
                        if (roundCornerDialog_loading!=null){
                            roundCornerDialog_loading.dismiss();
                        }

                        if (MyXinhuaMembersActivity.this.webview!=null){
                            webview.setVisibility(View.GONE);
                        }

                        if (llLoadingFail!=null){
                            llLoadingFail.setVisibility(View.VISIBLE);
                        }

                        tvTitlebarCenter.setText("");
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Only records the error; the view swap waits for onPageFinished.
                    webview_loadError=true;
                }

            });


            // Replaces the plain chrome client set earlier so page titles reach the title bar.
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // A title such as "404 Error" lowercases to contain "error" and marks the load
                    // failed; the fixed text below is matched exactly.
                    if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                        webview_loadError=true;
                    } else if (title.equals("找不到网页")) {
                        webview_loadError=true;
                    }else {
                        // Only titles that pass both checks are shown.
                        tvTitlebarCenter.setText(""+title);
                    }

                }
            });


        }
    }

    class JSInterface {
        @JavascriptInterface
        public void login() {
            // Request code 0 is what onActivityResult matches to reload.
            startActivityForResult(new Intent(context,LoginActivity.class),0);
        }



    }


    /**
     * 同步一下cookie
     */
    public static void synCookies(Context context, String url, String cookies) {
        // Removes session cookies before setting the new one, then syncs so the cookie is stored
        // before the page request.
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

        // Reloads only for request 0 with result code 0, the value of Activity.RESULT_CANCELED.
        if (requestCode==0&&resultCode==0){
            initWebView();
        }
    }

    private void backPage() {
        // Moves back in web history while there is any; only with none left does it close the
        // dialog and finish.
        if (webview.canGoBack()) {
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
        // The hardware back key follows the same path as the title bar's left icon.
        backPage();
    }

    /**
     * 显示loadingdialog
     */
    private void showLoadingDialog() {
        View layout = View.inflate(context, R.layout.dialog_loading, null);

        roundCornerDialog_loading = new RoundCornerDialog(context,0,0,layout,R.style.RoundCornerDialog);
        roundCornerDialog_loading.show();
        // Touches outside the dialog do not dismiss it; only the key listener below can.
        roundCornerDialog_loading.setCanceledOnTouchOutside(false);//屏幕外不可点击
        roundCornerDialog_loading.setOnKeyListener(keylistener);//实现该事件

        ImageView ivLoading= (ImageView) layout.findViewById(R.id.iv_loading);

        // Glide fills the dialog's image with the loading drawable.
        Glide.with(context).load(R.drawable.loading).into(ivLoading);
    }

    DialogInterface.OnKeyListener keylistener=new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean handled=false;
            // Acts once per press by ignoring repeats; returning true stops the dialog from
            // handling back itself, so the press also steps back through backPage.
            if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0){
                if (roundCornerDialog_loading!=null){
                    roundCornerDialog_loading.dismiss();
                    backPage();
                }
                handled=true;
            }
            return handled;
        }
    };
}
