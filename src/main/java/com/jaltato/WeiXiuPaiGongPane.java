/*
 * Builds a full-screen form for dispatching a repair job: a title bar with a back button, then a
 * scrolling column with a post picker, a person picker, an end-date picker and a multi-line
 * content box, followed by a submit button. The two picker rows open
 * mainActivity.baoXiuBumenXuanZhePane and pass this pane to it, while the date row lays a
 * date-picker overlay on top of this pane. Submitting checks the placeholders, joins the fields
 * with "----" and sends "AppProRepairDispatching" through MessageClass; the public methods with
 * the two request names parse the reply text. weixiu_id must be set before CreateComponent runs,
 * because a load request built from it may be sent at the end of the build.
 */
package com.jaltato;

import android.graphics.Color;
import android.os.Message;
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

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A full-screen AbsoluteLayout pane whose children are placed by explicit pixel sizes and
 * translations derived from measurements taken on mainActivity.
 */
public class WeiXiuPaiGongPane extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;
	private int sum_xx = 0;
	private DatePicker datePicker;
	public EditText editText1;
	private EditText editText2;
	private LinearLayout linearLayoutdata;
	/**
	 * Identifier of the repair record, sent as the fourth "----" field of both requests; it stays
	 * empty unless a caller assigns it.
	 */
	public String weixiu_id = "";
	public WeiXiuPaiGongPane(MainActivity activity) {
		super(activity);
		this.mainActivity = activity;
		this.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		// onTouch always returns true, so touches on empty parts of the pane are consumed here and
		// do not reach views underneath.
		this.setOnTouchListener(this);
	}
	private String indexe = "";
	/**
	 * Full width of the first picker row, measured in createBuMen; the later rows, the content box
	 * and the submit button all size from it, so createBuMen must run before them.
	 */
	private int offsetX = 0;
	/**
	 * The title text also picks the behaviour: a title containing "修改" labels the button "修改", any
	 * other title labels it "派工", and any title other than exactly "维修派工" loads existing data
	 * through httprequet. For example "修改派工" gives a "修改" button and a load, while "维修派工" gives
	 * "派工" and no load.
	 */
	public void CreateComponent(String text){
		// Registers this pane as the current layout before quanping is called.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		
		View backView = new View(mainActivity);
		backView.setBackgroundResource(R.color.white_overlay);
		this.addView(backView, new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
		View linView = new View(mainActivity);
		linView.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
		// The 2-pixel divider is moved down to titleheight - 2, so it sits on the bottom edge of
		// the title bar.
		linView.setTranslationY(mainActivity.titleheight - 2);
		this.addView(linView, new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2, 0, 0));
		
		int b = mainActivity.textHeight;
		
		TextView centertext = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		centertext.setTextSize(mainActivity.titlefontsize);
		centertext.setText(text);
		// Centres the title on both axes from its measured size, e.g. mainw 1080 and text width
		// 200 give x = (1080 - 200) / 2 = 440.
		this.addView(centertext, new AbsoluteLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
				(mainActivity.mainw - mainActivity.getRealWidth(centertext))/2, 
				(backView.getLayoutParams().height - mainActivity.getRealHeight(centertext))/2));
		
		Button fanhuibtn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The back button is a b-by-b square, inset b/3 from the left and centred vertically in
		// the title bar.
		fanhuibtn.setTranslationX(b/3);
		fanhuibtn.setTranslationY((backView.getLayoutParams().height - b)/2);
		this.addView(fanhuibtn, new AbsoluteLayout.LayoutParams(
				b, b, 0, 0));
		fanhuibtn.setOnTouchListener(new OnTouchListener() {
    		
    		@Override
    		public boolean onTouch(View view, MotionEvent event) {
    			// Acts only on release and returns false, so the event is not consumed; it slides
    			// this pane out to the right and makes weiXiuXiangQingPane the current layout.
    			if(event.getAction() == MotionEvent.ACTION_UP){
    				new LeftAndRightTransClass(mainActivity).StartRight(WeiXiuPaiGongPane.this);
    				mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
					mainActivity.quanping();
    			}
    			return false;
    		}
    	});
		
		ScrollView scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		// The scroll area starts below the title bar and is given height mainh - titleheight, so
		// together they fill the screen height.
		scrollView.setTranslationY(mainActivity.titleheight);
		
		LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP | Gravity.CENTER);
		this.addView(scrollView, LayoutParams.MATCH_PARENT, 
				mainActivity.mainh - mainActivity.titleheight);
		
		scrollView.addView(linearLayout, LayoutParams.MATCH_PARENT, 
				LayoutParams.WRAP_CONTENT);
		
		View viewb = new View(mainActivity);
		// Width-1 views of height b/2 serve as vertical gaps between the rows.
		linearLayout.addView(viewb, 1, b/2);
		
		createBuMen(linearLayout, b);
		
		linearLayout.addView(new View(mainActivity), 1, b/2);
		createweixiuren(linearLayout, b);
		
		linearLayout.addView(new View(mainActivity), 1, b/2);
		createjiesuriqi(linearLayout, b);
		
		linearLayout.addView(new View(mainActivity), 1, b/2);
		createNeiRong(linearLayout, b);
		
		linearLayout.addView(new View(mainActivity), 1, b/2);
		Button baocun_btn = new Button(mainActivity);
		if(text.contains("修改")){
			baocun_btn.setText("修改");
		}else {
			baocun_btn.setText("派工");
		}
		baocun_btn.setTextSize(mainActivity.bottombuttonfontsize);
		baocun_btn.setTextColor(this.getResources().getColor(R.color.white_overlay));
		mainActivity.setShape(baocun_btn, this.getResources().getColor(R.color.clear_overlay), 
				this.getResources().getColor(R.color.qianlan_overlay));
		// The submit button is b narrower than the rows above it.
		linearLayout.addView(baocun_btn, offsetX - b, LayoutParams.WRAP_CONTENT);
		
		baocun_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// The checks compare against the placeholder strings, so a row counts as empty for
				// as long as its placeholder is shown; a missing date does not block submission
				// and is set to today's date instead.
				if(textView1.getText().toString().equals("请选择维修岗位")){
					mainActivity.errorView.StartAnimPro("岗位必填");
					return;
				}
				if(textView3.getText().toString().equals("请选择维修人")){
					mainActivity.errorView.StartAnimPro("维修人必填");
					return;
				}
				if(textView2.getText().toString().equals("请选择日期")){
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					textView2.setText(simpleDateFormat.format(new Date()));
				}
				
				// Nine fields joined by "----" in a fixed order; the post is sent as textView1's
				// tag rather than its text, so textView1 must carry a tag by now or
				// getTag().toString() throws.
				String str = 
						mainActivity.jituanid 
						+ "----" + mainActivity.jituanmima 
						+ "----" + mainActivity.jiudiancode 
						+ "----" + weixiu_id 
						+ "----" + mainActivity.username 
						+ "----" + textView1.getTag().toString() 
						+ "----" + textView3.getText().toString() 
						+ "----" + editText2.getText().toString() 
						+ "----" + textView2.getText().toString() 
						
						;
				new MessageClass(mainActivity, "AppProRepairDispatching", str, 
						WeiXiuPaiGongPane.this).sendMessage(new Message());
			}
		});
		
		
		String type = text;
		// Edit titles fetch the saved dispatch data so the form can be pre-filled.
		if(!type.equals("维修派工")){
			httprequet();
		}
	}
	/**
	 * Sends the load request, whose four "----" fields end with weixiu_id.
	 */
	public void httprequet() {
		String str = 
				mainActivity.jituanid 
				+ "----" + mainActivity.jituanmima 
				+ "----" + mainActivity.jiudiancode 
				+ "----" + weixiu_id 
				;
		new MessageClass(mainActivity, "AppGetProRepairDispatchingInfo", str, 
				WeiXiuPaiGongPane.this).sendMessage(new Message());
	}
	/**
	 * A reply containing "error" anywhere shows its second line. Otherwise the first line is split
	 * on "----": index 4 is the post text, 0 the post tag, 1 the person, 2 the date and 3 the
	 * content. For example "G1----R----D----C----P" sets textView1 to "P" with tag "G1", textView3
	 * to "R", textView2 to "D" and editText2 to "C".
	 */
	public void AppGetProRepairDispatchingInfo(String info) {
		System.out.println(info);
		if(info.contains("error")){
			mainActivity.errorView.StartAnimPro(info.split("\n")[1]);
			return;
		}
		// Switches the rows from their placeholder colours to the regular text colour, since they
		// now hold real values.
		textView1.setTextColor(this.getResources().getColor(R.color.shenhei));
		textView2.setTextColor(this.getResources().getColor(R.color.shenhei));
		textView3.setTextColor(this.getResources().getColor(R.color.shenhei));
		editText2.setTextColor(this.getResources().getColor(R.color.shenhei));
		textView1.setText(info.split("\n")[0].split("----")[4]);
		textView1.setTag(info.split("\n")[0].split("----")[0]);
		textView3.setText(info.split("\n")[0].split("----")[1]);
		// Also copies the person into the selector pane's ren field.
		mainActivity.baoXiuBumenXuanZhePane.ren = info.split("\n")[0].split("----")[1];
		textView2.setText(info.split("\n")[0].split("----")[2]);
		editText2.setText(info.split("\n")[0].split("----")[3]);
	}
	/**
	 * On success, slides this pane out, then clears weiXiuXiangQingPane, sets its SeqNo to "I" and
	 * rebuilds it as the current layout; DeleteAll must run before CreateComponent so the rebuild
	 * starts from an empty pane.
	 */
	public void AppProRepairDispatching(String info) {
		System.out.println(info);
		if(info.contains("error")){
			mainActivity.errorView.StartAnimPro(info.split("\n")[1]);
			return;
		}
		new LeftAndRightTransClass(mainActivity).StartRight(WeiXiuPaiGongPane.this);
		mainActivity.absoluteLayout = mainActivity.weiXiuXiangQingPane;
		mainActivity.DeleteAll(mainActivity.weiXiuXiangQingPane, 0);
		mainActivity.weiXiuXiangQingPane.SeqNo = "I";
		mainActivity.weiXiuXiangQingPane.CreateComponent();
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEven){
		return true;
	}
	/**
	 * Adds a label row padded out to offsetX, then the multi-line input box of width offsetX and
	 * height b*3 below a gap of b/4.
	 */
	private void createNeiRong(LinearLayout linearLayout, int b) {
		LinearLayout neirong = new LinearLayout(mainActivity);
		neirong.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(neirong, offsetX, LayoutParams.WRAP_CONTENT);
		
		createText(null, neirong, "维修内容:", Gravity.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT,
				R.color.shenhei, mainActivity.infofontsize);
		View view = new View(mainActivity);
		// The filler width is measured after the label has been added, so label plus filler equal
		// offsetX.
		neirong.addView(view, offsetX - mainActivity.getRealWidth(neirong), 1);
		
		//输入框
		editText2 = (EditText) mainActivity.getLayoutInflater().inflate(R.layout.logintext, null);
		editText2.setText("");
		editText2.setBackground(null);
		editText2.setSingleLine(false);
		editText2.setGravity(Gravity.LEFT);
		// The input starts in the placeholder colour; AppGetProRepairDispatchingInfo changes it
		// when data is loaded.
		editText2.setTextColor(this.getResources().getColor(R.color.huise_overlay));
		editText2.setTextSize(mainActivity.inputfontsize);
		mainActivity.setShape(editText2, 
				this.getResources().getColor(R.color.qianhuise_overlay), 
				this.getResources().getColor(R.color.clear_overlay));
		linearLayout.addView(new View(mainActivity), 1, b/4);
		linearLayout.addView(editText2, offsetX, b *3);
	}

	public TextView textView3;
	/**
	 * Builds the person row in the same layout as createBuMen: a label, a b/4 gap, and a vertical
	 * column holding the clickable row and a 2-pixel underline of the same width.
	 */
	public void createweixiuren(LinearLayout linearLayout, final int b) {
		LinearLayout buxnxuan = new LinearLayout(mainActivity);
		buxnxuan.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(buxnxuan, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		createText(null, buxnxuan, "维修人:", Gravity.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT,
				R.color.shenhei, mainActivity.infofontsize);
		
		buxnxuan.addView(new View(mainActivity), b/4, 1);
		LinearLayout wenzi = new LinearLayout(mainActivity);
		wenzi.setOrientation(LinearLayout.VERTICAL);
		buxnxuan.addView(wenzi, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout jiantou = new LinearLayout(mainActivity);
		jiantou.setOrientation(LinearLayout.HORIZONTAL);
		jiantou.setGravity(Gravity.CENTER_VERTICAL);
		
		jiantou.addView(new View(mainActivity), b, 1);
		
		textView3 = new TextView(mainActivity);
		textView3.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// The selector opens on press rather than on release.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
					mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuPaiGongPane.this, "维修人选择","维修人");
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
				}
				// Returns false, so the touch is not consumed by this listener.
				return false;
			}
		});
		// The text takes the width left in the row: offsetX minus the width measured so far minus
		// b*2, e.g. offsetX 900, measured 300 and b 60 give 480.
		createText(textView3, jiantou, "请选择维修人", Gravity.CENTER_VERTICAL, 
				offsetX - mainActivity.getRealWidth(buxnxuan) - b*2, R.color.qianhuise_overlay, 
				mainActivity.infofontsize);
		jiantou.addView(new View(mainActivity), b/2, 1);
		
		ImageView bumenimg = new ImageView(mainActivity);
		// The arrow image opens the same selector as the text, with the same title and field
		// label.
		bumenimg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
				mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuPaiGongPane.this, "维修人选择","维修人");
				new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
			}
		});
		mainActivity.createImage(bumenimg, mainActivity.bitmapRightArrow);
		jiantou.addView(bumenimg, b/2, b/2);
		
		wenzi.addView(jiantou, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		View view2 = new View(mainActivity);
		view2.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
		// The underline takes the measured width of the row above it, so its width follows the
		// text width.
		wenzi.addView(view2, mainActivity.getRealWidth(jiantou), 2);
	}
	public TextView textView2;
	/**
	 * Builds the end-date row with the same layout as the person row; tapping the text or the
	 * arrow opens the date overlay.
	 */
	public void createjiesuriqi(LinearLayout linearLayout, final int b) {
		LinearLayout buxnxuan = new LinearLayout(mainActivity);
		buxnxuan.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(buxnxuan, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		createText(null, buxnxuan, "预计结束日期:", Gravity.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT,
				R.color.shenhei, mainActivity.infofontsize);
		
		buxnxuan.addView(new View(mainActivity), b/4, 1);
		LinearLayout wenzi = new LinearLayout(mainActivity);
		wenzi.setOrientation(LinearLayout.VERTICAL);
		buxnxuan.addView(wenzi, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		final LinearLayout jiantou = new LinearLayout(mainActivity);
		jiantou.setOrientation(LinearLayout.HORIZONTAL);
		jiantou.setGravity(Gravity.CENTER_VERTICAL);
		
		jiantou.addView(new View(mainActivity), b, 1);
		
		textView2 = new TextView(mainActivity);
		textView2.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// The overlay's vertical offset below the title bar is b/2*3 plus three row
					// heights; with b 60 and a row height of 50 that is 90 + 150 = 240, and
					// integer division makes b 61 give 90 as well.
					createDate(b, b / 2 * 3 + mainActivity.getRealHeight(jiantou) * 3);
				}
				return false;
			}
		});
		createText(textView2, jiantou, "请选择日期", Gravity.CENTER_VERTICAL, 
				offsetX - mainActivity.getRealWidth(buxnxuan) - b*2, R.color.qianhuise_overlay, 
				mainActivity.infofontsize);
		jiantou.addView(new View(mainActivity), b/2, 1);
		
		ImageView bumenimg = new ImageView(mainActivity);
		bumenimg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				createDate(b, b / 2 * 3 + mainActivity.getRealHeight(jiantou) * 3);
			}
		});
		mainActivity.createImage(bumenimg, mainActivity.bitmapRightArrow);
		jiantou.addView(bumenimg, b/2, b/2);
		
		wenzi.addView(jiantou, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		View view2 = new View(mainActivity);
		view2.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
		wenzi.addView(view2, mainActivity.getRealWidth(jiantou), 2);
	}
	/**
	 * Shows the date overlay; any previous overlay is cleared and removed first, so at most one is
	 * attached through linearLayoutdata.
	 */
	private void createDate(int b, int ww) {
		
		if (linearLayoutdata != null) {
			mainActivity.DeleteAll(linearLayoutdata, 0);
			this.removeView(linearLayoutdata);
		}
		linearLayoutdata = new LinearLayout(mainActivity);
		linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
		linearLayoutdata.setGravity(Gravity.CENTER);
		// ww is added below the title bar to place the overlay near the date row.
		linearLayoutdata.setTranslationY(
				mainActivity.titleheight + ww);
		this.addView(linearLayoutdata, 
				new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				0, 0));
		
		LinearLayout datePickLinearLayout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
		mainActivity.setShape(datePickLinearLayout, 
				this.getResources().getColor(R.color.white_overlay), 
				Color.parseColor("#ffffff"));
		// The picker panel's width is the fraction datePickerWidthPer of the screen width.
		linearLayoutdata.addView(datePickLinearLayout, 
				new ViewGroup.LayoutParams((int)(mainActivity.mainw*mainActivity.datePickerWidthPer), 
						LayoutParams.WRAP_CONTENT));
		
		datePicker = (DatePicker) datePickLinearLayout.findViewById(R.id.time);
		
		//设置日期范围，最小日期为现在时间
		//把现在时间转化为long型

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting and reparsing today's date drops the time of day, so the minimum is the start
		// of today and today stays selectable.
		String time = simpleDateFormat.format(new Date());
		long longTime = simpleDateFormat.parse(time, new ParsePosition(0)).getTime(); 
		datePicker.setMinDate(longTime);
		// The upper bound comes from a fixed string parsed with the same pattern.
		longTime = simpleDateFormat.parse("2050-12-12", new ParsePosition(0)).getTime();
		datePicker.setMaxDate(longTime);
		
		Button surebtn = (Button) 
				datePickLinearLayout.findViewById(R.id.sure);
		Button nonebtn = (Button) 
				datePickLinearLayout.findViewById(R.id.none);
		createButton("确定", surebtn, mainActivity.datepickbuttonfontsize);
		// Both buttons are shifted right by the measured width of the confirm button.
		surebtn.setTranslationX(mainActivity.getRealWidth(surebtn));
		createButton("取消", nonebtn, mainActivity.datepickbuttonfontsize);
		nonebtn.setTranslationX(mainActivity.getRealWidth(surebtn));
		
		LinearLayout benri = (LinearLayout) 
				datePickLinearLayout.findViewById(R.id.lin);
		benri.setGravity(Gravity.RIGHT);
		
		LinearLayout b1_LinearLayout = new LinearLayout(mainActivity);
		b1_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		b1_LinearLayout.setGravity(Gravity.RIGHT);
		
		Button b1_surebtn = new Button(mainActivity);
		createButton_1("本日", b1_surebtn, mainActivity.datepickbuttonfontsize);
		b1_LinearLayout.addView(b1_surebtn, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// The row holding the "本日" shortcut is half the screen width, with its content aligned
		// right.
		benri.addView(b1_LinearLayout, mainActivity.mainw / 2, LayoutParams.WRAP_CONTENT);
		
		
		SimpleDateFormat contentsimpleDateFormat_1=new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar=Calendar.getInstance();
		// Starts the picker on today's date; the month is reduced by one because Calendar months
		// count from 0, and no change listener is passed.
		calendar.set(Integer.parseInt(contentsimpleDateFormat_1.format(new Date()).split("-")[0]),
				Integer.parseInt(contentsimpleDateFormat_1.format(new Date()).split("-")[1]) - 1,
				Integer.parseInt(contentsimpleDateFormat_1.format(new Date()).split("-")[2]));
		
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		
		// Centres the overlay horizontally from its measured width, after all its content has been
		// added.
		linearLayoutdata.setTranslationX(
				(mainActivity.mainw - mainActivity.getRealWidth(linearLayoutdata)) / 2);
	}
	/**
	 * Sets up the "本日" button, which writes today's date into textView2 without reading the picker
	 * and closes the overlay.
	 */
	private void createButton_1(String text, Button b1_surebtn, float f){
		b1_surebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(new Date());
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				textView2.setText(simpleDateFormat.format(calendar.getTime()));
				textView2.setTextColor(getResources().getColor(R.color.shenhei));
				
				LinearLayout linearLayout = 
						(LinearLayout) view.getParent().getParent().getParent();
				mainActivity.DeleteAll(linearLayout, 0);
				removeView(linearLayout);
			}
		});
		
		b1_surebtn.setTextColor(this.getResources().getColor(R.color.qianlan_overlay));
		b1_surebtn.setBackgroundColor(this.getResources().getColor(R.color.clear_overlay));
		b1_surebtn.setTextSize(f);
		b1_surebtn.setText(text);
	}
	/**
	 * Styles the confirm and cancel buttons; only the button labelled "确定" copies the picker's
	 * date, and both close the overlay two parents above the button.
	 */
	private void createButton(String text, Button b1_surebtn, float f){
		b1_surebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(((Button)view).getText().toString().equals("确定")){
					Calendar calendar=Calendar.getInstance();
					// DatePicker months also count from 0, so they pass to Calendar.set unchanged.
					calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
					
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					textView2.setText(simpleDateFormat.format(calendar.getTime()));
					textView2.setTextColor(getResources().getColor(R.color.shenhei));
				}
				
				LinearLayout linearLayout = (LinearLayout) view.getParent().getParent();
				mainActivity.DeleteAll(linearLayout, 0);
				removeView(linearLayout);
			}
		});
		
		b1_surebtn.setTextColor(this.getResources().getColor(R.color.white_overlay));
		b1_surebtn.setTextSize(f);
		b1_surebtn.setText(text);
		
		mainActivity.setShape(b1_surebtn, 
				this.getResources().getColor(R.color.white_overlay), 
				this.getResources().getColor(R.color.qianlan_overlay));
	}
	public TextView textView1;
	/**
	 * Builds the post row, then records its full measured width in offsetX, which every later row
	 * depends on.
	 */
	public void createBuMen(LinearLayout linearLayout, int b) {
		LinearLayout buxnxuan = new LinearLayout(mainActivity);
		buxnxuan.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(buxnxuan, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		createText(null, buxnxuan, "维修岗位:", Gravity.CENTER_VERTICAL, LayoutParams.WRAP_CONTENT,
				R.color.shenhei, mainActivity.infofontsize);
		
		buxnxuan.addView(new View(mainActivity), b/4, 1);
		LinearLayout wenzi = new LinearLayout(mainActivity);
		wenzi.setOrientation(LinearLayout.VERTICAL);
		buxnxuan.addView(wenzi, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout jiantou = new LinearLayout(mainActivity);
		jiantou.setOrientation(LinearLayout.HORIZONTAL);
		jiantou.setGravity(Gravity.CENTER_VERTICAL);
		
		jiantou.addView(new View(mainActivity), b, 1);
		
		textView1 = new TextView(mainActivity);
		textView1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
				mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuPaiGongPane.this, "岗位选择","维修岗位");
				new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
				
				// quanping is called again after the selector is shown; the arrow's handler below
				// does not call it.
				mainActivity.quanping();
			}
		});
		createText(textView1, jiantou, "请选择维修岗位", Gravity.CENTER_VERTICAL, 
				LayoutParams.WRAP_CONTENT, R.color.qianhuise_overlay, 
				mainActivity.infofontsize);
		
		jiantou.addView(new View(mainActivity), b, 1);
		
		ImageView bumenimg = new ImageView(mainActivity);
		bumenimg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				mainActivity.baoXiuBumenXuanZhePane.setVisibility(VISIBLE);
				mainActivity.baoXiuBumenXuanZhePane.CreateComponent(WeiXiuPaiGongPane.this, "岗位选择","维修岗位");
				new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.baoXiuBumenXuanZhePane);
			}
		});
		mainActivity.createImage(bumenimg, mainActivity.bitmapRightArrow);
		jiantou.addView(bumenimg, b/2, b/2);
		
		wenzi.addView(jiantou, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		View view2 = new View(mainActivity);
		view2.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
		wenzi.addView(view2, mainActivity.getRealWidth(jiantou), 2);
		// Measured after all the row's children are added, so offsetX covers the label, gap, text,
		// spacers and arrow.
		offsetX = mainActivity.getRealWidth(buxnxuan);
		
		// Pins textView1 to the width it measured with the placeholder, so later text is laid out
		// in that same width.
		textView1.setLayoutParams(new LinearLayout.LayoutParams(
				mainActivity.getRealWidth(textView1), LayoutParams.WRAP_CONTENT));
	}
	
	
	/**
	 * Styles a TextView with the hint as its text, a gravity, a colour resource and a size, and
	 * adds it to the layout; a null view is first replaced by a new one. The value passed as
	 * layoutHeight is used as the width in addView.
	 */
	private void createText(TextView mCustomText, LinearLayout inputBoxLayout, String hint, int gravity,
			int layoutHeight, int color, int textSize){
		
		if (mCustomText==null || mCustomText.equals(null)) {
			mCustomText = new TextView(mainActivity);
			mCustomText.setText(hint);
			mCustomText.setGravity(gravity);
			mCustomText.setTextColor(this.getResources().getColor(color));
			mCustomText.setTextSize(textSize);
			inputBoxLayout.addView(mCustomText, layoutHeight, LayoutParams.WRAP_CONTENT);
		}else {
			mCustomText.setText(hint);
			mCustomText.setGravity(gravity);
			mCustomText.setTextColor(this.getResources().getColor(color));
			mCustomText.setTextSize(textSize);
			inputBoxLayout.addView(mCustomText, layoutHeight, LayoutParams.WRAP_CONTENT);
		}
	}
}
