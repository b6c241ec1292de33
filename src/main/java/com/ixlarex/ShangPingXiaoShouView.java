/*
 * Builds a full-screen sales report page with a title bar and back button, two date fields with
 * pop-up date pickers, a five-column header, and a scroll area of result rows. createComponent
 * must run first, because it creates editText, editText1 and scrollView, which every touch handler
 * and GetXiaoShouPaiHangIxlaRex use. createComponent then sends an "AppSalesReport" request
 * through MessageClass using the default hint dates. GetXiaoShouPaiHangIxlaRex rebuilds the rows
 * from a newline-separated reply string. Touching a date field opens a DatePicker overlay whose
 * confirm button writes into the field named by indexe, and the search image sends the request
 * again with the entered dates.
 */
package com.ixlarex;

import android.content.Context;
import android.content.pm.ActivityInfo;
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

import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShangPingXiaoShouView extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
	private ScrollView scrollView;
	private EditText editText, editText1;
	/**
	 * Tag of the date field whose picker was opened last, "1" for editText or "2" for editText1;
	 * the confirm button reads it to pick which field to fill.
	 */
	private String indexe = "";
	private LinearLayout MainLear;
	/**
	 * Points at the picker in the most recently opened overlay, so the confirm handler reads the
	 * date from that overlay only.
	 */
	private DatePicker datePicker;

	@SuppressWarnings("deprecation")
	public ShangPingXiaoShouView(MainActivity activity) {
		super(activity);
		mainActivity = activity;
		// onTouch below always returns true, so this view consumes every touch and none reach the
		// views underneath it.
		this.setOnTouchListener(this);
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
	}

	public void createComponent(String title) {

		// Registers this view as the activity's current layout before quanping is called.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		View titleView = new View(mainActivity);
		titleView.setBackgroundResource(R.color.white_overlay);
		this.addView(titleView, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
		int duigou = mainActivity.textHeight;
		TextView textView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		textView.setTextSize(mainActivity.titlefontsize);
		textView.setText(title);
		// Centers the title in both directions, for example (1080 - 200) / 2 = 440 for a screen
		// width of 1080 and a text width of 200.
		this.addView(textView, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(textView)) / 2, (titleView.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2));
		Button exitBtn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The back button is a square with sides of textHeight, shifted right by a third of its
		// size and centered vertically in the title bar; a title height of 150 and a side of 60
		// give a Y offset of 45.
		exitBtn.setTranslationX(duigou/3);
		exitBtn.setTranslationY((titleView.getLayoutParams().height - duigou)/2);
		this.addView(exitBtn,new AbsoluteLayout.LayoutParams(duigou, duigou, 0, 0));
		exitBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only when the finger lifts; returning false lets the event keep
				// propagating.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new UpTranslateClass(mainActivity).StartDownTranslate(ShangPingXiaoShouView.this);
					mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
					// Hands the current-layout slot back to jiuDainbaoBiaoView, undoing the
					// assignment made when the page was built.
					mainActivity.absoluteLayout = mainActivity.jiuDainbaoBiaoView;
					mainActivity.quanping();
				}
				return false;
			}
		});
		LinearLayout linear = new LinearLayout(mainActivity);
		linear.setOrientation(LinearLayout.VERTICAL);
		// The content column is pushed below the title strip by translation, because its layout
		// position is 0,0.
		linear.setTranslationY(mainActivity.titleheight);
		this.addView(linear, new AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.mainh - mainActivity.titleheight, 0, 0));
		LinearLayout search = new LinearLayout(mainActivity);
		search.setGravity(Gravity.CENTER);
		search.setOrientation(LinearLayout.HORIZONTAL);
		search.setBackgroundResource(R.color.qianlan_overlay);
		LinearLayout linearText = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		LinearLayout linearText1 = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
		editText = (EditText) linearText.findViewById(R.id.text);
		editText1 = (EditText) linearText1.findViewById(R.id.text);
		editText.setTag("1");
		editText1.setTag("2");
		// Both fields are made non-focusable, so a tap opens the date picker instead of the
		// keyboard.
		editText.setFocusable(false);
		editText1.setFocusable(false);
		// The yyyy-MM-dd pattern matches the "-" splitting in the picker handler, which expects
		// year, month and day in that order.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// both date fields default to yesterday
		createchaxun(linearText, editText, search, duigou, format.format(new Date(new Date().getTime() - 1000 * 60 * 60 * 24)), true);
		mainActivity.createText_1("~", LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, 16, R.color.white_overlay, search, false, false);
		createchaxun(linearText1, editText1, search, duigou, format.format(new Date(new Date().getTime() - 1000 * 60 * 60 * 24)), true);
		// The search bar is twice the height of a date field.
		linear.addView(search, LayoutParams.MATCH_PARENT, mainActivity.getRealHeight(editText) * 2);
		LinearLayout layout = new LinearLayout(mainActivity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		layout.setGravity(Gravity.CENTER);
		createTextView("销售员", R.color.shenhei, mainActivity.infofontsize, layout, Gravity.CENTER);
		createTextView("总业绩", R.color.shenhei, mainActivity.infofontsize, layout, Gravity.CENTER);
		createTextView("客房", R.color.shenhei, mainActivity.infofontsize, layout, Gravity.CENTER);
		createTextView("餐饮", R.color.shenhei, mainActivity.infofontsize, layout, Gravity.CENTER);
		createTextView("娱乐", R.color.shenhei, mainActivity.infofontsize, layout, Gravity.CENTER);
		linear.addView(layout, LayoutParams.MATCH_PARENT, (int) (mainActivity.getRealHeight(layout) * 1.5));
		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		linear.addView(scrollView, mainActivity.mainw, mainActivity.mainh - mainActivity.titleheight - mainActivity.getRealHeight(layout));
		// Request fields are joined with "----": three account values from the activity, then the
		// start and end dates. Here the hints are used because both fields are still empty.
		new MessageClass(mainActivity, "AppSalesReport", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + editText.getHint().toString().trim() + "----" + editText1.getHint().toString().trim(), this).sendMessage(new Message());
	

	}

	@SuppressWarnings("deprecation")
	public void GetXiaoShouPaiHangIxlaRex(String result) {
		// Runs DeleteAll on the scroll area before either branch, so old rows are not left beside
		// new ones.
		mainActivity.DeleteAll(scrollView, 0);
		// A reply whose first line is "error" shows a no-data notice instead of rows.
		if (result.split("\n")[0].equals("error")) {
			mainActivity.errorView.StartAnimPro("暂无数据");
		} else {
			scrollView.scrollTo(0, 0);
			int duigou = mainActivity.textHeight;
			LinearLayout layout = new LinearLayout(mainActivity);
			layout.setOrientation(LinearLayout.VERTICAL);
			// Each line of the reply becomes one row. A line needs at least five "----" parts, for
			// example "A----1200----800----300----100" gives five cells; with fewer parts the
			// index 4 access throws ArrayIndexOutOfBoundsException.
			for (int i = 0; i < result.split("\n").length; i++) {
				LinearLayout search = new LinearLayout(mainActivity);
				search.setOrientation(LinearLayout.HORIZONTAL);
				search.setGravity(Gravity.CENTER);
				createTextView("  " + result.split("\n")[i].split("----")[0], R.color.shenhei, mainActivity.contentfontsize, search, Gravity.LEFT);
				createTextView(result.split("\n")[i].split("----")[1], R.color.shenhei, mainActivity.contentfontsize, search, Gravity.CENTER);
				createTextView(result.split("\n")[i].split("----")[2], R.color.shenhei, mainActivity.contentfontsize, search, Gravity.CENTER);
				createTextView(result.split("\n")[i].split("----")[3], R.color.shenhei, mainActivity.contentfontsize, search, Gravity.CENTER);
				createTextView(result.split("\n")[i].split("----")[4], R.color.shenhei, mainActivity.contentfontsize, search, Gravity.CENTER);
				layout.addView(search, mainActivity.mainw, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The row is added first so it can be measured, then its height is reset to twice
				// that measured height.
				search.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw, mainActivity.getRealHeight(search) * 2));
				View fengexian = new View(mainActivity);
				fengexian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
				// Adds a 2-pixel divider after every row.
				layout.addView(fengexian, mainActivity.mainw, 2);
			}
			// The content height is the measured rows plus three textHeights of extra space at the
			// bottom.
			scrollView.addView(layout, mainActivity.mainw, mainActivity.getRealHeight(layout) + duigou * 3);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	/**
	 * Each cell is a fifth of the screen width, so the five cells of the header or of a row fill
	 * the width exactly.
	 */
	private void createTextView(String text, int color, float textsize, ViewGroup viewGroup, int gravity) {
		TextView textView = new TextView(mainActivity);
		textView.setText(text);
		textView.setGravity(gravity);
		textView.setTextSize(textsize);
		textView.setTextColor(getResources().getColor(color));
		viewGroup.addView(textView, mainActivity.mainw / 5, LayoutParams.WRAP_CONTENT);
	}

	@SuppressWarnings("deprecation")
	private void createchaxun(LinearLayout linearLayoutt1, final EditText edit, final LinearLayout linearLayout, final int duigou, String text, boolean isclick) {
		edit.setSingleLine();
		edit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On every touch the keyboard is hidden and the field is kept non-focusable, so it
				// can never be typed into.
				InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				edit.setFocusable(false);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// On ACTION_DOWN the field's tag is stored before the overlay is built. Each
					// press adds a new overlay to this view.
					indexe = edit.getTag().toString();
					LinearLayout layout = new LinearLayout(mainActivity);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.setGravity(Gravity.CENTER);
					layout.setTranslationY(mainActivity.titleheight + mainActivity.getRealHeight(edit) * 2);
					ShangPingXiaoShouView.this.addView(layout, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));
					LinearLayout linearLayout1 = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
					mainActivity.setShape(linearLayout1, getResources().getColor(R.color.white_overlay), Color.parseColor("#ffffff"));
					layout.addView(linearLayout1, new ViewGroup.LayoutParams((int) (mainActivity.mainw * mainActivity.datePickerWidthPer), LayoutParams.WRAP_CONTENT));
					datePicker = (DatePicker) linearLayout1.findViewById(R.id.time);
					createButton("确定", (Button) linearLayout1.findViewById(R.id.sure), mainActivity.datepickbuttonfontsize);
					createButton("取消", (Button) linearLayout1.findViewById(R.id.none), mainActivity.datepickbuttonfontsize);
					// start the picker at the entered date, or at the hint when nothing is entered
					Calendar calendar = Calendar.getInstance();
					if (edit.getText().toString().trim().equals("")) {
						// Calendar months start at zero, so the month part is reduced by one; a
						// month part of 3 becomes Calendar month 2.
						calendar.set(Integer.parseInt(edit.getHint().toString().split("-")[0]), Integer.parseInt(edit.getHint().toString().split("-")[1]) - 1, Integer.parseInt(edit.getHint().toString().split("-")[2]));
					} else {
						calendar.set(Integer.parseInt(edit.getText().toString().split("-")[0]), Integer.parseInt(edit.getText().toString().split("-")[1]) - 1, Integer.parseInt(edit.getText().toString().split("-")[2]));
					}
					datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
					// After the picker has been added, the overlay is centered horizontally from
					// its measured width. Its Y translation is then replaced with a small upward
					// offset of 1% of that width, which overrides the value set when the overlay
					// was created.
					layout.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(layout)) / 2);
					layout.setTranslationY(-1 * (int) (mainActivity.getRealWidth(layout) * 0.01f));
				}
				return false;
			}
		});
		edit.setTextSize(mainActivity.contentfontsize);
		// Each field is a third of the screen wide. Its height is based on editText, so editText
		// must be assigned before this method is called.
		edit.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw / 3, (int) (mainActivity.getRealHeight(editText) * 1.5)));
		edit.setHint(text);
		ImageView imageView = (ImageView) linearLayoutt1.findViewById(R.id.image);
		imageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Empty fields are filled from their hints first, so the request always sends the
				// dates that are shown on screen.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (editText.getText().toString().equals("")) {
						editText.setText(editText.getHint().toString());
					}
					if (editText1.getText().toString().equals("")) {
						editText1.setText(editText1.getHint().toString());
					}
					// Sends the same request layout as the first load, but with the field texts
					// instead of the hints.
					new MessageClass(mainActivity, "AppSalesReport", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + editText.getText().toString() + "----" + editText1.getText().toString(), ShangPingXiaoShouView.this).sendMessage(new Message());
				}
				return false;
			}
		});
		imageView.setLayoutParams(new LinearLayout.LayoutParams(duigou * 2, duigou * 2));
		imageView.setPadding(10, 0, 0, 0);
		// only the second field shows the search button
		if (edit.getTag().toString().equals("1")) {
			imageView.setVisibility(View.GONE);
		}
		linearLayout.addView(linearLayoutt1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	private void createButton(String text, Button button, float textSize) {
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the confirm button writes a date. Both confirm and cancel then close the
				// overlay.
				if (((Button) v).getText().toString().equals("确定")) {
					Calendar calendar = Calendar.getInstance();
					calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					// Any indexe other than "1" fills the second field.
					if (indexe.equals("1")) {
						editText.setText(format.format(calendar.getTime()));
					} else {
						editText1.setText(format.format(calendar.getTime()));
					}
				}
				// Goes two levels up from the button to reach the overlay container. This depends
				// on how the button is nested in R.layout.datepick and on the overlay having been
				// added directly to this view.
				LinearLayout linearLayout = (LinearLayout) v.getParent().getParent();
				mainActivity.DeleteAll(linearLayout, 0);
				ShangPingXiaoShouView.this.removeView(linearLayout);
			}
		});
		button.setTextColor(getResources().getColor(R.color.white_overlay));
		button.setTextSize(textSize);
		button.setText(text);
	}

}
