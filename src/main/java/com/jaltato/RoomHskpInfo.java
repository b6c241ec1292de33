/*
 * Builds a full-screen panel for editing one room's housekeeping note and submits the edited text
 * to the server. The caller must set roomNo, hskpInfo and roomStatusDesc before CreateComponent,
 * because they are read only while the views are built. Submitting sends an "AppSetRoomHskpInfo"
 * request through MessageClass, with the panel passed in as the target. The reply method of the
 * same name then slides the panel out to the right. It also hands mainActivity.absoluteLayout back
 * to roomState if that panel is visible, and to keRenLieBiaoPane if it is not.
 */
package com.jaltato;

import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

/**
 * Returning true from the panel's own onTouch consumes every touch on its background, so touches
 * do not reach views beneath the overlay.
 */
public class RoomHskpInfo extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;
	private EditText editText;
	public String roomNo="",roomType="",hskpInfo="",roomStatusDesc="";
	public RoomHskpInfo(MainActivity viewGroup) {
		super(viewGroup);
		mainActivity=viewGroup;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		this.setOnTouchListener(this);
	}
	public void CreateComponent(){
		// Registering this panel as mainActivity.absoluteLayout comes first, so the activity
		// treats it as the current screen while it is shown.
		this.mainActivity.absoluteLayout=this;
		this.mainActivity.quanping();
		View titleview = new View(this.mainActivity);
		titleview.setBackgroundResource(R.color.white_overlay);
		addView(titleview,new AbsoluteLayout.LayoutParams(-1,mainActivity.titleheight,0,0));
		View fengexian1 = new View(this.mainActivity);
		fengexian1.setBackgroundResource(R.color.qianhuise_overlay);
		// The divider is 2 px tall and is shifted to the last 2 px of the title bar, so it draws
		// the bar's bottom edge.
		fengexian1.setTranslationY(mainActivity.titleheight-2);
		addView(fengexian1,new AbsoluteLayout.LayoutParams(-1,2,0,0));
		// textHeight serves as the size unit for the rest of the layout: padding, the back button,
		// and the note box.
		int qiehangaodu=mainActivity.textHeight;
		TextView titletext = (TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		titletext.setTextSize(mainActivity.titlefontsize);
		titletext.setText("房管信息");
		// Centres the title in the bar; for example mainw 720 and title width 200 give x = (720 -
		// 200) / 2 = 260.
		int titleX = (mainActivity.mainw-mainActivity.getRealWidth(titletext))/2;
		int titleY = (titleview.getLayoutParams().height-mainActivity.getRealHeight(titletext))/2;
		addView(titletext,new AbsoluteLayout.LayoutParams(-2,-2,titleX,titleY));
		Button fanhuibtn = (Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		fanhuibtn.setTranslationX(qiehangaodu/3);
		// Centres the square back button vertically; a title bar of 96 and a unit of 48 give a
		// translation of (96 - 48) / 2 = 24.
		fanhuibtn.setTranslationY((titleview.getLayoutParams().height-qiehangaodu)/2);
		addView(fanhuibtn,new AbsoluteLayout.LayoutParams(qiehangaodu,qiehangaodu,0,0));
		fanhuibtn.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The panel leaves only on ACTION_UP. Returning false lets the button's own touch
				// handling run, and that handling keeps the later events of the gesture coming to
				// this listener.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new LeftAndRightTransClass(mainActivity).StartRight(RoomHskpInfo.this);
					// The panel goes back to whichever screen opened it; roomState is also
					// refreshed so its display catches up.
					if(mainActivity.roomState.getVisibility()==View.VISIBLE){
						mainActivity.absoluteLayout=mainActivity.roomState;
						mainActivity.roomState.reflush();
					}else{
						mainActivity.absoluteLayout=mainActivity.keRenLieBiaoPane;
					}
				}
				return false;
			}
		});
		LinearLayout baoceng = mainActivity.createLinearLayout(1, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		baoceng.setTranslationY(mainActivity.titleheight);
		baoceng.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		this.addView(baoceng,-1,-1);
		mainActivity.createBlankView(baoceng,1, qiehangaodu/2);
		
		LinearLayout fanghaoLin = mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		fanghaoLin.addView(new View(mainActivity), qiehangaodu, 1);
		fanghaoLin.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		mainActivity.createImageView(fanghaoLin, mainActivity.bitmapHourse, mainActivity.textHeight, mainActivity.textHeight);
		mainActivity.createBlankView(fanghaoLin, mainActivity.textHeight/3, 1, R.color.white_overlay);
		mainActivity.createTextView(fanghaoLin, roomNo, mainActivity.bigcontentfontsize, R.color.shenhei);
		mainActivity.createBlankView(fanghaoLin, mainActivity.textHeight/2, 1, R.color.clear_overlay);
		// The status text is padded with a full-width space on each side so the outlined shape set
		// next has room around the words.
		TextView roomstatusView = mainActivity.createTextView(fanghaoLin, "　"+roomStatusDesc+"　", -2, mainActivity.contentfontsize, Gravity.CENTER_VERTICAL, R.color.black_overlay, false, false);
		mainActivity.setShape(roomstatusView, getResources().getColor(R.color.black_overlay), getResources().getColor(R.color.white));
		// The row spans the screen less one unit and is a quarter unit taller than its measured
		// content.
		baoceng.addView(fanghaoLin, mainActivity.mainw-qiehangaodu,mainActivity.getRealHeight(fanghaoLin)+qiehangaodu/4);
		
		mainActivity.createBlankView(baoceng,1, qiehangaodu/3,R.color.white_overlay);
		
		LinearLayout insidelinear = mainActivity.createLinearLayout(1, Gravity.CENTER,R.color.white_overlay);
		LinearLayout daohangLin = mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL | Gravity.LEFT,R.color.white_overlay);
		mainActivity.createBlankView(daohangLin, qiehangaodu, 1);
		mainActivity.createTextView(daohangLin, "房管信息:", mainActivity.infofontsize);
		// The label row is given 1.5 times its measured height, to leave space above the note box.
		baoceng.addView(daohangLin, mainActivity.mainw-qiehangaodu,(int)(mainActivity.getRealHeight(daohangLin)*1.5f));
		
		editText = (EditText)mainActivity.getLayoutInflater().inflate(R.layout.logintext, null);
		editText.setTextSize(mainActivity.inputfontsize);
		editText.setGravity(Gravity.LEFT);
		editText.setSingleLine(false);
		// The editable box starts with the current note, and its text is what httprequest sends.
		editText.setText(hskpInfo);
		mainActivity.setShape(editText, getResources().getColor(R.color.qianhuise_overlay), getResources().getColor(R.color.clear_overlay));
		// The box is three units narrower than the screen and four units tall, with multi-line
		// input enabled above.
		insidelinear.addView(editText, mainActivity.mainw-qiehangaodu*3, qiehangaodu*4);
		
		mainActivity.createBlankView(insidelinear, 1, mainActivity.textHeight/2,R.color.white_overlay);
		baoceng.addView(insidelinear, mainActivity.mainw-qiehangaodu,LayoutParams.WRAP_CONTENT);
		
		baoceng.addView(new View(mainActivity), 1, qiehangaodu);
		Button fanjianbtn = mainActivity.createMainButton(baoceng, "提交");
		fanjianbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding the soft keyboard before the request keeps it from staying open over the
				// screen the panel returns to.
				InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(mainActivity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				httprequest();
			}
		});
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	/**
	 * The reply is read line by line, and only a first line of exactly "1" counts as success. An
	 * empty reply splits into a single empty line and so reports failure.
	 */
	public void AppSetRoomHskpInfo(String jieguo){
		String []xlisttemp=jieguo.split("\n");
		if(xlisttemp[0].equals("1")){
			mainActivity.errorView.StartAnimPro("修改成功");
			new LeftAndRightTransClass(mainActivity).StartRight(RoomHskpInfo.this);
			if(mainActivity.roomState.getVisibility()==View.VISIBLE){
				mainActivity.absoluteLayout=mainActivity.roomState;
				// Unlike the back button, a successful save also sets roomState.clearRoomFloor to
				// false before calling reflush.
				mainActivity.roomState.clearRoomFloor=false;
				mainActivity.roomState.reflush();
			}else{
				mainActivity.absoluteLayout=mainActivity.keRenLieBiaoPane;
			}
		}else{
			mainActivity.errorView.StartAnimPro("修改失败");
		}
	}
	private void httprequest(){
		// Fields are joined with "----" in this order: group id, group password, hotel code, room
		// number, the edited note, and user name.
		MessageClass messageClass = new MessageClass(mainActivity, "AppSetRoomHskpInfo",
				mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode
				+"----" + roomNo+"----"+editText.getText().toString()
				+"----"+mainActivity.username, this);
		Message message = new Message();
		messageClass.sendMessage(message);
	}
}
