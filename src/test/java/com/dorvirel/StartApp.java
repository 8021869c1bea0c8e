/*
 * Runs the whole app in Robolectric from its launcher intent and prints the visible text of each
 * screen it reaches, then saves a PNG of the last screen. start() builds each activity from the
 * intent the one before it started. Along the way it taps skip, taps enter when the guide is
 * shown, and then taps each of three tabs. open, next and settle share one way of moving time: the
 * main looper's clock goes forward in 50 ms steps, with a short real sleep after each step so that
 * network answers on other threads can arrive. print uses collect to walk the view tree for text.
 */
package com.dorvirel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher against the stand-in server (not a test):
 * mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + ", stand-in server on port " + server.port());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher, "");
        // Gives the splash screen three seconds of looper time before its next started screen is
        // read.
        settle(3000);
        Activity ad = open(next(splash), "");
        tap(ad, R.id.ll_second);
        System.out.println("  (tapped skip)");
        Activity screen = open(next(ad), "");
        // Only the guide has iv_enter, so on a later launch the screen opened after skip is
        // already the tabs and the loop below runs on it.
        if (screen.findViewById(R.id.iv_enter) != null) {
            tap(screen, R.id.iv_enter);
            System.out.println("  (tapped enter)");
            screen = open(next(screen), "Home");
        }
        // The tab ids and the printed names are paired by index, and both arrays have three
        // entries to match the loop bound.
        int[] tabs = {R.id.tv_tab_book_city, R.id.tv_tab_study, R.id.tv_tab_personal};
        String[] names = {"Book City", "Study", "Personal"};
        for (int i = 0; i < 3; i++) {
            tap(screen, tabs[i]);
            settle(2500);
            print(screen, names[i]);
        }
        picture(screen);
    }

    private static Activity open(Intent intent, String tab) throws Exception {
        // The intent must carry an explicit component, because its class name is the only way the
        // activity type is found here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(2500);
        print(activity, tab);
        return activity;
    }

    private static Intent next(Activity activity) {
        // Polls up to 500 times, and each settle(20) runs one 50 ms looper step plus a 20 ms
        // sleep, so a screen gets about 25 s of looper time (at least 10 s of real time) to start
        // the next one.
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(20);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " started no screen");
    }

    /** Runs the main looper and its clock while the network answers. */
    private static void settle(long millis) {
        // Each pass advances the clock 50 ms and sleeps 20 ms in real time. For example,
        // settle(2500) makes 50 passes: 2.5 s of looper time and about 1 s of real sleep. Any
        // value from 1 to 50 still makes one pass.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared, so the loop goes on but the
                // interrupt is not lost.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void print(Activity activity, String tab) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        // The tab name is added in brackets only when it is non-empty; screens opened by intent
        // pass "".
        System.out.println("== " + activity.getClass().getSimpleName() + (tab.isEmpty() ? "" : " [" + tab + "]"));
        System.out.println("   " + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds no
        // text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // Newlines become spaces so that each screen's texts print on one line, and blank
            // texts are dropped.
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        // The instanceof check is part of the loop condition, so a plain view runs zero
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void picture(Activity activity) {
        // The build.dir system property chooses the folder, with target as the default.
        File file = new File(System.getProperty("build.dir", "target"), "start-app.png");
        try {
            View decor = activity.getWindow().getDecorView();
            // A decor that has a zero width or height makes createBitmap throw. The catch below
            // then prints the reason instead of failing the run.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture of the last screen: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no picture made (" + e + ")");
        }
    }
}
