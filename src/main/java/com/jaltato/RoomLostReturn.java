/*
 * Shows the return form for one lost-item record, collects the receiver's name, phone and remarks,
 * and sends them as an AppGuestLostReturn request. roomLostSubTitle is read while CreateComponent
 * builds the view, but roomLostID is read only when submit is tapped. The reply goes to
 * AppGuestLostReturn, which on success closes this form and roomLostInfo and rebuilds
 * roomLostFrame.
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

public class RoomLostReturn extends AbsoluteLayout implements View.OnTouchListener {

	private MainActivity mainActivity;
	private EditText editTextGet;
	private EditText editTextGetPhone;
	private EditText editTextRemarks;
	public String roomLostID=" ";
	public String roomLostSubTitle="";

	public RoomLostReturn(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity=mainActivity;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    	this.setOnTouchListener(this);
	}
	
	public void CreateComponent(AbsoluteLayout aanlay) {
		mainActivity.absoluteLayout=this;
		mainActivity.lastAbsoluteLayout=aanlay;			
		
		mainActivity.quanping();
		
		LinearLayout ll = mainActivity.createTitleView("客遗归还", aanlay);

		mainActivity.createSubTitleView(ll, roomLostSubTitle, mainActivity.bitmapHourse);
		
		mainActivity.createBlankView(ll,-1,mainActivity.textHeight/3,R.color.five_yanse);
		
		editTextGet = mainActivity.createSingleLineEditText(
				ll,"领取人:", mainActivity.mainButtonWidth);
		editTextGetPhone = mainActivity.createSingleLineEditText(
				ll,"电　话:", mainActivity.mainButtonWidth);
		editTextRemarks = mainActivity.createMultiLineEditText(
				ll,"备　注:", mainActivity.mainButtonWidth);
		
		mainActivity.createBlankView(ll,1, mainActivity.textHeight/4);
		
		Button btn_submit=mainActivity.createMainButton(ll, "提交");
		btn_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String getName = editTextGet.getText().toString().trim();
				// Name and phone are required and the first empty one stops the submit with its
				// own message; remarks fall back to "无" and are written back into the field.
				if(getName.equals("")){
					mainActivity.errorView.StartAnimPro("请填写领取人");
					return;
				}
				String getPhone = editTextGetPhone.getText().toString().trim();
				if(getPhone.equals("")){
					mainActivity.errorView.StartAnimPro("请填写领取人电话");
					return;
				}
				
				String goodsDesc = editTextRemarks.getText().toString().trim();
				if(goodsDesc.equals("")){
					goodsDesc = "无";
					editTextRemarks.setText(goodsDesc);
				}

				// Positional fields: three account values, roomLostID, name, phone, remarks, user
				// name and a trailing space.
				String SendString=mainActivity.jituanid+"----"
									+mainActivity.jituanmima+"----"
									+mainActivity.jiudiancode+"----"
									+roomLostID+"----"
									+getName+"----"
									+getPhone+"----"
									+goodsDesc+"----"
									+mainActivity.username+"---- ";

				MessageClass obj = new MessageClass(mainActivity, "AppGuestLostReturn", SendString, RoomLostReturn.this);
				Message msg = new Message();
				obj.sendMessage(msg);
			}
		});
	}
	
	/**
	 * An "error" reply shows its second line and leaves the form filled in for another try.
	 */
	public void AppGuestLostReturn(String s) {
		if (s.contains("error")) {
			mainActivity.errorView.StartAnimPro(s.split("\n")[1]);
			return;
		}

		// roomLostInfo leaves to the right and this form slides down before roomLostFrame is
		// cleared and rebuilt as current.
		new LeftAndRightTransClass(mainActivity).StartRight(mainActivity.roomLostInfo);
		new UpTranslateClass(mainActivity).StartDownTranslate(RoomLostReturn.this);
		
		mainActivity.absoluteLayout=mainActivity.roomLostFrame;
		mainActivity.DeleteAll(mainActivity.roomLostFrame, 0);
		mainActivity.roomLostFrame.CreateComponent();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Swallows touches so the layer underneath cannot be tapped through.
		return true;
	}
}
