/*
 * Robolectric tests of the room-check polling service and the hotel notices screens, built on
 * AppTestBase's login, tap, wait and fake-server helpers. Each polling test stores the service's
 * switches and last-seen marks, starts CheckRoomService, and reads what it posts through the
 * shadow notification manager. Id 1121 holds the summary, and each alert gets a fixed base (1122,
 * 11122 or 21122) plus its record id. Tapping an alert replays the intent saved in it into
 * MainActivity. The @After hook destroys any service a test started.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.service.CheckRoomService;
import com.util.commonutil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class NoticesTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built from the application of the current test instance, and read for every notification the
     * service posts.
     */
    private final ShadowNotificationManager notices = shadowOf(app.getSystemService(NotificationManager.class));
    /**
     * Set by poll and destroyed by stopPoller; poll overwrites it, so a test that polls twice
     * destroys the first service itself before polling again.
     */
    private ServiceController<CheckRoomService> poller;

    @After
    public void stopPoller() {
        // Null in the tests that never poll, such as the notices-screen ones.
        if (poller != null) {
            poller.destroy();
        }
    }

    /** Both switches on, the marks set so that check 6, room service 4 and repair 21 are the new records; the first poll. */
    private void loginAndPoll() {
        login();
        // Each pair is split on '=' into key and value, so a value must not contain '='.
        // MaxRoomServiceID is not set here, yet the first test reads it back as 4 after this poll.
        for (String kv : "AcceptCheckRoomMsg=1 AcceptRepairMsg=1 MaxCheckRoomID=5 MaxReportRepairID=20 MaxRepairOKTime=9".split(" ")) {
            commonutil.setPropertiesValue(app, kv.split("=")[0], kv.split("=")[1]);
        }
        poll(3);
    }

    /** Starts the service, whose first poll runs at once, and waits for the ongoing notification and this many alerts. */
    private void poll(int alerts) {
        poller = Robolectric.buildService(CheckRoomService.class).create();
        // The size counts the summary plus the alerts, e.g. 3 alerts give 4. The text check keeps
        // waiting until the summary's text is filled in, not just until enough notifications
        // exist.
        waitFor("the alerts", () -> notices.size() == alerts + 1 && text(1121, Notification.EXTRA_TEXT).length() > 0);
    }

    private String text(int id, String key) {
        // String.valueOf turns a missing extra into the text "null", so a failed assertion shows
        // it instead of throwing.
        return String.valueOf(notices.getNotification(id).extras.getCharSequence(key));
    }

    /** A tap on the notification: MainActivity gets the intent the service put in it. */
    private Intent tapAlert(int id) {
        // The shadow returns the intent stored in the notification's PendingIntent without sending
        // it.
        Intent intent = shadowOf(notices.getNotification(id).contentIntent).getSavedIntent();
        // The intent goes to the already running activity as a new intent, and idle runs the work
        // that this posts.
        controller.newIntent(intent);
        idle();
        return intent;
    }

    @Test
    public void serviceCountsTheOpenWorkAndAlertsOncePerNewRecord() {
        loginAndPoll();
        assertEquals("退房未查2间,在查1间,客房服务未接单1间,21条报修,1条维修完毕", text(1121, Notification.EXTRA_TITLE));
        assertEquals("未查:204,302\r\n在查:306\r\n未接单:207\r\n21条报修\r\n1条维修完毕", text(1121, Notification.EXTRA_TEXT));
        assertEquals("302退房查房", text(1122 + 6, Notification.EXTRA_TEXT));
        assertEquals("有新的客房服务", text(11122 + 4, Notification.EXTRA_TITLE));
        assertEquals("207客房服务:送水 送两瓶矿泉水", text(11122 + 4, Notification.EXTRA_TEXT));
        assertEquals("1条报修", text(21122 + 21, Notification.EXTRA_TEXT));
        // The service raises each stored mark to the highest record it alerted for, so the next
        // poll does not alert for those records again.
        assertEquals("6", commonutil.getPropertiesValue(app, "MaxCheckRoomID", ""));
        assertEquals("4", commonutil.getPropertiesValue(app, "MaxRoomServiceID", ""));
        assertEquals("21", commonutil.getPropertiesValue(app, "MaxReportRepairID", ""));
        // The service is destroyed first because poll builds a new one, whose first poll runs on
        // create.
        poller.destroy();
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Check record 8, dated now, is added straight into the fake server's table, so the next
        // poll finds exactly one new record.
        service.data.table("hskptasks").add(new String[] {"CheckRoom", "8", "H01", "208", now, "前台李红", "退房查房", "", "0", "", "", "", ""});
        // Four alerts: the three earlier ones are still posted, and only check 8 is new, since the
        // mark for checks is already 6.
        poll(4);
        assertEquals("退房未查3间,在查1间,客房服务未接单1间,21条报修,1条维修完毕", text(1121, Notification.EXTRA_TITLE));
        assertEquals("208退房查房", text(1122 + 8, Notification.EXTRA_TEXT));
        // The older alert for check 6 still carries its record id in the checkroomid extra.
        assertEquals("6", tapAlert(1122 + 6).getStringExtra("checkroomid"));
    }

    @Test
    public void tappingAnAlertOpensItsRecord() {
        loginAndPoll();
        assertEquals("checkroom", tapAlert(1122 + 6).getStringExtra("activity"));
        waitFor("the check", () -> ma.chaFangXinXiPane.isShown() && "6".equals(ma.chaFangXinXiPane.ApproveID));
        waitForText("换房查房");
        assertEquals("302", ma.chaFangXinXiPane.fanghao);
        // Opening the room service replaces the check pane, as the assertion after it shows.
        tapAlert(11122 + 4);
        waitFor("the room service", () -> ma.roomServiceDetail.isShown() && "207".equals(ma.roomServiceDetail.fanghao));
        waitForText("送两瓶矿泉水");
        assertTrue(!ma.chaFangXinXiPane.isShown());
        tapAlert(21122 + 21);
        waitFor("the repair", () -> ma.weiXiuXiangQingPane.isShown() && "21".equals(ma.weiXiuXiangQingPane.ApproveID));
        // A repair opens on top of the repair list, and the room board is hidden.
        assertTrue(ma.fangjianBaoXiuView.isShown() && !ma.roomState.isShown());
    }

    @Test
    public void hotelNoticesListFilterSearchAndRead() {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // Added before login so that both the menu and the list load it. The list labels it with
        // its type and 今天.
        service.data.table("notices").add(new String[] {"8", "H01", "酒店", "布草间盘点", "客房部", now, "今晚盘点布草。", ""});
        login();
        waitForText("客房部周例会");
        tap("酒店通知");
        waitForText("元旦假期排班安排");
        assertNotNull(find("酒店\n今天"));
        assertNotNull(find("关于开展冬季消防安全检查的通知"));
        assertNull(find("西湖店停水通知"));
        tap(ma.jiuDianTongZhiPane.getChildAt(3));
        tap("未读");
        // The unread filter drops the notices already read and keeps the unread ones.
        waitFor("the unread", () -> find("元旦假期排班安排") == null && find(ma.jiuDianTongZhiPane, "年终总结会议通知") != null);
        // The search runs on the typed text alone, with no submit tap.
        edits(ma.jiuDianTongZhiPane).get(0).setText("月底");
        waitFor("the search", () -> find(ma.jiuDianTongZhiPane, "员工餐厅开放时间调整") == null && find(ma.jiuDianTongZhiPane, "年终总结会议通知") != null);
        tap("年终总结会议通知");
        waitForText("集团年终总结会议定于月底召开，请各酒店总经理提交年度工作总结。");
        tap(ma.tongZhiZhengWenPane.findViewById(R.id.back));
        tap(ma.jiuDianTongZhiPane.findViewById(R.id.back));
        // Reading the notice and going back twice leaves it out of the menu's unread list.
        waitFor("the menu's unread", () -> find("客房部周例会") != null && find("年终总结会议通知") == null && !ma.jiuDianTongZhiPane.isShown());
    }

    @Test
    public void noticeAlertOpensTheNoticeItself() {
        login();
        // These are the same extras a notice alert carries, built here by hand.
        controller.newIntent(new Intent(ma, MainActivity.class).putExtra("activity", "hotelnotice").putExtra("hotelnoticeid", "2"));
        waitForText("各酒店：\n集团将于下周起开展冬季消防安全检查，请各酒店提前自查消防通道、灭火器和应急照明。");
        assertTrue(ma.jiuDianTongZhiPane.isShown());
    }
}
