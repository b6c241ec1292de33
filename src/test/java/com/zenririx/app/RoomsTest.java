/*
 * Robolectric tests of the room board: its tabs, counts, layouts, filters and search, the action
 * panel a room tap opens, room-state changes, housekeeping notes, the available-room table, and
 * the location rule for users without right 0010. Most checks read a pane as one string from
 * texts, which joins every shown TextView's text with "|" in child order, so assertions pin both
 * the words and their order. Fake-server rows are changed in place through service.data.find
 * before a refresh or submit. Locations go to the shadow LocationManager after the main looper has
 * been advanced past the location client's interval.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.util.commonutil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;

public class RoomsTest extends AppTestBase {
    private void openBoard(String user, String pass) {
        login(user, pass);
        tap("房间状态");
        // Waiting for a room tile confirms that the board has loaded.
        waitForText("203");
    }

    /** The title-bar icons of the board: 0 search, 1 refresh, 2 layout switch. */
    private View icon(int n) {
        // The icons follow three other title-bar children, so n from 0 to 2 maps to children 3 to
        // 5.
        return ma.roomState.getChildAt(3 + n);
    }

    /** The shown texts inside a view, in screen order, joined by "|". */
    private String texts(View view) {
        // A hidden view adds nothing, not even its children's texts. A TextView, buttons included,
        // adds its trimmed text and a "|" even when empty, which gives the "||" after 房间状态.
        if (!view.isShown()) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString().trim() + "|";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    /** The device reports this position (past the location client's 1 s update interval). */
    private void at(double longitude, double latitude) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // The fix is stamped with the current elapsed time, so it counts as a fresh one.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) ma.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** Drags the room list past its bottom and lets go. */
    private void pull() {
        ScrollView list = ma.roomState.scrollView;
        list.scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        // Unlike a single drag, the move's handling is run before the release.
        idle();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private void search(String text) {
        tap(icon(0));
        edits(ma.fangJianShuaiXuanPane).get(0).setText(text);
        // The query icon inside the filter pane runs the search.
        tap(ma.fangJianShuaiXuanPane.findViewById(R.id.image));
    }

    private void waitForMessage(String text) {
        waitFor("message " + text, () -> message().equals(text));
    }

    @Test
    public void boardShowsTabsCountsTilesAndListPagesAndRefreshes() {
        openBoard("admin", "888888");
        // 12 occupied rooms of 32 is 37.5%, and the board shows 37%.
        assertTrue(texts(ma.roomState).startsWith("房间状态||房态图|房态列表|可用房|查房服务|共32间  住客12间  出租率37%|散客|8(间)|团队|3(间)"));
        assertNotNull(find("508"));
        assertNotNull(find("已全部显示"));
        // Field 4 of room 203's row is set to 修 in the fake table, and the refresh icon reloads
        // the board.
        service.data.find("rooms", 1, "203")[4] = "修";
        tap(icon(1));
        waitFor("the refreshed board", () -> texts(ma.roomState).contains("203|修|"));
        tap("房态列表");
        waitForText("房态:散客");
        // 405 is not on the list's first page. One pull loads it with more still to come, and the
        // second pull reaches the end.
        assertNull(find("405"));
        pull();
        waitForText("508");
        assertNotNull(find("下拉显示更多"));
        pull();
        assertNotNull(find("已全部显示"));
    }

    @Test
    public void maidWithoutListRightAndFloorLayoutSettingGetsFloorsAndTiles() {
        // Set before login. The maid's board then opens on the floor row without the guest-type
        // counts, and without the list tab.
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "RoomViewShowMode", "2");
        openBoard("maid", "111111");
        assertTrue(texts(ma.roomState).startsWith("房间状态||房态图|可用房|查房服务|全部楼层|2楼|3楼|4楼|5楼|201|散|"));
        assertFalse(texts(ma.roomState).contains("|散客|"));
    }

    @Test
    public void userWithOneRoomTabTapsIt() {
        // Field 5 of the user row holds the comma-separated rights. Here it is a single one, so
        // only one room tab is offered.
        service.data.find("users", 0, "maid")[5] = "0102";
        openBoard("maid", "111111");
        tap("房态图");
        assertNotNull(find("203"));
    }

    @Test
    public void userWithoutRoomTabsIsRefused() {
        // None of these rights opens a room tab, so the board is refused.
        service.data.find("users", 0, "maid")[5] = "0107,0602";
        login("maid", "111111");
        tap("房间状态");
        waitForMessage("没有权限");
    }

    @Test
    public void statusTileAndFloorFilterAndLayoutSwitchCycles() {
        openBoard("admin", "888888");
        tap("空净");
        waitFor("vacant clean rooms", () -> find("201") == null && find("203") != null);
        // The icon cycles through the layouts: floors with the counts, then the layout without
        // counts, then back to the first one, which has no floor row.
        tap(icon(2));
        waitFor("floors", () -> find("3楼") != null && find("203") != null);
        assertTrue(texts(ma.roomState).contains("|散客|"));
        // The floor filter narrows the vacant-clean rooms to floor 3, so 203 goes and 305 stays.
        tap("3楼");
        waitFor("floor 3", () -> find("203") == null && find("305") != null);
        assertNull(find("301"));
        tap(icon(2));
        waitFor("layout 2", () -> find("301") != null);
        assertFalse(texts(ma.roomState).contains("|散客|"));
        assertNull(find("201"));
        tap(icon(2));
        waitFor("layout 0", () -> find("201") != null && texts(ma.roomState).contains("|散客|"));
        assertNull(find("全部楼层"));
    }

    @Test
    public void searchByGuestOrRoomOnEachTab() {
        openBoard("admin", "888888");
        // The search applies to the current tab: a guest name on the tiles, a room number on the
        // list and the check tab.
        search("李娜");
        waitFor("李娜's room", () -> find("201") == null && find("202") != null);
        tap("房态列表");
        waitForText("房态:散客");
        search("305");
        waitFor("room 305", () -> find("201") == null && find("305") != null);
        tap("查房服务");
        waitForText("204   退房查房  [未查]");
        search("302");
        waitFor("the check of 302", () -> find("204   退房查房  [未查]") == null && find("302   换房查房  [未查]") != null);
    }

    @Test
    public void actionPanelButtonsFollowRightsAndRoomState() {
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "RoomCheckInClickMode", "1");
        openBoard("admin", "888888");
        tap("201");
        // Full-width spaces are removed before comparing. Occupied room 201 shows guest buttons
        // that vacant room 203 does not have.
        assertEquals("201房|散客|净|住客姓名:张伟|客人信息|修改房态|客房消费|客房租赁|房管信息|客房消耗品|客房遗留|", texts(ma.roomServicePanel).replace("　", ""));
        // The panel's child 0 closes it.
        tap(ma.roomServicePanel.getChildAt(0));
        tap("203");
        assertEquals("203房|空房|净|靠近电梯|修改房态|房管信息|客房消耗品|客房遗留|", texts(ma.roomServicePanel).replace("　", ""));
    }

    @Test
    public void withoutRight0010OnlyInsideTheHotel() {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, login shows the request to turn it on.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        login("maid", "111111");
        assertEquals("请打开GPS定位", message());
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tap("房间状态");
        waitForText("203");
        // At this position the user is outside: 203 opens no panel, and 202 gives the inside-only
        // message.
        at(121.6, 31.232);
        tap("203");
        assertFalse(ma.roomServicePanel.isShown());
        tap("202");
        assertEquals("请在酒店内部使用此功能", message());
        at(121.476, 31.232);
        tap("203");
        // Inside the hotel this user gets only the state change and the housekeeping note.
        assertTrue(texts(ma.roomServicePanel).contains("修改房态|房管信息|"));
        tap(ma.roomServicePanel.getChildAt(0));
        tap("202");
        waitForText("住客李娜,只能修改清洁状态");
        tap("干净");
        // For an occupied room only 干净 and 脏房 are offered, against the five that admin gets at
        // 786.
        assertTrue(texts(ma.fangTaiXiuGaiPane).endsWith("确定修改|干净|脏房|"));
    }

    @Test
    public void changeToRepairWithReasonDatesAndRemarkShowsOnTheBoard() {
        openBoard("admin", "888888");
        tap("203");
        tap("修改房态");
        waitForText("新的状态：");
        tap("干净");
        assertTrue(texts(ma.fangTaiXiuGaiPane).endsWith("确定修改|干净|脏房|干净已查|维修|非卖|"));
        tap("维修");
        waitForText("空调故障");
        tap("维修原因：");
        tap("电视损坏");
        LocalDate start = LocalDate.now().plusDays(1), end = LocalDate.now().plusDays(3);
        tap(edits(ma.fangTaiXiuGaiPane).get(0));
        ((DatePicker) ma.fangTaiXiuGaiPane.findViewById(R.id.time)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        tap("确定");
        // The end field shows today's date by default, so it is found by that text.
        tap(find(LocalDate.now().toString()));
        ((DatePicker) ma.fangTaiXiuGaiPane.findViewById(R.id.time)).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        tap("确定");
        // The remark field already holds the chosen reason, so append gives "电视损坏,已报工程部".
        edits(ma.fangTaiXiuGaiPane).get(2).append(",已报工程部");
        tap("确定修改");
        waitForMessage("修改成功");
        waitFor("the board", () -> texts(ma.roomState).contains("203|修|"));
        tap("房态列表");
        waitForText("维修原因:电视损坏,已报工程部 | " + start + "至" + end);
    }

    @Test
    public void aRoomUnderRepairOpensWithItsRepairRows() {
        openBoard("admin", "888888");
        tap("208");
        tap("修改房态");
        // A room already under repair opens with its stored reason and dates, and an unchanged
        // submit keeps them.
        waitForText("维修原因：");
        waitForText("空调故障");
        tap("确定修改");
        waitForMessage("修改成功");
        tap("房态列表");
        waitForText("维修原因:空调故障 | " + LocalDate.now().minusDays(1) + "至" + LocalDate.now().plusDays(2));
    }

    @Test
    public void changeRefusedWhenTheRoomChangedMeanwhile() {
        openBoard("admin", "888888");
        tap("305");
        tap("修改房态");
        waitForText("新的状态：");
        tap("干净");
        tap("干净已查");
        // Room 305 changes in the fake table after the pane opened, so the submit is refused and
        // the pane stays open.
        service.data.find("rooms", 1, "305")[4] = "散";
        tap("确定修改");
        waitForMessage("修改失败");
        assertTrue(ma.fangTaiXiuGaiPane.isShown());
    }

    @Test
    public void housekeepingNoteIsSavedAndShownOnReopen() {
        openBoard("admin", "888888");
        tap("203");
        tap("房管信息");
        edits(ma.roomHskpInfo).get(0).setText("换床单");
        tap("提交");
        waitForMessage("修改成功");
        waitFor("the board", () -> !ma.roomHskpInfo.isShown() && find("203") != null);
        tap("203");
        assertTrue(texts(ma.roomServicePanel).contains("换床单|"));
        tap("房管信息");
        assertEquals("换床单", edits(ma.roomHskpInfo).get(0).getText().toString());
    }

    @Test
    public void availableRoomsByTypeForChosenDates() {
        openBoard("admin", "888888");
        tap("可用房");
        waitForText("大床房");
        assertTrue(texts(ma.roomState).contains("|可用数量|" + LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM月dd日")) + "|总房数|剩余数|订占比|"));
        // Each ratio is booked rooms over total: 12 rooms with 5 left gives 7/12 = 58%, and with 8
        // left gives 4/12 = 33%.
        assertTrue(texts(ma.roomState).contains("|大床房|双床房|套房|5|12|5|58%|12|8|33%|"));
        edits(ma.roomState).get(0).setText(LocalDate.now().plusDays(1).toString());
        edits(ma.roomState).get(1).setText(LocalDate.now().plusDays(3).toString());
        // The query icon sits beside the second date field.
        tap(((View) edits(ma.roomState).get(1).getParent()).findViewById(R.id.image));
        // One more column per day. 7 left of 12 gives 5/12, shown as 41%.
        waitFor("three days", () -> texts(ma.roomState).contains("|大床房|双床房|套房|5|12|8|33%|12|7|41%|12|8|33%|"));
    }
}
