/*
 * Shows the hotels available to the current group and passes the chosen one back to the login
 * view. CreateComponent draws a title bar with a back button and requests "APPGetHotelListByUser".
 * That request sends the group ID, the group password and jiudiancode, joined by "----".
 * APPGetHotelListByUser may add a row for the previously used hotel. It then builds a ScrollView,
 * records each group name of the reply in hashMap and posts the reply to handler. handler adds a
 * header for each group, followed by that group's hotel rows. Tapping a row calls goChooser, which
 * fills loginView's hotel field and, when type is "0", sends the login request at once.
 */
package com.login;

import android.os.Handler;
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

import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.commonutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LiuDianLieBiaoPane extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity mainActivity;
    //滚动区域内的线性布局
    private LinearLayout scroll_linear;
    //查询酒店列表时传入的酒店代号
    public String jiudiancode = "";
    /**
     * Keys are the third "----" field of each reply line, the group. Only the keys are read, and
     * handler empties the map as it draws.
     */
    HashMap<String, ArrayList<String>> hashMap = new HashMap<>();
    //按分组生成酒店列表
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the whole reply and arg1 carries the spacing unit.
            String message = msg.obj.toString();
            int xunhuan = msg.arg1;
            try {
                // Each pass draws the first key, removes it and takes a fresh iterator. Removing
                // from a HashMap under a live iterator would make the next call throw
                // ConcurrentModificationException. Groups appear in HashMap iteration order, not
                // in reply order.
                Iterator it = hashMap.keySet().iterator();
                while (it.hasNext()) {
                    LinearLayout linearLayout = new LinearLayout(mainActivity);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setBackgroundColor(getResources().getColor(R.color.five_yanse));
                    linearLayout.addView(new View(mainActivity), xunhuan / 2, 1);
                    String key = (String) it.next();
                    createText(key, mainActivity.infofontsize, LayoutParams.WRAP_CONTENT, false, R.color.shenhei, Gravity.CENTER_VERTICAL, linearLayout);//TextView
                    scroll_linear.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    //遍历
                    for (int i = 0; i < message.split("\n").length; i++) {
                        if (key.equals(message.split("\n")[i].split("----")[2])) {
                            final LinearLayout linear = new LinearLayout(mainActivity);
                            linear.setTag(message.split("\n")[i]);
                            linear.setOrientation(LinearLayout.HORIZONTAL);
                            linear.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            linear.setBackgroundColor(getResources().getColor(R.color.white_overlay));
                            linear.addView(new View(mainActivity), xunhuan / 2, 1);
                            ImageView imageView = new ImageView(mainActivity);
                            mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);//ImageView
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(xunhuan / 2, xunhuan / 2);
                            imageView.setLayoutParams(layoutParams);
                            // The text width is mainw minus the row's current width, half a unit
                            // for the arrow and one more unit. If getRealWidth returns 20 with
                            // mainw 1080 and xunhuan 40, the text is 1080 - 20 - 20 - 40 = 1000
                            // px.
                            createText(message.split("\n")[i].split("----")[1], mainActivity.infofontsize - 1, mainActivity.mainw - mainActivity.getRealWidth(linear) - xunhuan / 2 - xunhuan, true, R.color.shenhei, Gravity.CENTER_VERTICAL, linear);//TextView
                            linear.addView(imageView);
                            scroll_linear.addView(linear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            linear.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    goChooser(linear);
                                }
                            });
                        }

                    }
                    hashMap.remove(key);

                    it = hashMap.keySet().iterator();
                }
            } catch (Exception e) {
                System.out.println("rrrrrrrrrrrrrrrrr" + e.getMessage());
            }
        }
    };
    //标志由哪个界面进入，为“0”时选择酒店后直接登录
    public String type = "";

    public LiuDianLieBiaoPane(MainActivity context) {
        super(context);
        setOnTouchListener(this);
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
        this.mainActivity = context;
    }

    public void CreateComponent() {
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();
        View Vw_Top = new View(mainActivity);
        Vw_Top.setBackgroundResource(R.color.white_overlay);
        LayoutParams layoutParamsVw_Top = new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0);
        addView(Vw_Top, layoutParamsVw_Top);
        // A fresh map on each build, so groups from an earlier reply are not drawn again.
        hashMap = new HashMap<>();
        int xunhuan = mainActivity.textHeight;
        //添加中间的文字
        TextView textView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        textView.setTextSize(mainActivity.titlefontsize);
        textView.setText("酒店列表");
        // Centres the title: x = (mainw - text width) / 2 and y = (titleheight - text height) / 2.
        layoutParamsVw_Top = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(textView)) / 2, (Vw_Top.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2);
        addView(textView, layoutParamsVw_Top);

        //添加返回图标
        final Button button = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // The back button is one unit square, offset a third of a unit from the left and centred
        // in the title bar.
        layoutParamsVw_Top = new LayoutParams(xunhuan, xunhuan, 0, 0);
        button.setTranslationX(xunhuan / 3);
        button.setTranslationY((Vw_Top.getLayoutParams().height - xunhuan) / 2);
        addView(button, layoutParamsVw_Top);
        button.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP acts. Returning false leaves the touch unconsumed, so the button
                // still handles it as well.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        new UpTranslateClass(mainActivity).StartDownTranslate(LiuDianLieBiaoPane.this);
                        mainActivity.absoluteLayout = mainActivity.loginView;
                        mainActivity.quanping();
                        break;
                }
                return false;
            }

        });

        httpRequest("HanTing", "APPGetHotelListByUser", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + jiudiancode);

    }

    /**
     * Sends method2 with para through MessageClass and targets this pane. APPGetHotelListByUser is
     * the method here that matches the request name.
     */
    private void httpRequest(String method1, String method2, String para) {
        new MessageClass(mainActivity, method2, para, LiuDianLieBiaoPane.this).sendMessage(new Message());
    }

    //回调函数，处理APPGetHotelListByUser返回的酒店列表
    public void APPGetHotelListByUser(String message) {
        // Any reply that contains "error" anywhere is treated as an error, and its second line is
        // shown.
        if (message.contains("error")) {
            mainActivity.errorView.StartAnimPro(message.split("\n")[1]);
        } else {
            //酒店列表的被加布局组件
            int xunhuan = mainActivity.textHeight;
            LinearLayout linearLayout = new LinearLayout(mainActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setTranslationY(mainActivity.titleheight);
            // A vertical container placed below the title bar and filling the rest of the screen
            // height.
            addView(linearLayout, LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.titleheight);

            //首先获取曾经登录过的酒店
            String hotelid, hotelname;
            hotelid = commonutil.getPropertiesValue(mainActivity, "HotelID", "");
            hotelname = commonutil.getPropertiesValue(mainActivity, "HotelName", "");
            //判断是否已经登录过
            if (commonutil.getPropertiesValue(mainActivity, "hotelLogined", "0").equals("1")) {
                LinearLayout linearLayout1 = new LinearLayout(mainActivity);
                linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout1.setBackgroundColor(getResources().getColor(R.color.five_yanse));
                linearLayout1.addView(new View(mainActivity), xunhuan / 2, 1);
                createText("所在酒店", mainActivity.infofontsize, LayoutParams.WRAP_CONTENT, false, R.color.shenhei, Gravity.CENTER_VERTICAL, linearLayout1);//TextView
                linearLayout.addView(linearLayout1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                final LinearLayout linearLayout2 = new LinearLayout(mainActivity);
                linearLayout2.setTag(hotelid + "----" + hotelname);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                linearLayout2.setBackgroundColor(getResources().getColor(R.color.white_overlay));
                linearLayout2.addView(new View(mainActivity), xunhuan / 2, 1);
                ImageView imageView = new ImageView(mainActivity);
                mainActivity.createImage(imageView, mainActivity.bitmapRightArrow);//ImageView
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(xunhuan / 2, xunhuan / 2);
                imageView.setLayoutParams(layoutParams);
                createText(hotelname, mainActivity.infofontsize - 1, mainActivity.mainw - mainActivity.getRealWidth(linearLayout2) - xunhuan / 2 - xunhuan, true, R.color.shenhei, Gravity.CENTER_VERTICAL, linearLayout2);//TextView
                linearLayout2.addView(imageView);
                linearLayout.addView(linearLayout2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearLayout2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        goChooser(linearLayout2);
                    }
                });
            }

            //添加SCROLLView组件
            ScrollView scrollview = new ScrollView(mainActivity);
            scrollview.setVerticalScrollBarEnabled(false);
            // The scroll height is mainh minus a tenth of mainh minus the container's measured
            // height so far. With mainh 1920 that is 1920 - 192 - h.
            linearLayout.addView(scrollview, LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.mainh / 10 - mainActivity.getRealHeight(linearLayout));
            scroll_linear = new LinearLayout(mainActivity);
            scroll_linear.setOrientation(LinearLayout.VERTICAL);
            scrollview.addView(scroll_linear, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // A line with fewer than three "----" fields throws here, which leaves the method
            // before the handler is posted. A repeated group key overwrites its value.
            for (int i = 0; i < message.split("\n").length; i++) {
                ArrayList list = new ArrayList();
                list.add(message.split("\n")[i]);
                hashMap.put(message.split("\n")[i].split("----")[2], list);
            }
            //执行handler
            Message msg = new Message();
            msg.obj = message;
            msg.arg1 = xunhuan;
            handler.sendMessage(msg);
        }
    }


    /**
     * The tag is read as "id----name". The tag "H01----Hotel A" shows "Hotel A" in the field and
     * stores "H01" as the field's tag.
     */
    private void goChooser(LinearLayout linearLayout) {
        mainActivity.loginView.userjiudian_text.setText(linearLayout.getTag().toString().split("----")[1]);
        mainActivity.loginView.userjiudian_text.setTag(linearLayout.getTag().toString().split("----")[0]);
        //type为“0”时选择酒店后直接登录
        if (type.equals("0")) {
            new UpTranslateClass(mainActivity).StartDownTranslate(this);
            mainActivity.absoluteLayout = mainActivity.loginView;
            // APPLogin goes to QuanJuAddress with the group ID, group password, user name, user
            // password and hotel ID, joined by "----".
            mainActivity.loginView.httpRequest(mainActivity.QuanJuAddress, "APPLogin", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.loginView.username_text.getText().toString().trim() + "----" + mainActivity.loginView.userpass_text.getText().toString().trim() + "----" + mainActivity.loginView.userjiudian_text.getTag().toString().trim());
        } else {
            new UpTranslateClass(mainActivity).StartDownTranslate(this);
            mainActivity.absoluteLayout = mainActivity.loginView;
        }
    }

    // 创建文字组件
    private void createText(String txt, int size, int Width, boolean oneandhalf, int color, int gravity, LinearLayout linearLayout) {
        TextView textView = new TextView(mainActivity);
        textView.setText(txt);
        textView.setTextColor(getResources().getColor(color));
        textView.setTextSize(size);
        textView.setGravity(gravity);
        int height;
        if (oneandhalf) {
            height = (int) (mainActivity.getRealHeight(textView) * 2);
        } else {
            height = (int) (mainActivity.getRealHeight(textView) * 1.5);
        }
        linearLayout.addView(textView, Width, height);

    }


    /**
     * Consumes every touch on the pane so that views behind the list do not react.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
