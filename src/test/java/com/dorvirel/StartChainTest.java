/*
 * Checks the launch chain screen by screen. Each activity is built from the intent the previous
 * one started, and the main looper's clock is advanced to drive timers. The first-launch flag in
 * shared preferences decides whether the advertisement leads to the guide or straight to
 * MainActivity: one test sets it to false beforehand, and another checks that the guide wrote it
 * as false. Tests that stop the server start a new one on a free port in finally and point
 * http.proxyPort at it, so later tests still reach a server.
 */
package com.dorvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.dorvirel.activity.AdvertisementActivity;
import com.dorvirel.activity.GuideActivity;
import com.dorvirel.activity.MainActivity;
import com.dorvirel.activity.SplashActivity;
import com.dorvirel.fragment.HomeTabFragment;
import com.dorvirel.util.SharedPreferencesUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher chain: splash, advertisement, guide on a first launch, then the tabs. */
public class StartChainTest extends AppTestBase {

    /**
     * Shared opening for three tests: it advances the splash three seconds, requires that it
     * started the advertisement and is finishing, and then builds the advertisement from that very
     * intent.
     */
    private AdvertisementActivity advertisementFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(AdvertisementActivity.class, next).setup().get();
    }

    @Test
    public void firstLaunchGoesThroughAdvertisementAndGuideToHome() {
        final AdvertisementActivity ad = advertisementFromSplash();
        // the stand-in's advertisement lasts 3 s: the countdown shows "<n>s"
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A text ending in "s", such as "3s", shows that the countdown has started.
                return text(ad, R.id.tv_second).endsWith("s");
            }
        });
        // Tapping skip during the countdown leaves at once, and no flag was written yet, so the
        // guide comes next.
        tap(ad, R.id.ll_second);
        Intent guideIntent = shadowOf(ad).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        tap(guide, R.id.iv_enter);
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        // The default passed is true, so this passes only if the guide actually stored false.
        assertFalse(SharedPreferencesUtil.getBoolean(RuntimeEnvironment.getApplication(), "is_first_enter", true));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Runs the queued main-thread work so the first fragment is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof HomeTabFragment);
        // MainActivity keeps a static reference to the instance that was created last.
        assertEquals(main, MainActivity.instance);
    }

    @Test
    public void laterLaunchSkipsTheGuide() {
        // Written before the splash is built, so the advertisement's end sees a later launch.
        SharedPreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), "is_first_enter", false);
        final AdvertisementActivity ad = advertisementFromSplash();
        // without a tap the countdown ends by itself and opens the tabs
        Intent next = waitForNextActivityAfter(ad, Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void advertisementClosedDuringItsCountdownOpensNothingLater() {
        // Built without a splash intent, because only the countdown matters here.
        ActivityController<AdvertisementActivity> ad = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        waitFor(() -> text(ad.get(), R.id.tv_second).endsWith("s"));
        // e.g. turned: the old screen goes while its countdown runs
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null means the five seconds of clock that passed after destroy started no screen.
        assertNull(shadowOf(ad.get()).getNextStartedActivity());
    }

    @Test
    public void advertisementFallsBackToThreeSecondsWhenTheServerIsDown() {
        // With the server stopped, the advertisement request fails.
        server.stop();
        try {
            AdvertisementActivity ad = advertisementFromSplash();
            // the failure still starts the default 3 s countdown, which then leaves the screen
            Intent next = waitForNextActivityAfter(ad, Duration.ofSeconds(5));
            // This test writes no first-launch flag, so the countdown's end leads to the guide.
            assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Port 0 lets the server pick a free port, and the proxy property is updated to match
            // it.
            server = standin.server.StandInServer.start(0);
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /**
     * Waits for the countdown text, then runs the given clock, and returns the screen the
     * advertisement started, or null if it started none.
     */
    private Intent waitForNextActivityAfter(final AdvertisementActivity ad, final Duration clock) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(ad, R.id.tv_second).endsWith("s");
            }
        });
        // Five seconds passed by the callers is more than the three-second countdown, so its end
        // has run by the time the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(clock);
        return shadowOf(ad).getNextStartedActivity();
    }
}
