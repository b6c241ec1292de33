/*
 * Builds and runs a full-screen restaurant status screen: a title bar, outlet and meal-period
 * selectors with drop-down lists, a tab strip gated by permission codes in quanxian_str, and a
 * scroll area that shows either a colour-coded grid of tables or a paged list of bills.
 * createComponent lays out the fixed parts and asks for the outlet list. Each request goes through
 * MessageClass with this view as target and a name equal to one of the public methods below, which
 * parse newline-separated rows of '----'-separated fields. Those handlers share the selection,
 * filter, date and paging fields and chain into one another.
 */
package com.jaltato;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends AbsoluteLayout, so children are placed with x/y layout params or translations rather
 * than by flow, and most sizes come from mainActivity.getRealWidth and getRealHeight. The view is
 * its own touch listener, and onTouch at the bottom returns true.
 */
public class CanYinZhuangTaiView extends AbsoluteLayout implements View.OnTouchListener {
    /**
     * Only keeps the activity, sets the background and installs the touch listener. Nothing is
     * laid out until createComponent runs, so most fields below are still null after construction.
     */
    public CanYinZhuangTaiView(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
        setOnTouchListener(this);
    }

    /**
     * Source of the screen metrics (mainw, mainh, titleheight, textHeight and the font sizes), the
     * permission string quanxian_str, and the jituanid, jituanmima and jiudiancode values sent at
     * the head of every request. It also holds the other screens this one hands over to.
     */
    private MainActivity mainActivity;
    /**
     * Wrapper for the meal-period selector. It is hidden at setup and for the table grid tab, and
     * made visible for the arrivals, booking and departures tabs.
     */
    public LinearLayout linearLayout_11;
    /**
     * titlelinear sits under the tab strip and holds whatever the active tab shows;
     * AppGetPosProfitList creates it. zhuangtailiear is the content column inside the current
     * scrollView and is replaced whenever a list area is rebuilt; its last child is the footer row
     * from createBottom.
     */
    public LinearLayout titlelinear, zhuangtailiear;
    /**
     * shijian_linear is the date query bar, visible only while the booking tab is active.
     * linearLayoutdata is the date picker popup: null until the date field is first touched, and
     * the tab handlers and the field remove the old one before going on.
     */
    public LinearLayout shijian_linear, linearLayoutdata;
    /**
     * xiabiao_linear is the indicator row of four quarter-width bars, and its tag holds the row's
     * current sideways shift in pixels. linearLayout_4 holds the tab texts; its children are all
     * TextViews, which the tab handlers rely on when they recolour them by cast.
     */
    private LinearLayout xiabiao_linear, linearLayout_4;
    /**
     * Date field inside the query bar. Its tag '1' is copied into indexe when the picker opens,
     * and the picker buttons write a date into it only for that value.
     */
    private EditText editText;
    /**
     * Picker inside the current popup, read by the confirm button; it is replaced each time the
     * popup is rebuilt.
     */
    private DatePicker datePicker;
    /**
     * Top of the tab block in pixels: the title bar height plus the selector row height from
     * getRealHeight. It positions titlelinear and is part of offsetY.
     */
    private int hw;
    private Button shuai_btn;

    /**
     * Set by the label builders when they create a text reading '未选择'. shuaiText is the outlet
     * label, and its tag holds the outlet id sent in every list request; shuaiText_1 is the
     * meal-period label.
     */
    private TextView shuaiText, shuaiText_1;
    /**
     * Drop-down lists for outlets and meal periods, both placed just under the selector row. The
     * selector click handlers show at most one of them at a time.
     */
    private ScrollView scrollView_spinner, scrollView_spinner_1;
    /**
     * Scroll area for the current list. AppGetPosFacStatusTotal and AppGetPosBillListRequest each
     * create a new instance, each with its own pull-to-load listener.
     */
    public ScrollView scrollView;
    /**
     * Pixel height above the list content, used in the pull-to-load threshold and in the fit test
     * in createBottom. It is recomputed each time a list area is built.
     */
    private float offsetY = 0;
    /**
     * Meal period sent in bill requests; '全部' until a meal entry is picked.
     */
    private String canci = "全部";
    /**
     * Pull-to-load flag. A move past the threshold sets it and starts the footer animation once.
     * It is cleared when the next page is requested or a new footer is built.
     */
    private boolean orHuadong = false;
    /**
     * Footer label of the current list. Its parent row is the footer, which both list handlers
     * remove before appending the next page.
     */
    private TextView xiala;
    /**
     * Status filter sent with grid requests. It is '全部' by default, is set to a status name by a
     * total tile, and is reset by picking an outlet on the grid tab.
     */
    private String type_s = "全部";
    /**
     * page is the 1-based page to request and countsum the page size. The field starts at 60, the
     * grid tab sets 60 and the bill tabs set 20.
     */
    public int page = 1, countsum = 60;
    /**
     * Total page count as given by the last row of the latest reply. A pull that would go past it
     * shows the end message instead of requesting.
     */
    private int pagesum = 0;
    /**
     * Height of the list content from getRealHeight before the footer, plus two text heights for
     * the footer; the scroll listeners compare it with the scroll position.
     */
    private int scrollcontentsize = 0;
    /**
     * Label of the active tab. It picks the request shape in httprequest_1 and the row layout in
     * AppGetPosBillList, and decides in createText_1 whether an outlet change reloads the grid or
     * a bill list.
     */
    public String syu = "";
    /**
     * Extra query field sent in both list requests; every tab switch and every status tile resets
     * it to empty.
     */
    public String chacun = "";
    /**
     * Start and end dates in yyyy-MM-dd, sent only with the '预订' and '离店' kinds. They hold today
     * for the arrival and departure tabs and the chosen day for the booking tab.
     */
    public String kaishishijian = "";
    public String jieshushijian = "";
    /**
     * Tag of the field that opened the picker; '1' routes the chosen date into editText.
     */
    private String indexe = "";


    /**
     * Resets the shared selection and paging fields and lays out the fixed parts of the screen,
     * adding children without removing existing ones. The outlet list request at the end is what
     * leads to the drop-down lists, titlelinear and the first tab's content.
     */
    public void createComponent() {
        // Makes this screen the activity's current layout; the back button later hands that role
        // to gongNengView.
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();
        type_s = "全部";
        canci = "全部";
        chacun = "";
        scrollcontentsize = 0;
        page = 1;
        offsetY = 0;
        // Default tab label; the permission checks below overwrite it when 0302 is absent. With
        // none of 0302, 0303 and 0304, no tab is added and AppGetPosProfitList loads no list.
        syu = "桌态图";
        View view = new View(mainActivity);
        view.setBackgroundResource(R.color.white_overlay);
        // Title bar background, titleheight pixels tall, with a 2-pixel divider moved onto its
        // bottom edge.
        addView(view, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
        View view1 = new View(mainActivity);
        view1.setTranslationY(mainActivity.titleheight - 2);
        view1.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
        addView(view1, LayoutParams.MATCH_PARENT, 2);

        final int textHeight = mainActivity.textHeight;
        TextView textView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        textView.setTextSize(mainActivity.titlefontsize);
        textView.setText("餐饮状态");
        // Centers the title in the bar. With mainw 1080 and a title width of 200, the x offset is
        // (1080 - 200) / 2 = 440; the y offset centers its height within the title bar the same
        // way.
        int weith = (mainActivity.mainw - mainActivity.getRealWidth(textView)) / 2;
        int x = (view.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2;
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weith, x));

        Button button = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // wdjf, a third of textHeight, is the back button's left margin and, doubled, the search
        // button's side. textHeight 60 gives wdjf 20 and a 40 by 40 button whose left edge is at
        // mainw - 40 - 30, leaving 30 pixels to the right edge.
        int wdjf = textHeight / 3;
        button.setTranslationX(wdjf);
        button.setTranslationY((view.getLayoutParams().height - textHeight) / 2);
        addView(button, new AbsoluteLayout.LayoutParams(textHeight, textHeight, 0, 0));
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On release: runs LeftAndRightTransClass.StartRight on this view, sends the
                // AppGetUserNoticeList request with gongNengView as target, and makes gongNengView
                // the current layout. Returning false leaves the event to the button's own
                // handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new LeftAndRightTransClass(mainActivity).StartRight(CanYinZhuangTaiView.this);
                    new MessageClass(mainActivity, "AppGetUserNoticeList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + mainActivity.username + "----7----0----", mainActivity.gongNengView).sendMessage(new Message());
                    mainActivity.absoluteLayout = mainActivity.gongNengView;
                    mainActivity.quanping();
                }
                return false;
            }
        });
        shuai_btn = new Button(mainActivity);
        // The search icon comes from the app's assets and is set as the button background,
        // vertically centered in the title bar.
        createButtonImage(shuai_btn, "MyMallImg/find1.png", textHeight / 2, textHeight / 2);
        shuai_btn.setTranslationY((view.getLayoutParams().height - wdjf * 2) / 2);
        shuai_btn.setTranslationX(mainActivity.mainw - wdjf * 2 - textHeight / 2);
        addView(shuai_btn, new AbsoluteLayout.LayoutParams(wdjf * 2, wdjf * 2, 0, 0));
        shuai_btn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Toggles the filter pane. When it is visible, StartScaleXiao runs and the
                    // pane is hidden; otherwise the pane is shown, rebuilt with createComponent
                    // and then passed to StartScaleDa.
                    if (mainActivity.canYinZhuangTaiShuaiXuanPane.getVisibility() == View.VISIBLE) {
                        new ScaleClass(mainActivity).StartScaleXiao(mainActivity.canYinZhuangTaiShuaiXuanPane);
                        mainActivity.canYinZhuangTaiShuaiXuanPane.setVisibility(View.GONE);
                    } else {
                        mainActivity.canYinZhuangTaiShuaiXuanPane.setVisibility(View.VISIBLE);
                        mainActivity.canYinZhuangTaiShuaiXuanPane.createComponent();
                        new ScaleClass(mainActivity).StartScaleDa(mainActivity.canYinZhuangTaiShuaiXuanPane);
                    }
                }
                return false;
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////
        View view_1 = new View(mainActivity);
        // Light-blue strip behind the selector row, starting under the title bar; its height is
        // replaced below by the outlet cell's height.
        view_1.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
        view_1.setTranslationY(mainActivity.titleheight);
        addView(view_1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Column that holds the selector row, placed under the title bar and as tall as the rest
        // of the screen.
        final LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setTranslationY(mainActivity.titleheight);
        addView(linearLayout, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.titleheight, 0, 0));

        LinearLayout textlinear = new LinearLayout(mainActivity);
        textlinear.setOrientation(LinearLayout.HORIZONTAL);
        textlinear.setGravity(Gravity.LEFT | Gravity.TOP);

        final LinearLayout shuaiText_linear = new LinearLayout(mainActivity);
        //线性布局
        shuaiText_linear.setOrientation(LinearLayout.HORIZONTAL);

        shuaiText_linear.setGravity(Gravity.CENTER);
        // Outlet selector. It hides the date bar, then either opens the outlet list and closes the
        // meal list, or closes the outlet list when it is already open.
        shuaiText_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shijian_linear.setVisibility(View.GONE);
                if (scrollView_spinner.getVisibility() == View.GONE) {
                    scrollView_spinner.setVisibility(View.VISIBLE);
                    scrollView_spinner_1.setVisibility(View.GONE);
                    bringChildToFront(linearLayout);
                } else {
                    scrollView_spinner.setVisibility(View.GONE);
                }
            }
        });
        // Because this label reads '未选择', createText stores it in shuaiText, and
        // AppGetPosProfitList later writes the first outlet's name and id onto it. Its width is a
        // third of the screen less two text heights.
        createText("未选择", mainActivity.bigcontentfontsize, R.color.white_overlay, mainActivity.mainw / 3 - textHeight * 2, Gravity.CENTER, shuaiText_linear);
        shuaiText_linear.addView(new View(mainActivity), textHeight / 4, 1);
        ImageView imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView, "hanting/xiala_1.png");
        shuaiText_linear.addView(imageView, textHeight / 2, textHeight / 2);

        LinearLayout textlinearlayout = new LinearLayout(mainActivity);
        textlinearlayout.setOrientation(LinearLayout.VERTICAL);
        // The outlet cell is half the screen wide and 1.5 times the height getRealHeight reports.
        // That cell height then sizes the blue strip, the divider beside it and the meal cell.
        textlinearlayout.addView(shuaiText_linear, mainActivity.mainw / 2, (int) (mainActivity.getRealHeight(shuaiText_linear) * 1.5));
        int gaodu = shuaiText_linear.getLayoutParams().height;
        view_1.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, gaodu, 0, 0));
        shuaiText_linear.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
        textlinear.addView(textlinearlayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        View viewxian = new View(mainActivity);
        viewxian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        textlinear.addView(viewxian, mainActivity.textHeight / 16, shuaiText_linear.getLayoutParams().height);

        // Same width as the outlet cell, so the meal selector sits to the right of the divider.
        linearLayout_11 = new LinearLayout(mainActivity);
        linearLayout_11.setOrientation(LinearLayout.HORIZONTAL);
        textlinear.addView(linearLayout_11, shuaiText_linear.getLayoutParams().width, LayoutParams.WRAP_CONTENT);
//设置按键
        final LinearLayout shuaiText_1_linear = new LinearLayout(mainActivity);
        shuaiText_1_linear.setOrientation(LinearLayout.HORIZONTAL);
        shuaiText_1_linear.setGravity(Gravity.CENTER);
        // Meal selector, the mirror of the outlet selector. It hides the date bar and toggles the
        // meal list, closing the outlet list when it opens.
        shuaiText_1_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shijian_linear.setVisibility(View.GONE);
                if (scrollView_spinner_1.getVisibility() == View.GONE) {
                    scrollView_spinner_1.setVisibility(View.VISIBLE);
                    scrollView_spinner.setVisibility(View.GONE);
                    bringChildToFront(linearLayout);
                } else {
                    scrollView_spinner_1.setVisibility(View.GONE);
                }
            }
        });
        // createText_2 stores this '未选择' label in shuaiText_1; AppGetPosProfitList replaces its
        // text with the first meal period.
        createText_2("未选择", mainActivity.bigcontentfontsize, R.color.white_overlay, mainActivity.mainw / 3 - textHeight * 2, Gravity.CENTER, shuaiText_1_linear);
        shuaiText_1_linear.addView(new View(mainActivity), textHeight / 4, 1);
        imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView, "hanting/xiala_1.png");
        shuaiText_1_linear.addView(imageView, textHeight / 2, textHeight / 2);
        shuaiText_1_linear.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
        LinearLayout shuaiText_1_linearlayout = new LinearLayout(mainActivity);
        shuaiText_1_linearlayout.setOrientation(LinearLayout.VERTICAL);
        shuaiText_1_linearlayout.addView(shuaiText_1_linear, shuaiText_linear.getLayoutParams().width, shuaiText_linear.getLayoutParams().height);
        linearLayout_11.addView(shuaiText_1_linearlayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout_11.setVisibility(View.GONE);

        linearLayout.addView(textlinear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
//设置按键
        LinearLayout lll = new LinearLayout(mainActivity);
        lll.setOrientation(LinearLayout.VERTICAL);
        lll.setBackgroundColor(getResources().getColor(R.color.five_yanse));
        xiabiao_linear = new LinearLayout(mainActivity);
        xiabiao_linear.setOrientation(LinearLayout.HORIZONTAL);
        xiabiao_linear.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        linearLayout_4 = new LinearLayout(mainActivity);
        linearLayout_4.setGravity(Gravity.CENTER);
        linearLayout_4.setOrientation(LinearLayout.HORIZONTAL);
        // The row starts unshifted; the tab handlers read this tag as the starting point of each
        // slide.
        xiabiao_linear.setTag("0");
        // All four bars start invisible, and one is shown below according to the permissions;
        // sliding the whole row by a tab's tag moves that bar.
        for (int i = 0; i < 4; i++) {
            View v = new View(mainActivity);
            v.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
            xiabiao_linear.addView(v, mainActivity.mainw / 4, 8);
            v.setVisibility(View.INVISIBLE);
        }
        // Tabs go in the order 0302 (桌态图), 0303 (本日预到 and 预订), 0304 (本日离店). Each tab's tag is the
        // indicator shift in pixels: with mainw 1080 and all three codes the tags are 0, 270, 540
        // and 810, and the first bar is the visible one.
        if (mainActivity.quanxian_str.contains("0302")) {
            createText_t("桌态图", mainActivity.titlebuttonfontsize, R.color.qianlan_overlay, (mainActivity.mainw - textHeight) / 4, Gravity.CENTER, linearLayout_4, "0");
            syu = "桌态图";
            xiabiao_linear.getChildAt(0).setVisibility(VISIBLE);

        }
        if (mainActivity.quanxian_str.contains("0303")) {
            int ttag = mainActivity.mainw / 4;
            int yanse = R.color.huise_overlay;
            // Without 0302 the arrivals tab comes first. It becomes the active tab, is drawn in
            // the selected colour, gets shift 0 and shows the second bar.
            if (!mainActivity.quanxian_str.contains("0302")) {
                syu = "本日预到";
                xiabiao_linear.getChildAt(1).setVisibility(VISIBLE);
                ttag = 0;
                yanse = R.color.qianlan_overlay;
            }
            createText_t("本日预到", mainActivity.titlebuttonfontsize, yanse, (mainActivity.mainw - textHeight) / 4, Gravity.CENTER, linearLayout_4, ttag + "");
            createText_t("预订", mainActivity.titlebuttonfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight) / 4, Gravity.CENTER, linearLayout_4, (ttag + mainActivity.mainw / 4) + "");

        }
        if (mainActivity.quanxian_str.contains("0304")) {
            int ttag = mainActivity.mainw / 4;
            int yanse = R.color.huise_overlay;
            // Alone, the departures tab is the active tab with shift 0 and the fourth bar.
            // Otherwise its shift is mainw/2 when 0303 comes before it without 0302, and three
            // quarters of mainw in the other cases; with 0302 and 0304 only and mainw 1080, that
            // is 810.
            if (!mainActivity.quanxian_str.contains("0303") && !mainActivity.quanxian_str.contains("0302")) {
                syu = "本日离店";
                xiabiao_linear.getChildAt(3).setVisibility(VISIBLE);
                ttag = 0;
                yanse = R.color.qianlan_overlay;
            } else {
                ttag = mainActivity.quanxian_str.contains("0303") && !mainActivity.quanxian_str.contains("0302")
                        ? mainActivity.mainw / 2 : mainActivity.mainw / 4 * 3;
            }
            createText_t("本日离店", mainActivity.titlebuttonfontsize, yanse, (mainActivity.mainw - textHeight) / 4, Gravity.CENTER, linearLayout_4, ttag + "");
        }
        // The tab row gets 1.5 times its getRealHeight height, and the bar row goes under it.
        lll.addView(linearLayout_4, LayoutParams.MATCH_PARENT, (int) (mainActivity.getRealHeight(linearLayout_4) * 1.5));
        lll.addView(xiabiao_linear, mainActivity.mainw, LayoutParams.WRAP_CONTENT);
        // The tab block starts just below the title bar and the selector row.
        lll.setTranslationY(mainActivity.getRealHeight(textlinear) + mainActivity.titleheight);
        addView(lll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hw = mainActivity.getRealHeight(textlinear) + mainActivity.titleheight + mainActivity.getRealHeight(lll);
        // hw ends up equal to the tab block's top, which titlelinear's position and offsetY are
        // computed from.
        hw = (int) lll.getTranslationY();
        // Both lists open just under the outlet cell, hidden at first, a third and a quarter of
        // the screen tall; AppGetPosProfitList may shrink them to their content.
        scrollView_spinner = new ScrollView(mainActivity);
        scrollView_spinner.setBackgroundColor(getResources().getColor(R.color.five_yanse));
        scrollView_spinner.setTranslationY(mainActivity.titleheight + mainActivity.getRealHeight(textlinearlayout));
        addView(scrollView_spinner, LayoutParams.MATCH_PARENT, mainActivity.mainh / 3);
        scrollView_spinner.setVisibility(View.GONE);
        scrollView_spinner_1 = new ScrollView(mainActivity);
        scrollView_spinner_1.setBackgroundColor(getResources().getColor(R.color.five_yanse));
        scrollView_spinner_1.setTranslationY(mainActivity.titleheight + mainActivity.getRealHeight(textlinearlayout));
        addView(scrollView_spinner_1, LayoutParams.MATCH_PARENT, mainActivity.mainh / 4);
        scrollView_spinner_1.setVisibility(View.GONE);
        shijian_linear = new LinearLayout(mainActivity);
        // Giving the bar this view's own listener, which returns true, makes it consume touches on
        // its background.
        shijian_linear.setOnTouchListener(this);
        shijian_linear.setGravity(Gravity.CENTER);
        shijian_linear.setOrientation(LinearLayout.HORIZONTAL);
        shijian_linear.setBackgroundResource(R.color.qianlan_overlay);
        // The date bar goes below the selector column and tab row, half a text height lower, and
        // is 1.5 text heights tall.
        shijian_linear.setTranslationY(mainActivity.titleheight + mainActivity.getRealHeight(linearLayout) + mainActivity.getRealHeight(linearLayout_4) + textHeight / 2);
        addView(shijian_linear, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (1.5 * textHeight), 0, 0));
        shijian_linear.setVisibility(View.GONE);

        LinearLayout linear = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        LinearLayout linear_1 = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        // Only the first inflated row is wired up. Tag '1' is the value createButton and
        // createButton_1 check before writing into editText.
        editText = (EditText) linear.findViewById(R.id.text);
        editText.setTag("1");
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date becomes the field's hint, which the search icon uses when the field is
        // empty.
        createchaxun(linear, editText, shijian_linear, textHeight, simp.format(new Date()), true);

//      获取门店下拉框数据
        new MessageClass(mainActivity, "AppGetPosProfitList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode, this).sendMessage(new Message());
    }

    /**
     * Parses the outlet list: each row is id----name, and the first row carries a third field with
     * the meal periods, comma-separated. It fills both drop-down lists, places titlelinear under
     * the tab strip and then loads the first permitted tab. A row with fewer fields than read here
     * throws from the array index.
     */
    public void AppGetPosProfitList(String values) {
        // A first line of 'error' shows a message and stops, leaving the lists and titlelinear
        // unbuilt.
        if (values.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("参数错误");
            return;
        }
        int h = mainActivity.textHeight;
        LinearLayout shu_llll = new LinearLayout(mainActivity);
        shu_llll.setOrientation(LinearLayout.VERTICAL);
        shu_llll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        for (int i = 0; i < values.split("\n").length; i++) {

            // Only the first outlet sets the default selection: its name goes on shuaiText and its
            // id becomes shuaiText's tag, which every list request sends.
            if (i == 0) {
                shuaiText.setText(values.split("\n")[i].split("----")[1]);
                shuaiText.setTag(values.split("\n")[i].split("----")[0]);
                String canshu = values.split("\n")[i].split("----")[2];
                // The meal list is built only when the field contains a comma. A single period
                // with no comma leaves the meal list empty and shuaiText_1 at '未选择'.
                if (canshu.contains(",")) {
                    LinearLayout shu_linear = new LinearLayout(mainActivity);
                    shu_linear.setOrientation(LinearLayout.VERTICAL);
                    shu_linear.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    // Each meal row has four children in a fixed order: spacer, label, spacer,
                    // check image. The label's touch handler hides child 3 of every row and shows
                    // its own, so that order must hold. The first period is the one shown as
                    // selected.
                    for (int j = 0; j < canshu.split(",").length; j++) {
                        if (j == 0) {
                            shuaiText_1.setText(canshu.split(",")[0]);
                        }
                        View v = new View(mainActivity);
                        shu_linear.addView(v, 1, mainActivity.textHeight / 4);
                        LinearLayout llll = new LinearLayout(mainActivity);
                        llll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        View view = new View(mainActivity);
                        llll.addView(view, mainActivity.textHeight / 2, 1);
                        createText_2("", canshu.split(",")[j], mainActivity.bigcontentfontsize, R.color.huise_overlay, mainActivity.mainw - mainActivity.textHeight * 3, Gravity.CENTER_VERTICAL | Gravity.LEFT, llll);
                        View view_1 = new View(mainActivity);
                        llll.addView(view_1, mainActivity.textHeight, 1);
                        ImageView imageView = new ImageView(mainActivity);
                        mainActivity.createImage(imageView, mainActivity.bitmapSelect);
                        llll.addView(imageView, mainActivity.textHeight / 3 * 2, mainActivity.textHeight / 3 * 2);

                        shu_linear.addView(llll, mainActivity.mainw, LayoutParams.WRAP_CONTENT);
                        if (j == 0) {
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                        v = new View(mainActivity);
                        shu_linear.addView(v, 1, mainActivity.textHeight / 4);
                    }
                    // The list content gets 1.5 times its height. When the content is shorter than
                    // a third of the screen, the list is resized to exactly that height, so 300
                    // pixels of rows on a 1920-pixel screen make a 300-pixel list.
                    scrollView_spinner_1.addView(shu_linear, scrollView_spinner.getLayoutParams().width, (int) (1.5 * mainActivity.getRealHeight(shu_linear)));
                    if (mainActivity.getRealHeight(shu_linear) < mainActivity.mainh / 3) {
                        scrollView_spinner_1.setLayoutParams(new AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.getRealHeight(shu_linear), 0, 0));
                    }
                }
            }
            // Every outlet, the first included, gets a row with the same four-child layout; only
            // the row whose id equals shuaiText's tag shows its check image.
            View v = new View(mainActivity);
            shu_llll.addView(v, 1, mainActivity.textHeight / 4);

            LinearLayout llll = new LinearLayout(mainActivity);
            llll.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            View view = new View(mainActivity);
            llll.addView(view, mainActivity.textHeight / 2, 1);
            // createText_1 gets the id as tag and the name as text, so a touch can put both back
            // on shuaiText.
            createText_1(values.split("\n")[i].split("----")[0], values.split("\n")[i].split("----")[1], mainActivity.contentfontsize, R.color.huise_overlay, mainActivity.mainw - mainActivity.textHeight * 3, Gravity.CENTER_VERTICAL | Gravity.LEFT, llll);
            View view_1 = new View(mainActivity);
            llll.addView(view_1, mainActivity.textHeight, 1);
            ImageView view_2 = new ImageView(mainActivity);
            mainActivity.createImage(view_2, mainActivity.bitmapSelect);
            llll.addView(view_2, mainActivity.textHeight / 3 * 2, mainActivity.textHeight / 3 * 2);

            shu_llll.addView(llll, mainActivity.mainw, LayoutParams.WRAP_CONTENT);
            if (shuaiText.getTag().toString().equals(values.split("\n")[i].split("----")[0])) {
                view_2.setVisibility(View.VISIBLE);
            } else {
                view_2.setVisibility(View.GONE);
            }

            v = new View(mainActivity);
            shu_llll.addView(v, 1, mainActivity.textHeight / 4);

        }
        // Same sizing rule as the meal list: content under a third of the screen sets the list's
        // height.
        scrollView_spinner.addView(shu_llll, scrollView_spinner.getLayoutParams().width, (int) (1.5 * mainActivity.getRealHeight(shu_llll)));
        if (mainActivity.getRealHeight(shu_llll) < mainActivity.mainh / 3) {
            scrollView_spinner.setLayoutParams(new AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.getRealHeight(shu_llll), 0, 0));
        }

        // titlelinear holds everything under the tabs: the grid heading and tiles or the bill
        // spacer, plus the scroll area. It starts at hw plus the tab row height.
        titlelinear = new LinearLayout(mainActivity);
        titlelinear.setOrientation(LinearLayout.VERTICAL);
        titlelinear.setTranslationY(hw + mainActivity.getRealHeight(linearLayout_4));
        addView(titlelinear, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));

        // The lists were added before titlelinear, so they are brought to the front to draw over
        // it when opened.
        bringChildToFront(scrollView_spinner);
        bringChildToFront(scrollView_spinner_1);
        // Loads the first permitted tab: the grid for 0302, otherwise today's arrivals for 0303 or
        // today's departures for 0304. syu already names that tab from createComponent, and
        // httprequest_1 and AppGetPosBillList read it.
        if (mainActivity.quanxian_str.contains("0302")) {
            AppGetPosFacStatusTitleRequest();//第0302，为桌态图。
            if (xiabiao_linear.getParent() == null) {
                titlelinear.addView(xiabiao_linear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }

        } else if (mainActivity.quanxian_str.contains("0303")) {
            String firstTab = "";
            chacun = "";
            mainActivity.DeleteAll(titlelinear, 0);
            shijian_linear.setVisibility(View.GONE);
            // Draws the first tab text in the selected colour and the rest in the inactive one;
            // the meal selector is then shown.
            for (int i = 0; i < linearLayout_4.getChildCount(); i++) {
                TextView textView = (TextView) linearLayout_4.getChildAt(i);
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                    firstTab = textView.getText().toString();
                } else {
                    textView.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                }
            }
            linearLayout_11.setVisibility(View.VISIBLE);
            if (firstTab.equals("预订")) {

                shijian_linear.setVisibility(View.VISIBLE);
            } else {
                // Today only, first page, 20 rows per page.
                page = 1;
                countsum = 20;
                kaishishijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                jieshushijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                AppGetPosBillListRequest();
            }
        } else if (mainActivity.quanxian_str.contains("0304")) {
            mainActivity.DeleteAll(titlelinear, 0);
            chacun = "";
            shijian_linear.setVisibility(View.GONE);
            for (int i = 0; i < linearLayout_4.getChildCount(); i++) {
                TextView textView = (TextView) linearLayout_4.getChildAt(i);
                if (i == 0) {
                    textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                }
            }
            linearLayout_11.setVisibility(View.VISIBLE);
            countsum = 20;
            page = 1;
            kaishishijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            jieshushijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            AppGetPosBillListRequest();
        }

    }

    /**
     * Grid path, second step. The reply's first line becomes a centered heading in titlelinear,
     * then the per-status totals are requested for the outlet id on shuaiText, trimmed.
     */
    public void AppGetPosFacStatusTitle(String values) {
        if (values.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("网络错误");
            return;
        }
        int textHeight = mainActivity.textHeight;
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        View view = new View(mainActivity);
        titlelinear.addView(view, 1, textHeight / 3 * 2);
        createText(values.split("\n")[0], mainActivity.infofontsize, R.color.qianlan_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, linearLayout);
        titlelinear.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        new MessageClass(mainActivity, "AppGetPosFacStatusTotal", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + shuaiText.getTag().toString().trim(), this).sendMessage(new Message());
    }

    /**
     * Grid path, third step. Each row is name----count----r,g,b and becomes one tile showing the
     * name, with the count followed by '（桌）'. Then it creates the scroll area and content column
     * and loads the first page through shuaxin.
     */
    public void AppGetPosFacStatusTotal(String values) {
        if (values.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("网络错误");
            return;
        }
        int textHeight = mainActivity.textHeight;
        LinearLayout linearLayout_1 = new LinearLayout(mainActivity);
        linearLayout_1.setOrientation(LinearLayout.HORIZONTAL);
        View v = new View(mainActivity);
        titlelinear.addView(v, 1, textHeight / 6);
        titlelinear.addView(linearLayout_1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout_1.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < values.split("\n").length; i++) {
            LinearLayout l = new LinearLayout(mainActivity);
            l.setOrientation(LinearLayout.VERTICAL);
            l.setGravity(Gravity.CENTER);
            v = new View(mainActivity);
            l.addView(v, 1, textHeight / 8);
            // The tile caption doubles as the status name that the click handler sends as type_s.
            final TextView btn = new TextView(mainActivity);
            btn.setText(values.split("\n")[i].split("----")[0]);
            btn.setTextSize(mainActivity.titlebuttonfontsize);
            String yanse = values.split("\n")[i].split("----")[2];
            l.addView(btn, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Picking a status runs DeleteAll on the grid column, empties chacun, goes back to
            // page 1 and reloads with that status as the filter.
            l.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainActivity.DeleteAll(zhuangtailiear, 0);
                    chacun = "";
                    type_s = btn.getText().toString();
                    page = 1;
                    AppGetPosFacStatusListrequest();
                }
            });
            TextView suibian = new TextView(mainActivity);
            suibian.setTextColor(getResources().getColor(R.color.black_overlay));
            suibian.setGravity(Gravity.CENTER);
            suibian.setTextSize(mainActivity.contentfontsize);
            suibian.setText(values.split("\n")[i].split("----")[1] + "（桌）");
            l.addView(suibian, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            v = new View(mainActivity);
            l.addView(v, 1, textHeight / 8);
            // The colour field must be three comma-separated integers; any other form throws from
            // the split index or parseInt.
            mainActivity.setShape(l, getResources().getColor(R.color.qianhuise_overlay), Color.rgb(Integer.parseInt(yanse.split(",")[0]), Integer.parseInt(yanse.split(",")[1]), Integer.parseInt(yanse.split(",")[2])));
            // Tiles share the width with small gaps. With mainw 1080, textHeight 60 and four
            // statuses, each tile is 1080 / 4 - 15 = 255 pixels and each gap 15 / 4 = 3 pixels,
            // 1032 in all.
            linearLayout_1.addView(l, mainActivity.mainw / values.split("\n").length - textHeight / 4, LayoutParams.WRAP_CONTENT);
            linearLayout_1.addView(new View(mainActivity), (textHeight / 4) / values.split("\n").length, 1);
        }
        v = new View(mainActivity);
        titlelinear.addView(v, 1, textHeight / 4);

        // offsetY is the space above the list: titlelinear so far, one text height and hw. The
        // scroll area gets the screen height less the title bar, titlelinear so far and one text
        // height.
        offsetY = mainActivity.getRealHeight(titlelinear) + textHeight + hw;
        scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        titlelinear.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.titleheight - mainActivity.getRealHeight(titlelinear) - textHeight));

        zhuangtailiear = new LinearLayout(mainActivity);
        zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(zhuangtailiear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Loads the first page into the new column; shuaxin also installs the pull-to-load
        // listener.
        shuaxin("");


    }

    /**
     * Runs DeleteAll on the grid column, installs the grid's pull-to-load listener, and requests a
     * page with the current page, filter and outlet.
     */
    public void shuaxin(String cishu) {
        mainActivity.DeleteAll(zhuangtailiear, 0);
        initData();
        AppGetPosFacStatusListrequest();
    }

    /**
     * Installs pull-to-load on the grid's scrollView. It needs scrollView and zhuangtailiear from
     * AppGetPosFacStatusTotal, and it reads the footer row that createBottom adds as the last
     * child of zhuangtailiear.
     */
    private void initData() {
        final int textHeight = mainActivity.textHeight;
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (zhuangtailiear == null) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && zhuangtailiear.getChildCount() > 0) {
                    // Arms near the end of the content. With scrollcontentsize 3000, mainh 1920,
                    // textHeight 60 and offsetY 500, the threshold is 3000 - 1920 - 192 + 60 + 500
                    // = 1448 pixels of scroll.
                    if (scrollView.getScrollY() >= scrollcontentsize - mainActivity.mainh - mainActivity.mainh / 10 + textHeight + offsetY) {
                        if (orHuadong == false) {
                            orHuadong = true;
                            // Child 0 of the footer row is the refresh icon;
                            // RotateHuaDong.StartDown gets it together with xiala and the release
                            // hint.
                            ImageView imageView = (ImageView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(0);
                            RotateHuaDong rotateHuaDong = new RotateHuaDong(mainActivity);
                            rotateHuaDong.StartDown(imageView, CanYinZhuangTaiView.this, xiala, "松开加载数据");
                        }

                    }

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (orHuadong) {
                        if (zhuangtailiear == null) {
                            return false;
                        }
                        // After arming, a release asks for the next page. Past pagesum the page is
                        // put back, the footer reads '已全部显示' and its icon is hidden. The flag
                        // stays set, so further pulls do not restart the animation until a new
                        // footer is built.
                        page += 1;
                        if (page > pagesum) {
                            page -= 1;
                            ((TextView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(1)).setText("已全部显示");
                            ((ImageView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(0)).setVisibility(View.GONE);
                        } else {
                            // Clearing the flag before the request lets the next page arm again.
                            orHuadong = false;
                            AppGetPosFacStatusListrequest();
                        }
                    }
                }
                // Returning false leaves the scrolling itself to the ScrollView.
                return false;
            }
        });
    }

    /**
     * Appends the footer row that ends every list page and records the content height used by the
     * scroll threshold. Both list handlers call it last, and it also clears the armed flag.
     */
    private void createBottom(int textHeight) {
        // Read before the footer is added, so the fit test below covers the rows alone.
        scrollcontentsize = mainActivity.getRealHeight(zhuangtailiear);
        xiala = new TextView(mainActivity);
        xiala.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
        xiala.setTextSize(mainActivity.contentfontsize);
        // Content that fits the visible space needs no paging. With mainh 1920 and offsetY 500 the
        // limit is 1920 - 192 - 500 = 1228 pixels, and anything taller gets the pull hint.
        if (scrollcontentsize <= mainActivity.mainh - mainActivity.mainh / 10 - offsetY) {
            xiala.setText("已全部显示");
        } else {
            xiala.setText("下拉显示更多");
        }
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setGravity(Gravity.TOP | Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView, mainActivity.bitmaRefresh);
        // Child 0 is the refresh icon and child 1 the label; the scroll listeners find them by
        // these indexes.
        linearLayout.addView(imageView, textHeight, textHeight);
        if (xiala.getText().equals("已全部显示")) {
            imageView.setVisibility(View.GONE);
        }
        linearLayout.addView(xiala, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered horizontally by its own width.
        linearLayout.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(linearLayout)) / 2);
        linearLayout.setTranslationY(0);
        zhuangtailiear.addView(linearLayout, LayoutParams.WRAP_CONTENT, textHeight * 3);
        // Adds two text heights for the footer to the stored height.
        scrollcontentsize = scrollcontentsize + textHeight * 2;
        orHuadong = false;
    }

    /**
     * Fields in order: jituanid, jituanmima, jiudiancode, the outlet id from shuaiText's tag, an
     * empty field made by the doubled separator, chacun, type_s, page and countsum. It needs
     * shuaiText's tag to be set, which AppGetPosProfitList does.
     */
    private void AppGetPosFacStatusListrequest() {
        new MessageClass(mainActivity, "AppGetPosFacStatusList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + shuaiText.getTag().toString() + "--------" + chacun + "----" + type_s + "----" + page + "----" + countsum, this).sendMessage(new Message());
    }

    //    显示
    public void AppGetPosFacStatusList(String values) {
        System.out.println(values);
        // Grid path, fourth step: each row is one table. Fields read are 1 (label), 2 (id for the
        // detail screen), 4 (r,g,b colour), 5 (page count) and 6 (optional second line), so rows
        // need at least six fields.
        if (values.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        }
        // Removes the last page's footer, so the new cells follow the old ones and a fresh footer
        // can go at the end.
        if (xiala != null) {
            ViewGroup viewGroup = (ViewGroup) xiala.getParent();
            zhuangtailiear.removeView(viewGroup);
        }
        final int textHeight = mainActivity.textHeight;
        LinearLayout l = null;
        // s counts cells in this reply, and after every fifth one a new row starts: twelve cells
        // give rows of 5, 5 and 2, while exactly ten leave an empty last row. Each reply opens its
        // own row, so a short last row is not topped up by the next page.
        int s = 1;
        l = new LinearLayout(mainActivity);
        l.setOrientation(LinearLayout.HORIZONTAL);
        zhuangtailiear.addView(l, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < values.split("\n").length; i++) {
            final KeFangClass c = new KeFangClass(mainActivity);
            String yanse = values.split("\n")[i].split("----")[4];
            c.setBackgroundColor(Color.rgb(Integer.parseInt(yanse.split(",")[0]), Integer.parseInt(yanse.split(",")[1]), Integer.parseInt(yanse.split(",")[2])));
            // Cells are a fifth of the screen wide and a sixth tall, so five fill a row.
            l.addView(c, new LinearLayout.LayoutParams(mainActivity.mainw / 5, mainActivity.mainw / 6));
            final TextView textView_1 = new TextView(mainActivity);
            textView_1.setText(values.split("\n")[i].split("----")[1]);
            textView_1.setTextSize(mainActivity.contentfontsize);
            textView_1.setTag(values.split("\n")[i].split("----")[2]);
            // Centers the label in the cell using its getRealWidth width.
            textView_1.setTranslationX((c.getLayoutParams().width - mainActivity.getRealWidth(textView_1)) / 2);
            c.addView(textView_1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only rows with more than six fields carry a second line, placed right under the
            // label.
            if (values.split("\n")[i].split("----").length > 6) {
                TextView textView_2 = new TextView(mainActivity);
                textView_2.setText(values.split("\n")[i].split("----")[6]);
                textView_2.setTextSize(mainActivity.smallcontentfontsize);
                textView_2.setTextColor(getResources().getColor(R.color.black_overlay));
                textView_2.setTranslationY(textView_1.getTranslationY() + mainActivity.getRealHeight(textView_1));
                c.addView(textView_2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            c.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty id opens nothing. With permission 0305, the detail view is shown,
                    // given the id as zhanghao, rebuilt with CreateComponent and passed to
                    // StartLeft.
                    if (textView_1.getTag().toString().equals("")) {
                        return;
                    }
                    if (mainActivity.quanxian_str.contains("0305")) {
                        mainActivity.canYinXinXiView.setVisibility(View.VISIBLE);
                        mainActivity.canYinXinXiView.zhanghao = textView_1.getTag().toString();
                        mainActivity.canYinXinXiView.CreateComponent();
                        new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.canYinXinXiView);
                        mainActivity.quanping();
                    }
                }
            });
            // Read on every row, so the last row's value is the one kept.
            pagesum = Integer.parseInt(values.split("\n")[i].split("----")[5]);
            if (s % 5 == 0) {
                l = new LinearLayout(mainActivity);
                l.setOrientation(LinearLayout.HORIZONTAL);
                zhuangtailiear.addView(l, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            s++;
        }
        createBottom(textHeight);
    }

    // 餐次
    private void createText_2(final String tag, final String texts, int textSize, final int color, int width, int gravity, final LinearLayout linearLayout_1) {
        // Builds one entry of the meal list; linearLayout_1 is the entry's four-child row. A touch
        // moves the check image to this row, puts the period in canci and on the meal label,
        // closes both lists and reloads the bill list from page 1.
        TextView textView = new TextView(mainActivity);
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The row's parent is the list column. Only its LinearLayout children are
                    // entries; the plain Views between them are spacers and are skipped.
                    LinearLayout linearLayout_1lll = (LinearLayout) linearLayout_1.getParent();
                    for (int i = 0; i < linearLayout_1lll.getChildCount(); i++) {
                        if (linearLayout_1lll.getChildAt(i) instanceof LinearLayout) {
                            LinearLayout aaa = (LinearLayout) linearLayout_1lll.getChildAt(i);
                            ImageView imageView = (ImageView) aaa.getChildAt(3);
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    ImageView imageView = (ImageView) linearLayout_1.getChildAt(3);
                    imageView.setVisibility(View.VISIBLE);
                    scrollView_spinner.setVisibility(View.GONE);
                    scrollView_spinner_1.setVisibility(View.GONE);
                    canci = texts;
                    scrollView_spinner_1.setVisibility(View.GONE);
                    shuaiText_1.setText(texts);
                    // AppGetPosBillListRequest runs DeleteAll on titlelinear again and then
                    // rebuilds the scroll area.
                    mainActivity.DeleteAll(titlelinear, 0);
                    page = 1;
                    AppGetPosBillListRequest();
                }
                return false;
            }
        });
        textView.setSingleLine();
        textView.setTextSize(mainActivity.contentfontsize);
        textView.setText(texts);
        textView.setGravity(gravity);
        textView.setTextColor(getResources().getColor(color));
        textView.setSingleLine(false);
        linearLayout_1.addView(textView, width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds one entry of the outlet list; tag is the outlet id. A touch moves the check image,
     * puts the name and id on shuaiText, closes the lists and reloads from page 1. On the grid tab
     * it reloads the grid from its heading with type_s reset; on the other tabs it reloads the
     * bill list.
     */
    private void createText_1(final String tag, final String texts, int textSize, final int color, final int width, int gravity, final LinearLayout linearLayout_1) {
        TextView textView = new TextView(mainActivity);
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    LinearLayout linearLayout_1lll = (LinearLayout) linearLayout_1.getParent();
                    for (int i = 0; i < linearLayout_1lll.getChildCount(); i++) {
                        if (linearLayout_1lll.getChildAt(i) instanceof LinearLayout) {
                            LinearLayout aaa = (LinearLayout) linearLayout_1lll.getChildAt(i);
                            ImageView imageView = (ImageView) aaa.getChildAt(3);
                            imageView.setVisibility(View.GONE);
                        }
                    }
                    ImageView imageView = (ImageView) linearLayout_1.getChildAt(3);
                    imageView.setVisibility(View.VISIBLE);
                    System.out.println(syu + "aaaaaaaaaaaaa");
                    scrollView_spinner.setVisibility(View.GONE);
                    scrollView_spinner_1.setVisibility(View.GONE);
                    scrollView_spinner.setVisibility(View.GONE);
                    shuaiText.setText(texts);
                    shuaiText.setTag(tag);
                    mainActivity.DeleteAll(titlelinear, 0);
                    page = 1;
                    if (syu.equals("桌态图")) {
                        type_s = "全部";
                        AppGetPosFacStatusTitleRequest();

                    } else {
                        AppGetPosBillListRequest();
                    }
                }
                return false;
            }
        });
        textView.setSingleLine();
        textView.setTextSize(mainActivity.contentfontsize);
        textView.setText(texts);
        textView.setGravity(gravity);
        textView.setTextColor(getResources().getColor(color));
        textView.setSingleLine(false);
        linearLayout_1.addView(textView, width, LayoutParams.WRAP_CONTENT);
    }

    /**
     * One table cell: an AbsoluteLayout whose labels are placed by translation, with a white
     * outline drawn over its background colour.
     */
    class KeFangClass extends AbsoluteLayout {

        private MainActivity mainActivity;

        public KeFangClass(MainActivity context) {
            super(context);
            this.mainActivity = context;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // 画笔
            Paint paint = null;
            paint = new Paint();
            // 矩形
            Rect rect = null;
            // The clip bounds are pulled in by 2 pixels on the right and bottom so the 2-pixel
            // stroke stays inside the cell.
            rect = canvas.getClipBounds();
            rect.bottom -= 2;
            rect.right -= 2;
            paint.setColor(getResources().getColor(R.color.white_overlay));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
        }

    }

    /**
     * Grid path, first step. If reading shuaiText's tag throws, for instance while the tag is
     * still null, the request goes out with a blank outlet field instead.
     */
    public void AppGetPosFacStatusTitleRequest() {
        try {
            new MessageClass(mainActivity, "AppGetPosFacStatusTitle", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + shuaiText.getTag().toString(), this).sendMessage(new Message());

        } catch (Exception e) {
            new MessageClass(mainActivity, "AppGetPosFacStatusTitle", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "---- ", this).sendMessage(new Message());

        }

    }
//    页面数据和预订
    public void AppGetPosBillListRequest() {
        // Builds a new scroll area for a bill list under titlelinear and requests its first page.
        // Callers set syu, page, countsum and the dates beforehand, since httprequest_1 reads
        // them.
        mainActivity.DeleteAll(titlelinear, 0);
        int textHeight = mainActivity.textHeight;
        if (titlelinear == null) {
            return;
        }
        View v = new View(mainActivity);
        // A half-text-height spacer is the only thing above the list on bill tabs.
        titlelinear.addView(v, 1, textHeight / 2);
        // offsetY here is the column height including that spacer, plus one text height and hw.
        offsetY = mainActivity.getRealHeight(titlelinear) + textHeight + hw;
        scrollView = new ScrollView(mainActivity);
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (zhuangtailiear == null) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // Same arming scheme as the grid, but with titleheight as the margin.
                    // scrollcontentsize 3000, mainh 1920, titleheight 150, textHeight 60 and
                    // offsetY 400 give 3000 - 1920 - 150 + 60 + 400 = 1390.
                    if (scrollView.getScrollY() >= scrollcontentsize - mainActivity.mainh - mainActivity.titleheight + textHeight + offsetY) {
                        if (orHuadong == false) {
                            orHuadong = true;
                            // Exceptions are swallowed, so an empty column or a last child that is
                            // not the footer only skips the animation; the flag stays set.
                            try {
                                ImageView imageView = (ImageView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(0);
                                RotateHuaDong rotateHuaDong = new RotateHuaDong(mainActivity);
                                rotateHuaDong.StartDown(imageView, CanYinZhuangTaiView.this, xiala, "松开加载数据");
                            } catch (Exception e) {
                            }
                        }

                    }

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (orHuadong) {
                        if (zhuangtailiear == null) {
                            return false;
                        }
                        page += 1;
                        if (page > pagesum) {
                            page -= 1;
                            try {
                                ((TextView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(1)).setText("已全部显示");
                                ((ImageView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1)).getChildAt(0)).setVisibility(View.GONE);
                            } catch (Exception e) {
                            }

                        } else {
                            orHuadong = false;
                            // Next page of the same list, using the fields as they are now.
                            httprequest_1();
                        }
                    }
                }
                return false;
            }
        });
        scrollView.setVerticalScrollBarEnabled(false);
        // The scroll area fills the height left below the title bar, titlelinear and one text
        // height.
        titlelinear.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.titleheight - mainActivity.getRealHeight(titlelinear) - textHeight));

        zhuangtailiear = new LinearLayout(mainActivity);
        zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(zhuangtailiear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        httprequest_1();
    }

    /**
     * Builds the bill request from syu. The arrival and booking tabs send the kind '预订' and the
     * departures tab sends '离店', each followed by the outlet and the start and end dates. Any
     * other tab sends no kind, then the outlet and two empty fields, so that request is one field
     * shorter. The tail is chacun, canci, page and countsum.
     */
    public void httprequest_1() {
        String yunnian_1 = syu;
        // Blank outlet used when shuaiText's tag cannot be read.
        String shuiText_s = " ";
        try {
            shuiText_s = shuaiText.getTag().toString();
        } catch (Exception e) {

        }
        if (yunnian_1.equals("本日预到") || yunnian_1.equals("预订")) {

            new MessageClass(mainActivity, "AppGetPosBillList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----预订----" + shuiText_s + "----" + kaishishijian + "----" + jieshushijian + "----" + chacun + "----" + canci + "----" + page + "----" + countsum, this).sendMessage(new Message());
        } else if (yunnian_1.equals("本日离店")) {
            new MessageClass(mainActivity, "AppGetPosBillList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----离店----" + shuiText_s + "----" + kaishishijian + "----" + jieshushijian + "----" + chacun + "----" + canci + "----" + page + "----" + countsum, this).sendMessage(new Message());
        } else {
            new MessageClass(mainActivity, "AppGetPosBillList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + shuiText_s + "------------" + chacun + "----" + canci + "----" + page + "----" + countsum, this).sendMessage(new Message());

        }

    }

    //    到餐次数据
    public void AppGetPosBillList(final String values) {
        // Bill path: each row is one bill. Fields read are 0 (id for the detail screen), 1
        // (booking only), 3, 4 with '桌', 5, 6, 7 with '人', 8 (total, departures only), 9 and 10
        // (contact), 11 (remark) and 13 (page count), so every row needs at least 14 fields.
        LogUtils.mylog(values);
        // A reply that contains 'error' anywhere shows its second line as the message and adds
        // nothing.
        if (values.contains("error")) {
            mainActivity.errorView.StartAnimPro(values.split("\n")[1]);
            return;
        }
        // Drops the previous footer so this page follows the earlier rows.
        if (xiala != null) {
            ViewGroup viewGroup = (ViewGroup) xiala.getParent();
            zhuangtailiear.removeView(viewGroup);
        }
        int textHeight = mainActivity.textHeight;
        View view = new View(mainActivity);
        view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        // A 2-pixel divider opens the page, and each bill row is followed by another.
        zhuangtailiear.addView(view, LayoutParams.MATCH_PARENT, 2);
        for (int i = 0; i < values.split("\n").length; i++) {
            final LinearLayout linearLayout = new LinearLayout(mainActivity);
            linearLayout.setTag(values.split("\n")[i].split("----")[0]);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            // An empty id opens nothing. With permission 0305, the detail view gets the id as
            // zhanghao, is rebuilt and is passed to StartLeft.
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (linearLayout.getTag().toString().equals("")) {
                        return;
                    }
                    if (mainActivity.quanxian_str.contains("0305")) {
                        mainActivity.canYinXinXiView.setVisibility(View.VISIBLE);
                        mainActivity.canYinXinXiView.zhanghao = linearLayout.getTag().toString();
                        mainActivity.canYinXinXiView.CreateComponent();
                        new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.canYinXinXiView);
                    }

                }
            });
            // Row layout follows the active tab. For any other syu no row is added, though the
            // page count is still read.
            if (syu.equals("本日预到")) {
                LinearLayout p = new LinearLayout(mainActivity);
                p.setOrientation(LinearLayout.VERTICAL);
                // Three text lines beside a right arrow. First-line widths with mainw 1080 and
                // textHeight 60: inner width 960, a first column of 60 + 240 = 300, three columns
                // of 180 and five 15-pixel spacers, 915 pixels in all.
                linearLayout.addView(p, new ViewGroup.LayoutParams(mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT));

                LinearLayout d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                View v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[3], mainActivity.contentfontsize, R.color.shenhei, textHeight + (mainActivity.mainw - textHeight * 2) / 4, Gravity.CENTER | Gravity.LEFT, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[5], mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 4 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[4] + "桌", mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 4 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[7] + "人", mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 4 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[6], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                // The second line holds field 6, then the contact fields 9 and 10 joined by '|';
                // the third line holds the remark.
                createText("联系人:" + values.split("\n")[i].split("----")[9] + "|" + values.split("\n")[i].split("----")[10], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText("备注:" + values.split("\n")[i].split("----")[11], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                v = new View(mainActivity);
                linearLayout.addView(v, textHeight / 2, 1);
                ImageView imageView = new ImageView(mainActivity);
                mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
                linearLayout.addView(imageView, textHeight / 2, textHeight / 2);
                zhuangtailiear.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                v.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
                zhuangtailiear.addView(v, LayoutParams.MATCH_PARENT, 2);
            } else if (syu.equals("预订")) {
                LinearLayout p = new LinearLayout(mainActivity);
                p.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(p, new ViewGroup.LayoutParams(mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT));
                LinearLayout d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                View v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                // Booking rows use five columns: 192, 252, 132, 132 and 132 pixels with mainw 1080
                // and textHeight 60, plus six 15-pixel spacers, 930 in all. Field 1 is the extra
                // column.
                createText(values.split("\n")[i].split("----")[3], mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - textHeight * 2) / 5, Gravity.CENTER | Gravity.LEFT, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[1], mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 5 + textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[5], mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 5 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[4] + "桌", mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 5 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[7] + "人", mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 5 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[6], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText("联系人:" + values.split("\n")[i].split("----")[9] + "|" + values.split("\n")[i].split("----")[10], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText("备注:" + values.split("\n")[i].split("----")[11], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                v = new View(mainActivity);
                linearLayout.addView(v, textHeight / 2, 1);
                ImageView imageView = new ImageView(mainActivity);
                mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
                linearLayout.addView(imageView, textHeight / 2, textHeight / 2);
                zhuangtailiear.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                v.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
                zhuangtailiear.addView(v, LayoutParams.MATCH_PARENT, 2);
            } else if (syu.equals("本日离店")) {
                LinearLayout p = new LinearLayout(mainActivity);
                p.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(p, new ViewGroup.LayoutParams(mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT));
                LinearLayout d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                View v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                // Same four-column first line as arrivals; the second line shows the total from
                // field 8 in place of the contact.
                createText(values.split("\n")[i].split("----")[3], mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - textHeight * 2) / 4 + textHeight, Gravity.CENTER | Gravity.LEFT, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[5], mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 4 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[4] + "桌", mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 4 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[7] + "人", mainActivity.contentfontsize, R.color.huise_overlay, (mainActivity.mainw - textHeight * 2) / 4 - textHeight, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText(values.split("\n")[i].split("----")[6], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText("总消费:" + values.split("\n")[i].split("----")[8], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                d = new LinearLayout(mainActivity);
                d.setOrientation(LinearLayout.HORIZONTAL);
                v = new View(mainActivity);
                d.addView(v, textHeight / 4, 1);
                createText("备注:" + values.split("\n")[i].split("----")[11], mainActivity.contentfontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Gravity.CENTER, d);
                p.addView(d, mainActivity.mainw - textHeight * 2, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                p.addView(v, 1, textHeight / 8);
                v = new View(mainActivity);
                linearLayout.addView(v, textHeight / 2, 1);
                ImageView imageView = new ImageView(mainActivity);
                mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);
                linearLayout.addView(imageView, textHeight / 2, textHeight / 2);
                zhuangtailiear.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                v = new View(mainActivity);
                v.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
                zhuangtailiear.addView(v, LayoutParams.MATCH_PARENT, 2);
            }
            // Read on every row, so the last row's count is kept.
            pagesum = Integer.parseInt(values.split("\n")[i].split("----")[13]);
        }
        createBottom(textHeight);
    }

    //    创建菜次文字
    private void createText_2(final String texts, int textSize, final int color, int width, int gravity, LinearLayout linearLayout_1) {
        // Plain label without a touch handler; a label reading '未选择' becomes shuaiText_1.
        TextView textView = new TextView(mainActivity);
        textView.setSingleLine();
        textView.setTextSize(textSize);
        textView.setText(texts);
        textView.setGravity(gravity);
        textView.setTextColor(getResources().getColor(color));
        textView.setSingleLine(false);
        linearLayout_1.addView(textView, width, LayoutParams.WRAP_CONTENT);
        if (texts.equals("未选择")) {
            shuaiText_1 = textView;
        }

    }
    // 创建桌态图文字

    private void createText_t(final String texts, int textSize, final int color, int width, int gravity, LinearLayout linearLayout_1, String tag) {
        // Builds one tab; tag is its indicator shift in pixels. On touch down it removes the date
        // popup, closes both lists, makes this tab syu and slides the indicator. It then recolours
        // the tabs, sets page size and dates, and loads the tab. Returning false lets the touch
        // carry on to the view.
        TextView textView = new TextView(mainActivity);
        textView.setTag(tag);
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Tabs with these texts ignore touches.
                if (texts.equals("营业点:") || texts.equals("未选择") || texts.equals("餐次:")) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (linearLayoutdata != null) {
                        mainActivity.DeleteAll(linearLayoutdata, 0);
                        removeView(linearLayoutdata);
                    }
                    syu = textView.getText().toString();
                    scrollView_spinner.setVisibility(View.GONE);
                    scrollView_spinner_1.setVisibility(View.GONE);
                    // Failures in this lookup are ignored, leaving the meal label and canci
                    // unchanged.
                    try {
                        shuaiText_1.setText(((TextView) ((LinearLayout) scrollView_spinner_1.getChildAt(0)).getChildAt(1)).getText().toString());
                        canci = shuaiText_1.getText().toString();
                    } catch (Exception e) {
                    }
                    // Slides the indicator row from its current shift to this tab's over 500 ms,
                    // slowing at the end. A view animation does not move the view's layout, so
                    // fillAfter holds the end position and the tag records it for the next slide.
                    // For example, going from 270 to 810 moves the row 540 pixels right.
                    int currentTag = Integer.parseInt(xiabiao_linear.getTag().toString());
                    int newTag = Integer.parseInt(textView.getTag().toString());
                    TranslateAnimation o = new TranslateAnimation(currentTag, newTag, 0, 0);
                    o.setFillAfter(true);
                    o.setDuration(500);
                    o.setInterpolator(new DecelerateInterpolator());
                    xiabiao_linear.startAnimation(o);
                    xiabiao_linear.setTag(String.valueOf(newTag));

                    // Arrivals: today only, 20 per page, meal selector shown, date bar hidden.
                    if (syu.equals("本日预到")) {
                        chacun = "";
                        mainActivity.DeleteAll(titlelinear, 0);
                        shijian_linear.setVisibility(View.GONE);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.huise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        linearLayout_11.setVisibility(View.VISIBLE);
                        page = 1;
                        countsum = 20;
                        kaishishijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        jieshushijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // 本日预到
                        AppGetPosBillListRequest();
                    } else if (syu.equals("预订")) {
                        // Booking loads nothing yet. It shows the date bar, whose search icon sets
                        // the dates and calls AppGetPosBillListRequest.
                        chacun = "";
                        mainActivity.DeleteAll(titlelinear, 0);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.huise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        linearLayout_11.setVisibility(View.VISIBLE);
//                        预订
                        page = 1;
                        countsum = 20;
                        shijian_linear.setVisibility(View.VISIBLE);
                    } else if (syu.equals("本日离店")) {
                        // Departures: today only, 20 per page, meal selector shown, date bar
                        // hidden.
                        mainActivity.DeleteAll(titlelinear, 0);
                        chacun = "";
                        shijian_linear.setVisibility(View.GONE);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.huise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        linearLayout_11.setVisibility(View.VISIBLE);
                        countsum = 20;
                        page = 1;
                        kaishishijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        jieshushijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        AppGetPosBillListRequest();
                    } else if (syu.equals("桌态图")) {

                        // Grid: meal selector hidden, 60 cells per page, reload starting from the
                        // heading request.
                        mainActivity.DeleteAll(titlelinear, 0);
                        chacun = "";
                        shijian_linear.setVisibility(View.GONE);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.huise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        page = 1;
                        linearLayout_11.setVisibility(View.GONE);
                        countsum = 60;
                        AppGetPosFacStatusTitleRequest();
                    }
                }
                return false;
            }
        });
        textView.setSingleLine();
        textView.setTextSize(textSize);
        textView.setText(texts);
        textView.setGravity(gravity);
        textView.setTextColor(getResources().getColor(color));
        textView.setSingleLine(false);
        linearLayout_1.addView(textView, width, LayoutParams.WRAP_CONTENT);
        if (texts.equals("未选择")) {
            shuaiText = textView;
        }

    }

    /**
     * Builds a label used for the outlet selector, the grid heading and bill row text. Its touch
     * handler repeats the tab logic of createText_t, without the indicator slide and with a
     * different inactive colour. A label reading '未选择' becomes shuaiText.
     */
    private void createText(final String texts, int textSize, final int color, int width, int gravity, LinearLayout linearLayout_1) {
        TextView textView = new TextView(mainActivity);
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only a text in the tab strip is a tab: a touch on a label, header or bill row text must not set syu.
                if (linearLayout_1 != linearLayout_4) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (linearLayoutdata != null) {
                        mainActivity.DeleteAll(linearLayoutdata, 0);
                        removeView(linearLayoutdata);
                    }
                    syu = textView.getText().toString();
                    scrollView_spinner.setVisibility(View.GONE);
                    scrollView_spinner_1.setVisibility(View.GONE);
                    try {
                        shuaiText_1.setText(((TextView) ((LinearLayout) scrollView_spinner_1.getChildAt(0)).getChildAt(1)).getText().toString());
                        canci = shuaiText_1.getText().toString();
                    } catch (Exception e) {
                    }
                    if (syu.equals("本日预到")) {
                        chacun = "";
                        mainActivity.DeleteAll(titlelinear, 0);
                        shijian_linear.setVisibility(View.GONE);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        linearLayout_11.setVisibility(View.VISIBLE);
                        page = 1;
                        countsum = 20;
                        kaishishijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        jieshushijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        AppGetPosBillListRequest();
                    } else if (syu.equals("预订")) {
                        chacun = "";
                        mainActivity.DeleteAll(titlelinear, 0);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        linearLayout_11.setVisibility(View.VISIBLE);
                        page = 1;
                        countsum = 20;
                        shijian_linear.setVisibility(View.VISIBLE);
                    } else if (syu.equals("本日离店")) {
                        mainActivity.DeleteAll(titlelinear, 0);
                        chacun = "";
                        shijian_linear.setVisibility(View.GONE);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        linearLayout_11.setVisibility(View.VISIBLE);
                        countsum = 20;
                        page = 1;
                        kaishishijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        jieshushijian = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        AppGetPosBillListRequest();
                    } else if (syu.equals("桌态图")) {
                        mainActivity.DeleteAll(titlelinear, 0);
                        chacun = "";
                        shijian_linear.setVisibility(View.GONE);
                        for (int i = 0; i < ((LinearLayout) textView.getParent()).getChildCount(); i++) {
                            TextView child = (TextView) ((LinearLayout) textView.getParent()).getChildAt(i);
                            child.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                        }
                        textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
                        page = 1;
                        linearLayout_11.setVisibility(View.GONE);
                        countsum = 60;
                        AppGetPosFacStatusTitleRequest();
                    }
                }
                return false;
            }
        });
        textView.setSingleLine();
        textView.setTextSize(textSize);
        textView.setText(texts);
        textView.setGravity(gravity);
        textView.setTextColor(getResources().getColor(color));
        textView.setSingleLine(false);
        linearLayout_1.addView(textView, width, LayoutParams.WRAP_CONTENT);
        if (texts.equals("未选择")) {
            shuaiText = textView;
        }

    }

    // 用来获取虚拟button的图片
    private void createButtonImage(Button button, String path, int weidth, int height) {
        // Uses an image from the app's assets as the button background. If opening the asset
        // throws, a toast is shown and the drawable is built around a null bitmap.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContext().getAssets().open(path));
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        button.setBackground(bd);
    }

    /**
     * Wires the date query bar: touching the field opens a date picker popup, and touching the
     * search icon runs the bill query for one day. The popup is the shared linearLayoutdata, which
     * the tab handlers also remove.
     */
    private void createchaxun(LinearLayout linear, final EditText edit, final LinearLayout l_b, final int textHeight, String hintString, boolean is) {
        edit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The soft keyboard is hidden on every touch, so the date comes only from the
                // picker.
                InputMethodManager imm = (InputMethodManager) mainActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (linearLayoutdata != null) {
                        mainActivity.DeleteAll(linearLayoutdata, 0);
                        removeView(linearLayoutdata);
                    }
                    // Records which field opened the picker, for the buttons to check.
                    indexe = edit.getTag().toString();
                    linearLayoutdata = new LinearLayout(mainActivity);
                    linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutdata.setGravity(Gravity.CENTER);
                    // The popup goes 1.5 field heights below the top of the date bar and is
                    // centered horizontally once its width is known.
                    linearLayoutdata.setTranslationY(shijian_linear.getTranslationY() + (int) (1.5 * mainActivity.getRealHeight(edit)));
                    addView(linearLayoutdata, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
                    LinearLayout datePickLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
                    mainActivity.setShape(datePickLayout, getResources().getColor(R.color.white_overlay), getResources().getColor(R.color.white_overlay));
                    linearLayoutdata.addView(datePickLayout, new ViewGroup.LayoutParams((int) (mainActivity.mainw * mainActivity.datePickerWidthPer), LayoutParams.WRAP_CONTENT));
                    datePicker = datePickLayout.findViewById(R.id.time);
                    Button b = datePickLayout.findViewById(R.id.sure);
                    Button b2 = datePickLayout.findViewById(R.id.none);
                    // Confirm and cancel share createButton and are told apart by their text; '本日'
                    // gets its own right-aligned row added to lin.
                    createButton("确定", b, mainActivity.datepickbuttonfontsize);
                    b.setTranslationX(mainActivity.getRealWidth(b));
                    createButton("取消", b2, mainActivity.datepickbuttonfontsize);
                    b2.setTranslationX(mainActivity.getRealWidth(b));
                    LinearLayout lin = datePickLayout.findViewById(R.id.lin);
                    lin.setGravity(Gravity.RIGHT);
                    LinearLayout lll = new LinearLayout(mainActivity);
                    lll.setOrientation(LinearLayout.HORIZONTAL);
                    lll.setGravity(Gravity.RIGHT);
                    final Button b3 = new Button(mainActivity);
                    createButton_1("本日", b3, mainActivity.datepickbuttonfontsize);
                    lll.addView(b3, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lin.addView(lll, mainActivity.mainw / 2, LayoutParams.WRAP_CONTENT);
                    Calendar calendar = Calendar.getInstance();
                    // 默认时间
                    if (edit.getText().toString().trim().equals("")) {
                        // Starts the picker on the typed date, or on the hint when the field is
                        // empty. Both are yyyy-MM-dd, and the month is lowered by one because
                        // Calendar months count from 0, so '03' becomes 2.
                        calendar.set(Integer.parseInt(edit.getHint().toString().split("-")[0]), Integer.parseInt(edit.getHint().toString().split("-")[1]) - 1, Integer.parseInt(edit.getHint().toString().split("-")[2]));
                    } else {
                        calendar.set(Integer.parseInt(edit.getText().toString().split("-")[0]), Integer.parseInt(edit.getText().toString().split("-")[1]) - 1, Integer.parseInt(edit.getText().toString().split("-")[2]));
                    }
                    // No change listener is set; the date is read only when confirm is pressed.
                    datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
                    linearLayoutdata.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(linearLayoutdata)) / 2);

                }
                return false;
            }
        });
        edit.setTextSize(mainActivity.contentfontsize);
        // The field is a third of the screen wide and 1.5 times editText's getRealHeight height.
        edit.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw / 3, (int) (1.5 * mainActivity.getRealHeight(editText))));
        edit.setHint(hintString);
        ImageView imageView = (ImageView) linear.findViewById(R.id.image);
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // An empty field takes the hint date, which is written into it. Start and end
                    // both become that day, the bill list reloads from page 1, and the popup is
                    // removed afterwards.
                    if (editText.getText().toString().equals("")) {
                        editText.setText(editText.getHint().toString());
                    }
                    shijian_linear.setVisibility(View.GONE);
                    page = 1;
                    kaishishijian = jieshushijian = editText.getText().toString();
                    AppGetPosBillListRequest();
                    if (linearLayoutdata != null) {
                        mainActivity.DeleteAll(linearLayoutdata, 0);
                        removeView(linearLayoutdata);
                    }
                }
                return false;
            }
        });
        imageView.setLayoutParams(new LinearLayout.LayoutParams(textHeight * 2, textHeight * 2));
        imageView.setPadding(10, 0, 0, 0);
        l_b.addView(linear, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Confirm writes the picker's date into editText when indexe is '1'. Confirm and cancel then
     * run DeleteAll on the button's grandparent and remove it from this layout.
     */
    private void createButton(String texts, Button button, float textSize) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String ss = ((Button) view).getText().toString();
                if (ss.equals("确定")) {
                    Calendar c = Calendar.getInstance();
                    c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
                    if (indexe.equals("1")) {
                        editText.setText(simp.format(c.getTime()));
                    }
                }
                LinearLayout x = (LinearLayout) view.getParent().getParent();
                mainActivity.DeleteAll(x, 0);
                removeView(x);
            }
        });
        button.setTextColor(getResources().getColor(R.color.white_overlay));
        button.setTextSize(textSize);
        button.setText(texts);
        mainActivity.setShape(button, getResources().getColor(R.color.white_overlay), getResources().getColor(R.color.qianlan_overlay));
    }

    /**
     * Writes today's date into editText when indexe is '1'. It then runs DeleteAll on the view
     * three levels up, past lll and lin to lin's parent, and removes it from this layout.
     */
    private void createButton_1(String texts, Button button, float textSize) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd");
                if (indexe.equals("1")) {
                    editText.setText(simp.format(c.getTime()));
                }
                LinearLayout x = (LinearLayout) view.getParent().getParent().getParent();
                mainActivity.DeleteAll(x, 0);
                removeView(x);
            }
        });
        button.setTextColor(getResources().getColor(R.color.qianlan_overlay));
        button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
        button.setTextSize(textSize);
        button.setText(texts);
    }

    /**
     * Returning true consumes the touches that reach this listener, on this view's background and
     * on the date bar, so they are not passed on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
