/*
 * Builds a room-availability grid: a bar with start and end date fields above a table whose left
 * column lists room types and whose right part shows three figures per day for each row.
 * createComponent must run first, because it creates every container the other methods fill; it
 * seeds the date range and sends two MessageClass requests. One asks for the display mode that
 * AppGetWhsconstant uses to relabel the day columns, the other for the rows that
 * AppGetRoomTypeAvlEx lays out. Tapping a date field opens a DatePicker popup over the pane, and
 * the image beside the end field recomputes days, rebuilds the header and queries again. The day
 * header sits in its own HorizontalScrollView that swallows touches and follows the content's
 * horizontal scroll through handler12.
 */
package com.jaltato;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//可用房
public class KeYongFangPane extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;
	private HorizontalScrollView horizontalScrollView;
	private EditText editText,editText1;
	/**
	 * Bottom of the room-type column after the previous row; -2 stands in for the 2-pixel divider
	 * that comes before every later row, so the first row's height works out like the rest.
	 */
	private int lastviewheight=-2;
	private LinearLayout linear_roomtype;//房号
	private LinearLayout linear_title;//标题
	private LinearLayout linear_contenttitle;
	private LinearLayout linear_content;//房类
	private DatePicker datePicker;//日期选择器
	private LinearLayout linearLayoutdata;
	/**
	 * Header mode, "0" to "3"; any other value leaves the three sub-titles blank.
	 */
	private String appGetWhsconstant = "0";
	/**
	 * Number of day columns; 2 matches the default range of today to tomorrow.
	 */
	private int days = 2;
	private int titleFontSize;//表头文字大小
	private ScrollView scrollView;//房号 与 房子 的区域是联动的;

	SimpleDateFormat sdf;
	/**
	 * Only stores the activity; no views exist until createComponent is called.
	 */
	public KeYongFangPane(MainActivity _mainActivity) {
		super(_mainActivity);
		this.mainActivity=_mainActivity;
		setOnTouchListener(this);

	}
	public void createComponent()
	{
		int h = mainActivity.textHeight;
		mainActivity.quanping();
		LinearLayout linear_date=new LinearLayout(mainActivity);
		linear_date.setOrientation(LinearLayout.VERTICAL);
		// The date bar and table together get the screen height less a tenth and two text heights.
		addView(linear_date, -1,mainActivity.mainh-(mainActivity.mainh/10)-(h*2));
		LinearLayout linear_sure=new LinearLayout(mainActivity);
		linear_sure.setGravity(Gravity.CENTER);
		linear_sure.setOrientation(LinearLayout.HORIZONTAL);
		linear_sure.setBackgroundResource(R.color.qianlan_overlay);
		linear_date.addView(linear_sure, -1,(int)(h*1.5));
		LinearLayout linearLayout=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		LinearLayout linearLayout1=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		editText=(EditText) linearLayout.findViewById(R.id.text);
		editText.setTag("1");
		editText1=(EditText) linearLayout1.findViewById(R.id.text);
		editText1.setTag("2");
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Hints hold today and tomorrow in yyyy-MM-dd, and an empty field falls back to its hint
		// everywhere below.
		createchaxun(linearLayout, editText, linear_sure,h, sdf.format(System.currentTimeMillis()), true);
		mainActivity.createText_1("~", LinearLayout.LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, 16, R.color.white_overlay, linear_sure, false, false);
		createchaxun(linearLayout1, editText1, linear_sure,h,  sdf.format(System.currentTimeMillis()+24*60*60*1000), true);
		titleFontSize = mainActivity.contentfontsize + 1;
		// Height of the date bar, used as the popup's vertical offset so it opens just below the
		// fields.
		offsety=mainActivity.getRealHeight(linear_sure);

		linear_title=mainActivity.createLinearLayout(0, Gravity.CENTER, R.color.five_yanse);
		mainActivity.createTextView(linear_title, "  房间类型", mainActivity.mainw/4, mainActivity.contentfontsize+1, R.color.shenhei, true,true);
		linear_title.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw, mainActivity.getRealHeight(linear_title)*2));

		horizontalScrollView = new HorizontalScrollView(mainActivity);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		// Consuming every touch keeps the header from being dragged by hand; it moves only through
		// handler12.
		horizontalScrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		linear_contenttitle=mainActivity.createLinearLayout(0, Gravity.CENTER, R.color.five_yanse);
		createdaytitle(new Date(), days, titleFontSize);
		// Sent before the header is finished; the mode reply rebuilds the header with the right
		// labels.
		getAppRoomTypeAvlMode();
		horizontalScrollView.addView(linear_contenttitle,LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The header scroll gets whatever width the room-type label leaves.
		linear_title.addView(horizontalScrollView,mainActivity.mainw-mainActivity.getRealWidth(linear_title) ,LinearLayout.LayoutParams.WRAP_CONTENT);
		linear_date.addView(linear_title,-1,(int)(mainActivity.getRealHeight(horizontalScrollView)*1.5));

		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		// The room-type column and the data rows share this one vertical ScrollView, so they
		// scroll up and down together.
		linear_date.addView(scrollView, -1,mainActivity.mainh-(mainActivity.mainh/10)-mainActivity.getRealHeight(linear_date));

		LinearLayout linear_contennt =new LinearLayout(mainActivity);
		linear_contennt.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(linear_contennt, -1,LinearLayout.LayoutParams.WRAP_CONTENT);

		linear_roomtype =new LinearLayout(mainActivity);
		linear_roomtype.setOrientation(LinearLayout.VERTICAL);
		linear_contennt.addView(linear_roomtype, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		MyScrollView horizontalScrollView1 = new MyScrollView(mainActivity);
		// Each horizontal scroll step of the content is forwarded so the header follows it.
		horizontalScrollView1.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollX) {
				Message msg = new Message();
				msg.obj = scrollX;
				handler12.sendMessage(msg);
			}

		});
		// After the finger lifts, polls every 5 ms until scrollX stops changing, then sends the
		// final position, so the header also catches the end of a fling.
		horizontalScrollView1.setOnTouchListener(new View.OnTouchListener() {
			private int lastX = 0;
			private int touchEventId = -9983761;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View scrollView = (View) msg.obj;
					if (msg.what == touchEventId) {
						// Two equal readings 5 ms apart mean the scroll has stopped; otherwise the
						// current X is stored and another check is queued.
						if (lastX == scrollView.getScrollX()) {
							handleStop(scrollView);
						} else {
							handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);
							lastX = scrollView.getScrollX();
						}
					}
				}

			};

			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
				}
				// Returning false lets MyScrollView still handle the touch and scroll.
				return false;
			}

			private void handleStop(Object view) {
				HorizontalScrollView scrollView = (HorizontalScrollView) view;
				Message msg = new Message();
				msg.obj = scrollView.getScrollX();
				handler12.sendMessage(msg);
			}
		});
		horizontalScrollView1.setHorizontalScrollBarEnabled(false);
		linear_contennt.addView(horizontalScrollView1,LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);

		linear_content =new LinearLayout(mainActivity);
		linear_content.setOrientation(LinearLayout.VERTICAL);
		horizontalScrollView1.addView(linear_content,LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// An empty start_time means no range has been chosen yet, so the hints become the range;
		// otherwise the saved range is shown in the fields.
		if (mainActivity.roomState.start_time.equals("")) {
			mainActivity.roomState.start_time = editText.getHint().toString();
			mainActivity.roomState.end_time = editText1.getHint().toString();
		} else {
			editText.setText(mainActivity.roomState.start_time);
			editText1.setText(mainActivity.roomState.end_time);
		}
		// Needs roomState set by the branch above, since the request payload reads it.
		httprequest();
	}
	
	// 表头随内容区域横向滚动
	Handler handler12 = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// The scroll position arrives as an Integer in obj; only X is copied, and the header
			// keeps Y at 0.
			horizontalScrollView.scrollTo((Integer) Integer.parseInt(message.obj.toString()), 0);
		}
	};

	public void httprequest() {
		// Payload fields are joined with "----": jituanid, jituanmima, jiudiancode, start date,
		// end date.
		String datestring = mainActivity.jituanid 
				+ "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----"
				+ mainActivity.roomState.start_time + "----"
				+ mainActivity.roomState.end_time;

		MessageClass messageClass = new MessageClass(mainActivity,
				"AppGetRoomTypeAvlEx", datestring, KeYongFangPane.this);
		messageClass.sendMessage(new Message());
	}

	public void getAppRoomTypeAvlMode() {
		// Same credential prefix, followed by the fixed key fields that name the
		// AppRoomTypeAvlMode constant.
		String datestring = mainActivity.jituanid 
				+ "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----SYS----AppRoomTypeAvlMode----0";
		MessageClass messageClass = new MessageClass(mainActivity, "AppGetWhsconstant",
				datestring, KeYongFangPane.this);
		messageClass.sendMessage(new Message());
	}

	/**
	 * Name matches the request kind sent in getAppRoomTypeAvlMode; stores the mode and redraws the
	 * header with two day columns starting today.
	 */
	public void AppGetWhsconstant(String AppGetWhsconstant) {
		appGetWhsconstant = AppGetWhsconstant;
		createdaytitle(new Date(), 2, titleFontSize);
	}

	/**
	 * Set in createComponent from the date bar's height.
	 */
	private int offsety=0;
	/**
	 * Tag of the date field whose popup is open, "1" for start and "2" for end; the picker buttons
	 * use it to choose which field to fill.
	 */
	private String indexe="";
	//创建表头
	private void createdaytitle(Date date, int n, int fontSize) {
		// Runs on every refresh. It rebuilds the label column, which is mainw/5 wide to match the
		// room-number cell of each data row.
		mainActivity.DeleteAll(linear_contenttitle, 0);
		mainActivity.createTextView(linear_contenttitle, "可用数量",
									mainActivity.mainw / 5, fontSize, Gravity.CENTER, R.color.shenhei, true, true);

		SimpleDateFormat myFmt = new SimpleDateFormat("MM月dd日");
		for (int i = 1; i <= n; i++) {
			LinearLayout item = new LinearLayout(mainActivity);
			item.setOrientation(LinearLayout.VERTICAL);
			LinearLayout llDate = new LinearLayout(mainActivity);
			llDate.setOrientation(LinearLayout.HORIZONTAL);
			// Day i is date plus i-1 days; the 24L keeps the product in long arithmetic, so long
			// ranges do not overflow int.
			String dateString = myFmt.format(date.getTime() + (i - 1) * 24L * 60 * 60 * 1000);
			// Each date spans mainw/2, the width of its three mainw/6 sub-columns below.
			mainActivity.createTextView(llDate, dateString + "   ", mainActivity.mainw/2, fontSize, Gravity.CENTER, R.color.shenhei, true, true);
			item.addView(llDate, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout llType1 = new LinearLayout(mainActivity);

			llType1.setOrientation(LinearLayout.HORIZONTAL);
			String title1 = "";
			String title2 = "";
			String title3 = "";
			// Mode picks the labels: 0 and 1 show total rooms, 2 and 3 show rooms offered; 0 and 2
			// show rooms left, 1 and 3 rooms booked; the third label is the booking or occupancy
			// rate.
			if (appGetWhsconstant.equals("0")) {
				title1 = "总房数";
				title2 = "剩余数";
				title3 = "订占比";
			} else if (appGetWhsconstant.equals("1")) {
				title1 = "总房数";
				title2 = "订房数";
				title3 = "订占比";
			} else if (appGetWhsconstant.equals("2")) {
				title1 = "可供数";
				title2 = "剩余数";
				title3 = "出租率";
			} else if (appGetWhsconstant.equals("3")) {
				title1 = "可供数";
				title2 = "订房数";
				title3 = "出租率";
			}
			mainActivity.createTextView(llType1, title1, mainActivity.mainw/6 , fontSize, Gravity.CENTER, R.color.shenhei, false, true);
			mainActivity.createTextView(llType1, title2, mainActivity.mainw/6 , fontSize, Gravity.CENTER, R.color.shenhei, false, true);
			mainActivity.createTextView(llType1, title3, mainActivity.mainw/6 , fontSize, Gravity.CENTER, R.color.shenhei, false, true);
			item.addView(llType1, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

			linear_contenttitle.addView(item, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Takes one line per room type, with fields split on "----"; a first line of "error" shows the
	 * no-data notice instead.
	 */
	public void AppGetRoomTypeAvlEx(String data)
	{
		mainActivity.DeleteAll(linear_content, 0);
		mainActivity.DeleteAll(linear_roomtype, 0);
		// Reset with the cleared columns so the first row's height is measured from the start
		// again.
		lastviewheight=-2;
		String infos=data.split("\n")[0];
		if (infos.equals("error")) {
			mainActivity.errorView.StartAnimPro("暂无数据");
		} else {
			scrollView.scrollTo(0, 0);
			int h=mainActivity.textHeight;
			for(int i=0;i<data.split("\n").length;i++)
			{
				// Field 1 is the room-type name and field 4 goes in the first data cell; each day
				// k then uses fields 8, 9 and 11 plus 5k.
				String infosstrings[]=data.split("\n")[i].split("----");
				LinearLayout item = new LinearLayout(mainActivity);
				item.setOrientation(LinearLayout.HORIZONTAL);

				// 处理房类
				linear_roomtype.addView(new View(mainActivity),1, h/4);
				// The h/4 spacers above and below the name match the spacers placed around the
				// data row further down.
				mainActivity.createTextView(linear_roomtype, "  "+infosstrings[1] + "   ", mainActivity.mainw/4, mainActivity.contentfontsize+1, R.color.shenhei,true, true);
				linear_roomtype.addView(new View(mainActivity),1, h/4);
				// Taking getRealHeight as the column's height: the first row gives (h/4+T+h/4)
				// minus -2 minus h/2 minus 1 = T+1, and each later row adds 2+h/4+T+h/4, giving
				// T+1 again, so the data row matches the name's text height T plus 1.
				int v= mainActivity.getRealHeight(linear_roomtype) - lastviewheight -h/2-1;
				lastviewheight=mainActivity.getRealHeight(linear_roomtype);
				View line=new View(mainActivity);
				line.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
				// 2-pixel divider; its height is what the -2 start value accounts for.
				linear_roomtype.addView(line,mainActivity.getRealWidth(linear_roomtype),2);

				// 处理房号
				mainActivity.createTextView(item, "  "+infosstrings[4] + "   ", mainActivity.mainw/5, mainActivity.contentfontsize+1, Gravity.CENTER, R.color.shenhei,false, true);
				
				//处理每个房间
				if(infosstrings.length>=11+(days-1)*5)
				for(int k=0;k<=days-1;k++)
				{
					// 处理房态
					mainActivity.createTextView(item, "  "+infosstrings[8+k*5] + "   ", mainActivity.mainw/6, mainActivity.contentfontsize+1, Gravity.CENTER, R.color.shenhei,false, true);
					// With days=2 the cells read fields 8, 9, 11 and then 13, 14, 16; field 10+5k
					// is not shown. Rows shorter than the length check get no day cells.
					mainActivity.createTextView(item, "  "+infosstrings[9+k*5] + "   ", mainActivity.mainw/6, mainActivity.contentfontsize+1, Gravity.CENTER, R.color.shenhei,false, true);
					mainActivity.createTextView(item, "  "+infosstrings[11+k*5] + "   ", mainActivity.mainw/6, mainActivity.contentfontsize+1, Gravity.CENTER, R.color.shenhei,false, true);
				}

				// 视觉分割
				linear_content.addView(new View(mainActivity),1, h/4);
				// Spacers, row height v and the divider match the room-type column, so the two
				// columns stay lined up inside the shared ScrollView.
				linear_content.addView(item,LinearLayout.LayoutParams.WRAP_CONTENT,v);
				linear_content.addView(new View(mainActivity),1, h/4);
				View line1=new View(mainActivity);
				line1.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
				linear_content.addView(line1,mainActivity.getRealWidth(linear_content),2);
			}
		}
	}

	/**
	 * Width is mainw/7*2 with integer division first; for mainw 1080 that is 154*2 = 308.
	 */
	private void createTextView(String text,int fontColor,float fontsize,ViewGroup viewGroup,int gravity)
	{
		TextView textView=new TextView(mainActivity);
		textView.setText(text);
		textView.setGravity(gravity);
		textView.setTextSize(fontsize);
		textView.setTextColor(getResources().getColor(fontColor));
		viewGroup.addView(textView, mainActivity.mainw/7*2,LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Width is mainw divided by p, cut to an int; p of 4 gives a quarter of the screen.
	 */
	private void createTextView1(String text,int fontColor,float fontsize,ViewGroup viewGroup,int gravity,float p)
	{
		TextView textView=new TextView(mainActivity);
		textView.setText(text);
		textView.setGravity(gravity);
		textView.setTextSize(fontsize);
		textView.setTextColor(getResources().getColor(fontColor));
		viewGroup.addView(textView, (int)(mainActivity.mainw/p),LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Sets up one date field: touching it opens the picker popup; its image triggers the query,
	 * and that image is shown only for the end field.
	 */
	private void createchaxun(LinearLayout linearLayout,final EditText edit,final LinearLayout linearLayout2,final int h,String hint,boolean diyanse)
	{
		edit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 隐藏编辑框输入法
				InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden on every touch event, since dates are entered only
				// through the picker.
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// Any popup already open is removed first, so at most one is added by this
					// method.
					if (linearLayoutdata != null) {
						mainActivity.DeleteAll(linearLayoutdata, 0);
						KeYongFangPane.this.removeView(linearLayoutdata);
					}
					indexe=edit.getTag().toString();
					linearLayoutdata=new LinearLayout(mainActivity);
					linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
					linearLayoutdata.setGravity(Gravity.CENTER);
					// Placed offsety down so the popup sits below the date bar instead of over it.
					linearLayoutdata.setTranslationY(offsety);
					KeYongFangPane.this.addView(linearLayoutdata, new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0,0));
					
					LinearLayout linearLayout3=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
					mainActivity.setShape(linearLayout3, getResources().getColor(R.color.white_overlay), Color.parseColor("#ffffff"));
					linearLayoutdata.addView(linearLayout3,new ViewGroup.LayoutParams((int)(mainActivity.mainw*mainActivity.datePickerWidthPer),ViewGroup.LayoutParams.WRAP_CONTENT));
					
					datePicker=(DatePicker) linearLayout3.findViewById(R.id.time);
					Button button1=(Button) linearLayout3.findViewById(R.id.sure);
					Button button2=(Button) linearLayout3.findViewById(R.id.none);
					createButton("确定", button1, mainActivity.datepickbuttonfontsize);
					button1.setTranslationX(mainActivity.getRealWidth(button1));
					createButton("取消", button2, mainActivity.datepickbuttonfontsize);
					button2.setTranslationX(mainActivity.getRealWidth(button1));
					LinearLayout linearLayout=(LinearLayout) linearLayout3.findViewById(R.id.lin);
					linearLayout.setGravity(Gravity.RIGHT);
					LinearLayout linearLayouts=new LinearLayout(mainActivity);
					linearLayouts.setOrientation(LinearLayout.HORIZONTAL);
					linearLayouts.setGravity(Gravity.RIGHT);
					Button button3=new Button(mainActivity);
					createButton_1("本日", button3, mainActivity.contentfontsize);
					linearLayouts.addView(button3, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					linearLayout.addView(linearLayouts, mainActivity.mainw/2, LayoutParams.WRAP_CONTENT);
					Calendar calendar=Calendar.getInstance();
					if(edit.getText().toString().trim().equals(""))
					{
						// yyyy-MM-dd split on "-" gives year, month and day; the month is reduced
						// by 1 because Calendar counts months from 0.
						calendar.set(Integer.parseInt(edit.getHint().toString().split("-")[0]),Integer.parseInt(edit.getHint().toString().split("-")[1])-1, Integer.parseInt(edit.getHint().toString().split("-")[2]));
					}else
					{
						calendar.set(Integer.parseInt(edit.getText().toString().split("-")[0]),Integer.parseInt(edit.getText().toString().split("-")[1])-1, Integer.parseInt(edit.getText().toString().split("-")[2]));
					}
					datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH), null);
					// Centres the popup horizontally using its measured width.
					linearLayoutdata.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(linearLayoutdata))/2);
				}
				// Returning false lets the EditText still get the touch.
				return false;
			}
		});
		edit.setTextSize(mainActivity.contentfontsize);
		
		// Height is 1.5 times the start field's measured height, so both fields match.
		edit.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw/3-h/4, (int)(mainActivity.getRealHeight(editText)*1.5)));
		edit.setHint(hint);
		ImageView imageView=(ImageView) linearLayout.findViewById(R.id.image);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					// Empty fields fall back to their hints, so the request always carries two
					// dates.
					if(editText.getText().toString().equals(""))
					{
						editText.setText(editText.getHint().toString());
					}if(editText1.getText().toString().equals(""))
					{
						editText1.setText(editText1.getHint().toString());
					}
					mainActivity.roomState.start_time = editText.getText().toString();
					mainActivity.roomState.end_time = editText1.getText().toString();

					try {
						// 解析格式化后的字符串
						Date start_date = sdf.parse(editText.getText().toString());
						Date end_date = sdf.parse(editText1.getText().toString());
						long f = end_date.getTime() - start_date.getTime();
						// Whole days between the dates, plus one to count both ends: dates one day
						// apart give 86,400,000 ms, so 1 + 1 = 2 columns. If the end comes before
						// the start, days is 0 or less and no day columns are drawn.
						days = (int) (f / (1000 * 60 * 60 * 24)) + 1;
						createdaytitle(start_date, days, titleFontSize);
					} catch (ParseException e) {
						// On a parse failure days and the header stay as they were, but the
						// request below is still sent.
						e.printStackTrace();
					}

					// Choosing a date in the picker only fills a field; the grid refreshes only
					// here.
					httprequest();
				}
				return false;
			}
		});
		// Image is about two text heights wide and two thirds of one high.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mainActivity.textHeight * 2 + mainActivity.textHeight / 8, mainActivity.textHeight / 3 * 2);
		imageView.setLayoutParams(params);
		imageView.setPadding(10, 0, 0, 0);
		// Only the end field keeps its image, so a single query button shows.
		if (edit.getTag().toString().equals("1"))
			imageView.setVisibility(View.GONE);
		linearLayout2.addView(linearLayout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	}

	//日历选择----本日
	private void createButton_1(String text,Button button, float fontsize)
	{
		// Fills the field named by indexe with today's date and closes the popup without querying.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(new Date());
				SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
				if(indexe.equals("1"))
				{
					editText.setText(simpleDateFormat.format(calendar.getTime()));
				}else
				{
					editText1.setText(simpleDateFormat.format(calendar.getTime()));
				}
				// Climbs a fixed number of parents to reach the popup, so it depends on how deeply
				// the button sits in the datepick layout and the wrapper rows.
				LinearLayout linearLayout=(LinearLayout) v.getParent().getParent().getParent();
				mainActivity.DeleteAll(linearLayout, 0);
				KeYongFangPane.this.removeView(linearLayout);
			}
		});
		button.setTextColor(getResources().getColor(R.color.qianlan_overlay));
		button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
		button.setTextSize(fontsize);
		button.setText(text);
	}
	
	private void createButton(String text,Button button, float fontsize)
	{
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Button button=(Button) v;
				// The confirm and cancel buttons share this listener and are told apart by their
				// text, so only confirm writes the picked date; both close the popup.
				if(button.getText().toString().equals("确定"))
				{
					Calendar calendar=Calendar.getInstance();
					calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
					SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
					if(indexe.equals("1"))
					{
						editText.setText(simpleDateFormat.format(calendar.getTime()));
					}else
					{
						editText1.setText(simpleDateFormat.format(calendar.getTime()));
					}
				}
				// Like the today button, this reaches the popup by a fixed parent count tied to
				// the datepick layout's nesting.
				LinearLayout linearLayout=(LinearLayout) v.getParent().getParent();
				mainActivity.DeleteAll(linearLayout, 0);
				KeYongFangPane.this.removeView(linearLayout);
			}
		});
		button.setTextColor(getResources().getColor(R.color.white_overlay));
		button.setTextSize(fontsize);
		button.setText(text);
		mainActivity.setShape(button, getResources().getColor(R.color.white_overlay), getResources().getColor(R.color.qianlan_overlay));
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch that reaches the pane itself, so it is not passed on to the views
		// behind.
		return true;
	}
}
