/*
 * Builds a full-screen daily report screen and fills it from a newline-separated text response.
 * createComponent must run first: it lays out a title bar with a back button, a date row, a header
 * row and a scrollable table, then sends the first request for yesterday's date.
 * AppDailyListReport rebuilds the rows from each response line, with field 0 in a fixed left
 * column and the other seven fields in a horizontally scrolling area. The header's column strip
 * cannot be touched directly; it follows the content area's horizontal position through handler12.
 * Tapping the date field opens a date-picker panel that writes back into editText, and tapping the
 * search icon sends the request again through httprequest.
 */
package com.ixlarex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YingYeRiIxlaRexView extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
	private LinearLayout MainLear;
	private EditText editText;
	private EditText editText1;
	private HorizontalScrollView horizontalScrollView;
	private LinearLayout linear_title;
	private LinearLayout linear_content;
	private ScrollView scrollView;
	/**
	 * Receives a horizontal offset as msg.obj (an Integer from onScroll or handleStop) and scrolls
	 * the header strip to the same x, so the header columns stay aligned with the content columns
	 * below them.
	 */
	Handler handler12 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			horizontalScrollView.scrollTo(Integer.parseInt(msg.obj.toString()),
					0);

		};
	};
	private DatePicker datePicker;
	private LinearLayout linearLayoutdata;// 日期
	/**
	 * Holds the tag of the date field that opened the picker; the picker buttons write a date back
	 * only while this is "1", which is the tag set on editText in createComponent.
	 */
	private String indexe = "";

	/**
	 * Registering itself as touch listener, with onTouch returning true, makes this view consume
	 * touches on its own background so they are not passed on to views behind it.
	 */
	public YingYeRiIxlaRexView(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setOnTouchListener(this);
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
	}

	/**
	 * Must run before AppDailyListReport or httprequest, because it assigns editText, scrollView,
	 * linear_title, linear_content and the header scroller that those methods use.
	 */
	public void createComponent(String titlestring) {
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		View view = new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				mainActivity.titleheight, 0, 0));

		int buttonwh = mainActivity.textHeight;
		TextView textView = (TextView) mainActivity.getLayoutInflater()
				.inflate(R.layout.titletext, null);
		textView.setTextSize(mainActivity.titlefontsize);
		textView.setText(titlestring);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity
						.getRealWidth(textView)) / 2, (view.getLayoutParams().height - mainActivity
						.getRealHeight(textView)) / 2));

		// 返回按钮
		Button button_fanhui = (Button) mainActivity.getLayoutInflater()
				.inflate(R.layout.hanhuibtn, null);
		// The back button is square with side buttonwh; it is offset a third of its size from the
		// left edge and centred vertically in the title bar of height titleheight.
		button_fanhui.setTranslationX(buttonwh / 3);
		button_fanhui.setTranslationY((view.getLayoutParams().height - buttonwh) / 2);
		addView(button_fanhui, new LayoutParams(buttonwh, buttonwh, 0, 0));
		button_fanhui.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on finger release: it starts the StartDownTranslate call on this view,
				// hides the keyboard using editText's window token, and points the activity's
				// absoluteLayout back at jiuDainbaoBiaoView. Returning false leaves the event to
				// the button's own handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new UpTranslateClass(mainActivity)
							.StartDownTranslate(YingYeRiIxlaRexView.this);
					InputMethodManager imm = (InputMethodManager) mainActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							editText.getWindowToken(), 0);
					mainActivity.absoluteLayout = mainActivity.jiuDainbaoBiaoView;
					mainActivity.quanping();
				}
				return false;
			}
		});

		// 主竖
		LinearLayout MainLear = new LinearLayout(mainActivity);
		MainLear.setOrientation(LinearLayout.VERTICAL);
		// The vertical body starts below the title bar and takes the remaining height mainh -
		// titleheight.
		MainLear.setTranslationY(mainActivity.titleheight);
		addView(MainLear, new LayoutParams(mainActivity.mainw,
				mainActivity.mainh - mainActivity.titleheight, 0, 0));

		// 查询日期
		LinearLayout linear1 = new LinearLayout(mainActivity);
		linear1.setGravity(Gravity.CENTER);
		linear1.setOrientation(LinearLayout.HORIZONTAL);
		linear1.setBackgroundResource(R.color.qianlan_overlay);
		LinearLayout linear1_1 = (LinearLayout) mainActivity.getLayoutInflater()
				.inflate(R.layout.fangjianzhuangtai, null);
		editText = (EditText) linear1_1.findViewById(R.id.text);
		editText.setTag("1");
		// The field cannot take focus, so no keyboard opens; the date is entered only through the
		// picker that the touch listener in createchaxun shows.
		editText.setFocusable(false);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		mainActivity.createText_1("查询日期", -2, mainActivity.infofontsize, 0X10,
				R.color.white_overlay, linear1, false, false);
		// The hint, not the text, holds the default date: yesterday, computed as now minus 24
		// hours and formatted as yyyy-MM-dd.
		createchaxun(
				linear1_1,
				editText,
				linear1,
				buttonwh,
				format.format(new Date(new Date().getTime() - 1000 * 60 * 60 * 24)),
				true);
		// The date row is twice editText's height; the picker panel in createchaxun is placed at
		// titleheight plus that same doubled height, so it appears just below this row.
		MainLear.addView(linear1, LayoutParams.MATCH_PARENT,
				mainActivity.getRealHeight(editText) * 2);
		// 查询日期结束

		// 第二行
		LinearLayout linear2 = new LinearLayout(mainActivity);
		linear2.setOrientation(LinearLayout.HORIZONTAL);
		linear2.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		linear2.setGravity(Gravity.CENTER);

		createTextView("项目", R.color.shenhei, mainActivity.infofontsize, linear2,
				Gravity.CENTER);

		// 横向滚动
		linear2.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw,
				mainActivity.getRealHeight(linear2) * 2));
		horizontalScrollView = new HorizontalScrollView(mainActivity);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条
		// 表头不响应触摸，只随内容区滚动
		horizontalScrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		LinearLayout linear21 = new LinearLayout(mainActivity);
		linear21.setOrientation(LinearLayout.HORIZONTAL);
		linear21.setGravity(Gravity.CENTER);

		// Seven header cells, matching fields 1 to 7 of each response line. Each cell is mainw / 4
		// wide (createTextView), so the strip is 1.75 screen widths, for example 7 × 270 = 1890 px
		// when mainw is 1080, and needs horizontal scrolling.
		createTextView("本日   ", R.color.shenhei, mainActivity.infofontsize, linear21,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		createTextView("本月   ", R.color.shenhei, mainActivity.infofontsize, linear21,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		createTextView("去年同月   ", R.color.shenhei, mainActivity.infofontsize, linear21,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		createTextView("%   ", R.color.shenhei, mainActivity.infofontsize, linear21,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		createTextView("本年   ", R.color.shenhei, mainActivity.infofontsize, linear21,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		createTextView("去年同期   ", R.color.shenhei, mainActivity.infofontsize, linear21,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		createTextView("%   ", R.color.shenhei, mainActivity.infofontsize, linear21,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);

		horizontalScrollView.addView(linear21, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The header strip gets the width left after the "项目" cell, i.e. mainw minus linear2's
		// width at this point, so together they fill one screen width.
		linear2.addView(horizontalScrollView, mainActivity.mainw
				- mainActivity.getRealWidth(linear2),
				LayoutParams.WRAP_CONTENT);

		MainLear.addView(linear2, LayoutParams.MATCH_PARENT,
				(int) (mainActivity.getRealHeight(horizontalScrollView) * 1.5));

		// scrollView
		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		// The table area takes what is left of the screen height after MainLear's rows added so
		// far, minus a further tenth of mainh.
		MainLear.addView(scrollView, LayoutParams.MATCH_PARENT, mainActivity.mainh
				- mainActivity.getRealHeight(MainLear) - mainActivity.mainh / 10);
		// LinearLayout
		LinearLayout main_content = new LinearLayout(mainActivity);
		main_content.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(main_content, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// The left column holds field 0 of each line and sits outside the horizontal scroller, so
		// row labels stay visible while the seven value columns scroll sideways.
		linear_title = new LinearLayout(mainActivity);
		linear_title.setOrientation(LinearLayout.VERTICAL);
		main_content.addView(linear_title, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// 横向滚动
		MyScrollView myScrollView = new MyScrollView(mainActivity);
		// Forwards every scroll offset from the content scroller to handler12 so the header
		// follows the scroll while the content is moving.
		myScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int x) {
				Message msg = new Message();
				msg.obj = x;
				handler12.sendMessage(msg);
			}
		});

		// After the finger lifts, a fling can keep the content moving with no further touch
		// events. This listener polls scrollX every 5 ms and reports the final offset once it
		// stops changing, so the header ends exactly aligned.
		myScrollView.setOnTouchListener(new OnTouchListener() {
			private int lastX = 0;
			private int touchEventId = -9983761;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					View scroller = (View) msg.obj;
					if (msg.what == touchEventId) {// 手指离开屏幕后，比较当前滚动位移与上一个时刻是否一样
						if (lastX == scroller.getScrollX())// 拖动停止
						{
							handleStop(scroller);
						} else {
							// 5毫秒后再发送一个消息（判断当前滚动位移与上一个时间点的位移是否相同）
							handler.sendMessageDelayed(handler.obtainMessage(
									touchEventId, scroller), 5);
							// Remembers the current offset for the next check. For example,
							// offsets 300, then 320, then 320 stop the polling on the third check.
							int x = scroller.getScrollX();
							lastX = x;
						}
					}

				}
			};

			@Override
			public boolean onTouch(View scroller, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(
							handler.obtainMessage(touchEventId, scroller), 5);
				}
				return false;
			}

			// Sends the settled scrollX to handler12; msg.obj is an Integer, which handler12
			// parses back through toString.
			private void handleStop(Object scroller) {
				HorizontalScrollView scrollViewx = (HorizontalScrollView) scroller;
				Message message = new Message();
				message.obj = (Object) scrollViewx.getScrollX();
				handler12.sendMessage(message);
			}
		});

		myScrollView.setHorizontalScrollBarEnabled(false);
		main_content.addView(myScrollView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		linear_content = new LinearLayout(mainActivity);
		linear_content.setOrientation(LinearLayout.VERTICAL);
		myScrollView.addView(linear_content, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 获取数据
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		// First load: the request joins jituanid, jituanmima, jiudiancode and yesterday's date
		// with "----" separators, and the view passes itself to MessageClass.
		MessageClass messageClass = new MessageClass(
				mainActivity,
				"AppDailyListReport",
				mainActivity.jituanid + "----" + mainActivity.jituanmima + "----"
						+ mainActivity.jiudiancode + "----"
						+ format1.format(new Date(new Date().getTime() - 24*60*60*1000)) + "---- ",
				YingYeRiIxlaRexView.this);
		Message msglistm = new Message();
		messageClass.sendMessage(msglistm);
	}

	// AppDailyListReport------------
	public void AppDailyListReport(String str) {
		// Reset to WRAP_CONTENT (-2) so that the row-height formula below gives the right value
		// for the first row, when no divider has been added yet.
		lastviewheight = LayoutParams.WRAP_CONTENT;
		// Both columns are emptied first, so each response replaces the table rather than adding
		// to it.
		mainActivity.DeleteAll(linear_content, 0);
		mainActivity.DeleteAll(linear_title, 0);
		// A response whose first line is exactly "error" shows a "no data" message and leaves the
		// table empty.
		if (str.split("\n")[0].equals("error")) {
			mainActivity.errorView.StartAnimPro("暂无数据");
		} else {
			scrollView.scrollTo(0, 0);
			int buttonwh = mainActivity.textHeight;
			// Each line must carry at least eight "----"-separated fields. An empty or shorter
			// line has no index 1 to 7 and throws ArrayIndexOutOfBoundsException, so the rows
			// built before it stay on screen.
			for (int i = 0; i < str.split("\n").length; i++) {
				LinearLayout linear = new LinearLayout(mainActivity);
				linear.setOrientation(LinearLayout.HORIZONTAL);

				linear_title.addView(new View(mainActivity), 1, buttonwh / 4);
				createTextView(str.split("\n")[i].split("----")[0].split("----")[0],
						R.color.shenhei, mainActivity.infofontsize,
						linear_title, Gravity.CENTER_VERTICAL | Gravity.LEFT);
				linear_title.addView(new View(mainActivity), 1, buttonwh / 4);
				// The row height is how much the title column grew for this label, minus the two
				// spacers (buttonwh/4 each) and the 2 px divider of the previous row. Example with
				// buttonwh 40 and a 30 px label: the first row measures 50, giving 50 − (−2) − 20
				// − 2 = 30; the second row measures 102 after the divider, giving 102 − 50 − 20 −
				// 2 = 30.
				int buttonHeight = mainActivity.getRealHeight(linear_title)
						- lastviewheight - buttonwh / 2 - 2;
				// Recorded before this row's divider is added, so the next row's growth includes
				// that 2 px divider, which the formula above subtracts.
				lastviewheight = mainActivity.getRealHeight(linear_title);

				View view_xxx = new View(mainActivity);
				view_xxx.setBackgroundColor(getResources().getColor(
						R.color.qianhuise_overlay));
				linear_title.addView(view_xxx, mainActivity.getRealWidth(linear_title), 2);

				// Fields 1 to 7 go into one horizontal row; fields 2 to 7 get three trailing
				// spaces, matching the padding in the header labels.
				createTextView(str.split("\n")[i].split("----")[1],
						R.color.shenhei, mainActivity.contentfontsize, linear,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				createTextView(str.split("\n")[i].split("----")[2] + "   ",
						R.color.shenhei, mainActivity.contentfontsize, linear,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				createTextView(str.split("\n")[i].split("----")[3] + "   ",
						R.color.shenhei, mainActivity.contentfontsize, linear,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				createTextView(str.split("\n")[i].split("----")[4] + "   ",
						R.color.shenhei, mainActivity.contentfontsize, linear,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				createTextView(str.split("\n")[i].split("----")[5] + "   ",
						R.color.shenhei, mainActivity.contentfontsize, linear,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				createTextView(str.split("\n")[i].split("----")[6] + "   ",
						R.color.shenhei, mainActivity.contentfontsize, linear,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				createTextView(str.split("\n")[i].split("----")[7] + "   ",
						R.color.shenhei, mainActivity.contentfontsize, linear,
						Gravity.CENTER_VERTICAL | Gravity.RIGHT);

				linear_content.addView(new View(mainActivity), 1, buttonwh / 4);
				// Giving the value row the label's measured height, with the same spacers and
				// divider around it, keeps each row level with its label in the separate left
				// column.
				linear_content.addView(linear, -2, buttonHeight);

				linear_content.addView(new View(mainActivity), 1, buttonwh / 4);
				View view3 = new View(mainActivity);
				view3.setBackgroundColor(getResources().getColor(
						R.color.qianhuise_overlay));
				linear_content.addView(view3, mainActivity.getRealWidth(linear_content), 2);
			}
		}
	};

	/**
	 * Title-column height measured after the previous row's label; AppDailyListReport reads and
	 * updates it.
	 */
	private int lastviewheight = LayoutParams.WRAP_CONTENT;

	/**
	 * Every cell is a quarter of mainw wide, whatever its text, which is what keeps header cells
	 * and value cells in line.
	 */
	private int createTextView(String string, int color, float size,
			ViewGroup linear, int alang) {
		TextView textview = new TextView(mainActivity);
		textview.setText(string);
		textview.setGravity(alang);
		textview.setTextSize(size);
		textview.setTextColor(getResources().getColor(color));
		linear.addView(textview, mainActivity.mainw / 4, LayoutParams.WRAP_CONTENT);
		return mainActivity.getRealHeight(textview);
	}

	/**
	 * Wires the date field to a picker panel and the search icon to httprequest. It also sizes the
	 * field and sets its hint to string, the default date used when the field is empty.
	 */
	private void createchaxun(LinearLayout linear, final EditText editText,
			final LinearLayout linear1, int buttonwh, String string,
			boolean isend) {
		// Every touch hides the keyboard; only ACTION_DOWN builds the picker, and returning false
		// lets the field handle the touch as usual.
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) mainActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				// Any open picker panel is removed before a new one is built, so at most one panel
				// is attached at a time.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (linearLayoutdata != null) {
						mainActivity.DeleteAll(linearLayoutdata, 0);
						removeView(linearLayoutdata);
					}
					indexe = editText.getTag().toString();
					linearLayoutdata = new LinearLayout(mainActivity);
					linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
					linearLayoutdata.setGravity(Gravity.CENTER);
					// Places the panel just below the date row, whose height is twice editText's
					// height.
					linearLayoutdata.setTranslationY(mainActivity.titleheight
							+ mainActivity.getRealHeight(editText) * 2);
					addView(linearLayoutdata, new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 0, 0));

					LinearLayout linear = (LinearLayout) mainActivity
							.getLayoutInflater()
							.inflate(R.layout.datepick, null);
					mainActivity.setShape(linear,
							getResources().getColor(R.color.white_overlay),
							Color.parseColor("#ffffff"));
					linearLayoutdata.addView(linear, new ViewGroup.LayoutParams(
							(int) (mainActivity.mainw * mainActivity.datePickerWidthPer),
							LayoutParams.WRAP_CONTENT));
					datePicker = (DatePicker) linear.findViewById(R.id.time);
					Button sure = (Button) linear.findViewById(R.id.sure);
					Button none = (Button) linear.findViewById(R.id.none);
					createButton("确定", sure, mainActivity.datepickbuttonfontsize);
					sure.setTranslationX(mainActivity.getRealWidth(sure));
					createButton("取消", none, mainActivity.datepickbuttonfontsize);
					none.setTranslationX(mainActivity.getRealWidth(sure));

					LinearLayout linearLayout1 = (LinearLayout) linear
							.findViewById(R.id.lin);
					linearLayout1.setGravity(Gravity.RIGHT);
					LinearLayout linearLayout = new LinearLayout(mainActivity);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setGravity(Gravity.RIGHT);
					Button button1 = new Button(mainActivity);
					// Adds a "本日" (today) button next to the confirm and cancel buttons in the
					// layout's "lin" row.
					createButton_1("本日", button1, mainActivity.datepickbuttonfontsize);
					linearLayout.addView(button1, LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					linearLayout1.addView(linearLayout,
							mainActivity.mainw / 2, LayoutParams.WRAP_CONTENT);
					Calendar calendar = Calendar.getInstance();

					// 设置日期
					if (editText.getText().toString().trim().equals("")) {
					// An empty field starts the picker at the hint date, otherwise at the typed
					// text. Both must be yyyy-MM-dd; the month is reduced by one because Calendar
					// months start at 0, so "03" becomes index 2.
					calendar.set(Integer.parseInt(editText
					.getHint().toString().split("-")[0]),
					Integer.parseInt(editText
					.getHint().toString().split("-")[1]) - 1,
					Integer
					.parseInt(editText
					.getHint().toString().split("-")[2]));
					} else {
					calendar.set(Integer.parseInt(editText

					.getText().toString().split("-")[0]),
					Integer.parseInt(editText

					.getText().toString().split("-")[1]) - 1,
					Integer.parseInt(editText

					.getText().toString().split("-")[2]));
					}
					 datePicker.init(calendar.get(Calendar.YEAR),

					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);

					// Centres the panel horizontally after its content has been added, using the
					// panel's width as reported by getRealWidth.
					linearLayoutdata
							.setTranslationX((mainActivity.mainw - mainActivity
									.getRealWidth(linearLayoutdata)) / 2);
				}
				return false;
			}
		});
		// The text size is derived from buttonwh (half of it) divided by the activity's density
		// value.
		editText.setTextSize(buttonwh / 2 / mainActivity.density);
		editText.setLayoutParams(new LinearLayout.LayoutParams(
				mainActivity.mainw / 3, (int) (mainActivity.getRealHeight(editText) * 1.5)));
		editText.setHint(string);

		ImageView imageView = (ImageView) linear.findViewById(R.id.image);
		// On ACTION_DOWN an empty field is first filled with its hint, so the request always
		// carries a date.
		imageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (editText.getText().toString().equals("")) {
						editText.setText(editText.getHint().toString());
					}
					httprequest();
				}
				return false;
			}
		});
		imageView.setLayoutParams(new LinearLayout.LayoutParams(buttonwh * 2,
				buttonwh * 2));
		imageView.setPadding(10, 0, 0, 0);
		linear1.addView(linear, -2, -2);
	}

	/**
	 * Sends the report request for the date in editText. Unlike the first load, the fields after
	 * the date include the activity's username. The result rebuilds the table through
	 * AppDailyListReport.
	 */
	private void httprequest() {
		MessageClass messageClass = new MessageClass(mainActivity,
				"AppDailyListReport", mainActivity.jituanid + "----"
						+ mainActivity.jituanmima + "----"
						+ mainActivity.jiudiancode + "----"
						+ editText.getText().toString() + "----"
						+ mainActivity.username + "---- ", YingYeRiIxlaRexView.this);
		Message msglistm = new Message();
		messageClass.sendMessage(msglistm);
	}

	/**
	 * The today button sets the field to the current date (only for tag "1") and then closes the
	 * panel.
	 */
	private void createButton_1(String string, Button button, float size) {
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date());
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				if (indexe.equals("1")) {
					editText.setText(format.format(calendar.getTime()));
				}
				// The panel to remove is found by climbing exactly three parents from the button,
				// so this depends on the nesting of the datepick layout and of the row built in
				// createchaxun.
				LinearLayout linear = (LinearLayout) v.getParent().getParent().getParent();
				mainActivity.DeleteAll(linear, 0);
				removeView(linear);
			}
		});
		button.setTextColor(getResources().getColor(R.color.qianlan_overlay));
		button.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
		button.setTextSize(size);
		button.setText(string);
	}

	/**
	 * Rounded background with a 15 px corner radius, a 5 px white border and a fixed fill colour,
	 * used for the confirm and cancel buttons.
	 */
	private void setShape(View view) {
		int strokeColor = Color.parseColor("#ffffff");// 边框颜色
		int fillColor = Color.parseColor("#338fd2");// 内部填充颜色
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		gd.setColor(fillColor);
		gd.setCornerRadius(15);
		gd.setStroke(5, strokeColor);
		view.setBackgroundDrawable(gd);
	}

	/**
	 * The shared click handler for confirm and cancel chooses its action from the button's label
	 * text, so changing the "确定" label would turn confirm into cancel.
	 */
	private void createButton(String string, Button button, float size) {
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Button button = (Button) v;
				// DatePicker.getMonth is zero-based like Calendar, so the value passes to
				// Calendar.set unchanged.
				if (button.getText().toString().equals("确定")) {
					Calendar calendar = Calendar.getInstance();
					calendar.set(datePicker.getYear(), datePicker.getMonth(),
							datePicker.getDayOfMonth());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

					if (indexe.equals("1")) {
						editText.setText(format.format(calendar.getTime()));
					}
				}
				// Here the panel is two parents up from the button, one level fewer than for the
				// today button.
				LinearLayout linear3 = (LinearLayout) v.getParent().getParent();
				mainActivity.DeleteAll(linear3, 0);
				removeView(linear3);
			}
		});
		button.setTextColor(getResources().getColor(R.color.white_overlay));
		button.setTextSize(size);
		button.setText(string);
		setShape(button);
	}

	/**
	 * Always consumes the event, which stops touches on this view's background from reaching views
	 * behind it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
