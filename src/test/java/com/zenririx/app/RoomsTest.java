package com.zenririx.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.util.GlobalVaries;

import org.junit.Test;

public class RoomsTest extends AppTestBase {
    void dump(View v, String ind) {
        if (!v.isShown()) return;
        if (v instanceof TextView) System.out.println(ind + v.getClass().getSimpleName() + " '" + ((TextView) v).getText() + "'");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    void at(double lng, double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLongitude(lng);
        l.setLatitude(lat);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) ma.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    View icon(int n) { return ma.roomState.getChildAt(3 + n); } // 0 search, 1 refresh, 2 layout switch

    @Test
    public void explore3() {
        login();
        tap("房间状态");
        waitForText("203");
        tap(icon(2));
        waitForText("3楼");
        dump(ma.roomState, "M1");
        tap("3楼");
        waitFor("floor 3", () -> find("201") == null && find("301") != null);
        dump(ma.roomState, "F3");
        tap(icon(2));
        waitForText("3楼");
        dump(ma.roomState, "M2");
        tap(icon(2));
        waitForText("散客");
        dump(ma.roomState, "M0");
        tap(icon(0));
        edits(ma.fangJianShuaiXuanPane).get(0).setText("李娜");
        tap(ma.fangJianShuaiXuanPane.findViewById(R.id.image));
        waitFor("search", () -> find("201") == null && find("202") != null);
        dump(ma.roomState, "S");
    }

    @Test
    public void explore2() {
        login();
        tap("房间状态");
        waitForText("203");
        tap("房态列表");
        waitForText("房态:散客");
        dump(ma.roomState, "L");
        System.out.println("MSG " + message());
    }

}
