/*
 * Builds a full-screen list of repair records, split into three tabs and fetched page by page from
 * a server call. CreateComponent lays out the title bar, the tab row with its sliding underline,
 * and a ScrollView, then calls httprequest. AppGetProRepairList turns the response text into one
 * tappable row per line and ends the list with a footer from createBottom. The fields state, page
 * and chaxun shape each request; the tab handlers and the scroll listener change them before
 * requesting again. A caller can set the public firstRepairStatus and firstRepairID to preselect a
 * tab and open a record's detail pane when the next non-empty list arrives.
 */
package com.jaltato;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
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
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The layout registers itself as its own touch listener, and onTouch always returns true. Touches
 * that land on its empty area are consumed here instead of falling through to views behind it.
 */
public class FangjianBaoXiuView extends AbsoluteLayout implements View.OnTouchListener {

    private MainActivity mainActivity = null;
    private LinearLayout titlebuttonlinearLayout = null;
    /**
     * Holds the height of the tab header plus the title bar. The scroll listener adds it when it
     * tests whether the list has been dragged to its end.
     */
    private int offsetY = 0;
    public ScrollView scrollView;
    public LinearLayout zhuangtailiear;
    /**
     * Public handoff values. Together with firstRepairStatus, this lets a caller ask for a tab,
     * matched by its displayed text, and a record id to open. selectBtn consumes both during the
     * next list load, and most touch handlers here clear both.
     */
    public String firstRepairID = "";
    public String firstRepairStatus = "";
    private TextView xiala, shangla;
    /**
     * This flag arms pull-to-load. The first qualifying drag MOVE sets it, and the release that
     * requests a page clears it. createBottom also clears it after each load.
     */
    private boolean orHuadong = false;
    private boolean orHanding_1 = false;
    /**
     * Holds the 1-based page sent with each request. Switching tabs and CreateComponent reset it
     * to 1, and the pull-to-load release advances it.
     */
    public int page = 1;
    /**
     * Holds the page size sent to the server; it is fixed at 20 rows.
     */
    private int countsum = 20;
    /**
     * Holds the list code that picks the server list and the row layout in AppGetProRepairList.
     * Only "R", "I" and "O" produce row content; any other value adds empty rows.
     */
    public String state = "R";
    /**
     * This is sent verbatim as the query field of every request, and it defaults to a single
     * space.
     */
    public String chaxun = " ";
    /**
     * Holds the underline row under the tabs. Its tag stores the row's current animated x offset
     * as a string, so each TranslateAnimation can start from where the last one ended.
     */
    private LinearLayout xiabiao_linear;
    private boolean isOpenRepairDetail = false;
    /**
     * Scrolls the list to the y offset carried as text in msg.obj. Integer.parseInt throws if obj
     * is not an integer string.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scrollView.scrollTo(0, Integer.parseInt(msg.obj.toString()));
        }
    };
    /**
     * Holds the total page count reported by the server in field 14 of each row. The last
     * non-empty row of a response wins. A new page is only requested while page stays at or below
     * this count.
     */
    private int pagesum = 0;
    private Button add_btn;

    /**
     * Only stores the activity and sets background and touch handling. The child views are built
     * later in CreateComponent, which can rebuild them on every visit.
     */
    public FangjianBaoXiuView(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        this.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
        this.setOnTouchListener(this);
    }

    /**
     * Holds the measured height of the list content plus a footer allowance. createBottom sets it,
     * and the scroll listener reads it to decide when the bottom is reached.
     */
    private int scrollcontentsize = 0;

    @SuppressWarnings("deprecation")
    public void CreateComponent() {
        // The activity is told which layout is current before anything is built. The back button
        // later hands this role to gongNengView.
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();
        // Each build starts again from the first page with no measured content.
        page = 1;
        scrollcontentsize = 0;
        View titleView = new View(mainActivity);
        titleView.setBackgroundResource(R.color.white_overlay);
        this.addView(titleView, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
        //标题文字
        int textHeight = mainActivity.textHeight;
        TextView titletextView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        titletextView.setTextSize(mainActivity.titlefontsize);
        titletextView.setText("维修列表");
        this.addView(titletextView, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(titletextView)) / 2, (titleView.getLayoutParams().height - mainActivity.getRealHeight(titletextView)) / 2));
        //返回按钮
        Button fanhuiButton = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // Positions come from translations rather than from the AbsoluteLayout x and y, which stay
        // 0. With textHeight 60 and a title bar 120 tall, the button sits 20 px in and 30 px down.
        fanhuiButton.setTranslationX(textHeight / 3);
        fanhuiButton.setTranslationY((titleView.getLayoutParams().height - textHeight) / 2);
        this.addView(fanhuiButton, new AbsoluteLayout.LayoutParams(textHeight, textHeight, 0, 0));
        fanhuiButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The slide-out and the hand-back to gongNengView happen only on release. The
                // resets below run for every event this listener receives, down included.
                // Returning false lets the button keep its normal touch handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    new LeftAndRightTransClass(mainActivity).StartRight(FangjianBaoXiuView.this);
                    mainActivity.absoluteLayout = mainActivity.gongNengView;
                    mainActivity.quanping();
                }
                firstRepairStatus = "";
                firstRepairID = "";
                state = "R";
                return false;
            }
        });
        //查询
        Button chaxun_btn = new Button(mainActivity);
        createButtonImage(chaxun_btn, "MyMallImg/find1.png", textHeight / 2, textHeight / 2);
        int titleHeight = titleView.getLayoutParams().height;
        chaxun_btn.setTranslationY((titleHeight - (textHeight / 3 * 2)) / 2);
        chaxun_btn.setTranslationX((mainActivity.mainw - textHeight) - textHeight / 2);
        this.addView(chaxun_btn, new AbsoluteLayout.LayoutParams(textHeight, textHeight, 0, 0));
        chaxun_btn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The filter pane is toggled. It shrinks and hides when visible; otherwise it
                    // is rebuilt with createComponent before it grows in.
                    if (mainActivity.weiXiuShuaiXuanPane.getVisibility() == View.VISIBLE) {
                        new ScaleClass(mainActivity).StartScaleXiao(mainActivity.weiXiuShuaiXuanPane);
                        mainActivity.weiXiuShuaiXuanPane.setVisibility(View.GONE);
                    } else {
                        mainActivity.weiXiuShuaiXuanPane.setVisibility(View.VISIBLE);
                        mainActivity.weiXiuShuaiXuanPane.createComponent();
                        new ScaleClass(mainActivity).StartScaleDa(mainActivity.weiXiuShuaiXuanPane);
                    }
                }
                firstRepairStatus = "";
                firstRepairID = "";
                return false;
            }
        });
        //加号
        add_btn = new Button(mainActivity);
        createButtonImage(add_btn, "MyMallImg/product_summary_add_btn_normal.png", textHeight / 2,
                textHeight / 2);
        add_btn.setTranslationY((titleHeight - (textHeight / 3 * 2)) / 2);
        // The add button sits one and a half button widths left of the query button. With mainw
        // 1080 and textHeight 60, query is at x 990 and add is at x 900.
        add_btn.setTranslationX((mainActivity.mainw - textHeight * 2) - textHeight);
        this.addView(add_btn, new AbsoluteLayout.LayoutParams(textHeight, textHeight, 0, 0));
        add_btn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                mainActivity.xinJianIxlaRexPane.setVisibility(View.VISIBLE);
                mainActivity.xinJianIxlaRexPane.CreateComponent();
                new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.xinJianIxlaRexPane);
                firstRepairStatus = "";
                firstRepairID = "";
                state = "R";
            }
        });
        // The add button is shown only when the activity's permission string contains "0602". The
        // tab handler repeats this same check when the first tab is chosen again.
        if (!mainActivity.quanxian_str.contains("0602")) {
            add_btn.setVisibility(View.GONE);
        } else {
            add_btn.setVisibility(View.VISIBLE);
        }

        //标题按钮
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setTranslationY(titleView.getLayoutParams().height);
        this.addView(linearLayout, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
        titlebuttonlinearLayout = new LinearLayout(mainActivity);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
        titlebuttonlinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        titlebuttonlinearLayout.setGravity(Gravity.CENTER);

        // Each tab's tag is the x offset its underline must slide to, one third of mainw apart.
        // With mainw 1080 the tags are "0", "360" and "720", and only the first tab starts
        // highlighted.
        createText_1("报修", mainActivity.mainw / 3, R.color.white_overlay, Gravity.CENTER, mainActivity.titlebuttonfontsize, titlebuttonlinearLayout, false, (0) + "");
        createText_1("维修中", mainActivity.mainw / 3, R.color.qianwhite, Gravity.CENTER, mainActivity.titlebuttonfontsize, titlebuttonlinearLayout, false,
                (mainActivity.mainw / 3) + "");
        createText_1("维修结束", mainActivity.mainw / 3, R.color.qianwhite, Gravity.CENTER, mainActivity.titlebuttonfontsize, titlebuttonlinearLayout, false,
                (mainActivity.mainw / 3) * 2 + "");

        // The tab row is made 1.5 times the height it measures with its text, which gives padding
        // above and below the labels.
        double titlebuttonHeight = mainActivity.getRealHeight(titlebuttonlinearLayout) * 1.5;
        linearLayout.addView(titlebuttonlinearLayout, LayoutParams.MATCH_PARENT, (int) titlebuttonHeight);

        xiabiao_linear = new LinearLayout(mainActivity);
        xiabiao_linear.setOrientation(LinearLayout.HORIZONTAL);
        xiabiao_linear.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The underline starts at offset 0, under the first tab, to match the first tab's tag.
        xiabiao_linear.setTag(0 + "");
        linearLayout.addView(xiabiao_linear, mainActivity.mainw, LayoutParams.WRAP_CONTENT);
        View bottomkongbai = new View(mainActivity);
        // The row is built as spacer, bar, spacer, bar, spacer, bar, spacer. The four spacers of
        // textHeight/2 plus three bars of (mainw - 2*textHeight)/3 fill the width. With mainw 1080
        // and textHeight 60 that is 30+320+30+320+30+320+30.
        xiabiao_linear.addView(bottomkongbai, textHeight / 2, 1);
        for (int i = 0; i < 3; i++) {
            View xiabiao = new View(mainActivity);
            xiabiao.setBackgroundColor(getResources().getColor(R.color.white_overlay));
            xiabiao_linear.addView(xiabiao, ((mainActivity.mainw) - (mainActivity.textHeight * 2)) / 3, 2 * 4);
            // Only the first bar is ever visible. The whole row is translated to move the visible
            // bar under another tab.
            if (!(0 == i)) {
                xiabiao.setVisibility(View.INVISIBLE);
            }
            View bottomkongbai1 = new View(mainActivity);
            xiabiao_linear.addView(bottomkongbai1, textHeight / 2, 1);
        }

        View kongbai = new View(mainActivity);
        linearLayout.addView(kongbai, 1, 2);


        scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        // The header is measured before the ScrollView is added to it, so this offset and the
        // height on the next line both cover only the tab row and the underline.
        offsetY = mainActivity.getRealHeight(linearLayout) + mainActivity.titleheight;
        // The ScrollView is given whatever screen height is left below the title bar and the tab
        // header.
        linearLayout.addView(scrollView, LayoutParams.MATCH_PARENT, mainActivity.mainh - titleView.getLayoutParams().height - mainActivity.getRealHeight(linearLayout));
        zhuangtailiear = new LinearLayout(mainActivity);
        zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(zhuangtailiear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zhuangtailiear == null) return false;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The drag counts as reaching the end once the scroll position passes content
                    // height minus the screen plus the header offset and one text height. With
                    // content 2400, mainh 1920, offsetY 300 and textHeight 60, that threshold is
                    // 840.
                    if (scrollView.getScrollY() >= scrollcontentsize - mainActivity.mainh + offsetY + textHeight) {
                        // Only the first qualifying MOVE of a drag starts the arrow animation.
                        // Later MOVE events return early until the release that requests the page,
                        // or createBottom after a load, clears orHuadong.
                        if (!orHuadong)
                            orHuadong = true;
                        else
                            return false;
                        // The footer added by createBottom is expected as the last child, with its
                        // arrow image first. If the last child has another shape, the cast or
                        // lookup throws and the animation is skipped quietly.
                        try {
                            //存在更多上拉
                            LinearLayout morelinearLayout = (LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1);
                            ImageView xiala_img = (ImageView) morelinearLayout.getChildAt(0);
                            new RotateHuaDong(mainActivity).StartDown(xiala_img, FangjianBaoXiuView.this, xiala, "松开加载数据");
                        } catch (Exception e) {
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP && orHanding_1) {
                    if (!orHanding_1)
                        return false;
                }
                //松开加载
                else if (event.getAction() == MotionEvent.ACTION_UP && orHuadong) {
                    if (zhuangtailiear == null)
                        return false;
                    //当前页+1
                    page++;
                    if (page > pagesum) {
                        page--;
                        //没有更多了
                        try {
                            LinearLayout morelinearLayout = (LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1);
                            TextView textview = (TextView) morelinearLayout.getChildAt(1);
                            textview.setText("已全部显示");
                            ImageView xiala_img = (ImageView) morelinearLayout.getChildAt(0);
                            xiala_img.setVisibility(GONE);
                        } catch (Exception e) {
                        }
                    } else {
                        // Clearing the flag before the request means a second release cannot ask
                        // for the same page again while the response is pending.
                        orHuadong = false;
                        httprequest();
                    }
                }
                return false;
            }
        });


        // An empty state is restored to "R" so that the first request always names a list.
        if (state.equals("")) {
            state = "R";
        }
        // The first page is requested as soon as the layout exists. Rows are added when the
        // response reaches AppGetProRepairList.
        httprequest();
    }

    /**
     * 座标标签
     */
    public void selectBtn() {
        // j counts only TextView children, so it is the 1-based index of the matching tab. That
        // index gives the same offset as the tag createText_1 stored for that tab, for example 360
        // for the second tab when mainw is 1080.
        int j = 0;
        for (int i = 0; i < titlebuttonlinearLayout.getChildCount(); i++) {
            if (titlebuttonlinearLayout.getChildAt(i) instanceof TextView) {
                j++;
                TextView v = (TextView) titlebuttonlinearLayout.getChildAt(i);
                v.setTextColor(getResources().getColor(R.color.qianwhite));
                // A tab is matched by comparing its displayed text with firstRepairStatus. If
                // nothing matches, the tab colors are still reset but the underline does not move.
                if (v.getText().equals(firstRepairStatus)) {
                    v.setTextColor(getResources().getColor(R.color.white_overlay));
                    int start = Integer.parseInt(xiabiao_linear.getTag().toString());
                    int end = (mainActivity.mainw / 3) * (j - 1);
                    TranslateAnimation translate = new TranslateAnimation(start, end, 0, 0);//以自身定位的距离，绝对的像素值
                    translate.setFillAfter(true);  //动画结束后保持当前的位置（即不返回到动画开始前的位置）
                    translate.setDuration(500);
                    translate.setInterpolator(new DecelerateInterpolator());
                    xiabiao_linear.startAnimation(translate);
                    xiabiao_linear.setTag(end + "");
                    // The detail pane opens only when a record id was handed in, and it reads
                    // firstRepairID before the next line clears it. state is not changed here, so
                    // the pane receives whatever list code is current.
                    if (!firstRepairID.equals("")) {
                        toRepairDetail(1);

                    }
                    firstRepairID = "";
                }
            }
        }
    }

    /**
     * Opens the detail pane for the record in firstRepairID, passes the current list code as
     * SeqNo, and slides the pane in from the side. The int argument does not affect the result.
     */
    public void toRepairDetail(int i) {
        mainActivity.weiXiuXiangQingPane.setVisibility(View.VISIBLE);
        mainActivity.weiXiuXiangQingPane.ApproveID = firstRepairID;
        mainActivity.weiXiuXiangQingPane.SeqNo = state;
        mainActivity.weiXiuXiangQingPane.CreateComponent();
        new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.weiXiuXiangQingPane);
        isOpenRepairDetail = true;
    }

    /**
     * Builds one argument string joined by "----": group id, password, hotel code, user name,
     * state, chaxun, page and countsum, in that order. It is passed with the name of
     * AppGetProRepairList and this view to MessageClass.
     */
    public void httprequest() {
        MessageClass messageClass = new MessageClass(mainActivity, "AppGetProRepairList",
                mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + mainActivity.username + "----" + state + "----"
                        + chaxun + "----" + page + "----" + countsum, this);
        Message message = new Message();
        messageClass.sendMessage(message);
    }

    /**
     * The input is expected to be one record per line with fields separated by "----". Every kept
     * line needs at least 15 fields, because pagesum is read from index 14, and "O" rows need 16.
     * A short line throws, and the exception is not caught here.
     */
    public void AppGetProRepairList(final String result) {
        String strs[] = result.split("\n");
        // Only the first line is checked for the literal "error". That case shows the server-error
        // animation and leaves the current rows unchanged.
        if (strs[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        }
        // 朝下箭头
        if (xiala != null) {
            ViewGroup parent = (ViewGroup) xiala.getParent();
            zhuangtailiear.removeView(parent);
        }
        scrollView.scrollTo(0, 0);
        // -2 is the value of LayoutParams.WRAP_CONTENT, so the bold first line of each row sizes
        // to its text.
        int crelen = -2;
        int kongbailen = mainActivity.textHeight / 4;
        for (int i = 0; i < strs.length; i++) {
            // Blank lines, such as the empty piece after a trailing newline, are skipped before
            // any field is read.
            if (strs[i].length() == 0) continue;
            String zifuchuan[] = strs[i].split("----");
            LinearLayout item = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
            LinearLayout detail = mainActivity.createLinearLayout(LinearLayout.VERTICAL);
            mainActivity.createBlankView(detail, 1, kongbailen);
            //第一行
            final LinearLayout linearLayout = item;
            // The row's tag keeps field 0 as the record id. The click handler reads it back to
            // open that record's detail pane with the current list code.
            item.setTag(zifuchuan[0]);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.weiXiuXiangQingPane.setVisibility(View.VISIBLE);
                    mainActivity.weiXiuXiangQingPane.ApproveID = linearLayout.getTag().toString();
                    mainActivity.weiXiuXiangQingPane.SeqNo = state;
                    mainActivity.weiXiuXiangQingPane.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.weiXiuXiangQingPane);
                    firstRepairID = "";
                    firstRepairStatus = "";
                }
            });
            if (state.equals("R")) {
                // result.split("\n")[i] is the same line as strs[i], so these reads match
                // zifuchuan. Field 2 is expected as "yyyy-MM-dd HH:mm:ss", and submitDate keeps
                // only "MM-dd HH:mm". For example, a value shaped "YYYY-07-15 09:05:33" becomes
                // "07-15 09:05".
                String time = result.split("\n")[i].split("----")[2];
                String submitDate = time.split("-")[1] + "-" + time.split("-")[2].split(" ")[0] + " "
                        + time.split(" ")[1].split(":")[0] + ":" + time.split(" ")[1].split(":")[1];
                createText("报修:" + result.split("\n")[i].split("----")[1] + "  "
                                + result.split("\n")[i].split("----")[4] + "    "
                                + submitDate + "    "
                                + result.split("\n")[i].split("----")[7],
                        crelen, R.color.shenhei, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, detail, true);
                View blankView = new View(mainActivity);
                detail.addView(blankView, 1, kongbailen);
                LinearLayout rowLayout = new LinearLayout(mainActivity);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                createText("报修人:" + result.split("\n")[i].split("----")[3], (mainActivity.mainw - mainActivity.textHeight * 3) / 2, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, rowLayout, false);
                // The second label reuses the "MM-dd" part of submitDate, which comes from field
                // 2.
                createText("期待日期:" + submitDate.split(" ")[0], (mainActivity.mainw - mainActivity.textHeight * 3) / 2, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, rowLayout, false);
                detail.addView(rowLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                View blankView2 = new View(mainActivity);
                detail.addView(blankView2, 1, kongbailen);
                createText("说明:" + result.split("\n")[i].split("----")[6], mainActivity.mainw - mainActivity.textHeight * 3, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, detail, false);
            } else if (state.equals("I")) {
                // Field 2 is trimmed here before it is split. It is parsed twice: once into the
                // short "MM-dd HH:mm" label, and once into a Calendar for the day count below.
                String zARSubmitDate1 = strs[i].split("----")[2].trim();
                String submitDate = zARSubmitDate1.split("-")[1] + "-" + zARSubmitDate1.split("-")[2].split(" ")[0] + " "
                        + zARSubmitDate1.split(" ")[1].split(":")[0] + ":" + zARSubmitDate1.split(" ")[1].split(":")[1];
                String zARProblem1 = zifuchuan[1].trim();
                String zARMobile1 = zifuchuan[3].trim();
                String zARLocationDescription1 = zifuchuan[4].trim();
                String zARUserName1 = zifuchuan[7].trim();
                String zAROperator1 = zifuchuan[8].trim();
                mainActivity.createTextView(detail, "报修:" + zARProblem1 + "  "
                        + zARLocationDescription1 + "    " + submitDate + "    "
                        + zARUserName1, mainActivity.contentfontsize, R.color.shenhei
                );

                mainActivity.createBlankView(detail, 1, kongbailen);
                LinearLayout rowLayout = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);
                createText("维修人:" + zAROperator1, mainActivity.textHeight + (mainActivity.mainw - mainActivity.textHeight * 3) / 3, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, rowLayout, false);
                String yixiureStr = zARSubmitDate1.split(" ")[0];
                String yixiudatatime1 = zARSubmitDate1.split(" ")[1];
                String yixyear = yixiureStr.split("-")[0];
                String yixmounth = yixiureStr.split("-")[1];
                String yixday = yixiureStr.split("-")[2];
                String yixhour = yixiudatatime1.split(":")[0];
                String yixminute = yixiudatatime1.split(":")[1];
                String yixsecond = yixiudatatime1.split(":")[2];
                Calendar calendar2 = Calendar.getInstance();
                // Calendar months are zero-based, so the parsed month is reduced by one.
                calendar2.set(Integer.parseInt(yixyear), Integer.parseInt(yixmounth) - 1, Integer.parseInt(yixday),
                        Integer.parseInt(yixhour), Integer.parseInt(yixminute), Integer.parseInt(yixsecond));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The current time is formatted and then parsed back into a Calendar with the same
                // steps used for the submit time, so both calendars are built the same way.
                String year_mounth_day_time = sdf.format(new Date());
                String yearStr = year_mounth_day_time.split(" ")[0];
                String datatimeStr = year_mounth_day_time.split(" ")[1];
                String year = yearStr.split("-")[0];
                String mounth = yearStr.split("-")[1];
                String day = yearStr.split("-")[2];
                String hour = datatimeStr.split(":")[0];
                String minute = datatimeStr.split(":")[1];
                String second = datatimeStr.split(":")[2];
                Calendar calendar3 = Calendar.getInstance();
                calendar3.set(Integer.parseInt(year), Integer.parseInt(mounth) - 1, Integer.parseInt(day), Integer.parseInt(hour),
                        Integer.parseInt(minute), Integer.parseInt(second));
                // The millisecond difference is turned into whole days. Multiplying by 1000 and
                // then dividing by 60, 60, 24 and 1000000 equals dividing by 86400000, truncating
                // at each step. For example, 2 days and 5 hours is 190800000 ms, which yields 2.
                long result2 = (calendar3.getTime().getTime() - calendar2.getTime().getTime()) * 1000 / 60 / 60 / 24 / 1000000;
                createText("已修:" + result2 + "天", (mainActivity.mainw - mainActivity.textHeight * 3) / 3 - mainActivity.textHeight, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, rowLayout, false);
                // The second day count appears only when field 9 holds a "yyyy-MM-dd" date. That
                // date is taken at midnight and compared with now, and the result is negative once
                // the date has passed. Integer division truncates toward zero, so less than a day
                // either way shows 0.
                String requestCompleteDate = zifuchuan[9].trim();
                if (!requestCompleteDate.equals("")) {
                    String year3 = requestCompleteDate.split("-")[0];
                    String mounth3 = requestCompleteDate.split("-")[1];
                    String day3 = requestCompleteDate.split("-")[2];
                    Calendar calendar4 = Calendar.getInstance();
                    calendar4.set(Integer.parseInt(year3), Integer.parseInt(mounth3) - 1, Integer.parseInt(day3), 0, 0, 0);
                    result2 = (calendar4.getTime().getTime() - calendar3.getTime().getTime()) * 1000 / 60 / 60 / 24 / 1000000;
                    createText("剩余:" + result2 + "天", (mainActivity.mainw - mainActivity.textHeight * 3) / 3 - mainActivity.textHeight, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, rowLayout, false);
                }
                detail.addView(rowLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                View blankView4 = new View(mainActivity);
                detail.addView(blankView4, 1, kongbailen);
                createText("说明:" + zifuchuan[6].trim(), mainActivity.mainw - mainActivity.textHeight * 3, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, detail, false);
            } else if (state.equals("O")) {
                // Field 15 decides the first line: an empty value selects the dark color and a
                // pending label, while any other value selects the green color and a done label.
                String zARCompletedBy = strs[i].split("----")[15].trim();
                String zARSubmitDate1 = strs[i].split("----")[2].trim();
                String submitDate = zARSubmitDate1.split("-")[1] + "-" + zARSubmitDate1.split("-")[2].split(" ")[0] + " "
                        + zARSubmitDate1.split(" ")[1].split(":")[0] + ":" + zARSubmitDate1.split(" ")[1].split(":")[1];
                String zARProblem1 = zifuchuan[1].trim();
                String zARMobile1 = zifuchuan[3].trim();
                String zARLocationDescription1 = zifuchuan[4].trim();
                String zARUserName1 = zifuchuan[7].trim();
                String zAROperator1 = zifuchuan[8].trim();
                if (zARCompletedBy.equals("")) {
                    createText("报修:" + zARProblem1 + "  "
                                    + zARLocationDescription1 + "    " + submitDate + "    "
                                    + "待评价",
                            crelen, R.color.shenhei, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, detail, true);
                } else {
                    createText("报修:" + zARProblem1 + "  "
                                    + zARLocationDescription1 + "    " + submitDate + "    "
                                    + "已评价",
                            crelen, R.color.danluse, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, detail, true);
                }

                View blankView3 = new View(mainActivity);
                detail.addView(blankView3, 1, kongbailen);
                LinearLayout linearLayout2 = new LinearLayout(mainActivity);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

                createText("维修人:" + zAROperator1, (mainActivity.mainw - mainActivity.textHeight * 3) / 3, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, linearLayout2, false);
                String yixiureStr = zARSubmitDate1.split(" ")[0];
                String yixyear = yixiureStr.split("-")[0];
                String yixmounth = yixiureStr.split("-")[1];
                String yixday = yixiureStr.split("-")[2];
                Calendar calendar2 = Calendar.getInstance();
                // The three-argument set changes only the date. The time of day stays at the
                // moment getInstance was called, and the same holds for the completion calendar,
                // so their difference comes out at close to whole days.
                calendar2.set(Integer.parseInt(yixyear), Integer.parseInt(yixmounth) - 1, Integer.parseInt(yixday));

                // Field 10 is the completion timestamp, and only its date part before the space is
                // used.
                String wanchengStr = strs[i].split("----")[10].split(" ")[0];
                Calendar calendar3 = Calendar.getInstance();
                calendar3.set(Integer.parseInt(wanchengStr.split("-")[0]), Integer.parseInt(wanchengStr.split("-")[1]) - 1, Integer.parseInt(wanchengStr.split("-")[2]));
                long result2 = (calendar3.getTime().getTime() - calendar2.getTime().getTime()) * 1000 / 60 / 60 / 24 / 1000000;
                createText("维修:" + result2 + "天", (mainActivity.mainw - mainActivity.textHeight * 2) / 3 - mainActivity.textHeight, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, linearLayout2, false);
                // Field 13 is shown unchanged as the hours value.
                createText("工时:" + result.split("\n")[i].split("----")[13] + "小时", (mainActivity.mainw - mainActivity.textHeight * 2) / 3, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, linearLayout2, false);
                detail.addView(linearLayout2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                View blankView4 = new View(mainActivity);
                detail.addView(blankView4, 1, kongbailen);

                createText("说明:" + result.split("\n")[i].split("----")[6], mainActivity.mainw - mainActivity.textHeight * 2, R.color.huise_overlay, Gravity.TOP | Gravity.LEFT, mainActivity.contentfontsize, detail, false);
            }
            View blankView5 = new View(mainActivity);
            detail.addView(blankView5, 1, kongbailen);
            // Each row is made of the text column, mainw - 2*textHeight wide, then a textHeight
            // gap and a half-size arrow image. A 2 px separator view is added after every row.
            item.addView(detail, mainActivity.mainw - mainActivity.textHeight * 2, LayoutParams.WRAP_CONTENT);

            ImageView image = new ImageView(mainActivity);
            mainActivity.createImage(image, mainActivity.bitmapRightArrow);
            View blankView1 = new View(mainActivity);
            item.addView(blankView1, mainActivity.textHeight, 1);
            item.addView(image, mainActivity.textHeight / 2, mainActivity.textHeight / 2);
            View xiabiao1 = new View(mainActivity);
            xiabiao1.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
            zhuangtailiear.addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            zhuangtailiear.addView(xiabiao1, LayoutParams.MATCH_PARENT, 2);
            pagesum = Integer.parseInt(result.split("\n")[i].split("----")[14]);
            // selectBtn runs at most once per response. The two lines below clear
            // firstRepairStatus after the first non-empty row, so later rows fail this check.
            if (!firstRepairStatus.equals("")) {
                selectBtn();
            }
            firstRepairID = "";
            firstRepairStatus = "";
        }
        // The footer is added after all rows so that the scroll listener finds it as the last
        // child of the list.
        createBottom(mainActivity.contentfontsize);
    }

    /**
     * Builds one tab. The tag is the tab's underline offset as text and must parse as an int. The
     * listener below assumes every child of the row is a TextView, which holds because only this
     * method adds children to it.
     */
    private void createText_1(String string, int w, int color, int hengxiang, int fontsize, final LinearLayout linearLayout, boolean fontBold, String tag) {
        final TextView textView = new TextView(mainActivity);
        textView.setTextColor(getResources().getColor(color));
        textView.setTag(tag);
        textView.setGravity(hengxiang);
        textView.setText(string);
        textView.setTextSize(fontsize);
        textView.setSingleLine(false);
        if (fontBold)
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout.addView(textView, w, LayoutParams.WRAP_CONTENT);
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tabs react on press, not on release. The press moves the underline, recolors the
                // tabs, picks the list code from the tab text, clears the list and requests page
                // 1.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int start = Integer.parseInt(xiabiao_linear.getTag().toString());
                    int end = Integer.parseInt(textView.getTag().toString());
                    TranslateAnimation translate = new TranslateAnimation(start, end, 0, 0);//以自身定位的距离，绝对的像素值
                    translate.setFillAfter(true);  //动画结束后保持当前的位置（即不返回到动画开始前的位置）
                    translate.setDuration(500);
                    translate.setInterpolator(new DecelerateInterpolator());
                    xiabiao_linear.startAnimation(translate);
                    xiabiao_linear.setTag(String.valueOf(end));
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        TextView view = ((TextView) linearLayout.getChildAt(i));
                        view.setTextColor(getResources().getColor(R.color.qianwhite));
                    }
                    textView.setTextColor(getResources().getColor(R.color.white_overlay));
                    if (textView.getText().toString().equals("报修")) {
                        state = "R";
                        // The add button is only offered on the first tab and only with the same
                        // permission check that CreateComponent uses. The other two tabs always
                        // hide it.
                        if (!mainActivity.quanxian_str.contains("0602")) {
                            add_btn.setVisibility(View.GONE);
                        } else {
                            add_btn.setVisibility(View.VISIBLE);
                        }
                    } else if (textView.getText().toString().equals("维修中")) {
                        state = "I";
                        add_btn.setVisibility(View.GONE);
                    } else if (textView.getText().toString().equals("维修结束")) {
                        state = "O";
                        add_btn.setVisibility(View.GONE);
                    }
                    // The rows are cleared before the request because AppGetProRepairList only
                    // appends to what is already there.
                    mainActivity.DeleteAll(zhuangtailiear, 0);
                    page = 1;
                    httprequest();
                }

                return false;
            }
        });
    }

    /**
     * Every text line is wrapped in its own horizontal row with a textHeight/2 spacer in front.
     * This indents all row text by the same amount, and passing w as -2 lets the text size to its
     * content.
     */
    private void createText(String string, int w, int color, int hengxiang, int fontsize, LinearLayout linearLayout, boolean fontBold) {
        LinearLayout linearLayout1 = new LinearLayout(mainActivity);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.addView(new View(mainActivity), mainActivity.textHeight / 2, 1);
        TextView textView = new TextView(mainActivity);
        textView.setTextColor(getResources().getColor(color));
        textView.setGravity(hengxiang);
        textView.setText(string);
        textView.setTextSize(fontsize);
        textView.setSingleLine(false);
        if (fontBold)
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        linearLayout1.addView(textView, w, LayoutParams.WRAP_CONTENT);
        linearLayout.addView(linearLayout1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    @SuppressLint("NewApi")
    private void createBottom(int fontsize) {
        // The content is measured before the footer is added. If it fits within the screen below
        // the title bar, the footer says everything is shown; otherwise it invites a pull for
        // more.
        scrollcontentsize = mainActivity.getRealHeight(zhuangtailiear);
        xiala = new TextView(mainActivity);
        xiala.setTextColor(getResources().getColor(R.color.huise_overlay));
        xiala.setTextSize(fontsize);
        if (scrollcontentsize <= mainActivity.mainh - mainActivity.titleheight) {
            xiala.setText("已全部显示");
        } else {
            xiala.setText("下拉显示更多");
        }
        LinearLayout header = new LinearLayout(mainActivity);
        header.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        header.setOrientation(LinearLayout.HORIZONTAL);
        ImageView headerImag = new ImageView(mainActivity);
        mainActivity.createImage(headerImag, mainActivity.bitmaRefresh);
        header.addView(headerImag, mainActivity.textHeight, mainActivity.textHeight);
        header.addView(xiala, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        header.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(header)) / 2);
        header.setTranslationY(0);
        // The footer keeps a fixed order: the refresh image is child 0 and the xiala text is child
        // 1. The scroll listener reads both by these indexes. xiala is reassigned here, so the
        // next response can find and remove this footer through its parent.
        zhuangtailiear.addView(header, LayoutParams.WRAP_CONTENT, 3 * mainActivity.textHeight);
        // The footer is added at 3 text heights tall, but only 2 text heights are added to the
        // measured content size used by the end-of-list test.
        scrollcontentsize = scrollcontentsize + 2 * mainActivity.textHeight;
        // Both drag flags are reset after each load, so the next drag can arm pull-to-load again.
        orHuadong = false;
        orHanding_1 = false;
    }

    /**
     * Inflates the query field layout and sizes the EditText to a third of the screen width and
     * twice its measured height. The caller's text is used as the hint, and the result is added to
     * the given layout.
     */
    private void createchaxun(LinearLayout fanhuiLinearLayout, int textsize, String txt, boolean chaxun) {
        LinearLayout linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        EditText editText = (EditText) linearLayout.findViewById(R.id.text);
        editText.setTextSize(textsize);
        editText.setLayoutParams(
                new LinearLayout.LayoutParams(mainActivity.mainw / 3, mainActivity.getRealHeight(editText) * 2));
        editText.setHint(txt);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.textHeight, mainActivity.textHeight));
        imageView.setPadding(10, 0, 0, 0);
        fanhuiLinearLayout.addView(linearLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds a left-aligned, vertically centered label. Its width is the screen width divided by w,
     * so w = 3 gives a third of mainw, and its height is twice the height it measures with its
     * text.
     */
    private void CreateTextView(String string, int colorRes, float textsize, ViewGroup linearLayout, int w) {
        TextView textView = new TextView(mainActivity);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setText(string);
        textView.setTextColor(getResources().getColor(colorRes));
        textView.setTextSize(textsize);
        linearLayout.addView(textView, mainActivity.mainw / w, mainActivity.getRealHeight(textView) * 2);
    }

    /**
     * Reads the named file from the app assets, decodes it, and shows it as the image's drawable.
     */
    private void createImage(ImageView imageView, String fileName) {
        Bitmap bitmap = null;
        try {
            InputStream is = getContext().getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * Decodes the named asset file and uses it as the button's background drawable, so the
     * button's size comes only from its layout params.
     */
    private void createButtonImage(Button imageView, String fileName, int w, int h) {
        Bitmap bitmap = null;
        try {
            InputStream is = getContext().getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        imageView.setBackground(new BitmapDrawable(bitmap));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
