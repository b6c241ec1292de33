/*
 * Builds a cashier report screen inside an absolute layout: a title bar with a back button, a date
 * query row, a four-column header and a scrolling result area. createComponent builds the screen
 * and sends an "AppCashierReport" request through MessageClass, using the date field's hint as the
 * date. GetShouYingIxlaRex turns a newline-separated reply into rows of four cells. Tapping the
 * date field opens a date-picker overlay whose buttons write a date into the shared editText and
 * remove the overlay. Tapping the search image sends the request again with the entered date. The
 * fields datePicker, linearLayoutdata and indexe carry state between these listeners.
 */
package com.ixlarex;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShouYingIxlaRexView extends AbsoluteLayout implements OnTouchListener{


	/**
	 * Replaced each time the picker overlay opens; the "确定" handler in createButton reads the
	 * chosen date from it.
	 */
	private DatePicker datePicker;
	private EditText editText;
	/**
	 * The overlay holding the picker. It is null until the first tap on the date field and is
	 * rebuilt on each later ACTION_DOWN.
	 */
	private LinearLayout linearLayoutdata;
	private ScrollView scrollView;
	/**
	 * Copied from the tag of the field that opened the picker. createButton_1 writes today's date
	 * only when it is "1".
	 */
	private String indexe;
	private MainActivity mainActivity;
	private LinearLayout MainLear;
	
	/**
	 * The view registers itself as its own touch listener. Because onTouch returns true, touches
	 * that no child handles are consumed here and never reach views underneath.
	 */
	public ShouYingIxlaRexView(MainActivity context) {
		super(context);
		this.mainActivity = context;
		setOnTouchListener(this);
		setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
	}
	
	/**
	 * Registers this view as mainActivity.absoluteLayout before calling quanping, then stacks
	 * every child with absolute positions.
	 */
	public void createComponent(String title){
		this.mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		View view = new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		// -1 is MATCH_PARENT, so the title strip spans the full width at height titleheight,
		// pinned to the top.
		ViewGroup.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(-1, this.mainActivity.titleheight, 0, 0);
		this.addView(view, layoutParams);
		
		int realtextheiht = this.mainActivity.textHeight;
		
		TextView textView = (TextView) this.mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		textView.setTextSize(this.mainActivity.titlefontsize);
		textView.setText(title);
		// Centres the title in the strip. For example, mainw 1080 and a title width of 300 give x
		// = (1080 - 300) / 2 = 390.
		AbsoluteLayout.LayoutParams layoutParams2 = new AbsoluteLayout.LayoutParams(-2, -2, (this.mainActivity.mainw - 
					mainActivity.getRealWidth(textView)) / 2, (view.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2);
		this.addView(textView, layoutParams2);
		
		Button hanhuibtn = (Button) this.mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The back button is a square with side textHeight, nudged right by a third of its side
		// and centred vertically in the title. For example, titleheight 120 and textHeight 60 give
		// x 20 and y 30.
		hanhuibtn.setTranslationX(realtextheiht / 3);
		hanhuibtn.setTranslationY((view.getLayoutParams().height - realtextheiht) / 2);
		ViewGroup.LayoutParams layoutParams_ = new AbsoluteLayout.LayoutParams(realtextheiht, realtextheiht, 0, 0);
		this.addView(hanhuibtn,layoutParams_);
		hanhuibtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Acts only on ACTION_UP. Returning false lets the button still run its own touch
				// handling.
				if(event.getAction() == MotionEvent.ACTION_UP){
					// Starts the exit animation and forces portrait. It then hides the keyboard
					// through editText's window token and gives absoluteLayout back to
					// jiuDainbaoBiaoView before quanping, the reverse of what createComponent does
					// on entry.
					new UpTranslateClass(mainActivity).StartDownTranslate(ShouYingIxlaRexView.this);
					ShouYingIxlaRexView.this.mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					InputMethodManager mManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					mManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					mainActivity.absoluteLayout = mainActivity.jiuDainbaoBiaoView;
					mainActivity.quanping();
				}
				return false;
			}
		});
		
		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The content column starts below the title through a translation, not the layout y. Its
		// height is mainh minus titleheight.
		linearLayout.setTranslationY(mainActivity.titleheight);
		AbsoluteLayout.LayoutParams layoutParams3 = new AbsoluteLayout.LayoutParams
				(mainActivity.mainw,mainActivity.mainh - mainActivity.titleheight, 0, 0);
		this.addView(linearLayout,layoutParams3);
		
		LinearLayout linear_ = new LinearLayout(mainActivity);
		linear_.setGravity(Gravity.CENTER);
		linear_.setOrientation(LinearLayout.HORIZONTAL);
		linear_.setBackgroundResource(R.color.qianlan_overlay);
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		LinearLayout inflateLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		this.editText = (EditText) inflateLayout.findViewById(R.id.text);
		// The tag "1" is what the field's touch listener copies into indexe, which enables the
		// "本日" shortcut.
		this.editText.setTag("1");
		// Not focusable, so a tap opens the picker overlay instead of the keyboard.
		this.editText.setFocusable(false);
		mainActivity.createText_1("查询日期", -2, mainActivity.infofontsize, 16, R.color.white_overlay, linear_, false, false);
		// the date field's hint defaults to yesterday
		createchaxun(inflateLayout,editText,linear_,realtextheiht,simpleDateFormat.format(new Date().getTime() - 24 * 60 * 60 * 1000),true);
		
		// The query row is twice the edit field's height. The overlay's y offset in createchaxun
		// uses the same doubled height, so the picker appears just below this row.
		linearLayout.addView(linear_,mainActivity.mainw,mainActivity.getRealHeight(this.editText) * 2);
		
		LinearLayout linear_heng = new LinearLayout(this.mainActivity);
		linear_heng.setOrientation(LinearLayout.HORIZONTAL);
		linear_heng.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		linear_heng.setGravity(Gravity.CENTER);
		createTextView("营业地点", R.color.shenhei, mainActivity.infofontsize, linear_heng);
		createTextView("付款方式", R.color.shenhei, mainActivity.infofontsize, linear_heng);
		createTextView("本日金额", R.color.shenhei, mainActivity.infofontsize, linear_heng);
		createTextView("本月合计", R.color.shenhei, mainActivity.infofontsize, linear_heng);
		// Header row at 1.5 times the height getRealHeight reports for it. Each of its four labels
		// is mainw/4 wide.
		linearLayout.addView(linear_heng,-1,(int)(this.mainActivity.getRealHeight(linear_heng) * 1.5));
		
		this.scrollView = new ScrollView(mainActivity);
		this.scrollView.setVerticalScrollBarEnabled(false);
		// The scroll area takes what is left: mainh minus the height already used inside
		// linearLayout, minus the title height.
		linearLayout.addView(scrollView, mainActivity.mainw, mainActivity.mainh - 
				mainActivity.getRealHeight(linearLayout) - mainActivity.titleheight);
		// The first query joins jituanid, jituanmima, jiudiancode, the hint date and username with
		// "----". The hint is set inside createchaxun, so createchaxun must run before this line.
		new MessageClass(mainActivity, 
				"AppCashierReport", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + 
				mainActivity.jiudiancode + "----" + this.editText.getHint().toString().trim() + "----" + mainActivity.username, this).sendMessage(new Message());
	}
	
	/**
	 * Clears the scroll area first, so each reply replaces the previous rows. If the first line is
	 * "error", only the "暂无数据" message is shown and the area stays empty.
	 */
	public void GetShouYingIxlaRex(String requet){
		mainActivity.DeleteAll(scrollView, 0);
		if(requet.split("\n")[0].equals("error")){
			mainActivity.errorView.StartAnimPro("暂无数据");
		}else{
			scrollView.scrollTo(0, 0);
			int realTextheight = mainActivity.textHeight;
			LinearLayout linearLayout = new LinearLayout(mainActivity);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// Each line must hold at least four "----"-separated fields; only the first four are
			// shown. For example, "A----B----10----300" gives cells A, B, 10 and 300.
			for(int i = 0;i < requet.split("\n").length;i++){
				LinearLayout linearLayout2 = new LinearLayout(mainActivity);
				linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout2.setGravity(Gravity.CENTER);
				createTextView(requet.split("\n")[i].split("----")[0], R.color.shenhei, mainActivity.contentfontsize, linearLayout2);
				createTextView(requet.split("\n")[i].split("----")[1], R.color.shenhei, mainActivity.contentfontsize, linearLayout2);
				createTextView(requet.split("\n")[i].split("----")[2], R.color.shenhei, mainActivity.contentfontsize, linearLayout2);
				createTextView(requet.split("\n")[i].split("----")[3], R.color.shenhei, mainActivity.contentfontsize, linearLayout2);
				linearLayout.addView(linearLayout2,mainActivity.mainw,-2);
				// The row is first added with wrap height. Its height is then reset to twice what
				// getRealHeight returns for it.
				linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw, mainActivity.getRealHeight(linearLayout2) * 2));
				View view = new View(mainActivity);
				view.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
				// A 2-pixel separator line follows every row, including the last.
				linearLayout.addView(view,mainActivity.mainw,2);
			}
			// The scroll content is three text heights taller than the measured rows, giving spare
			// room at the bottom.
			scrollView.addView(linearLayout, mainActivity.mainw, realTextheight * 3 + mainActivity.getRealHeight(linearLayout));
		}
	}
	
	/**
	 * Each cell is mainw/4 wide, so four cells fill one row and line up under the header labels.
	 */
	private void createTextView(String text,int colorid,float textSize,ViewGroup viewGroup){
		TextView textView = new TextView(mainActivity);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(textSize);
		textView.setTextColor(this.getResources().getColor(colorid));
		viewGroup.addView(textView, mainActivity.mainw / 4, -2);
	}
	
	/**
	 * Sets up the date field and its picker-opening listener, sets the hint to time, wires the
	 * image as the search trigger, and appends the inflated row to twoChildLinear.
	 */
	private void createchaxun(LinearLayout oneChildLinear,final EditText edit_,final LinearLayout twoChildLinear,final int realtextheight,String time,boolean which){
        edit_.setSingleLine();
        edit_.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // The keyboard is hidden on every touch event, before the action is checked.
                InputMethodManager mManager = (InputMethodManager) ShouYingIxlaRexView.this.mainActivity.getSystemService(ShouYingIxlaRexView.this.mainActivity.INPUT_METHOD_SERVICE);
                mManager.hideSoftInputFromWindow(edit_.getWindowToken(), 0);
                if(event.getAction() == event.ACTION_DOWN){
                    // Removes any earlier overlay first, so at most one picker is on screen.
                    if(ShouYingIxlaRexView.this.linearLayoutdata != null){
                        ShouYingIxlaRexView.this.mainActivity.DeleteAll(linearLayoutdata, 0);
                        ShouYingIxlaRexView.this.removeView(linearLayoutdata);
                    }
                    indexe = edit_.getTag().toString();
                    linearLayoutdata = new LinearLayout(mainActivity);
                    linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
                    linearLayoutdata.setGravity(Gravity.CENTER);
                    // Places the overlay below the title bar and the query row, whose height is
                    // twice the edit field's height.
                    linearLayoutdata.setTranslationY(mainActivity.titleheight + mainActivity.getRealHeight(edit_) * 2);
                    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams
                            (AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT,0, 0);
                    ShouYingIxlaRexView.this.addView(linearLayoutdata, layoutParams);
                    LinearLayout linearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
                    mainActivity.setShape(linearLayout,ShouYingIxlaRexView.this.getResources().getColor(R.color.white_overlay), Color.parseColor("#ffffff"));
                    // The picker box is the fraction datePickerWidthPer of the screen width.
                    ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams((int)(mainActivity.mainw * mainActivity.datePickerWidthPer), 
                            LayoutParams.WRAP_CONTENT);
                    linearLayoutdata.addView(linearLayout, layoutParams3);
                    datePicker = (DatePicker) linearLayout.findViewById(R.id.time);
                    Button btn = (Button) linearLayout.findViewById(R.id.sure);
                    Button btn_none = (Button) linearLayout.findViewById(R.id.none);
                    createButton("确定", btn, mainActivity.datepickbuttonfontsize);
                    // Both buttons are shifted right by the confirm button's width, so they stay
                    // aligned with each other.
                    btn.setTranslationX(mainActivity.getRealWidth(btn));
                    createButton("取消", btn_none, mainActivity.datepickbuttonfontsize);
                    btn_none.setTranslationX(mainActivity.getRealWidth(btn));
                    LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.lin);
                    linearLayout2.setGravity(Gravity.RIGHT);
                    
                    LinearLayout linearLayout22 = new LinearLayout(mainActivity);
                    linearLayout22.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout22.setGravity(Gravity.RIGHT);
                    Button btn_ = new Button(mainActivity);
                     
                    // Half the text height in pixels, divided by density, is used as the text
                    // size. For example, 60 and density 3 give 10.
                    createButton_1("本日", btn_, (float)(realtextheight / 2.0f/ mainActivity.density));
                    linearLayout22.addView(btn_,-2,-2);

                    linearLayout2.addView(linearLayout22, mainActivity.mainw / 2, -2);
                    
                    // preset the picker from the entered date, or from the hint when empty
                    Calendar calendar = Calendar.getInstance();
                    // Parses "yyyy-MM-dd" from the hint when the field is empty, otherwise from
                    // the typed text. Subtracting 1 from the month is needed because Calendar
                    // months start at 0; a month field of 03 becomes 2.
                    if(edit_.getText().toString().trim().equals("")){
                    	calendar.set(Integer.parseInt(edit_.getHint().toString().split("-")[0]), 
                    			Integer.parseInt(edit_.getHint().toString().split("-")[1]) - 1, 
                    			Integer.parseInt(edit_.getHint().toString().split("-")[2]));
                    }else{
                    	calendar.set(Integer.parseInt(edit_.getText().toString().split("-")[0]), 
                    			Integer.parseInt(edit_.getText().toString().split("-")[1]) - 1, 
                    			Integer.parseInt(edit_.getText().toString().split("-")[2]));
                    }
                    // The picker is given no change listener, so a date is only taken when "确定" is
                    // pressed.
                    datePicker.init(calendar.get(Calendar.YEAR), 
                            calendar.get(Calendar.MONTH), 
                            calendar.get(Calendar.DAY_OF_MONTH), null);
                    // Centres the overlay horizontally after its content is added, so the width
                    // measurement includes the picker.
                    linearLayoutdata.setTranslationX((mainActivity.mainw - 
                            mainActivity.getRealWidth(linearLayoutdata))/2);
                }
                return false;
            }
        });
        edit_.setTextSize(mainActivity.contentfontsize);
        // The field is a third of the screen wide and 1.5 times its measured height.
        edit_.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw / 3,(int)(mainActivity.getRealHeight(editText) * 1.5)));
        edit_.setHint(time);
         
        ImageView imageView = (ImageView) oneChildLinear.findViewById(R.id.image);
        imageView.setOnTouchListener(new OnTouchListener() {
             
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == event.ACTION_DOWN){
                	// An empty field is filled from its hint, so the search uses the default date
                	// and the field shows which date was queried.
                	if(ShouYingIxlaRexView.this.editText.getText().toString().equals("")){
                		ShouYingIxlaRexView.this.editText.setText(ShouYingIxlaRexView.this.editText.getHint().toString());
                	}
                	httprequest();
                }
                return false;
            }
        });
        // The search image is a square twice the text height, with 10 pixels of left padding.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(realtextheight * 2, realtextheight * 2));
        imageView.setPadding(10, 0, 0, 0);
        twoChildLinear.addView(oneChildLinear, -2, -2);
    }
	
	/**
	 * Sets the date to today only when indexe is "1". The button then closes the picker by walking
	 * three parents up from itself. This depends on the nesting built in createchaxun (button in
	 * linearLayout22 in the lin row), so changing that nesting or the datepick layout changes
	 * which view gets removed.
	 */
	private void createButton_1(String name,Button btn,float textSize){
        btn.setOnClickListener(new OnClickListener() {
             
            @Override
            public void onClick(View v) {
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(new Date());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                if(indexe.equals("1")){
                    editText.setText(simpleDateFormat.format(calendar2.getTime()));
                }
                LinearLayout linearLayout = (LinearLayout)v.getParent().getParent().getParent();
                mainActivity.DeleteAll(linearLayout, 0);
                ShouYingIxlaRexView.this.removeView(linearLayout);
            }
        });
        btn.setTextColor(getResources().getColor(R.color.qianlan_overlay));
        btn.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
        btn.setTextSize(textSize);
        btn.setText(name);
    }
    
    /**
     * Sends the same request as the first load, but with four fields: the typed date replaces the
     * hint, and username is not appended.
     */
    private void httprequest(){
        new MessageClass(mainActivity,
                "AppCashierReport", 
                mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + 
                        mainActivity.jiudiancode + "----" + editText.getText().toString().trim(), this).sendMessage(new Message());
    }
    
    /**
     * Rounded background with a 15-pixel corner radius, a 5-pixel white stroke and a fixed fill
     * colour.
     */
    private void setShape(View btn){
        int strokeColor = Color.parseColor("#ffffff");
        int fillColor = Color.parseColor("#b4b49f");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setStroke(5, strokeColor);
        btn.setBackgroundDrawable(gradientDrawable);
    }
    
    /**
     * The button's label decides its behaviour: only the label "确定" writes the date; any other
     * label just closes the overlay. The overlay is found two parents up from the button.
     */
    private void createButton(String name,Button btn,float textSize){
        btn.setOnClickListener(new OnClickListener() {
             
            @Override
            public void onClick(View v) {
                if(((Button)v).getText().toString().equals("确定")){
                    Calendar calendar =  Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so no month adjustment is
                    // needed here, unlike when parsing the text.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    editText.setText(simpleDateFormat.format(calendar.getTime()));
                }
                LinearLayout linearLayout = (LinearLayout)v.getParent().getParent();
                mainActivity.DeleteAll(linearLayout, 0);
                ShouYingIxlaRexView.this.removeView(linearLayout);
            }
        });
        btn.setTextColor(getResources().getColor(R.color.white_overlay));
        btn.setTextSize(textSize);
        btn.setText(name);
        setShape(btn);
    }

	/**
	 * Returning true consumes every touch that reaches the background, so it does not pass through
	 * to the screen behind.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

}
