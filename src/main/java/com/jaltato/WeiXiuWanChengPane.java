/*
 * Builds the full-screen pane on which a repair job is marked finished. It shows the job's
 * position, repairer and work content, takes the hours spent and, when the record allows it, a
 * star rating and appraisal text, then submits them. CreateComponent lays out the rows top to
 * bottom and ends by requesting the job record with httprequet. The reply comes to
 * AppGetProRepairDispatchingInfo, whose name matches the action string given to MessageClass, and
 * fills the rows. The submit button checks the inputs and sends AppProRepairOK, whose reply method
 * of the same name returns to the detail pane and rebuilds it. Two values are shared across the
 * methods: offsetX, the row width measured in createBuMen and reused by every later row, and
 * sum_xx, the star count kept by checkxinxing.
 */
package com.jaltato;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.util.commonutil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * An AbsoluteLayout, so the title bar, back button and scroll area can be placed by pixel offsets
 * worked out from mainActivity.textHeight and titleheight.
 */
public class WeiXiuWanChengPane extends AbsoluteLayout implements View.OnTouchListener{
    private MainActivity mainActivity;
    /**
     * Id of the repair job, sent as the fourth field of both the record request and the completion
     * message. It must be set before CreateComponent runs, because CreateComponent ends by calling
     * httprequet.
     */
    public String weixiu_id = "";
    /**
     * Holds the rating row and the appraisal input, so both can be hidden together when the
     * record's sixth field is not the logged-in user.
     */
    private LinearLayout linearLayoutAppraise = null;
    /**
     * sum_xx is the number of lit stars and is sent as the rating. wk is the child index of the
     * first star inside the rating row, where checkxinxing starts lighting stars.
     */
    private int sum_xx=0,wk=0;
    /**
     * Picker inside the date popup. createDate replaces it each time the popup is rebuilt, and the
     * confirm button reads it.
     */
    private DatePicker datePicker;
    private String indexe = "";
//文本输入框
    public EditText editText1,editText3;
    /**
     * Multi-line work content. It must be non-empty to submit and is prefilled from the record's
     * fourth field. editText1 holds the hours and editText3 the appraisal text.
     */
    private EditText editText2;
    //时间，弹出的时间选择控件
    private LinearLayout linearLayoutdata;
    /**
     * textView1 shows the chosen position and carries its id in its tag, which stays null until a
     * record or a selection sets it. textView3 shows the repairer name, and textView2 receives
     * dates from the date popup buttons.
     */
    public TextView textView1,textView2,textView3;
    /**
     * Width of the position row as measured in createBuMen. It stays 0 until then, so every row
     * created after that method depends on it running first.
     */
    private int offsetX = 0;
    @SuppressLint("NewApi")
    public WeiXiuWanChengPane(MainActivity ac) {
        super(ac);
        mainActivity = ac;
        this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        this.setOnTouchListener(this);
    }
    /**
     * 创建界面
     */
    public void CreateComponent(){
        // Makes this pane the current one before hiding the status bar. The back button and both
        // reply handlers later point absoluteLayout back at the detail pane.
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();//隐藏状态栏
        // Starts at one because createXingJi shows the first star lit with tag "1". From here on
        // only checkxinxing changes it.
        sum_xx = 1;
//添加标题
        View view1 = new View(mainActivity);
        view1.setBackgroundResource(R.color.white_overlay);
        this.addView(view1,new LayoutParams(LayoutParams.FILL_PARENT,mainActivity.titleheight,0,0));
//添加标题下划线
        View viewxin1 = new View(mainActivity);
        viewxin1.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
        // Moves the 2-pixel line onto the last two pixels of the title bar.
        viewxin1.setTranslationY(mainActivity.titleheight -2);
        this.addView(viewxin1,new LayoutParams(LayoutParams.FILL_PARENT,2,0,0));
//textHeight基本上所有控件的宽、高、平移、位置基干字体的大小textHeight字体大小
        int textHeight = mainActivity.textHeight;
//标题
        TextView titletext =(TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        titletext.setTextSize(mainActivity.titlefontsize);
        titletext.setText("维修完成");
        // Centers the title both ways: x is half of the screen width minus the title width, and y
        // is half of the bar height minus the title height. For example, a 1080-wide screen and a
        // 300-wide title give x = 390.
        this.addView(titletext,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,(mainActivity.mainw-mainActivity.getRealWidth(titletext))/2,(view1.getLayoutParams().height - mainActivity.getRealHeight(titletext))/2));
//返回按钮
        Button btn = (Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // Indented by a third of textHeight and centered vertically in the title bar. The button
        // is a textHeight square.
        btn.setTranslationX(textHeight/3);
        btn.setTranslationY((view1.getLayoutParams().height - textHeight)/2);
        this.addView(btn,new LayoutParams(textHeight,textHeight,0,0));
        btn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Acts on release only, and returns false so the button's own touch handling still
                // runs. The pane slides out to the right and the detail pane becomes current again
                // without being rebuilt.
                if(arg1.getAction() == MotionEvent.ACTION_UP){
                    new LeftAndRightTransClass(mainActivity).StartRight(WeiXiuWanChengPane.this);
                    mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
                    mainActivity.quanping();
                }
                return false;
            }
        });
//Scrollview由于手机尺寸的问题所有的信息不能完全展示出来，采用ScrollView拖动展示
        final ScrollView sv = new ScrollView(mainActivity);
//去除滚动条
        sv.setVerticalScrollBarEnabled(false);
//ScrollView下移动到标题下面主要是标题和ScrollView在一个布局中
        sv.setTranslationY(mainActivity.titleheight);
        final LinearLayout lr = new LinearLayout(mainActivity);
//LinearLayout这个布局中控件的布局方式是一行一行的垂直布局
        lr.setOrientation(LinearLayout.VERTICAL);
        lr.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        // The scroll area gets the height left under the title bar. Together with the translation
        // above it starts just below the bar.
        this.addView(sv,LayoutParams.FILL_PARENT,mainActivity.mainh - mainActivity.titleheight);
        sv.addView(lr,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
//文本间的分割线
        View view = new View(mainActivity);
        // Each 1-wide, textHeight/2-tall blank view only adds vertical space between rows.
        lr.addView(view,1,textHeight/2);
//部门选择
        createBuMen(lr,textHeight);
//分割线
        View viewxx = new View(mainActivity);
        lr.addView(viewxx,1,textHeight/2);
//维修人
        createweixiuren(lr,textHeight);
//分割线
        View viewxx1 = new View(mainActivity);
        lr.addView(viewxx1,1,textHeight/2);
//维修内容
        createNeiRong(lr,textHeight);
//分割线
        View viewxx2 = new View(mainActivity);
        lr.addView(viewxx2,1,textHeight/2);
//耗用工时
        haoYongGongshi(lr,textHeight);
//分割线
        View viewxx3 = new View(mainActivity);
        lr.addView(viewxx3,1,textHeight/2);
        // The rating row, its spacer and the appraisal input go into this container, so
        // AppGetProRepairDispatchingInfo can hide them with one call.
        linearLayoutAppraise = new LinearLayout(mainActivity);
        linearLayoutAppraise.setOrientation(LinearLayout.VERTICAL);
        linearLayoutAppraise.setGravity(Gravity.CENTER);
        //评价星级
        createXingJi(textHeight);
//分割线
        View viewxx4 = new View(mainActivity);
        linearLayoutAppraise.addView(viewxx4,1,textHeight/2);
        //评价内容
        createShuoMing(textHeight);
//分割线
        View viewxx5 = new View(mainActivity);
        linearLayoutAppraise.addView(viewxx5,1,textHeight/2);
        lr.addView(linearLayoutAppraise);
//提交
        final Button btn1 = new Button(mainActivity);
        btn1.setText("提交");
        // Font size is half of textHeight converted from pixels by dividing by density, then
        // enlarged by 1.3. For textHeight 60 at density 3 that is 10 times 1.3, or 13.
        btn1.setTextSize((((float)textHeight/2)/(float)mainActivity.density)*1.3f);
        btn1.setTextColor(this.getResources().getColor(R.color.white_overlay));
        mainActivity.setShape(btn1,this.getResources().getColor(R.color.clear_overlay),this.getResources().getColor(R.color.qianlan_overlay));
        // The button is textHeight narrower than the rows above it.
        lr.addView(btn1,offsetX-textHeight,LayoutParams.WRAP_CONTENT);
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks run in the order hours, content, position, and the first one that fails
                // shows its message and stops the submit. The position counts as chosen only once
                // textView1 has a tag.
                if(editText1.getText().toString().equals("")){
                    mainActivity.errorView.StartAnimPro("耗时必填");
                    return;
                }
                if(editText2.getText().toString().equals("")){
                    mainActivity.errorView.StartAnimPro("维修内容必填");
                    return;
                }
                if(textView1.getTag() == null){
                    mainActivity.errorView.StartAnimPro("请选择维修岗位");
                    return;
                }
                // An empty appraisal becomes a single space, so the message never ends with an
                // empty field after its last separator.
                if(editText3.getText().toString().equals("")){
                   editText3.setText(" ");
                }
                // Eleven fields joined by "----", in this order: jituanid, jituanmima,
                // jiudiancode, weixiu_id, username, the position id from textView1's tag, the
                // repairer text, the content, the hours, sum_xx and the appraisal text.
                String sendstring = mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode
                        +"----"+weixiu_id+"----"+mainActivity.username+"----"+textView1.getTag().toString()
                        +"----"+textView3.getText().toString()+"----"+editText2.getText().toString()+"----"+editText1.getText().toString()
                        +"----"+sum_xx+"----"+editText3.getText().toString();
                // The action name matches the reply method AppProRepairOK on this pane, which is
                // passed as the target.
                MessageClass message= new MessageClass(mainActivity,"AppProRepairOK",sendstring,WeiXiuWanChengPane.this);
                Message msg=new Message();
                message.sendMessage(msg);
            }
        });
        // Runs last because its reply writes into textView1, textView3, editText2 and
        // linearLayoutAppraise, which must already exist.
        httprequet();//读取维修信息
    }
    @SuppressLint("SimpleDateFormat")
    public void AppProRepairOK(String httprequet){
        if(httprequet.contains("error")){
            // The message is taken from the second line, so an error reply needs at least two
            // lines.
            mainActivity.errorView.StartAnimPro(httprequet.split("\n")[1]);
            return;
        }
        new LeftAndRightTransClass(mainActivity).StartRight(WeiXiuWanChengPane.this);
        mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
        mainActivity.weiXiuXiangQingPane.SeqNo = "O";
        mainActivity.DeleteAll(mainActivity.weiXiuXiangQingPane,0);
        mainActivity.weiXiuXiangQingPane.CreateComponent();
    }
    public void httprequet(){
        // Requests the job's record with four fields: jituanid, jituanmima, jiudiancode and
        // weixiu_id.
        String sendString = mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode
                +"----"+weixiu_id;
        MessageClass message= new MessageClass(mainActivity,"AppGetProRepairDispatchingInfo",sendString,WeiXiuWanChengPane.this);
        Message msg=new Message();
        message.sendMessage(msg);
    }

    /**
     * Fills the form from the first line of the reply, split on "----". Field 0 is the position
     * id, kept as textView1's tag, and field 4 is the position name. Field 1 is the repairer name,
     * also copied into the selector pane's ren, and field 3 is the work content. The line must
     * hold at least six fields.
     */
    public void AppGetProRepairDispatchingInfo(String httprequet) {
        if (httprequet.contains("error")) {
            mainActivity.errorView.StartAnimPro(httprequet.split("\n")[1]);
            return;
        }
        textView1.setText(httprequet.split("\n")[0].split("----")[4]);
        textView1.setTag(httprequet.split("\n")[0].split("----")[0]);
        textView3.setText(httprequet.split("\n")[0].split("----")[1]);
        mainActivity.baoXiuBumenXuanZhePane.ren = httprequet.split("\n")[0].split("----")[1];
        editText2.setText(httprequet.split("\n")[0].split("----")[3]);
        // Field 5 is compared with mainActivity.username, and on a mismatch the rating part is
        // hidden with GONE so it takes no space. The submit still sends sum_xx and the appraisal
        // text either way.
        if(!httprequet.split("\n")[0].split("----")[5].equals(mainActivity.username)){
             linearLayoutAppraise.setVisibility(View.GONE);
        }
    }
    /**
     * Same flow as AppProRepairOK for the AppProRepairDispatching reply, except that it prints the
     * reply and sets the detail pane's SeqNo to "I". Here the pane is cleared before SeqNo is set.
     */
    public void AppProRepairDispatching(String httprequet){
        System.out.println(httprequet);
        if(httprequet.contains("error")){
            mainActivity.errorView.StartAnimPro(httprequet.split("\n")[1]);
            return;
        }
        new LeftAndRightTransClass(mainActivity).StartRight(WeiXiuWanChengPane.this);
        mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
        mainActivity.DeleteAll(mainActivity.weiXiuXiangQingPane,0);
        mainActivity.weiXiuXiangQingPane.SeqNo = "I";
        mainActivity.weiXiuXiangQingPane.CreateComponent();
    }
    /**
     * 维修内容
     */
    private void createNeiRong(LinearLayout ll,int textHeight){
        // Builds a label row offsetX wide, then, after a textHeight/4 gap, a multi-line box below
        // it that is offsetX wide and three textHeights tall.
        LinearLayout lr = new LinearLayout(mainActivity);
        lr.setOrientation(LinearLayout.HORIZONTAL);
        lr.setGravity(Gravity.CENTER);
        ll.addView(lr, offsetX,LayoutParams.WRAP_CONTENT);
        createText(null,lr, "维修内容:",Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei,mainActivity.infofontsize);
        // Pads the label row out to offsetX with a blank view as wide as the space left after the
        // label.
        lr.addView(new View(mainActivity),offsetX - mainActivity.getRealWidth(lr),1);
        editText2 = (EditText)mainActivity.getLayoutInflater().inflate(R.layout.logintext,null);
        editText2.setText("");
        // Drops the inflated background so the shape set below is the only frame. Left gravity and
        // setSingleLine(false) let the text wrap over several lines.
        editText2.setBackground(null);
        editText2.setSingleLine(false);
        editText2.setGravity(Gravity.LEFT);
        editText2.setTextColor(this.getResources().getColor(R.color.huise_overlay));
        editText2.setTextSize(mainActivity.inputfontsize);
        mainActivity.setShape(editText2,this.getResources().getColor(R.color.qianhuise_overlay),this.getResources().getColor(R.color.clear_overlay));
        ll.addView(new View(mainActivity),1,textHeight/4);
        ll.addView(editText2,offsetX,textHeight*3);
    }
    /**
     * 评价说明
     */
    private void createShuoMing(int textHeight){
        // Same layout as createNeiRong, but added to linearLayoutAppraise so it hides together
        // with the rating.
        LinearLayout lr = new LinearLayout(mainActivity);
        lr.setOrientation(LinearLayout.HORIZONTAL);
        lr.setGravity(Gravity.CENTER);
        linearLayoutAppraise.addView(lr, offsetX,LayoutParams.WRAP_CONTENT);
        createText(null,lr, "评价内容:",Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei,mainActivity.infofontsize);
        lr.addView(new View(mainActivity),offsetX - mainActivity.getRealWidth(lr),1);
        editText3 = (EditText)mainActivity.getLayoutInflater().inflate(R.layout.logintext,null);
        editText3.setText("");
        editText3.setBackground(null);
        editText3.setSingleLine(false);
        editText3.setGravity(Gravity.LEFT);
        editText3.setTextColor(this.getResources().getColor(R.color.huise_overlay));
        editText3.setTextSize(mainActivity.inputfontsize);
        mainActivity.setShape(editText3,this.getResources().getColor(R.color.qianhuise_overlay),this.getResources().getColor(R.color.clear_overlay));
        linearLayoutAppraise.addView(new View(mainActivity),1,textHeight/4);
        linearLayoutAppraise.addView(editText3,offsetX,textHeight*3);
    }
    public void createweixiuren(LinearLayout ll,final int textHeight){
        // Builds the repairer row: the label, a gap, then a column holding the name text with a
        // right arrow, and below them a 2-pixel underline as wide as that line.
        LinearLayout lr = new LinearLayout(mainActivity);
        lr.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(lr,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        createText(null,lr, "维修人:",Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei,mainActivity.infofontsize);
        lr.addView(new View(mainActivity),textHeight/4,1);
        LinearLayout lr1 = new LinearLayout(mainActivity);
        lr1.setOrientation(LinearLayout.VERTICAL);
        lr.addView(lr1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        LinearLayout lr2 = new LinearLayout(mainActivity);
        lr2.setOrientation(LinearLayout.HORIZONTAL);
        lr2.setGravity(Gravity.CENTER_VERTICAL);
        lr2.addView(new View(mainActivity),textHeight,1);
        textView3 = new TextView(mainActivity);
        textView3.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens on ACTION_DOWN rather than on a click, and returns false so the touch
                // still reaches the TextView. The arrow below opens the same selector through a
                // click.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
                    mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuWanChengPane.this,"维修人选择","维修人");
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
                    mainActivity.quanping();
                }
                return false;
            }
        });
        // The name gets the width left in offsetX after the label part and two textHeights, so the
        // line ends exactly at offsetX. With offsetX 900, a label part of 200 and textHeight 60,
        // the name is 580 wide, and 200 + 60 + 580 + 30 + 30 = 900.
        createText(textView3,lr2, "请选择维修人",Gravity.CENTER_VERTICAL,offsetX-mainActivity.getRealWidth(lr)-textHeight*2,R.color.qianhuise_overlay,mainActivity.infofontsize);
        View view = new View(mainActivity);
        lr2.addView(view,textHeight/2,1);
        ImageView imageview = new ImageView(mainActivity);
        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
                mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuWanChengPane.this,"维修人选择","维修人");
                new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
                mainActivity.quanping();
            }
        });
        mainActivity.createImage(imageview,mainActivity.bitmapRightArrow);
        lr2.addView(imageview,textHeight/2,textHeight/2);
        lr1.addView(lr2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View view1 = new View(mainActivity);
        view1.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
        // The underline width is read from lr2 only after the name and arrow are in it.
        lr1.addView(view1,mainActivity.getRealWidth(lr2),2);
    }
    /**
     * 耗用工时
     */
    public void haoYongGongshi(LinearLayout ll,final int textHeight){
        // Builds the hours row: the label, a gap, then one line with the numeric input, a gap and
        // the unit text.
        LinearLayout lr = new LinearLayout(mainActivity);
        lr.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(lr, offsetX,LayoutParams.WRAP_CONTENT);
        createText(null, lr,"耗用工时:",Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei,mainActivity.infofontsize);
        lr.addView(new View(mainActivity),textHeight/4,1);
        LinearLayout lr1 = new LinearLayout(mainActivity);
        lr1.setOrientation(LinearLayout.VERTICAL);
        lr.addView(lr1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        LinearLayout lr2 = new LinearLayout(mainActivity);
        lr2.setOrientation(LinearLayout.HORIZONTAL);
        lr2.setGravity(Gravity.CENTER_VERTICAL);
        lr2.addView(new View(mainActivity),textHeight,1);
        editText1 = (EditText)mainActivity.getLayoutInflater().inflate(R.layout.logintext,null);
        editText1.setText("");
        mainActivity.setShape(editText1,this.getResources().getColor(R.color.qianhuise_overlay),this.getResources().getColor(R.color.clear_overlay));
        editText1.setTextSize(mainActivity.inputfontsize);
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clearing the field below fires this listener again with empty text. Returning
                // early on empty stops that nested call from clearing the field and warning again.
                if(editText1.getText().toString().equals("")){
                    return;
                }
                // Any text that commonutil.isNumeric rejects is wiped in full, not just its last
                // character, and the warning is shown.
                if(!commonutil.isNumeric(editText1.getText().toString())){
                    editText1.setText("");
                    mainActivity.errorView.StartAnimPro("请输入数字");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        TextView tv = new TextView(mainActivity);
        tv.setTextColor(this.getResources().getColor(R.color.shenhei));
        tv.setText("小时");
        tv.setTextSize(mainActivity.infofontsize);
        // The input width is lr's layout width, offsetX, minus the label part, two textHeights and
        // the unit text's width. This leaves the whole line textHeight/2 short of offsetX.
        lr2.addView(editText1, (lr.getLayoutParams().width-mainActivity.getRealWidth(lr)-textHeight*2)-mainActivity.getRealWidth(tv),LayoutParams.WRAP_CONTENT);
        lr2.addView(new View(mainActivity),textHeight/2,1);
        lr2.addView(tv,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lr1.addView(lr2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }
    /**
     * 选择评价星级
     */
    @SuppressLint("NewApi")
    public void createXingJi(int textHeight) {
        // Builds the rating row of five star images, the first lit with tag "1" and the rest grey
        // with tag "0". checkxinxing reads the tags, not the bitmaps.
        LinearLayout lr = new LinearLayout(mainActivity);
        lr.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutAppraise.addView(lr, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        createText(null, lr, "评价星级:", Gravity.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT, R.color.shenhei, mainActivity.infofontsize);
        lr.addView(new View(mainActivity), textHeight, 1);
        final ImageView imageview1 = new ImageView(mainActivity);
        final ImageView imageview2 = new ImageView(mainActivity);
        final ImageView imageview3 = new ImageView(mainActivity);
        final ImageView imageview4 = new ImageView(mainActivity);
        final ImageView imageview5 = new ImageView(mainActivity);
        mainActivity.createImage(imageview1, mainActivity.bitmapStar);
        imageview1.setTag("1");
        imageview2.setTag("0");
        imageview3.setTag("0");
        imageview4.setTag("0");
        imageview5.setTag("0");
        lr.addView(imageview1, textHeight, textHeight);
//获取星星控件的首项
        wk = lr.indexOfChild(imageview1);
        // This gap is textHeight/2, while the later gaps are textHeight/4.
        lr.addView(new View(mainActivity), textHeight / 2, 1);
        imageview1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageview2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageview3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageview4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        imageview5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkxinxing(v);
            }
        });
        mainActivity.createImage(imageview2, mainActivity.bitmapStar_grey);
        lr.addView(imageview2, textHeight, textHeight);
        lr.addView(new View(mainActivity), textHeight / 4, 1);
        mainActivity.createImage(imageview3, mainActivity.bitmapStar_grey);
        lr.addView(imageview3, textHeight, textHeight);
        lr.addView(new View(mainActivity), textHeight / 4, 1);
        mainActivity.createImage(imageview4, mainActivity.bitmapStar_grey);
        lr.addView(imageview4, textHeight, textHeight);
        lr.addView(new View(mainActivity), textHeight / 4, 1);
        mainActivity.createImage(imageview5, mainActivity.bitmapStar_grey);
        lr.addView(imageview5, textHeight, textHeight);
    }
    /**
     * Sets the rating from a tapped star. First every lit star to its right is greyed, and if any
     * was, that alone is the result. Otherwise a grey tapped star lights itself and every grey
     * star from wk up to it, while a lit tapped star is greyed. sum_xx follows each tag change and
     * can reach 0. Example: with three lit, tapping star 2 greys star 3, leaving 2. With two lit,
     * tapping star 5 lights stars 3, 4 and 5, giving 5.
     */
    private void checkxinxing(View v){
        ImageView imageview = (ImageView)v;
        LinearLayout linear = (LinearLayout)imageview.getParent();
        int indexe = linear.indexOfChild(imageview);
        boolean change = false;
        for (int i = indexe + 1; i < linear.getChildCount(); i++) {
            if(linear.getChildAt(i) instanceof ImageView){
                ImageView imageview_1 = (ImageView)linear.getChildAt(i);
                if(imageview_1.getTag().toString().equals("1")){
                    imageview_1.setTag("0");
                    mainActivity.createImage(imageview_1, mainActivity.bitmapStar_grey);
                    sum_xx--;
                    change = true;
                }
            }
        }
        if(!change){
            if(imageview.getTag().toString().equals("0")){
                // Starts at wk rather than 0, so the label and the first gap are never visited.
                for (int i = wk; i < indexe; i++) {
                    if(linear.getChildAt(i) instanceof ImageView){
                        ImageView imageview_1 = (ImageView)linear.getChildAt(i);
                        if(imageview_1.getTag().toString().equals("0")){
                            imageview_1.setTag("1");
                            mainActivity.createImage(imageview_1, mainActivity.bitmapStar);
                            sum_xx++;
                        }
                    }
                }
                imageview.setTag("1");
                mainActivity.createImage(imageview, mainActivity.bitmapStar);
                sum_xx++;
            }else{
                imageview.setTag("0");
                mainActivity.createImage(imageview, mainActivity.bitmapStar_grey);
                sum_xx--;
            }
        }
    }
    /**
     * 日期值创建
     */
    private void createDate(int textHeight,int vessel){
        // Clears and removes the earlier popup first, so only one stays on the pane.
        if(linearLayoutdata != null){
            mainActivity.DeleteAll(linearLayoutdata,0);
            this.removeView(linearLayoutdata);
        }
        linearLayoutdata = new LinearLayout(mainActivity);
        linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
        linearLayoutdata.setGravity(Gravity.CENTER);
        linearLayoutdata.setTranslationY(mainActivity.titleheight + vessel);
        this.addView(linearLayoutdata,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0,0));
        LinearLayout layout = (LinearLayout)mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
        mainActivity.setShape(layout, this.getResources().getColor(R.color.white_overlay), Color.parseColor("#ffffff"));
        // Popup width is the datePickerWidthPer fraction of the screen width; a value of 0.8 on a
        // 1080-wide screen gives 864.
        linearLayoutdata.addView(layout,new ViewGroup.LayoutParams((int)(mainActivity.mainw*mainActivity.datePickerWidthPer),LayoutParams.WRAP_CONTENT));
        datePicker = (DatePicker)layout.findViewById(R.id.time);
        Button btn = (Button)layout.findViewById(R.id.sure);
        Button btn1 = (Button)layout.findViewById(R.id.none);
        createButton("确定",btn,mainActivity.datepickbuttonfontsize);
        // Both buttons are shifted right by the confirm button's width.
        btn.setTranslationX(mainActivity.getRealWidth(btn));
        createButton("取消", btn1, mainActivity.datepickbuttonfontsize);
        btn1.setTranslationX(mainActivity.getRealWidth(btn));

        LinearLayout ln = (LinearLayout) layout.findViewById(R.id.lin);
        ln.setGravity(Gravity.RIGHT);
        LinearLayout lr = new LinearLayout(mainActivity);
        lr.setOrientation(LinearLayout.HORIZONTAL);
        lr.setGravity(Gravity.RIGHT);
        Button btn3 = new Button(mainActivity);
        createButton_1("本日", btn3, mainActivity.datepickbuttonfontsize);
        lr.addView(btn3, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The today button sits in the layout's lin row, inside a right-aligned box half the
        // screen wide.
        ln.addView(lr,mainActivity.mainw/2, LayoutParams.WRAP_CONTENT);
        @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calender = Calendar.getInstance();
        // Year, month and day come from today's yyyy-MM-dd text. The month is lowered by one
        // because Calendar counts months from 0.
        calender.set(Integer.parseInt(format.format(new Date()).split("-")[0]), Integer.parseInt(format.format(new Date()).split("-")[1]) - 1, Integer.parseInt(format.format(new Date()).split("-")[2]));
        datePicker.init(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH), null);
        // Centering uses the popup's width after all its content has been added.
        linearLayoutdata.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(linearLayoutdata))/2);
    }

    /**
     * Sets up the today button: a click writes today's date as yyyy-MM-dd into textView2 and
     * closes the popup.
     */
    private void createButton_1(String title,Button btn,float size){
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calender = Calendar.getInstance();
                calender.setTime(new Date());
                //利用日期格式化工具类的format方法来返回格式化字符串,注意:参数是Date对象型
                textView2.setText(format.format(calender.getTime()));
                // The popup is found three parents up from the button. removeView on this pane
                // only takes it out if that ancestor is a direct child here, so the datepick
                // layout must keep this nesting depth.
                LinearLayout lr = (LinearLayout)v.getParent().getParent().getParent();
                mainActivity.DeleteAll(lr,0);
                removeView(lr);
            }
        });
        btn.setTextColor(this.getResources().getColor(R.color.qianlan_overlay));
        btn.setBackgroundColor(this.getResources().getColor(R.color.clear_overlay));
        btn.setTextSize(size);
        btn.setText(title);
    }
    /**
     * Styles the confirm and cancel buttons with one shared listener. The button's text decides
     * the action, so only the button titled "确定" copies the picker's date into textView2. Both
     * then close the popup found two parents up, which likewise must be a direct child of this
     * pane to be removed.
     */
    private void createButton(String title,Button btn,float size){
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btnview = (Button)v;
                if(btnview.getText().toString().equals("确定")){
                    Calendar calender = Calendar.getInstance();
                    // DatePicker counts months from 0 like Calendar, so the values go in
                    // unchanged.
                    calender.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                    @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    textView2.setText(format.format(calender.getTime()));
                }
                LinearLayout lr = (LinearLayout)v.getParent().getParent();
                mainActivity.DeleteAll(lr,0);
                removeView(lr);
            }
        });
        btn.setTextColor(this.getResources().getColor(R.color.white_overlay));
        btn.setTextSize(size);
        btn.setText(title);
        mainActivity.setShape(btn,this.getResources().getColor(R.color.white_overlay),this.getResources().getColor(R.color.qianlan_overlay));
    }
    /**
     * 部门选择
     */
    public void createBuMen(LinearLayout ll,int textHeight){
        // Builds the position row, laid out the same way as the repairer row, and then measures it
        // so its width becomes offsetX.
        LinearLayout lr = new LinearLayout(mainActivity);
        lr.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(lr, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        createText(null,lr, "维修岗位:",Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.shenhei,mainActivity.infofontsize);
        lr.addView(new View(mainActivity),textHeight/4,1);
        LinearLayout lr1 = new LinearLayout(mainActivity);
        lr1.setOrientation(LinearLayout.VERTICAL);
        lr.addView(lr1,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        LinearLayout lr2 = new LinearLayout(mainActivity);
        lr2.setOrientation(LinearLayout.HORIZONTAL);
        lr2.setGravity(Gravity.CENTER_VERTICAL);
        lr2.addView(new View(mainActivity),textHeight,1);
        textView1 = new TextView(mainActivity);
        // The text and the arrow both open the selector pane titled for positions, passing this
        // pane as its owner, and slide it in from the left.
        textView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
                mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuWanChengPane.this,"岗位选择","维修岗位");
                new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
                mainActivity.quanping();
            }
        });
        createText(textView1,lr2, "请选择维修岗位",Gravity.CENTER_VERTICAL,LayoutParams.WRAP_CONTENT,R.color.qianhuise_overlay,mainActivity.infofontsize);
        lr2.addView(new View(mainActivity),textHeight,1);
        ImageView imageview = new ImageView(mainActivity);
        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
                mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuWanChengPane.this,"岗位选择","维修岗位");
                new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
                mainActivity.quanping();
            }
        });
        mainActivity.createImage(imageview,mainActivity.bitmapRightArrow);
        lr2.addView(imageview,textHeight/2,textHeight/2);
        lr1.addView(lr2,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View view1 = new View(mainActivity);
        view1.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
        lr1.addView(view1,mainActivity.getRealWidth(lr2),2);
        // The row's width, measured with the placeholder text in place, becomes the width of the
        // rows below.
        offsetX = mainActivity.getRealWidth(lr);
        // Fixes textView1 at its placeholder width, so a longer position name set later does not
        // widen the row.
        textView1.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.getRealWidth(textView1), LayoutParams.WRAP_CONTENT));
    }
    /**
     * Adds a text view to ll with the given text, gravity, color resource, size and width, and a
     * WRAP_CONTENT height. When textview is null a new view is made; otherwise the passed view is
     * styled and added, which lets callers keep a field reference to it.
     */
    private void createText(TextView textview,LinearLayout ll,String text,int gravity,int width_height,int color,int textsize){
        if(textview == null || textview.equals(null)) {
            TextView tod1 = new TextView(mainActivity);
            tod1.setText(text);
            tod1.setGravity(gravity);
            tod1.setTextColor(this.getResources().getColor(color));
            tod1.setTextSize(textsize);
            ll.addView(tod1, width_height, LayoutParams.WRAP_CONTENT);
        }else{
            textview.setText(text);
            textview.setGravity(gravity);
            textview.setTextColor(this.getResources().getColor(color));
            textview.setTextSize(textsize);
            ll.addView(textview, width_height, LayoutParams.WRAP_CONTENT);
        }
    }
    //消费所有触摸事件，防止穿透到下层界面
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return true;
    }
}
