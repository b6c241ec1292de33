/*
 * Builds a full-screen form that records a new guest lost item for one room, then submits it and
 * hands the screen back to roomLostFrame. CreateComponent makes this panel mainActivity's current
 * one and draws the room row, a category picker opened through itemSelectModule, and two text
 * inputs. The submit button checks the inputs and sends an AppGuestLostAdd request with this panel
 * attached, and the method of the same name handles the reply string. roomNo and roomStatusDesc
 * are read while the form is built, so they must be set before CreateComponent.
 */
package com.jaltato;

import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.CallBackTools;

public class RoomLostNew extends AbsoluteLayout implements View.OnTouchListener {

	private MainActivity mainActivity;
	/**
	 * Reset to empty on every CreateComponent and handed to itemSelectModule as the current
	 * choice; submit reads the picker row's tag instead.
	 */
	public String goodsClass=" ";
	public String goodsClassDesc="";
	public String roomLostID=" ";
	public String roomStatusDesc="";
	public String roomNo="";
	public String roomType="";
	private EditText editTextGoods;
	private EditText editTextDetail;
	public TextView textViewClass;

	public RoomLostNew(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity=mainActivity;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    	this.setOnTouchListener(this);
	}
	
	public void CreateComponent(AbsoluteLayout aanlay) {
		// Records this panel as current and aanlay as the one beneath it; a successful reply later
		// makes roomLostFrame current instead.
		mainActivity.absoluteLayout=this;
		mainActivity.lastAbsoluteLayout=aanlay;			
		
		mainActivity.quanping();
		
		goodsClass = "";
		goodsClassDesc = "";
		LinearLayout ll = mainActivity.createTitleView("新的客遗", aanlay);
		
		LinearLayout l1 = mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		{
			mainActivity.createBlankView(l1, mainActivity.textHeight,1,R.color.white_overlay);
			mainActivity.createImageView(l1,mainActivity.bitmapHourse,mainActivity.textHeight, mainActivity.textHeight);
			mainActivity.createBlankView(l1, mainActivity.textHeight / 3,1,R.color.white_overlay);
			mainActivity.createTextView(l1, roomNo,mainActivity.bigcontentfontsize,R.color.shenhei);
		}
 		// The row height is measured while l1 holds only the icon and room number; the gap and
 		// status badge added below join the same row afterwards.
 		ll.addView(l1, mainActivity.mainw-mainActivity.textHeight, mainActivity.getRealHeight(l1)+mainActivity.textHeight/4);
 		
		mainActivity.createBlankView(l1, mainActivity.textHeight/2,1,R.color.clear_overlay);
 		
 		TextView b = mainActivity.createTextView(l1,"　"+roomStatusDesc+"　",LinearLayout.LayoutParams.WRAP_CONTENT,mainActivity.contentfontsize,Gravity.CENTER_VERTICAL,R.color.black_overlay,false,false);
 		mainActivity.setShape(b, getResources().getColor(R.color.black_overlay), getResources().getColor(R.color.white));
 		
 		mainActivity.createBlankView(ll,-1,mainActivity.textHeight/3,R.color.five_yanse);
 		
		CallBackTools callbackobj = new CallBackTools();
		// Runs when the category row is tapped: clears itemSelectModule, rebuilds it with this
		// panel as caller and the current goodsClass, and slides it in.
		callbackobj.setCallBackListener(new CallBackTools.OnListener() {
			
			@Override
			public void execute() {
				mainActivity.DeleteAll(mainActivity.itemSelectModule,0);
				
				mainActivity.itemSelectModule.setVisibility(View.VISIBLE);
				mainActivity.itemSelectModule.CreateComponent(RoomLostNew.this, "客遗类别", goodsClass);
				new LeftAndRightTransClass(mainActivity).StartLeft(
						mainActivity.itemSelectModule);
				
				mainActivity.quanping();
			}
		});

		textViewClass = mainActivity.createListSelectTextView(ll, "客遗类别:", mainActivity.mainButtonWidth, callbackobj);

		editTextGoods = mainActivity.createSingleLineEditText(
				ll,"客遗商品:", mainActivity.mainButtonWidth);
		editTextDetail = mainActivity.createMultiLineEditText(
				ll,"商品描述:", mainActivity.mainButtonWidth);
		
		mainActivity.createBlankView(ll,1, mainActivity.textHeight/4);
		
		Button btn_submit=mainActivity.createMainButton(ll, "提交");
		btn_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen category comes from the row's tag rather than its text, and a blank
				// tag stops the submit with a message.
				String goodsClass = textViewClass.getTag().toString().trim();
				if(goodsClass.equals("")){
					mainActivity.errorView.StartAnimPro("请选择客遗类别");
					return;
				}
				String goodsName = editTextGoods.getText().toString().trim();
				if(goodsName.equals("")){
					mainActivity.errorView.StartAnimPro("请填写客遗商品");
					return;
				}
				
				String goodsDesc = editTextDetail.getText().toString().trim();
				if(goodsDesc.equals("")){
					// An empty description is sent as "无" and written back into the field, so the
					// form shows what was sent.
					goodsDesc = "无";
					editTextDetail.setText(goodsDesc);
				}
	
				// Positional fields joined by "----": three account values from mainActivity, room
				// number, category, item name, description, a fixed 0, user name, then a trailing
				// space. A value containing "----" would move every field after it.
				String SendString=mainActivity.jituanid+"----"
									+mainActivity.jituanmima+"----"
									+mainActivity.jiudiancode+"----"
									+roomNo+"----"
									+goodsClass+"----"
									+goodsName+"----"
									+goodsDesc+"----"
									+"0----"
									+mainActivity.username+"---- ";

				MessageClass obj = new MessageClass(mainActivity, "AppGuestLostAdd", SendString, RoomLostNew.this);
				Message msg = new Message();
				obj.sendMessage(msg);
			}
		});
		
	}
	
	/**
	 * A reply containing "error" shows its second line, so it needs at least one newline; any
	 * other reply slides this panel out and clears and rebuilds roomLostFrame as the current
	 * panel.
	 */
	public void AppGuestLostAdd(String s) {
		if (s.contains("error")) {
			mainActivity.errorView.StartAnimPro(s.split("\n")[1]);
			return;
		}

		new LeftAndRightTransClass(mainActivity).StartRight(RoomLostNew.this);
		mainActivity.absoluteLayout=mainActivity.roomLostFrame;
		mainActivity.DeleteAll(mainActivity.roomLostFrame, 0);
		mainActivity.roomLostFrame.CreateComponent();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every touch stops taps from reaching views behind this full-screen panel.
		return true;
	}
}
