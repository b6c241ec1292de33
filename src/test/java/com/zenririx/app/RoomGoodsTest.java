/*
 * Robolectric tests of the per-room goods flows reached from the room board: consumables,
 * consumption charged to the guest, lost items and lent goods. open logs in and walks from the
 * board to a room and then an action. The helpers pick views by their position in the layout
 * (stepper children, the title bar's last button, the list's last row), so they depend on that
 * child order. Results are checked through the message helper, a dialog answered via
 * ShadowAlertDialog, or the list shown after a pane closes. To check history, the back key returns
 * to the menu and the room is opened again.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.util.commonutil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

public class RoomGoodsTest extends AppTestBase {
    /** From the room board, a room's guest details or action panel, then one of its buttons. */
    private void open(String room, String button) {
        // Each test starts here, so every test logs in exactly once.
        login();
        tap("房间状态");
        tap(room);
        tap(button);
    }

    /** Taps a button of the latest dialog. */
    private void answer(int which) {
        waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        idle();
    }

    /** A goods row's stepper: - at 0, the count at 1, + at 2. */
    private ViewGroup stepper(String goods) {
        // The row is the goods text's parent, and its child 1 holds the stepper. If that child's
        // first child is itself a ViewGroup, the stepper is its third child; otherwise child 1 is
        // the stepper.
        ViewGroup row = (ViewGroup) find(goods).getParent(), at = (ViewGroup) row.getChildAt(1);
        return (ViewGroup) (at.getChildAt(0) instanceof ViewGroup ? at.getChildAt(2) : at);
    }

    private void count(String goods, int at) {
        tap(stepper(goods).getChildAt(at));
    }

    /** Taps the + on the title bar of a list pane (its last button). */
    private void tapAdd(ViewGroup pane) {
        View add = null;
        // The last Button child wins. With no Button, add stays null and that null is tapped.
        for (int i = 0; i < pane.getChildCount(); i++) {
            if (pane.getChildAt(i) instanceof Button) add = pane.getChildAt(i);
        }
        tap(add);
    }

    /** Drags a list up past its end, which asks for the next page. */
    private void pullUp(ScrollView list) {
        // The huge offset puts the list at its end. A move and then an up at (1, 1), with equal
        // timestamps, stand for a drag released there.
        list.scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps the back button of a pane with a title bar. */
    private void back(ViewGroup pane) {
        tap(pane.getChildAt(1));
    }

    private void closed(View pane) {
        waitFor("the pane to close", () -> !pane.isShown());
    }

    /** The back key goes from the board shown to the menu. */
    private void backKeyToTheMenu() {
        ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Waits for the board to hide, then reopens it so the next tap can find a room tile.
        waitFor("the menu", () -> !ma.roomState.isShown());
        tap("房间状态");
    }

    private void submitWith(String expected) {
        tap("提交");
        // The message must match exactly, and waitFor retries until it does.
        waitFor(expected, () -> message().equals(expected));
    }

    @Test
    public void consumablesAreSubmittedAndShownInHistory() {
        open("404", "客房消耗品");
        tap("录入历史");
        // Before any entry, the history shows the no-data text.
        waitForText("没有查询到数据!");
        tap("消耗品录入");
        edits(ma.hskpDisposable).get(0).setText("牙");
        // The search fires on the IME search action, not on a text change.
        edits(ma.hskpDisposable).get(0).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "牙" matches both 牙膏 and 牙刷, and 拖鞋 drops out.
        waitFor("the search", () -> find("牙膏") != null && find("拖鞋") == null);
        count("牙刷", 2);
        count("牙刷", 2);
        edits(ma.hskpDisposable).get(0).setText("拖鞋");
        edits(ma.hskpDisposable).get(0).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> find("拖鞋") != null && find("牙刷") == null);
        // The two 牙刷 chosen under the earlier search are kept while the list shows only 拖鞋.
        count("拖鞋", 2);
        tap("选好了");
        // In the chosen list, one minus takes 牙刷 from 2 to 1, matching the history's "牙刷 * 1".
        count("牙刷", 0);
        tap("提交");
        answer(DialogInterface.BUTTON_NEUTRAL);
        closed(ma.hskpDisposable);
        backKeyToTheMenu();
        tap("404");
        tap("客房消耗品");
        tap("录入历史");
        waitForText("牙刷 * 1");
        waitForText("拖鞋 * 1");
    }

    @Test
    public void consumablesNeedAChoice() {
        open("404", "客房消耗品");
        waitForText("牙刷");
        tap("选好了");
        assertEquals("您还有没有选消耗品", message());
        count("牙刷", 2);
        tap("选好了");
        waitForText("选定消耗品");
        TextView title = find("选定消耗品");
        // The chosen list's title must lie inside the title bar, whose height is ma.titleheight.
        assertTrue(title.getY() > 0 && title.getY() + title.getHeight() < ma.titleheight);
        // Taking the only item from 1 to 0 leaves nothing to submit.
        count("牙刷", 0);
        tap("提交");
        assertEquals("当前没有消耗品", message());
    }

    @Test
    public void roomConsumptionIsPostedToTheGuestBill() {
        commonutil.setPropertiesValue(RuntimeEnvironment.getApplication(), "RoomCheckInClickMode", "1");
        open("201", "客房消费");
        count("矿泉水", 2);
        count("矿泉水", 2);
        tap("其他");
        count("洗衣服务", 2);
        edits(ma.xiugaiXiaoFeiView).get(0).setText("加急洗衣");
        edits(ma.xiugaiXiaoFeiView).get(1).setText("20");
        tap("修改");
        waitForText("30.0元");
        // A second + on the same item with the same name and price does not add a count: the total
        // stays 30.0元 and the history lists 加急洗衣 once.
        count("洗衣服务", 2);
        edits(ma.xiugaiXiaoFeiView).get(0).setText("加急洗衣");
        edits(ma.xiugaiXiaoFeiView).get(1).setText("20");
        tap("修改");
        waitForText("30.0元");
        tap("选好了");
        tap("下单");
        answer(DialogInterface.BUTTON_NEUTRAL);
        closed(ma.kefangxiaofeiView);
        backKeyToTheMenu();
        tap("201");
        tap("客房消费");
        tap("消费历史");
        waitForText("加急洗衣 次 * 1");
        // A count of 2 from the two + taps on 矿泉水 at the start.
        waitForText("矿泉水 瓶 * 2");
    }

    @Test
    public void roomConsumptionNeedsGoodsAndAPrice() {
        open("201", "客房消费");
        tap("选好了");
        assertEquals("您还有没有选任何商品", message());
        tap("其他");
        count("物品赔偿", 2);
        // The price is checked first. The name message appears only once the name is cleared and a
        // price is given.
        tap("修改");
        assertEquals("请输入价格", message());
        edits(ma.xiugaiXiaoFeiView).get(0).setText("");
        edits(ma.xiugaiXiaoFeiView).get(1).setText("50");
        tap("修改");
        assertEquals("请输入名称", message());
        edits(ma.xiugaiXiaoFeiView).get(0).setText("物品赔偿");
        // A price with a trailing "+" is refused as if missing.
        edits(ma.xiugaiXiaoFeiView).get(1).setText("50+");
        tap("修改");
        assertEquals("请输入价格", message());
        edits(ma.xiugaiXiaoFeiView).get(1).setText("50");
        tap("修改");
        waitForText("¥50.0");
        tap("选好了");
        waitForText("选定商品");
        // From the item's text, two levels up to its row, then the row's third child, then that
        // child's first child's first child: the minus that takes the item to 0.
        tap(((ViewGroup) ((ViewGroup) ((ViewGroup) find("物品赔偿").getParent().getParent()).getChildAt(2)).getChildAt(0)).getChildAt(0));
        tap("下单");
        assertEquals("当前没有商品", message());
    }

    @Test
    public void lostItemsArePagedRegisteredReturnedAndDeleted() {
        open("201", "其他服务");
        tap("客房遗留");
        waitForText("物品:拖鞋");
        // The charger is not on the first page. The first pull loads it, and the second pull finds
        // no more.
        assertNull(find("物品:充电器"));
        pullUp(ma.roomLostFrame.scrollView);
        waitForText("物品:充电器");
        pullUp(ma.roomLostFrame.scrollView);
        ViewGroup list = ma.roomLostFrame.zhuangtailiear;
        // The last row's second text tells that the list is complete.
        assertEquals("已全部显示", ((TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(1)).getText());
        tapAdd(ma.roomLostFrame);
        tap("请选择");
        tap("贵重物品");
        edits(ma.roomLostNew).get(0).setText("手机");
        tap("提交");
        tap("物品:手机");
        waitForText("贵重物品");
        // A return needs both the receiver and a phone number. Afterwards the item leaves the
        // list.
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
    }

    @Test
    public void lostItemFormsNeedTheirFields() {
        open("201", "其他服务");
        tap("客房遗留");
        tapAdd(ma.roomLostFrame);
        // Each submit without a required field shows that field's message, in the order category,
        // then goods name.
        submitWith("请选择客遗类别");
        tap("请选择");
        tap("衣物");
        submitWith("请填写客遗商品");
        back(ma.roomLostNew);
        tap("物品:拖鞋");
        tap("归还");
        submitWith("请填写领取人");
        edits(ma.roomLostReturn).get(0).setText("王先生");
        submitWith("请填写领取人电话");
        back(ma.roomLostReturn);
        tap("删除");
        submitWith("请填写删除原因");
    }

    /** The stock the goods picker shows for a goods. */
    private String stock(String goods) {
        // The row's child 3 is its stock text.
        return ((TextView) ((ViewGroup) find(goods).getParent()).getChildAt(3)).getText().toString();
    }

    private void lend(String goods, String quantity) {
        tapAdd(ma.roomLendFrame);
        tap("请选择");
        tap(goods);
        edits(ma.roomLendNew).get(0).setText(quantity);
        tap("提交");
    }

    @Test
    public void goodsAreLentReturnedAndCancelled() {
        open("201", "其他服务");
        tap("客房租赁");
        waitForText("物品:手机充电器    数量:2");
        lend("吹风机", "2");
        tap("物品:吹风机    数量:2");
        tap("租赁归还");
        // The positive button confirms the return; the cancel at 536 is confirmed the same way.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the list", () -> find("物品:电熨斗    数量:1") != null && find("物品:吹风机    数量:2") == null);
        tap("物品:电熨斗    数量:1");
        tap("取消租赁");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor("the list", () -> find("物品:手机充电器    数量:2") != null && find("物品:电熨斗    数量:1") == null);
        tapAdd(ma.roomLendFrame);
        tap("请选择");
        waitForText("吹风机");
        // After the two 吹风机 come back and the 电熨斗 lend is cancelled, both stocks read 库存:4, the
        // same as before any lend.
        assertEquals("库存:4", stock("吹风机"));
        assertEquals("库存:4", stock("电熨斗"));
    }

    @Test
    public void aFullPageOfLendsLoadsTheNextOnAPull() {
        // Twenty lends for room 201 dated today are added, and the older charger lend only appears
        // after a pull.
        for (int i = 0; i < 20; i++) service.data.table("lends").add(new String[]{"L" + i, "H01", "201", "G03", "1", "无", LocalDate.now() + " 09:00:00", "maid", "I", "", ""});
        open("201", "其他服务");
        tap("客房租赁");
        waitForText("时间:" + LocalDate.now() + " 09:00:00    房号:201");
        assertNull(find("物品:手机充电器    数量:2"));
        pullUp(ma.roomLendFrame.scrollView);
        waitForText("物品:手机充电器    数量:2");
    }

    @Test
    public void lendingNeedsGoodsAndAQuantityInStock() {
        open("201", "其他服务");
        tap("客房租赁");
        tapAdd(ma.roomLendFrame);
        submitWith("请选择租赁商品");
        tap("请选择");
        waitForText("吹风机");
        assertEquals("库存:4", stock("吹风机"));
        tap("吹风机");
        submitWith("请填写租赁数量");
        // A quantity that is not a plain number is refused with the same message as 0 below.
        edits(ma.roomLendNew).get(0).setText("2个");
        submitWith("请正确填写租赁数量");
        // 5 is more than the stock of 4.
        edits(ma.roomLendNew).get(0).setText("5");
        submitWith("商品库存数量不足");
        edits(ma.roomLendNew).get(0).setText("0");
        tap("提交");
        // The pane must stay open after the refusal.
        waitFor("the refusal", () -> message().equals("请正确填写租赁数量") && ma.roomLendNew.isShown());
        edits(ma.roomLendNew).get(0).setText("3");
        tap("提交");
        waitForText("物品:吹风机    数量:3");
        // After lending 3 of 4, only 1 is left, so 2 more is refused.
        lend("吹风机", "2");
        waitFor("the refusal", () -> message().equals("商品库存数量不足"));
    }
}
