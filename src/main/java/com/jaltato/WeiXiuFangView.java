/*
 * Builds a full-screen room-status editing page on an absolute layout: a top bar with back and
 * dial buttons, a row with the room image and text, and rows that server replies fill in later.
 * CreateComponent lays out the fixed parts and sends the first request. GetFangjianState adds the
 * state row with its picker, then sends a second request. GetFangjianYuanyin adds date and reason
 * rows plus two submit buttons, and GetResetState handles the submit reply. The fields fanghao and
 * state must be set before CreateComponent, and editText and zhuangtaiLear are shared by the
 * builders and later click handlers, so those handlers rely on the earlier steps having run.
 */
package com.jaltato;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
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
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WeiXiuFangView extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity mainActivity;
    /**
     * Public so the caller can set it before CreateComponent; it is read into the header text and
     * into both outgoing request payloads.
     */
    public String fanghao = "";
    public String state = "";
    /**
     * Assigned only when CreateYuanyin runs with isedit true; the submit buttons read it, so they
     * work only after that reason row exists.
     */
    private EditText editText;
    /**
     * Holds the state row: child 0 is the fixed label, child 1 is the current-state text that the
     * picker overwrites and the submit sends, and child 2 is the arrow.
     */
    private LinearLayout zhuangtaiLear;
    /**
     * Vertical column under the top bar; every later row (state, dates, reason, separators) is
     * appended to it in call order.
     */
    private LinearLayout MainLinear;
    public WeiXiuFangView(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        this.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
        // Returning true from onTouch below consumes touches on empty areas of this page, so they
        // do not fall through to views behind it.
        this.setOnTouchListener(this);
    }
    public void CreateComponent(){
        View toplayout = new View(mainActivity);
        toplayout.setBackgroundResource(R.color.zhise_overlay);
        this.addView(toplayout, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,mainActivity.mainh/10,0,0));
        Paint pt=new Paint();
        pt.setTextSize(mainActivity.mainh/30);
        Paint.FontMetrics fm = pt.getFontMetrics();
        // Row height unit used for all sizes: font height at a text size of mainh/30 plus 2 px,
        // e.g. if descent minus top came to 74.3, ceil gives 75 and textunit is 77.
        int textunit=(int)Math.ceil(fm.descent-fm.top)+2;
        TextView title = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        title.setTextSize(textunit/mainActivity.density/4*3);
        title.setText("房态修改");
        // Centres the title in both axes using its measured size: x is half the leftover screen
        // width, and y is half the leftover top-bar height.
        this.addView(title, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(title)) / 2, (toplayout.getLayoutParams().height - mainActivity.getRealHeight(title)) / 2));
        Button backBtn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        backBtn.setTranslationX(textunit/3);
        backBtn.setTranslationY((toplayout.getLayoutParams().height - textunit)/2);
        this.addView(backBtn , new AbsoluteLayout.LayoutParams(textunit,textunit ,0 ,0)) ;
        backBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on the finger-up event; returning false leaves the button's own touch
                // handling in place.
                if (motionEvent.getAction()==MotionEvent.ACTION_UP){
                    new LeftAndRightTransClass(mainActivity).StartRight(WeiXiuFangView.this);
                }
                return false;
            }
        });
        Button dialBtn = new Button(mainActivity);
        createButtonImage(dialBtn,"hanting/dianhua.png",textunit/2,textunit/2);
        dialBtn.setTranslationY((toplayout.getLayoutParams().height - textunit)/2);
        // Places the dial button two units in from the right edge, mirroring the back button's
        // offset from the left.
        dialBtn.setTranslationX(mainActivity.mainw-textunit-textunit);
        this.addView(dialBtn , new AbsoluteLayout.LayoutParams(textunit,textunit ,0 ,0)) ;
        dialBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dial("10000000000");
            }
        });
        MainLinear = new LinearLayout(mainActivity);
        MainLinear.setOrientation(LinearLayout.VERTICAL);
        // Shifts the column down by the top-bar height (mainh/10) so the rows start just below the
        // bar.
        MainLinear.setTranslationY(mainActivity.mainh/10);
        this.addView(MainLinear,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout fangjianLinear = new LinearLayout(mainActivity);
        fangjianLinear.setOrientation(LinearLayout.HORIZONTAL);
        fangjianLinear.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        MainLinear.addView(fangjianLinear,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView fangjianimg = new ImageView(mainActivity);
        fangjianimg.setPadding(textunit/4,textunit/4,0,textunit/4);
        mainActivity.createImage(fangjianimg,"hanting/weixiu.jpg");
        fangjianLinear.addView(fangjianimg,new LinearLayout.LayoutParams(textunit*2,textunit*2));
        TextView fangjianTextView = new TextView(mainActivity);
        // Built once from the current field values, so changing fanghao or state after this call
        // does not update the header.
        fangjianTextView.setText(fanghao+"  "+state);
        fangjianTextView.setTextColor(getResources().getColor(R.color.shenhei));
        fangjianTextView.setTextSize(textunit/2/mainActivity.density);
        // Left padding that roughly centres the text on screen after the image: with mainw 1080, a
        // measured text width of 200 and textunit 77, (1080-200)/2 - 154 gives 286.
        fangjianTextView.setPadding(((mainActivity.mainw-mainActivity.getRealWidth(fangjianTextView))/2-textunit*2), 0, 0, 0);
        fangjianLinear.addView(fangjianTextView,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        View fengexian = new View(mainActivity);
        fengexian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        MainLinear.addView(fengexian,mainActivity.mainw,1);
        // Starts the request chain; the state row and everything after it are added only by the
        // reply methods, not here.
        httprequest();
    }
    // Dials through the hidden ITelephony interface via reflection
    private void dial(String telphonenumber)
    {
        // Stays null if the lookup throws, which the check below turns into a silent return.
        Method getITelephonyMethod  =null ;
        try {
            getITelephonyMethod  = TelephonyManager.class .getDeclaredMethod("getITelephony" , (Class[]) null );
            getITelephonyMethod.setAccessible (true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (getITelephonyMethod == null) {
            return;
        }
        try {
            // Every reflection failure is caught and printed, so a failed dial gives no feedback
            // on screen.
            TelephonyManager telephonyManage = (TelephonyManager)mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
            Object  ITelephony  = getITelephonyMethod.invoke( telephonyManage , (Object[]) null);
            Method dial = ITelephony.getClass().getDeclaredMethod("dial",String.class);
            dial.invoke(ITelephony, telphonenumber);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    private void httprequest(){
        // The request carries the method name GetFangjianState, the hotel name and this view; the
        // empty Message is what gets sent.
        new MessageClass(mainActivity,"HanTing","GetFangjianState",mainActivity.jiudian_name,this).sendMessage(new Message());
    }
    /**
     * The parameter state (the newline-separated option list) hides the field; the field
     * this.state is the value shown in the row and sent in the next request.
     */
    public void GetFangjianState(final String state){
        Paint pt=new Paint();
        pt.setTextSize(mainActivity.mainh/30);
        Paint.FontMetrics fm = pt.getFontMetrics();
        final int textunit=(int)Math.ceil(fm.descent-fm.top)+2;
        zhuangtaiLear = new LinearLayout(mainActivity);
        zhuangtaiLear.setOrientation(LinearLayout.HORIZONTAL);
        zhuangtaiLear.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        MainLinear.addView(zhuangtaiLear,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // xgroup 3 makes the label a third of the screen width and xgroup 2 makes the value half,
        // leaving about a sixth for the arrow.
        CreateTextView("更改状态",R.color.huise_overlay,textunit/1.5f/mainActivity.density,zhuangtaiLear,3);
        CreateTextView(this.state,R.color.shenhei,textunit/1.5f/mainActivity.density,zhuangtaiLear,2);
        ImageView rightArrow = new ImageView(mainActivity);
        mainActivity.createImage(rightArrow,"MyMallImg/icon_rightArrow_selected@2x.png");
        zhuangtaiLear.addView(rightArrow,textunit/2,textunit/2);
        // Each tap adds a new scrolling picker overlay, and nothing here blocks a second overlay
        // from being stacked on the first.
        zhuangtaiLear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final ScrollView scrollView = new ScrollView(mainActivity);
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
                // Half a unit of offset with width mainw - textunit leaves equal side margins; y
                // at mainh/4 with height mainh/2 centres it vertically.
                scrollView.setTranslationX(textunit/2);
                scrollView.setTranslationY(mainActivity.mainh/4);
                WeiXiuFangView.this.addView(scrollView,mainActivity.mainw-textunit,mainActivity.mainh/2);
                LinearLayout mainlinear = new LinearLayout(mainActivity);
                mainlinear.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                mainlinear.setOrientation(LinearLayout.VERTICAL);
                scrollView.addView(mainlinear,scrollView.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // One button per line of the reply, e.g. "a\nb\nc" gives three buttons with two
                // separators, since none is added after the last item.
                for(int i1=0;i1<state.split("\n").length;i1++){
                    CreateButton(state.split("\n")[i1],R.color.white_overlay,textunit/1.5f/mainActivity.density,mainlinear);
                    if(i1!=state.split("\n").length-1){
                        View fengexian = new View(mainActivity);
                        fengexian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
                        mainlinear.addView(fengexian,scrollView.getLayoutParams().width,2);
                    }
                }
            }
        });
        View line1 = new View(mainActivity);
        line1.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        MainLinear.addView(line1,mainActivity.mainw,2);
        // The payload joins hotel name, room and current state with "----"; the reply is expected
        // to match GetFangjianYuanyin.
        new MessageClass(mainActivity,"HanTing","GetWeixiuFangyuanyin",mainActivity.jiudian_name+"----"+fanghao+"----"+this.state,this).sendMessage(new Message());
    }
    /**
     * Adds one row to the main column: a one-third-width grey label, then either a read-only
     * half-width value or the shared editable field.
     */
    private void CreateYuanyin(final String yuanyin, String zhuangtai, boolean isedit){
        Paint pt=new Paint();
        pt.setTextSize(mainActivity.mainh/30);
        Paint.FontMetrics fm = pt.getFontMetrics();
        final int textunit=(int)Math.ceil(fm.descent-fm.top)+2;
        LinearLayout mainlinear = new LinearLayout(mainActivity);
        mainlinear.setOrientation(LinearLayout.HORIZONTAL);
        mainlinear.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        MainLinear.addView(mainlinear,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        CreateTextView(zhuangtai,R.color.huise_overlay,textunit/1.5f/mainActivity.density,mainlinear,3);
        if(isedit==false){
            CreateTextView(yuanyin,R.color.shenhei,textunit/1.5f/mainActivity.density,mainlinear,2);
        }else{
            // Replaces any earlier field reference, so the submit buttons always read the most
            // recently built editable row.
            editText = new EditText(mainActivity);
            editText.setText(yuanyin);
            editText.setHint("可输入");
            editText.setTextColor(getResources().getColor(R.color.shenhei));
            editText.setTextSize(textunit/1.5f/mainActivity.density);
            mainlinear.addView(editText,mainActivity.mainw/2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void GetFangjianYuanyin(final String yuanyin) {
        Paint pt=new Paint();
        pt.setTextSize(mainActivity.mainh/30);
        Paint.FontMetrics fm = pt.getFontMetrics();
        final int textunit=(int)Math.ceil(fm.descent-fm.top)+2;
        // Only the first reply line is used; "none" shows a message and adds no rows or buttons.
        if(yuanyin.split("\n")[0].equals("none")){
            mainActivity.errorView.StartAnimPro("此房未受理");
        }else{
            // The first line must have at least six "----" fields; fields 3, 4 and 5 fill the two
            // date rows and the editable reason row, e.g. "a----b----c----d----e----f" gives d, e
            // and f.
            CreateYuanyin(yuanyin.split("\n")[0].split("----")[3],"维修日期",false);
            View line1 = new View(mainActivity);
            line1.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
            MainLinear.addView(line1,mainActivity.mainw,2);
            CreateYuanyin(yuanyin.split("\n")[0].split("----")[4],"完成日期",false);
            View line2 = new View(mainActivity);
            line2.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
            MainLinear.addView(line2,mainActivity.mainw,2);
            CreateYuanyin(yuanyin.split("\n")[0].split("----")[5],"维修原因",true);
            LinearLayout bottomLinear = new LinearLayout(mainActivity);
            bottomLinear.setOrientation(LinearLayout.HORIZONTAL);
            // Pins the bar to the bottom of the mainh area: it starts two units above the bottom
            // and is two units tall.
            bottomLinear.setTranslationY(mainActivity.mainh-textunit*2);
            bottomLinear.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
            WeiXiuFangView.this.addView(bottomLinear,new AbsoluteLayout.LayoutParams(mainActivity.mainw,textunit*2,0,0));
            // The button text itself becomes the first field of the submit payload, so these two
            // labels decide the result that is sent.
            CreateButton_1("已处理", R.color.white_overlay, textunit / 2f / mainActivity.density,bottomLinear);
            CreateButton_1("未处理", R.color.white_overlay, textunit / 2f / mainActivity.density,bottomLinear);
        }
    }
    private void CreateButton_1(String text , int color, float size, ViewGroup bottomLinear){
        final Button button = new Button(mainActivity);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason blocks the submit and shows a prompt instead of sending.
                if(editText.getText().toString().equals("")){
                    mainActivity.errorView.StartAnimPro("请输入原因");
                }else{
                    // Reads the state picked in the overlay (or the original one), taken from
                    // child 1 of the state row.
                    TextView textView = (TextView) zhuangtaiLear.getChildAt(1);
                    // Six fields joined by "----": button text, hotel, room, original state,
                    // reason text and selected state; the reply is handled by GetResetState.
                    new MessageClass(mainActivity,"HanTing","SetWeiXiuJieGuo",button.getText().toString()+"----"+mainActivity.jiudian_name+"----"+fanghao+"----"+state+"----"+editText.getText().toString()+"----"+textView.getText().toString(),WeiXiuFangView.this).sendMessage(new Message());
                }
            }
        });
        button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
        button.setText(text);
        button.setTextSize(size);
        button.setTextColor(getResources().getColor(color));
        button.setGravity(Gravity.CENTER);
        bottomLinear.addView(button,mainActivity.mainw/2,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void GetResetState(String message) {
        // Only the first line counts; "success" shows a message and slides the page away, and any
        // other first line is shown as the error text.
        if(message.split("\n")[0].equals("success")){
            mainActivity.errorView.StartAnimPro("操作成功");
            new LeftAndRightTransClass(mainActivity).StartRight(WeiXiuFangView.this);
        }else{
            mainActivity.errorView.StartAnimPro(message.split("\n")[0]);
        }
    }

    /**
     * Adds a picker option whose width copies the parent's layout width, so the parent must
     * already have explicit layout params.
     */
    private void CreateButton(String text , int color, float size, ViewGroup bottomLinear){
        final Button button = new Button(mainActivity);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an option writes its text into the state row, then removes the whole
                // overlay.
                TextView textView = (TextView) zhuangtaiLear.getChildAt(1);
                textView.setText(button.getText().toString());
                // The button sits in the vertical column inside the ScrollView, so two getParent
                // steps reach the overlay to remove.
                ScrollView scrollView = (ScrollView) button.getParent().getParent();
                mainActivity.DeleteAll(scrollView,0);
                WeiXiuFangView.this.removeView(scrollView);
            }
        });
        button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
        button.setText(text);
        button.setTextSize(size);
        button.setTextColor(getResources().getColor(color));

        button.setGravity(Gravity.CENTER);
        bottomLinear.addView(button,bottomLinear.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    private void CreateTextView(String text , int color, float size,ViewGroup bottomLinear,int xgroup){
        TextView textView = new TextView(mainActivity);
        textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(color));
        textView.setTextSize(size);
        // The width is mainw divided by xgroup, and the height is twice the text's measured
        // height, which gives rows with vertical padding.
        bottomLinear.addView(textView,mainActivity.mainw/xgroup,mainActivity.getRealHeight(textView)*2);
    }
    /**
     * Decodes an asset image into the view; if the open or decode throws, the bitmap stays null
     * and a toast shows the first entry of the working directory.
     */
    private void createImage(ImageView imageView, String imgpath){
        AssetManager assetManager = this.getContext().getAssets();
        Bitmap bitmap=null;
        try{
            InputStream inputStream=assetManager.open(imgpath);
            bitmap= BitmapFactory.decodeStream(inputStream);
        }catch(Exception ex){
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(),1000).show();
        }
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
    }
    /**
     * Same asset loading as createImage, but the bitmap becomes the button background, so it
     * stretches to the button's layout size.
     */
    private void createButtonImage(Button button,String imgpath,int imgwidth,int imgheight){
        AssetManager assetManager = this.getContext().getAssets();
        Bitmap bitmap=null;
        try{
            InputStream inputStream=assetManager.open(imgpath);
            bitmap= BitmapFactory.decodeStream(inputStream);
        }catch(Exception ex){
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(),1000).show();
        }
        button.setBackground(new BitmapDrawable(bitmap));
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
