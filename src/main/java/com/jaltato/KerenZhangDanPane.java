/*
 * Shows a full-screen guest bill page. It has a title bar with back and filter buttons, a
 * four-column header, a list of bill rows loaded twenty at a time, and a summary block under the
 * list. CreateComponent builds the views, makes this pane mainActivity.absoluteLayout and sends
 * the first request via httprequest. AppGetGuestBill appends one row per reply line and rebuilds
 * the footer in createBottom; its first call after CreateComponent also requests
 * AppGetGuestBillStat, which fills the summary. The scroll view listener, orHuadong, page and
 * pagesum drive pull-to-load: a pull past the end arms loading, and the release fetches the next
 * page or marks the list complete.
 */
package com.jaltato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.RotateHuaDong;
import com.torvivan.ScaleClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;

public class KerenZhangDanPane extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity mainActivity;
    /**
     * The 1-based page number sent with each request; a release past the end raises it, and it is
     * put back if it passes pagesum.
     */
    public int page = 1;
    /**
     * Rows per page, sent right after page in the request string.
     */
    private int countsum = 20;
    public String zhanghao = "";
    public LinearLayout zhuangtailiear;
    /**
     * Page count reported by the server in field 8 of each row; the last row of a reply wins, and
     * it stays 0 until the first reply.
     */
    private int pagesum = 0;
    private ScrollView scrollView;
    private LinearLayout linearLayout_main;
    /**
     * Measured list height in pixels plus twice the footer unit, set by createBottom and used as
     * the bottom edge when testing for a pull past the end.
     */
    private float scrollcontentsize = 0;
    /**
     * Footer text of the list; it is null until the first reply, and while it is null the pull
     * handlers return early.
     */
    private TextView xiala;
    private float offsetY = 0;
    private boolean orHuadong = false;
    /**
     * chaxin_1 is sent as the seventh request field and is cleared by CreateComponent.
     */
    public String chaxin_1 = "", title_t = "" ;
    public KerenZhangDanPane(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        // The pane is its own touch listener, so onTouch below decides whether touches on its
        // empty areas are consumed.
        this.setOnTouchListener(this);
        this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    }
    /**
     * Set by the first AppGetGuestBill after CreateComponent, so the summary request goes out once
     * per page build rather than once per loaded page.
     */
    private boolean xiaofei = false;
    /**
     * Resets paging, filter and summary state before building, so each call restarts at page 1
     * with 20 rows.
     */
    public void CreateComponent(String tu) {
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();
        title_t = tu ;
        page =1 ;
        countsum = 20;
        chaxin_1 = "";
        xiaofei = false;
        View title = new View(mainActivity);
        title.setBackgroundResource(R.color.white_overlay);
        // The title bar takes one fifteenth of mainh, e.g. 100 px when mainh is 1500; the
        // background, divider and content all start at that offset.
        AbsoluteLayout.LayoutParams absoluteLP =new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,mainActivity.mainh / 15,0, 0);
        this.addView(title, absoluteLP);

        View bg = new View(mainActivity);
        bg.setTranslationY(mainActivity.mainh / 15);
        bg.setBackgroundColor(getResources().getColor(R.color.five_yanse));
        this.addView(bg, LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.mainh / 15);

        View spin = new View(mainActivity);
        // The 2 px divider is shifted up by its own height so it sits on the bottom edge of the
        // title bar.
        spin.setTranslationY(mainActivity.mainh / 15 - 2);
        spin.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
        this.addView(spin, LayoutParams.MATCH_PARENT, 2);

        int iconheight = mainActivity.textHeight;

        //===================================标题文字================
        TextView roomstatustext = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        roomstatustext.setTextSize(mainActivity.titlefontsize);
        roomstatustext.setText("账单信息");
        // Centered in the title bar: x is (mainw - text width) / 2 and y is (bar height - text
        // height) / 2.
        this.addView(roomstatustext, new LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                (mainActivity.mainw - mainActivity.getRealWidth(roomstatustext)) / 2,
                (title.getLayoutParams().height - mainActivity.getRealHeight(roomstatustext)) / 2));

        //=====================================返回按钮======================
        Button backbtn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        backbtn.setTranslationX(iconheight / 3);
        backbtn.setTranslationY((title.getLayoutParams().height - iconheight) / 2);
        this.addView(backbtn, new LayoutParams(iconheight, iconheight, 0, 0));
        backbtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on release; returning false lets the button still handle the event
                // itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new LeftAndRightTransClass(mainActivity).StartRight(KerenZhangDanPane.this);
                    // Hands mainActivity.absoluteLayout back to whichever earlier page is visible,
                    // checking roomState first, then keRenZhuangtaiView, and otherwise
                    // keRenLieBiaoPane.
                    if (mainActivity.roomState.getVisibility() == VISIBLE)
                        mainActivity.absoluteLayout = mainActivity.roomState;
                    else if (mainActivity.keRenZhuangtaiView.getVisibility() == VISIBLE)
                        mainActivity.absoluteLayout = mainActivity.keRenZhuangtaiView;
                    else
                        mainActivity.absoluteLayout = mainActivity.keRenLieBiaoPane;
                }
                return false;
            }
        });
        Button findbtn = new Button(mainActivity);
        createButtonImage(findbtn, "MyMallImg/" + "find1" + ".png", iconheight / 2, iconheight / 2);
        // Integer division runs first, so iconheight/3*2 gives 32 for iconheight 50; the X offset
        // puts the button's right edge iconheight/2 from the screen's right edge.
        findbtn.setTranslationY((title.getLayoutParams().height - iconheight / 3 * 2) / 2);
        findbtn.setTranslationX(mainActivity.mainw - iconheight / 3 * 2 - iconheight / 2);
        this.addView(findbtn, new LayoutParams(iconheight / 3 * 2, iconheight / 3 * 2, 0, 0));
        findbtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Toggles the filter pane: hiding runs the shrink animation and then sets
                    // GONE, while showing makes it visible and rebuilds its content before the
                    // grow animation.
                    if (mainActivity.zhangDanShuaiXuanPane.getVisibility() == VISIBLE) {
                        new ScaleClass(mainActivity).StartScaleXiao(mainActivity.zhangDanShuaiXuanPane);
                        mainActivity.zhangDanShuaiXuanPane.setVisibility(GONE);
                    } else {
                        mainActivity.zhangDanShuaiXuanPane.setVisibility(VISIBLE);
                        mainActivity.zhangDanShuaiXuanPane.createComponent();
                        new ScaleClass(mainActivity).StartScaleDa(mainActivity.zhangDanShuaiXuanPane);
                    }
                }
                return false;
            }
        });
        linearLayout_main = new LinearLayout(mainActivity);
        linearLayout_main.setOrientation(LinearLayout.VERTICAL);
        linearLayout_main.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout_main.setTranslationY(mainActivity.mainh / 15);
        this.addView(linearLayout_main, new LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.mainh / 15, 0, 0));
        LinearLayout roomlinear = new LinearLayout(mainActivity);
        roomlinear.setOrientation(LinearLayout.HORIZONTAL);
        roomlinear.setGravity(Gravity.CENTER_VERTICAL);
        roomlinear.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
        // The column widths mainw/4 + iconheight/2, mainw/4 - iconheight, mainw/4 + iconheight/2
        // and mainw/4 add up to about mainw; the data rows in AppGetGuestBill use the same widths,
        // so the columns line up.
        createText("  日期", mainActivity.titlebuttonfontsize, R.color.white_overlay, mainActivity.mainw/4+iconheight/2, Gravity.LEFT, roomlinear);
        createText("房号", mainActivity.titlebuttonfontsize, R.color.white_overlay, mainActivity.mainw /4-iconheight, Gravity.LEFT, roomlinear);
        createText("帐项", mainActivity.titlebuttonfontsize, R.color.white_overlay, mainActivity.mainw /4+iconheight/2, Gravity.LEFT, roomlinear);
        createText("金额  ",mainActivity.titlebuttonfontsize, R.color.white_overlay, mainActivity.mainw /4,  Gravity.RIGHT, roomlinear);
        linearLayout_main.addView(roomlinear, mainActivity.mainw, (int) (1.2*mainActivity.getRealHeight(roomlinear)));

        scrollView = new ScrollView(mainActivity);
        scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        scrollView.setVerticalScrollBarEnabled(false);
        // The list viewport height is two thirds of mainh minus iconheight; the pull threshold and
        // createBottom both work against this figure.
        linearLayout_main.addView(scrollView, mainActivity.mainw, mainActivity.mainh / 3 * 2-iconheight);
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that arrive before the list container exists are passed through
                // untouched.
                if(zhuangtailiear == null)  return false;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The two iconheight terms cancel, so the test is scrollY >= scrollcontentsize
                    // - mainh*2/3; e.g. with mainh 1800 and scrollcontentsize 2000, loading arms
                    // once scrollY reaches 800.
                    if (scrollView.getScrollY() >= scrollcontentsize - mainActivity.mainh / 3 * 2 - iconheight+iconheight) {
                        // orHuadong keeps the rotate animation to one start per pull; the release
                        // that requests the next page resets it, and so does createBottom.
                        if (orHuadong == false) {
                            orHuadong = true;
                            if (xiala == null) return false;
                            try {
                                // The footer is the last child of zhuangtailiear, with the refresh
                                // icon at index 0 and the text at index 1, in the order
                                // createBottom adds them.
                                ImageView imgicon = (ImageView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(0);
                                RotateHuaDong rotateHuaDong = new RotateHuaDong(mainActivity);
                                rotateHuaDong.StartDown(imgicon, KerenZhangDanPane.this, xiala, "松开加载数据");
                            } catch (Exception ex) {

                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (orHuadong) {
                        if(zhuangtailiear == null)  return false;
                        // Past the last page, page is restored and orHuadong stays true, so later
                        // pulls skip the animation and each release only rewrites the footer to
                        // its complete state.
                        page++;
                        if (page > pagesum) {
                            page--;
                            if (xiala == null) return false;
                                try {
                                    TextView wenzi = (TextView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(1);
                                    wenzi.setText("已全部显示");
                                    ImageView imgicon = (ImageView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(0);
                                    imgicon.setVisibility(GONE);
                                } catch (Exception ex) {
                                }
                        } else {
                            // Clearing orHuadong before the request lets the next pull arm again;
                            // the new rows are appended below the existing ones because
                            // zhuangtailiear is kept.
                            orHuadong = false;
                            httprequest();
                        }
                    }
                }
                return false;
            }
        });
        zhuangtailiear = new LinearLayout(mainActivity);
        zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
        // Rows go into this container, which is the scroll view's only child, so it grows with
        // each page.
        scrollView.addView(zhuangtailiear, mainActivity.mainw, LayoutParams.WRAP_CONTENT);
        httprequest();
    }

    private void createText(final String st, int fontsize, final int color, int width, int gravity, LinearLayout room) {
        TextView roomname = new TextView(mainActivity);
        roomname.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // setSingleLine(false) below undoes this, so labels may wrap; the cell height is 1.5 times
        // the measured text height.
        roomname.setSingleLine();
        roomname.setTextSize(fontsize);
        roomname.setText(st);
        roomname.setGravity(gravity);
        roomname.setTextColor(getResources().getColor(color));
        roomname.setSingleLine(false);
        room.addView(roomname, width, (int) (1.5 * mainActivity.getRealHeight(roomname)));
    }

    public void httprequest() {
        // Parameters are joined with ---- in this order: jituanid, jituanmima, jiudiancode,
        // zhanghao, page, countsum, chaxin_1 and a trailing space; e.g. page 2 sends
        // ...----2----20----... . The first argument matches the name of AppGetGuestBill below.
        MessageClass messageClass = new MessageClass(mainActivity, "AppGetGuestBill",
                mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + zhanghao + "----" + page + "----" + countsum + "----"+chaxin_1+"---- ",
                this);
        Message message = new Message();
        messageClass.sendMessage(message);
    }
    public void AppGetGuestBill(String msg)
    {
        // The summary request is sent before the error check, so it goes out even when this reply
        // is an error.
        if(xiaofei == false){
            xiaofei = true;
            new MessageClass(mainActivity, "AppGetGuestBillStat", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + zhanghao + "---- ", this).sendMessage(new Message());
        }
        // Only the first line is checked; on error nothing is appended and the old footer stays.
        if (msg.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        }
        // Removes the previous footer row, which is the parent of xiala, so the new rows land
        // above the footer that createBottom re-adds.
        if(xiala != null){
            ViewGroup parent = (ViewGroup) xiala.getParent();
            zhuangtailiear.removeView(parent);
        }
        int iconheight = mainActivity.textHeight;
        for (int i = 0; i < msg.split("\n").length; i++) {
            LinearLayout room = new LinearLayout(mainActivity);
            room.setOrientation(LinearLayout.HORIZONTAL);
            // Each line is split on ----: field 0 is a date-time shown up to its first space, 1
            // the room, 2 the bill item, 3 the amount, 7 an r,g,b background such as 255,240,240,
            // and 8 the page count.
            String backgroundcolor = msg.split("\n")[i].split("----")[7];
            room.setBackgroundColor(Color.rgb(Integer.parseInt(backgroundcolor.split(",")[0]), Integer.parseInt(backgroundcolor.split(",")[1]), Integer.parseInt(backgroundcolor.split(",")[2])));
            final String st = msg.split("\n")[i].split("----")[0].split(" ")[0];
            createText("  "+st, mainActivity.contentfontsize, R.color.shenhei, mainActivity.mainw /4+iconheight/2, Gravity.LEFT, room);
            createText(msg.split("\n")[i].split("----")[1], mainActivity.contentfontsize, R.color.shenhei, mainActivity.mainw/4-iconheight, Gravity.LEFT, room);
            createText(msg.split("\n")[i].split("----")[2], mainActivity.contentfontsize, R.color.shenhei, mainActivity.mainw/4+iconheight/2 , Gravity.LEFT, room);
            // Negative amounts are drawn in one_yanse, all others in shenhei.
            if(Float.parseFloat(msg.split("\n")[i].split("----")[3])<0)
                createText(msg.split("\n")[i].split("----")[3] +"  ", mainActivity.contentfontsize, R.color.one_yanse, mainActivity.mainw /4,  Gravity.RIGHT, room);
            else
                createText(msg.split("\n")[i].split("----")[3] +"  " , mainActivity.contentfontsize, R.color.shenhei, mainActivity.mainw /4,  Gravity.RIGHT, room);
            zhuangtailiear.addView(room, mainActivity.mainw, LayoutParams.WRAP_CONTENT);
            final View line = new View(mainActivity);
            line.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
            // A 2 px separator follows every row, including the last.
            zhuangtailiear.addView(line, LayoutParams.MATCH_PARENT, 2);
            pagesum = Integer.parseInt(msg.split("\n")[i].split("----")[8]);
        }
        createBottom(iconheight);
    }
    public void AppGetGuestBillStat(String msg){
        // An error reply leaves the summary area empty.
        if (msg.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        }
        int iconheight = mainActivity.textHeight;
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The summary row takes the height left under the header and list, which is mainh minus
        // the measured height of linearLayout_main.
        linearLayout_main.addView(linearLayout,mainActivity.mainw - iconheight,mainActivity.mainh-mainActivity.getRealHeight(linearLayout_main));

        LinearLayout linearLayout1 = new LinearLayout(mainActivity);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout1, (mainActivity.mainw - iconheight)/2, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < msg.split("\n").length; i++) {
            // Each line shows field 1 and field 2 separated by four spaces.
            createText(msg.split("\n")[i].split("----")[1] + "    " + msg.split("\n")[i].split("----")[2]  , mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - iconheight)/2, Gravity.LEFT, linearLayout1);
            // A new column starts after indexes 4, 8, 12 and so on, so the first column holds five
            // lines and later ones four; 10 lines give columns 0-4, 5-8 and 9, and 9 lines leave a
            // trailing empty column.
            if(i!=0 && i%4 == 0){
                linearLayout1 = new LinearLayout(mainActivity);
                linearLayout1.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(linearLayout1, (mainActivity.mainw - iconheight)/2, LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void createBottom(int gaodu) {
        // Measured before the footer is added, so the test below sees only the rows.
        scrollcontentsize = (float) mainActivity.getRealHeight(zhuangtailiear);
        xiala = new TextView(mainActivity);
        xiala.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
        xiala.setTextSize(mainActivity.contentfontsize);
        // Rows that fit in the viewport, two thirds of mainh minus twice gaodu, show the complete
        // text with the icon hidden; otherwise the pull hint is shown.
        if (scrollcontentsize <= mainActivity.mainh / 3 * 2 - gaodu - gaodu) {
            xiala.setText("已全部显示");
        } else
            xiala.setText("下拉显示更多");
        LinearLayout lieara = new LinearLayout(mainActivity);
        lieara.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lieara.setOrientation(LinearLayout.HORIZONTAL);
        ImageView img = new ImageView(mainActivity);
        mainActivity.createImage(img, mainActivity.bitmaRefresh);
        lieara.addView(img, gaodu, gaodu);
        if (xiala.getText().toString().equals("已全部显示"))
            img.setVisibility(GONE);
        lieara.addView(xiala, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centers the footer horizontally by measuring it after both children are added.
        lieara.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(lieara)) / 2);
        lieara.setTranslationY(0);
        // The footer is three gaodu tall, while scrollcontentsize grows by only two gaodu below.
        zhuangtailiear.addView(lieara, LayoutParams.WRAP_CONTENT, gaodu * 3);
        scrollcontentsize += gaodu * 2;
        // Resets the pull guard so the next pull past the new end can arm again.
        orHuadong = false;
    }

    private void createButtonImage(Button buttonImage, String buttonName, int mainw, int mainh) {
        Bitmap map = null;
        try {
            // Loads the image from the app assets; if that fails, map stays null and the toast
            // shows a path from the working directory.
            map = BitmapFactory.decodeStream(getContext().getAssets().open(buttonName));
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        buttonImage.setBackground(new BitmapDrawable(map));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the pane itself, so taps on empty areas
        // do not fall through to pages underneath.
        return true;
    }
}
