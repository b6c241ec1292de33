/*
 * Shows one room-service request: a header with a back button, a scroll area filled from an
 * AppGetRoomServiceDetail reply, and an action bar of four labels. CreateComponent builds the
 * frame and then calls httprequest with ApproveID, and AppGetRoomServiceDetail turns the reply
 * into rows. Tapping 接单 or OK sends AppSetRoomService with status 1 or 2, whose reply opens a
 * dialog that may return to roomState; the other two labels open wenTiMiaoShuPane or
 * keRenZhuangtaiView. type, ApproveID and fanghao must be set before CreateComponent or the taps
 * that read them.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.GlobalVaries;



public class RoomServiceDetail extends AbsoluteLayout implements View.OnTouchListener{

	private MainActivity mainActivity;
	private ScrollView sl;
	/**
	 * type decides whether the action bar shows, ApproveID goes into every request, and fanghao is
	 * passed to keRenZhuangtaiView.
	 */
	public String  ApproveID="",SeqNo="",fanghao="",type="";
	public  ChakanKeYongFangPane  chakanKeYongFangPane;
	
	public RoomServiceDetail(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity=mainActivity;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
    	this.setOnTouchListener(this);
	}
	
	public void  CreateComponent(){
		mainActivity.absoluteLayout=this;
		mainActivity.quanping();
		View  vi=new View(mainActivity);
		vi.setBackgroundResource(R.color.white_overlay);
		// Header band, full width (-1 is MATCH_PARENT) and a tenth of mainh tall, e.g. 128 px when
		// mainh is 1280.
		AbsoluteLayout.LayoutParams aa=new AbsoluteLayout.LayoutParams(-1, mainActivity.mainh/10, 0, 0);
		addView(vi, aa);
		
		View myview3 = new View(mainActivity);
		myview3.setBackgroundResource(R.color.qianhuise_overlay);
		myview3.setTranslationY(mainActivity.mainh/10-2);
		addView(myview3, new AbsoluteLayout.LayoutParams( 
				-1, 2, 0, 0));
		
		int textheight=mainActivity.textHeight;
		TextView  b=(TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		b.setTextSize(mainActivity.titlefontsize);
		b.setText("客房服务");
		// Centred in the header by halving the leftover space: a 200 px wide title on a 720 px
		// screen sits at x 260.
		addView(b, new AbsoluteLayout.LayoutParams(-2, -2, (mainActivity.mainw-mainActivity.getRealWidth(b))/2, (vi.getLayoutParams().height-mainActivity.getRealHeight(b))/2));
		
		Button btn_hanhui=(Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		btn_hanhui.setTranslationX(textheight/3);
		// The square back button is inset by a third of textHeight and centred vertically in the
		// header.
		btn_hanhui.setTranslationY((vi.getLayoutParams().height-textheight)/2);
		addView(btn_hanhui, new AbsoluteLayout.LayoutParams(textheight, textheight, 0, 0));
		btn_hanhui.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Going back happens on release; returning false lets the button keep its normal
				// pressed handling.
				if(event.getAction()==MotionEvent.ACTION_UP){
					new LeftAndRightTransClass(mainActivity).StartRight(RoomServiceDetail.this);
					mainActivity.absoluteLayout=mainActivity.roomState;
				}
				return false;
			}
		});
		
		LinearLayout  l0=new LinearLayout(mainActivity);
		l0.setOrientation(LinearLayout.VERTICAL);
		// l0 starts below the header and takes the remaining mainh - mainh/10, holding the scroll
		// area above the action bar.
		l0.setTranslationY(vi.getLayoutParams().height);
		AbsoluteLayout.LayoutParams aa0=new AbsoluteLayout.LayoutParams(-1, mainActivity.mainh-mainActivity.mainh/10, 0, 0);
		addView(l0, aa0);
		
		sl=new ScrollView(mainActivity);
		sl.setVerticalScrollBarEnabled(false);
		sl.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		LinearLayout  lb=new LinearLayout(mainActivity);
		lb.setOrientation(LinearLayout.HORIZONTAL);
		lb.setGravity(Gravity.CENTER_VERTICAL);
		lb.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
		// Each of the four labels gets a quarter of the width left after the three 2 px separators,
		// for example 726 wide gives 180 each.
		createText("接单", mainActivity.bottombuttonfontsize, R.color.white_overlay, (mainActivity.mainw-6)/4, lb,  Gravity.CENTER);
		View  vi2=new View(mainActivity);
		vi2.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// both separators share the height measured before any of them is added
		int sepHeight=2*mainActivity.getRealHeight(lb);
		lb.addView(vi2, 2, sepHeight);
		createText("OK", mainActivity.bottombuttonfontsize, R.color.white_overlay, (mainActivity.mainw-6)/4, lb,  Gravity.CENTER);
		View  vi3=new View(mainActivity);
		vi3.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		lb.addView(vi3, 2, sepHeight);
		createText("有问题", mainActivity.bottombuttonfontsize, R.color.white_overlay, (mainActivity.mainw-6)/4, lb,  Gravity.CENTER);
		View  vi4=new View(mainActivity);
		vi4.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		lb.addView(vi4, 2, sepHeight);
		createText("客人信息", mainActivity.bottombuttonfontsize, R.color.white_overlay, (mainActivity.mainw-6)/4, lb,  Gravity.CENTER);
		
		// The scroll area gets what is left after the header and the bar's measured height, e.g.
		// 1280 - 128 - 60 = 1092.
		l0.addView(sl, -1,mainActivity.mainh-vi.getLayoutParams().height-mainActivity.getRealHeight(lb));
		l0.addView(lb, -1, mainActivity.getRealHeight(lb));
		
		GlobalVaries  g=(GlobalVaries) mainActivity.getApplication();
		// The bar is hidden when type is "已完成" or "有问题", and when the application's GlobalVaries
		// reports neither out-of-hotel operation nor being in the hotel area.
		if(type.equals("已完成")||type.equals("有问题")||(!g.isOutHotelOper()&&!g.isInHotelArea())){
			lb.setVisibility(View.GONE);
		}
		
		// Sent last, once sl exists, because the reply handler adds its rows to sl.
		httprequest();
		
	}
	
	/**
	 * The reply is split on "--br--": the first segment becomes a full-width heading with a
	 * coloured separator under it, and each later segment becomes a label and value row.
	 */
	public void  AppGetRoomServiceDetail(String s){
		System.out.println(s);
		if(s.contains("error")){
    		mainActivity.errorView.StartAnimPro(s.split("\n")[1]);
    		return;
    	}
		int  padding=mainActivity.textHeight;
		LinearLayout  l=new LinearLayout(mainActivity);
		l.setOrientation(LinearLayout.VERTICAL);
		View   vi=new View(mainActivity);
		l.addView(vi, 1, padding/2);
		// The bound re-splits s on every pass, so it follows the truncation of s made inside the
		// loop.
		for(int k=0;k<s.split("--br--").length;k++){
			if(k==0){
				LinearLayout  lb=new LinearLayout(mainActivity);
				lb.setOrientation(LinearLayout.HORIZONTAL);
				lb.setGravity(Gravity.CENTER_VERTICAL);
				View  vii=new View(mainActivity);
				lb.addView(vii, padding, 1);
				
				createText(s.split("--br--")[k], mainActivity.infofontsize, R.color.huise_overlay, mainActivity.mainw-2*padding, lb, Gravity.CENTER_VERTICAL | Gravity.LEFT);
				View  viii=new View(mainActivity);
				lb.addView(viii, padding, 1);
				
				l.addView(lb, -2, -2);
				View  blankcolor=new View(mainActivity);
				l.addView(blankcolor, 1, padding/4);
				View  sepecol=new View(mainActivity);
				sepecol.setBackgroundColor(getResources().getColor(R.color.five_yanse));
				l.addView(sepecol, -1, padding/4);
			}else{
				try{
					LinearLayout  lb=new LinearLayout(mainActivity);
					lb.setOrientation(LinearLayout.HORIZONTAL);
					lb.setGravity(Gravity.TOP);
					View  vii=new View(mainActivity);
					lb.addView(vii, padding, 1);
					// From the second segment on, s is cut at its first "----", so only segments
					// before that marker are shown; "Head--br--Room=302----x" gives the heading
					// Head and one row Room / 302.
					s=s.split("----")[0];
					
					// The label is the text before the first '=', in a quarter-width column; a
					// segment with no '=' makes substring throw, and the empty catch drops that
					// row because lb has not yet been added to l.
					createText(s.split("--br--")[k].substring(0, s.split("--br--")[k].indexOf('=')), mainActivity.bigcontentfontsize-2, R.color.huise_overlay,mainActivity.mainw/4, lb, Gravity.CENTER_VERTICAL | Gravity.LEFT);
					
					View  viii=new View(mainActivity);
					lb.addView(viii, padding/2, 1);
					
					// The value takes the width left after the row's current measured width and
					// one trailing padding, so it fills the rest of the line.
					createText(s.split("--br--")[k].substring(s.split("--br--")[k].indexOf('=')+1), mainActivity.bigcontentfontsize-2, R.color.huise_overlay, mainActivity.mainw-mainActivity.getRealWidth(lb)-padding,lb, Gravity.CENTER_VERTICAL | Gravity.LEFT);
					
					View  vi2=new View(mainActivity);
					lb.addView(vi2, padding, 1);

					l.addView(lb, -2, -2);
					View  blankcolor=new View(mainActivity);
					l.addView(blankcolor, 1, padding/8);
				}catch(Exception e){
					
				}
			}
		}
		// A ScrollView accepts one direct child, so all rows go in through the single layout l.
		sl.addView(l, -1, -2);
		
	}
	
	private void  httprequest(){
		// Fields joined by "----": three account values from mainActivity, ApproveID, then a
		// trailing space.
		MessageClass ms=new MessageClass(mainActivity, "AppGetRoomServiceDetail",mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"---- ", RoomServiceDetail.this) ;
		Message m=new Message();
		ms.sendMessage(m);
	}

	private void  createText(final String text,int size,final int color,int width,LinearLayout  l,int gravity){
		TextView  b=new TextView(mainActivity);
		b.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only labels coloured white_overlay react, which are the four bar labels, and
				// they act on press; returning false leaves the touch to the view's normal
				// handling.
				if(event.getAction()==MotionEvent.ACTION_DOWN&&color==R.color.white_overlay){
					if(b.getText().toString().equals("接单")){
						// The two requests differ only in the status after the user name: 1 for
						// 接单, 2 for OK.
						MessageClass  ms=new MessageClass(mainActivity, "AppSetRoomService", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+mainActivity.username+"----1---- ",RoomServiceDetail.this) ;
						Message  m=new Message();
						ms.sendMessage(m);
					}else if(b.getText().toString().equals("OK")){
						MessageClass  ms=new MessageClass(mainActivity, "AppSetRoomService", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+mainActivity.username+"----2---- ",RoomServiceDetail.this) ;
						Message  m=new Message();
						ms.sendMessage(m);
					}else if(b.getText().toString().equals("有问题")){
						mainActivity.wenTiMiaoShuPane.setVisibility(View.VISIBLE);
						mainActivity.wenTiMiaoShuPane.CreateComponent();
						new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.wenTiMiaoShuPane);
					}else if(b.getText().toString().equals("客人信息")){
						// The guest view gets this room's fanghao and an empty accNo before it is
						// rebuilt and slid in.
						mainActivity.keRenZhuangtaiView.fanghao=fanghao;
						mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);
						mainActivity.keRenZhuangtaiView.accNo="";
						mainActivity.keRenZhuangtaiView.CreateComponent();
						new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.keRenZhuangtaiView);
					}
					
				}
				return false;
			}
		});
		b.setSingleLine();
		b.setTextSize(size);
		b.setText(text);
		b.setGravity(gravity);
		b.setTextColor(getResources().getColor(color));
		b.setSingleLine(false);
		l.addView(b, width, -2);
	}
	
	public void  AppSetRoomService(final String s){
		if(s.contains("error")){
    		mainActivity.errorView.StartAnimPro(s.split("\n")[1]);
    		return;
    	}
		
		// The first reply line is split on "----" and field 1 is the dialog title, e.g.
		// "1----done" shows "done"; only field 0 equal to "1" makes the button refresh roomState
		// and leave this panel, while any other value just closes the dialog.
		if(s.split("\n")[0].split("----")[0].equals("1")){
			final android.app.AlertDialog alertDialog=new AlertDialog.Builder(mainActivity).create();
			alertDialog.setTitle(s.split("\n")[0].split("----")[1]);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定",new  DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					mainActivity.quanping();
					mainActivity.roomState.reflush();
					
					new LeftAndRightTransClass(mainActivity).StartRight(RoomServiceDetail.this);
					mainActivity.absoluteLayout=mainActivity.roomState;
				}
			});
			alertDialog.show();
		}else{
			final android.app.AlertDialog alertDialog=new AlertDialog.Builder(mainActivity).create();
			alertDialog.setTitle(s.split("\n")[0].split("----")[1]);
			alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定",new  DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
					mainActivity.quanping();
				}
			});
			alertDialog.show();	
		}
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes touches so nothing beneath the panel reacts.
		return true;
	}
}
