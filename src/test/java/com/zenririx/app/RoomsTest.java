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

    void pull() {
        android.widget.ScrollView sv = ma.roomState.scrollView;
        sv.scrollTo(0, 100000);
        System.out.println("scrollY " + sv.getScrollY() + " h=" + sv.getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        sv.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, 1, 1, 0));
        idle();
        sv.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void explore6() {
        com.util.commonutil.setPropertiesValue(org.robolectric.RuntimeEnvironment.getApplication(), "RoomCheckInClickMode", "1");
        login();
        tap("房间状态");
        waitForText("203");
        tap("201");
        dump(ma.roomServicePanel, "P");
        ma.roomServicePanel.hide();
        tap("查房服务");
        idle(); idle(); idle();
        dump(ma.roomState, "C");
        tap(icon(0));
        edits(ma.fangJianShuaiXuanPane).get(0).setText("204");
        tap(ma.fangJianShuaiXuanPane.findViewById(R.id.image));
        idle(); idle(); idle();
        dump(ma.roomState, "D");
    }

    @Test
    public void explore5() {
        login();
        tap("房间状态");
        waitForText("203");
        tap("房态列表");
        waitForText("房态:散客");
        pull();
        waitForText("508");
        dump(ma.roomState, "A");
        pull();
        dump(ma.roomState, "C");
    }

    @Test
    public void explore4() {
        login();
        tap("房间状态");
        waitForText("203");
        tap("203");
        tap("修改房态");
        waitForText("新的状态：");
        dump(ma.fangTaiXiuGaiPane, "X");
        tap("干净");
        tap("维修");
        waitForText("空调故障");
        dump(ma.fangTaiXiuGaiPane, "R");
        tap("维修原因：");
        tap("电视损坏");
        dump(ma.fangTaiXiuGaiPane, "T");
        tap("确定修改");
        waitFor("ok", () -> message().equals("修改成功"));
        waitForText("203");
        dump(ma.roomState, "B");
        tap("203");
        dump(ma.roomServicePanel, "P");
        tap("房管信息");
        edits(ma.roomHskpInfo).get(0).setText("换床单");
        ma.errorView.StartAnimPro("");
        tap("提交");
        waitFor("ok", () -> message().equals("修改成功"));
        waitForText("203");
        tap("203");
        dump(ma.roomServicePanel, "Q");
        tap("可用房");
        waitForText("大床房");
        dump(ma.roomState, "K");
    }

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
