package com.zenririx.app;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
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
}
