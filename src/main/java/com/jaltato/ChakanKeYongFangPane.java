/*
 * Shows a scrollable list of room-check and room-service records under two tabs, in progress and
 * finished, and opens a detail pane for a chosen record. CreateComponent builds the tab header, a
 * sliding indicator under it and an empty scroll area, then calls httprequest, which sends a query
 * that carries the current tab from mainActivity.roomState.chafang_state. AppGetCheckRoomList
 * takes the newline-separated reply and rebuilds the list. It may also open one record at once
 * when the public first* fields name a record that is in the list. Tapping a tab flips
 * chafang_state and requests again, and tapping a row fills the matching detail pane on
 * mainActivity and slides it in.
 */
package com.jaltato;

import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

/**
 * Used as a full-area overlay that consumes touches itself; its content exists only after
 * CreateComponent has run.
 */
public class ChakanKeYongFangPane extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;
	public ChakanKeYongFangPane(MainActivity c) {
		super(c);
		this.mainActivity=c;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// Registers this pane as its own touch listener, so onTouch below decides what happens to
		// touches on its empty areas.
		setOnTouchListener(this);
	}
	private LinearLayout linearLayout_main;//主LinearLayout
	private ScrollView scrollView;//主scrollview
	/**
	 * Set from outside before a load to name a record to open automatically; AppGetCheckRoomList
	 * opens it only if its ID appears in the reply, then clears these fields.
	 */
	public String firstCheckRoomNo="",firstCheckRoomID="",firstRoomServiceID="",firstRoomServiceNo="";
	/**
	 * Holds a spacer of width m and the coloured bar; moving the whole row by half the screen
	 * width shifts the bar between the two tabs.
	 */
	private LinearLayout xiabiao_linear;//下标专用
	/**
	 * Label of the last tapped tab, handed to the detail panes as their type; it keeps its initial
	 * value until a tab is tapped.
	 */
	private String selectedTabText="待查";
	public String type="";//作为请求参数发送
	/**
	 * Must run before AppGetCheckRoomList, because it creates linearLayout_main and scrollView
	 * that the list is rebuilt into.
	 */
	public void CreateComponent(){
		int m=mainActivity.textHeight;
		mainActivity.quanping();
		LinearLayout outLinear=new LinearLayout(mainActivity);
		outLinear.setOrientation(LinearLayout.VERTICAL);
		// Sizes are derived from the screen height; for example, mainh 1000 and textHeight 40 give
		// allH 900 and an outer column 820 high.
		int allH=mainActivity.mainh-mainActivity.mainh/10;
		addView(outLinear,-1,allH-m*2);
		LinearLayout second_linear=new LinearLayout(mainActivity);
		second_linear.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout main_linear=new LinearLayout(mainActivity);
		main_linear.setOrientation(LinearLayout.VERTICAL);
		View taV=new View(mainActivity);
		main_linear.addView(taV, 1, m/4);
		xiabiao_linear=new LinearLayout(mainActivity);
		xiabiao_linear.setOrientation(LinearLayout.HORIZONTAL);
		View xiabiao_select=new View(mainActivity);
		xiabiao_linear.addView(xiabiao_select,m, 1);
		View indexView=new View(mainActivity);
		indexView.setBackgroundColor(getResources().getColor(R.color.titlebuttonbackground));
		// The bar is half the screen width minus 2m, so with the m-wide spacer before it, it sits
		// inside its half and leaves a gap of m at its right end.
		xiabiao_linear.addView(indexView,mainActivity.mainw/2-m*2,8);
		main_linear.addView(second_linear,-1,-2);
		View vv=new View(mainActivity);
		main_linear.addView(vv,1,m/4);
		main_linear.addView(xiabiao_linear,-1,-2);
		outLinear.addView(main_linear,-1,-2);
		main_linear.setBackgroundColor(getResources().getColor(R.color.five_yanse));
		//-----------------------------------
		if(mainActivity.roomState.chafang_state.equals("0")){
			xiabiao_linear.setX(0);//将下标移动到“处理中”位置
			createText_1(second_linear, "处理中",mainActivity.titlebuttonfontsize,R.color.qianlan_overlay,Gravity.CENTER,mainActivity.mainw/2,false);
			createText_1(second_linear, "已完成",mainActivity.titlebuttonfontsize,R.color.huise_overlay,Gravity.CENTER,mainActivity.mainw/2,false);
		}else {
			xiabiao_linear.setX(mainActivity.mainw/2);//将下标移动到“已完成”位置
			createText_1(second_linear, "处理中",mainActivity.titlebuttonfontsize,R.color.huise_overlay,Gravity.CENTER,mainActivity.mainw/2,false);
			createText_1(second_linear, "已完成",mainActivity.titlebuttonfontsize,R.color.qianlan_overlay,Gravity.CENTER,mainActivity.mainw/2,false);
		}
		//---
		scrollView=new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);//隐藏滚动条
		// The scroll area gets whatever the header leaves of the same budget: mainh minus the
		// measured header height minus mainh/10 minus 2m.
		outLinear.addView(scrollView,-1,mainActivity.mainh-mainActivity.getRealHeight(main_linear)-
				mainActivity.mainh/10-m*2);
		linearLayout_main=new LinearLayout(mainActivity);
		linearLayout_main.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout_main,-1,-2);
		httprequest();
	}
	/**
	 * Each reply line holds fields split by "----": kind, row ID, room number, report time,
	 * reporter, problem name, worker time, status, worker, and an optional extra text. Every line
	 * needs at least nine fields, or reading x[8] throws.
	 */
	public void AppGetCheckRoomList(String result){
		int m=mainActivity.textHeight;
		// Clears the previous list first, so an error or an empty reply never leaves stale rows on
		// screen.
		mainActivity.DeleteAll(linearLayout_main, 0);
		linearLayout_main.setGravity(Gravity.LEFT|Gravity.TOP);
		// Any reply containing "error" takes this path, and its second line is read as the
		// message. Three known "no data" messages show a centred placeholder; other messages go to
		// errorView, or the whole reply if there is no second line.
		if(result.contains("error")){
			if(result.split("\n").length>1&&(result.split("\n")[1].equals("没有返回结果")||result.split("\n")[1].equals("无法获得数据")
					||result.split("\n")[1].equals("没有数据"))){
				mainActivity.createBlankView(linearLayout_main, 1, mainActivity.textHeight*4);
				mainActivity.createTextView(linearLayout_main, "没有查询到数据!", -2, mainActivity.infofontsize, R.color.huise_overlay, false, false);
				linearLayout_main.setGravity(Gravity.CENTER);
			}
			else{
				mainActivity.errorView.StartAnimPro("读取数据错误:"+(result.split("\n").length>1?result.split("\n")[1]:result));
			}
			return;
		}
		// Scrolls back to the top so a reloaded list starts at its first row.
		scrollView.scrollTo(0, 0);
		// These flags record whether the pending check-room or room-service ID really is in this
		// reply; auto-open below depends on them.
		boolean ifthere1=false;
		boolean ifthere2=false;
		for(int i=0;i<result.split("\n").length;i++){
			String str=result.split("\n")[i];
			String x[]=str.split("----");
			final String RecodeKind=x[0];
			final String RowID=x[1];
			final String RoomNo=x[2];
			String reporter=x[4];//报房人 或 发送人
			String problemTypeName=x[5];//问题名称
			String status=x[7];
			String worker=x[8];//查房人 或 接单人/完成人
			String yizhupianstr="";
			if(x.length>9){
				yizhupianstr=x[9].trim();
			}
			//----
			mainActivity.createBlankView(linearLayout_main, 1, m/4);//分割线
			final LinearLayout linearLayout=new LinearLayout(mainActivity);
			// The tag "Kind|RowID" is what the click handler reads back to choose the detail pane
			// and recover the ID.
			linearLayout.setTag(RecodeKind+"|"+RowID);;
			if(RowID.equals(""+firstCheckRoomID)&&RecodeKind.equals("CheckRoom")){//需要立即进入该房间
				ifthere1=true;
			}
			if(RowID.equals(""+firstRoomServiceID)&&RecodeKind.equals("RoomService")){//需要立即进入该房间
				ifthere2=true;
			}
			final String fanghao=result.split("\n")[i].split("----")[2];;
			linearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The kind is tested with contains on the tag, and the ID is obtained by
					// stripping the "Kind|" prefix, so "CheckRoom|42" yields ApproveID "42".
					if(linearLayout.getTag().toString().contains("CheckRoom")){
						mainActivity.chaFangXinXiPane.setVisibility(VISIBLE);//将详情置为可见
						mainActivity.chaFangXinXiPane.chakanKeYongFangPane=ChakanKeYongFangPane.this;
						mainActivity.chaFangXinXiPane.ApproveID=linearLayout.getTag().toString().replace("CheckRoom|", "");
						mainActivity.chaFangXinXiPane.fanghao=fanghao;
						mainActivity.chaFangXinXiPane.type=selectedTabText;
						mainActivity.chaFangXinXiPane.CreateComponent();
						new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.chaFangXinXiPane);
					}else if(linearLayout.getTag().toString().contains("RoomService")){
						mainActivity.roomServiceDetail.setVisibility(VISIBLE);//将详情置为可见
						mainActivity.roomServiceDetail.chakanKeYongFangPane=ChakanKeYongFangPane.this;
						mainActivity.roomServiceDetail.ApproveID=linearLayout.getTag().toString().replace("RoomService|", "");
						mainActivity.roomServiceDetail.fanghao=fanghao;
						mainActivity.roomServiceDetail.type=selectedTabText;
						mainActivity.roomServiceDetail.CreateComponent();
						new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomServiceDetail);
					}
					
					// After a manual open, the pending auto-open values are reset so a later
					// reload does not jump into another record.
					firstCheckRoomNo="";
					firstCheckRoomID="";
					firstRoomServiceID="";
					firstRoomServiceID="";
				}
			});
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setGravity(Gravity.CENTER);
			ImageView img=new ImageView(mainActivity);
			mainActivity.createImage(img, mainActivity.bitmapHourse);
			View v=new View(mainActivity);
			linearLayout.addView(v,m/2,1);
			linearLayout.addView(img,m,m);
			View v1=new View(mainActivity);
			linearLayout.addView(v1,m/2,1);
			//---------------
			LinearLayout linearLayout_ver=new LinearLayout(mainActivity);
			linearLayout_ver.setOrientation(LinearLayout.VERTICAL);
			String problemTypeNameStr="";
			int colo=0;
			// Status "0" to "3" picks the bracket label and colour; 0 and 1 have different wording
			// for check-room and service records, while 2 and 3 share labels.
			if(status.equals("0")){
				if(RecodeKind.equals("CheckRoom")){
					problemTypeNameStr="未查";
					colo=R.color.quanlan;
				}else{
					problemTypeNameStr="未接单";
					colo=R.color.tongzhi;
				}
			}else if(status.equals("1")){
				if(RecodeKind.equals("CheckRoom")){
					problemTypeNameStr="在查";
				}else{
					problemTypeNameStr="已接单";
				}
				colo=R.color.shenhei;
			}else if(status.equals("2")){
				problemTypeNameStr="OK";
				colo=R.color.danluse;
			}else if(status.equals("3")){
				problemTypeNameStr="有问题";
				colo=R.color.one_yanse;
			}
			// The first line reads as room number, problem name and the status label in brackets.
			problemTypeNameStr=RoomNo+"   "+problemTypeName+"  ["+problemTypeNameStr+"]  ";
			// Text width is the screen width minus the width getRealWidth reports for the row so
			// far, minus 2m for the arrow and spacers.
			createText(linearLayout_ver, problemTypeNameStr,mainActivity.contentfontsize,colo,Gravity.CENTER_VERTICAL,mainActivity.mainw-mainActivity.getRealWidth(linearLayout)-m*2,false);//问题
			String dateForMatta=result.split("\n")[i].split("----")[3];
			try {
				// Reformats "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm" by dropping the year and
				// seconds; if the split fails, the raw field is shown as it stands.
				dateForMatta=dateForMatta.split("-")[1]+"-"+dateForMatta.split("-")[2].split(" ")[0]+" "+
						dateForMatta.split(" ")[1].split(":")[0]+":"+dateForMatta.split(" ")[1].split(":")[1];
			} catch (Exception e) {
				//格式不符时保留原字符串
			}
			problemTypeNameStr=(RecodeKind.equals("RoomService")?"发送人：":"报房人：")+reporter+"  /  "+dateForMatta;
			createText(linearLayout_ver, problemTypeNameStr,mainActivity.contentfontsize,R.color.huise_overlay,Gravity.CENTER_VERTICAL,mainActivity.mainw-mainActivity.getRealWidth(linearLayout)-m*2,false);//报房人
			// The optional tenth field is shown only when non-blank. For check rooms it is an
			// unreturned-rental note in warning colour; for service records it is the service
			// content, highlighted only while the status is 0 or 1.
			if(!yizhupianstr.equals("")){
				if(RecodeKind.equals("CheckRoom")){
					createText(linearLayout_ver, "租赁未还："+yizhupianstr,mainActivity.contentfontsize,R.color.one_yanse,Gravity.CENTER_VERTICAL,mainActivity.mainw-mainActivity.getRealWidth(linearLayout)-m*2,false);
				}else {//RoomService，
					if(status.equals("0")||status.equals("1")){
						createText(linearLayout_ver, "服务内容："+yizhupianstr,mainActivity.contentfontsize,R.color.qianlan_overlay,Gravity.CENTER_VERTICAL,mainActivity.mainw-mainActivity.getRealWidth(linearLayout)-m*2,false);//服务内容
					}else{
						createText(linearLayout_ver, "服务内容："+yizhupianstr,mainActivity.contentfontsize,R.color.huise_overlay,Gravity.CENTER_VERTICAL,mainActivity.mainw-mainActivity.getRealWidth(linearLayout)-m*2,false);//服务内容
					}
				}
			}
			try {
				// The worker time uses the same reformatting as the report time, but any failure
				// here skips the whole worker line instead of showing raw text.
				problemTypeNameStr=result.split("\n")[i].split("----")[6];
				problemTypeNameStr=problemTypeNameStr.split("-")[1]+"-"+problemTypeNameStr.split("-")[2].split(" ")[0]+" "+
						problemTypeNameStr.split(" ")[1].split(":")[0]+":"+problemTypeNameStr.split(" ")[1].split(":")[1];
				// For service records, the label is 完成人 once the status is 2 and 接单人 before that;
				// check rooms always use 查房人.
				problemTypeNameStr=(RecodeKind.equals("RoomService")?(status.equals("2")?"完成人：":"接单人："):"查房人：")+worker+"  /  "+problemTypeNameStr;
				createText(linearLayout_ver, problemTypeNameStr,mainActivity.contentfontsize,R.color.huise_overlay,Gravity.CENTER_VERTICAL,mainActivity.mainw-mainActivity.getRealWidth(linearLayout)-m*2,false);
			} catch (Exception e) {
				//字段缺失或格式不符时不显示该行
			}
			linearLayout.addView(linearLayout_ver,-2,-2);
			View vv=new View(mainActivity);
			linearLayout.addView(vv, m/2, 1);
			img=new ImageView(mainActivity);
			mainActivity.createImage(img, mainActivity.bitmapRightArrow);
			linearLayout.addView(img, m/2, m/2);
			linearLayout_main.addView(linearLayout,-1,-2);
			linearLayout_main.addView(new View(mainActivity), 1, m/4);//分割线
			View fenge=new View(mainActivity);
			fenge.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
			linearLayout_main.addView(fenge, -1, 2);//分割线
		}
		// Auto-open only runs when the pending number and ID are both set and the ID was found as
		// a record of the matching kind. Check-room takes precedence over room service, and the
		// detail type is fixed rather than taken from selectedTabText.
		if(!firstCheckRoomNo.equals("")&&!firstCheckRoomID.equals("")&&ifthere1){
			mainActivity.chaFangXinXiPane.setVisibility(VISIBLE);//将详情置为可见
			mainActivity.chaFangXinXiPane.chakanKeYongFangPane=ChakanKeYongFangPane.this;
			mainActivity.chaFangXinXiPane.ApproveID=firstCheckRoomID;
			mainActivity.chaFangXinXiPane.fanghao=firstCheckRoomNo;
			mainActivity.chaFangXinXiPane.type="待查";
			mainActivity.chaFangXinXiPane.CreateComponent();
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.chaFangXinXiPane);
		}
		else if(!firstRoomServiceNo.equals("")&&!firstRoomServiceID.equals("")&&ifthere2){
			mainActivity.roomServiceDetail.setVisibility(VISIBLE);//将详情置为可见
			mainActivity.roomServiceDetail.chakanKeYongFangPane=ChakanKeYongFangPane.this;
			mainActivity.roomServiceDetail.ApproveID=firstRoomServiceID;
			mainActivity.roomServiceDetail.fanghao=firstRoomServiceNo;
			mainActivity.roomServiceDetail.type="未接单";
			mainActivity.roomServiceDetail.CreateComponent();
			new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomServiceDetail);
		}
		// All pending values are cleared after every successful load, whether or not anything was
		// opened.
		firstCheckRoomNo="";
		firstCheckRoomID="";
		firstRoomServiceNo="";
		firstRoomServiceID="";
	}
	/**
	 * Builds one "----"-joined request body from mainActivity's login and hotel values, the
	 * current tab state, type, chafang_chaxun, username, two literal zeros and
	 * receCheckRoomMsgMode. It then hands it with this pane to MessageClass and sends it.
	 */
	public void httprequest(){
		new MessageClass(mainActivity, "AppGetCheckRoomAndServiceList",
				mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+
				mainActivity.jiudiancode+"----"+mainActivity.roomState.chafang_state+"----"+type+"----"+
				mainActivity.roomState.chafang_chaxun+"----"+mainActivity.username+"----0----0----"+mainActivity.receCheckRoomMsgMode+"---- ", this)
				.sendMessage(new Message());
	}
	@SuppressWarnings("deprecation")
	private void createText_1(LinearLayout linear,String t,final int size,int color_value,int g,int width,boolean blod) {
		final TextView textView=new TextView(mainActivity);
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedTabText=textView.getText().toString();
				xiabiao_linear.setX(0);
				if(textView.getText().toString().equals("处理中")&&mainActivity.roomState.chafang_state.equals("1")){//处理中
					// Every child of the tab row is cast to TextView; this holds because only
					// createText_1 adds views to that row.
					LinearLayout ll=(LinearLayout)v.getParent();
					for(int i=0;i<ll.getChildCount();i++){
						((TextView)ll.getChildAt(i)).setTextColor(getResources().getColor(R.color.huise_overlay));
					}
					textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
					mainActivity.roomState.chafang_state="0";
					httprequest();
					// Slides the indicator from the right half back to 0 over 500 ms; fillAfter
					// keeps it drawn at the end position once the animation finishes.
					Animation mAnimation =new TranslateAnimation(mainActivity.mainw/2, 0, 0, 0);
					mAnimation.setInterpolator(new DecelerateInterpolator());
					mAnimation.setDuration(500);
					mAnimation.setFillAfter(true);
					xiabiao_linear.startAnimation(mAnimation);
				}else if(textView.getText().toString().equals("已完成")&&mainActivity.roomState.chafang_state.equals("0")){//已完成
					LinearLayout ll=(LinearLayout)v.getParent();
					for(int i=0;i<ll.getChildCount();i++){
						((TextView)ll.getChildAt(i)).setTextColor(getResources().getColor(R.color.huise_overlay));
					}
					textView.setTextColor(getResources().getColor(R.color.qianlan_overlay));
					// Flipping the state before httprequest makes the new request carry the newly
					// selected tab.
					mainActivity.roomState.chafang_state="1";
					httprequest();
					Animation mAnimation =new TranslateAnimation(0, mainActivity.mainw/2, 0, 0);
					mAnimation.setInterpolator(new DecelerateInterpolator());
					mAnimation.setDuration(500);
					mAnimation.setFillAfter(true);
					xiabiao_linear.startAnimation(mAnimation);
				}				
			}
		});
		textView.setTextColor(getResources().getColor(color_value));
		textView.setText(t);
		textView.setGravity(g);
		textView.setSingleLine(false);
		if(blod)
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextSize(size);
		linear.addView(textView, width, -2);
	}
	@SuppressWarnings("deprecation")
	private void createText(LinearLayout linear,String t,int size,int color_value,int g,int width,boolean blod) {
		TextView textView=new TextView(mainActivity);
		textView.setTextColor(getResources().getColor(color_value));
		textView.setText(t);
		textView.setGravity(g);
		textView.setSingleLine(false);
		if(blod)
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextSize(size);
		linear.addView(textView, width, -2);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
