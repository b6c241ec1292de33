/*
 * Tests the room-check list and its actions: check started, OK with lends returned, a problem with
 * a description, room-service orders and the approval tabs. Most tests set app properties before
 * logging in, then act on rows whose text is matched exactly. Dialogs are answered through answer,
 * which remembers the last dialog it handled in a field so that every call waits for a newer one.
 * Results are read back from the screen and, for returned lends, from the HotelService data.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;

import com.util.GlobalVaries;
import com.util.commonutil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ChecksTest extends AppTestBase {
    /**
     * Null until the first answer, so the first call accepts any showing dialog.
     */
    private AlertDialog last;

    /**
     * The notice mode is written before login, because login launches the activity that reads it;
     * mode 1 leaves out room 204 and mode 2 lists room-service orders.
     */
    private void openList(String user, String pass, String mode) {
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "ReceCheckRoomMsgMode", mode);
        login(user, pass);
        tap("房间状态");
        tap("查房服务");
    }

    /** Waits for a new dialog, presses its button and gives back its title (or message when it has no title). */
    private String answer(String button) {
        // Waits until the newest dialog differs from the one handled before and is showing, so a
        // dialog that has already been answered is never returned twice.
        waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != last && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        last = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Dialogs titled 提问 keep their question in the message, so the message is returned for
        // them and the title for all others.
        String text = String.valueOf(shadowOf(last).getTitle()).equals("提问") ? String.valueOf(shadowOf(last).getMessage()) : String.valueOf(shadowOf(last).getTitle());
        // Indexes -3, -2 and -1 are the neutral, negative and positive button ids; every button
        // whose label matches is clicked.
        for (int b = -3; b < 0; b++) {
            Button btn = last.getButton(b);
            if (btn != null && btn.getText().toString().equals(button)) {
                btn.performClick();
            }
        }
        idle();
        return text;
    }

    private void gone(String text) {
        waitFor(text + " gone", () -> find(text) == null);
    }

    @Test
    public void listFollowsNoticeModeAndTab() {
        openList("admin", "888888", "1");
        // Rows read as the room, three spaces, the task, two spaces, then the state in brackets,
        // and find matches that whole trimmed text.
        waitForText("302   换房查房  [未查]");
        assertNotNull(find("306   退房查房  [在查]"));
        assertNull(find("204   退房查房  [未查]"));
        tap("已完成");
        waitForText("401   疏通马桶  [有问题]");
        assertNull(find("302   换房查房  [未查]"));
    }

    @Test
    public void checkStartedThenOkReturnsLends() {
        openList("admin", "888888", "0");
        tap("204   退房查房  [未查]");
        waitForText("吹风机×1");
        tap("在查");
        assertEquals("已开始查房", answer("确定"));
        tap("204   退房查房  [在查]");
        waitForText("吹风机×1");
        tap("OK");
        // The OK request stops at a question because 204 still has lends out; the chosen button
        // returns them. The final assertion checks that every lends row selected for 204 has O in
        // field 8.
        assertEquals("有租赁物品没有归还，是否继续置OK房？", answer("设置OK,归还物品"));
        assertEquals("已设置为OK房", answer("确定"));
        waitForText("302   换房查房  [未查]");
        gone("204   退房查房  [在查]");
        assertTrue(service.data.select("lends", 2, "204").stream().allMatch(l -> l[8].equals("O")));
    }

    @Test
    public void checkProblemNeedsDescription() {
        openList("admin", "888888", "0");
        tap("302   换房查房  [未查]");
        tap("有问题");
        waitForText("问题描述");
        tap("提交");
        // With an empty description the app answers with the error message, not a dialog.
        assertEquals("信息不全", message());
        edits(ma.wenTiMiaoShuPane).get(0).setText("床单有污渍");
        tap("提交");
        assertEquals("问题已提交", answer("确定"));
        gone("302   换房查房  [未查]");
        tap("已完成");
        tap("302   换房查房  [有问题]");
        waitForText("床单有污渍");
        // On a finished check the 客人信息 button is not offered.
        assertNull(find("客人信息"));
    }

    @Test
    public void checkFromPanelRefusedWhenDone() {
        // Both properties let a tap on a room of the board open its check information, which 205
        // has as an already finished check.
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "RoomCheckInClickMode", "1");
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "roomViewShowCheckRoom", "1");
        login();
        tap("房间状态");
        tap("205");
        tap("查房信息");
        waitForText("迷你吧少一瓶矿泉水");
        tap("在查");
        assertEquals("此房已查完，不能再修改", answer("确定"));
        // The refusal leaves the check pane open, so the guest view and the problem action can
        // still be reached from it.
        assertTrue(ma.chaFangXinXiPane.isShown());
        tap("客人信息");
        waitFor("the guest", () -> ma.keRenZhuangtaiView.isShown());
        tap(ma.keRenZhuangtaiView.findViewById(R.id.back));
        tap("有问题");
        edits(ma.wenTiMiaoShuPane).get(0).setText("地毯破损");
        tap("提交");
        assertEquals("此房已查完，不能再修改", answer("确定"));
    }

    @Test
    public void outsideTheHotelNoOperations() {
        // The maid is outside the hotel area, so the check opens without 客人信息.
        openList("maid", "111111", "0");
        tap("201   退房查房  [未查]");
        waitForText("报房人");
        assertNull(find("客人信息"));
        tap(ma.chaFangXinXiPane.findViewById(R.id.back));
        ((GlobalVaries) ma.getApplication()).setInHotelArea(true);
        // With the application's in-hotel flag set, the same row now offers 客人信息.
        tap("201   退房查房  [未查]");
        waitForText("客人信息");
    }

    @Test
    public void roomServiceTakenDoneAndProblem() {
        openList("admin", "888888", "2");
        tap("207   送水  [未接单]");
        waitForText("送两瓶矿泉水");
        tap("客人信息");
        waitFor("the guest", () -> ma.keRenZhuangtaiView.isShown());
        tap(ma.keRenZhuangtaiView.findViewById(R.id.back));
        tap("接单");
        assertEquals("接单成功", answer("确定"));
        tap("207   送水  [已接单]");
        tap("OK");
        assertEquals("服务已完成", answer("确定"));
        gone("207   送水  [已接单]");
        tap("301   打扫房间  [未接单]");
        tap("有问题");
        edits(ma.wenTiMiaoShuPane).get(0).setText("客人拒绝打扫");
        tap("提交");
        assertEquals("问题已提交", answer("确定"));
        tap("已完成");
        waitForText("207   送水  [OK]");
        assertNotNull(find("301   打扫房间  [有问题]"));
    }

    @Test
    public void approvalTabs() {
        login();
        tap("权限审批");
        waitForText("采购申请：客房布草");
        // List text uses the content font size scaled by density, within half a pixel; a size of
        // 16 at density 2.0 gives 32 pixels.
        assertEquals(ma.contentfontsize * ma.density, find("请假申请").getTextSize(), 0.5f);
        tap("已审核");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM-dd");
        // Approval rows show times as month-day, here four days back from today, for both the
        // request and the decision.
        String day = LocalDate.now().minusDays(4).format(f);
        waitForText("申请：李红/" + day + " 15:10    审批：" + day + " 16:00");
        tap("不通过");
        day = LocalDate.now().minusDays(7).format(f);
        waitForText("创建人：赵敏/" + day + " 11:00    拒绝时间：" + day + " 14:20");
    }

    @Test
    public void approve() {
        login();
        tap("权限审批");
        tap("加班申请");
        waitForText("空调检修");
        tap("通过");
        assertEquals("审批通过", answer("确定"));
        // Once approved, the item leaves the pending list and shows up under 已审核.
        gone("加班申请");
        tap("已审核");
        waitForText("加班申请");
    }

    @Test
    public void rejectWithReason() {
        login();
        tap("权限审批");
        tap("请假申请");
        waitForText("家中有事");
        tap("不通过");
        waitForText("不通过原因");
        // The refusal reason goes into the first field of the description pane and is later shown
        // on the 不通过 tab after 拒绝说明.
        edits(ma.wenTiMiaoShuPane).get(0).setText("人手不足");
        tap("提交");
        assertEquals("已审批为不通过", answer("确定"));
        gone("请假申请");
        tap("不通过");
        waitForText("拒绝说明：人手不足");
    }
}
