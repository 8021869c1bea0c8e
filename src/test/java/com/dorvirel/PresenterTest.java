package com.dorvirel;

import static org.junit.Assert.assertEquals;

import com.dorvirel.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import standin.server.StandInServer;

/** A presenter's posted event when its request fails (the screens' tests cover the answers). */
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

    @Test
    public void loginPostsRequestFailureWhenTheServerIsDown() {
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        server.stop();
        try {
            // LoginActivity's call: (username, password, "android")
            new LoginPresenter().getData("demo", "abc123", "android");
            assertEquals("请求服务器失败", catcher.next());
        } finally {
            server = StandInServer.start(0);
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }
}
