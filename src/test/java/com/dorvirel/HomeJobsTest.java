/*
 * Drives the home feed, the book city tab, the H5 web screen and the QR scanner through
 * Robolectric against the server kept in AppTestBase's server field, checking what each screen
 * shows and which Intent each tap, link or scan starts. Logging in asks the server for a session
 * key and stores it under "key" in shared preferences before a screen opens; the web screens then
 * send it as a cookie. Most checks take the next Intent from a shadow's started-activity queue, so
 * a test fails if anything else was started in between. QR tests write a generated PNG to a
 * temporary file and set the qrcode.image property to its path, and that property is cleared after
 * every test.
 */
package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvirel.activity.BookCityTabSecondActivity;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.activity.LoginActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.fragment.BookCityTabFragment;
import com.dorvirel.fragment.HomeTabFragment;
import com.dorvirel.util.SharedPreferencesUtil;
import com.dorvirel.zxing.BGAQRCodeZxingActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** J16 Home feed, J17 Book City tab, J18 H5Activity, J19 QR scanning. */
public class HomeJobsTest extends AppTestBase {
    /**
     * Base of the shop pages that the screens open; the link checks below compare against it.
     */
    private static final String SHOP = "http://www.shop.example/";
    /**
     * Product page prefix; each check appends a goods id.
     */
    private static final String GOODS = SHOP + "wap/tmpl/product_detail.html?goods_id=";
    /**
     * Robolectric records a runtime permission request as a started Intent with this action, so
     * requests show up in the started-activity queue.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clearQrImage() {
        // Left set, the picture would carry into the next test, and a scanner that is meant to
        // find no picture would find one.
        System.clearProperty("qrcode.image");
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task posted to the main looper, so work that a click or a background thread
        // posted has finished before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String logIn() {
        // The server returns a key it accepts for the user demo; the web tests check that this key
        // reaches the cookie store.
        String key = server.newSession("demo");
        SharedPreferencesUtil.putString(app, "key", key);
        return key;
    }

    /** Opens the tabs at one tab. */
    private static MainActivity mainAt(int tabId) {
        // setup creates, starts and resumes the activity, so the home tab is already shown and
        // only the other tabs need a tap on their label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (tabId != R.id.tv_tab_home) {
            tap(main, tabId);
        }
        return main;
    }

    /** The system's permission dialog: no screen of the app is started before the answer. */
    private static String[] permissionAsked(Activity activity) {
        // The first queued Intent must be the permission request and the queue must then be empty,
        // which shows that nothing started before the answer. The permissions last requested are
        // returned for the caller to grant.
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    private static Fragment shown(MainActivity main) {
        // The current tab's fragment sits in the fl_content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Clicks a view inside the screen and returns the "link" of the H5Activity it starts. */
    private static String linkOf(Activity from, View view) {
        // The click may post its work, so the looper is idled before the queue is read.
        view.performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the click opened nothing", next);
        // The started screen must be H5Activity; its "link" extra comes back, or null when the
        // extra is absent.
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("link");
    }

    /**
     * Collects the text of every TextView under the view, depth first. A TextView is not searched
     * further, and views that are neither a TextView nor a ViewGroup are skipped.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static int backgroundRes(View view) {
        // Gives the resource id that the background drawable was created from, so the message icon
        // can be compared with a mipmap id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static Object bridge(WebView webView, String method) throws Exception {
        // Takes the object that the screen registered as the JavaScript interface named mobile and
        // calls one of its no-argument methods by name, as a page script would. The call runs on
        // whichever thread calls this helper.
        Object mobile = shadowOf(webView).getJavascriptInterface("mobile");
        Method m = mobile.getClass().getMethod(method);
        m.setAccessible(true);
        return m.invoke(mobile);
    }

    /** A request of the page for an image or other part: not for the main frame. */
    private static WebResourceRequest subResource() {
        // Every proxied method returns false, so isForMainFrame() reports false. A method with a
        // non-boolean return type would fail when the Boolean is cast, so only boolean methods may
        // be called.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
    }

    private File qrImage(String text) throws Exception {
        // Encodes the text as a 240 by 240 QR matrix and paints set modules black and the rest
        // white, giving an image that the scanner decodes as it would a camera picture. The file
        // lives in the temporary folder and goes with it.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = tmp.newFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    // ---- J16 ------------------------------------------------------------------------------

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void homeFeedDrawsEveryRowAndEachItemOpensItsOwnLink() throws Exception {
        logIn();
        final MainActivity main = mainAt(R.id.tv_tab_home);
        final HomeTabFragment home = (HomeTabFragment) shown(main);
        final RecyclerView rv = (RecyclerView) home.getView().findViewById(R.id.rv_home);
        final ImageView message = (ImageView) home.getView().findViewById(R.id.iv_message);
        // Waits for the adapter, all 11 rows laid out and the message icon showing the white-point
        // image. The tall h2000dp screen is what lets all 11 rows be attached at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter() != null && rv.getChildCount() == 11 && message.getBackground() != null
                        && backgroundRes(message) == R.mipmap.book_city_title_message_white_point;
            }
        });
        List<String> shown = new ArrayList<String>();
        texts(rv, shown);
        for (String t : new String[]{"新学期图书音频已上线", "精选推荐", "名师讲堂", "课外阅读", "童话故事", "科普百科",
                "中考冲刺", "高考真题", "小学英语听力练习（三年级上册）", "示例教育出版社", "¥28.00", "幼儿儿歌100首"}) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
        // the images come through Glide from media.audio.example
        final ImageView firstLeft = (ImageView) rv.findViewById(R.id.home_imageleft);
        // The first left image gets its drawable only once the load finishes, so the test waits
        // for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return firstLeft.getDrawable() != null;
            }
        });

        // each image of an image-left, image-top and image-right row opens its own link
        int[] rows = {R.id.imageleft, R.id.imagetop, R.id.imageright};
        // Row r holds consecutive goods ids: 102+2r on the left and 103+2r on the right. So
        // image-left opens 102 and 103, image-top 104 and 105, and image-right 106 and 107.
        for (int r = 0; r < rows.length; r++) {
            ViewGroup row = (ViewGroup) rv.findViewById(rows[r]);
            assertEquals(2, row.getChildCount());
            assertEquals(GOODS + (102 + 2 * r), linkOf(main, row.getChildAt(0)));
            assertEquals(GOODS + (103 + 2 * r), linkOf(main, row.getChildAt(1)));
        }
        ViewGroup small = (ViewGroup) rv.findViewById(R.id.smallimage);
        // The third small image opens goods 110 and the second goods entry opens goods 202, each
        // through the inner view that carries the click.
        assertEquals(GOODS + "110", linkOf(main, small.getChildAt(2).findViewById(R.id.image_small)));
        ViewGroup goods = (ViewGroup) rv.findViewById(R.id.ll_goods);
        assertEquals(GOODS + "202", linkOf(main, goods.getChildAt(1).findViewById(R.id.rl_goods)));
        assertEquals(GOODS + "101", linkOf(main, rv.findViewById(R.id.image_big)));
        assertEquals(SHOP + "wap/tmpl/product_list.html", linkOf(main, rv.findViewById(R.id.titleview)));
        assertEquals(SHOP + "wap/tmpl/activity.html?id=5", linkOf(main, rv.findViewById(R.id.advimage_mid)));
        assertEquals(SHOP + "wap/tmpl/product_list.html?cate=2", linkOf(main, rv.findViewById(R.id.image_right)));
        assertEquals(SHOP + "wap/tmpl/notice_list.html", linkOf(main, rv.findViewById(R.id.more_notice)));
        ViewGroup marquee = (ViewGroup) rv.findViewById(R.id.marqueeView);
        assertEquals(SHOP + "wap/tmpl/notice_detail.html?id=2", linkOf(main, marquee.getChildAt(1)));
        // The search bar's page is on the host without the www prefix, so its expected address is
        // written out in full rather than built from SHOP.
        assertEquals("http://shop.example/wap/tmpl/search.html", linkOf(main, home.getView().findViewById(R.id.ll_search)));

        // pull to refresh asks the server again and installs the new feed
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.getView().findViewById(R.id.home_swipe);
        final RecyclerView.Adapter before = rv.getAdapter();
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly, which stands for a pull without touch events. onRefresh must switch refreshing
        // on at once.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new adapter instance, rather than the old one updated, is the sign that the
                // refreshed feed arrived; refreshing must also be off again.
                return rv.getAdapter() != before && !swipe.isRefreshing();
            }
        });
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void homeWithoutServerShowsNetworkErrorAndNoFeed() throws Exception {
        // the server goes away; a port that takes the connection and then closes stands in its place
        server.stop();
        ServerSocket gone = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("http.proxyPort", String.valueOf(gone.getLocalPort()));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Closing the socket after setup makes the pending request fail. The home tab then
            // shows the network error toast and no adapter, and it is not left refreshing.
            gone.close();
            waitForToast("网络错误，请稍后重试");
            View home = shown(main).getView();
            assertNull(((RecyclerView) home.findViewById(R.id.rv_home)).getAdapter());
            assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.home_swipe)).isRefreshing());
        } finally {
            gone.close();
            server = StandInServer.start(0);
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    // ---- J17 ------------------------------------------------------------------------------

    @Test
    public void bookCityLoadsTheShopWithTheKeyCookieAndOpensLinksAndLogin() throws Exception {
        String key = logIn();
        MainActivity main = mainAt(R.id.tv_tab_book_city);
        BookCityTabFragment city = (BookCityTabFragment) shown(main);
        WebView web = (WebView) city.getView().findViewById(R.id.webview);
        // The shop home is loaded with the session key already set as a cookie for the shop
        // address, and the user agent ends with &app.
        assertEquals(SHOP + "wap/", shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(SHOP + "wap/").contains("key=" + key));
        assertTrue(web.getSettings().getUserAgentString().endsWith("&app"));
        final ImageView message = (ImageView) city.getView().findViewById(R.id.iv_message);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getBackground() != null
                        && backgroundRes(message) == R.mipmap.book_city_title_message_white_point;
            }
        });

        // a link of the shop page opens the second page with the "url" extra
        String link = GOODS + "201";
        // True means the web view does not load the shop link itself; instead
        // BookCityTabSecondActivity starts with the link under "url".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookCityTabSecondActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("url"));
        // a link to another site opens in the browser instead
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        BookCityTabSecondActivity second = Robolectric.buildActivity(BookCityTabSecondActivity.class, next).setup().get();
        WebView secondWeb = (WebView) second.findViewById(R.id.webview);
        assertEquals(link, shadowOf(secondWeb).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(link).contains("key=" + key));
        // back to the shop home closes the second page
        shadowOf(secondWeb).getWebViewClient().shouldOverrideUrlLoading(secondWeb, SHOP + "wap/");
        assertTrue(second.isFinishing());

        // the page's login() opens the login screen
        bridge(web, "login");
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- J18 ------------------------------------------------------------------------------

    @Test
    public void h5PageShowsTitleAndDialogAndItsBridgesLogInAndCall() throws Exception {
        String key = logIn();
        String link = GOODS + "101";
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra("link", link)).setup().get();
        WebView web = (WebView) h5.findViewById(R.id.webview);
        // The "link" extra is loaded with the key cookie set for it, and a loading dialog is
        // showing straight after setup.
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(link).contains("key=" + key));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the page loads, one of its images does not: its title shows, the loading dialog goes
        shadowOf(web).getWebViewClient().onPageStarted(web, link, (Bitmap) null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "商品详情");
        shadowOf(web).getWebViewClient().onReceivedError(web, subResource(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, link);
        assertEquals("商品详情", text(h5, R.id.tv_titlebar_center));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, h5.findViewById(R.id.ll_loading_fail).getVisibility());

        // No idle is run here, so the login screen starts within the bridge call itself.
        bridge(web, "login");
        assertEquals(LoginActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());

        // callPhone, called on the page's own thread, asks on the UI thread for the phone permission first, then calls
        FutureTask<Object> pageThread = new FutureTask<Object>(() -> bridge(web, "callPhone"));
        new Thread(pageThread).start();
        pageThread.get();
        assertNull(shadowOf(h5).getNextStartedActivity());
        idle();
        String[] perms = permissionAsked(h5);
        assertEquals(Manifest.permission.CALL_PHONE, perms[0]);
        shadowOf(app).grantPermissions(perms);
        h5.onRequestPermissionsResult(100, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:00000000000", call.getDataString());
    }

    @Test
    public void h5LeavesLinksToOtherSitesToTheBrowser() {
        logIn();
        String link = GOODS + "101";
        String foreign = "http://www.example.org/news.html";
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra("link", link)).setup().get();
        WebView web = (WebView) h5.findViewById(R.id.webview);
        // A link to another site is handed to ACTION_VIEW with the address as data, and the web
        // view keeps its last loaded page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, foreign));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(foreign, browser.getDataString());
        // a link of the shop still loads in the page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, GOODS + "102");
        assertEquals(GOODS + "102", shadowOf(web).getLastLoadedUrl());

        // opened with a link to another site, the screen hands it to the browser, without the key, and closes
        H5Activity other = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra("link", foreign)).setup().get();
        assertNull(shadowOf((WebView) other.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(foreign));
        assertEquals(foreign, shadowOf(other).getNextStartedActivity().getDataString());
        assertTrue(other.isFinishing());
    }

    @Test
    public void h5ErrorTitleShowsTheFailureView() {
        String link = SHOP + "wap/tmpl/missing.html";
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra("link", link)).setup().get();
        WebView web = (WebView) h5.findViewById(R.id.webview);
        // Each title goes through a full start, title and finish cycle. Both titles end in the
        // failure view with the web view gone, an empty title bar and no dialog showing.
        for (String title : new String[]{"找不到网页", "404 Error"}) {
            shadowOf(web).getWebViewClient().onPageStarted(web, link, (Bitmap) null);
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
            shadowOf(web).getWebViewClient().onPageFinished(web, link);
            assertEquals(title, View.VISIBLE, h5.findViewById(R.id.ll_loading_fail).getVisibility());
            assertEquals(View.GONE, web.getVisibility());
            assertEquals("", text(h5, R.id.tv_titlebar_center));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    // ---- J19 ------------------------------------------------------------------------------

    /** Taps scan on the shown tab, grants the camera and returns the one scanner that opens. */
    private Intent scannerAfterGrant(MainActivity main) {
        // The permission result goes to the shown fragment rather than to the activity. Exactly
        // one scanner must start per grant, so a second queued Intent means a duplicate start.
        tap(main, R.id.ll_scan);
        String[] perms = permissionAsked(main);
        assertEquals(Manifest.permission.CAMERA, perms[0]);
        shadowOf(app).grantPermissions(perms);
        shown(main).onRequestPermissionsResult(100, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(BGAQRCodeZxingActivity.class.getName(), scan.getComponent().getClassName());
        assertNull("one scanner a grant", shadowOf(main).getNextStartedActivity());
        return scan;
    }

    @Test
    public void scanFromHomeAfterCameraPermissionOpensTheScannedLink() throws Exception {
        String link = GOODS + "203";
        // The property must be set before the scanner is built so that its first look finds the
        // picture.
        System.setProperty("qrcode.image", qrImage(link).getPath());
        Intent scan = scannerAfterGrant(mainAt(R.id.tv_tab_home));

        BGAQRCodeZxingActivity scanner = Robolectric.buildActivity(BGAQRCodeZxingActivity.class, scan).setup().get();
        assertEquals("二维码/条码", text(scanner, R.id.tv_titlebar_center));
        // 600 ms of looper time covers the scanner's first look, and the decoded link opens
        // H5Activity under "link".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("link"));
    }

    @Test
    public void scanningTextThatIsNoLinkToastsAndScansAgain() throws Exception {
        Intent scan = scannerAfterGrant(mainAt(R.id.tv_tab_book_city));

        // no camera picture at all
        BGAQRCodeZxingActivity noCamera = Robolectric.buildActivity(BGAQRCodeZxingActivity.class, scan).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("打开相机出错！", ShadowToast.getTextOfLatestToast());
        noCamera.finish();

        // Text that is not a link is refused with a toast and nothing opens.
        System.setProperty("qrcode.image", qrImage("XH-2024-0001").getPath());
        Robolectric.buildActivity(BGAQRCodeZxingActivity.class, scan).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("请扫新华一城书集二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // 2 s later the scanner looks again and finds the new picture
        String link = SHOP + "wap/tmpl/activity.html?id=9";
        System.setProperty("qrcode.image", qrImage(link).getPath());
        // The next look comes between 1.5 s and 2.6 s after the refusal: nothing is found after
        // 1500 ms, and the new link opens once 1100 ms more have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(link, shadowOf(app).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void scannerLooksOnlyWhileItIsShown() throws Exception {
        // The camera is granted up front, so this scanner is built without an Intent and asks
        // nothing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("qrcode.image", qrImage("XH-2024-0001").getPath());
        ActivityController<BGAQRCodeZxingActivity> scanner = Robolectric.buildActivity(BGAQRCodeZxingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("请扫新华一城书集二维码", ShadowToast.getTextOfLatestToast());

        // left within the 2 s before it looks again, or right after it comes back: it looks at nothing while away
        String link = SHOP + "wap/tmpl/activity.html?id=9";
        System.setProperty("qrcode.image", qrImage(link).getPath());
        // Paused before the next look and left for 2.6 s, the scanner does not look. A resume
        // followed at once by a pause gives nothing within 600 ms either, and only a resume that
        // stays lets it find the link.
        scanner.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        scanner.resume().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(app).getNextStartedActivity());
        scanner.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(link, shadowOf(app).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void scannerDeniedTheCameraAsksNoMoreUntilItIsGranted() {
        // The rationale flag is set to true for the camera before the scanner is built, and setup
        // then asks for the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityController<BGAQRCodeZxingActivity> scanner = Robolectric.buildActivity(BGAQRCodeZxingActivity.class).setup();
        // the system's dialog answers "deny" and closes: the screen resumes and does not ask again
        Intent ask = shadowOf(scanner.get()).getNextStartedActivity();
        assertEquals(REQUEST_PERMISSIONS, ask.getAction());
        // The denial comes back as the activity result of the permission Intent, using the
        // platform's names and results extras.
        shadowOf(scanner.get()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // A pause and resume after the denial must not ask again.
        scanner.pause().resume();
        assertNull(shadowOf(scanner.get()).getNextStartedActivity());
        // granted in the system settings, the return starts the camera (no picture here)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        scanner.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("打开相机出错！", ShadowToast.getTextOfLatestToast());
    }
}
