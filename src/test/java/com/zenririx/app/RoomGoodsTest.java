package com.zenririx.app;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RoomGoodsTest extends AppTestBase {
    void dump(View v, String ind) {
        if (!v.isShown()) return;
        if (v instanceof TextView) System.out.println(ind + v.getClass().getSimpleName() + " '" + ((TextView) v).getText() + "'");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    /** From the board, the action panel of a room, then one of its buttons. */
    private void open(String room, String button) {
        login();
        tap("房间状态");
        tap(room);
        tap(button);
    }

    /** Taps the + (at 2) or - (at 0) of a goods row. */
    private void count(String goods, int at) {
        tap(((ViewGroup) ((ViewGroup) find(goods).getParent()).getChildAt(1)).getChildAt(at));
    }

    private void dialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void consumablesAreSubmittedAndShownInHistory() {
        open("404", "客房消耗品");
        waitForText("牙刷");
        tap("选好了");
        assertEquals("您还有没有选消耗品", message());
        count("牙刷", 2);
        count("牙刷", 2);
        count("拖鞋", 2);
        count("牙刷", 0);
        tap("选好了");
        waitForText("选定消耗品");
        tap("提交");
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        dump(ma.getWindow().getDecorView(), "");
        tap("404");
        tap("客房消耗品");
        tap("录入历史");
        waitForText("牙刷 * 1");
        dump(ma.getWindow().getDecorView(), "");
    }

    /** Taps the + (at 2) or - (at 0) of a room-consumption goods row. */
    private void step(String goods, int at) {
        ViewGroup row = (ViewGroup) ((ViewGroup) find(goods).getParent()).getChildAt(1);
        tap(((ViewGroup) row.getChildAt(2)).getChildAt(at));
    }

    @Test
    public void roomConsumptionIsPostedToTheGuest() {
        open("201", "客房消费");
        waitForText("矿泉水");
        step("矿泉水", 2);
        step("矿泉水", 2);
        tap("其他");
        waitForText("洗衣服务");
        step("洗衣服务", 2);
        waitForText("商品修改");
        dump(ma.xiugaiXiaoFeiView, "");
        edits(ma.xiugaiXiaoFeiView).get(1).setText("20");
        tap("修改");
        waitForText("30.0元");
        tap("选好了");
        waitForText("选定商品");
        dump(ma.xuanDingShangPingPane, "");
        tap("下单");
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        dialogButton(DialogInterface.BUTTON_NEUTRAL);
        dump(ma.getWindow().getDecorView(), "");
    }

    /** The pane's last button on the title bar: its + button. */
    private void tapAdd(ViewGroup pane) {
        View add = null;
        for (int i = 0; i < pane.getChildCount(); i++) {
            if (pane.getChildAt(i) instanceof android.widget.Button) add = pane.getChildAt(i);
        }
        tap(add);
    }

    /** Drags the list up past its end, which asks for the next page. */
    private void pullUp(ScrollView list) {
        list.scrollTo(0, 100000);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void lostItemsArePagedRegisteredReturnedAndDeleted() {
        open("201", "其他服务");
        tap("客房遗留");
        waitForText("物品:拖鞋");
        assertNull(find("物品:充电器"));
        pullUp(ma.roomLostFrame.scrollView);
        waitForText("物品:充电器");
        pullUp(ma.roomLostFrame.scrollView);
        waitForText("已全部显示");
        tapAdd(ma.roomLostFrame);
        tap("请选择");
        tap("贵重物品");
        edits(ma.roomLostNew).get(0).setText("手机");
        tap("提交");
        tap("物品:手机");
        waitForText("客遗详情");
        dump(ma.roomLostInfo, "");
        tap("归还");
        edits(ma.roomLostReturn).get(0).setText("王先生");
        edits(ma.roomLostReturn).get(1).setText("13900000000");
        tap("提交");
        waitFor("the list", () -> find("物品:拖鞋") != null && find("物品:手机") == null);
        tap("物品:拖鞋");
        tap("删除");
        edits(ma.roomLostDel).get(0).setText("已丢弃");
        tap("提交");
        waitFor("the list", () -> find("物品:雨伞") != null && find("物品:拖鞋") == null);
        dump(ma.roomLostFrame, "");
    }

    @Test
    public void goodsAreLentReturnedAndCancelled() {
        open("201", "其他服务");
        tap("客房租赁");
        waitForText("物品:电熨斗    数量:1");
        dump(ma.roomLendFrame, "");
        tapAdd(ma.roomLendFrame);
        tap("请选择");
        waitForText("库存:4");
        dump(ma.itemSelectModule, "");
        tap("吹风机");
        edits(ma.roomLendNew).get(0).setText("2");
        tap("提交");
        tap("物品:吹风机    数量:2");
        waitForText("租赁详情");
        dump(ma.roomLendInfo, "");
        tap("租赁归还");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the list", () -> find("物品:电熨斗    数量:1") != null && find("物品:吹风机    数量:2") == null);
        tap("物品:电熨斗    数量:1");
        tap("取消租赁");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the list", () -> find("物品:手机充电器    数量:2") != null && find("物品:电熨斗    数量:1") == null);
        tapAdd(ma.roomLendFrame);
        tap("请选择");
        waitForText("库存:4");
        dump(ma.itemSelectModule, "");
    }
}
