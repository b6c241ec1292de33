package com.zenririx.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.function.BooleanSupplier;

import standin.HotelService;

/** Starts the web-service stand-in and MainActivity against it, and drives the screen as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected HotelService service;
    protected ActivityController<MainActivity> controller;
    protected MainActivity ma;

    @Before
    public void startService() throws Exception {
        service = HotelService.start(0, "stubs/hotel-data.txt");
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "GroupCoAddress", service.getBaseUrl());
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "IpAddr", service.getBaseUrl());
    }

    @After
    public void stopService() {
        service.stop();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ma = controller.get();
        idle();
        return ma;
    }

    /** Runs the main looper for a while, so that animations end and replies from other threads arrive. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                idle();
                return;
            }
            SystemClock.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The shown view whose text is exactly this, or null. */
    protected TextView find(String text) {
        return find(ma.getWindow().getDecorView(), text);
    }

    private TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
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

    /** Taps a view: a touch down and up, which reach its touch listener and then its click listener. */
    protected void tap(View view) {
        assertNotNull(view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    protected void tap(String text) {
        waitForText(text);
        tap(find(text));
    }

    /** The message ErrorView shows now. */
    protected String message() {
        return String.valueOf(((TextView) ma.errorView.findViewById(R.id.text)).getText());
    }
}
