/*
 * Builds a full-screen pane that shows one group's information, fetched from the server for the
 * account in zhanghao, which must be set before CreateComponent runs. CreateComponent lays out the
 * title bar, back button, scroll area and two bottom buttons, then calls httprequest; the handler
 * methods carry the same names as the request strings passed to MessageClass. AppGetGroupInfo
 * fills Linearmain from the reply and sends the first room-type request, and
 * AppGetGroupRoomTypeList appends a section for the "预订" reply and then for the "在店" reply. The
 * parsed group name and account are kept in fields for the "团队成员" button, and fanghui_type tells
 * the back button whether the guest list must be rebuilt.
 */
package com.jaltato;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

import java.io.File;

/**
 * The pane registers itself as its own touch listener, and onTouch returns true, so every touch
 * that lands on the pane's background is consumed there.
 */
@SuppressLint("ClickableViewAccessibility")
public class TuanDuiXinXiPane extends AbsoluteLayout implements View.OnTouchListener {
    /**
     * Copied into shengfengzheng each time CreateComponent runs.
     */
    public String Shengfengzhenghao = "";
    public String fanghao = "";
    public String zhanghao = "";
    /**
     * Set to true by the "团队成员" button. The back button reads it to decide between rebuilding
     * keRenLieBiaoPane as "客人列表" and only switching back to it, and it resets the flag after a
     * rebuild.
     */
    public boolean fanghui_type = false;
    /**
     * type_s, tijiao, index_n and page are handed back to keRenLieBiaoPane when the back button
     * rebuilds it, so the list returns to the same state.
     */
    public String type_s = "";
    public String tijiao = "";
    /**
     * Only 0 to 3 highlight a tab on return; any other value leaves every tab gray.
     */
    public int index_n = 0;
    public int page = 0;
    /**
     * tuandui_name and tuandui_zhanghao are parsed from the last "--br--" record of the group info
     * reply. They stay empty until that reply has been handled and are passed to keRenLieBiaoPane
     * by the "团队成员" button.
     */
    private String tuandui_name = "";
    private String tuandui_zhanghao = "";
    /**
     * Label of the room-type request in flight. It is "预订" for the first request and "在店" for the
     * second, and it is also shown as the label of each returned section.
     */
    private String type = "预订";
    private MainActivity mainActivity;
    private ScrollView scrollView;
    /**
     * xingming and shengfengzheng are filled from fields 3 and 4 of the reply handled by
     * CreateKerenByData.
     */
    private String xingming = "";
    private String shengfengzheng = "";
    /**
     * Created by AppGetGroupInfo and appended to by AppGetGroupRoomTypeList, so it must exist
     * before any room-type reply is handled.
     */
    private LinearLayout Linearmain;

    /**
     * 构造AbsoluteLayout时传入的主窗口的参数
     *
     * @param mainActivity 主窗口
     */
    public TuanDuiXinXiPane(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        // Pairs with onTouch below, which swallows the touches that reach the pane itself.
        setOnTouchListener(this);
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
    }

    /**
     * 创建控件
     */
    public void CreateComponent() {
        // 把当前界面设置为主窗口的absoluteLayout
        this.mainActivity.absoluteLayout = this;
        this.mainActivity.quanping();
        // Copied here, so Shengfengzhenghao must be assigned before CreateComponent runs to take
        // effect.
        this.shengfengzheng = Shengfengzhenghao;

        /* 标题栏区域 */
        View titleView = new View(mainActivity);
        /* 背景的设置 */
        titleView.setBackgroundResource(R.color.white_overlay);
        // The title bar fills the full width and is mainActivity.titleheight tall at the top-left.
        addView(titleView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));

        //标题下面的分割线
        View fenGeQuView = new View(mainActivity);
        // The divider sits in the last 2 pixels of the title bar; with titleheight 120 it is drawn
        // at y 118 to 120.
        fenGeQuView.setTranslationY(mainActivity.titleheight - 2);
        fenGeQuView.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
        addView(fenGeQuView, AbsoluteLayout.LayoutParams.MATCH_PARENT, 2);

        /* 标题栏标题 */
        int dimension = mainActivity.textHeight;
        TextView titleTextView = (TextView) (mainActivity.getLayoutInflater().inflate(R.layout.titletext, null));
        titleTextView.setTextSize(mainActivity.titlefontsize);
        titleTextView.setText("团队信息");
        // Centers the title in both axes using measured sizes. For example, mainw 1080 and a text
        // width of 240 give x = 420.
        addView(titleTextView, new AbsoluteLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                (mainActivity.mainw - mainActivity.getRealWidth(titleTextView)) / 2,
                (titleView.getLayoutParams().height - mainActivity.getRealHeight(titleTextView)) / 2));

        /* 标题栏返回按钮 */
        Button hanhuiBtn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // A square back button with side dimension, inset dimension/3 from the left and centered
        // vertically. With dimension 60 and titleheight 120 it sits at x 20, y 30.
        hanhuiBtn.setTranslationX(dimension / 3);
        hanhuiBtn.setTranslationY((titleView.getLayoutParams().height - dimension) / 2);
        addView(hanhuiBtn, new AbsoluteLayout.LayoutParams(dimension, dimension, 0, 0));
        hanhuiBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Slides this pane out to the right, then picks which pane becomes
                    // mainActivity.absoluteLayout.
                    new LeftAndRightTransClass(mainActivity).StartRight(TuanDuiXinXiPane.this);
                    // 显示房间状态界面
                    if (mainActivity.roomState.getVisibility() == View.VISIBLE) {
                        mainActivity.absoluteLayout = mainActivity.roomState;
                    } else {
                        //展示客人列表界面
                        if (fanghui_type) {
                            // keRenLieBiaoPane was turned into a "成员列表" by the "团队成员" button, so
                            // it is cleared and rebuilt as "客人列表" with the saved state restored.
                            mainActivity.DeleteAll(mainActivity.keRenLieBiaoPane, 0);
                            mainActivity.keRenLieBiaoPane.createComponent("客人列表");
                            ((KeRenLieBiaoPane.MyTitle) mainActivity.keRenLieBiaoPane.linearLayout1_1.getChildAt(0)).imageView1.setVisibility(View.GONE);
                            ((KeRenLieBiaoPane.MyTitle) mainActivity.keRenLieBiaoPane.linearLayout1_1.getChildAt(2)).imageView1.setVisibility(View.VISIBLE);
                            mainActivity.keRenLieBiaoPane.type_s = type_s;
                            mainActivity.keRenLieBiaoPane.index_n = index_n;
                            // Sets every tab text to gray first, so that exactly the tab chosen by
                            // index_n is shown in qianlan_overlay.
                            for (int j = 0; j < mainActivity.keRenLieBiaoPane.linearLayout2_2.getChildCount(); j++) {
                                ((TextView) mainActivity.keRenLieBiaoPane.linearLayout2_2.getChildAt(j)).setTextColor(getResources().getColor(R.color.huise_overlay));
                            }
                            switch (index_n) {
                                case 0:
                                    ((TextView) mainActivity.keRenLieBiaoPane.linearLayout2_2.getChildAt(0)).setTextColor(getResources().getColor(R.color.qianlan_overlay));
                                    break;
                                case 1:
                                    ((TextView) mainActivity.keRenLieBiaoPane.linearLayout2_2.getChildAt(1)).setTextColor(getResources().getColor(R.color.qianlan_overlay));
                                    break;
                                case 2:
                                    ((TextView) mainActivity.keRenLieBiaoPane.linearLayout2_2.getChildAt(2)).setTextColor(getResources().getColor(R.color.qianlan_overlay));
                                    break;
                                case 3:
                                    ((TextView) mainActivity.keRenLieBiaoPane.linearLayout2_2.getChildAt(3)).setTextColor(getResources().getColor(R.color.qianlan_overlay));
                                    break;
                            }
                            mainActivity.keRenLieBiaoPane.tiaojiao = tijiao;
                            mainActivity.keRenLieBiaoPane.page = page;
                            // Reloads the list with the restored filter and page. The flag is then
                            // cleared, so the next return only switches panes.
                            mainActivity.keRenLieBiaoPane.httprequest();
                            fanghui_type = false;
                        } else {
                            mainActivity.absoluteLayout = mainActivity.keRenLieBiaoPane;
                        }
                    }
                }
                return false;
            }
        });

        scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        // 设置背景颜色
        scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        // The scroll area starts dimension/2 below the title bar and is inset dimension/2 on the
        // left. With mainw 1080, mainh 1920, titleheight 120 and dimension 60, it is 1020 wide,
        // 1680 tall and starts at y 150.
        scrollView.setTranslationY(titleView.getLayoutParams().height + dimension / 2);
        scrollView.setTranslationX(dimension / 2);
        addView(scrollView, new AbsoluteLayout.LayoutParams(mainActivity.mainw - dimension, mainActivity.mainh - titleView.getLayoutParams().height - 2 * dimension, 0, 0));

        // Sent after scrollView exists, because AppGetGroupInfo adds its content into scrollView.
        httprequest();

        LinearLayout bottomLinearLayout = new LinearLayout(mainActivity);
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLinearLayout.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));

        // The two buttons are separated by a 2-pixel white divider; createButton chooses each
        // button's action from its text.
        createButton("团队成员", R.color.white_overlay, mainActivity.bottombuttonfontsize, bottomLinearLayout);

        View bottomView = new View(mainActivity);
        bottomView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        bottomLinearLayout.addView(bottomView, 2, mainActivity.getRealHeight(bottomLinearLayout));

        createButton("团队账单", R.color.white_overlay, mainActivity.bottombuttonfontsize, bottomLinearLayout);
        LinearLayout linearLayouth = new LinearLayout(mainActivity);
        linearLayouth.setOrientation(LinearLayout.VERTICAL);
        // Pins the bar to the bottom by shifting it up by the measured height of the button row; a
        // 2-pixel gray line is stacked above the row.
        linearLayouth.setTranslationY(mainActivity.mainh - mainActivity.getRealHeight(bottomLinearLayout));
        addView(linearLayouth, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = new View(mainActivity);
        view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        linearLayouth.addView(view, LayoutParams.MATCH_PARENT, 2);
        linearLayouth.addView(bottomLinearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The text decides the action: "团队成员" opens the member list, and any other text opens the
     * group bill.
     */
    private void createButton(final String text, int ys_type, float fontSize, LinearLayout linearLayout) {
        Button btn = new Button(mainActivity);
        btn.setOnClickListener(new OnClickListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // Slides this pane away, sets the return target the same way the back button does,
                // and raises fanghui_type so a later back press restores the guest list.
                if (text.equals("团队成员")) {
                    new LeftAndRightTransClass(mainActivity).StartRight(TuanDuiXinXiPane.this);
                    // 显示房间状态界面
                    if (mainActivity.roomState.getVisibility() == View.VISIBLE) {
                        mainActivity.absoluteLayout = mainActivity.roomState;
                    } else {
                        mainActivity.absoluteLayout = mainActivity.keRenLieBiaoPane;
                    }
                    fanghui_type = true;
                    // The group account and name must already be parsed by AppGetGroupInfo; before
                    // that reply they are empty strings.
                    mainActivity.keRenLieBiaoPane.tuandui_zhanghao = tuandui_zhanghao;
                    mainActivity.keRenLieBiaoPane.tuandui_name = tuandui_name;
                    mainActivity.DeleteAll(mainActivity.keRenLieBiaoPane, 0);
                    mainActivity.keRenLieBiaoPane.createComponent("成员列表");
                    // Rebuilds keRenLieBiaoPane as a member list and selects its second tab by
                    // simulating a click on it.
                    mainActivity.keRenLieBiaoPane.linearLayout2_2.getChildAt(1).performClick();//在店

                } else {
                    // Makes the bill pane visible, gives it this pane's zhanghao, builds it as
                    // "团队帐单" and starts it with StartLeft.
                    mainActivity.kerenZhangDanPane.setVisibility(VISIBLE);
                    mainActivity.kerenZhangDanPane.zhanghao = zhanghao;
                    mainActivity.kerenZhangDanPane.CreateComponent("团队帐单");
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.kerenZhangDanPane);
                }
            }
        });
        btn.setTextColor(getResources().getColor(ys_type));
        btn.setText(text);
        btn.setTextSize(fontSize);
        btn.setGravity(Gravity.CENTER);
        btn.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
        // Each button takes half of mainw minus 4 pixels. For mainw 1080, two buttons of 538 plus
        // the 2-pixel divider fill 1078 pixels.
        linearLayout.addView(btn, (mainActivity.mainw - 4) / 2, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 对服务器网络请求
     */
    public void httprequest() {
        // The payload joins id, password, hotel code and zhanghao with "----", and its last field
        // is a single space.
        new MessageClass(mainActivity, "AppGetGroupInfo", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + zhanghao + "----" + " ", this).sendMessage(new Message());

    }

    /**
     * 服务器返回数据
     */
    public void AppGetGroupInfo(String str) {
        // The reply is split into records on "--br--". Record 0 is "name--n--flags", and every
        // later record is "label=value".
        int dimension = mainActivity.textHeight;
        Linearmain = new LinearLayout(mainActivity);
        Linearmain.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < str.split("--br--").length; i++) {
            if (i == 0) {
                LinearLayout linearLayoutvv = new LinearLayout(mainActivity);
                linearLayoutvv.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutvv.setGravity(Gravity.TOP);

                View view = new View(mainActivity);
                linearLayoutvv.addView(view, dimension / 2, 1);

                ImageView imageView = new ImageView(mainActivity);
                mainActivity.createImage(imageView, mainActivity.bitmap101);
                linearLayoutvv.addView(imageView, dimension, dimension);

                linearLayoutvv.addView(new View(mainActivity), dimension / 2, 1);

                createText(str.split("--br--")[i].split("--n--")[0], mainActivity.infofontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, linearLayoutvv);

                // A '1' as the first flag character adds the bitmap8 icon, and a '1' as the second
                // adds bitmap3; "x--n--10" shows only bitmap8. Record 0 is outside the try, so its
                // flags need at least two characters or the method throws.
                if (str.split("--br--")[i].split("--n--")[1].charAt(0) == '1') {

                    linearLayoutvv.addView(new View(mainActivity), dimension / 4, 1);

                    ImageView imageView1 = new ImageView(mainActivity);
                    mainActivity.createImage(imageView1, mainActivity.bitmap8);
                    linearLayoutvv.addView(imageView1, dimension / 2, dimension / 2);

                    linearLayoutvv.addView(new View(mainActivity), dimension / 4, 1);

                }
                if (str.split("--br--")[i].split("--n--")[1].charAt(1) == '1') {

                    linearLayoutvv.addView(new View(mainActivity), dimension / 4, 1);

                    ImageView imageView1 = new ImageView(mainActivity);
                    mainActivity.createImage(imageView1, mainActivity.bitmap3);
                    linearLayoutvv.addView(imageView1, dimension / 2, dimension / 2);

                    linearLayoutvv.addView(new View(mainActivity), dimension / 4, 1);

                }

                Linearmain.addView(linearLayoutvv, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                Linearmain.addView(new View(mainActivity), 1, dimension / 8);

            } else {
                // A record without '=' makes substring throw, and the catch drops only that row;
                // the loop then goes on to the next record.
                try {
                    LinearLayout Linear = new LinearLayout(mainActivity);
                    Linear.setOrientation(LinearLayout.HORIZONTAL);
                    Linear.setGravity(Gravity.CENTER_VERTICAL);

                    Linear.addView(new View(mainActivity), dimension / 2, 1);

                    // The label column is five times the font size in pixels wide, so values line
                    // up across rows.
                    createText(str.split("--br--")[i].substring(0, str.split("--br--")[i].indexOf('=')), mainActivity.infofontsize, R.color.huise_overlay, MainActivity.sp2px(getContext(), mainActivity.infofontsize) * 5, Linear);

                    Linear.addView(new View(mainActivity), dimension / 2, 1);

                    // Labels containing "电话", "手机" or "座机" show the value up to its first "----"
                    // and get a tappable phone icon.
                    if (str.split("--br--")[i].substring(0, str.split("--br--")[i].indexOf('=')).contains("电话")
                            || str.split("--br--")[i].substring(0, str.split("--br--")[i].indexOf('=')).contains("手机")
                            || str.split("--br--")[i].substring(0, str.split("--br--")[i].indexOf('=')).contains("座机")) {

                        final ImageView imageView1 = new ImageView(mainActivity);
                        createText(str.split("--br--")[i].substring(str.split("--br--")[i].indexOf('=') + 1).split("----")[0], mainActivity.infofontsize, R.color.huise_overlay, LayoutParams.WRAP_CONTENT, Linear);
                        Linear.addView(new View(mainActivity), dimension / 4, 1);
                        mainActivity.createImage(imageView1, mainActivity.bitmapPhone);
                        Linear.addView(imageView1, dimension, dimension);
                        // The dial string is the text after '=' up to the first "----", the same
                        // part that is displayed.
                        final String dianhua = str.split("--br--")[i].substring(str.split("--br--")[i].indexOf('=') + 1).split("----")[0];
                        imageView1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The call starts on a completed tap and uses ACTION_CALL, which
                                // places the call directly instead of opening the dialer.
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + dianhua));
                                mainActivity.startActivity(intent);
                            }
                        });
                    } else {
                        // The last record carries extra "----" fields. In "K=V----A----N\nrest",
                        // "V" is shown, "A" becomes tuandui_zhanghao and "N" becomes tuandui_name.
                        if (i == str.split("--br--").length - 1) {
                            tuandui_name = str.split("--br--")[i].split("----")[2].split("\n")[0];
                            tuandui_zhanghao = str.split("--br--")[i].split("----")[1].split("\n")[0];
                            // The value column gets whatever width is left after the measured
                            // width of the row built so far, minus dimension.
                            createText(str.split("--br--")[i].substring(str.split("--br--")[i].indexOf('=') + 1).split("----")[0], mainActivity.infofontsize, R.color.huise_overlay, (mainActivity.mainw - mainActivity.getRealWidth(Linear) - dimension), Linear);
                        } else {
                            // Values of other records are shown in full after '=', including any
                            // "----".
                            createText(str.split("--br--")[i].substring(str.split("--br--")[i].indexOf('=') + 1), mainActivity.infofontsize, R.color.huise_overlay, (mainActivity.mainw - mainActivity.getRealWidth(Linear) - dimension), Linear);
                        }
                    }

                    Linear.addView(new View(mainActivity), dimension, 1);
                    Linearmain.addView(Linear, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    Linearmain.addView(new View(mainActivity), 1, dimension / 8);


                } catch (Exception ex) {

                }
            }
        }
        // Resets the chain, so each group info reply leads to a "预订" request followed by an "在店"
        // request.
        this.type = "预订";
        scrollView.addView(Linearmain, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Linearmain.addView(new View(mainActivity), 1, dimension / 2);


        // Header row of five equal columns, each (mainw - dimension)/5 wide; with mainw 1080 and
        // dimension 60 each column is 204.
        LinearLayout linearLayoutv1 = new LinearLayout(mainActivity);
        linearLayoutv1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutv1.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        linearLayoutv1.setGravity(Gravity.CENTER);

        createText_1("状态 ", mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayoutv1);
        createText_1("到店", mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayoutv1);
        createText_1("离店", mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayoutv1);
        createText_1("房型", mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayoutv1);
        createText_1("数量", mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayoutv1);

        Linearmain.addView(linearLayoutv1, mainActivity.mainw - dimension, LayoutParams.WRAP_CONTENT);
        this.type = "预订";
        // The "--------" puts an empty field between zhanghao and the type label.
        new MessageClass(mainActivity, "AppGetGroupRoomTypeList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + zhanghao + "--------" + type, this).sendMessage(new Message());

    }

    public void AppGetGroupRoomTypeList(String str) {
        // A reply containing "error" adds no section, but the check at 383 still advances the
        // chain.
        if (str.contains("error") == false) {
            int dimension = mainActivity.textHeight;

            // A gray band dimension/4 tall separates sections.
            View view = new View(mainActivity);
            view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
            Linearmain.addView(view, mainActivity.mainw - dimension, dimension / 4);

            LinearLayout linearLayoutv = new LinearLayout(mainActivity);
            linearLayoutv.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutv.setBackgroundColor(getResources().getColor(R.color.five_yanse));
            // The first column shows the current type label, and the other four columns are filled
            // per line in linearLayoutvv.
            createText_1(type, mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayoutv);
            Linearmain.addView(linearLayoutv, mainActivity.mainw - dimension, LayoutParams.WRAP_CONTENT);

            LinearLayout linearLayoutvv = new LinearLayout(mainActivity);
            linearLayoutvv.setOrientation(LinearLayout.VERTICAL);
            linearLayoutvv.setGravity(Gravity.CENTER);
            // The width left for the four data columns is the table width minus one column: 1020 -
            // 204 = 816 in the example above.
            linearLayoutv.addView(linearLayoutvv, (mainActivity.mainw - dimension - (mainActivity.mainw - dimension) / 5), LayoutParams.WRAP_CONTENT);

            // Each line is "----"-separated. Fields 0 and 1 show only the part after their first
            // '-' up to their first space ("X-Y Z" shows "Y"), fields 3 and 4 fill the last two
            // columns, and field 2 is not shown. A field without '-' or a space makes substring
            // throw.
            for (int j = 0; j < str.split("\n").length; j++) {
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutvv.addView(linearLayout, (mainActivity.mainw - dimension - (mainActivity.mainw - dimension) / 5), LayoutParams.WRAP_CONTENT);

                String arrf = str.split("\n")[j].split("----")[0];
                String f = arrf.substring(arrf.indexOf("-") + 1, arrf.indexOf(" "));
                String arrd = str.split("\n")[j].split("----")[1];
                String d = arrd.substring(arrd.indexOf("-") + 1, arrd.indexOf(" "));
                createText_1(f, mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayout);
                createText_1(d, mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayout);
                createText_1(str.split("\n")[j].split("----")[3], mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayout);
                createText_1(str.split("\n")[j].split("----")[4], mainActivity.contentfontsize, R.color.shenhei, (mainActivity.mainw - dimension) / 5, linearLayout);

            }
        }
        // After the "预订" section the type becomes "在店" and one more request is sent. After the
        // "在店" section nothing more is sent, so a group gets at most these two sections, in this
        // order.
        if (this.type.equals("预订")) {
            this.type = "在店";
            new MessageClass(mainActivity, "AppGetGroupRoomTypeList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + zhanghao + "--------" + type, this).sendMessage(new Message());

        }
    }

    /**
     * Builds a fixed-width, centered cell for the room-type table; i is the width in pixels.
     */
    private void createText_1(final String text, int fontSize, final int ys_type, int i, LinearLayout linearLayout) {
        TextView textView = new TextView(mainActivity);
        textView.setSingleLine();
        textView.setTextSize(fontSize);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(ys_type));
        textView.setSingleLine(false);
        linearLayout.addView(textView, i, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a text with width i, left-aligned and centered vertically. On ACTION_DOWN it dials
     * text directly only when the colour id is R.color.quanlan, and it returns false so the touch
     * is not consumed.
     */
    private void createText(final String text, int fontSize, final int ys_type, int i, LinearLayout linearLayout) {
        TextView textView = new TextView(mainActivity);
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (ys_type == R.color.quanlan) {
                        System.out.println("asdsad");
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + text));
                        mainActivity.startActivity(intent);
                    }
                }
                return false;
            }
        });
        textView.setSingleLine();
        textView.setTextSize(fontSize);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(ys_type));
        textView.setSingleLine(false);
        linearLayout.addView(textView, i, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 展示客人信息界面
     *
     * @param str 服务器返回的客人数据
     */
    @SuppressLint("ResourceAsColor")
    public void CreateKerenByData(String str) {
        // A first line of "error" or "none" shows a message and builds nothing. Otherwise the
        // first line must hold at least 19 "----" fields, because fields up to index 18 are read.
        if ((str.split("\n")[0]).equals("error")) {
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        } else if ((str.split("\n")[0]).equals("none")) {
            mainActivity.errorView.StartAnimPro("暂无客人");
            return;
        }
        String[] arrstr = str.split("\n")[0].split("----");
        int dimension = mainActivity.textHeight;

        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Uses the scroll area's width, mainw - dimension, so rows span the full visible area.
        scrollView.addView(linearLayout, scrollView.getLayoutParams().width, LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayy = new LinearLayout(mainActivity);
        linearLayy.setOrientation(LinearLayout.HORIZONTAL);
        linearLayy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(linearLayy, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView, mainActivity.bitmapHead);
        linearLayy.addView(imageView, new LinearLayout.LayoutParams(dimension * 2, dimension * 2));


        TextView textView = new TextView(mainActivity);
        textView.setText(arrstr[1] + "  " + arrstr[2]);
        textView.setTextColor(getResources().getColor(R.color.shenhei));
        textView.setTextSize(mainActivity.contentfontsize);
        // Centers the title text across the row while allowing for the head image, which is
        // 2*dimension wide. Width 1020, text 300 and dimension 60 give a left padding of 360 - 120
        // = 240.
        textView.setPadding((scrollView.getLayoutParams().width - mainActivity.getRealWidth(textView)) / 2 - (dimension * 2), 0, 0, 0);
        linearLayy.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View view = new View(mainActivity);
        view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        linearLayout.addView(view, scrollView.getLayoutParams().width, 1);


        createTextView("客人姓名", arrstr[3], linearLayout, mainActivity.contentfontsize);
        this.xingming = arrstr[3];
        createTextView("客人性别", arrstr[5], linearLayout, mainActivity.contentfontsize);
        // Field 4 is stored but not displayed, and field 5 is shown as the gender.
        this.shengfengzheng = arrstr[4];
        createTextView("出生年月", arrstr[6], linearLayout, mainActivity.contentfontsize);
        createTextView("联系电话", arrstr[7], linearLayout, mainActivity.contentfontsize);
        View view1 = new View(mainActivity);
        view1.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        linearLayout.addView(view1, scrollView.getLayoutParams().width, 1);
        createTextView("团队名称", arrstr[8], linearLayout, mainActivity.contentfontsize);
        createTextView("入住日期", arrstr[9], linearLayout, mainActivity.contentfontsize);
        createTextView("离开日期", arrstr[10], linearLayout, mainActivity.contentfontsize);
        createTextView("已负现金", arrstr[11], linearLayout, mainActivity.contentfontsize);
        createTextView("押金", arrstr[12], linearLayout, mainActivity.contentfontsize);
        createTextView("房费(天)", arrstr[13], linearLayout, mainActivity.contentfontsize);
        createTextView("餐费", arrstr[14], linearLayout, mainActivity.contentfontsize);
        createTextView("实付", arrstr[15], linearLayout, mainActivity.contentfontsize);
        // Field 16 equal to "0" shows "未退房", and any other value shows "已退房".
        if (arrstr[16].equals("0")) {
            createTextView("状态", "未退房", linearLayout, mainActivity.contentfontsize);
        } else {
            createTextView("状态", "已退房", linearLayout, mainActivity.contentfontsize);
        }
        // Field 18 is shown before field 17, so the remark is the last row.
        createTextView("预定人", arrstr[18], linearLayout, mainActivity.contentfontsize);
        createTextView("备   注", arrstr[17], linearLayout, mainActivity.contentfontsize);


    }

    /**
     * Adds one label/value row: the label is gray and the value dark, and the value is indented
     * 2*font. The row is padded 2*font on the left and font/2 above and below; font 16 gives 32
     * and 8 pixels.
     */
    private void createTextView(String s1, String s2, LinearLayout linearLayout, float font) {
        LinearLayout linearLayouth = new LinearLayout(mainActivity);
        linearLayouth.setOrientation(LinearLayout.HORIZONTAL);
        linearLayouth.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        TextView t1 = new TextView(mainActivity);
        t1.setText(s1);
        t1.setTextSize(font);
        t1.setTextColor(getResources().getColor(R.color.huise_overlay));
        linearLayouth.addView(t1, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        TextView t2 = new TextView(mainActivity);
        t2.setPadding(2 * (int) font, 0, 0, 0);
        t2.setText(s2);
        t2.setTextSize(font);
        t2.setTextColor(getResources().getColor(R.color.shenhei));
        linearLayouth.addView(t2, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearLayouth.setPadding(2 * (int) font, ((int) font) / 2, 0, ((int) font) / 2);
        linearLayout.addView(linearLayouth, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Decodes the asset at path str into the button's background.
     */
    private void createButtonImage(final Button buttonClass,
                                   String str, int ww, int gg) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContext().getAssets()
                    .open(str));
            buttonClass.setBackground(new BitmapDrawable(bitmap));
        } catch (Exception ex) {
            Toast.makeText(mainActivity,new File(".").listFiles()[0].getPath(),1000).show();
            buttonClass.setBackground(new BitmapDrawable((Bitmap) null));
        }
    }

    /**
     * Returning true consumes every touch that reaches the pane itself, as registered in the
     * constructor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
