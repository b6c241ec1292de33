package com.jaltato;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import com.util.GlobalVaries;

import java.io.File;
import java.util.ArrayList;

/**
 * 房间状态
 */
public class RoomState extends AbsoluteLayout implements View.OnTouchListener {
    /**
     * Chooses the grid renderer (1) or the list renderer (0) when AppGetRoomStatusTotal renders
     * rows locally through RoomStatusRun. The 0102 tab sets it true and the 0103 tab sets it
     * false.
     */
    public boolean showTu = true; //显示房态图
    /**
     * Becomes true only when toCheckRoomActivity puts the check-room pane into mainShowLinear.
     * Other refreshes and tab switches set it back to false before they load their content.
     */
    public boolean isOpenCheckRoomList = false;    // 是否打开查房列表
    public String roomHskpInfo = "";
    public String chafang_state = "";
    public String chafang_chaxun = "";
    /**
     * Tab code that reflush acts on. 0102 and 0103 reload the status totals, 0104 rebuilds the
     * KeYongFangPane, and any other code opens the check-room pane. Tab clicks set it, and
     * backToParent restores it from firstRights.
     */
    public String quanjushuaxin = "0102";       // 刷新权限标号
    /**
     * Holds the code of the entry at position 0 of the rights list when that code is one of 0102
     * to 0105. quanjushuaxin falls back to this value when the screen is left.
     */
    public String firstRights = "0102";
    /**
     * When this is "0105", AppGetUserModuleRights skips the initial status load and selects the
     * check-room tab as soon as the 0105 tab is built. backToParent clears it.
     */
    public String fistInNO = "";     //进入铺房区分权限
    /**
     * Only toCheckRoomActivity(1) hands these four IDs and numbers to ChakanKeYongFangPane.
     * selectCheckRoomBtn blanks them right after that call, so they apply to a single opening of
     * the pane.
     */
    public String firstCheckRoomNo = "";
    public String firstCheckRoomID = "";
    public String firstRoomServiceID = "";
    public String firstRoomServiceNo = "";

    private MainActivity mainActivity;
    /**
     * Content area under the tabs, replaced by each tab. It is created in AppGetUserModuleRights,
     * so the refreshes and tab handlers that clear or fill it depend on that reply having been
     * handled.
     */
    public LinearLayout mainShowLinear;    // 主要显示的linearlayout
    /**
     * Room scroller, created once by initData and reused after that. Being a ScrollView, it holds
     * only zhuangtailiear.
     */
    public ScrollView scrollView; //房间状态需要滑动的scrollview;
    /**
     * Column of list rows or grid rows. Its last child is the bottom row from createBottom; the
     * pull-up listener reads that row, and the next page render removes it before appending.
     */
    public LinearLayout zhuangtailiear;
    private LinearLayout bannerAndShowLinear;
    /**
     * Underline width, set to mainw/4 by createbannerBtn. Each place in AppGetUserModuleRights
     * that reads it runs after a createbannerBtn call, so it already holds that value there.
     */
    private int wu = 0;             //下划线宽度

    private boolean orAnxia = false;      // 是否按下
    /**
     * Armed during a drag once the scroll position reaches the bottom threshold. The following
     * release then tries to load the next page.
     */
    private boolean orHuadong = false;    // 是否上划
    private boolean orHanding_1 = false;    // 是否正在刷新
    /**
     * 1-based page number sent by getRoomStatus. New queries reset it to 1, and pull-up raises it
     * only while the new value does not exceed pagesum.
     */
    private int page = 1;                   // 刷新第多少页
    /**
     * Rows per page: 60 for the grid tab (0102) and 20 for the list tab (0103).
     */
    private int countsum = 60;              // 每次取多少数据
    /**
     * Status filter sent with both the totals request and the room request. The "全部" value is the
     * default restored by every reset.
     */
    public String status = "全部";
    /**
     * Floor filter sent by getRoomStatus, taken from the tag of the selected floor button.
     */
    public String roomFloorCode = "全部";
    /**
     * A non-empty value makes shuaxin query the rooms directly instead of running a full reflush.
     * The search pane is also seeded with this value.
     */
    public String roomno = "";       //房间号码，如是查找后，有房间号码的进入房间
    public String start_time = "";
    public String end_time = "";
    /**
     * Tab code in force when a totals reply is handled; AppGetRoomStatusTotal branches on it.
     * GetRoomStatusInfo and tab clicks set it, but reflush does not.
     */
    private String quanxianbiaohao = "";       //权限编号
    /**
     * Set by clearRoomFloorSelect. Once set, AppGetRoomFloor highlights the first floor instead of
     * the one matching roomFloorCode, and AppGetRoomStatusTotal may render room lines that arrived
     * in the totals reply without sending a room request.
     */
    public boolean clearRoomFloor = false;         // 是否经过选中房态选择操作区分初始循环判断楼层默认选中全部（用于房间列表视图）

    /**
     * Height of the floor column and the room scroller. AppGetRoomStatusTotal computes it as mainh
     * minus offsetY just before initData uses it.
     */
    private int linearRoomViewAllHeight;                   // 整个楼层+房间装开linearlayout的高度
    private LinearLayout linearRoomViewAll;                  // 整个楼层+房间装开linearlayout
    private ScrollView floorScroll;                         // 房间楼层存放的scrollview;
    private LinearLayout bannerBtnLinear;
    private LinearLayout bannerBtn_Underline_Linear;                      //管理员权限按钮下划线

    /**
     * Total page count, read from field 16 of the last room row rendered. Pull-up stops at this
     * page.
     */
    private int pagesum = 0;

    /**
     * Height of the room content plus the allowance for the bottom row. createBottom measures it,
     * and the pull-up threshold uses it.
     */
    private int scrollcontentsize = 0;
    private TextView textViewRoomTotal = null;
    private LinearLayout linearRoomFloor = null;
    private LinearLayout shanglaLinear;             // 房间状态默认上拉加载更多
    private TextView shangla;                       // 房间状态默认上拉加载更多
    /**
     * Text view of the current bottom row. Its parent row is removed at the start of each page
     * render, so only one bottom row exists and it stays last.
     */
    private TextView xiala;                         // 房间状态默认下拉显示更多

    /**
     * Passes reply text from a worker thread to handler1, so the rendering runs on the handler's
     * thread. setParam must be called before start because run dereferences buffer; a showGraph of
     * 1 selects the grid and any other value selects the list.
     */
    private class RoomStatusRun implements Runnable {
        private String buffer;
        private int showGraph = 1;                  // 是否显示图

        public void setParam(int showGraph, String buffer) {
            this.buffer = buffer;
            this.showGraph = showGraph;
        }

        @Override
        public void run() {
            try {
                // Waits about 100 ms before posting. An interrupt is only logged, and the message
                // is still sent.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // obtainMessage reuses a pooled Message. arg1 and obj are the only fields handler1
            // reads.
            Message message = handler1.obtainMessage();
            message.arg1 = showGraph;
            message.obj = buffer.toString();
            handler1.sendMessage(message);

        }
    }


    /**
     * Created with the no-argument Handler constructor, so it dispatches on the Looper of the
     * thread that constructed this view, where view changes are allowed. RoomStatusRun sends its
     * messages here.
     */
    Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                ShowRoomView((String) msg.obj);
            } else {
                ShowRoomList((String) msg.obj);
            }
        }
    };

    /**
     * Total height above the room scroller: the content header in mainShowLinear, the title, the
     * tab strip and half a text height. AppGetRoomStatusTotal computes it, and the pull-up
     * threshold adds it back.
     */
    private int offsetY = 0;

    // 滚动到指定位置
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // message.obj must print as a decimal integer, or Integer.parseInt throws
            // NumberFormatException. The value is the pixel y position the room scroller jumps to.
            scrollView.scrollTo(0, Integer.parseInt(message.obj.toString()));
        }
    };

    public RoomState(MainActivity activity) {
        super(activity);
        mainActivity = activity;
        setBackgroundResource(R.color.white_overlay);
        setOnTouchListener(this);
    }

    //刷新函数
    public void reflush() {


        // Clears the current content first, so each branch below starts from an empty
        // mainShowLinear. The progress ring and its text stay visible while the reply is pending.
        mainActivity.DeleteAll(mainShowLinear, 0);
        mainActivity.proView.setBackgroundcolor(R.color.clear_overlay);     // 刷新圆环
        mainActivity.proView.textView.setVisibility(View.VISIBLE);
        mainActivity.proView.imageView.setVisibility(View.VISIBLE);

        page = 1;
        // Only the two room-status tabs go back through the totals request. 0104 rebuilds its pane
        // directly, and any other code opens the check-room pane with no preset room.
        if (quanjushuaxin.equals("0102") || quanjushuaxin.equals("0103")) {
            // 清除变量值
            isOpenCheckRoomList = false;
            // Unlike a tab click, this keeps the current status and roomno filters. The fields are
            // group id, group password, hotel code, status, room number and user name, joined with
            // "----".
            new MessageClass(mainActivity, "APPGetRoomStatusTitleAndTotal", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + status + "----" + roomno + "----" + mainActivity.username, this).sendMessage(new Message());

        } else if (quanjushuaxin.equals("0104")) {
            isOpenCheckRoomList = false;
            mainActivity.DeleteAll(mainShowLinear, 0);
            KeYongFangPane view = new KeYongFangPane(mainActivity);
            mainShowLinear.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.createComponent();
        } else {
            toCheckRoomActivity(0);
        }

        mainActivity.quanping();

    }

    /**
     * 返回主页面
     */
    public void backToParent(){              //返回上一步
        // Empties the three containers, then slides this view out to the right and requests the
        // notice list for gongNengView.
        mainActivity.DeleteAll(scrollView, 0);
        mainActivity.DeleteAll(mainShowLinear, 0);
        mainActivity.DeleteAll(bannerAndShowLinear, 0);

        new LeftAndRightTransClass(mainActivity).StartRight(RoomState.this);
        new MessageClass(mainActivity, "AppGetUserNoticeList", mainActivity.jituanid + "----" + mainActivity.jituanmima
                + "----" + mainActivity.jiudiancode + "----" + mainActivity.username + "----" + 7 + "----" + 0 + "----", mainActivity.gongNengView).sendMessage(new Message());
        // Resets the search and first-entry fields for the next visit. status is not reset here,
        // but CreateComponent resets it.
        fistInNO = "";
        firstCheckRoomNo = "";
        firstCheckRoomID = "";
        firstRoomServiceNo = "";
        firstRoomServiceID = "";
        roomno = "";
        roomHskpInfo = "";
        roomFloorCode = "全部";
        showTu = true;
        countsum = 60;
        // Restores the tab code chosen at startup, so a later reflush targets the first tab.
        quanjushuaxin = firstRights;
        // Hands the current-screen reference back to gongNengView; CreateComponent sets it to this
        // view.
        mainActivity.absoluteLayout = mainActivity.gongNengView;

    }

    // 初始化
    public void CreateComponent() {
        // Marks this view as the active screen in mainActivity, then resets the filters and paging
        // before building the title bar. The rights request at the end continues the build in
        // AppGetUserModuleRights.
        mainActivity.index = 0;
        mainActivity.absoluteLayout = this;

        mainActivity.proView.textView.setVisibility(View.VISIBLE);
        mainActivity.proView.imageView.setVisibility(View.VISIBLE);

        page = 1;
        scrollcontentsize = 0;
        status = "全部";
        roomFloorCode = "全部";
        roomno = "";
        showTu = true;
        countsum = 60;
        roomHskpInfo = "";
        int textHeight = mainActivity.textHeight; //文字的宽度高度
        // 标题底色
        View view = new View(mainActivity);
        view.setBackgroundResource(R.color.white_overlay);
        // The title band is mainh/15 tall. The title text is centered from its measured width, so
        // mainw 1080 and a title 200 wide give x = 440.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh / 15, 0, 0));
        // 标题文字
        TextView textView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        textView.setTextSize(mainActivity.titlefontsize);
        textView.setText("房间状态");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(textView)) / 2, (view.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2));
        // 返回按钮
        Button button = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // The back button is a textHeight square, shifted textHeight/3 from the left edge and
        // centered vertically in the band. It acts on ACTION_UP and returns false, so the button
        // still receives the rest of the touch.
        button.setTranslationX(textHeight / 3);
        button.setTranslationY((view.getLayoutParams().height - textHeight) / 2);
        addView(button, new LayoutParams(textHeight, textHeight, 0, 0));
        button.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    backToParent();
                }
                return false;
            }
        });
        // 查询按钮
        ImageView imageView_search = new ImageView(mainActivity);
        mainActivity.createImage(imageView_search, mainActivity.bitmapFind);
        addView(imageView_search, textHeight * 3 / 4, textHeight * 3 / 4);
        imageView_search.setTranslationY((view.getLayoutParams().height - textHeight / 3 * 2) / 2);
        // Title icons are placed from the right edge using integer math. With textHeight 60,
        // search sits at mainw - (60/3*2*3 + 90) = mainw - 210, refresh at mainw - 140 and the
        // mode toggle at mainw - 70.
        imageView_search.setTranslationX(mainActivity.mainw - textHeight / 3 * 2 * 3 - textHeight * 3 / 2);
        imageView_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter pane. A visible pane shrinks and hides; a hidden one is
                // shown, given the current roomno, rebuilt and grown.
                if (mainActivity.fangJianShuaiXuanPane.getVisibility() == View.VISIBLE) {
                    new ScaleClass(mainActivity).StartScaleXiao(mainActivity.fangJianShuaiXuanPane);
                    mainActivity.fangJianShuaiXuanPane.setVisibility(View.GONE);
                } else {
                    mainActivity.fangJianShuaiXuanPane.setVisibility(View.VISIBLE);
                    mainActivity.fangJianShuaiXuanPane.roomNo = roomno;
                    mainActivity.fangJianShuaiXuanPane.createComponent();
                    new ScaleClass(mainActivity).StartScaleDa(mainActivity.fangJianShuaiXuanPane);
                }
            }
        });
        // 刷新按钮
        ImageView imageView_refresh = new ImageView(mainActivity);
        mainActivity.createImage(imageView_refresh, mainActivity.bitmaRefresh);
        addView(imageView_refresh, textHeight * 4 / 5, textHeight * 4 / 5);
        imageView_refresh.setTranslationY((view.getLayoutParams().height - textHeight / 3 * 2) / 2);
        imageView_refresh.setTranslationX(mainActivity.mainw - textHeight / 3 * 2 * 2 - textHeight);
        imageView_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reflush();
            }
        });
        // 房间状态切换按钮
        ImageView imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView, mainActivity.bitmapRoomChange);
        addView(imageView, textHeight * 2 / 3, textHeight * 2 / 3);
        imageView.setTranslationY((view.getLayoutParams().height - textHeight / 3 * 2) / 2);
        imageView.setTranslationX(mainActivity.mainw - textHeight / 3 * 2 - textHeight / 2);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the view mode 0 → 1 → 2 → 0. Modes 1 and 2 add the floor column, and
                // modes 0 and 1 show the total text and status tiles. Entering mode 2, which has
                // no status tiles, drops the status filter; returning to mode 0, which has no
                // floor column, drops the floor filter.
                if (mainActivity.roomViewShowMode.equals("0")) {
                    mainActivity.roomViewShowMode = "1";
                } else if (mainActivity.roomViewShowMode.equals("1")) {
                    mainActivity.roomViewShowMode = "2";
                    status = "全部";
                } else {
                    mainActivity.roomViewShowMode = "0";
                    roomFloorCode = "全部";
                }
                reflush();
            }
        });

        // Holds the tab strip and mainShowLinear below the title. It is shifted down by
        // titleheight and takes the rest of the screen height.
        bannerAndShowLinear = mainActivity.createLinearLayout(1);
        bannerAndShowLinear.setTranslationY(mainActivity.titleheight);
        addView(bannerAndShowLinear, new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.titleheight, 0, 0));
        // The rights request sent next carries module "01". The tabs and content are built later,
        // in AppGetUserModuleRights, from its reply.
        mainActivity.proView.setBackgroundcolor(R.color.clear_overlay);     // 刷新圆环

        //请求后台数据
        new MessageClass(mainActivity, "AppGetUserModuleRights", mainActivity.jituanid + "----" + mainActivity.jituanmima
                + "----" + mainActivity.jiudiancode + "----" + mainActivity.username + "----01", this).sendMessage(new Message());
    }


    /**
     * Builds the tab strip from the first reply line. That line is a comma-separated list of
     * entries, each a four-character code followed by the tab label, e.g. "0102Label,0105Other".
     * Only codes 0102 to 0105 become tabs, and each entry must be at least four characters long or
     * substring throws. This method also creates mainShowLinear and places it under the strip, so
     * the content methods must run after it.
     */
    public void AppGetUserModuleRights(final String string) {

        String[] array = string.split("\n");

        // An "error" first line returns before the strip and mainShowLinear are created.
        if (array[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("没有权限");
            return;
        }

        int textHeight = mainActivity.textHeight;
        bannerBtnLinear = mainActivity.createLinearLayout(0, Gravity.CENTER);
        // The underline row sits under the tabs, and createbannerBtn's click animation moves it as
        // a whole. Its tag stores the row's current x offset as text, starting at "0".
        bannerBtn_Underline_Linear = mainActivity.createLinearLayout(0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout button_LinearLayout = mainActivity.createLinearLayout(1, Gravity.LEFT, R.color.titlebuttonbackground);
        mainActivity.createBlankView(button_LinearLayout, 1, mainActivity.textHeight / 4);
        button_LinearLayout.addView(bannerBtnLinear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainShowLinear = mainActivity.createLinearLayout(1);//查询的都在位置

        // A comma means several entries. Without one, the whole line is a single entry, handled in
        // the else branch.
        if (array[0].contains(",")) {
            String[] array1 = array[0].split(",");

            for (int i = 0; i < array1.length; i++) {
                String quanxian = array1[i].substring(0, 4);
                String miaoshu = array1[i].substring(4, array1[i].length());

                if (quanxian.equals("0102") || quanxian.equals("0103") || quanxian.equals("0104") || quanxian.equals("0105")) {
                    // The entry at position 0 gets a lit label and a visible underline bar after a
                    // textHeight/2 spacer. Later tabs get dim labels, a textHeight/4 spacer and a
                    // hidden bar of the same width, so the row holds one bar per tab.
                    if (i == 0) {
                        firstRights = quanxian;
                        createbannerBtn(i, bannerBtnLinear, miaoshu, R.color.white_overlay, array[0].split(",")[i].substring(0, 4));
                        // The first tab loads the status totals only when it is 0102 or 0103 and
                        // the screen was not entered for the check-room tab.
                        if (!fistInNO.equals("0105") && (firstRights.equals("0102") || firstRights.equals("0103"))) {
                            GetRoomStatusInfo(array[0].split(",")[i].substring(0, 4), bannerBtnLinear);
                        }
                        bannerBtn_Underline_Linear.addView(new View(mainActivity), textHeight / 2, 1);
                        View bannerBtnUnderlineView = new View(mainActivity);
                        bannerBtnUnderlineView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
                        bannerBtn_Underline_Linear.addView(bannerBtnUnderlineView, wu, 8);
                        bannerBtn_Underline_Linear.setTag("0");
                    } else {
                        createbannerBtn(i, bannerBtnLinear, miaoshu, R.color.qianwhite, array[0].split(",")[i].substring(0, 4));
                        bannerBtn_Underline_Linear.addView(new View(mainActivity), textHeight / 4, 1);
                        View bannerBtnUnderlineView = new View(mainActivity);
                        bannerBtnUnderlineView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
                        bannerBtn_Underline_Linear.addView(bannerBtnUnderlineView, wu, 8);
                        bannerBtnUnderlineView.setVisibility(View.INVISIBLE);
                        // When fistInNO is 0105, the check-room tab is selected as soon as it is
                        // built. selectCheckRoomBtn sees only the tabs that have been added at
                        // that point.
                        if (fistInNO.equals("0105") && quanxian.equals("0105")) {
                            selectCheckRoomBtn();
                        }
                    }
                }
            }
            mainActivity.createBlankView(bannerBtnLinear, textHeight / 4, 1);
        } else {
            // A single entry always loads the status totals, whatever its code is.
            createbannerBtn(0, bannerBtnLinear, array[0].substring(4, array[0].length()), R.color.white_overlay, array[0].substring(0, 4));
            GetRoomStatusInfo(array[0].substring(0, 4), bannerBtnLinear);
            bannerBtn_Underline_Linear.setTag("0");
            bannerBtn_Underline_Linear.addView(new View(mainActivity), textHeight / 4, 1);
            View bannerBtnUnderlineView = new View(mainActivity);
            bannerBtnUnderlineView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
            bannerBtn_Underline_Linear.addView(bannerBtnUnderlineView, wu, 8);
        }

        mainActivity.createBlankView(button_LinearLayout, 1, mainActivity.textHeight / 4);
        button_LinearLayout.addView(bannerBtn_Underline_Linear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainActivity.createBlankView(button_LinearLayout, 1, 3);
        bannerAndShowLinear.addView(button_LinearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The content height is what remains after the title band (mainh/15) and the measured
        // height of the tab strip container.
        bannerAndShowLinear.addView(mainShowLinear, LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.mainh / 15 - mainActivity.getRealHeight(bannerAndShowLinear));

    }

    /**
     * Reapplies a status filter from outside this class. With "全部", cleanRoomFloor true and mode
     * 1, the floor column resets to its first row, which needs the floor list from
     * AppGetRoomFloor. An empty roomno leads to a full reflush, which resets page itself.
     * Otherwise only getRoomStatus runs, so with cleanRoomFloor false the current page is
     * requested again.
     */
    public void shuaxin(String roomsta, boolean cleanRoomFloor) {
        // 删除状态信息

        mainActivity.DeleteAll(zhuangtailiear, 0);
        if (roomsta.equals("全部") && cleanRoomFloor && mainActivity.roomViewShowMode.equals("1")) {
            clearRoomFloorSelect();
        }
        this.status = roomsta;
        if (cleanRoomFloor == true) page = 1;

        if (roomno.equals("")) {
            reflush();
        } else {
            getRoomStatus();
        }


    }

    /**
     * Prepares the room area. The first call creates the row container, the floor scroller, the
     * room scroller and the room column; later calls pass them to DeleteAll instead. It then
     * reattaches the room column, lays out the row for the current view mode, appends the row to
     * mainShowLinear and installs the pull-up listener. linearRoomViewAll is re-added on every
     * call, so its earlier placement must already be gone from mainShowLinear.
     */
    private void initData() {

        mainActivity.quanping();

        int textHeight = mainActivity.textHeight; //文字的宽度高度
        if (linearRoomViewAll != null) {
            mainActivity.DeleteAll(linearRoomViewAll, 0);
            if (floorScroll != null) mainActivity.DeleteAll(floorScroll, 0);
            if (linearRoomFloor != null) mainActivity.DeleteAll(linearRoomFloor, 0);
            if (scrollView != null) mainActivity.DeleteAll(scrollView, 0);
            if (zhuangtailiear != null) mainActivity.DeleteAll(zhuangtailiear, 0);
        } else {
            linearRoomViewAll = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);
            floorScroll = new ScrollView(mainActivity);
            floorScroll.setVerticalScrollBarEnabled(true);
            floorScroll.setBackgroundColor(getResources().getColor(R.color.colormilkwhite));
            scrollView = new ScrollView(mainActivity);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
            zhuangtailiear = mainActivity.createLinearLayout(1);
        }
        // A ScrollView accepts one direct child and throws IllegalStateException on a second. On
        // later calls, the DeleteAll of scrollView above therefore has to run before this line.
        scrollView.addView(zhuangtailiear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // In modes 1 and 2 the row is gap, floor column, gap, rooms; with mainw 1080 and
        // textHeight 64 that is 8 + 262 + 8 + 802 = 1080. The floor list is requested only after
        // floorScroll is attached, because AppGetRoomFloor sizes its list from floorScroll's
        // layout params.
        if (mainActivity.roomViewShowMode.equals("1") || mainActivity.roomViewShowMode.equals("2")) {
            mainActivity.createBlankView(linearRoomViewAll, textHeight / 8, linearRoomViewAllHeight);
            linearRoomViewAll.addView(floorScroll, mainActivity.mainw / 4 - textHeight / 8, linearRoomViewAllHeight);
            mainActivity.createBlankView(linearRoomViewAll, textHeight / 8, linearRoomViewAllHeight);
            linearRoomViewAll.addView(scrollView, mainActivity.mainw * 3 / 4 - textHeight / 8, linearRoomViewAllHeight);
            GetRoomFloorInfo();
        } else {
            // Mode 0 gives the room scroller the full screen width.
            linearRoomViewAll.addView(scrollView, mainActivity.mainw, linearRoomViewAllHeight);
        }
        mainShowLinear.addView(linearRoomViewAll, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        scrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (zhuangtailiear == null) return false;
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 显示下拉框
                    if (scrollView.getScrollY() >= scrollcontentsize - mainActivity.mainh + offsetY && !orHuadong) {
                        orHuadong = true;
                        try {
                            LinearLayout line = (LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1);
                            // 上拉加载更多的控制
                            ImageView imageView = (ImageView) line.getChildAt(0);
                            RotateHuaDong hua = new RotateHuaDong(mainActivity);
                            hua.StartDown(imageView, RoomState.this, xiala, "松开加载数据");
                        } catch (Exception ex) {
                        }

                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 数据的加载
                    if (orHuadong) {
                        if (zhuangtailiear == null) return false;
                        // Past the last page, the increment is undone, and the bottom row reads
                        // "已全部显示" with its icon hidden. orHuadong stays set in that case, so each
                        // later release repeats this check.
                        page++;
                        if (page > pagesum) {// 当前页超过总页数
                            page--;
                            try {
                                LinearLayout line = (LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount() - 1);
                                // 上拉加载更多的控制
                                TextView textView = (TextView) line.getChildAt(1);
                                textView.setText("已全部显示");
                                ImageView imageView = (ImageView) line.getChildAt(0);
                                imageView.setVisibility(View.GONE);
                            } catch (Exception ex) {
                            }
                        } else {
                            // 隐藏进度条
                            mainActivity.proView.imageView.setVisibility(View.GONE);
                            mainActivity.proView.textView.setVisibility(View.GONE);
                            orHuadong = false;
                            getRoomStatus();
                        }

                    }


                }

                // Returning false lets the ScrollView handle every event itself, so this listener
                // only observes the gesture.
                return false;
            }
        });

    }


    /* 查询楼层 */
    private void GetRoomFloorInfo() {
        // Requests the floor list; the last field is the "全部" value.
        new MessageClass(mainActivity, "AppGetRoomFloor", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + mainActivity.username + "----全部", this).sendMessage(new Message());
    }

    /**
     * Fills the floor column with one button per reply line, each line of the form "code----name",
     * and highlights one of them. Each line needs a "----" part, or reading the name throws.
     * initData must have attached floorScroll first, because its layout params width sizes the
     * list.
     */
    public void AppGetRoomFloor(String string) {
        int textHeight = mainActivity.textHeight;
        if (string.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("暂无数据");
            return;
        }
        linearRoomFloor = mainActivity.createLinearLayout(1);
        floorScroll.addView(linearRoomFloor, floorScroll.getLayoutParams().width, LayoutParams.WRAP_CONTENT);

        // Without a prior clearRoomFloorSelect, the default row is the last one whose code equals
        // roomFloorCode; codes A, B, C with roomFloorCode "B" give n = 1. With no match, or once
        // clearRoomFloor is set, row 0 is used.
        int n = 0;      // 默认选中的楼层

        for (int i = 0; i < string.split("\n").length; i++) {
            if (!clearRoomFloor && (roomFloorCode.equals(string.split("\n")[i].split("----")[0]))) n = i;
        }

        for (int i = 0; i < string.split("\n").length; i++) {

            final TextView button = new TextView(mainActivity);
            button.setText(string.split("\n")[i].split("----")[1]);
            button.setGravity(Gravity.CENTER);
            try {
                button.setTag(string.split("\n")[i].split("----")[0]);
            } catch (Exception ex) {
                button.setTag("");
            }
            button.setTextColor(getResources().getColor(R.color.shenhei));
            button.setTextSize(mainActivity.contentfontsize);
            button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));

            linearRoomFloor.addView(button, linearRoomFloor.getLayoutParams().width, textHeight);

            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking a floor lights that floor and dims the others. It also drops any
                    // room-number search and restarts the room query from page 1, at the top of
                    // the scroller.
                    v.setBackgroundColor(getResources().getColor(R.color.yellowbuttonbackground));

                    for (int j = 0; j < linearRoomFloor.getChildCount(); j++) {
                        if (!v.equals(linearRoomFloor.getChildAt(j))) {
                            linearRoomFloor.getChildAt(j).setBackgroundColor(getResources().getColor(R.color.clear_overlay));
                        }
                    }
                    roomno = "";
                    roomFloorCode = button.getTag().toString();
                    scrollView.scrollTo(0, 0);
                    mainActivity.DeleteAll(zhuangtailiear, 0);
                    page = 1;
                    scrollcontentsize = 0;
                    getRoomStatus();
                }
            });

            // The default row also becomes the active floor filter, so after this loop
            // roomFloorCode names a listed floor.
            if (i == n) {
                roomFloorCode = button.getTag().toString();
                button.setBackgroundColor(getResources().getColor(R.color.yellowbuttonbackground));
            }
        }

    }

    // 清除房间楼层已选中
    public void clearRoomFloorSelect() {
        // Selects row 0 of the floor list and copies its tag into roomFloorCode, replacing the
        // "全部" value set just before. This needs linearRoomFloor from AppGetRoomFloor.
        clearRoomFloor = true;
        roomFloorCode = "全部";
        for (int i = 0; i < linearRoomFloor.getChildCount(); i++) {
            TextView button = (TextView) linearRoomFloor.getChildAt(i);
            button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));

            if (i == 0) {
                button.setBackgroundColor(getResources().getColor(R.color.yellowbuttonbackground));    // 默认第一个楼层全部
                roomFloorCode = button.getTag().toString();
            }
        }
    }

    /* 查询房间统计 */
    private void GetRoomStatusInfo(String quanxianbiaohao, LinearLayout bannerLinearLayout) {

        // Stores the tab code for AppGetRoomStatusTotal, then sends the same totals request as
        // reflush, with the current status and roomno.
        this.quanxianbiaohao = quanxianbiaohao;
        new MessageClass(mainActivity, "APPGetRoomStatusTitleAndTotal", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + status + "----" + roomno + "----" + mainActivity.username, this).sendMessage(new Message());
    }


    /* 房间总数 */
    public void APPGetRoomStatusTitle(String String) {

        int textHeight = mainActivity.textHeight;
        // The parameter is named String, so in expressions such as String.split it refers to the
        // reply text, while String in a declaration still names the type.
        String srting = String.split("\n")[0];
        if (srting.equals("error")) {
            mainActivity.errorView.StartAnimPro("暂无数据");
            return;
        }

        // The first reply line is the total, shown as centered text in modes 0 and 1; mode 2 shows
        // no total.
        if (mainActivity.roomViewShowMode.equals("0") || mainActivity.roomViewShowMode.equals("1")) {
            textViewRoomTotal = mainActivity.createTextView(mainShowLinear, srting, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, mainActivity.infofontsize, Gravity.CENTER, R.color.qianlan_overlay);
        }
        // If the reply already carries the per-status lines, everything after the first newline
        // goes straight to AppGetRoomStatusTotal; "Total\nA----3----1,2,3" passes
        // "A----3----1,2,3". Otherwise a separate totals request is sent.
        if (String.split("\n").length > 1) AppGetRoomStatusTotal(String.substring(String.indexOf("\n") + 1));
        else
            new MessageClass(mainActivity, "AppGetRoomStatusTotal", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + mainActivity.username, this).sendMessage(new Message());
    }

    /* 房态分类统计 */
    public void AppGetRoomStatusTotal(String string) {
        // Turns the per-status lines into tappable tiles and sizes the room area below them. It
        // then calls initData and loads rooms according to the tab code in quanxianbiaohao. Lines
        // with at most four "----" fields become tiles; longer lines are room rows, collected in
        // string2.
        int textHeight = mainActivity.textHeight;

        if (string.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("暂无数据");
            return;
        }

        LinearLayout linearLayout = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);
        String string2 = "";   // 辅助字符串，判断是否有房间在 这个房间状态用于查房铺房视图房间列表查询
        if (mainActivity.roomViewShowMode.equals("0") || mainActivity.roomViewShowMode.equals("1")) {

            mainShowLinear.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // i counts every line from 1, including lines that go to string2. A new tile row
            // starts after every fourth counted line.
            int i = 1;
            for (final String s : string.split("\n")) {
                final String[] items = s.split("----");
                // A tile line needs at least three fields: a label, a count and a decimal "r,g,b"
                // background color.
                if (items.length <= 4) {
                    LinearLayout linearLayout2 = mainActivity.createLinearLayout(LinearLayout.VERTICAL, Gravity.CENTER);
                    final String item0 = items[0];

                    // ACTION_DOWN applies the tile's label as the status filter and restarts the
                    // room query from page 1. Returning false lets later events through.
                    linearLayout2.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                roomno = "";
                                status = item0;
                                scrollView.scrollTo(0, 0);
                                mainActivity.DeleteAll(zhuangtailiear, 0);
                                page = 1;
                                scrollcontentsize = 0;
                                getRoomStatus();
                            }
                            return false;
                        }
                    });

                    // 房间状态
                    mainActivity.createTextView(linearLayout2, item0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, Gravity.CENTER, R.color.shenhei);

                    // 房间数
                    final String item1 = items[1];
                    mainActivity.createTextView(linearLayout2, item1 + "(间)", LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, Gravity.CENTER, R.color.black_overlay);

                    // 背景色
                    final String item2 = items[2];
                    mainActivity.setShape(linearLayout2, getResources().getColor(R.color.qianhuise_overlay), Color.rgb(Integer.parseInt(item2.split(",")[0]), Integer.parseInt(item2.split(",")[1]), Integer.parseInt(item2.split(",")[2])));
                    mainActivity.createBlankView(linearLayout, 10, 1);
                    // Each tile is (mainw - 40)/4 wide and half that tall, after a 10-pixel gap.
                    // With mainw 1080 that is 260 x 130, and four tiles with their gaps fill the
                    // 1080.
                    linearLayout.addView(linearLayout2, (mainActivity.mainw - 40) / 4,
                            (mainActivity.mainw - 40) / 8);
                    if (i != 0 && i % 4 == 0) {
                        mainActivity.createBlankView(mainShowLinear, 1, 10);
                        linearLayout = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);     // 每次新建时候都要实例化一下
                        mainShowLinear.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    }


                } else {
                    string2 += s + "\n";
                }

                i++;

            }
        }
        mainActivity.createBlankView(mainShowLinear, 1, textHeight / 10);

        // offsetY is measured after the tiles are added, so the room area shrinks as more tile
        // rows appear. mainh 1920 with offsetY 600 leaves 1320 for the floor column and the rooms.
        offsetY = mainActivity.getRealHeight(mainShowLinear) + mainActivity.titleheight + mainActivity.getRealHeight(bannerBtnLinear) + textHeight / 2;

        linearRoomViewAllHeight = mainActivity.mainh - offsetY;
        initData();
        // 0102 and 0103 both list rooms, as a grid and as a list. They differ only in showTu and
        // page size.
        if (quanxianbiaohao.equals("0102") || quanxianbiaohao.equals("0103")) {
            // 楼层调用，房间调用（更新房态情况）
            if (quanxianbiaohao.equals("0102")) {
                showTu = true;
                countsum = 60;
            } else {
                showTu = false;
                countsum = 20;
            }
            // Rooms are requested unless the reply carried room rows and the floor selection was
            // cleared; in that case the carried rows are rendered through RoomStatusRun and no
            // request is sent. In mode 2 the tile loop does not run, so string2 stays empty and a
            // request is always sent.
            if (string2.equals("") || !clearRoomFloor) {
                getRoomStatus();
            } else {
                RoomStatusRun runnable = new RoomStatusRun();
                runnable.setParam(showTu ? 1 : 0, string2);
                new Thread(runnable).start();
            }

            isOpenCheckRoomList = false;


        } else if (quanxianbiaohao.equals("0104")) {
            // 0104 replaces everything built above, including the tiles, with a KeYongFangPane.
            // 0105 likewise replaces it with the check-room pane.
            mainActivity.DeleteAll(mainShowLinear, 0);
            KeYongFangPane view = new KeYongFangPane(mainActivity);
            mainShowLinear.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            view.createComponent();
            isOpenCheckRoomList = false;
        } else if (quanxianbiaohao.equals("0105")) {
            toCheckRoomActivity(0);
        }

        mainActivity.quanping();
    }

    // 创建管理按钮
    private void createbannerBtn(int i, final LinearLayout bannerLinearLayout, String title, int color, String quanxianNO) {
        // Adds one tab as a thin spacer view followed by the label. The spacer's tag holds the
        // tab's underline x offset, i * mainw/4, so tab 2 on a 1080-wide screen gets "540"; the
        // click handler finds the spacer as the child just before the button. Buttons are (mainw -
        // 5*(textHeight/4))/4 wide, which is 250 for mainw 1080 and textHeight 64.
        int textHeight = mainActivity.textHeight;
        final TextView button = new TextView(mainActivity);
        button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
        button.setGravity(Gravity.CENTER);
        button.setTextSize(mainActivity.titlebuttonfontsize);
        // The label "查房列表" is shown as "查房服务". selectCheckRoomBtn matches either text.
        button.setText(title.equals("查房列表") ? "查房服务" : title);
        button.setTag(quanxianNO);
        wu = mainActivity.mainw / 4;
        button.setTextColor(getResources().getColor(color));

        View vew = new View(mainActivity);
        vew.setTag((i * wu) + "");
        bannerLinearLayout.addView(vew, textHeight / 4, 1);
        bannerLinearLayout.addView(button, (mainActivity.mainw - textHeight / 4 * 5) / 4, LayoutParams.WRAP_CONTENT);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the whole underline row from its stored offset to the tapped tab's offset
                // over 500 ms. setFillAfter keeps it in place after the animation, and the new
                // offset goes back into the tag for the next slide.
                View underlineView = bannerLinearLayout.getChildAt(bannerLinearLayout.indexOfChild(button) - 1);
                int fromX = Integer.parseInt(bannerBtn_Underline_Linear.getTag().toString());
                int toX = Integer.parseInt(underlineView.getTag().toString());

                TranslateAnimation mTranslateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
                mTranslateAnimation.setFillAfter(true);
                mTranslateAnimation.setDuration(500);
                mTranslateAnimation.setInterpolator(new DecelerateInterpolator());
                bannerBtn_Underline_Linear.startAnimation(mTranslateAnimation);
                bannerBtn_Underline_Linear.setTag(toX + "");

                // Dims every label; each branch below relights the tapped one.
                for (int j = 0; j < bannerLinearLayout.getChildCount(); j++) {
                    if (bannerLinearLayout.getChildAt(j) instanceof TextView) {
                        ((TextView) bannerLinearLayout.getChildAt(j)).setTextColor(getResources().getColor(R.color.qianwhite));
                    }
                }

                // 进度条灰化
                mainActivity.proView.setBackgroundcolor(R.color.clear_overlay);
                // Both codes are updated before any request is sent, so reflush and
                // AppGetRoomStatusTotal act on the tapped tab.
                quanjushuaxin = button.getTag().toString();
                quanxianbiaohao = quanjushuaxin;

                isOpenCheckRoomList = false;
                if (button.getTag().toString().equals("0102")) {
                    button.setTextColor(getResources().getColor(R.color.white_overlay));
                    mainActivity.DeleteAll(mainShowLinear, 0);

                    // 清除变量值
                    status = "全部";
                    roomno = "";
                    roomHskpInfo = "";
                    roomFloorCode = "全部";
                    countsum = 60;
                    page = 1;
                    showTu = true;

                    // After the filters and paging are reset for the grid view (60 per page), the
                    // request sends a blank space for the status and room-number fields instead of
                    // the current filters.
                    new MessageClass(mainActivity, "APPGetRoomStatusTitleAndTotal", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + " " + "----" + " " + "----" + mainActivity.username,
                            RoomState.this).sendMessage(new Message());

                } else if (button.getTag().toString().equals("0103")) {
                    mainActivity.DeleteAll(mainShowLinear, 0);
                    button.setTextColor(getResources().getColor(R.color.white_overlay));

                    // 清除变量值
                    status = "全部";
                    roomFloorCode = "全部";
                    countsum = 20;
                    roomno = "";
                    roomHskpInfo = "";
                    page = 1;
                    showTu = false;
                    // Sends the same request for the list view, with 20 rows per page and showTu
                    // false.
                    new MessageClass(mainActivity, "APPGetRoomStatusTitleAndTotal", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + " " + "----" + " " + "----" + mainActivity.username,
                            RoomState.this).sendMessage(new Message());

                } else if (button.getTag().toString().equals("0104")) {
                    mainActivity.DeleteAll(mainShowLinear, 0);
                    KeYongFangPane keYongFangPane = new KeYongFangPane(mainActivity);
                    mainShowLinear.addView(keYongFangPane, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    keYongFangPane.createComponent();
                    button.setTextColor(getResources().getColor(R.color.white_overlay));

                } else if (button.getTag().toString().equals("0105")) {
                    // The check-room tab opens the pane with no preset room.
                    chafang_state = "0";
                    toCheckRoomActivity(0);
                    button.setTextColor(getResources().getColor(R.color.white_overlay));
                }

                mainActivity.quanping();
            }
        });
    }

    /**
     * 模拟点击 查房列表 按钮
     */
    public void selectCheckRoomBtn() {
        // Selects the check-room tab without a tap. i counts TextView children, so the matching
        // label's underline offset is (mainw/4)*(i-1), the same spacing that createbannerBtn uses.
        // toCheckRoomActivity(1) passes the first-entry fields to the pane before they are
        // cleared, so they are used once.
        int i = 0;

        for (int j = 0; j < bannerBtnLinear.getChildCount(); j++) {
            if (bannerBtnLinear.getChildAt(j) instanceof TextView) {
                i++;
                final TextView button = (TextView) bannerBtnLinear.getChildAt(j);
                button.setTextColor(getResources().getColor(R.color.qianwhite));
                if (button.getText().equals("查房列表") || button.getText().equals("查房服务")) {
                    button.setTextColor(getResources().getColor(R.color.white_overlay));

                    int fromX = Integer.parseInt(bannerBtn_Underline_Linear.getTag().toString());
                    int toX = (mainActivity.mainw / 4) * (i - 1);

                    TranslateAnimation mTranslateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
                    mTranslateAnimation.setFillAfter(true);
                    mTranslateAnimation.setDuration(500);
                    mTranslateAnimation.setInterpolator(new DecelerateInterpolator());
                    bannerBtn_Underline_Linear.startAnimation(mTranslateAnimation);
                    bannerBtn_Underline_Linear.setTag(toX + "");

                    chafang_state = "0";
                    toCheckRoomActivity(1);
                    firstCheckRoomID = "";
                    firstCheckRoomNo = "";
                    firstRoomServiceNo = "";
                    firstRoomServiceID = "";
                }
            }
        }
    }

    /**
     * 跳转 查房列表 页
     */
    public void toCheckRoomActivity(int type) {
        // Replaces the content with a new check-room pane. Type 0 blanks the pane's room ID and
        // number; any other type copies those and the room-service ID and number. The fields are
        // set before CreateComponent, so the pane builds with them.
        mainActivity.DeleteAll(mainShowLinear, 0);
        ChakanKeYongFangPane chakanKeYongFangPane = new ChakanKeYongFangPane(mainActivity);
        if (type == 0) {
            chakanKeYongFangPane.firstCheckRoomID = "";
            chakanKeYongFangPane.firstCheckRoomNo = "";
        } else {
            chakanKeYongFangPane.firstCheckRoomID = firstCheckRoomID;
            chakanKeYongFangPane.firstCheckRoomNo = firstCheckRoomNo;
            chakanKeYongFangPane.firstRoomServiceID = firstRoomServiceID;
            chakanKeYongFangPane.firstRoomServiceNo = firstRoomServiceNo;
        }
        mainShowLinear.addView(chakanKeYongFangPane, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        chakanKeYongFangPane.CreateComponent();

        isOpenCheckRoomList = true;
    }


    /* 获取房间状态 */
    public void getRoomStatus() {
        // Requests one page of rooms. The fields, in order, are group id, group password, hotel
        // code, status, room number, page, page size, user name, "全部", floor code, "全部", and 1 or
        // 0 from roomViewShowCheckRoom. The second page of the grid, for example, sends page 2 and
        // size 60.
        mainActivity.proView.setBackgroundcolor(R.color.huise_overlay); // 进度条灰化

        String status1;
        if (mainActivity.roomViewShowCheckRoom) {
            status1 = "1";
        } else {
            status1 = "0";
        }

        new MessageClass(mainActivity, "AppGetRoomStatus", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + status + "----" + roomno + "----" + page + "----" + countsum + "----" + mainActivity.username +
                "----全部" + "----" + roomFloorCode + "----全部" + "----" + status1, this).sendMessage(new Message());
    }

    /* 房态情况 */
    public void ShowRoomList(final String String) {
        // Appends one list row per reply line. It uses field 0 for the room number, 1 for the
        // type, 2 for the status, 3 for the cleaning state, 5 to 8 and 10 for flags equal to "1",
        // 15 for the remark, 16 for the total pages and, when present, 21 for the lock. Field 16
        // is parsed for every row, so each line needs at least 17 fields.
        mainActivity.proView.imageView.setVisibility(View.VISIBLE);     // 进度条出现
        mainActivity.proView.textView.setVisibility(View.VISIBLE);

        if (String.split("\n")[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        }
        // Removes the previous bottom row before appending, so the new one from createBottom stays
        // last.
        if (xiala != null) {          // 之前的xiala 删除
            ViewGroup xialaLinear = (ViewGroup) xiala.getParent();
            zhuangtailiear.removeView(xialaLinear);
        }

        int textHeight = mainActivity.textHeight; //文字的宽度高度
        for (int i = 0; i < String.split("\n").length; i++) {

            String[] juliArray = String.split("\n")[i].split("----");
            // Inside the loop, this local roomno shadows the filter field of the same name.
            String roomno = juliArray[0].trim();
            String roomstatus = juliArray[2].trim();
            String name = "";
            String fangtai = "";
            // For the guest statuses 散, 团 and 会, field 15 is labeled as the guest name; for 修 and
            // 非 it is labeled as a reason, and for 空 as a remark. Any other status is shown as is,
            // with an empty line below.
            if (roomstatus.equals("散")) {
                name = "住客姓名:" + juliArray[15];
                fangtai = "散客";
            } else if (roomstatus.equals("团")) {
                name = "住客姓名:" + juliArray[15];
                fangtai = "团队";
            } else if (roomstatus.equals("会")) {
                name = "住客姓名:" + juliArray[15];
                fangtai = "会议";
            } else if (roomstatus.equals("修")) {
                name = "维修原因:" + juliArray[15];
                fangtai = "维修";
            } else if (roomstatus.equals("非")) {
                name = "非卖原因:" + juliArray[15];
                fangtai = "非卖";
            } else if (roomstatus.equals("空")) {                      // 空房显示备注
                name = "备注:" + juliArray[15];
                fangtai = roomstatus;
            } else {
                fangtai = roomstatus;
            }

            LinearLayout LinearLayout_dizhi = mainActivity.createLinearLayout(0);
            mainActivity.createBlankView(LinearLayout_dizhi, textHeight / 2, 1);
            LinearLayout LinearLayout_leixingImage = mainActivity.createLinearLayout(1);//项目排列

            mainActivity.createBlankView(LinearLayout_leixingImage, 1, textHeight / 4);
            ImageView imageView_1 = new ImageView(mainActivity);
            mainActivity.createImage(imageView_1, mainActivity.bitmapHourse);
            LinearLayout_leixingImage.addView(imageView_1, textHeight, textHeight);
            LinearLayout_dizhi.addView(LinearLayout_leixingImage, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mainActivity.createBlankView(LinearLayout_dizhi, textHeight / 4, 1);

            LinearLayout LinearLayout_texts = mainActivity.createLinearLayout(1);    //排列订单文字属性的
            LinearLayout LinearLayout_yangshi = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);
            LinearLayout LinearLayout_fangtai = mainActivity.createLinearLayout(LinearLayout.VERTICAL);
            LinearLayout LinearLayout_fangtai_and_lock = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);
            mainActivity.createTextView(LinearLayout_fangtai_and_lock, roomno, LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, R.color.shenhei, true, true);

            mainActivity.createBlankView(LinearLayout_fangtai_and_lock, textHeight / 4, 1);

            // Guest rows show flag icons in the fixed order of fields 7, 5, 6, 8 and 10, each when
            // its field is "1". Other rows show only the lock icon, when field 21 is "1"; a row
            // too short to have field 21 shows none.
            if (roomstatus.equals("散") || roomstatus.equals("团") || roomstatus.equals("会")) {
                // 住客房显示房态图标
                ArrayList<String> typeList = new ArrayList<String>();
                if (juliArray[7].equals("1")) {
                    typeList.add("vip");
                }
                if (juliArray[5].equals("1")) {
                    typeList.add("dao");
                }
                if (juliArray[6].equals("1")) {
                    typeList.add("li");
                }
                if (juliArray[8].equals("1")) {
                    typeList.add("baomi");
                }
                if (juliArray[10].equals("1")) {
                    typeList.add("chaoxian");
                }
                LinearLayout fangkemingchengLinear = mainActivity.createLinearLayout(1);
                mainActivity.createBlankView(fangkemingchengLinear, 1, textHeight / 6);
                LinearLayout line = mainActivity.createLinearLayout(0);
                fangkemingchengLinear.addView(line, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                for (int j = 0; j < typeList.size(); j++) {
                    ImageView imageView = new ImageView(mainActivity);
                    if (typeList.get(j).equals("vip"))
                        mainActivity.createImage(imageView, mainActivity.bitmap3);
                    else if (typeList.get(j).equals("dao"))
                        mainActivity.createImage(imageView, mainActivity.bitmap6);
                    else if (typeList.get(j).equals("li"))
                        mainActivity.createImage(imageView, mainActivity.bitmap7);
                    else if (typeList.get(j).equals("baomi"))
                        mainActivity.createImage(imageView, mainActivity.bitmap8);
                    else if (typeList.get(j).equals("chaoxian"))
                        mainActivity.createImage(imageView, mainActivity.bitmap1);
                    line.addView(imageView, textHeight * 2 / 5, textHeight * 2 / 5);
                    mainActivity.createBlankView(line, textHeight / 8, textHeight / 8);
                }
                LinearLayout_fangtai_and_lock.addView(fangkemingchengLinear, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                // 锁的显示
                String jiesuo = "";
                try {
                    jiesuo = juliArray[21];
                } catch (Exception ex) {
                }
                if (jiesuo.equals("1")) {
                    LinearLayout lock_jiesuo_line = mainActivity.createLinearLayout(1);
                    mainActivity.createBlankView(lock_jiesuo_line, 1, textHeight / 6);
                    LinearLayout line = mainActivity.createLinearLayout(0);
                    lock_jiesuo_line.addView(line, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    ImageView lock_jiesuo = new ImageView(mainActivity);
                    mainActivity.createImage(lock_jiesuo, mainActivity.bitmapLock);
                    line.addView(lock_jiesuo, textHeight * 2 / 5, textHeight * 3 / 5);
                    mainActivity.createBlankView(line, textHeight / 8, textHeight / 8);
                    LinearLayout_fangtai_and_lock.addView(lock_jiesuo_line, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
            }
            LinearLayout_fangtai.addView(LinearLayout_fangtai_and_lock, mainActivity.mainw / 3, LayoutParams.WRAP_CONTENT);
            mainActivity.createTextView(LinearLayout_fangtai, "房态:" + fangtai, mainActivity.mainw / 3, mainActivity.contentfontsize, R.color.huise_overlay);//房态
            LinearLayout_yangshi.addView(LinearLayout_fangtai, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            LinearLayout LinearLayout_fangtai_type_cleanmode = mainActivity.createLinearLayout(LinearLayout.VERTICAL);
            mainActivity.createTextView(LinearLayout_fangtai_type_cleanmode, "房型:" + String.split("\n")[i].split("----")[1], mainActivity.mainw / 4, mainActivity.contentfontsize, R.color.huise_overlay);//房型
            String type = String.split("\n")[i].split("----")[3];
            String clean = "";
            // The cleaning states 净 and 修 get longer labels; any other value is shown unchanged.
            if (type.equals("净")) {
                clean = "干净";
                type = clean;
            } else if (type.equals("修")) {
                clean = "维修";
                type = clean;
            }
            mainActivity.createTextView(LinearLayout_fangtai_type_cleanmode, "清洁:" + type, mainActivity.mainw / 4, mainActivity.contentfontsize, R.color.huise_overlay);//清洁模式
            LinearLayout_yangshi.addView(LinearLayout_fangtai_type_cleanmode, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            LinearLayout_texts.addView(LinearLayout_yangshi, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            mainActivity.createTextView(LinearLayout_texts, name, mainActivity.mainw * 2 / 3, mainActivity.contentfontsize, R.color.huise_overlay);

            mainActivity.createBlankView(LinearLayout_texts, 1, textHeight / 4);
            LinearLayout_dizhi.addView(LinearLayout_texts, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LinearLayout rightArrow = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mainActivity.createImageView(rightArrow, mainActivity.bitmapRightArrow, textHeight / 2, textHeight / 2);
            // The arrow column takes the width left over after the row's measured width, minus
            // textHeight/2, which pushes the arrow to the right edge. Because the width is
            // measured here, this must come after every other part of the row.
            LinearLayout_dizhi.addView(rightArrow, mainActivity.mainw - mainActivity.getRealWidth(LinearLayout_dizhi) - textHeight / 2, mainActivity.getRealHeight(LinearLayout_dizhi));

            final String roomstatus_last = roomstatus;
            final String roomno_last = roomno;
            // A tap on a guest row opens the guest detail when quanxian_str contains 0106;
            // otherwise it opens the status editor when 0107 is present and the location check
            // passes. Other rows only offer the editor, under the same 0107 and location
            // condition. contains matches the code anywhere in the rights string.
            LinearLayout_dizhi.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    GlobalVaries globalVaries = (GlobalVaries) mainActivity.getApplication();
                    if (roomstatus_last.equals("散") || roomstatus_last.equals("团") || roomstatus_last.equals("会")) {
                        if (mainActivity.quanxian_str.contains("0106")) {
                            mainActivity.keRenZhuangtaiView.accNo = "";
                            mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);

                            mainActivity.keRenZhuangtaiView.fanghao = roomno_last;
                            mainActivity.keRenZhuangtaiView.CreateComponent();
                            new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.keRenZhuangtaiView);
                        } else if (mainActivity.quanxian_str.contains("0107") && (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea())) {
                            mainActivity.fangTaiXiuGaiPane.setVisibility(View.VISIBLE);
                            mainActivity.fangTaiXiuGaiPane.fanghao = roomno_last;
                            mainActivity.fangTaiXiuGaiPane.CreateComponent();
                            new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.fangTaiXiuGaiPane);
                        }
                    } else {
                        if (mainActivity.quanxian_str.contains("0107") && (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea())) {
                            mainActivity.fangTaiXiuGaiPane.setVisibility(View.VISIBLE);
                            mainActivity.fangTaiXiuGaiPane.fanghao = roomno_last;
                            mainActivity.fangTaiXiuGaiPane.CreateComponent();
                            new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.fangTaiXiuGaiPane);
                        }
                    }
                }
            });


            zhuangtailiear.addView(LinearLayout_dizhi, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            mainActivity.createBlankView(zhuangtailiear, LayoutParams.MATCH_PARENT, 2, R.color.qianhuise_overlay);                                        // 设置横线
            // Each row overwrites pagesum, so the last row's value wins.
            pagesum = Integer.parseInt(String.split("\n")[i].split("----")[16]);
        }
        // createBottom measures the column, so it must run after all the rows are added.
        createBottom(textHeight);

    }

    /**
     * Adds a single-line TextView with a fixed width and wrap-content height, in bold when isBold
     * is set.
     */
    private void createText(LinearLayout line, String string, int fontSize, int color, int gravity, int maxWidth, boolean isBold) {
        TextView textView1 = new TextView(mainActivity);
        textView1.setTextColor(getResources().getColor(color));
        textView1.setText(string);
        textView1.setGravity(gravity);
        textView1.setSingleLine();
        if (isBold) {
            textView1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        textView1.setTextSize(fontSize);
        line.addView(textView1, maxWidth, LayoutParams.WRAP_CONTENT);
    }

    /* 底部刷新 */
    private void createBottom(int textHeight) {
        // Measures the room column before the bottom row is added. Content no taller than the
        // screen below the title and tabs counts as fully shown; mainh 1920, titleheight 120 and a
        // tab strip 100 high give a limit of 1700.
        this.scrollcontentsize = mainActivity.getRealHeight(zhuangtailiear);
        LinearLayout lineLayout = mainActivity.createLinearLayout(0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        ImageView imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView, mainActivity.bitmaRefresh);
        lineLayout.addView(imageView, textHeight, textHeight);
        String string = "下拉显示更多";
        if (scrollcontentsize <= mainActivity.mainh - mainActivity.titleheight - mainActivity.getRealHeight(bannerBtnLinear)) {
            string = "已全部显示";
        }

        // xiala is kept so the next page render can find and remove this row.
        xiala = mainActivity.createTextView(lineLayout, string, mainActivity.contentfontsize, R.color.qianhuise_overlay);

        zhuangtailiear.addView(lineLayout, LayoutParams.MATCH_PARENT, textHeight * 2);
        // 底部高度+刷新图片高度
        scrollcontentsize += textHeight;
        // Clearing these flags re-arms the pull-to-load gesture for the next page; the release
        // that requested this page has cleared orHuadong already.
        orHuadong = false;
        orHanding_1 = false;
    }


    // 显示状态图
    public void ShowRoomView(String _s) {
        // Appends the tile grid for one page. Each line is a "----" record: 0 room number, 1 type,
        // 2 status, 3 cleaning state, 4 short text, 5 to 8 and 10 flags, 11 to 14 "r,g,b" colors,
        // 15 remark, 16 total pages, and 17 to 22 read only when present. Each page starts a fresh
        // row instead of filling the last row of the previous page.
        mainActivity.proView.imageView.setVisibility(View.VISIBLE);     // 进度条出现
        mainActivity.proView.textView.setVisibility(View.VISIBLE);

        String[] rooms = _s.split("\n");

        if (rooms[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        }

        if (xiala != null) {          // 之前的xiala 删除
            ViewGroup xialaLinear = (ViewGroup) xiala.getParent();
            zhuangtailiear.removeView(xialaLinear);
        }

        int textHeight = mainActivity.textHeight; //文字的宽度高度

        LinearLayout fangjianlist = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);

        zhuangtailiear.addView(fangjianlist, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Mode 0 fits five tiles, each mainw/5 wide. Modes 1 and 2 fit four tiles into the room
        // scroller width; with mainw 1080 and textHeight 64 that is 216 versus (810 - 8)/4 = 200.
        // The height stays mainw/6, which is 180 here.
        int ling_width = mainActivity.mainw / 5; // 默认的是5个
        int ling_height = mainActivity.mainw / 6; // 默认的高度是一样的
        int sum = 5;        //一行摆设的房间数量

        if (mainActivity.roomViewShowMode.equals("1") || mainActivity.roomViewShowMode.equals("2")) {
            ling_width = (mainActivity.mainw * 3 / 4 - textHeight / 8) / 4; // 进行重新的计算值
            sum = 4;
        }

        int n = 1;
        for (int i = 0; i < rooms.length; i++) {
            String[] room = rooms[i].split("----");

            KeFangClass keFangClass = new KeFangClass(mainActivity);   // 每一个房间实例化一个keFangClass
            String ys = room[11];
            // 背景颜色
            keFangClass.setBackgroundColor(Color.rgb(Integer.parseInt(ys.split(",")[0]), Integer.parseInt(ys.split(",")[1]), Integer.parseInt(ys.split(",")[2])));
            fangjianlist.addView(keFangClass, new LinearLayout.LayoutParams(ling_width, ling_height));

            // 房号显示
            TextView textNO = new TextView(mainActivity);
            String ys_1 = room[13]; // 房间号码颜色
            String roomno = room[0];   // 房间号码
            int color = Color.rgb(Integer.parseInt(ys_1.split(",")[0]), Integer.parseInt(ys_1.split(",")[1]), Integer.parseInt(ys_1.split(",")[2]));
            textNO.setTextColor(color);
            textNO.setText(roomno);
            textNO.setTextSize(mainActivity.contentfontsize);
            // The room number is centered from the tile's layout width and the text's measured
            // width, then placed textHeight/8 from the top.
            textNO.setTranslationX((keFangClass.getLayoutParams().width - mainActivity.getRealWidth(textNO)) / 2);
            textNO.setTranslationY(textHeight / 8);
            keFangClass.addView(textNO, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // 房态显示
            TextView fangtaiTextView = new TextView(mainActivity);
            // 反应情况显示
            TextView tv11 = new TextView(mainActivity);
            String ys_2 = room[12];
            String roomstatus = room[2];
            String roomHskpStatus = room[3];
            String roomRemarks = room[15];
            String roomType = room[1];
            // Integer.parseInt("17") is simply 17. Each length check keeps rows shorter than the
            // full record from throwing and supplies an empty or "0" default instead.
            String bo = room.length > Integer.parseInt("17") ? room[17] : "0";

            String roomhskpinfo = room.length > Integer.parseInt("18") ? room[18] : "";
            String roomCheckStatus = room.length > Integer.parseInt("19") ? room[19] : "";        // 查房状态
            String room_status_1 = room.length > Integer.parseInt("20") ? room[20] : "";

            String jiesuo = room.length > Integer.parseInt("21") ? room[21] : "";   //显示是否反锁

            String fanyingqing = room.length > Integer.parseInt("22") ? room[22] : "";   //显示反应情况


            int color2 = Color.rgb(Integer.parseInt(ys_2.split(",")[0]), Integer.parseInt(ys_2.split(",")[1]), Integer.parseInt(ys_2.split(",")[2]));
            fangtaiTextView.setTextColor(color2);
            fangtaiTextView.setText(roomstatus);
            fangtaiTextView.setTextSize(mainActivity.bigcontentfontsize);
            fangtaiTextView.setTranslationX((keFangClass.getLayoutParams().width - mainActivity.getRealWidth(fangtaiTextView)) / 2);
            // The status text sits just below the room number.
            fangtaiTextView.setTranslationY(textNO.getTranslationY() + mainActivity.getRealHeight(textNO));
            keFangClass.addView(fangtaiTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // roomstatus, roomHskpStatus and the other locals are effectively final, so this
            // listener captures the values of this tile. A guest room opens the service panel
            // first when roomCheckInClickMode is "1", housekeeping rights exist and the location
            // check passes; otherwise 0106, then 0107, then 0115 (for 脏 rooms) are tried in that
            // order. A failed location check shows one message when the hotel latitude and
            // longitude are both 0 and another otherwise.
            keFangClass.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GlobalVaries globalVaries = (GlobalVaries) mainActivity.getApplication();
                            String OStatusDesc = mainActivity.getRoomStatusDesc(roomstatus, roomHskpStatus);
                            if (roomstatus.equals("散") || roomstatus.equals("团") || roomstatus.equals("会")) {
                                if (mainActivity.roomCheckInClickMode.equals("1") && mainActivity.haveHskpOperRights && (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea())) {
                                    mainActivity.roomServicePanel.setVisibility(View.VISIBLE);
                                    mainActivity.roomServicePanel.roomNo = roomno;
                                    mainActivity.roomServicePanel.roomType = roomType;
                                    mainActivity.roomServicePanel.roomStatus = roomstatus;
                                    mainActivity.roomServicePanel.roomHskpInfo = roomhskpinfo;
                                    mainActivity.roomServicePanel.roomStatusDesc = OStatusDesc;
                                    mainActivity.roomServicePanel.roomCheckStatus = roomCheckStatus;
                                    mainActivity.roomServicePanel.roomHskpStatus = roomHskpStatus;
                                    mainActivity.roomServicePanel.roomRemarks = "住客姓名:" + roomRemarks;
                                    mainActivity.roomServicePanel.createComponent(RoomState.this);

                                } else if (mainActivity.quanxian_str.contains("0106")) {
                                    mainActivity.keRenZhuangtaiView.accNo = "";
                                    mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);

                                    mainActivity.keRenZhuangtaiView.fanghao = roomno;
                                    mainActivity.keRenZhuangtaiView.CreateComponent();
                                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.keRenZhuangtaiView);
                                    mainActivity.quanping();
                                } else if (mainActivity.quanxian_str.contains("0107")) {
                                    if (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea()) {
                                        mainActivity.fangTaiXiuGaiPane.setVisibility(View.VISIBLE);
                                        mainActivity.fangTaiXiuGaiPane.fanghao = roomno;
                                        mainActivity.fangTaiXiuGaiPane.CreateComponent();
                                        new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.fangTaiXiuGaiPane);
                                        mainActivity.quanping();
                                    } else {
                                        if (globalVaries.getHotelLat() == 0 && globalVaries.getHotelLong() == 0) {
                                            mainActivity.errorView.StartAnimPro("请先设置酒店经纬度");
                                        } else {
                                            mainActivity.errorView.StartAnimPro("请在酒店内部使用此功能");
                                        }
                                    }
                                } else if (mainActivity.quanxian_str.contains("0115") && roomHskpStatus.equals("脏")) {
                                    if (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea()) {
                                        mainActivity.fangTaiXiuGaiPane.setVisibility(View.VISIBLE);
                                        mainActivity.fangTaiXiuGaiPane.fanghao = roomno;
                                        mainActivity.fangTaiXiuGaiPane.CreateComponent();
                                        new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.fangTaiXiuGaiPane);
                                        mainActivity.quanping();
                                    } else {
                                        if (globalVaries.getHotelLat() == 0 && globalVaries.getHotelLong() == 0) {
                                            mainActivity.errorView.StartAnimPro("请先设置酒店经纬度");
                                        } else {
                                            mainActivity.errorView.StartAnimPro("请在酒店内部使用此功能");
                                        }
                                    }
                                }
                            } else {
                                // A non-guest room opens the service panel with the raw remark
                                // when any of 0107, 0111, 0113 or 0114, or 0115 for a 脏 room, is
                                // present and the location check passes. Otherwise the tap does
                                // nothing.
                                if (mainActivity.quanxian_str.contains("0107") || mainActivity.quanxian_str.contains("0111") || mainActivity.quanxian_str.contains("0113")
                                        || mainActivity.quanxian_str.contains("0114") || (mainActivity.quanxian_str.contains("0115") && roomHskpStatus.equals("脏"))) {
                                    if (globalVaries.isOutHotelOper() || globalVaries.isInHotelArea()) {
                                        mainActivity.roomServicePanel.setVisibility(View.VISIBLE);
                                        mainActivity.roomServicePanel.roomNo = roomno;
                                        mainActivity.roomServicePanel.roomType = roomType;
                                        mainActivity.roomServicePanel.roomStatus = roomstatus;
                                        mainActivity.roomServicePanel.roomHskpInfo = roomhskpinfo;
                                        mainActivity.roomServicePanel.roomStatusDesc = OStatusDesc;
                                        mainActivity.roomServicePanel.roomCheckStatus = roomCheckStatus;
                                        mainActivity.roomServicePanel.roomHskpStatus = roomHskpStatus;
                                        mainActivity.roomServicePanel.roomRemarks = roomRemarks;
                                        mainActivity.roomServicePanel.createComponent(RoomState.this);
                                    }
                                }
                            }
                        }
                    }
            );
            TextView fangjiannoTextView = new TextView(mainActivity);
            String ys_3 = room[14];
            fangjiannoTextView.setTextColor(Color.rgb(Integer.parseInt(ys_3.split(",")[0]), Integer.parseInt(ys_3.split(",")[1]), Integer.parseInt(ys_3.split(",")[2])));
            fangjiannoTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            fangjiannoTextView.setText(room[4]);
            fangjiannoTextView.setTextSize(mainActivity.contentfontsize);
            // The field 4 text starts where the status text ends and is raised by textHeight/4
            // from the status text's bottom.
            fangjiannoTextView.setTranslationX(fangtaiTextView.getTranslationX() + mainActivity.getRealWidth(fangtaiTextView));
            fangjiannoTextView.setTranslationY(fangtaiTextView.getTranslationY() + mainActivity.getRealHeight(fangtaiTextView) - textHeight / 4);
            keFangClass.addView(fangjiannoTextView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Extra status text from field 20 goes in the bottom-right corner, but only for 空
            // rooms whose field 5 is "1".
            if (roomstatus.equals("空") && room[5].equals("1") && !room_status_1.equals("")) {
                TextView tv1 = new TextView(mainActivity);
                tv1.setTextColor(Color.rgb(Integer.parseInt(ys_1.split(",")[0]), Integer.parseInt(ys_1.split(",")[1]), Integer.parseInt(ys_1.split(",")[2])));
                tv1.setText(room_status_1);
                tv1.setTextSize(mainActivity.smallcontentfontsize);
                tv1.setTranslationX(keFangClass.getLayoutParams().width - mainActivity.getRealWidth(tv1) - textHeight / 16);
                tv1.setTranslationY(keFangClass.getLayoutParams().height - mainActivity.getRealHeight(tv1) - textHeight / 16);
                keFangClass.addView(tv1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }


            if (!roomCheckStatus.equals("")) {     // 查房状态样式
                ImageView tv3 = new ImageView(mainActivity);
                mainActivity.createImage(tv3, mainActivity.bitmapCheckRoom);
                tv3.setTranslationX(textHeight / 8);
                tv3.setTranslationY(textHeight / 4);
                keFangClass.addView(tv3, (int) (textHeight / 2.0), (int) (textHeight / 2.5));
            }

            // A reaction text longer than one character takes the spot after the field 4 text;
            // only when it is absent does the field 7 icon use that spot. The lock icon below is
            // placed at the same point.
            if (fanyingqing.length() > 1) {
                tv11.setTextColor(Color.rgb(255, 0, 0));
                tv11.setText(fanyingqing);
                tv11.setTextSize(mainActivity.infofontsize);
                tv11.setTranslationX(fangjiannoTextView.getTranslationX() + mainActivity.getRealWidth(fangjiannoTextView));
                tv11.setTranslationY(fangtaiTextView.getTranslationY() + mainActivity.getRealHeight(fangjiannoTextView) / 4);
                keFangClass.addView(tv11, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else if (room[7].equals("1")) {


                ImageView tv2 = new ImageView(mainActivity);
                mainActivity.createImage(tv2, mainActivity.bitmap3);
                tv2.setTranslationX(fangjiannoTextView.getTranslationX() + mainActivity.getRealWidth(fangjiannoTextView));
                tv2.setTranslationY(fangtaiTextView.getTranslationY() + mainActivity.getRealHeight(fangjiannoTextView) / 4);
                keFangClass.addView(tv2, (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.5), (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.5));
            }

            if (jiesuo.equals("1")) {

                ImageView tv2 = new ImageView(mainActivity);
                mainActivity.createImage(tv2, mainActivity.bitmapLock);
                tv2.setTranslationX(fangjiannoTextView.getTranslationX() + mainActivity.getRealWidth(fangjiannoTextView));
                tv2.setTranslationY(fangtaiTextView.getTranslationY() + mainActivity.getRealHeight(fangjiannoTextView) / 4);
                keFangClass.addView(tv2, mainActivity.getRealHeight(fangjiannoTextView), mainActivity.getRealHeight(fangjiannoTextView));
            }

            // Corner icons scale with the measured height of the field 4 text. Field 5 goes
            // bottom-left, field 6 bottom-right, field 8 top-left, field 10 near the left, and the
            // field 17 mark near the top-right.
            if (room[5].equals("1")) {
                ImageView tv2 = new ImageView(mainActivity);
                mainActivity.createImage(tv2, mainActivity.bitmap6);
                tv2.setTranslationX(textHeight / 16);
                tv2.setTranslationY(keFangClass.getLayoutParams().height - mainActivity.getRealHeight(fangjiannoTextView));
                keFangClass.addView(tv2, (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.2), (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.2));
            }
            if (room[6].equals("1")) {
                ImageView tv2 = new ImageView(mainActivity);
                mainActivity.createImage(tv2, mainActivity.bitmap7);
                tv2.setTranslationX(keFangClass.getLayoutParams().width - mainActivity.getRealHeight(fangjiannoTextView));
                tv2.setTranslationY(keFangClass.getLayoutParams().height - mainActivity.getRealHeight(fangjiannoTextView));
                keFangClass.addView(tv2, (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.2), (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.2));
            }
            if (room[8].equals("1")) {
                ImageView tv4 = new ImageView(mainActivity);
                mainActivity.createImage(tv4, mainActivity.bitmap8);
                tv4.setTranslationX(textHeight / 8);
                tv4.setTranslationY(textHeight / 8);
                keFangClass.addView(tv4, (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.2), (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.2));
            }

            if (room[10].equals("1")) {
                ImageView tv5 = new ImageView(mainActivity);
                mainActivity.createImage(tv5, mainActivity.bitmap1);
                tv5.setTranslationX(textHeight / 4);
                tv5.setTranslationY(fangtaiTextView.getTranslationY() + mainActivity.getRealHeight(fangjiannoTextView) / 4);
                keFangClass.addView(tv5, (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.5), (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.5));
            }

            if (bo.equals("1")) {
                ImageView tv5 = new ImageView(mainActivity);
                mainActivity.createImage(tv5, mainActivity.bitmapExclamation);
                tv5.setTranslationX(keFangClass.getLayoutParams().width - mainActivity.getRealHeight(fangjiannoTextView) + textHeight / 8);
                tv5.setTranslationY(textHeight / 4);
                keFangClass.addView(tv5, (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.7), (int) (mainActivity.getRealHeight(fangjiannoTextView) / 1.7));
            }


            // As in the list view, the last tile's field 16 sets pagesum.
            pagesum = Integer.parseInt(room[16]);
            // 一行排满后换行
            if (n % sum == 0) {
                // n counts tiles from 1, so a new row starts after tiles 5, 10, and so on, or
                // after 4, 8, and so on in modes 1 and 2.
                fangjianlist = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL);

                zhuangtailiear.addView(fangjianlist, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            n++;
        }

        createBottom(textHeight);
    }

    /**
     * Inflates the search row and sizes its text field to a third of the screen width and twice
     * its measured height. It then sets the hint, sizes the icon to a textHeight square with 10
     * pixels of left padding, and appends the row.
     */
    private void createchaxun(LinearLayout bannerAndShowLinear2,
                              int textHeight, String _s, boolean isInput) {
        LinearLayout LinearLayout_chaxun = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        EditText editText = (EditText) LinearLayout_chaxun.findViewById(R.id.text);
        editText.setTextSize(mainActivity.contentfontsize);
        editText.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw / 3, mainActivity.getRealHeight(editText) * 2));
        editText.setHint(_s);

        ImageView chaxunImageView = (ImageView) LinearLayout_chaxun.findViewById(R.id.image);
        chaxunImageView.setLayoutParams(new LinearLayout.LayoutParams(textHeight, textHeight));
        chaxunImageView.setPadding(10, 0, 0, 0);

        bannerAndShowLinear2.addView(LinearLayout_chaxun, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    }

    private void createButtonImage(Button button, String filePath, int width, int height) {
        try {
            BitmapFactory.decodeStream(getContext().getAssets().open(filePath));
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 500).show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch here keeps taps on empty areas from falling through to the screen
        // below this one.
        return true;
    }


    //定义房间的类，绘制白色边框
    class KeFangClass extends AbsoluteLayout {
        /**
         * Tile container for one room that draws its own outline. A ViewGroup skips onDraw unless
         * drawing is enabled, which setting a background does, and ShowRoomView gives each tile a
         * background color before adding it.
         */
        private MainActivity activity;

        public KeFangClass(MainActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The clip rectangle is pulled in by the 2-pixel stroke width on the right and bottom,
            // so those edges stay inside the tile. The white outline separates neighboring tiles.
            Rect canvas_rectangle = canvas.getClipBounds();
            canvas_rectangle.bottom -= 2;
            canvas_rectangle.right -= 2;

            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.white_overlay));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(canvas_rectangle, paint);
        }
    }
}
