/*
 * Shows the details of one room lend record as a full-screen panel and lets the user return or
 * cancel it. CreateComponent makes this panel the activity's current layout, builds the title and
 * calls init, which asks the server for the record. AppGetRoomLendDetail then fills the page and
 * wires two confirm-guarded buttons. Every request is a "----"-joined string sent through
 * MessageClass, and each reply handler here has the same name as the request string it pairs with.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class RoomLendInfo extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
	/**
	 * Starts as a single space, which trims to empty, so init sends nothing until a caller sets a
	 * real ID.
	 */
	public String roomLendID = " ";
	private LinearLayout linearLayout;
	private String roomLendSubTitle = "";
	public RoomLendInfo(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		// 设置背景颜色
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
	}
	public void CreateComponent(AbsoluteLayout absoluteLayoutSender) {
		// Records which panel is now on top and which panel to go back to; the sender is also
		// handed to the title view built below.
		mainActivity.absoluteLayout = this;
		mainActivity.lastAbsoluteLayout = absoluteLayoutSender;
		mainActivity.quanping();
		linearLayout = mainActivity.createTitleView("租赁详情", absoluteLayoutSender);
		init();
	}

	public void init() {
		// A blank ID sends no request, and the body stays empty below the title.
		if(!roomLendID.trim().equals("")){
			// 请求租赁详情
			String dataObject = mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"
					+roomLendID;
			// The payload has four fields: jituanid, jituanmima, jiudiancode and the lend ID.
			new MessageClass(mainActivity, "AppGetRoomLendDetail",
					dataObject,this).sendMessage(new Message());
		}
	}
	public void AppGetRoomLendDetail(String result){
		// Any reply containing "error" counts as a failure, and the message shown is the reply's
		// second line.
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
		}else{
			// The reply is a "----"-separated record: field 0 is the room number, 2 the item, 3
			// the quantity, 5 the lend time and 11 the remark, so at least twelve fields are read.
			// For example, field 0 "8101" and field 4 "A" give the subtitle "【A】8101".
			roomLendSubTitle = "【"+result.split("----")[4]+"】"+result.split("----")[0];
			mainActivity.createSubTitleView(linearLayout, roomLendSubTitle, mainActivity.bitmapHourse);
	    	mainActivity.createBlankView(linearLayout, -1, mainActivity.textHeight/3, R.color.five_yanse);
	    	mainActivity.createSingleLineTextView(linearLayout, "房　　号", result.split("----")[0]);
	    	mainActivity.createSingleLineTextView(linearLayout, "租赁时间", result.split("----")[5]);
	    	mainActivity.createSingleLineTextView(linearLayout, "租赁物品", result.split("----")[2]);
	    	mainActivity.createSingleLineTextView(linearLayout, "数　　量", result.split("----")[3]);
	    	mainActivity.createMultiLineTextView(linearLayout, "备　　注", result.split("----")[11]);
	    	
	    	// Button labels are passed as one comma-separated string, so buttons[0] is the return
	    	// action and buttons[1] the cancel action, in that order.
	    	Button[] buttons = mainActivity.createBottomLinearLayout(this, "租赁归还,取消租赁");
	    	buttons[0].setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				      new AlertDialog.Builder(mainActivity).setIcon(android.R.drawable.ic_dialog_info)
				      .setTitle("提问")
				      .setMessage("真的要归还此租赁吗？")
				      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				        	   // Six fields: the same first four as the detail request, then the
				        	   // operator's username and a trailing blank field.
				        	   String dataObject = mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"
								   +roomLendID+"----"+mainActivity.username+"---- ";
							   new MessageClass(mainActivity, "AppRoomLendReturn",
								dataObject,RoomLendInfo.this).sendMessage(new Message());
				           }
				      }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				          // Only dismisses the dialog; nothing is sent.
				          public void onClick(DialogInterface dialog, int which) {
				          }
				      }).create().show();  
			}});
	    	
	    	buttons[1].setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
				      new AlertDialog.Builder(mainActivity).setIcon(android.R.drawable.ic_dialog_info)
				      .setTitle("提问")
				      .setMessage("真的要取消此租赁吗？")
				      .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				        	   // Same six-field payload as the return request; only the request
				        	   // name differs.
				        	   String dataObject = mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"
								   +roomLendID+"----"+mainActivity.username+"---- ";
							   new MessageClass(mainActivity, "AppRoomLendDel",
								dataObject,RoomLendInfo.this).sendMessage(new Message());
				           }
				      }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				          public void onClick(DialogInterface dialog, int which) {
				          }
				      }).create().show();  
			}});
		}
	}
	public void AppRoomLendReturn(String result){
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
		}else{
			// On success the detail panel slides out to the right, the lend list becomes the
			// current panel, and it is cleared and rebuilt so it is drawn again from scratch.
			new LeftAndRightTransClass(mainActivity).StartRight(mainActivity.roomLendInfo);
			mainActivity.absoluteLayout = mainActivity.roomLendFrame;
			mainActivity.DeleteAll(mainActivity.roomLendFrame, 0);
			mainActivity.roomLendFrame.CreateComponent();
		}
		
	}
	public void AppRoomLendDel(String result){
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
		}else{
			// Same path as a successful return: leave the detail panel and rebuild the lend list.
			new LeftAndRightTransClass(mainActivity).StartRight(mainActivity.roomLendInfo);
			mainActivity.absoluteLayout = mainActivity.roomLendFrame;
			mainActivity.DeleteAll(mainActivity.roomLendFrame, 0);
			mainActivity.roomLendFrame.CreateComponent();
		}
		
	}
	/**
	 * Returning true consumes every touch, so taps do not fall through to the panel underneath
	 * this overlay.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
