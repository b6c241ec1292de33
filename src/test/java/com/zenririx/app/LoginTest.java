/*
 * Tests the way into the app and out of it. It covers the terms screen and leaving it, group login
 * with remembered credentials, the hotel picker and hotel login, switching hotels from the menu,
 * password change, and the back arrow from the menu. Each test launches MainActivity against the
 * local HotelService, which some tests edit or stop first. A second launch in one test starts a
 * new activity that reads what the first one saved. Private helpers read the menu title, list the
 * hotels under a picker heading and fill in the password pane.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.Collections;
import java.util.List;

public class LoginTest extends AppTestBase {
    @Test
    public void loginOpensTheMenuWithTheUsersModules() {
        login();
        assertEquals("H01", ma.jiudiancode);
        assertEquals("演示酒店人民广场店", title());
        // Each tile name is passed as the assertion message, so a failure names the missing tile.
        for (String tile : new String[] {"房间状态", "客人查询", "餐饮查询", "酒店报表", "权限审批", "报修维修"}) {
            assertNotNull(tile, find(tile));
        }
    }

    @Test
    public void refusingTheTermsStopsTheServiceAndEndsTheApp() {
        launch();
        // Registers a running CheckRoomService with the shadow ActivityManager, so the app finds
        // it running and must stop it when the terms are refused.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(ma, "com.service.CheckRoomService");
        shadowOf((ActivityManager) ma.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // This manager allows every permission check but throws on exit. A System.exit call then
        // surfaces as a SecurityException carrying its status, and the test expects status 0
        // instead of the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, () -> tap("不同意并退出")).getMessage());
        } finally {
            // Removing the manager in finally keeps it from outliving this test even when the
            // assertion fails.
            System.setSecurityManager(null);
        }
        // Both the app's own isFinished flag and the platform's finishing state must be set.
        assertTrue(ma.isFinished && ma.isFinishing());
        assertEquals("com.service.CheckRoomService",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerIsReportedAndTheSpinnerStops() {
        launch();
        // The service stops after launch but before the group login, so the request fails; the
        // test expects 网络错误 and a hidden progress view.
        service.stop();
        loginGroup("G001", "123456");
        waitFor("the network error", () -> "网络错误".equals(message()));
        assertFalse(ma.proView.isShown());
    }

    @Test
    public void rightsAreReadFromTheRightsFieldAlone() {
        // Field 3 of hotel H01 gets a value, yet the front user must get neither housekeeping
        // rights nor the GPS check, since rights come from the rights field only.
        service.data.find("hotels", 0, "H01")[3] = "121.0107";
        login("front", "222222");
        assertFalse(ma.haveHskpOperRights || ma.needCheckGPS);
    }

    @Test
    public void groupLoginRefusesAWrongPasswordAndIsKeptForTheNextStart() {
        launch();
        loginGroup("G001", "bad");
        waitFor("the refusal", () -> "集团代号或密码错误".equals(message()));
        assertTrue(ma.jiTuanLogonPane.isShown() && !ma.loginView.isShown());
        edits(ma.jiTuanLogonPane).get(1).setText("123456");
        tap("集团设置");
        waitFor("the hotel login", () -> ma.loginView.isShown() && !ma.jiTuanLogonPane.isShown());
        // The second launch builds a new activity; the saved group login makes it open straight at
        // the hotel login instead of the secret view.
        launch();
        assertTrue(ma.loginView.isShown() && !ma.secretView.isShown());
        assertNotNull(find("用户登录"));
    }

    @Test
    public void hotelPickerListsTheUsersHotelsUnderTheirHeadings() {
        launch();
        loginGroup("G001", "123456");
        waitFor("the hotel login", () -> ma.loginView.isShown() && ma.loginView.username_text != null);
        ma.loginView.username_text.setText("admin");
        ma.loginView.userjiudian_text.performClick();
        waitForText("杭州");
        assertEquals(List.of("演示酒店西湖店"), under("杭州"));
        assertEquals(2, under("上海").size());
        assertTrue(under("上海").containsAll(List.of("演示酒店人民广场店", "演示酒店外滩店")));
        tap("演示酒店西湖店");
        assertEquals("演示酒店西湖店", ma.loginView.userjiudian_text.getText().toString());
        // The picker puts the chosen hotel's name in the field and its code, H02, in the field's
        // tag.
        assertEquals("H02", ma.loginView.userjiudian_text.getTag());
        waitFor("the list to close", () -> !ma.liuDianLieBiaoPane.isShown());
    }

    @Test
    public void hotelLoginNeedsAHotelAndTheRightPassword() {
        launch();
        loginGroup("G001", "123456");
        waitFor("the hotel login", () -> ma.loginView.isShown() && ma.loginView.username_text != null);
        ma.loginView.username_text.setText("admin");
        ma.loginView.userpass_text.setText("888888");
        tap("用户登录");
        // With no hotel chosen, the message is set at once, without a server request.
        assertEquals("信息不完整", message());
        loginHotel("admin", "000000", "演示酒店人民广场店");
        waitFor("the refusal", () -> "用户名或密码错误".equals(message()));
        assertFalse(ma.gongNengView.isShown());
    }

    @Test
    public void rememberedPasswordLogsInByItselfOnTheNextStart() {
        launch();
        loginGroup("G001", "123456");
        waitForText("记住密码");
        // With 记住密码 ticked, the next launch logs maid in without any tap, and maid's menu has 房间状态
        // but not 客人查询.
        tap("记住密码");
        loginHotel("maid", "111111", "演示酒店人民广场店");
        waitFor("the menu", () -> ma.gongNengView.isShown());
        launch();
        waitFor("the menu without a tap", () -> ma.gongNengView.isShown());
        assertEquals("maid", ma.username);
        assertNotNull(find("房间状态"));
        assertNull(find("客人查询"));
    }

    @Test
    public void menuTitleSwitchesToAnotherHotel() {
        login();
        // Tapping the menu title opens the hotel picker, and choosing another hotel switches
        // jiudiancode and the title.
        tap(find("演示酒店人民广场店"));
        tap("演示酒店西湖店");
        waitFor("the other hotel", () -> "H02".equals(ma.jiudiancode) && ma.gongNengView.isShown());
        assertEquals("演示酒店西湖店", title());
    }

    @Test
    public void passwordChangeChecksBothEntriesAndTheOldPassword() {
        openPasswordChange();
        // Each case is refused in turn: a five-character password, two entries that differ and a
        // wrong old password.
        assertEquals("密码长度最好6个字符", changePassword("888888", "12345", "12345"));
        assertEquals("两次密码输入不一致,请重新输入", changePassword("888888", "123456", "654321"));
        assertEquals("原密码错误", changePassword("000000", "123456", "123456"));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        openPasswordChange();
        assertEquals("密码修改成功", changePassword("888888", "654321", "654321"));
        // The success dialog is left open by changePassword, so it is closed here with its
        // positive button, which also closes the password pane.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pane to close", () -> !ma.miMaXiuGaiPane.isShown());
        loginHotel("admin", "888888", "演示酒店人民广场店");
        waitFor("the refusal", () -> "用户名或密码错误".equals(message()));
        ma.loginView.userpass_text.setText("654321");
        tap("用户登录");
        waitFor("the menu", () -> ma.gongNengView.isShown());
    }

    @Test
    public void backArrowLeavesTheMenuForTheHotelLoginAfterTheNoticeRequest() {
        login();
        // Child 3 of the menu opens 系统设置; the menu's back arrow may take effect only after the
        // progress view is gone.
        tap(ma.gongNengView.getChildAt(3));
        waitForText("系统设置");
        tap(ma.systemSetup.findViewById(R.id.back));
        waitFor("the menu again", () -> !ma.systemSetup.isShown() && !ma.proView.isShown());
        tap(ma.gongNengView.findViewById(R.id.back));
        waitFor("the hotel login", () -> !ma.gongNengView.isShown());
        assertTrue(ma.loginView.isShown());
        // After leaving the menu, absoluteLayout must point at the login view again.
        assertEquals(ma.loginView, ma.absoluteLayout);
    }

    /**
     * The hotel name shown as the menu title is child 1 of the menu view.
     */
    private String title() {
        return ((TextView) ma.gongNengView.getChildAt(1)).getText().toString();
    }

    /** The hotel names listed under a heading of the hotel picker. */
    private List<String> under(String heading) {
        // A heading's row sits in the same list as its hotels. The rows after it that carry a tag
        // are its hotels, and the first untagged row, the next heading, or the end of the list
        // stops the count.
        View row = (View) find(heading).getParent();
        ViewGroup list = (ViewGroup) row.getParent();
        List<String> names = new java.util.ArrayList<>();
        for (int i = list.indexOfChild(row) + 1; i < list.getChildCount() && list.getChildAt(i).getTag() != null; i++) {
            // Each hotel row holds its name in child 1.
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    private void openPasswordChange() {
        launch();
        loginGroup("G001", "123456");
        tap("密码修改");
        waitFor("the password pane", () -> ma.miMaXiuGaiPane.isShown());
    }

    /** Fills the password pane as admin, confirms, and returns the message of the dialog that answers. */
    private String changePassword(String old, String fresh, String again) {
        List<EditText> e = edits(ma.miMaXiuGaiPane);
        e.get(0).setText("admin");
        e.get(1).setText(old);
        e.get(2).setText(fresh);
        e.get(3).setText(again);
        // The newest dialog before the tap is kept, so the wait below accepts only the dialog that
        // answers this confirmation.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap("确认");
        waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String text = String.valueOf(shadowOf(dialog).getMessage());
        // Error dialogs are dismissed so later calls start clean; the success dialog stays open
        // for the caller to confirm.
        if (!"密码修改成功".equals(text)) {
            dialog.dismiss();
        }
        return text;
    }
}
