package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorvirel.activity.AudioDetailActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.fragment.StudyTabFragment;
import com.dorvirel.presenter.LoginPresenter;
import com.dorvirel.presenter.RegisterCodePresenter;
import com.dorvirel.presenter.RegisterPresenter;
import com.dorvirel.presenter.net.bean.BookInfo;
import com.dorvirel.presenter.net.bean.LoginInfo;
import com.dorvirel.presenter.net.bean.RegisterCodeInfo;
import com.dorvirel.presenter.net.bean.RegisterInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.StandInServer;

/** The presenters' posted events against the stand-in back end, and the tab's own book lookup. */
public class PresenterTest extends AppTestBase {

    /** Subscribes like a screen does and keeps whatever the presenters post. */
    public static class Catcher {
        final List<Object> events = new ArrayList<Object>();

        @Subscribe
        public synchronized void on(Object event) {
            events.add(event);
        }

        /** Waits for the next event and returns it. */
        Object next() {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    synchronized (Catcher.this) {
                        return !events.isEmpty();
                    }
                }
            });
            synchronized (this) {
                return events.remove(0);
            }
        }
    }

    private Catcher subscribe() {
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        return catcher;
    }

    @Test
    public void loginPostsTheAccountOrTheServersErrorOrRequestFailure() {
        Catcher catcher = subscribe();
        // LoginActivity's call: (username, password, "android")
        new LoginPresenter().getData("demo", "abc123", "android");
        LoginInfo.DatasBean account = (LoginInfo.DatasBean) catcher.next();
        assertEquals("demo", account.getUsername());
        assertEquals("示例用户", account.getNickname());
        assertEquals("13800000000", account.getPhone());
        assertTrue(account.isTeacher() && account.isWechat() && !account.isQq());
        assertFalse(account.getKey().isEmpty());

        new LoginPresenter().getData("13800000001", "wrong1", "android");
        assertEquals("密码错误！", catcher.next());
        new LoginPresenter().getData("nobody", "abc123", "android");
        assertEquals("账号不存在！", catcher.next());

        server.stop();
        try {
            new LoginPresenter().getData("demo", "abc123", "android");
            assertEquals("请求服务器失败", catcher.next());
        } finally {
            server = StandInServer.start(0);
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    @Test
    public void registerCodeThenRegisterPostsTheNewAccountAndRefusesBadCodesAndTakenPhones() {
        Catcher catcher = subscribe();
        String phone = "13912345678";
        // RegisterActivity's calls: getData(phone, "register"), then getData(phone, code, password, address, teacher)
        new RegisterCodePresenter().getData("13800000000", "register");
        assertEquals("该手机号已注册！", catcher.next());

        new RegisterCodePresenter().getData(phone, "register");
        String code = ((RegisterCodeInfo.DatasBean) catcher.next()).getCode();
        assertEquals(server.lastSmsCode(phone), code);

        String wrong = code.equals("000000") ? "111111" : "000000";
        new RegisterPresenter().getData(phone, wrong, "abc123", "北京市,北京市,西城区", 1);
        assertEquals("验证码错误！", catcher.next());
        assertEquals(null, server.userByName(phone));

        new RegisterPresenter().getData(phone, code, "abc123", "北京市,北京市,西城区", 1);
        RegisterInfo.DatasBean account = (RegisterInfo.DatasBean) catcher.next();
        assertEquals(phone, account.getPhone());
        assertFalse(account.getKey().isEmpty());
        StandInServer.UserView stored = server.userByName(phone);
        assertEquals(account.getUsername(), stored.username);
        assertEquals("abc123", stored.password);
        assertTrue(stored.teacher);
        assertEquals("西城区", stored.area);

        new RegisterPresenter().getData(phone, code, "abc123", "北京市,北京市,西城区", 0);
        assertEquals("该手机号已注册！", catcher.next());
    }

    /** StudyTabFragment builds the book request itself (own Retrofit, AES skey): go through the tab. */
    @Test
    public void studyTabLooksUpABookByCodeWithItsAttachmentsAndRefusesAnUnknownCode() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tv_tab_study);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof StudyTabFragment);

        type(main, R.id.et_studycode, "A1B2C3");
        tap(main, R.id.study_tv_commit);
        Intent detail = waitForNextActivity(main);
        assertEquals(AudioDetailActivity.class.getName(), detail.getComponent().getClassName());
        BookInfo.DataBean book = (BookInfo.DataBean) detail.getSerializableExtra("bookdata");
        assertEquals(1001, book.getId());
        assertEquals("A1B2C3", book.getCode());
        assertEquals("3", book.getGrade());
        assertFalse(book.getBookAttachements().isEmpty());
        for (BookInfo.DataBean.BookAttachementsBean att : book.getBookAttachements()) {
            assertNotNull(att.getSourceFilePath());
        }
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.study_tv_commit).equals("提取");
            }
        });

        type(main, R.id.et_studycode, "QQQQQQ");
        tap(main, R.id.study_tv_commit);
        waitForToast("提取码错误，请重新填写");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
