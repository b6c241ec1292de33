/*
 * Robolectric tests that log in, open the settings screen and act on its rows, then check the
 * stored properties, the activity or service each action starts, its dialogs and what a later
 * launch reads back. openSettings, toggle and choose find controls by the visible text of a row.
 * Several tests call launch() again to show that a choice outlives a restart. The service tests
 * read Robolectric's queues of started and stopped services in order, so an entry left unread
 * shifts what a later assertion sees.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.util.commonutil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingsTest extends AppTestBase {
    /**
     * Gives access to the properties the settings screen writes and to the service starts and
     * stops Robolectric records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void openSettings() {
        // Index 3 is the fourth child of gongNengView. The screen counts as open only once its
        // title text can be found.
        tap(ma.gongNengView.getChildAt(3));
        waitForText("系统设置");
    }

    /** The switch at the end of a settings row. */
    private View toggle(String row) {
        // The switch is taken to be the last child of the label's parent row. If no view shows
        // that text, this line throws a NullPointerException.
        ViewGroup line = (ViewGroup) find(row).getParent();
        return line.getChildAt(line.getChildCount() - 1);
    }

    private void choose(String row, String choice) {
        tap(row);
        tap(choice);
        // Returns only when the choice text and the row label can both be found. This keeps the
        // next step from running while just one of them is on screen.
        waitFor(choice, () -> find(choice) != null && find(row) != null);
    }

    @Test
    public void settingsShowVersionSaveFullScreenAndOpenThePolicy() {
        login();
        openSettings();
        // The exact text expected, with six spaces before "android(" and the SDK level of the
        // Robolectric runtime, for example "android(28)" at level 28.
        assertNotNull(find("当前版本 V3.24      android(" + Build.VERSION.SDK_INT + ")"));
        // Full screen is on by default, so mainh starts at the full height.
        assertTrue(ma.fullScreen && ma.mainh == ma.mainFullH);
        tap(toggle("全屏显示"));
        // Switching full screen off stores "0" under FullScreen at once, before any restart, and
        // mainh drops to the smaller display height.
        assertEquals("0", commonutil.getPropertiesValue(app, "FullScreen", ""));
        assertTrue(!ma.fullScreen && ma.mainh == ma.mainDispH && ma.mainDispH < ma.mainFullH);
        tap("隐私政策和用户协议");
        assertEquals(registerActivity.class.getName(), shadowOf(ma).getNextStartedActivity().getComponent().getClassName());
        // After relaunching, the stored "0" still gives the display height rather than the full
        // one.
        launch();
        assertEquals(ma.mainDispH, ma.mainh);
    }

    @Test
    public void clearCacheOnlyAfterTheQuestion() throws Exception {
        login();
        File cached = new File(ma.getCacheDir(), "old.jpg");
        assertTrue(cached.createNewFile());
        openSettings();
        tap("清除缓存数据");
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("真的要清除缓存数据吗？", shadowOf(ask).getTitle());
        // The positive button must leave the cached file in place, which is what the next two
        // lines check.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(cached.exists());
        tap("清除缓存数据");
        ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Clearing sits on the neutral button, labelled 确定. Pressing it deletes old.jpg from the
        // cache directory and shows the 缓存已清除 toast.
        assertEquals("确定", ask.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choicesAreReadAtTheNextStartAndUsedByTheBoardAndTheCheckList() {
        login();
        openSettings();
        choose("房态图显示设置", "只显示楼层列表");
        choose("点击住客房操作", "显示客房操作面板");
        choose("客房查房和服务", "全部房间");
        // The choices are checked only after a new launch, so the values must come from storage
        // and not from the screen just used.
        launch();
        // Each choice is stored as a code: 只显示楼层列表 gives "2", 显示客房操作面板 gives "1" and 全部房间 gives
        // "2".
        assertEquals("2", ma.roomViewShowMode);
        assertEquals("1", ma.roomCheckInClickMode);
        assertEquals("2", ma.receCheckRoomMsgMode);
        loginHotel("admin", "888888", "演示酒店人民广场店");
        tap("房间状态");
        // Waiting for the 3楼 floor entry shows the room board in the floor-list mode just chosen.
        waitForText("3楼");
        tap("查房服务");
        // The row for room 201 appears under the "all rooms" check-list mode chosen above.
        waitForText("201   退房查房  [未查]");
    }

    @Test
    public void notificationSwitchesStartAndStopTheService() {
        login();
        openSettings();
        tap(toggle("接收客房查房和服务通知"));
        // Switching on the check-room notices stores "1" at once, and the first service started is
        // CheckRoomService.
        assertEquals("1", commonutil.getPropertiesValue(app, "AcceptCheckRoomMsg", ""));
        assertEquals("com.service.CheckRoomService", shadowOf(app).getNextStartedService().getComponent().getClassName());
        tap(toggle("接收维修通知"));
        // The repair switch starts the service again, so a second start is queued.
        assertNotNull(shadowOf(app).getNextStartedService());
        tap(toggle("接收客房查房和服务通知"));
        tap(toggle("接收维修通知"));
        // After both switches go off, exactly one more start is queued, the queue is then empty,
        // and a stop has been recorded.
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void hotelLoginStartsTheServiceFromTheSavedSwitchesWhereTheRightsAllow() {
        // The switch is saved before any login, so only the stored value can lead to the service
        // start that follows.
        commonutil.setPropertiesValue(app, "AcceptCheckRoomMsg", "1");
        String[] admin = service.data.find("users", 0, "admin");
        admin[5] = admin[5].replace("0105,", "");
        login("maid", "111111");
        assertNotNull(shadowOf(app).getNextStartedService());
        tap(ma.gongNengView.findViewById(R.id.back));
        loginHotel("admin", "888888", "演示酒店人民广场店");
        // Waits until the menu is shown for admin, so the stop from this login has been recorded
        // before the queues are read.
        waitFor("the menu", () -> ma.gongNengView.isShown() && ma.username.equals("admin"));
        assertNotNull(shadowOf(app).getNextStoppedService());
        // For admin the saved switch is not enough: the service is stopped and no new start is
        // queued.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
