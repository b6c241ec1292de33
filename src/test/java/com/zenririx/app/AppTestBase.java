package com.zenririx.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.util.commonutil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.HotelService;

/** Starts the web-service stand-in and MainActivity against it, and drives the screen as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new service is started for every test, so tests may change its data before launching.
     */
    protected HotelService service;
    protected ActivityController<MainActivity> controller;
    protected MainActivity ma;

    @Before
    public void startService() throws Exception {
        service = HotelService.start(0, "stubs/hotel-data.txt");
        // Both addresses must point at this service before launch(), so every group and hotel
        // request reaches it.
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "GroupCoAddress", service.getBaseUrl());
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "IpAddr", service.getBaseUrl());
    }

    @After
    public void stopService() {
        // LoginTest stops the service early to cause a network error, so this call must also work
        // on an already stopped service.
        service.stop();
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so the first
        // layout exists before queued work runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ma = controller.get();
        idle();
        return ma;
    }

    /** Runs the main looper for a while, so that animations end and replies from other threads arrive. */
    protected void idle() {
        // Each call runs 400 ms of looper time; waitFor repeats it, so a later reply just arrives
        // on a later round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    protected void waitFor(String what, BooleanSupplier condition) {
        // A real 15-second deadline, because replies come from threads talking to the service and
        // not from the paused looper.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                // One more round lets views settle after the condition first holds, so the caller
                // sees the finished screen.
                idle();
                return;
            }
            // A short real sleep gives background threads time before the next looper round.
            SystemClock.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The shown view whose text is exactly this, or null. */
    protected TextView find(String text) {
        return find(ma.getWindow().getDecorView(), text);
    }

    protected TextView find(View view, String text) {
        // A hidden view and everything under it are skipped, so text on a hidden pane never counts
        // as found.
        if (!view.isShown()) {
            return null;
        }
        // Only the ends are trimmed, so inner spaces in the expected text must match exactly.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from the last to the first, so when two shown views share a
            // text, the one added later wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void waitForText(String text) {
        waitFor("\"" + text + "\"", () -> find(text) != null);
    }

    /** Taps a view as a finger would: the touch goes to the view, or up to the first parent that takes it. */
    protected void tap(View view) {
        assertNotNull(view);
        long now = SystemClock.uptimeMillis();
        View target = view;
        // The down event goes to the view, then up the parents until one takes it; the up event
        // then goes to that same view, as with a finger.
        while (!target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0))
                && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected void tap(String text) {
        waitForText(text);
        tap(find(text));
    }

    /** Every EditText shown inside a view, in screen order. */
    protected List<EditText> edits(View view) {
        List<EditText> found = new ArrayList<>();
        // A field under a hidden parent does not count as shown, so only visible fields are
        // listed, depth first in child order; callers rely on that order for their indexes.
        if (view.isShown() && view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(edits(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** From the privacy terms through the group login to the hotel login. */
    protected void loginGroup(String id, String pass) {
        tap("同意");
        // The first field of the group pane takes the group code and the second its password.
        edits(ma.jiTuanLogonPane).get(0).setText(id);
        edits(ma.jiTuanLogonPane).get(1).setText(pass);
        tap("集团设置");
    }

    /** The hotel login: the hotel chosen from the picker, then 用户登录. */
    protected void loginHotel(String user, String pass, String hotelName) {
        // The user field is checked as well, since setText on a null field would throw.
        waitFor("the hotel login", () -> ma.loginView.isShown() && ma.loginView.username_text != null);
        ma.loginView.username_text.setText(user);
        ma.loginView.userpass_text.setText(pass);
        ma.loginView.userjiudian_text.performClick();
        tap(hotelName);
        tap("用户登录");
    }

    /** Launches the app and logs in through the real login as admin at hotel H01; the menu is shown. */
    protected void login() {
        login("admin", "888888");
    }

    protected void login(String user, String pass) {
        launch();
        loginGroup("G001", "123456");
        loginHotel(user, pass, "演示酒店人民广场店");
        waitFor("the menu", () -> ma.gongNengView.isShown());
    }

    /** The message ErrorView shows now. */
    protected String message() {
        // String.valueOf gives "null" for a null text instead of throwing, so waits that compare
        // message() keep polling.
        return String.valueOf(((TextView) ma.errorView.findViewById(R.id.text)).getText());
    }
}
