/*
 * Drives the repair-order screens through their visible UI under Robolectric: the list in three
 * states with paging and search, reporting, dispatching, completing, cancelling, evaluating and
 * uploading photos. The helpers act as a user would. touch() taps a view's centre through the
 * window once the overlays are gone, ids() reads the tagged rows of the list, open() taps a row by
 * id, and pull() releases the list at its end to ask for the next page. Each test logs in, moves
 * between panes by tapping texts, and waits with waitFor for asynchronous replies. It then checks
 * the rows, the message shown or the records in the service data.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class RepairsTest extends AppTestBase {
    /** A finger on the middle of the view, sent from the window like a real touch. */
    private void touch(View v) {
        // A shown error or pro overlay would sit over the target and take the touch, so the tap
        // waits until both are hidden.
        waitFor("the overlays to go", () -> !ma.errorView.isShown() && !ma.proView.isShown());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates of the view's centre; a view at (0,300) sized 200×100 is tapped at
        // (100,350).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Routing through the decor view uses normal hit testing, so only the view lying at that
        // point gets the click. DOWN and UP share one timestamp, which makes this a plain tap.
        ma.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ma.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void touch(String text) {
        // Waits until the text is on screen before looking it up, so a pane still loading does not
        // yield a null view.
        waitForText(text);
        touch(find(text));
    }

    private void back(View pane) {
        // Each pane has its own back button with this id, so it is looked up inside the given pane
        // rather than in the whole window.
        touch(pane.findViewById(R.id.back));
    }

    private void expect(String text) {
        // The message must match exactly; a longer text with the same start keeps the wait going.
        waitFor("message " + text, () -> message().equals(text));
    }

    /** The ids of the repairs the list shows, top down. */
    private List<Object> ids() {
        List<Object> ids = new ArrayList<>();
        ViewGroup list = ma.fangjianBaoXiuView.zhuangtailiear;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tag are skipped, so only rows carrying a repair id are counted,
            // in child order.
            if (list.getChildAt(i).getTag() != null) {
                ids.add(list.getChildAt(i).getTag());
            }
        }
        return ids;
    }

    private void waitForIds(Object... ids) {
        // The whole list is compared in order, so a missing, extra or reordered row keeps the wait
        // going.
        waitFor("rows " + Arrays.toString(ids), () -> ids().equals(Arrays.asList(ids)));
    }

    private void openList(String user, String pass) {
        login(user, pass);
        touch("报修维修");
        // Returns as soon as one row is present, not when the page is complete.
        waitFor("the list", () -> ids().size() > 0);
    }

    /** Opens the repair with this id from the list shown. */
    private void open(String id) {
        // Rows are tagged with their id; a row not in the current list gives null here, and touch
        // then fails on it.
        touch(ma.fangjianBaoXiuView.zhuangtailiear.findViewWithTag(id));
        // The details count as loaded once the details scroll view has any child.
        waitFor("the details", () -> ma.weiXiuXiangQingPane.scrollView.getChildCount() > 0);
    }

    /** Drags the list past its end and lets go. */
    private void pull() {
        ScrollView sv = ma.fangjianBaoXiuView.scrollView;
        // ScrollView clamps the scroll position, so this oversized value leaves the list at its
        // bottom.
        sv.scrollTo(0, 100000);
        long now = SystemClock.uptimeMillis();
        // No DOWN is sent. The MOVE followed by UP while at the bottom is the release that the
        // paging tests rely on to load the next page.
        sv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void listInThreeStatesWithPagingAndSearch() {
        openList("admin", "888888");
        // The first page holds 20 rows.
        assertEquals(20, ids().size());
        pull();
        // The second pull adds exactly one row, so this state has 21 repairs and the last one is
        // id 21.
        waitFor("page 2", () -> ids().size() == 21 && ids().get(20).equals("21"));
        pull();
        // A third pull finds nothing more, shows 已全部显示 and leaves the count at 21.
        assertNotNull(find("已全部显示"));
        assertEquals(21, ids().size());
        touch("维修结束");
        // The tab switch replaces the rows with this state's four repairs, in the order 28 down to
        // 25.
        waitForIds("28", "27", "26", "25");
        assertNotNull(find("维修:4天"));
        touch("维修中");
        waitForIds("24", "23", "22");
        // The fourth child of the list view opens the filter pane; the index depends on the order
        // of the view's children.
        touch(ma.fangjianBaoXiuView.getChildAt(3));
        edits(ma.weiXiuShuaiXuanPane).get(0).setText("1506");
        touch(ma.weiXiuShuaiXuanPane.findViewById(R.id.image));
        // Searching 1506 leaves only repair 22 of the three rows in this state.
        waitForIds("22");
    }

    @Test
    public void aSecondReleaseBeforeThePageArrivesAsksForNoOtherPage() throws InterruptedException {
        for (int i = 101; i <= 120; i++) {
            // Adds 20 more reported repairs, so that any further page request would push the count
            // past 40.
            service.data.table("repairs").add(new String[]{"" + i, "H01", "admin", "1201房", "灯不亮", "R", "2026-11-01 08:00:00", "", "D01", "1", "2026-12-28", "", "", "", "", "", "", "", "", ""});
        }
        openList("admin", "888888");
        ScrollView sv = ma.fangjianBaoXiuView.scrollView;
        sv.scrollTo(0, 100000);
        // Both releases are sent back to back with no idle between them, so the second arrives
        // while the page-2 request is still pending.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The y position is two pixels above the scroll view's bottom edge, which keeps the
            // events inside it.
            sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, sv.getHeight() - 2, 0));
        }
        waitFor("page 2", () -> ids().size() >= 40);
        // Gives a late reply to any duplicate request time to arrive and add rows before the count
        // is checked.
        Thread.sleep(500);
        idle();
        assertEquals(40, ids().size());
    }

    @Test
    public void reportARepair() {
        openList("admin", "888888");
        // The fifth child of the list view opens the new-report pane.
        touch(ma.fangjianBaoXiuView.getChildAt(4));
        touch("报修");
        // The checks run in a fixed order: the department is checked first, then the content.
        expect("部门必填");
        touch("请选择部门");
        touch("工程部");
        touch("报修");
        expect("内容必填");
        edits(ma.xinJianIxlaRexPane).get(0).setText("1808房");
        edits(ma.xinJianIxlaRexPane).get(1).setText("冰箱不制冷");
        touch("报修");
        // The success message carries the id the service assigned, here 31.
        expect("报修成功,单号31");
        // The new repair appears as the first row once the list reloads.
        waitFor("the new repair", () -> ids().get(0).equals("31"));
        assertNotNull(find("说明:冰箱不制冷"));
    }

    @Test
    public void pickerShowsTheServersMessage() {
        launch();
        // Logs in through the group and hotel steps instead of openList. Under this login, the
        // list call answers 服务器错误 and the department picker gets 没有数据, and each is expected as the
        // message.
        loginGroup("G001", "123456");
        loginHotel("admin", "888888", "演示酒店外滩店");
        waitFor("the menu", () -> ma.gongNengView.isShown());
        touch("报修维修");
        expect("服务器错误");
        touch(ma.fangjianBaoXiuView.getChildAt(4));
        touch("请选择部门");
        expect("没有数据");
    }

    @Test
    public void detailButtonsFollowRightsAndState() {
        openList("admin", "888888");
        open("2");
        waitForText("卫生间下水慢");
        // The admin sees all three actions on the open repair 2.
        for (String button : new String[] {"维修派工", "维修取消", "图片上传"}) {
            assertNotNull(button, find(button));
        }
        back(ma.weiXiuXiangQingPane);
        touch("维修结束");
        waitFor("finished rows", () -> ids().contains("27"));
        open("27");
        waitForText("图片上传");
        // On the finished repair 27 the admin gets 图片上传 but no 维修评价; evaluating is left to the
        // reporter, as reporterEvaluatesAFinishedRepair shows.
        assertNull(find("维修评价"));
    }

    @Test
    public void reporterWithoutRightsMayOnlyCancelOwnRepairs() {
        // The maid account has no dispatch or photo rights. It gets no actions on repair 1, but
        // can cancel repair 2.
        openList("maid", "111111");
        open("1");
        waitForText("空调不制冷");
        assertNull(find("维修取消"));
        assertNull(find("维修派工"));
        assertNull(find("图片上传"));
        back(ma.weiXiuXiangQingPane);
        // Waits for all 20 rows to be back before opening the next repair.
        waitFor("the list", () -> ids().size() == 20);
        open("2");
        waitForText("维修取消");
        assertNull(find("维修派工"));
    }

    @Test
    public void dispatchAndChangeTheDispatch() {
        openList("admin", "888888");
        open("1");
        touch("维修派工");
        touch("派工");
        // Dispatch checks the post before the repairer.
        expect("岗位必填");
        touch("请选择维修岗位");
        touch("水电工");
        touch("派工");
        expect("维修人必填");
        touch("请选择维修人");
        touch("张建国");
        // Two repairers are ticked before leaving the picker with its back button.
        touch("李明");
        back(ma.baoXiuBumenXuanZhePane);
        touch("派工");
        touch("派工修改");
        // Touching the combined names reopens the picker. Touching 张建国 again drops him, so only 李明
        // is left on the detail.
        touch("张建国,李明");
        touch("张建国");
        back(ma.baoXiuBumenXuanZhePane);
        touch("修改");
        waitForText("李明");
        back(ma.weiXiuXiangQingPane);
        touch("维修中");
        // Once dispatched, repair 1 joins the in-progress rows after 22.
        waitForIds("24", "23", "22", "1");
    }

    @Test
    public void completeNeedsNumericHours() {
        openList("admin", "888888");
        touch("维修中");
        waitForIds("24", "23", "22");
        open("22");
        touch("维修结束");
        waitForText("清洗排水管");
        edits(ma.weiXiuWanChengPane).get(1).setText("两");
        // The hours field is checked as it is typed, before any submit.
        expect("请输入数字");
        touch("提交");
        // Submitting then reports 耗时必填, so the rejected text does not count as hours.
        expect("耗时必填");
        edits(ma.weiXiuWanChengPane).get(1).setText("2.5");
        touch("提交");
        waitForText("2.5小时");
        back(ma.weiXiuXiangQingPane);
        // The completed repair 22 leaves the in-progress list and shows up among the finished
        // rows.
        waitForIds("24", "23");
        touch("维修结束");
        waitFor("finished rows", () -> ids().contains("22"));
    }

    @Test
    public void cancelWithAReason() {
        openList("admin", "888888");
        open("2");
        touch("维修取消");
        touch("提交");
        expect("信息不全");
        edits(ma.weiXiuQuXiaoPane).get(0).setText("重复报修");
        touch("提交");
        // The list had 21 rows before the cancel; it shows 20 afterwards, and 2 is gone.
        waitFor("the list without it", () -> ids().size() == 20 && !ids().contains("2"));
    }

    @Test
    public void reporterEvaluatesAFinishedRepair() {
        openList("maid", "111111");
        touch("维修结束");
        waitFor("finished rows", () -> ids().contains("27"));
        open("27");
        touch("维修评价");
        edits(ma.weiXiuPingJaiPane).get(0).setText("修得很好");
        touch("提交");
        waitForText("修得很好");
    }

    /** Picks this picture from the gallery for the slot of a row of the photo pane. */
    private void pick(ViewGroup row, String slot, File picture) {
        touch(row.findViewWithTag(slot));
        // Chooses the gallery source, which starts an activity for a result.
        touch("图库");
        // Answers the pending started-for-result intent with RESULT_OK and the file's URI, as a
        // gallery app would.
        shadowOf(ma).receiveResult(shadowOf(ma).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosFromCameraAndGalleryAreUploaded() throws Exception {
        openList("admin", "888888");
        open("1");
        touch("图片上传");
        ViewGroup slots = ma.tuPianShangZhuaiPane.linearLayout1;
        // Uploading stays disabled while no slot has a picture.
        assertFalse(ma.tuPianShangZhuaiPane.button1.isEnabled());
        touch(slots.findViewWithTag("2"));
        touch("拍照");
        Intent camera = shadowOf(ma).getNextStartedActivityForResult().intent;
        // The pane chose the path where the camera should write. The test writes an 8×6 JPEG there
        // itself, then returns RESULT_OK with no data, as a camera does.
        File shot = new File(ma.tuPianShangZhuaiPane.file_path);
        shot.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(ma).receiveResult(camera, Activity.RESULT_OK, null);
        File picked = new File(ma.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picked);
        pick(slots, "3", picked);
        // A picked picture replaces the slot's first child with an ImageView.
        assertTrue(((ViewGroup) slots.findViewWithTag("3")).getChildAt(0) instanceof ImageView);
        String live = ma.IpAddr;
        // Takes a free port and closes it when the try ends, so connecting to that address is
        // refused and the upload fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            ma.IpAddr = "http://127.0.0.1:" + closed.getLocalPort();
        }
        touch("上传图片");
        expect("上传失败");
        // Restores the working address before the second upload attempt.
        ma.IpAddr = live;
        touch("上传图片");
        expect("上传成功");
        back(ma.tuPianShangZhuaiPane);
        touch("图片上传");
        // Reads the slots again after the pane is reopened, rather than reusing the earlier
        // reference.
        ViewGroup shown = ma.tuPianShangZhuaiPane.linearLayout1;
        waitFor("the uploaded pictures", () -> {
            for (String slot : new String[] {"2", "3"}) {
                View v = ((ViewGroup) shown.findViewWithTag(slot)).getChildAt(0);
                // A width of 8 means the slot shows the uploaded picture rather than some other
                // drawable.
                if (!(v instanceof ImageView) || ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() != 8) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(2, ((ViewGroup) shown.findViewWithTag("1")).getChildCount());
        back(ma.tuPianShangZhuaiPane);
        back(ma.weiXiuXiangQingPane);
        touch("维修结束");
        waitFor("finished rows", () -> ids().contains("25"));
        open("25");
        touch("图片上传");
        pick(ma.tuPianShangZhuaiPane.linearLayout1, "1", picked);
        touch("上传图片");
        // Repair 25 ends up with three picture records once the new one is stored.
        waitFor("the new record's picture", () -> service.data.select("repairpics", 0, "25").size() == 3);
        // The stored path is built from the repair id and the slot: repair 25, slot 1 and a PNG
        // give ShangZhuan/img/25_1.png.
        assertEquals("ShangZhuan/img/25_1.png", service.data.select("repairpics", 0, "25").get(0)[2]);
    }
}
