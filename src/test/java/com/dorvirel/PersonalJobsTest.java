/*
 * Drives the Personal tab of MainActivity and the screens it opens under Robolectric, checking
 * what the user sees against the fake server and shared preferences. login() asks the server
 * inherited from AppTestBase for a session and stores its key under "key". The screens read that
 * key, so each test logs in before building the activity it checks. Tests then tap views and
 * assert on shown text, saved preferences, the server's user record, started intents, toasts and
 * dialogs. opensPage() handles the rows that open a web page: it builds the page, then checks the
 * loaded URL and the key cookie.
 */
package com.dorvirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvirel.activity.EditPersonalInformationActivity;
import com.dorvirel.activity.EditPersonalInformationUsernameActivity;
import com.dorvirel.activity.H5Activity;
import com.dorvirel.activity.LoginActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.activity.MyAttentionActivity;
import com.dorvirel.activity.MyCouponActivity;
import com.dorvirel.activity.MyOrderActivity;
import com.dorvirel.activity.MyShippingAddressActivity;
import com.dorvirel.util.SharedPreferencesUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J12-J15, J20-J25: the Personal tab, the profile screens, the shop pages and sharing. */
public class PersonalJobsTest extends AppTestBase {

    /**
     * Set anew before every test, so each test works on the application Robolectric made for it.
     */
    private Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the new session key as well, so tests that check the page cookie can compare against
     * it.
     */
    private String login(String user) {
        String key = server.newSession(user);
        SharedPreferencesUtil.putString(app, "key", key);
        return key;
    }

    /** MainActivity as the guide starts it, switched to the Personal tab. */
    private ActivityController<MainActivity> personalTab() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // setup() has already run create, start and resume, so the tab's views exist and the tap
        // can switch to the Personal tab at once.
        tap(controller.get(), R.id.tv_tab_personal);
        return controller;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose whole text equals the
     * given text, or null if none matches; a partial match does not count.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk as findByText, but returns the first ListView found; the picker tests
     * call it on a decor view holding a single list.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The profile screen as the Personal tab's avatar opens it, once its profile has arrived. */
    private EditPersonalInformationActivity editScreen(String nickname) {
        // Waiting for the nickname to appear means the profile request has been answered, so
        // fields such as the region are filled before the caller reads them.
        EditPersonalInformationActivity edit = Robolectric.buildActivity(EditPersonalInformationActivity.class,
                new Intent(app, EditPersonalInformationActivity.class)).setup().get();
        waitForText(edit, R.id.tv_username, nickname);
        return edit;
    }

    @Test
    public void j12_headerShowsTheProfileOfTheLoggedInUser() {
        // The server's "demo" user is expected to have 5 followed items and 2 coupons; those
        // counts are checked below.
        login("demo");
        MainActivity main = personalTab().get();
        waitForText(main, R.id.tv_name, "示例用户");
        assertEquals("5", text(main, R.id.my_attention_count));
        assertEquals("2", text(main, R.id.my_coupon_count));
        assertEquals(View.VISIBLE, visibility(main, R.id.ll_name));
        assertEquals(View.GONE, visibility(main, R.id.tv_login));
        assertEquals("示例用户", sp("nickname"));
        assertEquals("demo", sp("username"));
        assertEquals("13800000000", sp("phone"));
        assertEquals(server.userByName("demo").avatarUrl, sp("avatarurl"));
        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check instead of passing by default.
        assertTrue(SharedPreferencesUtil.getBoolean(app, "is_teacher", false));
        assertTrue(SharedPreferencesUtil.getBoolean(app, "bind_wechat", false));
        assertFalse(SharedPreferencesUtil.getBoolean(app, "bind_qq", true));
    }

    @Test
    public void j12_loggedOutHeaderAndLockedRowsSendToLoginThenReload() {
        login("demo");
        ActivityController<MainActivity> controller = personalTab();
        MainActivity main = controller.get();
        waitForText(main, R.id.my_attention_count, "5");

        // logged out elsewhere (Settings): back on the tab the header is reset
        SharedPreferencesUtil.remove(app, "key");
        // pause then resume runs the tab's resume path, which must notice the missing key and
        // reset the header without a new activity.
        controller.pause().resume();
        assertEquals(View.VISIBLE, visibility(main, R.id.tv_login));
        assertEquals(View.GONE, visibility(main, R.id.ll_name));
        assertEquals("0", text(main, R.id.my_attention_count));
        assertEquals("0", text(main, R.id.my_coupon_count));

        // Every row here requires a login; with no key, each of these 15 views must start
        // LoginActivity for a result.
        int[] locked = {R.id.riv_head, R.id.ll_wait_for_payment, R.id.ll_wait_for_receiving,
            R.id.ll_wait_for_evaluate, R.id.ll_sales_return, R.id.rl_all_orders, R.id.rl_my_audio,
            R.id.rl_my_class, R.id.rl_my_information, R.id.rl_shipping_address, R.id.ll_my_coupon,
            R.id.ll_my_attention, R.id.iv_titlebar_left, R.id.rl_binding, R.id.tv_login};
        // Declared outside the loop so the last login intent can be answered after the loop ends.
        ShadowActivity.IntentForResult started = null;
        for (int id : locked) {
            tap(main, id);
            started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(main.getResources().getResourceEntryName(id),
                    LoginActivity.class.getName(), started.intent.getComponent().getClassName());
            // Only the low 16 bits are compared, so a request started through a fragment, whose
            // index the support library keeps in the upper bits, still reads as request code 0;
            // for example 0x10000 & 0xffff is 0.
            assertEquals(0, started.requestCode & 0xffff);
        }

        // LoginActivity stores a key and closes without a result: the tab reloads the profile
        login("demo");
        // The result is RESULT_CANCELED on purpose: the tab must reload because a key is now
        // stored, whatever result code comes back.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        waitForText(main, R.id.my_attention_count, "5");
        assertEquals("2", text(main, R.id.my_coupon_count));
        assertEquals(View.VISIBLE, visibility(main, R.id.ll_name));
        assertEquals(View.GONE, visibility(main, R.id.tv_login));
    }

    @Test
    public void j13_changeAvatarUploadsThePickedImage() throws Exception {
        login("demo");
        // A temporary directory holds one 20x20 PNG, so the picker's list has a single entry at
        // position 0.
        File dir = Files.createTempDirectory("imgsel").toFile();
        File png = new File(dir, "head.png");
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Cleared in the finally block so the property cannot leak into later tests, even when an
        // assertion fails.
        System.setProperty("imgsel.dir", dir.getAbsolutePath());
        try {
            EditPersonalInformationActivity edit = editScreen("示例用户");
            // Permissions are granted before the tap, so the screen goes straight to the picker
            // instead of stopping at a permission request.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            tap(edit, R.id.rl_head);
            ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
            assertEquals(ImgSelActivity.class.getName(), pick.intent.getComponent().getClassName());

            // The picker is built from the exact intent the screen started, so it gets the same
            // extras the real flow would pass.
            ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class, pick.intent).setup().get();
            // Picking the first item must finish the picker at once with its result set.
            findList(picker.getWindow().getDecorView()).performItemClick(null, 0, 0);
            assertTrue(picker.isFinishing());
            // The picker's own result code and intent are passed back, just as the system would
            // deliver them to the profile screen.
            shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(),
                    shadowOf(picker).getResultIntent());
            waitForToast("修改成功！");

            // The server's new avatar URL must match both the stored preference and the uploaded
            // bytes, so the upload is checked end to end.
            String avatar = server.userByName("demo").avatarUrl;
            assertEquals(avatar, sp("avatarurl"));
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            try (InputStream in = new URL(avatar).openStream()) {
                byte[] buf = new byte[4096];
                // read() returns -1 at the end of the stream, which ends the loop; any positive
                // count is copied.
                for (int n; (n = in.read(buf)) > 0; ) {
                    served.write(buf, 0, n);
                }
            }
            assertArrayEquals(Files.readAllBytes(png.toPath()), served.toByteArray());
        } finally {
            System.clearProperty("imgsel.dir");
        }
    }

    @Test
    public void j14_changeRegionIsSavedAndShownAfterAReload() {
        login("demo");
        EditPersonalInformationActivity edit = editScreen("示例用户");
        // The screen shows the region from the server profile, with province, city and county
        // joined by single spaces.
        assertEquals("北京市 北京市 西城区", text(edit, R.id.tv_area));
        tap(edit, R.id.rl_area);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) picker.findViewWithTag("province")).performItemClick(null, 2, 2);
        ((ListView) picker.findViewWithTag("city")).performItemClick(null, 1, 1);
        ((ListView) picker.findViewWithTag("county")).performItemClick(null, 2, 2);
        // The confirm button is found by its label because it has no id to look it up by.
        findByText(picker, "确定").performClick();
        // The label changes at once, before the server confirms; the toast and the server record
        // are checked after.
        assertEquals("广东省 深圳市 南山区", text(edit, R.id.tv_area));
        waitForToast("修改成功！");
        assertEquals("广东省", server.userByName("demo").province);
        assertEquals("深圳市", server.userByName("demo").city);
        assertEquals("南山区", server.userByName("demo").area);

        // A newly built screen that reads the saved region from the server proves the change was
        // stored and not only shown.
        EditPersonalInformationActivity again = editScreen("示例用户");
        assertEquals("广东省 深圳市 南山区", text(again, R.id.tv_area));
    }

    @Test
    public void j15_changeNicknameShowsOnThePersonalTabAndRefusesAnEmptyName() {
        login("student");
        // The edit screen starts from the saved nickname, not from the server.
        SharedPreferencesUtil.putString(app, "nickname", "小明");
        EditPersonalInformationUsernameActivity edit = Robolectric.buildActivity(
                EditPersonalInformationUsernameActivity.class,
                new Intent(app, EditPersonalInformationUsernameActivity.class)).setup().get();
        assertEquals("小明", text(edit, R.id.et_username));
        // typing at the cursor keeps the space between words
        TextView name = (TextView) edit.findViewById(R.id.et_username);
        for (String c : new String[] {" ", "同", "学"}) {
            // Each character goes in at the current cursor, which then moves after it, so the
            // three inserts add " 同学" after "小明".
            name.getEditableText().insert(name.getSelectionStart(), c);
        }
        assertEquals("小明 同学", text(edit, R.id.et_username));

        // A name of only spaces counts as empty: the submit button is disabled.
        type(edit, R.id.et_username, "   ");
        assertFalse(edit.findViewById(R.id.btn_submit).isEnabled());
        // Even so, the tap is expected to show the prompt and send nothing, which the unchanged
        // server nickname confirms.
        tap(edit, R.id.btn_submit);
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", server.userByName("student").nickname);

        type(edit, R.id.et_username, "小明同学");
        assertTrue(edit.findViewById(R.id.btn_submit).isEnabled());
        tap(edit, R.id.btn_submit);
        waitForToast("修改成功！");
        assertEquals("小明同学", server.userByName("student").nickname);

        // A fresh MainActivity shows the new nickname, and the saved nickname preference is
        // updated too.
        MainActivity main = personalTab().get();
        waitForText(main, R.id.tv_name, "小明同学");
        assertEquals("小明同学", sp("nickname"));
    }

    /** Taps a Personal tab row and builds the page it opens: the URL loaded and the key cookie. */
    private Activity opensPage(MainActivity main, int row, Class<? extends Activity> page, String url, String key) {
        // getNextStartedActivity() takes the intent off Robolectric's queue, so each call checks
        // only the activity this tap started.
        tap(main, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The page must carry the session as a cookie named "key" for the page's URL, so the web
        // page is logged in too.
        assertEquals("key=" + key, CookieManager.getInstance().getCookie(url));
        return activity;
    }

    @Test
    public void j20_orderRowsOpenTheOrderPages() {
        String key = login("demo");
        MainActivity main = personalTab().get();
        // The four state rows share one list page and differ only in the data-state value; "all
        // orders" uses another host and has no state.
        String list = "http://www.store.example/wap/tmpl/member/order_list.html?data-state=";
        opensPage(main, R.id.ll_wait_for_payment, H5Activity.class, list + "state_new", key);
        opensPage(main, R.id.ll_wait_for_receiving, H5Activity.class, list + "state_send", key);
        opensPage(main, R.id.ll_wait_for_evaluate, H5Activity.class, list + "state_noeval", key);
        opensPage(main, R.id.ll_sales_return, H5Activity.class, list + "state_return", key);
        opensPage(main, R.id.rl_all_orders, MyOrderActivity.class,
                "http://www.shop.example/wap/tmpl/member/order_list.html", key);
    }

    @Test
    public void j21_couponRowOpensTheCouponPage() {
        String key = login("demo");
        String url = "http://www.shop.example/wap/tmpl/member/voucher_list.html";
        Activity coupon = opensPage(personalTab().get(), R.id.ll_my_coupon, MyCouponActivity.class, url, key);
        // an image of the page that does not load leaves the page shown
        WebView web = (WebView) coupon.findViewById(R.id.webview);
        // Every method of this proxy answers false, so isForMainFrame() reports a subresource, as
        // an image's request would.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // Calls go in the order of a real load, started, then error, then finished, so the
        // client's handling is tested across the whole sequence.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, (Bitmap) null);
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, coupon.findViewById(R.id.ll_loading_fail).getVisibility());
    }

    @Test
    public void j22_shippingAddressRowOpensTheAddressPage() {
        String key = login("demo");
        opensPage(personalTab().get(), R.id.rl_shipping_address, MyShippingAddressActivity.class,
                "http://www.shop.example/wap/tmpl/member/address_list.html", key);
    }

    @Test
    public void j23_favouritesRowOpensTheFavouritesPage() {
        String key = login("demo");
        opensPage(personalTab().get(), R.id.ll_my_attention, MyAttentionActivity.class,
                "http://www.shop.example/wap/tmpl/member/favorites.html", key);
    }

    @Test
    public void j24_membershipRowsOnlyToast() {
        login("demo");
        MainActivity main = personalTab().get();
        // The row and its icon must act the same: a toast and no new activity.
        for (int id : new int[]{R.id.rl_xinhua_members, R.id.iv_xinhua_members}) {
            // Reset before each tap, so the latest toast can only come from this tap.
            ShadowToast.reset();
            tap(main, id);
            assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void j25_shareBoardListsSixPlatformsAndReportsSuccess() {
        // No login here: sharing is open to a logged-out user.
        MainActivity main = personalTab().get();
        tap(main, R.id.iv_titlebar_right);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(board).getItems();
        // The six items are read before the length check, so fewer items make the index access
        // throw, and more items fail the count below.
        assertArrayEquals(new String[]{"新浪微博", "QQ", "QQ空间", "微信", "微信朋友圈", "微信收藏"},
                new String[]{items[0].toString(), items[1].toString(), items[2].toString(),
                    items[3].toString(), items[4].toString(), items[5].toString()});
        assertEquals(6, items.length);

        // Index 3 is the fourth item, which must share to SHARE_MEDIA.WEIXIN as a web card titled
        // with the shop name.
        shadowOf(board).clickOnItem(3);
        waitForToast("分享成功啦");
        ShareAction shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("示例商城", shared.getWeb().getTitle());

        // Weibo gets the link inside the text and the logo instead of a web card
        ShadowToast.reset();
        // The board is opened again, because a click on an item is expected to close it.
        tap(main, R.id.iv_titlebar_right);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForToast("分享成功啦");
        shared = ShareAction.getLastShared();
        assertEquals(SHARE_MEDIA.SINA, shared.getPlatform());
        assertEquals("示例商城 http://www.store.example/", shared.getText());
        // The image must be present: it replaces the web card for SHARE_MEDIA.SINA.
        assertNotEquals(null, shared.getImage());
        assertNull(shared.getWeb());
    }
}
