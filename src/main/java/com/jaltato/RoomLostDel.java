/*
 * Shows a form for deleting a guest lost-item record: it asks for a reason and sends an
 * AppGuestLostDel request. roomLostID and roomLostSubTitle must be set before CreateComponent,
 * which shows the subtitle and a reason field. Submit refuses an empty reason. On success the
 * handler closes both the lost-item detail panel and this form, then rebuilds the lost-item list.
 */
package com.jaltato;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class RoomLostDel extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
    private EditText editTextRemarks;
	public String roomLostID = " ";
	public String roomLostSubTitle = "";
	public RoomLostDel(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		// 设置背景颜色
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
	}
	public void CreateComponent(AbsoluteLayout absoluteLayoutSender) {
		mainActivity.absoluteLayout = this;
		mainActivity.lastAbsoluteLayout = absoluteLayoutSender;
		mainActivity.quanping();
		LinearLayout linearLayout = mainActivity.createTitleView("客遗删除", absoluteLayoutSender);
    	mainActivity.createSubTitleView(linearLayout, roomLostSubTitle, mainActivity.bitmapHourse);
    	mainActivity.createBlankView(linearLayout, -1, mainActivity.textHeight/3, R.color.five_yanse);
        editTextRemarks = mainActivity.createMultiLineEditText(linearLayout, "删除原因:", mainActivity.mainButtonWidth);
		mainActivity.createBlankView(linearLayout, 1, mainActivity.textHeight/4);
		Button button = mainActivity.createMainButton(linearLayout, "提交");
		button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String remarks = editTextRemarks.getText().toString().trim();
				// The reason is required: a value that is empty after trimming shows an error and
				// sends nothing.
				if(remarks.equals("")){
					mainActivity.errorView.StartAnimPro("请填写删除原因");
					return;
				}
				// Seven fields: jituanid, jituanmima, jiudiancode, lost-item ID, reason, username
				// and a trailing blank.
				String dataObject = mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"
						+roomLostID+"----"+remarks+"----"+mainActivity.username+"---- ";
					new MessageClass(mainActivity, "AppGuestLostDel",
						dataObject,RoomLostDel.this).sendMessage(new Message());
			}});
	}
	public void AppGuestLostDel(String result){
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
		}else{
			// Two panels are dismissed here, the detail panel sliding right and this form sliding
			// down, before the list is cleared and rebuilt as the current panel.
			new LeftAndRightTransClass(mainActivity).StartRight(mainActivity.roomLostInfo);
			new UpTranslateClass(mainActivity).StartDownTranslate(this);
			mainActivity.absoluteLayout = mainActivity.roomLostFrame;
			mainActivity.DeleteAll(mainActivity.roomLostFrame, 0);
			mainActivity.roomLostFrame.CreateComponent();
		}
	}
	/**
	 * Consumes every touch so nothing beneath the form reacts.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
