/*
 * Shows one web page in a WebView, with the page URL passed in the launching intent under "url", a
 * title bar whose center text follows the page title, and a failure panel with a reload button.
 * onCreate binds the views, sets up the WebView and shows a loading dialog. The WebView callbacks
 * share the webview_loadError flag: onPageStarted clears it, the error and title callbacks set it,
 * and onPageFinished reads it to show either the page or the failure panel. Pages can call back
 * into the activity through a JavaScript object named "mobile" to open the login screen, and a
 * return from that screen reloads the page.
 */
package com.dorvirel.activity;

import android.annotation.SuppressLint;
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

public class BookCityTabSecondActivity extends BaseActivity implements View.OnClickListener {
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
  private Context context;
  private String webview_url;
  private final String TAG = BookCityTabSecondActivity.class.getSimpleName();
  /**
   * Created once in showLoadingDialog; every path that leaves the page dismisses it first when it
   * exists.
   */
  private RoundCornerDialog roundCornerDialog_loading;
  /**
   * Set by onReceivedError and onReceivedTitle, reset by onPageStarted, and read by onPageFinished
   * for the current load.
   */
  private boolean webview_loadError = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_book_city_tab_second);
    ButterKnife.inject(this);
    context = this;
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // If there is no "url" extra, webview_url stays null and initWebView configures and loads
    // nothing.
    webview_url = (String) getIntent().getExtras().get("url");
    initUI();
    initWebView();
    // The dialog goes up after loading has begun; onPageFinished dismisses it on success and on
    // failure.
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
        this.backPage();
        break;
      case R.id.btn_reload:
        // 点击重新加载按钮
        this.initWebView();
        break;
    }
  }

  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  private void initWebView() {
    if (webview_url != null) {
      this.webview.getSettings().setJavaScriptEnabled(true);
      this.webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新的窗口
      this.webview.setWebChromeClient(new WebChromeClient());
      this.webview.getSettings().setUseWideViewPort(true);// 将图片调整到适合webview的大小
      this.webview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

      String ua = this.webview.getSettings().getUserAgentString();
      // Adds the suffix "&app" to whatever agent string the view currently reports.
      this.webview.getSettings().setUserAgentString(ua + "&app");


      this.webview.getSettings().setAllowFileAccess(true);// 设置可以访问文件
      this.webview.getSettings()
              .setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
      this.webview.getSettings().setAppCacheEnabled(true);// 开启应用缓存
      this.webview.getSettings().setDomStorageEnabled(true);//开启本地DOM存储
      this.webview.getSettings().setDatabaseEnabled(true);

      // 同步cookie
      String key = SharedPreferencesUtil.getString(context, "key", null);
      if (key != null) {
        // For a stored key "abc" the cookie set on webview_url is "key=abc".
        synCookies(context, webview_url, "key=" + key);
      }
      // Page scripts reach JSInterface as the global object "mobile", so window.mobile.login()
      // opens the login screen.
      this.webview.addJavascriptInterface(new JSInterface(), "mobile");
      this.webview.loadUrl(webview_url);
      this.webview.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // The match is an exact string comparison, so a variant such as the same address without
          // the trailing slash is loaded normally.
          if (url.equals("http://www.shop.example/wap/")) {
            // 阻止加载该地址，并关闭本页面
            if (roundCornerDialog_loading != null) {
              roundCornerDialog_loading.dismiss();
            }
            finish();
          } else if (!H5Activity.openOutside(context, url)) {
            // 在当前WebView中加载
            webview.loadUrl(url);
          }
          // Returning true every time means the view never navigates by itself; each URL is
          // closed, handed to H5Activity.openOutside, or loaded explicitly above.
          return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          // Clearing the flag and hiding both views lets a reload start from a clean state;
          // nothing shows until onPageFinished decides.
          webview_loadError = false;
          if (webview != null) {
            webview.setVisibility(View.GONE);
          }
          if (llLoadingFail != null) {
            llLoadingFail.setVisibility(View.GONE);
          }
          tvTitlebarCenter.setText("");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          // The flag may have been set during this load by a main-frame error or by an error-like
          // title.
          if (!webview_loadError) {
            // 网页加载成功
            if (roundCornerDialog_loading != null) {
              roundCornerDialog_loading.dismiss();
            }
            if (webview != null) {
              webview.setVisibility(View.VISIBLE);
            }
            if (llLoadingFail != null) {
              llLoadingFail.setVisibility(View.GONE);
            }
          } else {
            // 网页加载不成功
            // 回掉关闭load弹窗
            if (roundCornerDialog_loading != null) {
              roundCornerDialog_loading.dismiss();
            }
            if (webview != null) {
              webview.setVisibility(View.GONE);
            }
            if (llLoadingFail != null) {
              llLoadingFail.setVisibility(View.VISIBLE);
            }
            tvTitlebarCenter.setText("");
          }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
          super.onReceivedError(view, request, error);
          // Only main-frame failures count, so a broken image or script on an otherwise loaded
          // page still shows the page.
          if (request.isForMainFrame()) {
            webview_loadError = true;
          }
        }
      });
      this.webview.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
          // 获取H5的Title
          if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
            webview_loadError = true;
          } else if (title.equals("找不到网页")) {
            webview_loadError = true;
          } else {
            tvTitlebarCenter.setText(title + "");
          }
        }
      });
    }
  }

  /**
   * 同步一下cookie
   */
  public static void synCookies(Context context, String url, String cookies) {
    // Cookie syncing goes through CookieSyncManager, which must be created before its getInstance
    // call below.
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    // Session cookies are cleared for the whole WebView cookie store, not only for url, before the
    // new cookie is written.
    cookieManager.removeSessionCookie();
    cookieManager.setCookie(url, cookies);
    CookieSyncManager.getInstance().sync();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 0 is the one login() uses; only that request with result code 0 triggers a
    // reload.
    if (requestCode == 0 && resultCode == 0) {
      // 从登录界面返回后刷新界面
      initWebView();
    }
  }

  private void backPage() {
    // Back steps through the WebView history first, and leaves the activity only when there is
    // nothing to go back to.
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
    this.backPage();
  }

  private void showLoadingDialog() {
    View view = View.inflate(context, R.layout.dialog_loading, null);
    roundCornerDialog_loading = new RoundCornerDialog(context, 0, 0, view,
            R.style.RoundCornerDialog);
    roundCornerDialog_loading.show();
    // With outside touches disabled, the dialog closes only through the key listener or through
    // the page callbacks.
    roundCornerDialog_loading.setCanceledOnTouchOutside(false);
    roundCornerDialog_loading.setOnKeyListener(keylistener);
    ImageView ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
    // Glide loads the loading drawable into the dialog's image view.
    Glide.with(context).load(R.drawable.loading).into(ivLoading);
  }

  DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
      // Only the first back event is handled; repeats from a held key return false and are left to
      // the dialog.
      if (keyCode == KeyEvent.KEYCODE_BACK
              && event.getRepeatCount() == 0) {
        if (roundCornerDialog_loading != null) {
          roundCornerDialog_loading.dismiss();
          // After the dialog closes, back behaves as it does on the page: go back in history or
          // finish.
          backPage();
        }
        return true;
      } else {
        return false;
      }
    }
  };

  @SuppressWarnings("unused")
  class JSInterface {
    // H5调用登录
    @JavascriptInterface
    public void login() {
      // Request code 0 ties this screen to the check in onActivityResult.
      startActivityForResult(new Intent(context,
              LoginActivity.class), 0);
    }
  }
}
