/*
 * Builds a full-screen guest detail panel that asks the server for one guest's data and draws the
 * reply as rows inside a ScrollView. CreateComponent sets up the title bar, the back button and
 * the ScrollView, then httprequest sends an "AppGetGuestInfo" message through MessageClass with
 * this view as the target. AppGetGuestInfo, which carries the same name as the request, turns the
 * first line of a reply into a status header, a room row with flag icons and label=value rows, and
 * records roomstatus, roomhskpinfo, accNo and checkInRoomNo along the way. When a room number was
 * found, a bottom bar of permission-gated buttons opens other panes held by MainActivity and hands
 * them accNo or checkInRoomNo. CreateKerenByData is a second renderer for a flat "----"-separated
 * record.
 */
package com.jaltato;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.GlobalVaries;

import java.io.File;
import java.io.InputStream;

public class KeRenZhuangtaiView extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity mainActivity;
    private ScrollView scrollView;
    /**
     * Copied into shengfengzheng each time CreateComponent runs, so callers set it before that
     * call.
     */
    public String Shengfengzhenghao="";
    /**
     * Room number sent as the fifth "----" field of the request; callers set it before
     * CreateComponent.
     */
    public String fanghao = "";
    private Button button_btn;
    /**
     * Sent in the request, then overwritten from the second "----" part of the last reply row; the
     * bill pane reads it when opened.
     */
    public String accNo = "";
    public String roomType = "";
    /**
     * Text of the first reply segment before any '|'; set on every AppGetGuestInfo call.
     */
    public String roomstatus = "";
    /**
     * Text after the first '|' of the first segment; it keeps its earlier value when a reply has
     * no '|'.
     */
    public String roomhskpinfo = "";
    /**
     * Filled only from a third "----" part of the last reply row; the bottom button bar is built
     * only when it is non-empty, and the room-based panes receive it.
     */
    private String checkInRoomNo = "";
    private String xingming = "";
    private String shengfengzheng = "";

    /**
     * The panel covers the screen with a white overlay background and handles its own touches
     * through onTouch below.
     */
    public KeRenZhuangtaiView(MainActivity activity) {
        super(activity);
        mainActivity = activity;
        // Because onTouch returns true, touches on empty parts of the panel are consumed here and
        // do not reach views stacked beneath it.
        setOnTouchListener(this);
        this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    }

    /**
     * Callers must set fanghao and accNo first, because httprequest at the end reads them.
     */
    public void CreateComponent() {
        mainActivity.quanping();
        // Marks this panel as the current one; the back handler below hands that role to another
        // pane.
        mainActivity.absoluteLayout = KeRenZhuangtaiView.this;

        shengfengzheng = Shengfengzhenghao;
        // Cleared so a room number from an earlier guest cannot enable the bottom bar when the new
        // reply does not supply one.
        checkInRoomNo = "";

        // 统一返回栏样式
        View topbar = mainActivity.createTitleView("客人信息");
        button_btn = mainActivity.createBackButton(topbar);
        // On ACTION_UP the panel slides out to the right and the current panel goes back to
        // roomState, refreshed, when it is visible, otherwise to keRenLieBiaoPane. Returning false
        // leaves the button's normal touch handling running.
        button_btn.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new LeftAndRightTransClass(mainActivity).StartRight(KeRenZhuangtaiView.this);
                    if (mainActivity.roomState.getVisibility() == View.VISIBLE) {
                        mainActivity.absoluteLayout = mainActivity.roomState;
                        mainActivity.roomState.reflush();
                    } else {
                        mainActivity.absoluteLayout = mainActivity.keRenLieBiaoPane;
                    }
                }
                return false;
            }
        });


        scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        // Places the ScrollView below the title bar with a half-text-height gap. For example, a
        // title bar 150 tall and textHeight 60 give an offset of 30 + 150 = 180.
        scrollView.setTranslationY(mainActivity.textHeight / 2 + topbar.getLayoutParams().height);
        // The height leaves room for the title bar and two text heights: mainh 1920, title bar 150
        // and textHeight 60 give 1920 - 150 - 120 = 1650.
        addView(scrollView, new LayoutParams(mainActivity.mainw, mainActivity.mainh - topbar.getLayoutParams().height - mainActivity.textHeight * 2, 0, 0));

        // Sent last so the ScrollView exists before any reply is drawn into it.
        httprequest();
    }

    /**
     * The label both shows on the button and selects the action in onClick, so a new label needs
     * its own branch there. Each branch sets the target pane's key, accNo or checkInRoomNo, before
     * calling its create method, since that method builds from the key.
     */
    private void createButton(final String string, int stringcolor, float stringsize, LinearLayout linearLayout) {
        Button button = new Button(mainActivity);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                if (string.equals("客人帐单")) {
                    mainActivity.kerenZhangDanPane.setVisibility(View.VISIBLE);
                    mainActivity.kerenZhangDanPane.zhanghao = accNo;
                    mainActivity.kerenZhangDanPane.CreateComponent("客人帐单");
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.kerenZhangDanPane);
                } else if (string.equals("其他服务")) {
                    // Unlike the other branches, this pane receives this view and is not slid in
                    // here.
                    mainActivity.roomServicePanel.setVisibility(VISIBLE);
                    mainActivity.roomServicePanel.roomNo = checkInRoomNo;
                    mainActivity.roomServicePanel.createComponent(KeRenZhuangtaiView.this);
                } else if (string.equals("房态修改")) {
                    mainActivity.fangTaiXiuGaiPane.setVisibility(View.VISIBLE);
                    mainActivity.fangTaiXiuGaiPane.fanghao = checkInRoomNo;
                    mainActivity.fangTaiXiuGaiPane.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.fangTaiXiuGaiPane);
                } else if (string.equals("客房消费")) {
                    mainActivity.kefangxiaofeiView.setVisibility(View.VISIBLE);
                    mainActivity.kefangxiaofeiView.fanghao = checkInRoomNo;
                    mainActivity.kefangxiaofeiView.CreateComponent(KeRenZhuangtaiView.this);
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.kefangxiaofeiView);
                }
            }
        });
        button.setTextColor(getResources().getColor(stringcolor));
        button.setText(string);
        button.setTextSize(stringsize);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));

        // Sized for three buttons per row: mainw 1080 gives (1080 - 4) / 3 = 358 pixels each.
        linearLayout.addView(button, (mainActivity.mainw - 4) / 3, LayoutParams.WRAP_CONTENT);
    }

    public void httprequest() {
        // The payload joins jituanid, jituanmima, jiudiancode, accNo, fanghao and username with
        // "----" and ends with one more separator and a space; the field order is the contract
        // with the server.
        new MessageClass(mainActivity, "AppGetGuestInfo", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + accNo + "----" + fanghao + "----" + mainActivity.username + "---- ", KeRenZhuangtaiView.this).sendMessage(new Message());
    }

    public void AppGetGuestInfo(String str) {
        // 以 --br-- 分段：第一段为房态，第二段带房间标记，其余为 名称=值
        String ziduan = str.split("\n")[0];

        int butheight = mainActivity.textHeight;
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Segments split on "--br--" play fixed roles by position: 0 is the status header, 1 is
        // the room row, and each later one is a label=value row.
        for (int i = 0; i < ziduan.split("--br--").length; i++) {
            if (i == 0) {
                LinearLayout linearLayout2 = new LinearLayout(mainActivity);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                // A butheight spacer, a butheight icon and a butheight/2 spacer put the status
                // text 2.5 × butheight from the left edge.
                linearLayout2.addView(new View(mainActivity), butheight, 1);
                ImageView imageView = new ImageView(mainActivity);
                mainActivity.createImage(imageView, mainActivity.bitmap101);
                linearLayout2.addView(imageView, butheight, butheight);
                linearLayout2.addView(new View(mainActivity), butheight / 2, 1);
                String string = ziduan.split("--br--")[i];
                String roomhskpinfo_zt = "";
                // A first segment "A|B" gives roomstatus "A" and a second line "B"; without '|'
                // the whole segment is the status and no second line is added.
                if (string.indexOf("|") >= 0) {
                    roomhskpinfo_zt = string.substring(string.indexOf("|") + 1).trim();
                    roomhskpinfo = roomhskpinfo_zt;
                    string = string.substring(0, string.indexOf("|")).trim();
                }

                roomstatus = string;
                createText(string, mainActivity.bigcontentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, linearLayout2);
                linearLayout.addView(linearLayout2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (!roomhskpinfo_zt.equals("")) {
                    linearLayout2 = new LinearLayout(mainActivity);
                    linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                    // The butheight × 5 / 2 spacer matches the 2.5 × butheight offset of the
                    // status text above, so the second line starts under it.
                    linearLayout2.addView(new View(mainActivity), butheight * 5 / 2, 1);
                    createText(roomhskpinfo_zt, mainActivity.contentfontsize, R.color.qianlan_overlay, LayoutParams.WRAP_CONTENT, linearLayout2);
                    linearLayout.addView(linearLayout2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // A gap of one eighth of butheight, then a quarter-butheight colored bar,
                // separates the header from the rows.
                linearLayout.addView(new View(mainActivity), 1, butheight / 8);

                View view = new View(mainActivity);
                view.setBackgroundColor(getResources().getColor(R.color.five_yanse));
                linearLayout.addView(view, LayoutParams.MATCH_PARENT, butheight / 4);
            } else if (i == 1) {
                LinearLayout linearLayout2 = new LinearLayout(mainActivity);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.addView(new View(mainActivity), butheight, 1);
                String string = ziduan.split("--br--")[i];
                // The room segment must contain "--n--" followed by at least three characters;
                // otherwise the split or charAt calls below throw, and this branch has no try
                // block, so AppGetGuestInfo stops there.
                String tmpri = ziduan.split("--br--")[i].split("--n--")[1];
                createText(string.substring(0, ziduan.split("--br--")[i].indexOf('=')), mainActivity.infofontsize, R.color.huise_overlay, mainActivity.mainw / 4, linearLayout2);

                View view = new View(mainActivity);
                linearLayout2.addView(view, butheight / 2, 1);
                // The value runs from the first '=' to the first '-'. For "Room=1203--n--110" the
                // label is "Room", the value "1203" and the flags "110".
                createText(string.substring(ziduan.split("--br--")[i].indexOf('=') + 1, ziduan.split("--br--")[i].indexOf('-')), mainActivity.infofontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, linearLayout2);
                LinearLayout lastLinearlayout2 = new LinearLayout(mainActivity);
                lastLinearlayout2.setGravity(Gravity.CENTER_VERTICAL);
                lastLinearlayout2.setOrientation(LinearLayout.HORIZONTAL);
                view = new View(mainActivity);
                lastLinearlayout2.addView(view, butheight / 4, 1);
                ImageView imageView = null;
                // Each of the first three flag characters adds one half-size icon when it is '1':
                // positions 0, 1 and 2 show bitmap3, bitmap8 and bitmap1. Flags "110" show the
                // first two.
                if (tmpri.charAt(0) == '1') {
                    imageView = new ImageView(mainActivity);
                    mainActivity.createImage(imageView, mainActivity.bitmap3);
                    lastLinearlayout2.addView(imageView, butheight / 2, butheight / 2);
                    view = new View(mainActivity);
                    lastLinearlayout2.addView(view, butheight / 4, 1);
                }
                if (tmpri.charAt(1) == '1') {
                    imageView = new ImageView(mainActivity);
                    mainActivity.createImage(imageView, mainActivity.bitmap8);
                    lastLinearlayout2.addView(imageView, butheight / 2, butheight / 2);
                    view = new View(mainActivity);
                    lastLinearlayout2.addView(view, butheight / 4, 1);
                }
                if (tmpri.charAt(2) == '1') {
                    imageView = new ImageView(mainActivity);
                    mainActivity.createImage(imageView, mainActivity.bitmap1);
                    lastLinearlayout2.addView(imageView, butheight / 2, butheight / 2);
                    view = new View(mainActivity);
                    lastLinearlayout2.addView(view, butheight / 4, 1);
                }
                linearLayout2.addView(lastLinearlayout2, LayoutParams.WRAP_CONTENT, butheight);
                linearLayout.addView(linearLayout2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                linearLayout.addView(new View(mainActivity), 1, butheight / 8);
            } else {
                // Any exception in a row, such as a missing '=' making substring(0, -1) fail,
                // drops that row quietly, and the loop goes on with the next segment.
                try {
                    LinearLayout linearLayout3 = new LinearLayout(mainActivity);
                    linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout3.setGravity(Gravity.TOP);
                    linearLayout3.addView(new View(mainActivity), butheight, 1);
                    createText(ziduan.split("--br--")[i].substring(0, ziduan.split("--br--")[i].indexOf('=')), mainActivity.infofontsize, R.color.huise_overlay, mainActivity.mainw / 4, linearLayout3);
                    linearLayout3.addView(new View(mainActivity), butheight / 2, 1);
                    // Labels containing 电话, 手机 or 座机 become phone rows. They are checked before
                    // the last-row case, so a phone label on the final segment means accNo and
                    // checkInRoomNo are not read from it.
                    if (ziduan.split("--br--")[i].substring(0, ziduan.split("--br--")[i].indexOf('=')).contains("电话") || ziduan.split("--br--")[i].substring(0, ziduan.split("--br--")[i].indexOf('=')).contains("手机") || ziduan.split("--br--")[i].substring(0, ziduan.split("--br--")[i].indexOf('=')).contains("座机")) {
                        // An empty value leaves the row with only its label and no dial icon.
                        if (!(ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1)).equals("")) {
                            createText(ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1).split("----")[0], mainActivity.infofontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, linearLayout3);
                            mainActivity.createBlankView(linearLayout3, butheight / 4, 1);
                            ImageView imageView = mainActivity.createImageView(linearLayout3, "hanting/phone.png", butheight / 3 * 2, butheight / 3 * 2);
                            // The dial target is the value after '=' up to the first "----",
                            // the number shown beside it.
                            final String phoneNumber = ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1).split("----")[0];
                            imageView.setOnTouchListener(new OnTouchListener() {
                                public boolean onTouch(View arg0, MotionEvent arg1) {
                                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in. The activity is started from the view's touch
                                        // handler, and the flag opens it as a new task.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mainActivity.startActivity(intent);
                                    }
                                    return false;
                                }
                            });
                        }
                    } else if (ziduan.split("--br--")[i].substring(0, ziduan.split("--br--")[i].indexOf('=')).contains("消费总额")) {
                        createText(ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1).split("----")[0], mainActivity.infofontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, linearLayout3);
                        if (!(ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1)).equals("")) {
                            if (mainActivity.quanxian_str.contains("0109")) {
                                mainActivity.createBlankView(linearLayout3, butheight / 4, 1);
                                ImageView imageView2 = mainActivity.createImageView(linearLayout3, "hanting/bill.png", butheight / 3 * 2, butheight / 3 * 2);
                                imageView2.setOnTouchListener(new OnTouchListener() {
                                    public boolean onTouch(View arg0, MotionEvent arg1) {
                                        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                                            // Runs at touch time, after the whole reply has been
                                            // parsed, so accNo already holds the value taken from
                                            // the last segment.
                                            mainActivity.kerenZhangDanPane.setVisibility(View.VISIBLE);
                                            mainActivity.kerenZhangDanPane.zhanghao = accNo;
                                            mainActivity.kerenZhangDanPane.CreateComponent("客人帐单");
                                            new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.kerenZhangDanPane);
                                        }
                                        return false;
                                    }
                                });
                            }
                        }
                    } else if (i == ziduan.split("--br--").length - 1) {
                        accNo = ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1).split("----")[1];

                        // The width is mainw minus what getRealWidth reports for the row so far,
                        // minus butheight, so the value fills the rest of the line and wraps
                        // inside it.
                        createText(ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1).split("----")[0], mainActivity.infofontsize, R.color.huise_overlay, mainActivity.mainw - mainActivity.getRealWidth(linearLayout3) - butheight, linearLayout3);
                        if (ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1).split("----").length >= 3) {
                            checkInRoomNo = ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1).split("----")[2];
                        }
                    } else {
                        createText(ziduan.split("--br--")[i].substring(ziduan.split("--br--")[i].indexOf('=') + 1), mainActivity.infofontsize, R.color.huise_overlay, mainActivity.mainw - mainActivity.getRealWidth(linearLayout3) - butheight, linearLayout3);
                    }

                    linearLayout3.addView(new View(mainActivity), butheight, 1);
                    linearLayout.addView(linearLayout3, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    linearLayout.addView(new View(mainActivity), 1, butheight / 8);
                } catch (Exception e) {
                }
            }
        }
        // A ScrollView holds a single direct child, so only one list can be added per ScrollView
        // made in CreateComponent.
        scrollView.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        GlobalVaries globalVaries = (GlobalVaries) mainActivity.getApplication();
        // The bar appears only when a room number was parsed and GlobalVaries reports either
        // isOutHotelOper or isInHotelArea.
        if (!checkInRoomNo.equals("")) {
            if (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea()) {
                LinearLayout lastlinearLayout = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER);
                lastlinearLayout.setBackgroundColor(getResources().getColor(R.color.bottombuttonbackground));

                // count records whether a button is already in the bar, so a divider goes in only
                // between buttons, never before the first.
                int count = 0;
                if (mainActivity.quanxian_str.contains("0107")) {
                    createButton("房态修改", R.color.white_overlay, mainActivity.bottombuttonfontsize, lastlinearLayout);
                    count = 1;
                }

                if (mainActivity.quanxian_str.contains("0108")) {
                    if (count > 0) {
                        View view = new View(mainActivity);
                        view.setBackgroundColor(getResources().getColor(R.color.white_overlay));
                        // Dividers are 2 pixels wide and 10 pixels shorter than the back button's
                        // measured height.
                        lastlinearLayout.addView(view, 2, mainActivity.getRealHeight(button_btn) - 10);
                    }
                    count++;
                    createButton("客房消费", R.color.white_overlay, mainActivity.bottombuttonfontsize, lastlinearLayout);
                }

                if (mainActivity.quanxian_str.contains("0111") || mainActivity.quanxian_str.contains("0113") || mainActivity.quanxian_str.contains("0114")) {
                    if (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea()) {
                        if (count > 0) {
                            View view = new View(mainActivity);
                            view.setBackgroundColor(getResources().getColor(R.color.white_overlay));
                            lastlinearLayout.addView(view, 2, mainActivity.getRealHeight(button_btn) - 10);
                        }
                        createButton("其他服务", R.color.white_overlay, mainActivity.bottombuttonfontsize, lastlinearLayout);
                    }
                }

                LinearLayout secondLinearLayout = new LinearLayout(mainActivity);
                secondLinearLayout.setOrientation(LinearLayout.VERTICAL);
                // Moves the bar down by mainh minus its own measured height, so it sits on the
                // bottom edge of the panel.
                secondLinearLayout.setTranslationY(mainActivity.mainh - mainActivity.getRealHeight(lastlinearLayout));
                addView(secondLinearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);


                View viewqx = new View(mainActivity);
                viewqx.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
                // A 2-pixel light line sits above the buttons as a top border.
                secondLinearLayout.addView(viewqx, LayoutParams.MATCH_PARENT, 2);

                secondLinearLayout.addView(lastlinearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * A fixed w, such as mainw / 4 for labels, keeps the value columns aligned from row to row;
     * WRAP_CONTENT sizes the view to its text.
     */
    private void createText(final String string, int fontsize, final int color, int w, LinearLayout linearLayout) {
        TextView textView = new TextView(mainActivity);
        textView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                    if (color == R.color.quanlan) System.out.println("asdsad");
                }
                return false;
            }
        });
        textView.setSingleLine();
        textView.setTextSize(fontsize);
        textView.setText(string);
        textView.setTextColor(getResources().getColor(color));
        // Multi-line is the setting that remains, so long values wrap within w instead of being
        // cut off.
        textView.setSingleLine(false);
        linearLayout.addView(textView, w, LayoutParams.WRAP_CONTENT);
    }

    /**
     * A first line of "error" or "none" shows the matching message through errorView and draws
     * nothing. Otherwise the first line must split on "----" into at least 19 fields, or the
     * indexing below throws.
     */
    public void CreateKerenByData(String str) {
        if (str.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        } else if (str.split("\n")[0].equals("none")) {
            mainActivity.errorView.StartAnimPro("暂无客人");
            return;
        }

        String httpData = str.split("\n")[0];
        Paint paint = new Paint();
        paint.setTextSize(mainActivity.mainh / 30);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // contH is the line height of text at size mainh / 30 plus 2 pixels; it sets the avatar
        // size at 2 × contH and the name size.
        int contH = (int) Math.ceil(metrics.descent - metrics.top) + 2;

        LinearLayout infoLinear = new LinearLayout(mainActivity);
        infoLinear.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(infoLinear, scrollView.getLayoutParams().width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //身份信息栏
        LinearLayout shenfenziLayout = new LinearLayout(mainActivity);
        shenfenziLayout.setOrientation(LinearLayout.HORIZONTAL);
        shenfenziLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        infoLinear.addView(shenfenziLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //中间放置用户图片和姓名
        ImageView userImage = new ImageView(mainActivity);
        mainActivity.createImage(userImage, "hanting/touxiang.png");
        shenfenziLayout.addView(userImage, new LinearLayout.LayoutParams(2 * contH, 2 * contH));
        TextView name = new TextView(mainActivity);
        name.setText(httpData.split("----")[1] + "  " + httpData.split("----")[2]);
        name.setTextColor(getResources().getColor(R.color.shenhei));
        // Divides a pixel size by density because setTextSize takes scaled units, giving a name
        // about half as tall as contH.
        name.setTextSize(contH / 2 / mainActivity.density);
        // Left padding is half the spare width beside the name minus the avatar width. For
        // example, width 1080, name 200 and contH 70 give (1080 - 200) / 2 - 140 = 300.
        name.setPadding((scrollView.getLayoutParams().width - mainActivity.getRealWidth(name)) / 2 - 2 * contH, 0, 0, 0);
        shenfenziLayout.addView(name, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //分隔线，上面放置身份信息
        View line = new View(mainActivity);
        line.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        infoLinear.addView(line, scrollView.getLayoutParams().width, 1);

        //客人姓名
        createTextView("客人姓名", httpData.split("----")[3], infoLinear, mainActivity.contentfontsize);
        // Field 3 is both shown and kept in xingming; field 4 is stored in shengfengzheng without
        // being displayed.
        xingming = httpData.split("----")[3];

        //客人性别
        createTextView("客人性别", httpData.split("----")[5], infoLinear, mainActivity.contentfontsize);
        shengfengzheng = httpData.split("----")[4];
        //出生年月
        createTextView("出生年月", httpData.split("----")[6], infoLinear, mainActivity.contentfontsize);
        //联系电话
        createTextView("联系电话", httpData.split("----")[7], infoLinear, mainActivity.contentfontsize);

        //分隔线，上面放置身份信息
        line = new View(mainActivity);
        line.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        infoLinear.addView(line, scrollView.getLayoutParams().width, 1);
        //团队名称
        createTextView("团队名称", httpData.split("----")[8], infoLinear, mainActivity.contentfontsize);
        //入住时间
        createTextView("入住日期", httpData.split("----")[9], infoLinear, mainActivity.contentfontsize);
        //离开时间
        createTextView("离开日期", httpData.split("----")[10], infoLinear, mainActivity.contentfontsize);
        createTextView("已负现金", httpData.split("----")[11], infoLinear, mainActivity.contentfontsize);
        createTextView("押金", httpData.split("----")[12], infoLinear, mainActivity.contentfontsize);
        createTextView("房费(天)", httpData.split("----")[13], infoLinear, mainActivity.contentfontsize);
        createTextView("餐费", httpData.split("----")[14], infoLinear, mainActivity.contentfontsize);
        createTextView("实付", httpData.split("----")[15], infoLinear, mainActivity.contentfontsize);
        // Field 16 equal to "0" shows "未退房"; any other value shows "已退房".
        if (httpData.split("----")[16].equals("0")) {
            createTextView("状态", "未退房", infoLinear, mainActivity.contentfontsize);
        } else {
            createTextView("状态", "已退房", infoLinear, mainActivity.contentfontsize);
        }
        //预定信息
        createTextView("预定人", httpData.split("----")[18], infoLinear, mainActivity.contentfontsize);

        createTextView("备   注", httpData.split("----")[17], infoLinear, mainActivity.contentfontsize);


    }

    /**
     * Each row is a label in gray followed by its content in dark text, right-aligned within a row
     * that wraps its content.
     */
    private void createTextView(String itemName, String content, LinearLayout infoLinear, float size) {
        LinearLayout itemL = new LinearLayout(mainActivity);
        infoLinear.addView(itemL, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemL.setOrientation(LinearLayout.HORIZONTAL);
        itemL.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        TextView item = new TextView(mainActivity);
        item.setText(itemName);
        item.setTextSize(size);
        item.setTextColor(getResources().getColor(R.color.huise_overlay));
        itemL.addView(item, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView itemContent = new TextView(mainActivity);
        // Padding scales with font size: size 16 gives 32 pixels between label and content.
        itemContent.setPadding(2 * (int) size, 0, 0, 0);
        itemContent.setText(content);
        itemContent.setTextSize(size);
        itemContent.setTextColor(getResources().getColor(R.color.shenhei));
        itemL.addView(itemContent, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The row gets a 2 × size left inset and half the size above and below, for example 32 and
        // 8 and 8 for size 16.
        itemL.setPadding(2 * (int) size, (int) size / 2, 0, (int) size / 2);
    }

    //设置按钮图片
    private void createButtonImage(Button button, String imageName, int width, int height) {
        // 加载图片
        AssetManager am = getContext().getAssets();
        Bitmap image = null;
        try {
            InputStream is = am.open(imageName);
            image = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        Drawable drawable = new BitmapDrawable(image);
        button.setBackground(drawable);
    }

    /**
     * Always returns true, which consumes every touch that reaches the panel itself. Child views
     * still get their own touches first.
     */
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
