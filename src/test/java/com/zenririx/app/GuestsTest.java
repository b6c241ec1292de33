/*
 * Tests the guest query screen. It covers the guest list tabs, bookings in a date range with
 * paging, rights-based tabs, group lists and details, searching, guest details with call and dial
 * intents, and guest bills with totals, filtering and paging. Private helpers find views by class
 * and text, run a pane's search filter, pull a list to its end and locate the icon that follows a
 * value in its row. Most tests start from open, which logs in as admin and waits for the first
 * guest list.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;

public class GuestsTest extends AppTestBase {
    private void open() {
        login();
        tap("客人查询");
        waitForText("姓名:张伟");
    }

    /** The first view of a class (with this text, unless null) inside a view. */
    private <T extends View> T in(View view, Class<T> type, String text) {
        // When text is given, the view is read as a TextView, so text may be non-null only with a
        // TextView type. The search is depth-first in child order and, unlike find, also counts
        // hidden views.
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().trim().equals(text))) {
            return type.cast(view);
        }
        // The loop condition also holds the ViewGroup check, so a leaf view ends the search
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = in(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Searches a pane's list for text through the filter its search icon (its last button) opens. */
    private void search(ViewGroup pane, View filter, String text) {
        // The search icon is the pane's last Button child; with none, icon stays null and tap
        // fails its assertion.
        View icon = null;
        for (int i = 0; i < pane.getChildCount(); i++) {
            if (pane.getChildAt(i) instanceof Button) {
                icon = pane.getChildAt(i);
            }
        }
        tap(icon);
        // The text goes into the first shown EditText of the filter pane, and its R.id.image runs
        // the search.
        edits(filter).get(0).setText(text);
        tap(filter.findViewById(R.id.image));
    }

    /** Drags a pane's list to its end and lets go. */
    private void pull(View pane) {
        ScrollView list = in(pane, ScrollView.class, null);
        // A scroll to 1 << 20, that is 1048576 pixels, clamps to the list's bottom for any
        // realistic content.
        list.scrollTo(0, 1 << 20);
        // A move followed by an up at the bottom counts as a drag that is let go, which the list
        // answers by loading its next page.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        idle();
    }

    /** The icon placed after a value's text in its row. */
    private View iconAfter(String text) {
        waitForText(text);
        TextView value = find(text);
        ViewGroup row = (ViewGroup) value.getParent();
        // The icon sits two places after the value in the row, with one view between them; a value
        // at index 1 gives the icon at index 3.
        return row.getChildAt(row.indexOfChild(value) + 2);
    }

    private void tapIconAfter(String text) {
        tap(iconAfter(text));
    }

    @Test
    public void guestListTabs() {
        open();
        tap("本日预到");
        waitForText("姓名:林涛");
        // The group name is looked for with in, not find, so it must be absent even among hidden
        // views of the list pane.
        assertNull(in(ma.keRenLieBiaoPane, TextView.class, "姓名:江南旅游团"));
        tap("本日离店");
        waitForText("姓名:胡军");
        assertNotNull(find("姓名:李娜"));
        assertNull(find("姓名:何欢"));
    }

    @Test
    public void bookingsInADateRangeComeInPages() {
        open();
        tap("预订");
        // The second EditText of the pane is the end date, and tapping it opens the date picker.
        tap(edits(ma.keRenLieBiaoPane).get(1));
        LocalDate end = LocalDate.now().plusDays(30);
        // DatePicker months start at 0, hence the month minus one.
        in(ma.keRenLieBiaoPane, DatePicker.class, null).updateDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        tap("确定");
        // The image next to the end-date field runs the query for the chosen range.
        tap(((View) edits(ma.keRenLieBiaoPane).get(1).getParent()).findViewById(R.id.image));
        waitForText("姓名:林涛");
        assertNull(find("姓名:蔡明"));
        pull(ma.keRenLieBiaoPane);
        waitForText("姓名:蔡明");
        assertNotNull(find("姓名:林涛"));
        pull(ma.keRenLieBiaoPane);
        assertNotNull(find("已全部显示"));
    }

    @Test
    public void tabsAndDetailsFollowTheUsersRights() {
        // The front user's rights leave out the 在店 tab, and tapping a guest keeps the details view
        // GONE.
        login("front", "222222");
        tap("客人查询");
        waitForText("姓名:林涛");
        assertNull(find("在店"));
        assertNotNull(find("本日离店"));
        tap("姓名:林涛");
        assertEquals(View.GONE, ma.keRenZhuangtaiView.getVisibility());
    }

    @Test
    public void groupListStartsAtTheFirstTabOfTheGroupRights() {
        // Field 5 of the front user's row is rewritten before login, so the login reads these
        // rights, and the group list must open on the first tab they allow.
        service.data.find("users", 0, "front")[5] = "0204,0210";
        login("front", "222222");
        tap("客人查询");
        tap("酒店团队");
        waitForText("团队名称:夕阳红旅游团");
    }

    @Test
    public void groupListTabs() {
        open();
        tap("酒店团队");
        waitForText("团队名称:夕阳红旅游团");
        assertNotNull(find("会议名称:医药年会"));
        assertNull(find("团队名称:江南旅游团"));
        tap("本日离店");
        // A group tab with no rows shows 暂无数据 in the error view instead of a list.
        waitFor("the no-data message", () -> message().equals("暂无数据"));
        assertNull(in(ma.keRenLieBiaoPane, TextView.class, "团队名称:夕阳红旅游团"));
    }

    @Test
    public void searchGuestsAndGroups() {
        open();
        search(ma.keRenLieBiaoPane, ma.kerenLieBiaoShuaiXuanPane, "张");
        waitFor("the found guest alone", () -> find("姓名:李娜") == null);
        assertNotNull(find("姓名:张伟"));
        tap("酒店团队");
        waitForText("会议名称:医药年会");
        search(ma.keRenLieBiaoPane, ma.kerenLieBiaoShuaiXuanPane, "年会");
        waitFor("the found group alone", () -> find("团队名称:夕阳红旅游团") == null);
        assertNotNull(find("会议名称:医药年会"));
    }

    @Test
    public void guestDetailsFromTheListDialTheGuest() {
        open();
        tap("姓名:张伟");
        waitForText("17071050724");
        assertNotNull(find("201 散客 净房"));
        assertNotNull(find("客房消费"));
        tapIconAfter("17071050724");
        // The icon after the guest's phone number starts a dial intent carrying that number as a
        // tel: URI.
        Intent dial = shadowOf(ma).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17071050724", dial.getDataString());
        tap("客房消费");
        tap(ma.kefangxiaofeiView.findViewById(R.id.back));
        waitFor("the guest details", () -> !ma.kefangxiaofeiView.isShown());
        // The back key leaves the guest details and returns to the guest list.
        ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the guest list", () -> !ma.keRenZhuangtaiView.isShown() && ma.keRenLieBiaoPane.isShown());
    }

    @Test
    public void guestDetailsFromAnOccupiedRoomOnTheBoard() {
        login();
        tap("房间状态");
        tap("202");
        waitFor("the guest", () -> in(ma.keRenZhuangtaiView, TextView.class, "李娜") != null);
        assertNotNull(in(ma.keRenZhuangtaiView, TextView.class, "请勿打扰"));
    }

    @Test
    public void aBookedGuestHasNoRoomAndNoRoomActions() {
        open();
        tap("本日预到");
        tap("姓名:林涛");
        waitForText("14552984408");
        assertNotNull(find("未排房 预订"));
        assertNull(find("客房消费"));
    }

    @Test
    public void guestBillWithTotalsAndItsFilter() {
        open();
        tap("姓名:张伟");
        tapIconAfter("1182.00");
        waitForText("消费合计    1182.00");
        assertNotNull(find("余额    -650.00"));
        assertNotNull(find("矿泉水*2"));
        search(ma.kerenZhangDanPane, ma.zhangDanShuaiXuanPane, "房费");
        waitFor("the filtered bill", () -> find("早餐") == null);
        assertNotNull(find("房费"));
        search(ma.kerenZhangDanPane, ma.zhangDanShuaiXuanPane, "洗衣");
        // The 洗衣 filter gets the 服务器错误 reply; opening the bill again shows every item, so the
        // filter does not carry over.
        waitFor("the refusal", () -> message().equals("服务器错误"));
        tap(ma.kerenZhangDanPane.findViewById(R.id.back));
        tapIconAfter("1182.00");
        waitForText("早餐");
    }

    @Test
    public void longBillComesInPages() {
        open();
        tap("姓名:陈静");
        tapIconAfter("2684.00");
        // The bill has 23 entries, and 果盘 is on a later page that only a pull brings in.
        waitForText("账目笔数    23");
        assertNull(find("果盘"));
        pull(ma.kerenZhangDanPane);
        waitForText("果盘");
    }

    @Test
    public void groupDetailsRoomTypesMembersAndBill() {
        open();
        tap("酒店团队");
        tap("团队名称:夕阳红旅游团");
        waitFor("both room-type blocks", () -> in(ma.tuanDuiXinXiPane, TextView.class, "在店") != null);
        assertNotNull(find("导游小林"));
        assertNotNull(find("双床房"));
        View phone = iconAfter("13987654321");
        // A press that ends in a cancel must start nothing; only a full tap on the group phone
        // icon places a call, whereas the guest details icon only dials.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            phone.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        assertNull(shadowOf(ma).getNextStartedActivity());
        tapIconAfter("13987654321");
        assertEquals(Intent.ACTION_CALL, shadowOf(ma).getNextStartedActivity().getAction());
        tap("团队账单");
        waitForText("导游餐费");
        assertNotNull(find("啤酒*3"));
        tap(ma.kerenZhangDanPane.findViewById(R.id.back));
        tap("团队成员");
        waitForText("姓名:郑强");
        // The 在店 label in the members list is drawn in the white_overlay color.
        assertEquals(ma.getColor(R.color.white_overlay), in(ma.keRenLieBiaoPane, TextView.class, "在店").getCurrentTextColor());
        assertNotNull(find("姓名:周杰"));
        // Each back arrow returns one level, from the members to the group details and then to the
        // group list.
        tap(ma.keRenLieBiaoPane.findViewById(R.id.back));
        waitForText("导游小林");
        tap(ma.tuanDuiXinXiPane.findViewById(R.id.back));
        waitFor("the group list", () -> in(ma.keRenLieBiaoPane, TextView.class, "会议名称:医药年会") != null);
    }
}
