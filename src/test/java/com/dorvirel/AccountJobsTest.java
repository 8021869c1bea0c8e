/*
 * Robolectric tests that drive the account screens as a user would and check two sides of each
 * outcome: the settings the app stores through SharedPreferencesUtil, and the user records on the
 * HTTP server at BasePresenter.BASE_URL, read through server. Helpers build or follow activities,
 * type into fields, tap views and poll for results, because requests are answered off the main
 * thread. A third-party sign-in gets its identity from the umeng.uid, umeng.name and umeng.iconurl
 * system properties. Those properties are cleared after each test. The codeReply field is filled
 * only once the test object has registered with EventBus.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.dorvirel.activity.AccountBindSettingActivity;
import com.dorvirel.activity.AuthenticationPhoneActivity;
import com.dorvirel.activity.ForgetPasswordActivity;
import com.dorvirel.activity.ForgetPasswordSecondActivity;
import com.dorvirel.activity.JointLoginActivity;
import com.dorvirel.activity.JointLoginBindActivity;
import com.dorvirel.activity.JointLoginRegisterActivity;
import com.dorvirel.activity.LoginActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.activity.RegisterActivity;
import com.dorvirel.activity.SettingActivity;
import com.dorvirel.presenter.BasePresenter;
import com.dorvirel.presenter.net.bean.RegisterCodeInfo;
import com.dorvirel.util.SharedPreferencesUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer.UserView;

/** Accounts: J03-J11 (log in, register, reset password, third-party sign-in and binding, phone check, log out). */
public class AccountJobsTest extends AppTestBase {

    /**
     * Runs after every test. It removes the identity that thirdPartyLogin and
     * bindWeiboToTheLoggedInAccount set, so the next test starts with no third-party identity.
     */
    @After
    public void clearIdentity() {
        System.clearProperty("umeng.uid");
        System.clearProperty("umeng.name");
        System.clearProperty("umeng.iconurl");
    }

    // ---------------------------------------------------------------------------- helpers

    private static boolean bool(String key) {
        // Reads the same "config" preferences the app writes, defaulting to false. A key that was
        // never written, such as bind_weibo for an account with no Weibo binding, reads false.
        return SharedPreferencesUtil.getBoolean(RuntimeEnvironment.getApplication(), key, false);
    }

    /**
     * Checks that the intent names the expected activity before building it. A wrong navigation
     * then fails here with both class names instead of later as a missing view. setup() runs the
     * activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** MainActivity on the Personal tab. */
    private static ActivityController<MainActivity> personalTab() {
        // A fresh MainActivity is set up each time, so each caller gets a header built from
        // whatever "key" holds at that moment.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.tv_tab_personal);
        return main;
    }

    /**
     * Builds the login screen directly with an explicit intent, skipping the Personal tab path
     * that logInFromThePersonalTab tests.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class)).setup().get();
    }

    /** The SMS code the stand-in sends to the phone once the screen's request arrives. */
    private static String smsCode(final String phone) {
        // The server holds a code for this phone only after the screen's send-code request has
        // reached it. That happens asynchronously after the tap, so the lookup is polled first and
        // then read again.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(phone) != null;
            }
        });
        return server.lastSmsCode(phone);
    }

    /** The send-code answer as the app receives it. */
    private RegisterCodeInfo.DatasBean codeReply;

    /**
     * Called only after EventBus.getDefault().register(this). Only
     * registerRefusesWrongPhoneCodeAndPassword registers, so in the other tests this field stays
     * null.
     */
    @Subscribe
    public void onCodeReply(RegisterCodeInfo.DatasBean reply) {
        codeReply = reply;
    }

    /** The location client runs its start and stop on its own thread. */
    private static void waitForStarted(final AMapLocationClient client, final boolean started) {
        // Polls isStarted() until it matches, because starting and stopping take effect on the
        // client's own thread rather than during the call.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return client.isStarted() == started;
            }
        });
    }

    /**
     * Used where the screen closes after a network reply that the test has no toast to wait for.
     */
    private static void waitUntilFinishing(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Taps a third-party icon on the login screen with the given identity (the Umeng stand-in). */
    private static LoginActivity thirdPartyLogin(int icon, String uid, String name) {
        // The properties must be set before the login screen is built and tapped, since the
        // identity has to be in place when the icon is tapped.
        System.setProperty("umeng.uid", uid);
        System.setProperty("umeng.name", name);
        System.setProperty("umeng.iconurl", "http://media.audio.example/cover/" + uid + ".png");
        LoginActivity login = loginScreen();
        tap(login, icon);
        return login;
    }

    /** J06 for an identity never seen: the joint-login screen it opens. */
    private static JointLoginActivity jointLogin(int icon, String uid, String name) {
        LoginActivity login = thirdPartyLogin(icon, uid, name);
        // The joint-login screen opens only after the server has answered that this identity has
        // no account, so the next started activity is awaited rather than read at once.
        return start(JointLoginActivity.class, waitForNextActivity(login));
    }

    /**
     * A depth-first search that returns the first Button, in child order, whose text equals text
     * exactly. It returns null when none matches. It reaches the picker's confirm button, which is
     * found here by its label, not by an id.
     */
    private static View find(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** In the AddressPicker: the province at index, its first city and county, then 确定. */
    private static void pickProvince(int index) {
        // Finds the province list by its tag. performItemClick gets a null view and index as both
        // position and id. The test then asserts that index 1 yields "上海市 上海市 黄浦区".
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) root.findViewWithTag("province")).performItemClick(null, index, index);
        find(root, "确定").performClick();
        // Drains pending main-thread work, so the chosen address has reached the screen's location
        // text before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the code from a register-style screen and types it with the password. */
    private static void sendCodeAndType(Activity screen, String phone, String password) {
        // Blocks in smsCode until the server has issued a code, so the code typed is always the
        // one just sent. A null password leaves the password field untouched.
        type(screen, R.id.et_phone, phone);
        tap(screen, R.id.btn_send_code);
        type(screen, R.id.et_code, smsCode(phone));
        if (password != null) {
            type(screen, R.id.et_password, password);
        }
    }

    // ---------------------------------------------------------------------------- J03 log in

    @Test
    public void logInFromThePersonalTab() {
        ActivityController<MainActivity> main = personalTab();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_login).getVisibility());
        tap(main.get(), R.id.tv_login);
        // The same intent object is passed back later to receiveResult, which matches the result
        // to this launch.
        Intent loginIntent = shadowOf(main.get()).getNextStartedActivity();
        LoginActivity login = start(LoginActivity.class, loginIntent);

        type(login, R.id.et_username, "demo");
        type(login, R.id.et_password, "abc123");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        tap(login, R.id.btn_login);
        waitForToast("登录成功！");
        assertTrue(login.isFinishing());
        assertFalse(sp("key").isEmpty());
        assertEquals("示例用户", sp("nickname"));
        assertEquals("13800000000", sp("phone"));
        assertTrue(bool("is_teacher"));
        assertTrue(bool("bind_wechat"));
        assertFalse(bool("bind_weibo"));

        // back on the Personal tab: the header shows the account
        shadowOf(main.get()).receiveResult(loginIntent, Activity.RESULT_CANCELED, null);
        // Pausing and resuming the tab is what makes MainActivity show the newly stored account.
        // Without it the header would still show the logged-out state.
        main.pause().resume();
        MainActivity m = main.get();
        waitForText(m, R.id.tv_name, "示例用户");
        assertEquals(View.GONE, m.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void loginRefusesBlankNamesBadPasswordsAndWrongOnes() {
        LoginActivity login = loginScreen();
        // A name of spaces only keeps the button disabled, even with a valid password.
        type(login, R.id.et_username, "  ");
        type(login, R.id.et_password, "abc123");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        type(login, R.id.et_username, "demo");
        // "ab!" is refused without a server reply: the toast is read right after the tap instead
        // of through waitForToast.
        type(login, R.id.et_password, "ab!");
        tap(login, R.id.btn_login);
        assertEquals("请输入正确的密码！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "abc999");
        tap(login, R.id.btn_login);
        waitForToast("密码错误！");
        // A refused password leaves "key" unwritten, so sp returns null rather than an empty
        // string.
        assertNull(sp("key"));
        assertFalse(login.isFinishing());
    }

    // ---------------------------------------------------------------------------- J04 register

    @Test
    public void registerWithPhoneCodeAddressAndTeacher() {
        LoginActivity login = loginScreen();
        tap(login, R.id.ll_register);
        RegisterActivity reg = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());

        sendCodeAndType(reg, "13900000011", "pass123");
        // While the countdown runs, the button text ends in 秒. Advancing the main looper by 61
        // seconds runs the countdown out, and the button then offers 重新发送.
        assertTrue(text(reg, R.id.btn_send_code).endsWith("秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", text(reg, R.id.btn_send_code));

        tap(reg, R.id.ll_location);
        pickProvince(1);
        assertEquals("上海市 上海市 黄浦区", text(reg, R.id.tv_location));
        tap(reg, R.id.ll_teacher);
        tap(reg, R.id.btn_register);
        waitForToast("注册成功！");
        assertTrue(reg.isFinishing());
        assertFalse(sp("key").isEmpty());
        assertEquals("13900000011", sp("phone"));

        // Confirms on the server that the phone became the username and that the password, teacher
        // flag and picked address were all stored.
        UserView u = server.userByName("13900000011");
        assertEquals("pass123", u.password);
        assertTrue(u.teacher);
        assertEquals("上海市", u.province);
        assertEquals("黄浦区", u.area);
    }

    @Test
    public void registerRefusesWrongPhoneCodeAndPassword() {
        // Built without an intent, since this test never navigates here from the login screen.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, "1380000");
        tap(reg, R.id.btn_send_code);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

        // a phone already registered: the stand-in's refusal is shown
        type(reg, R.id.et_phone, "13800000001");
        tap(reg, R.id.btn_send_code);
        // 13800000001 already belongs to the seeded student account, as
        // resetPasswordWithSmsCodeLogsIn shows, so sending a code to it is refused.
        waitForToast("该手机号已注册！");

        // Registering here, before the next send, lets onCodeReply capture the send-code reply for
        // 13900000012.
        EventBus.getDefault().register(this);
        // "ab" is shorter than six characters, so the register tap is refused locally and the
        // toast is read at once.
        sendCodeAndType(reg, "13900000012", "ab");
        tap(reg, R.id.btn_register);
        assertEquals("请输入正确的密码！", ShadowToast.getTextOfLatestToast());

        // the code reaches the phone only, and the stand-in refuses a wrong one
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codeReply != null;
            }
        });
        // The reply reaches the app without the code itself: a null getCode() shows the code is
        // sent only to the phone.
        assertNull(codeReply.getCode());
        type(reg, R.id.et_code, "x");
        type(reg, R.id.et_password, "pass123");
        tap(reg, R.id.btn_register);
        waitForToast("验证码错误！");
        assertFalse(reg.isFinishing());
        // After the wrong code, no account exists for the phone and no session is stored.
        assertNull(server.userByName("13900000012"));
        assertNull(sp("key"));
    }

    // ---------------------------------------------------------------------------- J05 reset password

    @Test
    public void resetPasswordWithSmsCodeLogsIn() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity first = start(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        type(first, R.id.et_phone, "13800000001");
        tap(first, R.id.btn_next);
        ForgetPasswordSecondActivity second = start(ForgetPasswordSecondActivity.class, waitForNextActivity(first));
        // The second step shows the username that owns phone 13800000001, here student.
        assertEquals("账号：student", text(second, R.id.tv_account));

        // the code is sent as the screen opens
        type(second, R.id.et_code, "x");
        type(second, R.id.et_password, "newpass1");
        tap(second, R.id.btn_login);
        waitForToast("验证码错误！");
        assertFalse(second.isFinishing());
        type(second, R.id.et_code, smsCode("13800000001"));
        tap(second, R.id.btn_login);
        waitUntilFinishing(second);
        // A successful reset closes the whole chain, the first step and the login screen included,
        // and logs the account in.
        assertTrue(first.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("newpass1", server.userByName("student").password);
        assertEquals("小明", sp("nickname"));
        assertFalse(sp("key").isEmpty());

        // and the new password logs in
        SharedPreferencesUtil.remove(RuntimeEnvironment.getApplication(), "key");
        // With "key" removed, the app is logged out again, so this login proves the new password
        // works on the server.
        LoginActivity again = loginScreen();
        type(again, R.id.et_username, "student");
        type(again, R.id.et_password, "newpass1");
        tap(again, R.id.btn_login);
        waitForToast("登录成功！");
        assertNotNull(sp("key"));
    }

    // ---------------------------------------------------------------------------- J06-J08 third party

    @Test
    public void thirdPartySignInOpensJointLoginOrLogsStraightIn() {
        JointLoginActivity joint = jointLogin(R.id.iv_login_qq, "qq-j06", "小红");
        assertEquals("亲爱的QQ用户：小红", text(joint, R.id.tv_type_username));
        // platform and third_uid are stored as soon as the identity is seen, yet no session exists
        // until it is bound or registered.
        assertEquals("qq", sp("platform"));
        assertEquals("qq-j06", sp("third_uid"));
        assertNull(sp("key"));

        // the seeded demo account has this WeChat identity bound
        LoginActivity login = thirdPartyLogin(R.id.iv_login_weixin, "wx-demo-001", "demo");
        waitForToast("登录成功！");
        assertTrue(login.isFinishing());
        // No activity was started: a bound identity skips the joint-login screen entirely.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("示例用户", sp("nickname"));
        assertFalse(sp("key").isEmpty());
    }

    @Test
    public void jointLoginShowsAShortNameWithoutAPlatform() {
        // With no platform stored, the greeting uses the generic form, and a one-letter name is
        // shown unchanged.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "third_name", "A");
        JointLoginActivity joint = Robolectric.buildActivity(JointLoginActivity.class).setup().get();
        assertEquals("亲爱的用户：A", text(joint, R.id.tv_type_username));
    }

    @Test
    public void bindThirdPartyIdentityToAnExistingAccount() {
        JointLoginActivity joint = jointLogin(R.id.iv_login_qq, "qq-j07", "小刚");
        tap(joint, R.id.tv_bind);
        JointLoginBindActivity bind = start(JointLoginBindActivity.class, shadowOf(joint).getNextStartedActivity());
        type(bind, R.id.et_username, "demo");
        type(bind, R.id.et_password, "abc123");
        tap(bind, R.id.btn_login);
        waitForToast("登录成功！");
        assertTrue(bind.isFinishing());
        assertTrue(joint.isFinishing());
        assertTrue(bool("bind_qq"));
        // The binding is stored on the server under the platform name qq for the demo account.
        assertEquals("qq-j07", server.userByName("demo").bindings.get("qq"));

        // afterwards the same identity logs straight in
        SharedPreferencesUtil.remove(RuntimeEnvironment.getApplication(), "key");
        // The identity is now bound, so the same sign-in logs straight in as demo, as the stored
        // username shows.
        LoginActivity login = thirdPartyLogin(R.id.iv_login_qq, "qq-j07", "小刚");
        waitForToast("登录成功！");
        assertTrue(login.isFinishing());
        assertEquals("demo", sp("username"));
    }

    @Test
    public void registerANewAccountForAThirdPartyIdentity() {
        JointLoginActivity joint = jointLogin(R.id.iv_login_weibo, "wb-j08", "微博小李");
        assertEquals("亲爱的新浪用户：微博小李", text(joint, R.id.tv_type_username));
        tap(joint, R.id.btn_register);
        JointLoginRegisterActivity reg = start(JointLoginRegisterActivity.class,
                shadowOf(joint).getNextStartedActivity());
        sendCodeAndType(reg, "13900000022", "pass222");
        // A wrong code replaces the real one to check the refusal. The real code is then read
        // without waiting, since it was already sent.
        type(reg, R.id.et_code, "x");
        tap(reg, R.id.btn_register);
        waitForToast("验证码错误！");
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_code, server.lastSmsCode("13900000022"));
        tap(reg, R.id.btn_register);
        waitForToast("注册成功！");
        assertTrue(reg.isFinishing());
        assertTrue(joint.isFinishing());
        assertTrue(bool("bind_weibo"));
        UserView u = server.userByName("13900000022");
        assertEquals("wb-j08", u.bindings.get("sina"));
        assertEquals("微博小李", u.nickname);
        // No address was picked, yet the account has 西城区: the same default area that the
        // phone-check screen shows before any pick.
        assertEquals("西城区", u.area);

        SharedPreferencesUtil.remove(RuntimeEnvironment.getApplication(), "key");
        thirdPartyLogin(R.id.iv_login_weibo, "wb-j08", "微博小李");
        waitForToast("登录成功！");
        assertEquals("13900000022", sp("phone"));
    }

    @Test
    public void jointRegisterReleasesItsLocationClients() {
        // Location permissions are granted first so that the screen's location client is started
        // on setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        ActivityController<JointLoginRegisterActivity> reg =
                Robolectric.buildActivity(JointLoginRegisterActivity.class).setup();
        // mLocationClient is read directly, so the test can hold each client the screen creates.
        AMapLocationClient first = reg.get().mLocationClient;
        waitForStarted(first, true);
        // back from the permission settings, a new client takes the first one's place
        reg.get().onActivityResult(16061, Activity.RESULT_CANCELED, null);
        AMapLocationClient second = reg.get().mLocationClient;
        waitForStarted(second, true);
        waitForStarted(first, false);
        reg.pause().stop().destroy();
        waitForStarted(second, false);
    }

    // ---------------------------------------------------------------------------- J09 phone check

    /** An account without a phone, as b_register makes for a non-phone username. */
    private static void accountWithoutPhone(String username) throws Exception {
        // Posts the form straight to the b_register action, bypassing the app, to create an
        // account whose username is not a phone number. The assertion checks that its phone is
        // stored as "".
        HttpURLConnection c = (HttpURLConnection) new URL(BasePresenter.BASE_URL
                + "appapi/index.php?act=login&op=b_register").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(("type=qq&id=qq-" + username + "&nickname=" + username + "&img=&username=" + username
                + "&password=abc123").getBytes("UTF-8"));
        out.close();
        // getResponseCode blocks until the server has answered, so the account exists before the
        // check below.
        c.getResponseCode();
        assertEquals("", server.userByName(username).phone);
    }

    @Test
    public void loginWithoutPhoneAsksToVerifyOne() throws Exception {
        accountWithoutPhone("nophone");
        LoginActivity login = loginScreen();
        type(login, R.id.et_username, "nophone");
        type(login, R.id.et_password, "abc123");
        tap(login, R.id.btn_login);
        AuthenticationPhoneActivity check = start(AuthenticationPhoneActivity.class, waitForNextActivity(login));
        // The phone check opens while the login screen stays open, even though a session key is
        // already stored.
        assertFalse(login.isFinishing());
        assertFalse(sp("key").isEmpty());
        assertEquals("北京市 北京市 西城区", text(check, R.id.tv_location));

        // a phone bound to another account is refused by the stand-in
        type(check, R.id.et_phone, "13800000000");
        tap(check, R.id.btn_send_code);
        waitForToast("该手机号已被其他账号绑定！");

        // null password: this screen's send-and-type step takes only a phone and a code.
        sendCodeAndType(check, "13900000033", null);
        assertTrue(text(check, R.id.btn_send_code).endsWith("秒"));
        type(check, R.id.et_code, "x");
        tap(check, R.id.btn_submit);
        waitForToast("验证码错误！");

        type(check, R.id.et_code, server.lastSmsCode("13900000033"));
        tap(check, R.id.ll_location);
        pickProvince(1);
        tap(check, R.id.ll_teacher);
        tap(check, R.id.btn_submit);
        waitForToast("验证成功！");
        assertTrue(check.isFinishing());
        // Only a successful check closes both the check screen and the login screen behind it.
        assertTrue(login.isFinishing());
        assertEquals("13900000033", sp("phone"));
        UserView u = server.userByName("nophone");
        assertEquals("13900000033", u.phone);
        assertTrue(u.teacher);
        assertEquals("上海市", u.province);
        assertEquals("黄浦区", u.area);
    }

    // ---------------------------------------------------------------------------- J10 binding

    @Test
    public void bindWeiboToTheLoggedInAccount() {
        // Stores a server session for student as "key", so the app starts logged in without going
        // through the login screen.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "key", server.newSession("student"));
        MainActivity main = personalTab().get();
        tap(main, R.id.rl_binding);
        AccountBindSettingActivity bind = start(AccountBindSettingActivity.class,
                shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_weibo_bind_no).getVisibility());

        // Only the uid is set. clearIdentity removes it after the test.
        System.setProperty("umeng.uid", "wb-j10");
        tap(bind, R.id.rl_weibo);
        waitForToast("绑定成功！");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.tv_weibo_bind).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.ll_weibo_bind_no).getVisibility());
        assertTrue(bool("bind_weibo"));
        // The Weibo identity is stored on the server under "sina", matching
        // registerANewAccountForAThirdPartyIdentity.
        assertEquals("wb-j10", server.userByName("student").bindings.get("sina"));
    }

    // ---------------------------------------------------------------------------- J11 log out

    @Test
    public void logOutAfterConfirming() {
        // Starts logged in as demo so the Personal tab offers settings and logout.
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "key", server.newSession("demo"));
        ActivityController<MainActivity> main = personalTab();
        tap(main.get(), R.id.iv_titlebar_left);
        SettingActivity setting = start(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity());

        tap(setting, R.id.btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Cancelling the confirmation dialog keeps the session: "key" is still stored.
        dialog.findViewById(R.id.tv_logout_cancel).performClick();
        assertNotNull(sp("key"));

        tap(setting, R.id.btn_logout);
        // Confirming removes "key" and closes the settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        assertNull(sp("key"));
        assertTrue(setting.isFinishing());

        // Resuming the tab reloads the header, which falls back to the login link once "key" is
        // gone.
        main.pause().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_name).getVisibility());
    }
}
