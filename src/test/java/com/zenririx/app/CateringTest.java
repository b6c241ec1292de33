/*
 * Covers the catering query screen end to end, from a real login through the base class helpers.
 * It checks the table map with its status and outlet filters, the arrivals, bookings and
 * departures lists, meal-period filtering, paging on a pull, search, bill details and the effect
 * of user rights. Every test calls open first, which logs in and stores the catering view, and the
 * private helpers then act on that view. Table and bill data come from the local HotelService, and
 * one test adds rows to it before login.
 */
package com.zenririx.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;

import com.jaltato.CanYinZhuangTaiView;

import java.time.LocalDate;

import org.junit.Test;

public class CateringTest extends AppTestBase {
    /**
     * Set by open; the helpers below dereference it, so they must not run before open.
     */
    private CanYinZhuangTaiView view;

    /**
     * Logs in as the given user, opens the 餐饮查询 tile and waits for a text that appears only when
     * the first list has loaded.
     */
    private void open(String user, String pass, String first) {
        login(user, pass);
        view = ma.canYinZhuangTaiView;
        tap("餐饮查询");
        waitForText(first);
    }

    private void search(String key) {
        View button = null;
        // The loop keeps the last Button child, which is the search icon; if there is none, button
        // stays null and tap fails its not-null assertion.
        for (int i = 0; i < view.getChildCount(); i++) if (view.getChildAt(i) instanceof Button) button = view.getChildAt(i);
        tap(button);
        // The key goes into the first shown EditText of the filter pane, and tapping the pane's
        // R.id.image starts the search.
        edits(ma.canYinZhuangTaiShuaiXuanPane).get(0).setText(key);
        tap(ma.canYinZhuangTaiShuaiXuanPane.findViewById(R.id.image));
    }

    /**
     * Imitates a drag that is let go at the end of the list: scrolling to 100000 clamps to the
     * bottom, then a move and an up follow, which the paging tests use to load the next page.
     */
    private void pull() {
        ScrollView list = view.scrollView;
        list.scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void tableMapOfTheChosenOutletFilteredByStatus() {
        open("admin", "888888", "大厅1号");
        assertNotNull(find("10人"));
        ((View) find("占用").getParent()).performClick();
        // The status row holding 占用 was clicked just before, so the map must narrow to occupied
        // tables and the 大厅1号 table must disappear.
        view.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0));
        waitForText("牡丹厅");
        assertNull(find("大厅1号"));
        // Tapping the current outlet name opens the outlet choice, and 西餐厅 switches the map to
        // that outlet's tables.
        tap("中餐厅");
        tap("西餐厅");
        waitForText("西餐1号");
        assertNull(find("牡丹厅"));
    }

    @Test
    public void arrivalsBookingsByDateAndDepartures() {
        open("admin", "888888", "大厅1号");
        tap("本日预到");
        waitForText("李总商务宴");
        tap("预订");
        tap(view.shijian_linear.findViewById(R.id.text));
        // DatePicker months start at 0, so month 3 of tomorrow's date is passed as 2.
        LocalDate day = LocalDate.now().plusDays(1);
        ((DatePicker) view.linearLayoutdata.findViewById(R.id.time)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap("确定");
        tap(view.shijian_linear.findViewById(R.id.image));
        waitForText("星光公司年会");
        // The booking list shows the chosen day in ISO form, which is what LocalDate.toString
        // gives.
        assertNotNull(find(day.toString()));
        assertNull(find("李总商务宴"));
        tap("本日离店");
        waitForText("201房客人");
        assertNotNull(find("总消费:114.00"));
    }

    @Test
    public void mealPeriodFiltersTheBillsAndAnEmptyListIsReported() {
        open("admin", "888888", "大厅1号");
        tap("本日离店");
        waitForText("201房客人");
        // 全部 opens the meal-period choice; choosing 午餐, which has no bills here, must replace the
        // list with the 没有数据 message.
        tap("全部");
        tap("午餐");
        waitFor("the message", () -> message().equals("没有数据"));
        assertNull(find("201房客人"));
        tap("午餐");
        tap("早餐");
        waitForText("201房客人");
    }

    @Test
    public void billListLoadsTheNextPageOnAPullAtTheEnd() {
        // Adds 20 evening bills for today to the posbills table before login. The first page then
        // ends at 宴会17, one pull brings 宴会19, and a second pull reaches 已全部显示 while the earlier
        // rows stay listed.
        for (int i = 0; i < 20; i++) service.data.table("posbills").add(new String[]{"Q" + i, "H01", "20001", LocalDate.now() + " 19:00", "晚餐", "宴会" + i, "A06", "6", "", "", "", "R"});
        open("admin", "888888", "大厅1号");
        tap("本日预到");
        waitForText("宴会17");
        assertNull(find("宴会18"));
        pull();
        waitForText("宴会19");
        pull();
        waitForText("已全部显示");
        assertNotNull(find("李总商务宴"));
    }

    @Test
    public void searchOnTheTableMapAndOnTheBillList() {
        open("admin", "888888", "大厅1号");
        search("牡丹");
        waitFor("the found table", () -> find("大厅1号") == null && find("牡丹厅") != null);
        tap("本日预到");
        waitForText("李总商务宴");
        search("王");
        waitFor("the found booking", () -> find("李总商务宴") == null && find("王女士") != null);
    }

    @Test
    public void billOfATableShowsItsHeaderAndItems() {
        open("admin", "888888", "大厅1号");
        tap("牡丹厅");
        waitForText("北京烤鸭");
        assertNotNull(find("中餐厅 牡丹厅"));
        assertNotNull(find("13800138000"));
        assertNotNull(find("少辣"));
    }

    @Test
    public void billOfARowHidesAnEmptyPhoneAndTheListStillSearchesAfterIt() {
        open("admin", "888888", "大厅1号");
        tap("本日离店");
        tap("散客");
        waitForText("中式早餐");
        assertNotNull(find("P0006"));
        assertNull(find("联系电话"));
        // Taps every Button child of the bill view to close it, so the search that follows runs on
        // the departures list again.
        for (int i = 0; i < ma.canYinXinXiView.getChildCount(); i++) if (ma.canYinXinXiView.getChildAt(i) instanceof Button) tap(ma.canYinXinXiView.getChildAt(i));
        search("201");
        waitFor("the found departure", () -> find("散客") == null && find("201房客人") != null);
    }

    @Test
    public void withoutTheMapAndBillRightsTheArrivalsComeFirstAndRowsDoNotOpen() {
        // The cashier lacks the map and bill rights, so the arrivals list is the first screen, the
        // 桌态图 tab is absent and a row tap opens nothing.
        open("cashier", "222222", "李总商务宴");
        assertNull(find("桌态图"));
        tap("李总商务宴");
        assertFalse(ma.canYinXinXiView.isShown());
    }
}
