/*
 * Builds and runs a full-screen form for filing a repair request, with rows for department,
 * location, expected end date, a five-star rating and free-text content, then submits them through
 * MessageClass. CreateComponent lays out a title bar and a scrolling column by calling the row
 * builders in a fixed order. createBuMen measures the department row into offsetX and rt, which
 * later rows use for their widths, and createDiDian creates editText1, whose window token
 * createDate needs. The date row opens a popup built by createDate, whose buttons write into
 * textView2 and detach the popup. Star clicks keep sum_xx in step with the lit stars, and
 * AppProRepairNew reacts to the reply text by returning to the repair list and reloading it.
 */
package com.jaltato;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Children are placed by the x/y of AbsoluteLayout LayoutParams or by translation. The pane is
 * also its own touch listener; see onTouch.
 */
public class XinJianIxlaRexPane extends AbsoluteLayout implements View.OnTouchListener {

    private MainActivity mainActivity;
    /**
     * Number of lit stars, sent as the last field of the request. CreateComponent sets it to 1 to
     * match the one star createXingJi lights, and checkxinxing moves it by one for each star it
     * changes.
     */
    private int sum_xx = 0;
    private String  indexe = "";
    /**
     * Width of the whole department row, measured at the end of createBuMen. The location, date,
     * content and submit widths are derived from it, so it stays 0 until that method has run.
     */
    private int offsetX = 0;
    /**
     * textView1 shows the chosen department and carries its code in its tag, which the submit
     * handler sends. textView2 shows the chosen date, or its placeholder.
     */
    public TextView textView1,textView2;
    /**
     * Selection handed back for the department field. When the text is non-empty, createBuMen
     * copies both text and tag onto textView1.
     */
    public String bumen_chooser_text = "",bumen_chooser_tag = "";
    /**
     * wk is the child index of the first star inside the rating row, the lower bound checkxinxing
     * uses when lighting stars. rt is the department row width, reused as the width of the content
     * label.
     */
    private int wk = 0,rt = 0;
    public EditText editText1;
    private EditText editText2;
    private DatePicker datePicker;
    /**
     * The date popup built by the latest createDate call. The next call removes it before building
     * a new one.
     */
    private LinearLayout linearLayoutdata;

    /**
     * Registering the pane as its own touch listener lets onTouch swallow touches that land on its
     * empty areas.
     */
    public XinJianIxlaRexPane(MainActivity mainActivity){
        super(mainActivity);
        this.mainActivity = mainActivity;
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
        setOnTouchListener(this);
    }



    /**
     * Builds the whole form on this pane and makes it the activity's current absoluteLayout. It
     * must run before any row listener or AppProRepairNew fires, because those read fields that
     * are set here.
     */
    public void CreateComponent(){
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();
        // Resets the rating to one star, matching the single lit star createXingJi creates below.
        sum_xx = 1;
        int titleheight = mainActivity.titleheight,textheight = mainActivity.textHeight;
        View view = new View(mainActivity);
        view.setBackgroundResource(R.color.white_overlay);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,titleheight,0,0));

        View view1 = new View(mainActivity);
        view1.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        // The 2-pixel divider is drawn inside the bottom edge of the title bar by shifting it down
        // by titleheight - 2.
        view1.setTranslationY(titleheight - 2);
        addView(view1,new LayoutParams(LayoutParams.MATCH_PARENT,2,0,0));

        int btnheight = textheight;
        TextView textView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext,null);
        textView.setTextSize(mainActivity.titlefontsize);
        textView.setText("新建报修");
        // Centres the title: x is half the screen width left beside the text, and y is half the
        // title height left beside it. For example, mainw 1080 and a text width of 240 give x =
        // 420.
        addView(textView,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,
                (mainActivity.mainw - mainActivity.getRealWidth(textView)) / 2,
                (view.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2));
        Button btn= (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // The back button is a square of side btnheight. It is inset a third of its side from the
        // left edge and vertically centred in the title bar.
        btn.setTranslationX(btnheight / 3);
        btn.setTranslationY((view.getLayoutParams().height - btnheight)/2);
        addView(btn,new LayoutParams(btnheight,btnheight,0,0));
        btn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, the pane slides out to the right and the current-layout role goes
                // back to fangjianBaoXiuView. Returning false lets the button's own touch handling
                // still run.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    LeftAndRightTransClass leftAndRightTransClass = new LeftAndRightTransClass(mainActivity);
                    leftAndRightTransClass.StartRight(XinJianIxlaRexPane.this);
                    mainActivity.absoluteLayout = mainActivity.fangjianBaoXiuView;
                    mainActivity.quanping();
                }
                return false;
            }
        });

        ScrollView scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setTranslationY(titleheight);
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The scroll area fills the height left under the title bar, so a long form scrolls
        // instead of overflowing.
        addView(scrollView,LayoutParams.MATCH_PARENT,mainActivity.mainh - titleheight);
        scrollView.addView(linearLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Blank views 1 pixel wide and textheight/2 high act as vertical gaps between rows.
        linearLayout.addView(new View(mainActivity),1,textheight / 2);

        // Must come first, because it sets offsetX and rt, which every later row and the submit
        // button read for their widths. createDiDian must also run before any date popup opens,
        // since createDate uses editText1.
        createBuMen(linearLayout,btnheight);

        View linee = new View(mainActivity);
        linearLayout.addView(linee,1, textheight / 2);

        createDiDian(linearLayout,btnheight);

        linearLayout.addView(new View(mainActivity),1, textheight / 2);

        createjiesuriqi(linearLayout,btnheight);

        linearLayout.addView(new View(mainActivity),1, textheight / 2);

        createXingJi(linearLayout,btnheight);

        linearLayout.addView(new View(mainActivity),1, textheight / 2);

        createNeiRong(linearLayout,btnheight);

        linearLayout.addView(new View(mainActivity),1, textheight / 2);

        Button login = new Button(mainActivity);
        login.setText("报修");
        login.setTextSize(mainActivity.mainbuttonfontsize);
        login.setTextColor(getResources().getColor(R.color.mainbutton));
        mainActivity.setShape(login,getResources().getColor(R.color.clear_overlay),
                getResources().getColor(R.color.mainbuttonbackground));
        // The submit button is narrower than the department row by one btnheight.
        linearLayout.addView(login,offsetX - btnheight,LayoutParams.WRAP_CONTENT);

        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order. The department must be chosen, which is detected by
                // the unchanged placeholder text, and the content must be non-empty. A missing
                // date is not an error: it is filled with today's date in yyyy-MM-dd form before
                // sending.
                if(textView1.getText().toString().equals("请选择部门")){
                    mainActivity.errorView.StartAnimPro("部门必填");
                    return;
                }
                if(editText2.getText().toString().equals("")){
                    mainActivity.errorView.StartAnimPro("内容必填");
                    return;
                }
                if(textView2.getText().toString().equals("请选择日期")){
                    textView2.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                }
                // The payload joins nine fields with "----": jituanid, jituanmima, jiudiancode,
                // username, the department code from textView1's tag, location, date, content and
                // sum_xx. An empty location leaves nothing between its two separators. The command
                // string equals the name of AppProRepairNew below, and this pane is passed along
                // with it.
                MessageClass messageClass = new MessageClass(mainActivity,"AppProRepairNew",
                        mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" +
                                mainActivity.jiudiancode + "----" + mainActivity.username + "----" +
                                textView1.getTag().toString() + "----" + editText1.getText().toString() + "----"
                                + textView2.getText().toString() + "----" + editText2.getText().toString()
                                + "----" + sum_xx,XinJianIxlaRexPane.this);
                Message message = new Message();
                messageClass.sendMessage(message);
            }
        });


    }



    /**
     * Splits the reply text on newlines. If "error" appears anywhere in it, the second line is
     * shown and the form stays open, so such replies need at least two lines. For example,
     * "error\nbad input" shows "bad input". Otherwise the first line is shown, the pane slides
     * out, and the repair list becomes current with page 1, its zhuangtailiear children cleared
     * from index 0, and a fresh httprequest.
     */
    public void AppProRepairNew(String mainstr){
        if(mainstr.contains("error")){
            mainActivity.errorView.StartAnimPro(mainstr.split("\n")[1]);
            return;
        }
        mainActivity.errorView.StartAnimPro(mainstr.split("\n")[0]);
        new LeftAndRightTransClass(mainActivity).StartRight(this);
        mainActivity.absoluteLayout = mainActivity.fangjianBaoXiuView;
        mainActivity.fangjianBaoXiuView.page = 1;
        mainActivity.DeleteAll(mainActivity.fangjianBaoXiuView.zhuangtailiear,0);
        mainActivity.fangjianBaoXiuView.httprequest();
    }


    /**
     * The label width rt lines it up with the department row. The editor is offsetX wide and three
     * button heights tall, left-aligned, and gets a border from setShape in place of its default
     * background.
     */
    private void createNeiRong(LinearLayout linearLayout, int btnheight) {
        createText(null,linearLayout,"维修内容:", Gravity.CENTER_VERTICAL,rt,R.color.shenhei, mainActivity.infofontsize);
        editText2 = (EditText) mainActivity.getLayoutInflater().inflate(R.layout.logintext,null);
        editText2.setText("");
        editText2.setBackground(null);
        editText2.setGravity(Gravity.LEFT);
        editText2.setTextColor(getResources().getColor(R.color.huise_overlay));
        editText2.setTextSize(mainActivity.inputfontsize);

        mainActivity.setShape(editText2,getResources().getColor(R.color.qianhuise_overlay),
                getResources().getColor(R.color.clear_overlay));
        linearLayout.addView(new View(mainActivity),1,btnheight / 4);
        linearLayout.addView(editText2,offsetX,btnheight * 3);
    }


    /**
     * Children of the rating row are the label at index 0, a gap at 1, then stars at indices 2, 4,
     * 6, 8 and 10, with btnheight/4 gaps between them. Only the first star starts lit. Tag "1" or
     * "0" is the lit state that checkxinxing reads; the bitmap only mirrors it.
     */
    public void createXingJi(LinearLayout linearLayout, int btnheight) {
        LinearLayout linearLayout1 = new LinearLayout(mainActivity);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        createText(null,linearLayout1,"维修星级:", Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei, mainActivity.infofontsize);
        linearLayout1.addView(new View(mainActivity),btnheight * 2,1);
        ImageView imageView = new ImageView(mainActivity),imageView1 = new ImageView(mainActivity),imageView2 = new ImageView(mainActivity),
                imageView3 = new ImageView(mainActivity),imageView4 = new ImageView(mainActivity);
        mainActivity.createImage(imageView,mainActivity.bitmapStar);
        imageView.setTag("1");
        imageView1.setTag("0");
        imageView2.setTag("0");
        imageView3.setTag("0");
        imageView4.setTag("0");
        linearLayout1.addView(imageView,btnheight,btnheight);
        // With the child order above, this index is 2. It lets checkxinxing skip the label and the
        // first gap.
        wk = linearLayout1.indexOfChild(imageView);
        View viewc = new View(mainActivity);
        linearLayout1.addView(viewc,btnheight / 4,1);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        mainActivity.createImage(imageView1,mainActivity.bitmapStar_grey);
        linearLayout1.addView(imageView1,btnheight,btnheight);

        View view = new View(mainActivity);
        linearLayout1.addView(view,btnheight / 4,1);
        mainActivity.createImage(imageView2,mainActivity.bitmapStar_grey);
        linearLayout1.addView(imageView2,btnheight,btnheight);

        View view2 = new View(mainActivity);
        linearLayout1.addView(view2,btnheight / 4,1);
        mainActivity.createImage(imageView3,mainActivity.bitmapStar_grey);
        linearLayout1.addView(imageView3,btnheight,btnheight);

        View view3 = new View(mainActivity);
        linearLayout1.addView(view3,btnheight / 4,1);
        mainActivity.createImage(imageView4,mainActivity.bitmapStar_grey);
        linearLayout1.addView(imageView4,btnheight,btnheight);
    }

    /**
     * Sets the rating from a clicked star. First, every lit star to its right is turned off; if
     * any was, the clicked star keeps its state and the rating ends there. Otherwise, an unlit
     * click lights every star from wk up to and including the clicked one. A lit click, which can
     * only hit the rightmost lit star, turns just that star off, so the rating can fall to zero.
     */
    private void checkxinxing(View v) {
        ImageView vv = (ImageView)v;
        LinearLayout linearLayout = (LinearLayout) vv.getParent();
        int index = linearLayout.indexOfChild(vv),sum = 0;
        // Only ImageView children are examined; the plain gap Views between stars fail the
        // instanceof test.
        for(int i = index + 1;i < linearLayout.getChildCount();i++){
            if(linearLayout.getChildAt(i) instanceof ImageView){
                ImageView imageView1 = (ImageView)linearLayout.getChildAt(i);
                if(imageView1.getTag().toString().equals("1")){
                    sum = 1;
                    imageView1.setTag("0");
                    mainActivity.createImage(imageView1,mainActivity.bitmapStar_grey);
                    sum_xx--;
                }
            }
        }
        // sum is still 0 only when no star right of the clicked one was lit. For example, with
        // stars 1 to 3 lit and sum_xx at 3, clicking star 2 unlights star 3 (sum_xx 2). Clicking
        // star 2 again unlights it (sum_xx 1). Clicking star 4 then lights stars 2, 3 and 4
        // (sum_xx 4).
        if(sum == 0){
            if(vv.getTag().toString().equals("0")){
                // Lights each unlit star left of the clicked one, counting each change in sum_xx.
                for(int i = wk;i < index;i++){
                    if(linearLayout.getChildAt(i) instanceof ImageView){
                        ImageView imageView1 = (ImageView)linearLayout.getChildAt(i);
                        if(imageView1.getTag().toString().equals("0")){
                            imageView1.setTag("1");
                            mainActivity.createImage(imageView1,mainActivity.bitmapStar);
                            sum_xx++;
                        }
                    }
                }
                vv.setTag("1");
                mainActivity.createImage(vv,mainActivity.bitmapStar);
                sum_xx++;
            }else{
                vv.setTag("0");
                mainActivity.createImage(vv,mainActivity.bitmapStar_grey);
                sum_xx--;
            }
        }
    }

    /**
     * textView2 shows a placeholder until a date is set, and both it and the arrow open the popup
     * on touch-down. The popup's offset below the title bar is (btnheight/2)*3 plus three times
     * this inner row's height, taken at touch time. For example, btnheight 96 and a row height of
     * 60 give 48*3 + 180 = 324.
     */
    public void createjiesuriqi(LinearLayout linearLayout, final int btnheight) {
        LinearLayout linearLayout1 = new LinearLayout(mainActivity);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        createText(null,linearLayout1,"期望结束日期:", Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei, mainActivity.infofontsize);
        linearLayout1.addView(new View(mainActivity),btnheight / 4,1);
        LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.addView(linearLayout2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        final LinearLayout linearLayout3 = new LinearLayout(mainActivity);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout3.addView(new View(mainActivity),btnheight,1);

        textView2 = new TextView(mainActivity);
        textView2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the popup opens without blocking
                // the view's normal touch handling.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    createDate(btnheight,(btnheight / 2) * 3 + mainActivity.getRealHeight(linearLayout3) * 3);
                }
                return false;
            }
        });
        // The text width is offsetX minus what getRealWidth reports for the row while it holds
        // only the label, the gap and an empty column, minus two btnheight. This leaves room for
        // the arrow and its gap.
        createText(textView2,linearLayout3,"请选择日期", Gravity.CENTER_VERTICAL,
                offsetX - mainActivity.getRealWidth(linearLayout1) - btnheight * 2,R.color.qianhuise_overlay, mainActivity.infofontsize);

        View view1 = new View(mainActivity);
        linearLayout3.addView(view1,btnheight / 2,1);
        ImageView imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView,mainActivity.bitmapRightArrow);
        imageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    createDate(btnheight,(btnheight / 2) * 3 + mainActivity.getRealHeight(linearLayout3) * 3);
                }
                return false;
            }
        });
        linearLayout3.addView(imageView,btnheight / 2,btnheight / 2);
        linearLayout2.addView(linearLayout3,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View dibu = new View(mainActivity);
        dibu.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        // The underline takes the width of the finished inner row and is 2 pixels high.
        linearLayout2.addView(dibu,mainActivity.getRealWidth(linearLayout3),2);
    }

    /**
     * Builds the date popup on this pane below the date row. It hides the soft keyboard through
     * editText1's window token, so createDiDian must have run. Any earlier popup held in
     * linearLayoutdata is cleared and detached first.
     */
    private void createDate(final int btnheight, final int dist) {
        InputMethodManager inputMethodManager = (InputMethodManager)mainActivity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText1.getWindowToken(),0);
        if(linearLayoutdata != null){
            mainActivity.DeleteAll(linearLayoutdata,0);
            removeView(linearLayoutdata);
        }
        linearLayoutdata = new LinearLayout(mainActivity);
        linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
        linearLayoutdata.setGravity(Gravity.CENTER);
        // The absolute LayoutParams put the popup at 0,0, so translation places it dist below the
        // title bar. Horizontal centring is done last, once all children are in.
        linearLayoutdata.setTranslationY(mainActivity.titleheight + dist);
        addView(linearLayoutdata,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0,0));
        LinearLayout linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick,null);
        mainActivity.setShape(linearLayout,getResources().getColor(R.color.white_overlay), Color.parseColor("#ffffff"));
        linearLayoutdata.addView(linearLayout,new ViewGroup.LayoutParams((int)(mainActivity.mainw * mainActivity.datePickerWidthPer),
                LayoutParams.WRAP_CONTENT));
        datePicker = (DatePicker) linearLayout.findViewById(R.id.time);
        String data = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Formatting today as yyyy-MM-dd and parsing it back gives midnight at the start of today,
        // so today itself stays selectable as the minimum date.
        datePicker.setMinDate(new SimpleDateFormat("yyyy-MM-dd").parse(data, new ParsePosition(0)).getTime());
        datePicker.setMaxDate(new SimpleDateFormat("yyyy-MM-dd").parse("2050-12-12", new ParsePosition(0)).getTime());

        Button sure = (Button) linearLayout.findViewById(R.id.sure);
        Button none = (Button) linearLayout.findViewById(R.id.none);
        // Both buttons shift right by the width getRealWidth reports for the confirm button.
        // createButton tells them apart by their text.
        createButton("确定",sure,mainActivity.datepickbuttonfontsize);
        sure.setTranslationX(mainActivity.getRealWidth(sure));
        createButton("取消",none,mainActivity.datepickbuttonfontsize);
        none.setTranslationX(mainActivity.getRealWidth(sure));

        LinearLayout linearLayout1 = (LinearLayout) linearLayout.findViewById(R.id.lin);
        linearLayout1.setGravity(Gravity.RIGHT);
        LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.RIGHT);
        Button button = new Button(mainActivity);
        createButton_1("本日",button,mainActivity.datepickbuttonfontsize);
        linearLayout2.addView(button,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The today button sits in a right-aligned row, half the screen wide, added inside the
        // R.id.lin container.
        linearLayout1.addView(linearLayout2,mainActivity.mainw / 2,LayoutParams.WRAP_CONTENT);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so the month parsed from the formatted string is reduced
        // by 1. The picker starts on today with no change listener, and its values are read only
        // when the confirm button is pressed.
        calendar.set(Integer.parseInt(simpleDateFormat.format(new Date()).split("-")[0]),
                Integer.parseInt(simpleDateFormat.format(new Date()).split("-")[1]) - 1,
                Integer.parseInt(simpleDateFormat.format(new Date()).split("-")[2]));
        datePicker.init(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),null);
        // Centres the popup: for example, mainw 1080 and a popup width of 900 give an x
        // translation of 90.
        linearLayoutdata.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(linearLayoutdata)) / 2);
    }

    /**
     * Wires the today shortcut. It writes today's date into textView2 and closes the popup without
     * reading the picker.
     */
    private void createButton_1(String s, Button button, float mainbuttonfontsize) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                textView2.setText(simpleDateFormat.format(calendar.getTime()));
                // removeView only detaches a direct child of this pane, so the three-level climb
                // from the button has to land on the popup container from createDate. Changing the
                // nesting of the date layout, or of the row around this button, changes which view
                // is reached.
                LinearLayout linearLayout = (LinearLayout) v.getParent().getParent().getParent();
                mainActivity.DeleteAll(linearLayout,0);
                removeView(linearLayout);
            }
        });

        button.setTextColor(getResources().getColor(R.color.qianlan_overlay));
        button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
        button.setTextSize(mainbuttonfontsize);
        button.setText(s);
    }

    /**
     * Shared click handler for the confirm and cancel buttons, chosen by button text. Only the
     * confirm text copies the picker's year, month (0-based, as Calendar.set expects) and day into
     * textView2. Every press then closes the popup.
     */
    private void createButton(String s, Button button, float mainbuttonfontsize) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button1 = (Button) v;
                if(button1.getText().toString().equals("确定")){
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    textView2.setText(simpleDateFormat.format(calendar.getTime()));
                }
                // Climbs two parent levels. As in createButton_1, the view reached must be a
                // direct child of this pane for removeView to close the popup.
                LinearLayout linearLayout = (LinearLayout) v.getParent().getParent();
                mainActivity.DeleteAll(linearLayout,0);
                removeView(linearLayout);
            }
        });

        button.setTextColor(getResources().getColor(R.color.white_overlay));
        button.setTextSize(mainbuttonfontsize);
        button.setText(s);
        mainActivity.setShape(button,getResources().getColor(R.color.white_overlay),
                getResources().getColor(R.color.qianlan_overlay));
    }

    /**
     * Builds the location row and creates editText1, whose window token createDate relies on. The
     * editor is offsetX wide, minus the label-and-gap width and one btnheight.
     */
    public void createDiDian(LinearLayout linearLayout, int btnheight) {
        LinearLayout linearLayout1 = new LinearLayout(mainActivity);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        createText(null,linearLayout1,"报修地点:", Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei, mainActivity.infofontsize);
        linearLayout1.addView(new View(mainActivity),btnheight / 4,1);
        LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.addView(linearLayout2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout3 = new LinearLayout(mainActivity);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout3.addView(new View(mainActivity),btnheight,1);
        editText1 = (EditText)  mainActivity.getLayoutInflater().inflate(R.layout.logintext,null);
        editText1.setText("");
        editText1.setBackground(null);
        editText1.setGravity(Gravity.LEFT);
        editText1.setTextColor(getResources().getColor(R.color.huise_overlay));
        // Divides half the button height in pixels by density and scales it by 1.3;
        // setTextSize(float) reads the result as sp. For example, btnheight 96 and density 3 give
        // 96/2/3*1.3 = 20.8.
        editText1.setTextSize(btnheight / 2F / mainActivity.density * 1.3F);

        linearLayout3.addView(editText1,offsetX - mainActivity.getRealWidth(linearLayout1) - btnheight,LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(linearLayout3,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View dibu = new View(mainActivity);
        dibu.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        linearLayout2.addView(dibu,mainActivity.getRealWidth(linearLayout3),2);
    }

    /**
     * Tapping the text or the arrow shows baoXiuBumenXuanZhePane, rebuilds it with this pane as
     * its owner, and slides it in from the left.
     */
    public void createBuMen(LinearLayout linearLayout, int btnheight) {
        LinearLayout linearLayout1 = new LinearLayout(mainActivity);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(linearLayout1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        createText(null,linearLayout1,"报修部门:", Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei, mainActivity.infofontsize);
        linearLayout1.addView(new View(mainActivity),btnheight / 4,1);
        LinearLayout linearLayout2 = new LinearLayout(mainActivity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.addView(linearLayout2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout3 = new LinearLayout(mainActivity);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        // Equal gaps of two btnheight sit on both sides of the department text.
        linearLayout3.addView(new View(mainActivity),btnheight * 2,1);
        textView1 = new TextView(mainActivity);
        textView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
                mainActivity.baoXiuBumenXuanZhePane.CreateComponent(XinJianIxlaRexPane.this,"部门选择","报修部门");
                new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
                mainActivity.quanping();
            }
        });
        createText(textView1,linearLayout3,"请选择部门", Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.qianhuise_overlay, mainActivity.infofontsize);
        linearLayout3.addView(new View(mainActivity),btnheight * 2,1);
        ImageView imageView = new ImageView(mainActivity);
        mainActivity.createImage(imageView,mainActivity.bitmapRightArrow);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
                mainActivity.baoXiuBumenXuanZhePane.CreateComponent(XinJianIxlaRexPane.this,"部门选择","报修部门");
                new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
                mainActivity.quanping();
            }
        });
        linearLayout3.addView(imageView,btnheight / 2,btnheight / 2);

        linearLayout2.addView(linearLayout3,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View dibu = new View(mainActivity);
        dibu.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        linearLayout2.addView(dibu,mainActivity.getRealWidth(linearLayout3),2);
        // Once the row is complete, its width becomes offsetX, the reference width for the rest of
        // the form.
        offsetX = mainActivity.getRealWidth(linearLayout1);
        // Pins textView1 to the width measured for the placeholder, so a department name set later
        // does not change the row width.
        textView1.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.getRealWidth(textView1),LayoutParams.WRAP_CONTENT));
        // A choice stored in bumen_chooser_text and bumen_chooser_tag is reapplied after
        // measuring, so a rebuilt form keeps it.
        if(!bumen_chooser_text.equals("")){
            textView1.setText(bumen_chooser_text);
            textView1.setTag(bumen_chooser_tag);
        }
        rt = mainActivity.getRealWidth(linearLayout1);
    }

    /**
     * Configures either a new TextView, when null is passed, or the given one, in the same way. It
     * sets text, gravity sheding, the colour resource zishenshe and size zishendaxiao, then adds
     * the view with width buju and wrapped height. Only a view the caller passed in can be reached
     * by the caller afterwards.
     */
    private void createText(TextView textView,LinearLayout linearLayout,String textView_ming,int sheding,int buju,int zishenshe,int zishendaxiao){
        if(textView == null || textView.equals(null)){
            TextView textView1 = new TextView(mainActivity);
            textView1.setText(textView_ming);
            textView1.setGravity(sheding);
            textView1.setTextColor(getResources().getColor(zishenshe));
            textView1.setTextSize(zishendaxiao);
            linearLayout.addView(textView1,buju,LayoutParams.WRAP_CONTENT);
        }else{
            textView.setText(textView_ming);
            textView.setGravity(sheding);
            textView.setTextColor(getResources().getColor(zishenshe));
            textView.setTextSize(zishendaxiao);
            linearLayout.addView(textView,buju,LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returning true consumes every touch that reaches the pane itself, so touches on its empty
     * areas are not passed on to views behind it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


}
