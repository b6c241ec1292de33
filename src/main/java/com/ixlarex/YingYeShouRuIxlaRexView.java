/*
 * Builds a full-screen revenue report: a date row, a one-week line chart and a two-column list of
 * revenue items. createComponent must run first, because it registers this view as the activity's
 * current layout and creates the widgets that httprequest and the two reply handlers use; it ends
 * by querying the hint date. The date field can't be typed into; a press opens a date picker
 * overlay whose confirm button writes the date back into the field, and the search image sends
 * both requests again. GetJiuDianYingYe and GetQuXianIxlaRex parse reply text in the two row
 * formats and fill the list and the chart.
 */
package com.ixlarex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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

import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 营业收入报表：所选日期的各营业项目金额（APPDailyReport，行"项目----金额"）和截至该日近一周营业额曲线
 * （AppGetLastWeekTurnover，行"yyyy-MM-dd----金额"）。
 */
public class YingYeShouRuIxlaRexView extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
	private EditText editText;
	private ScrollView scrollView;
	/**
	 * The chart is created in createComponent, which must run before any chart data arrives.
	 */
	private QuXianView quXianView;
	private DatePicker datePicker;
	/**
	 * This holds the picker overlay while it is open and is null otherwise; the buttons reset it
	 * to null when they close the overlay.
	 */
	private LinearLayout linearLayoutdata;// 日期

	public YingYeShouRuIxlaRexView(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		// Every touch on this view is consumed by onTouch, so taps don't reach the screen
		// underneath.
		setOnTouchListener(this);
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
	}

	public void createComponent(String titlestring) {
		// Registers this view as the activity's current layout; the back button later hands that
		// role back to jiuDainbaoBiaoView.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		// Starts with no picker overlay, so the first press on the date field has nothing to
		// remove.
		linearLayoutdata = null;
		View view = new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));

		int buttonwh = mainActivity.textHeight;
		TextView textView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		textView.setTextSize(mainActivity.titlefontsize);
		textView.setText(titlestring);
		// The title is centered in the title bar from its measured size: with mainw 720 and a
		// title 200 pixels wide, x is 260.
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				(mainActivity.mainw - mainActivity.getRealWidth(textView)) / 2,
				(view.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2));

		// 返回按钮
		Button button_fanhui = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The back button is a square textHeight on a side, pushed a third of its size in from the
		// left and centered vertically in the title bar.
		button_fanhui.setTranslationX(buttonwh / 3);
		button_fanhui.setTranslationY((view.getLayoutParams().height - buttonwh) / 2);
		addView(button_fanhui, new LayoutParams(buttonwh, buttonwh, 0, 0));
		button_fanhui.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On release the screen slides away, the keyboard is hidden using the date field's
				// window token, and jiuDainbaoBiaoView becomes current again.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new UpTranslateClass(mainActivity).StartDownTranslate(YingYeShouRuIxlaRexView.this);
					InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					mainActivity.absoluteLayout = mainActivity.jiuDainbaoBiaoView;
					mainActivity.quanping();
				}
				// Returning false leaves the touch to the button's own handling as well.
				return false;
			}
		});

		// 主竖
		LinearLayout MainLear = new LinearLayout(mainActivity);
		MainLear.setOrientation(LinearLayout.VERTICAL);
		// The main column starts below the title bar and gets the rest of the screen height.
		MainLear.setTranslationY(mainActivity.titleheight);
		addView(MainLear, new LayoutParams(mainActivity.mainw, mainActivity.mainh - mainActivity.titleheight, 0, 0));

		// 查询日期
		LinearLayout linear1 = new LinearLayout(mainActivity);
		linear1.setGravity(Gravity.CENTER);
		linear1.setOrientation(LinearLayout.HORIZONTAL);
		linear1.setBackgroundResource(R.color.qianlan_overlay);
		LinearLayout linear1_1 = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		editText = (EditText) linear1_1.findViewById(R.id.text);
		// Not focusable, so no keyboard opens and the date can only be set through the picker.
		editText.setFocusable(false);
		mainActivity.createText_1("查询日期", -2, mainActivity.infofontsize, 0X10, R.color.white_overlay, linear1, false, false);
		// Only the hint is set to yesterday, computed as now minus 86,400,000 ms and formatted
		// yyyy-MM-dd; while the text stays empty, httprequest and the picker read the hint.
		createchaxun(linear1_1, linear1, buttonwh,
				new SimpleDateFormat("yyyy-MM-dd").format(new Date(new Date().getTime() - 1000 * 60 * 60 * 24)));
		// The date row is twice the field's measured height, the same offset the picker overlay
		// uses to sit below it.
		MainLear.addView(linear1, LayoutParams.MATCH_PARENT, mainActivity.getRealHeight(editText) * 2);

		// 近一周营业额曲线
		mainActivity.createText_1("近一周营业额", -2, mainActivity.infofontsize, Gravity.CENTER, R.color.shenhei, MainLear, false, false);
		quXianView = new QuXianView(mainActivity, buttonwh / 2);
		// The chart is a quarter of the screen high, and its label text size is half the button
		// size.
		MainLear.addView(quXianView, LayoutParams.MATCH_PARENT, mainActivity.mainh / 4);

		// 表头
		LinearLayout linear2 = new LinearLayout(mainActivity);
		linear2.setOrientation(LinearLayout.HORIZONTAL);
		linear2.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		linear2.setGravity(Gravity.CENTER);
		createTextView("营业项目", R.color.shenhei, mainActivity.infofontsize, linear2, Gravity.CENTER);
		createTextView("金额", R.color.shenhei, mainActivity.infofontsize, linear2, Gravity.CENTER);
		// The header row is 1.5 times its own measured height.
		MainLear.addView(linear2, LayoutParams.MATCH_PARENT, (int) (1.5 * mainActivity.getRealHeight(linear2)));

		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		// The scroll area gets the height left after the title bar and the column's measured
		// height at this point, before the scroll view holds any rows.
		MainLear.addView(scrollView, mainActivity.mainw,
				mainActivity.mainh - mainActivity.titleheight - mainActivity.getRealHeight(MainLear));
		// The first query uses the hint date because the field text is still empty.
		httprequest();
	}

	private void httprequest() {
		// An empty field means no date has been picked yet, so the hint date is sent.
		String date = editText.getText().toString().equals("") ? editText.getHint().toString() : editText.getText().toString();
		// Both requests take the same arguments: jituanid, jituanmima, jiudiancode, username and
		// the date, joined with ----.
		String args = mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----"
				+ mainActivity.username + "----" + date;
		// Each handler fills only its own part of the screen, so the order of the two replies
		// doesn't matter.
		new MessageClass(mainActivity, "APPDailyReport", args, this).sendMessage(new Message());
		new MessageClass(mainActivity, "AppGetLastWeekTurnover", args, this).sendMessage(new Message());
	}

	/**
	 * 营业项目：每行"项目----金额"
	 */
	public void GetJiuDianYingYe(String str) {
		// Old rows are removed before the error check, so an error reply leaves an empty list
		// instead of the previous date's items.
		mainActivity.DeleteAll(scrollView, 0);
		// A first line of exactly error means no data, and no rows are built.
		if (str.split("\n")[0].equals("error")) {
			mainActivity.errorView.StartAnimPro("暂无数据");
			return;
		}
		// Scrolls back to the top so the new list doesn't open at the old scroll offset.
		scrollView.scrollTo(0, 0);
		LinearLayout linearlayout = new LinearLayout(mainActivity);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		for (String row : str.split("\n")) {
			LinearLayout linearlayout1 = new LinearLayout(mainActivity);
			linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
			// Every line needs a ---- separator; a line without one has no second part, and the
			// [1] index then throws.
			createTextView(row.split("----")[0], R.color.shenhei, mainActivity.contentfontsize, linearlayout1, Gravity.CENTER);
			createTextView(row.split("----")[1], R.color.shenhei, mainActivity.contentfontsize, linearlayout1, Gravity.CENTER);
			// Each row is twice its measured height and is followed by a 2-pixel divider.
			linearlayout.addView(linearlayout1, mainActivity.mainw, 2 * mainActivity.getRealHeight(linearlayout1));
			View view = new View(mainActivity);
			view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			linearlayout.addView(view, mainActivity.mainw, 2);
		}
		scrollView.addView(linearlayout, mainActivity.mainw, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 近一周营业额：每行"yyyy-MM-dd----金额"，画成曲线
	 */
	public void GetQuXianIxlaRex(String str) {
		// An error reply clears the chart, which then draws its no-data text.
		if (str.split("\n")[0].equals("error")) {
			quXianView.setData(new String[0], new String[0]);
			return;
		}
		String[] rows = str.split("\n");
		String[] days = new String[rows.length];
		String[] amounts = new String[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// substring(5) drops the year and its dash, so yyyy-MM-dd is labelled as MM-dd.
			days[i] = rows[i].split("----")[0].substring(5);
			// Amounts stay text here; setData parses them, and a non-number throws
			// NumberFormatException.
			amounts[i] = rows[i].split("----")[1];
		}
		quXianView.setData(days, amounts);
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		return true;
	}

	private void createTextView(String s, int color, float size, ViewGroup viewgroup, int gravity) {
		TextView textview = new TextView(mainActivity);
		textview.setText(s);
		textview.setGravity(gravity);
		textview.setTextSize(size);
		textview.setTextColor(getResources().getColor(color));
		// Each cell is half the screen wide, so two cells fill a row.
		viewgroup.addView(textview, mainActivity.mainw / 2, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Wires the date row: the field opens the picker overlay, the image in linear sends a new
	 * query, and linear, the inflated row that holds editText, is added to linear1.
	 */
	private void createchaxun(LinearLayout linear, final LinearLayout linear1, int buttonwh, String string) {
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any open picker is removed on each press before a new one is built, so only one
				// overlay is ever shown.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (linearLayoutdata != null) {
						mainActivity.DeleteAll(linearLayoutdata, 0);
						removeView(linearLayoutdata);
					}
					linearLayoutdata = new LinearLayout(mainActivity);
					linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
					linearLayoutdata.setGravity(Gravity.CENTER);
					// The overlay sits just under the date row: the title height plus twice the
					// field height.
					linearLayoutdata.setTranslationY(mainActivity.titleheight + mainActivity.getRealHeight(editText) * 2);
					addView(linearLayoutdata, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
					// This local linear is the inflated picker layout and hides the method
					// parameter of the same name inside this handler.
					LinearLayout linear = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
					mainActivity.setShape(linear, getResources().getColor(R.color.white_overlay), Color.parseColor("#ffffff"));
					linearLayoutdata.addView(linear, (int) (mainActivity.mainw * mainActivity.datePickerWidthPer), LayoutParams.WRAP_CONTENT);
					datePicker = (DatePicker) linear.findViewById(R.id.time);
					createButton("确定", (Button) linear.findViewById(R.id.sure));
					createButton("取消", (Button) linear.findViewById(R.id.none));
					String date = editText.getText().toString().equals("") ? editText.getHint().toString() : editText.getText().toString();
					// The picker starts at the date shown in the field, split on dashes; the month
					// is lowered by one because DatePicker months run 0 to 11, so month 7, day 15
					// is passed as 6 and 15.
					datePicker.init(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1]) - 1,
							Integer.parseInt(date.split("-")[2]), null);
					// The overlay is centered only after the picker is added, since its width
					// comes from that content.
					linearLayoutdata.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(linearLayoutdata)) / 2);
				}
				return false;
			}
		});
		editText.setTextSize(mainActivity.contentfontsize);
		editText.setHint(string);
		// The field is a third of the screen wide and 1.5 times its measured height.
		editText.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw / 3, (int) (1.5 * mainActivity.getRealHeight(editText))));
		ImageView imageview = (ImageView) linear.findViewById(R.id.image);
		imageview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On press both requests are sent again for the current date.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					httprequest();
				return false;
			}
		});
		imageview.setLayoutParams(new LinearLayout.LayoutParams(buttonwh * 2, buttonwh * 2));
		imageview.setPadding(10, 0, 0, 0);
		linear1.addView(linear, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	private void createButton(String string, Button button) {
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirm is recognised by its label, so only a button labelled 确定 keeps the
				// picked date; any other label just closes the overlay.
				if (((Button) view).getText().toString().equals("确定")) {
					Calendar calendar = Calendar.getInstance();
					// Calendar also counts months from zero, so the picker's month is passed on
					// unchanged.
					calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
					editText.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
				}
				// Both buttons close the overlay and clear the reference, so the next press on the
				// field builds a fresh one.
				mainActivity.DeleteAll(linearLayoutdata, 0);
				removeView(linearLayoutdata);
				linearLayoutdata = null;
			}
		});
		button.setTextColor(getResources().getColor(R.color.white_overlay));
		button.setTextSize(mainActivity.datepickbuttonfontsize);
		button.setText(string);
	}

	/**
	 * 折线图：每天一个点，下面是日期，上面是金额；没有数据时显示"暂无数据"
	 */
	private static class QuXianView extends View {
		private String[] days = new String[0];
		private String[] amounts = new String[0];
		/**
		 * values holds the parsed amounts, while amounts keeps the original text for labels;
		 * onDraw indexes days and amounts by the values index, so all three must have the same
		 * length.
		 */
		private float[] values = new float[0];
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();
		private final int textSize;

		QuXianView(Context context, int textSize) {
			super(context);
			this.textSize = textSize;
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
		}

		void setData(String[] days, String[] amounts) {
			float[] values = new float[amounts.length];
			// All amounts are parsed before any field is assigned, so a bad amount throws and the
			// previous data stays on screen.
			for (int i = 0; i < amounts.length; i++) values[i] = Float.parseFloat(amounts[i]);
			this.days = days;
			this.amounts = amounts;
			this.values = values;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth(), h = getHeight();
			paint.setColor(getResources().getColor(R.color.huise_overlay));
			if (values.length == 0) {
				canvas.drawText("暂无数据", w / 2f, h / 2f, paint);
				return;
			}
			// The highest value sets the vertical scale.
			float max = 0;
			for (float v : values) max = Math.max(max, v);
			// With no value above zero, max becomes 1 so the scaling below never divides by zero.
			if (max <= 0) max = 1;
			// Two text heights are kept above for amount labels and two below for day labels, and
			// each point gets an equal column: 7 values on a 700-pixel view give a step of 100.
			float top = textSize * 2, bottom = h - textSize * 2, step = (float) w / values.length;
			canvas.drawLine(0, bottom, w, bottom, paint);
			path.reset();
			for (int i = 0; i < values.length; i++) {
				// Points sit at column centers, and y scales up from the base line: with top 40,
				// bottom 260, max 500 and a value of 250, y is 150; negative values are drawn on
				// the base line.
				float x = step * i + step / 2, y = bottom - (bottom - top) * Math.max(values[i], 0) / max;
				if (i == 0) path.moveTo(x, y);
				else path.lineTo(x, y);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(getResources().getColor(R.color.shenhei));
				// The day label sits near the bottom edge and the amount label half a text height
				// above its point.
				canvas.drawText(days[i], x, h - textSize / 2f, paint);
				canvas.drawText(amounts[i], x, y - textSize / 2f, paint);
				paint.setColor(getResources().getColor(R.color.qianlan_overlay));
				canvas.drawCircle(x, y, textSize / 4f, paint);
			}
			// The path is stroked after the loop, so the line is drawn over the dots and labels;
			// the style is set back to fill for the next draw.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
		}
	}
}
