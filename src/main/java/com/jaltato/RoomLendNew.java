/*
 * Builds a form for lending an item to the room in roomNo and posts it as an AppRoomLendAdd
 * request. roomNo and roomStatusDesc must be set before CreateComponent, which reads them once
 * while drawing a header row, an item picker, quantity and remark fields and a submit button. The
 * picker opens the shared item selection panel with this form as its sender. Submit reads the
 * chosen item from the tag of textViewGoods and checks the quantity against goodsLeftQuant. On
 * success AppRoomLendAdd closes the form and rebuilds the lend list.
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
import com.util.NumberUtil;

public class RoomLendNew extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
	public String goods = " ";
	public String goodsDesc = "";
	/**
	 * Stock limit for the chosen item; submit rejects any quantity above it. It starts at 0 and
	 * CreateComponent does not reset it.
	 */
	public int goodsLeftQuant = 0;
	public TextView textViewGoods;
	private EditText editTextQuant;
	private EditText editTextRemarks;
	public String roomStatusDesc = "";
	public String roomNo = "";
	public String roomType = "";
	public RoomLendNew(MainActivity mainActivity) {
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
		// Clears the previous selection, so the picker is opened with an empty goods value.
		goods = "";
		goodsDesc = "";
		LinearLayout linearLayout = mainActivity.createTitleView("新的租赁", absoluteLayoutSender);
		LinearLayout ll = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mainActivity.createBlankView(ll, mainActivity.textHeight, 1, R.color.white_overlay);
    	mainActivity.createImageView(ll, mainActivity.bitmapHourse, mainActivity.textHeight, mainActivity.textHeight);
    	mainActivity.createBlankView(ll, mainActivity.textHeight/3, 1, R.color.white_overlay);
    	mainActivity.createTextView(ll, roomNo, mainActivity.bigcontentfontsize, R.color.shenhei);
    	// The header row's width is the screen width less one textHeight, and its height is
    	// measured from the row as it is at this point, plus a quarter textHeight.
    	linearLayout.addView(ll, mainActivity.mainw-mainActivity.textHeight, mainActivity.getRealHeight(ll)+mainActivity.textHeight/4);
    	
		mainActivity.createBlankView(ll, mainActivity.textHeight/2, 1, R.color.clear_overlay);
		// Full-width spaces on both sides give the shaped status tag room around its text.
		TextView textViewCrew = mainActivity.createTextView(ll, "　"+roomStatusDesc+"　", LinearLayout.LayoutParams.WRAP_CONTENT,
				mainActivity.contentfontsize, Gravity.CENTER_VERTICAL, R.color.black_overlay, false, false);
		// 给房态标签设置形状
		mainActivity.setShape(textViewCrew, getResources().getColor(R.color.black_overlay), getResources().getColor(R.color.white));
		mainActivity.createBlankView(linearLayout, -1, mainActivity.textHeight/3, R.color.five_yanse);
    	CallBackTools callBackTools = new CallBackTools();
		// Runs when the item field is tapped: the selection panel is cleared, made visible,
		// rebuilt with this form, a label and the current goods value, and slid in from the left.
		callBackTools.setCallBackListener(new CallBackTools.OnListener() {
			public void execute() {
				mainActivity.DeleteAll(mainActivity.itemSelectModule, 0);
				mainActivity.itemSelectModule.setVisibility(View.VISIBLE);
				mainActivity.itemSelectModule.CreateComponent(RoomLendNew.this, "租赁物品", goods);
				new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.itemSelectModule);
				mainActivity.quanping();
			}
		});
		textViewGoods = mainActivity.createListSelectTextView(linearLayout, "租赁物品:", mainActivity.mainButtonWidth, callBackTools);
					
		editTextQuant = mainActivity.createSingleLineEditText(linearLayout, "租赁数量:", mainActivity.mainButtonWidth);
		editTextRemarks = mainActivity.createMultiLineEditText(linearLayout, "备　　注:", mainActivity.mainButtonWidth);
		
		mainActivity.createBlankView(linearLayout, 1, mainActivity.textHeight/4);
		Button button = mainActivity.createMainButton(linearLayout, "提交");
		button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The chosen item is read from the view's tag, not its text; this local variable
				// shadows the goods field.
				String goods = textViewGoods.getTag().toString().trim();
				if(goods.equals("")){
					mainActivity.errorView.StartAnimPro("请选择租赁商品");
					return;
				}
				String goodsQuant = editTextQuant.getText().toString().trim();
				// Checks run in order: empty, not numeric, above goodsLeftQuant. With
				// goodsLeftQuant 3, entering "5" fails the last check and shows the stock message,
				// while "3" passes.
				if(goodsQuant.equals("")){
					mainActivity.errorView.StartAnimPro("请填写租赁数量");
					return;
				}else if(!NumberUtil.isNumeric(goodsQuant)){
					mainActivity.errorView.StartAnimPro("请正确填写租赁数量");
					return;
				}else if(Integer.parseInt(goodsQuant)>goodsLeftQuant){
					mainActivity.errorView.StartAnimPro("商品库存数量不足");
					return;
				}
				String remarks = editTextRemarks.getText().toString().trim();
				// An empty remark becomes "无" both in the field and in the payload, so the remarks
				// field is never sent empty.
				if(remarks.equals("")){
					editTextRemarks.setText("无");
					remarks = "无";
				}
				// Nine fields: jituanid, jituanmima, jiudiancode, room number, item, quantity,
				// remarks, username and a trailing blank.
				String dataObject = mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"
						+roomNo+"----"+goods+"----"+goodsQuant+"----"+remarks+"----"+mainActivity.username+"---- ";
					new MessageClass(mainActivity, "AppRoomLendAdd",
						dataObject,RoomLendNew.this).sendMessage(new Message());
			}});
	}
	public void AppRoomLendAdd(String result){
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
		}else{
			// Slides this form out to the right, then makes the cleared and rebuilt lend list the
			// current panel.
			new LeftAndRightTransClass(mainActivity).StartRight(this);
			mainActivity.absoluteLayout = mainActivity.roomLendFrame;
			mainActivity.DeleteAll(mainActivity.roomLendFrame, 0);
			mainActivity.roomLendFrame.CreateComponent();
		}
	}
	/**
	 * Consumes all touches so they do not reach the panel beneath.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
