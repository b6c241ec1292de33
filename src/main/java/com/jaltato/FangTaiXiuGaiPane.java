/*
 * Builds and drives a room-status editing screen as an AbsoluteLayout. CreateComponent draws the
 * title bar and back button, then sends an "AppGetOneRoomStatus" request through MessageClass,
 * passing this pane. AppGetOneRoomStatus parses the reply into form rows, a state dropdown and a
 * reason dropdown. Picking "维修" or "非卖" sends "AppGetRepairReasonList", whose reply fills the
 * reason dropdown. The submit button sends "AppChangeRoomStatus", and AppChangeRoomStatus reads
 * that reply. Each request name matches a public method here that parses a reply string, and
 * fanghao must be set before CreateComponent runs because the first request includes it.
 */
package com.jaltato;

import android.content.Context;
import android.graphics.Paint;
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

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FangTaiXiuGaiPane extends AbsoluteLayout implements OnTouchListener {

	/**
	 * Source of screen sizes, font sizes, bitmaps, the session fields sent with every request and
	 * the view helpers used throughout.
	 */
	private MainActivity mainActivity;
	private ScrollView scrollView;
	/**
	 * State dropdown and reason dropdown. Both are overlays added to this pane, not to the
	 * scrolling form, and are placed by translation. Each open handler hides the other, so at most
	 * one is shown.
	 */
	private ScrollView scrollView_spiner, scrollView_spiner_1;
	/**
	 * The currently chosen state and the currently chosen reason. The submit handler reads both,
	 * and the option builders compare against them to decide which check mark starts visible.
	 */
	private TextView textView_chooser, textView_chooser_1;
	/**
	 * The repair start, repair end, reason and remarks rows are shown or hidden as a group by the
	 * state rule. linearLayoutdata holds the one floating date picker; only one exists at a time.
	 */
	private LinearLayout linearRepairBegin, linearRepairEnd, linearRepairReason, linearRemarks, linearLayoutdata,
			linearLayout_reportrepair;
	private EditText editRepairBegin, editRepairEnd, editRemarks;
	private DatePicker datePicker;
	/**
	 * Vertical positions for the date picker under the start row and under the end row. Both are
	 * recorded while the form is built.
	 */
	private float offety_1, offetY, offety_2;

	/**
	 * Room number included in the status and change requests.
	 */
	public String fanghao = "";
	/**
	 * Tag of the date field that last opened the picker, "1" for start and "2" for end.
	 * createButton reads it to decide which field receives the picked date.
	 */
	private String indexe = "";

	public FangTaiXiuGaiPane(MainActivity context) {
		super(context);
		mainActivity = context;
		// The pane's own listener returns true, so touches on empty parts of the pane are consumed
		// here instead of reaching the screen beneath.
		this.setOnTouchListener(this);
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
	}

	public void CreateComponent() {
		// Records this pane as the activity's current layout. The back handler and
		// AppChangeRoomStatus later replace it with the screen they return to.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();

		View title_view = new View(mainActivity);
		title_view.setBackgroundResource(R.color.white_overlay);
		// The title bar is mainh / 15 tall. That same height offsets the scroll view and both
		// dropdown overlays.
		this.addView(title_view, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				mainActivity.mainh / 15, 0, 0));

		int h = mainActivity.textHeight;
		TextView titletext = (TextView) mainActivity.getLayoutInflater()
				.inflate(R.layout.titletext, null);
		titletext.setTextSize(mainActivity.titlefontsize);
		titletext.setText("房态修改");

		// Centers the title in the bar. For example, with mainw 1080 and a title 200 wide, x =
		// (1080 - 200) / 2 = 440.
		this.addView(
				titletext,
				new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity
								.getRealWidth(titletext)) / 2,
						(title_view.getLayoutParams().height - mainActivity
								.getRealHeight(titletext)) / 2));

		Button hanhuibutton = (Button) mainActivity.getLayoutInflater()
				.inflate(R.layout.hanhuibtn, null);
		// The back button is h by h, moved h/3 in from the left and centered vertically in the
		// title bar by (barHeight - h) / 2.
		hanhuibutton.setTranslationX(h / 3);
		hanhuibutton
				.setTranslationY((title_view.getLayoutParams().height - h) / 2);
		this.addView(hanhuibutton,
				new AbsoluteLayout.LayoutParams(h, h, 0, 0));
		hanhuibutton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// On finger up, slides this pane out to the right and makes the guest-status view
				// current again if it is visible; otherwise it returns to the refreshed room-state
				// view. Returning false leaves the button's own touch handling in place.
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					new LeftAndRightTransClass(mainActivity)
							.StartRight(FangTaiXiuGaiPane.this);
					if (mainActivity.keRenZhuangtaiView.getVisibility() == View.VISIBLE) {
						mainActivity.absoluteLayout = mainActivity.keRenZhuangtaiView;
					} else {
						mainActivity.absoluteLayout = mainActivity.roomState;
						mainActivity.roomState.reflush();
					}

				}
				return false;
			}
		});

		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		// Placed under the title bar with height mainh - mainh/15, so it fills the rest of the
		// screen.
		scrollView.setTranslationY(title_view.getLayoutParams().height);
		scrollView.setBackgroundColor(getResources()
				.getColor(R.color.five_yanse));
		this.addView(scrollView, new AbsoluteLayout.LayoutParams(mainActivity.mainw,
				mainActivity.mainh - mainActivity.mainh / 15, 0, 0));
		// The request payload joins group id, hotel code, room number and user name with "----".
		// The form is built later, when the reply text reaches AppGetOneRoomStatus.
		MessageClass messageClass = new MessageClass(mainActivity,
				"AppGetOneRoomStatus",
				mainActivity.jituanid + "----" + mainActivity.jiudiancode
						+ "----" + fanghao + "----" + mainActivity.username,
				this);
		Message message = new Message();
		messageClass.sendMessage(message);
	}

	/**
	 * Only the first reply line is used. Its "----" fields are: 0 room name, 1 room type, 2 state,
	 * 3 clean status, 4 repair start, 5 repair end, 6 remarks, 7 comma-separated state options,
	 * and an optional 8 message. String.split never returns an empty array here, so the block
	 * always runs, and the first line needs at least eight fields.
	 */
	public void AppGetOneRoomStatus(String str) {

		int h = mainActivity.textHeight;
		LinearLayout mainlinearlayout = mainActivity
				.createLinearLayout(LinearLayout.VERTICAL,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mainActivity.createBlankView(mainlinearlayout, 1, h / 2);
		String[] roomtypearr = str.split("\n");
		if (roomtypearr.length > 0) {
			LinearLayout roomtypelinear = mainActivity
					.createLinearLayout(LinearLayout.HORIZONTAL,
							Gravity.CENTER_VERTICAL, R.color.white_overlay);
			mainActivity.createBlankView(roomtypelinear, h, 1);
			mainActivity.createImageView(roomtypelinear,
					mainActivity.bitmapHourse, h, h);
			mainActivity.createBlankView(roomtypelinear, h / 2, 1);
			String roomname = roomtypearr[0].split("----")[0].trim();
			mainActivity.createTextView(roomtypelinear, roomname,
					mainActivity.bigcontentfontsize, R.color.shenhei);
			mainActivity.createBlankView(roomtypelinear, h, 1);
			String roomtype = roomtypearr[0].split("----")[1].trim();
			mainActivity.createTextView(roomtypelinear, roomtype,
					mainActivity.bigcontentfontsize, R.color.shenhei);

			mainlinearlayout.addView(
					roomtypelinear,
					mainActivity.mainw - h,
					mainActivity.getRealHeight(roomtypelinear) + h / 4);

			// Field 8 is optional. A highlighted message row is added only when the field exists
			// and is not empty.
			if (roomtypearr[0].split("----").length > 8) {
				String red_message = roomtypearr[0].split("----")[8];
				if (!red_message.equals("")) {
					roomtypelinear = mainActivity.createLinearLayout(
							LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,
							R.color.white_overlay);
					mainActivity.createBlankView(roomtypelinear, h * 5 / 2, 1);
					mainActivity.createTextView(roomtypelinear, red_message,
							mainActivity.contentfontsize,
							R.color.qianlan_overlay);
					mainlinearlayout.addView(roomtypelinear, mainActivity.mainw
							- h, mainActivity.getRealHeight(roomtypelinear));
				}
			}

			roomtypelinear = mainActivity.createLinearLayout(
					LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,
					R.color.white_overlay);
			mainActivity.createBlankView(roomtypelinear, h, 1);
			mainActivity.createTextView(roomtypelinear, "当前状态：",
					mainActivity.infofontsize, R.color.shenhei);
			mainActivity.createBlankView(roomtypelinear, h, 1);
			String state = roomtypearr[0].split("----")[2].trim();
			String clean = roomtypearr[0].split("----")[3].trim();
			// The clean status is appended only when present. For example, state "A" with clean
			// "B" displays as "A | B", and an empty clean status shows just "A".
			if (!clean.equals("")) {
				state = state + " | " + clean;
			}
			mainActivity.createTextView(roomtypelinear, state,
					mainActivity.infofontsize, R.color.shenhei);

			mainlinearlayout.addView(
					roomtypelinear,
					mainActivity.mainw - h,
					mainActivity.getRealHeight(roomtypelinear) + h / 4);

			// This spacer is added into the current-state row after that row was already attached,
			// so it lengthens that row rather than starting a new one.
			mainActivity.createBlankView(roomtypelinear, 1, h / 4);
			roomtypelinear = mainActivity.createLinearLayout(
					LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,
					R.color.white_overlay);
			mainActivity.createBlankView(roomtypelinear, h, 1);
			mainActivity.createTextView(roomtypelinear, "新的状态：",
					mainActivity.infofontsize, R.color.shenhei);
			mainActivity.createBlankView(roomtypelinear, h, 1);
			// The first entry of field 7 becomes the preselected new state, not the current state
			// from field 2.
			String[] statearr = roomtypearr[0].split("----")[7].split(",");

			// The width leaves room for the side margins and the h/2 arrow. It is mainw minus h,
			// minus the row's width so far, minus h/2 and h. This must run before the option loop,
			// because createOptionText reads textView_chooser to place the initial check mark.
			createChooserText(
					statearr[0],
					mainActivity.infofontsize,
					R.color.huise_overlay,
					mainActivity.mainw - h
							- mainActivity.getRealWidth(roomtypelinear)
							- h / 2 - h, roomtypelinear);

			mainActivity.createImageView(roomtypelinear,
					mainActivity.bitmapRightArrow, h / 2, h / 2);
			scrollView_spiner = new ScrollView(mainActivity); // 下拉条
			scrollView_spiner
					.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			LinearLayout innerlinearlayout = mainActivity
					.createLinearLayout(LinearLayout.VERTICAL,
							Gravity.CENTER_VERTICAL);

			// Each option row is followed by an h/2 spacer. createOptionText's click handler
			// relies on that layout: option rows are LinearLayouts and spacers are plain Views.
			for (int k = 0; k < statearr.length; k++) {
				createOptionText(statearr[k],
						mainActivity.bigcontentfontsize,
						R.color.shenhei, mainActivity.mainw - h * 2 - h,
						innerlinearlayout);
				mainActivity.createBlankView(innerlinearlayout, 1, h / 2);
			}
			// Tapping the row closes the reason list and toggles the state list.
			// scrollView_spiner_1 is created further down, so this handler only works once
			// building has finished.
			roomtypelinear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					scrollView_spiner_1.setVisibility(View.GONE);

					if (scrollView_spiner.getVisibility() == View.VISIBLE) {
						scrollView_spiner.setVisibility(View.GONE);
					} else {
						scrollView_spiner.setVisibility(View.VISIBLE);
					}
				}
			});
			mainlinearlayout.addView(roomtypelinear, mainActivity.mainw - h,
					(int) (mainActivity.getRealHeight(roomtypelinear) * 1.5));

			scrollView_spiner.addView(innerlinearlayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Placed just below the new-state row: the form height so far plus the title bar
			// height. It is a child of the pane, so it does not move when the form scrolls.
			scrollView_spiner.setTranslationY(mainActivity
					.getRealHeight(mainlinearlayout) + mainActivity.mainh / 15);
			scrollView_spiner.setTranslationX(h / 2);
			scrollView_spiner.setVisibility(View.GONE);

			addView(scrollView_spiner,
					new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 0, 0));

			mainlinearlayout.addView(new View(mainActivity), 1, h / 2);

			linearRepairBegin = mainActivity.createLinearLayout(
					LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,
					R.color.white_overlay);
			mainActivity.createBlankView(linearRepairBegin, h, 1);
			mainActivity.createTextView(linearRepairBegin, "维修开始：",
					mainActivity.infofontsize, R.color.shenhei);
			mainActivity.createBlankView(linearRepairBegin, h, 1);

			editRepairBegin = new EditText(mainActivity);
			editRepairBegin.setBackground(null);
			// The tag tells createShjian which picker layout and offset to use, and tells
			// createButton which field to write.
			editRepairBegin.setTag("1");
			createShjian(editRepairBegin);
			editRepairBegin.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The stored start date goes into the hint, not the text. With no stored value the
			// hint is today's date as yyyy-MM-dd. The text stays empty until a date is confirmed
			// in the picker, and the picker falls back to the hint to set its first date.
			String beginr = roomtypearr[0].split("----")[4].trim();

			// Not focusable, so no keyboard opens. The field changes only through the date picker.
			editRepairBegin.setFocusable(false);
			if (!beginr.equals("")) {
				editRepairBegin.setHint(beginr);
			} else {
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
				editRepairBegin.setHint(dateformat.format(new Date()));
			}
			editRepairBegin.setTextSize(mainActivity.infofontsize);

			linearRepairBegin.addView(
					editRepairBegin,
					h * 5,
					mainActivity.getRealHeight(editRepairBegin));

			mainlinearlayout
					.addView(linearRepairBegin, mainActivity.mainw - h,
							LayoutParams.WRAP_CONTENT);

			// Recorded right after the start row is added, so its picker opens just
			// below that row.
			offety_1 = mainActivity.getRealHeight(mainlinearlayout)
					+ mainActivity.titleheight;

			linearRepairEnd = mainActivity.createLinearLayout(
					LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,
					R.color.white_overlay);
			mainActivity.createBlankView(linearRepairEnd, h, 1);
			mainActivity.createTextView(linearRepairEnd, "维修结束：",
					mainActivity.infofontsize, R.color.shenhei);
			mainActivity.createBlankView(linearRepairEnd, h, 1);
			editRepairEnd = new EditText(mainActivity);
			editRepairEnd.setBackground(null);
			editRepairEnd.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			editRepairEnd.setTag("2");
			createShjian(editRepairEnd);
			editRepairEnd.setFocusable(false);

			// Unlike the start field, the end date goes into the text, using the stored value or
			// else today's date.
			String endre = roomtypearr[0].split("----")[5].trim();
			if (!endre.equals("")) {
				editRepairEnd.setText(endre);
			} else {
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
				editRepairEnd.setText(dateformat.format(new Date()));
			}

			editRepairEnd.setTextSize(mainActivity.infofontsize);
			// Sized with the start field's height so both date rows match.
			linearRepairEnd.addView(
					editRepairEnd,
					h * 5,
					mainActivity.getRealHeight(editRepairBegin));
			mainlinearlayout.addView(linearRepairEnd, mainActivity.mainw - h,
					LayoutParams.WRAP_CONTENT);

			// Recorded after the end row is added, so the end picker opens just below it.
			offety_2 = mainActivity.getRealHeight(mainlinearlayout)
					+ mainActivity.titleheight;

			linearRepairReason = mainActivity.createLinearLayout(
					LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,
					R.color.white_overlay);
			mainActivity.createBlankView(linearRepairReason, h, 1);
			mainActivity.createTextView(linearRepairReason, "维修原因：",
					mainActivity.infofontsize, R.color.shenhei);
			mainActivity.createBlankView(linearRepairReason, h, 1);

			// On finger down, closes the state list and toggles the reason list. Returning false
			// lets the row handle the event as usual.
			linearRepairReason.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { // 当触屏按下

						scrollView_spiner.setVisibility(View.GONE);

						if (scrollView_spiner_1.getVisibility() == View.GONE) {
							scrollView_spiner_1.setVisibility(View.VISIBLE);
						} else {
							scrollView_spiner_1.setVisibility(View.GONE);
						}
					}
					return false;
				}
			});
			// The reason label starts with the first entry of field 7. AppGetRepairReasonList
			// replaces it with the first reason once its reply arrives.
			String[] repairReason = roomtypearr[0].split("----")[7].split(",");
			createReasonText(repairReason[0], mainActivity.infofontsize,
					R.color.shenhei, mainActivity.mainw - h
							- mainActivity.getRealWidth(linearRepairReason)
							- h / 2 - h, linearRepairReason);

			mainlinearlayout.addView(linearRepairReason, mainActivity.mainw
					- h, LayoutParams.WRAP_CONTENT);

			linearRemarks = mainActivity.createLinearLayout(
					LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,
					R.color.white_overlay);
			mainActivity.createBlankView(linearRemarks, h, 1);

			LinearLayout shuoming = mainActivity
					.createLinearLayout(LinearLayout.VERTICAL);
			mainActivity.createBlankView(shuoming, 1, h);
			mainActivity.createTextView(shuoming, "说        明：",
					mainActivity.infofontsize, R.color.shenhei);
			// Multi-line remarks box, h * 3 tall and h*3 narrower than the form rows.
			editRemarks = (EditText) mainActivity.getLayoutInflater().inflate(
					R.layout.logintext, null);
			editRemarks.setGravity(Gravity.LEFT | Gravity.TOP);
			editRemarks.setSingleLine(false);
			editRemarks.setTextSize(mainActivity.inputfontsize);
			mainActivity.setShape(editRemarks,
					getResources().getColor(R.color.qianhuise_overlay),
					getResources().getColor(R.color.white_overlay));

			shuoming.addView(editRemarks, mainActivity.mainw - h - h * 2,
					h * 3);
			mainActivity.createBlankView(shuoming, 1, h);

			linearRemarks.addView(shuoming, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mainlinearlayout.addView(linearRemarks, mainActivity.mainw - h,
					LayoutParams.WRAP_CONTENT);
			scrollView_spiner_1 = new ScrollView(mainActivity);
			scrollView_spiner_1.setVerticalScrollBarEnabled(false);
			// The reason list is placed under the reason row. Since the remarks row was the last
			// one added, subtracting its height from the form height gives the reason row's
			// bottom, and the title height and h/4 are added to that.
			scrollView_spiner_1
					.setTranslationY(mainActivity.getRealHeight(mainlinearlayout)
							+ mainActivity.mainh / 15 + h / 4
							- mainActivity.getRealHeight(linearRemarks));
			scrollView_spiner_1.setTranslationX(h / 2);
			scrollView_spiner_1.setVisibility(View.GONE);
			scrollView_spiner_1
					.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			// Its height is twice what getRealHeight returns for the state list, so this must come
			// after the state list is built.
			addView(scrollView_spiner_1,
					new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							mainActivity.getRealHeight(scrollView_spiner) * 2, 0, 0));

			// The repair rows and the reason list apply only to the "维修" and "非卖" states. For
			// other states, the remarks row stays visible only for "干净已查". The rule applies to
			// the initial choice, as createOptionText applies it when the choice changes.
			if (statearr[0].equals("维修") || statearr[0].equals("非卖")) {
				// The reason list is requested only for these two states; the same rule reruns in
				// createOptionText whenever the choice changes.
				httprequest();
			} else {
				linearRepairBegin.setVisibility(View.GONE);
				linearRepairEnd.setVisibility(View.GONE);
				linearRepairReason.setVisibility(View.GONE);
				if (!statearr[0].equals("干净已查")) {
					linearRemarks.setVisibility(View.GONE);
				}

			}

			mainActivity.createBlankView(mainlinearlayout, 1, h);
			LinearLayout sureLayout = mainActivity
					.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER);
			Button submitbutton = new Button(mainActivity);
			// The payload joins group id, group password, hotel code, room number, chosen state,
			// repair start, repair end, remarks and user name with "----". Empty remarks fall back
			// to the chosen reason text.
			submitbutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					String roomstate = textView_chooser.getText().toString();
					String repairStartData = "";
					String repairEndData = "";
					if (editRepairBegin.getVisibility() == View.VISIBLE) {
						repairStartData = editRepairBegin.getText().toString();
					}
					if (editRepairEnd.getVisibility() == View.VISIBLE) {
						repairEndData = editRepairEnd.getText().toString();
					}
					String remarks = "";
					if (editRemarks.getVisibility() == View.VISIBLE) {
						remarks = editRemarks.getText().toString();
						if (remarks.equals("")) {
							remarks = textView_chooser_1.getText().toString();
						}
					}

					MessageClass messageClass = new MessageClass(mainActivity,
							"AppChangeRoomStatus",
							mainActivity.jituanid + "----"
									+ mainActivity.jituanmima + "----"
									+ mainActivity.jiudiancode + "----" + fanghao + "----"
									+ roomstate + "----" + repairStartData
									+ "----" + repairEndData + "----" + remarks
									+ "----" + mainActivity.username,
							FangTaiXiuGaiPane.this);
					Message message = new Message();
					messageClass.sendMessage(message);
				}
			});
			// Prefills the remarks box from field 6 of the status line.
			editRemarks.setText(roomtypearr[0].split("----")[6]);
			submitbutton.setText("确定修改");
			submitbutton.setTextSize(mainActivity.mainbuttonfontsize);
			submitbutton.setTextColor(getResources().getColor(R.color.white_overlay));
			submitbutton.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));

			sureLayout.addView(submitbutton, mainActivity.mainw - h * 2, LayoutParams.WRAP_CONTENT);
			mainlinearlayout.addView(sureLayout, mainActivity.mainw - h, LayoutParams.WRAP_CONTENT);
		}
		scrollView.addView(mainlinearlayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

	}

	/**
	 * The change succeeded only if the reply's first line is exactly "1". On success the pane
	 * slides out and the refreshed room-state view becomes current. On any other reply a failure
	 * notice shows and the form stays open for another try.
	 */
	public void AppChangeRoomStatus(String str) {
		String results = str.split("\n")[0];
		if (results.equals("1")) {

			mainActivity.errorView.StartAnimPro("修改成功");
			new LeftAndRightTransClass(mainActivity)
					.StartRight(FangTaiXiuGaiPane.this);
			mainActivity.absoluteLayout = mainActivity.roomState;
			mainActivity.roomState.reflush();

		} else {
			mainActivity.errorView.StartAnimPro("修改失败");
		}
	}

	/**
	 * Each reply line holds the reason text in its second "----" field. The first line's reason
	 * becomes the current choice before any option is built, so that option starts with its check
	 * mark visible. A line without "----" throws.
	 */
	public void AppGetRepairReasonList(String result) {
		Paint paint = new Paint();
		int h = mainActivity.textHeight;

		LinearLayout layout = new LinearLayout(mainActivity);
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < result.split("\n").length; i++) {
			if (i == 0) {
				textView_chooser_1.setText(result.split("\n")[i].split("----")[1]);
			}
			createReasonOptionText(result.split("\n")[i].split("----")[1],
					mainActivity.infofontsize, R.color.shenhei,
					mainActivity.getRealWidth(scrollView_spiner), layout);
		}
		// a ScrollView holds a single child, so drop the list of an earlier request
		scrollView_spiner_1.removeAllViews();
		scrollView_spiner_1.addView(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Sends group id, group password and hotel code. Each call rebuilds the reason list when
	 * AppGetRepairReasonList receives the reply.
	 */
	private void httprequest() {
		MessageClass messageClass = new MessageClass(mainActivity,
				"AppGetRepairReasonList",
				mainActivity.jituanid + "----" + mainActivity.jituanmima
						+ "----" + mainActivity.jiudiancode, this);
		Message message = new Message();
		messageClass.sendMessage(message);

	}

	/**
	 * Makes the given date field open a floating date picker on finger down. Every touch event
	 * hides the soft keyboard first. Returning false keeps the field's own touch handling.
	 */
	private void createShjian(final EditText edit) {

		int h = mainActivity.textHeight;

		edit.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				InputMethodManager imm = (InputMethodManager) mainActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// Only one picker may exist: an earlier overlay is cleared and removed before
					// a new one is built.
					if (linearLayoutdata != null) {
						mainActivity.DeleteAll(linearLayoutdata, 0);
						removeView(linearLayoutdata);
					}
					indexe = edit.getTag().toString();
					linearLayoutdata = new LinearLayout(mainActivity);
					linearLayoutdata.setOrientation(LinearLayout.VERTICAL);
					linearLayoutdata.setGravity(Gravity.CENTER);
					// Tag "1" opens under the start row; any other tag opens under the end row.
					if (indexe.equals("1")) {
						linearLayoutdata.setTranslationY(offety_1);

					} else {
						linearLayoutdata.setTranslationY(offety_2);
					}
					addView(linearLayoutdata, new AbsoluteLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0));

					LinearLayout datePickerlinearlayout;
					// The end field inflates a separate picker layout; both layouts must contain
					// the time, sure and none ids looked up below.
					if (indexe.equals("2")) {

						datePickerlinearlayout = (LinearLayout) mainActivity
								.getLayoutInflater().inflate(
										R.layout.datepick_2, null);
					} else {
						datePickerlinearlayout = (LinearLayout) mainActivity
								.getLayoutInflater().inflate(R.layout.datepick,
										null);
					}
					mainActivity.setShape(
							datePickerlinearlayout,
							getResources().getColor(R.color.white_overlay),
							getResources().getColor(R.color.white_overlay));
					// The picker is mainw * datePickerWidthPer wide; this must happen before its
					// width is measured for centering.
					linearLayoutdata.addView(datePickerlinearlayout,
							new ViewGroup.LayoutParams(
									(int) (mainActivity.mainw * mainActivity.datePickerWidthPer),
									LayoutParams.WRAP_CONTENT));

					datePicker = (DatePicker) datePickerlinearlayout
							.findViewById(R.id.time);
					Button sure = (Button) datePickerlinearlayout
							.findViewById(R.id.sure);
					Button none = (Button) datePickerlinearlayout
							.findViewById(R.id.none);
					createButton("确定", sure, mainActivity.datepickbuttonfontsize);
					createButton("取消", none, mainActivity.datepickbuttonfontsize);
					Calendar cal = Calendar.getInstance();
					// Dates are read as yyyy-MM-dd from the text, or from the hint when the text
					// is empty. The month is reduced by one because Calendar months start at zero,
					// so "03" becomes 2. A value that is not three dash-separated numbers throws
					// NumberFormatException.
					if (edit.getText().toString().trim().equals("")) {
						cal.set(Integer.parseInt(edit.getHint().toString()
								.split("-")[0]), Integer.parseInt(edit
								.getHint().toString().split("-")[1]) - 1,
								Integer.parseInt(edit.getHint().toString()
										.split("-")[2]));
					} else {
						cal.set(Integer.parseInt(edit.getText().toString()
								.split("-")[0]), Integer.parseInt(edit
								.getText().toString().split("-")[1]) - 1,
								Integer.parseInt(edit.getText().toString()
										.split("-")[2]));
					}

					// No change listener is passed. The picker's value is read only when "确定" is
					// pressed.
					datePicker.init(cal.get(Calendar.YEAR),
							cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH), null);

					// Centers the overlay horizontally, e.g. with mainw 1080 and an overlay 800
					// wide it shifts by 140.
					linearLayoutdata.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(linearLayoutdata)) / 2);

				}

				return false;
			}
		});
	}

	/**
	 * Sets up a picker button. The click handler decides by the button's label: only "确定" writes a
	 * date, and any label closes the picker.
	 */
	private void createButton(String str, Button button, float fontsize) {
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (((Button) view).getText().toString().equals("确定")) {
					Calendar cal = Calendar.getInstance();
					// DatePicker months are zero-based like Calendar's, so they pass through
					// unchanged. The date is written to the start field when indexe is "1" and to
					// the end field otherwise.
					cal.set(datePicker.getYear(), datePicker.getMonth(),
							datePicker.getDayOfMonth());
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					if (indexe.equals("1")) {
						editRepairBegin.setText(simpleDateFormat.format(cal.getTime()));
					} else {
						editRepairEnd.setText(simpleDateFormat.format(cal.getTime()));
					}

				}
				// The button's grandparent is taken as the picker to clear and remove from this
				// pane, which ties this code to the nesting inside the picker layouts.
				LinearLayout mainlinearlayout = (LinearLayout) view.getParent()
						.getParent();
				mainActivity.DeleteAll(mainlinearlayout, 0);
				removeView(mainlinearlayout);
			}
		});
		button.setTextColor(getResources().getColor(R.color.white_overlay));
		button.setTextSize(fontsize);
		button.setText(str);
		mainActivity.setShape(button, getResources().getColor(R.color.white_overlay), getResources().getColor(R.color.qianlan_overlay));
	}

	/**
	 * Creates textView_chooser_1. It must run before AppGetRepairReasonList or any reason option,
	 * since both read this field.
	 */
	private void createReasonText(final String str, int textsize,
			final int color, int linearlayoutW, LinearLayout parent) {

		textView_chooser_1 = new TextView(mainActivity);
		textView_chooser_1.setSingleLine();
		textView_chooser_1.setTextSize(textsize);
		textView_chooser_1.setText(str);

		textView_chooser_1.setTextColor(getResources().getColor(color));

		parent.addView(textView_chooser_1, linearlayoutW,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Creates textView_chooser, whose text is the state sent on submit and is compared by every
	 * option to set its check mark.
	 */
	private void createChooserText(final String str, int textsize,
			final int color, int linearlayoutW, LinearLayout parent) {
		textView_chooser = new TextView(mainActivity);
		textView_chooser.setSingleLine();
		textView_chooser.setTextSize(textsize);
		textView_chooser.setText(str);
		textView_chooser.setTextColor(getResources().getColor(color));
		textView_chooser.setSingleLine(false);
		parent.addView(textView_chooser, linearlayoutW, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Builds one reason row: a spacer, the text, a check image and a spacer, in that order. The
	 * click handler relies on the text at child 1 and the image at child 2.
	 */
	private void createReasonOptionText(final String str, int textsize,
			final int color, int linearlayoutW, LinearLayout parent) {

		final TextView textView = new TextView(mainActivity);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Choosing a reason sets the label, copies the text into the remarks box and
				// closes the list. It then shows this row's check and hides the check in every
				// other row with different text; the plain spacer Views between rows are skipped
				// by the instanceof test.
				textView_chooser_1.setText(textView.getText().toString());
				scrollView_spiner_1.setVisibility(View.GONE);
				editRemarks.setText(textView.getText().toString());
				LinearLayout innerlinearlayout = (LinearLayout) textView
						.getParent();
				ImageView imageView = (ImageView) innerlinearlayout
						.getChildAt(2);
				imageView.setVisibility(View.VISIBLE);
				LinearLayout innerlinearlayout_2 = (LinearLayout) innerlinearlayout
						.getParent();
				for (int k = 0; k < innerlinearlayout_2.getChildCount(); k++) {
					if (innerlinearlayout_2.getChildAt(k) instanceof LinearLayout) {
						LinearLayout parentlinearlayout = (LinearLayout) innerlinearlayout_2
								.getChildAt(k);
						TextView textView_text_1 = (TextView) parentlinearlayout
								.getChildAt(1);
						if (!textView_text_1.getText().toString()
								.equals(textView.getText())) {
							ImageView imageView_01 = (ImageView) parentlinearlayout
									.getChildAt(2);
							imageView_01.setVisibility(View.GONE);
						}

					}
				}
			}
		});
		textView.setSingleLine();
		textView.setTextSize(textsize);
		textView.setText(str);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(color));
		textView.setSingleLine(false);

		textView.setSingleLine();
		textView.setTextSize(textsize);
		textView.setText(str);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setTextColor(getResources().getColor(color));
		textView.setSingleLine(false);
		LinearLayout innerlinearlayout = new LinearLayout(mainActivity);
		innerlinearlayout.setOrientation(LinearLayout.HORIZONTAL);
		// textsize is used here directly as a pixel count. The left spacer is textsize wide, and
		// the text gets linearlayoutW - 2 * textsize.
		innerlinearlayout.addView(new View(mainActivity), textsize, 1);

		innerlinearlayout.addView(textView, linearlayoutW - textsize * 2,
				LayoutParams.WRAP_CONTENT);

		ImageView imageView = new ImageView(mainActivity);

		mainActivity.createImage(imageView, mainActivity.bitmapSelect);
		innerlinearlayout.addView(imageView, textsize / 2, textsize / 2);

		System.out.println(textView_chooser_1.getText().toString() + ","
				+ str);
		// The check mark starts visible only on the row matching the current reason label.
		if (textView_chooser_1.getText().toString().equals(str)) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		innerlinearlayout.addView(new View(mainActivity), textsize / 2, 1);

		View view_ = new View(mainActivity);
		// The gap height is (textsize / 2 / density) / 4, truncated. For example, textsize 16 at
		// density 2 gives 8 / 2 = 4, then 4 / 4 = 1 pixel.
		parent.addView(view_, 1, (int) (((float) textsize / 2) / mainActivity.density) / 4);
		parent.addView(innerlinearlayout, linearlayoutW, LayoutParams.WRAP_CONTENT);
		view_ = new View(mainActivity);
		parent.addView(view_, 1, (int) (((float) textsize / 2) / mainActivity.density) / 4);
	}

	/**
	 * Builds one state row in the same spacer, text, check, spacer order as the reason rows. The
	 * click handler also applies the state rule to the form rows.
	 */
	private void createOptionText(final String str, int textsize, final int color,
			final int linearlayoutW, LinearLayout parent) {

		final TextView textView = new TextView(mainActivity);
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				textView_chooser.setText(textView.getText().toString());
				scrollView_spiner.setVisibility(View.GONE);

				// "维修" and "非卖" show all four rows and fetch the reason list. "干净已查" shows only
				// the remarks row, and any other state hides all four.
				if (textView.getText().toString().equals("维修")
						|| textView.getText().toString().equals("非卖")) {
					linearRepairBegin.setVisibility(View.VISIBLE);
					linearRepairEnd.setVisibility(View.VISIBLE);
					linearRepairReason.setVisibility(View.VISIBLE);
					linearRemarks.setVisibility(View.VISIBLE);
					httprequest();
				} else {

					linearRepairBegin.setVisibility(View.GONE);
					linearRepairEnd.setVisibility(View.GONE);
					linearRepairReason.setVisibility(View.GONE);
					if (!textView.getText().toString().equals("干净已查")) {
						linearRemarks.setVisibility(View.GONE);
					} else {
						linearRemarks.setVisibility(View.VISIBLE);
					}

				}
				LinearLayout innerlinearlayout = (LinearLayout) textView
						.getParent();
				ImageView imageView = (ImageView) innerlinearlayout
						.getChildAt(2);
				imageView.setVisibility(View.VISIBLE);
				LinearLayout innerlinearlayout_2 = (LinearLayout) innerlinearlayout
						.getParent();
				for (int k = 0; k < innerlinearlayout_2.getChildCount(); k++) {
					if (innerlinearlayout_2.getChildAt(k) instanceof LinearLayout) {
						LinearLayout parentlinearlayout = (LinearLayout) innerlinearlayout_2
								.getChildAt(k);
						TextView textView_text_1 = (TextView) parentlinearlayout
								.getChildAt(1);
						if (!textView_text_1.getText().toString()
								.equals(textView.getText())) {
							ImageView imageView_01 = (ImageView) parentlinearlayout
									.getChildAt(2);
							imageView_01.setVisibility(View.GONE);
						}

					}
				}
			}
		});
		textView.setSingleLine();
		textView.setTextSize(textsize);
		textView.setText(str);
		textView.setGravity(Gravity.LEFT);
		textView.setTextColor(getResources().getColor(color));
		textView.setSingleLine(false);

		LinearLayout innerlinearlayout = new LinearLayout(mainActivity);
		innerlinearlayout.setOrientation(LinearLayout.HORIZONTAL);
		// Widths use sp2px of the font size. With textHeight 50, sp2px 40 and mainw 1080, the
		// spacer is 100 + 200 = 300. The caller passes 1080 - 150 = 930, so the text gets 930 -
		// 240 - 100 = 590, and the check is 40 square.
		innerlinearlayout.addView(
				new View(mainActivity),
				mainActivity.textHeight * 2 + MainActivity.sp2px(getContext(),
						textsize) * 5, 1);
		innerlinearlayout
				.addView(
						textView,
						linearlayoutW
								- MainActivity.sp2px(getContext(), textsize)
								* 6 - mainActivity.textHeight * 2,
						LayoutParams.WRAP_CONTENT);

		ImageView imageView = new ImageView(mainActivity);

		mainActivity.createImage(imageView, mainActivity.bitmapSelect);
		innerlinearlayout.addView(imageView,
				MainActivity.sp2px(getContext(), textsize),
				MainActivity.sp2px(getContext(), textsize));

		// Only the row matching the current state label starts with its check mark visible.
		if (textView_chooser.getText().toString().equals(str)) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		innerlinearlayout.addView(new View(mainActivity), textsize / 2, 1);

		View view_ = new View(mainActivity);

		parent.addView(view_, 1, (int) (((float) textsize / 2) / mainActivity.density) / 4);
		parent.addView(innerlinearlayout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		view_ = new View(mainActivity);

		parent.addView(view_, 1, (int) (((float) textsize / 2) / mainActivity.density) / 4);
	}

	private void createText(final String str, int textsize, final int r,
			int linearlayoutW, LinearLayout parent) {

		TextView textView = new TextView(mainActivity);
		textView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { // 当触屏按下
					if (r == R.color.quanlan) {
						System.out.println("asdsad");
					}
				}
				return false;
			}
		});
		textView.setSingleLine();
		textView.setTextSize(textsize);
		textView.setText(str);
		textView.setGravity(Gravity.TOP);
		textView.setTextColor(getResources().getColor(r));
		textView.setSingleLine(false);

		parent.addView(textView, linearlayoutW, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Consumes every touch that reaches the pane itself, so taps on its empty areas do nothing and
	 * do not pass through.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}

}
