/*
 * Shows the detail of one repair record as a full-screen pane. CreateComponent draws the title bar
 * and back button, prepares an empty container and a ScrollView, then httprequest sends an
 * "AppGetProRepairDetail" request carrying ApproveID, with this pane as target.
 * AppGetProRepairDetail, named like that request, turns the "--br--"-separated reply into a header
 * row and key=value rows inside the ScrollView, keeps the worker number from the first line, and
 * calls createQuan. createQuan picks the bottom buttons from SeqNo, mainActivity's permission
 * string and that worker number, then stacks the ScrollView and the bar under the title. Each
 * button hands ApproveID to another pane of mainActivity and slides that pane in from the left.
 */
package com.jaltato;

import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

/**
 * Extends AbsoluteLayout so the title, back button and body sit at pixel positions computed from
 * mainActivity's screen and text sizes.
 */
public class WeiXiuXiangQingPane extends AbsoluteLayout implements OnTouchListener {	
	private MainActivity mainActivity;	
	/**
	 * Record id: sent as the last field of the request and copied into each pane opened from the
	 * bottom bar. It must be set before CreateComponent, which sends the request at once.
	 */
	public String ApproveID="";
	/**
	 * Chooses the bar in createQuan: "O" gives two half-width buttons, "I" three third-width
	 * buttons, and any other value a different set of three.
	 */
	public String SeqNo="";
	public String weixiuid="";
	/**
	 * Created by CreateComponent but attached only when createQuan adds it to linear_main. It gets
	 * its one child in AppGetProRepairDetail, since a ScrollView holds a single direct child.
	 */
	public ScrollView scrollView;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every touch keeps taps on empty parts of the pane from reaching views stacked
		// beneath it.
		return true;
	}
	
	public WeiXiuXiangQingPane(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
	}
	
	/**
	 * Bottom bar height, set by createQuan to twice the measured bar height after its first
	 * button. It is also the height of each divider from createView.
	 */
	private int hhh=0;
	public void AppGetProRepairDetail(String info){
		// An error reply must carry its message on its second line. That line goes to the error
		// view and nothing is built.
		if(info.contains("error")){
			mainActivity.errorView.StartAnimPro(info.split("\n")[1]);
			return;
		}
		// Text height is the spacing unit for every gap below.
		int hhhh=mainActivity.textHeight;
		// This local container is not the linear_main field. It holds only the rows and goes into
		// the ScrollView. The field holds the ScrollView and the bar.
		LinearLayout linear_main = new LinearLayout(mainActivity);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		
		View kongjian1 = new View(mainActivity);
		linear_main.addView(kongjian1,1,hhhh/2);
		
		// The worker number is the last "----" field of the reply's first line. For example,
		// "a----b----1024" gives "1024". createQuan compares it with mainActivity.username.
		String gonghao=info.split("\n")[0];
		
		gonghao=gonghao.split("----")[gonghao.split("----").length-1];
		this.gonghao=gonghao;
		// Segment 0 becomes the header row and each later segment a key=value row. The bound
		// re-splits info on each pass, so after the cut below it counts segments of the shortened
		// string.
		for(int i = 0;i<info.split("--br--").length;i++){
			if(i==0){
				LinearLayout linear_left = new LinearLayout(mainActivity);
				linear_left.setOrientation(LinearLayout.HORIZONTAL);
				linear_left.setGravity(Gravity.CENTER_VERTICAL);
				
				View kongjian = new View(mainActivity);
				linear_left.addView(kongjian,hhhh,1);
				
				
				ImageView image = new ImageView(mainActivity);
				mainActivity.createImage(image,"hanting/repair1.png");
				linear_left.addView(image,mainActivity.textHeight,mainActivity.textHeight);
				
				// Header text gets the screen width less one spacing unit on each side.
				createText(info.split("--br--")[i],mainActivity.infofontsize,R.color.huise_overlay,
						mainActivity.mainw-hhhh*2,linear_left);
				
				View kongjian2 = new View(mainActivity);
				linear_left.addView(kongjian2,hhhh,1);
				
				linear_main.addView(linear_left,
						LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				// A transparent gap and a coloured band, each a quarter unit tall, set the header
				// apart from the detail rows.
				View shuxian = new View(mainActivity);
				linear_main.addView(shuxian,1,hhhh/4);
				View shuxian2 = new View(mainActivity);
				shuxian2.setBackgroundColor(getResources().getColor(R.color.five_yanse));
				linear_main.addView(shuxian2,
						LayoutParams.MATCH_PARENT,hhhh/4);
			}else{
				// A segment without '=' makes substring throw. linear_hang is added to linear_main
				// only after both texts exist, so the empty catch drops that whole row and the
				// loop goes on.
				try{
				LinearLayout linear_hang = new LinearLayout(mainActivity);
				linear_hang.setOrientation(LinearLayout.HORIZONTAL);
				linear_hang.setGravity(Gravity.TOP);
				
				View kongjian = new View(mainActivity);
				linear_hang.addView(kongjian,hhhh,1);
				
				// Cutting info at its first "----" drops the trailing worker-number part before
				// any row is read. Later passes find no "----" and leave it unchanged.
				info=info.split("----")[0];
				
				// The label is the text before the first '=', in a quarter-width column. For
				// example, "A=B=C" gives label "A" and value "B=C".
				createText(info.split("--br--")[i].substring(0,info.split("--br--")[i].indexOf('=')),mainActivity.infofontsize,R.color.huise_overlay,
						mainActivity.mainw/4,linear_hang);
				
				View kongjian2 = new View(mainActivity);
				linear_hang.addView(kongjian2,hhhh/2,1);
				
				// The value width is what remains after measuring the row so far (side gap, label,
				// half gap), less one unit for the right margin.
				createText(info.split("--br--")[i].substring(info.split("--br--")[i].indexOf('=')+1),mainActivity.infofontsize,
						R.color.huise_overlay,
						mainActivity.mainw-mainActivity.getRealWidth(linear_hang)-hhhh,linear_hang);
				
				
				View kongjian3 = new View(mainActivity);
				linear_hang.addView(kongjian3,hhhh,1);
				
				linear_main.addView(linear_hang,
						LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				
				View shuxian = new View(mainActivity);
				linear_main.addView(shuxian,1,hhhh/8);}catch(Exception q){} 
			}
			
		}
		
		
		
		// Rows are attached only after all are built. createQuan then places the ScrollView
		// itself.
		scrollView.addView(linear_main,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		
		// createQuan relies on gonghao set above and on SeqNo set by the caller.
		createQuan(mainActivity.bottombuttonheight);
	}
	
	/**
	 * Holds the ScrollView and the bottom bar. It is created by CreateComponent, so
	 * CreateComponent must run before createQuan.
	 */
	private LinearLayout linear_main;
	/**
	 * Builds the light-blue action bar; height is each button's outer padding. Before a button, a
	 * white divider is added only when a button to its left is visible, so dividers appear only
	 * between shown buttons.
	 */
	private void createQuan(int height){
		LinearLayout linear = new LinearLayout(mainActivity);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setGravity(Gravity.CENTER_VERTICAL);
		linear.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
		if(SeqNo.equals("O")){
			LinearLayout weixiupingjai = new LinearLayout(mainActivity);
			weixiupingjai.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// These LinearLayouts are not clickable, so returning false on ACTION_DOWN
					// ends the gesture for them. Acting on ACTION_DOWN is what fires the action on
					// first touch. The same holds for the other touch listeners on bar buttons.
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
						mainActivity.weiXiuPingJaiPane.weixiu_id=ApproveID;
						mainActivity.weiXiuPingJaiPane.setVisibility(View.VISIBLE);
						mainActivity.weiXiuPingJaiPane.CreateComponent("维修评价");
						LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
						lianim.StartLeft(mainActivity.weiXiuPingJaiPane);
						
						mainActivity.quanping();
						
					}
					return false;
				}
			});
			weixiupingjai.setOrientation(LinearLayout.HORIZONTAL);
			weixiupingjai.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			View junheng2 = new View(mainActivity);
			weixiupingjai.addView(junheng2,height,1);
			createText("维修评价",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,weixiupingjai);
			
			// INVISIBLE instead of GONE keeps the half-width slot, so "图片上传" stays on the right
			// half.
			if(!mainActivity.username.equals(gonghao)){
				weixiupingjai.setVisibility(View.INVISIBLE);
			}
			
			linear.addView(weixiupingjai,mainActivity.mainw/2,LayoutParams.WRAP_CONTENT);
			// Measured right after the first button is added. For example, a measured 40 gives a
			// bar and dividers 80 tall.
			hhh=mainActivity.getRealHeight(linear);
			hhh=hhh*2;
			
			LinearLayout tupianshangchuan = new LinearLayout(mainActivity);
			tupianshangchuan.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						
						// The upload pane gets type "2" from this bar and "1" from the bar in the
						// final branch.
						mainActivity.tuPianShangZhuaiPane.type="2";
						mainActivity.tuPianShangZhuaiPane.setVisibility(View.VISIBLE);
						mainActivity.tuPianShangZhuaiPane.ApproveID=ApproveID;
						mainActivity.tuPianShangZhuaiPane.CreateComponent("图片上传");
						LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
						lianim.StartLeft(mainActivity.tuPianShangZhuaiPane);
						mainActivity.quanping();
						
					}
					return false;
				}
			});
			tupianshangchuan.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			createText("图片上传",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,tupianshangchuan);
			View junheng1 = new View(mainActivity);
			tupianshangchuan.addView(junheng1,height,1);
			
			// The divider before "图片上传" needs "维修评价" VISIBLE. An INVISIBLE one gets none.
			if(mainActivity.quanxian_str.contains("0610")){
				if(weixiupingjai.getVisibility()==View.VISIBLE){
					createView(linear);
				}
				
				tupianshangchuan.setVisibility(View.VISIBLE);
			}else{
				tupianshangchuan.setVisibility(View.GONE);
			}
			linear.addView(tupianshangchuan,mainActivity.mainw/2,
						LayoutParams.WRAP_CONTENT);
		}else if(SeqNo.equals("I")){

			LinearLayout paigong = new LinearLayout(mainActivity);
			paigong.setOrientation(LinearLayout.HORIZONTAL);
			paigong.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			

			View junheng1 = new View(mainActivity);
			paigong.addView(junheng1,height,1);
			
			createText("派工修改",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,paigong);
			
			linear.addView(paigong,mainActivity.mainw/3,LayoutParams.WRAP_CONTENT);
			hhh=mainActivity.getRealHeight(linear);
			hhh=hhh*2;
			paigong.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						mainActivity.weiXiuPaiGongPane.setVisibility(View.VISIBLE);
						mainActivity.weiXiuPaiGongPane.weixiu_id=ApproveID;
						// The ren field of baoXiuBumenXuanZhePane is emptied before the dispatch
						// pane builds and sends its own request.
						mainActivity.baoXiuBumenXuanZhePane.ren="";
						mainActivity.weiXiuPaiGongPane.CreateComponent("派工修改");
						mainActivity.weiXiuPaiGongPane.httprequet();
						LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
						lianim.StartLeft(mainActivity.weiXiuPaiGongPane);
						
						mainActivity.quanping();
						
					}
					
					
					return false;
				}
			});
			
			if(mainActivity.quanxian_str.contains("0604")){
				paigong.setVisibility(View.VISIBLE);
			}else{
				paigong.setVisibility(View.GONE);
			}
			
			
			LinearLayout weixiuquxiao = new LinearLayout(mainActivity);
			// Only this button uses a click listener. That makes the layout clickable and fires on
			// release, not on first touch.
			weixiuquxiao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mainActivity.weiXiuQuXiaoPane.setVisibility(View.VISIBLE);
					mainActivity.weiXiuQuXiaoPane.ApproveID=ApproveID;
					mainActivity.weiXiuQuXiaoPane.CreateComponent("维修取消");
					LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
					lianim.StartLeft(mainActivity.weiXiuQuXiaoPane);
					
					mainActivity.quanping();
					
				}
			});
			weixiuquxiao.setOrientation(LinearLayout.HORIZONTAL);
			weixiuquxiao.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			
			createText("维修取消",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,weixiuquxiao);
			
			View junheng2 = new View(mainActivity);
			weixiuquxiao.addView(junheng2,height,1);
			// Cancel shows for a 0605 holder who is this record's worker, or for any 0607 holder.
			if((mainActivity.quanxian_str.contains("0605")&&mainActivity.username.equals(gonghao))||mainActivity.quanxian_str.contains("0607")){
				if(paigong.getVisibility()==View.VISIBLE){
					createView(linear);
				}
				
				weixiuquxiao.setVisibility(View.VISIBLE);
			}else{
				weixiuquxiao.setVisibility(View.GONE);
			}
			linear.addView(weixiuquxiao,mainActivity.mainw/3,LayoutParams.WRAP_CONTENT);
			
			LinearLayout weixiuwancheng = new LinearLayout(mainActivity);
			weixiuwancheng.setOrientation(LinearLayout.HORIZONTAL);
			weixiuwancheng.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			weixiuwancheng.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						mainActivity.weiXiuWanChengPane.setVisibility(View.VISIBLE);
						mainActivity.weiXiuWanChengPane.weixiu_id=ApproveID;
						mainActivity.baoXiuBumenXuanZhePane.ren="";
						mainActivity.weiXiuWanChengPane.CreateComponent();
						LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
						lianim.StartLeft(mainActivity.weiXiuWanChengPane);
						
						mainActivity.quanping();
						
					}
					return false;
				}
			});
			createText("维修结束",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,weixiuwancheng);
			
			View junheng3 = new View(mainActivity);
			weixiuwancheng.addView(junheng3,height,1);
			if(mainActivity.quanxian_str.contains("0606")){
				// Divider before "维修结束" if either earlier button is visible.
				if(paigong.getVisibility()==View.VISIBLE||weixiuquxiao.getVisibility()==View.VISIBLE){
					createView(linear);
				}
				
				weixiuwancheng.setVisibility(View.VISIBLE);
			}else{
				weixiuwancheng.setVisibility(View.GONE);
			}
			linear.addView(weixiuwancheng,mainActivity.mainw/3,
							LayoutParams.WRAP_CONTENT);
			
		}else{
			// Any SeqNo other than "O" or "I": dispatch, cancel and upload, each a third of the
			// width.
			LinearLayout paigong = new LinearLayout(mainActivity);
			paigong.setOrientation(LinearLayout.HORIZONTAL);
			paigong.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
			

			View junheng1 = new View(mainActivity);
			paigong.addView(junheng1,height,1);
			
			createText("维修派工",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,paigong);
			
			linear.addView(paigong,mainActivity.mainw/3,LayoutParams.WRAP_CONTENT);
			hhh=mainActivity.getRealHeight(linear);
			hhh=hhh*2;
			paigong.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						mainActivity.weiXiuPaiGongPane.setVisibility(View.VISIBLE);
						mainActivity.weiXiuPaiGongPane.weixiu_id=ApproveID;
						mainActivity.baoXiuBumenXuanZhePane.ren="";
						mainActivity.weiXiuPaiGongPane.CreateComponent("维修派工");
						LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
						lianim.StartLeft(mainActivity.weiXiuPaiGongPane);
						
						mainActivity.quanping();
						
					}
					
					
					return false;
				}
			});
			
			if(mainActivity.quanxian_str.contains("0604")){
				paigong.setVisibility(View.VISIBLE);
			}else{
				paigong.setVisibility(View.GONE);
			}
			
			
			LinearLayout weixiuquxiao = new LinearLayout(mainActivity);
			weixiuquxiao.setOrientation(LinearLayout.HORIZONTAL);
			weixiuquxiao.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						mainActivity.weiXiuQuXiaoPane.setVisibility(View.VISIBLE);
						mainActivity.weiXiuQuXiaoPane.ApproveID=ApproveID;
						mainActivity.weiXiuQuXiaoPane.CreateComponent("维修取消");
						LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
						lianim.StartLeft(mainActivity.weiXiuQuXiaoPane);
						
						mainActivity.quanping();
						
					}
					return false;
				}
			});
			weixiuquxiao.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			
			createText("维修取消",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,weixiuquxiao);
			
			View junheng2 = new View(mainActivity);
			weixiuquxiao.addView(junheng2,height,1);
			System.out.println("aaaaaaaaa"+mainActivity.quanxian_str);
			if((mainActivity.quanxian_str.contains("0605")&&mainActivity.username.equals(gonghao))||mainActivity.quanxian_str.contains("0607")){
				if(paigong.getVisibility()==View.VISIBLE){
					createView(linear);
				}
				weixiuquxiao.setVisibility(View.VISIBLE);
			}else{
				weixiuquxiao.setVisibility(View.GONE);
			}
			linear.addView(weixiuquxiao,mainActivity.mainw/3,LayoutParams.WRAP_CONTENT);
			
			
			LinearLayout tupianshangchuan = new LinearLayout(mainActivity);
			tupianshangchuan.setOrientation(LinearLayout.HORIZONTAL);
			tupianshangchuan.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						mainActivity.tuPianShangZhuaiPane.type="1";
						mainActivity.tuPianShangZhuaiPane.ApproveID=ApproveID;
						mainActivity.tuPianShangZhuaiPane.setVisibility(View.VISIBLE);
						mainActivity.tuPianShangZhuaiPane.CreateComponent("图片上传");
						LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
						lianim.StartLeft(mainActivity.tuPianShangZhuaiPane);
						
						mainActivity.quanping();
						
					}
					return false;
				}
			});
			tupianshangchuan.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
			
			createText("图片上传",mainActivity.bottombuttonfontsize,
					R.color.white_overlay,
					LayoutParams.WRAP_CONTENT,tupianshangchuan);
			
			View junheng3 = new View(mainActivity);
			tupianshangchuan.addView(junheng3,height,1);
			if(mainActivity.quanxian_str.contains("0610")){
				// As in the "I" bar, the divider appears only when a button to its left is shown.
				if(paigong.getVisibility()==View.VISIBLE||weixiuquxiao.getVisibility()==View.VISIBLE){
					createView(linear);
				}
				
				tupianshangchuan.setVisibility(View.VISIBLE);
			}else{
				tupianshangchuan.setVisibility(View.GONE);
			}
			linear.addView(tupianshangchuan,mainActivity.mainw/3,
								LayoutParams.WRAP_CONTENT);
		}
		
		
		// The ScrollView fills the space between title and bar. For example, mainh 1280,
		// titleheight 100 and hhh 80 give 1100.
		linear_main.addView(scrollView,LayoutParams.MATCH_PARENT,mainActivity.mainh-mainActivity.titleheight-hhh);
		linear_main.addView(linear,LayoutParams.MATCH_PARENT,hhh);
	}
	
	/**
	 * Adds a 2-pixel white divider as tall as the bar. It must be called after hhh is measured.
	 */
	private void createView(LinearLayout linear){
		View shuxian = new View(mainActivity);
		shuxian.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		linear.addView(shuxian,2,hhh);
	}
	private String gonghao="";
	
	/**
	 * Adds a TextView of width w and wrapped height to linear. color is a resource id resolved
	 * through getResources.
	 */
	private void createText(final String s,int fontsize,final int color,int w,LinearLayout linear){
		TextView paigongabc = new TextView(mainActivity);
		paigongabc.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				return false;
			}
		});
		paigongabc.setSingleLine();
		paigongabc.setTextSize(fontsize);
		paigongabc.setText(s);
		paigongabc.setTextColor(getResources().getColor(color));
		// Calling setSingleLine(false) after setSingleLine() leaves the text free to wrap within
		// w.
		paigongabc.setSingleLine(false);
		linear.addView(paigongabc,w,LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Entry point: makes this pane mainActivity.absoluteLayout, builds the title bar and empty
	 * body, and sends the request. ApproveID and SeqNo must be set before the call.
	 */
	public void CreateComponent(){
		mainActivity.absoluteLayout=this;
		mainActivity.quanping();
		View backgroundwhite = new View(mainActivity);
		backgroundwhite.setBackgroundResource(R.color.white_overlay);
		addView(backgroundwhite,new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							mainActivity.titleheight,0,0));
		View backgroundhui = new View(mainActivity);
		backgroundhui.setBackgroundResource(R.color.qianhuise_overlay);
		// A 2-pixel grey line along the bottom edge of the title bar.
		backgroundhui.setTranslationY(mainActivity.titleheight-2);
		addView(backgroundhui,new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				2,0,0));
		int hhhh=mainActivity.textHeight;
		TextView view = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		view.setTextSize(mainActivity.titlefontsize);
		view.setText("维修详情");
		// Centred in the title bar. For example, mainw 720 and a measured width of 200 give x 260.
		addView(view,new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,(mainActivity.mainw-mainActivity.getRealWidth(view))/2
				,(backgroundwhite.getLayoutParams().height-mainActivity.getRealHeight(view))/2));
		//返回button
		Button jubaobtn=(Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The square back button sits a third of a unit from the left edge, centred vertically in
		// the title bar.
		jubaobtn.setTranslationX(hhhh/3);
		jubaobtn.setTranslationY((backgroundwhite.getLayoutParams().height-hhhh)/2);
		addView(jubaobtn,new AbsoluteLayout.LayoutParams(hhhh,hhhh,0,0));
		jubaobtn.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A Button is clickable, so its own handling consumes ACTION_DOWN and this
				// listener still receives ACTION_UP. The back action therefore runs on release.
				if(event.getAction()==MotionEvent.ACTION_UP){
					
					LeftAndRightTransClass lianim=new LeftAndRightTransClass(mainActivity);
					lianim.StartRight(WeiXiuXiangQingPane.this);
					// Hands control back to fangjianBaoXiuView and reloads it from page 1 after
					// clearing its zhuangtailiear container.
					mainActivity.absoluteLayout=mainActivity.fangjianBaoXiuView;
					mainActivity.fangjianBaoXiuView.page=1;
					mainActivity.DeleteAll(mainActivity.fangjianBaoXiuView.zhuangtailiear, 0);
					mainActivity.fangjianBaoXiuView.httprequest();
					mainActivity.quanping();
				}
				return false;
			}
		});
		
		
		linear_main = new LinearLayout(mainActivity);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		// Placed just below the title bar, with the rest of the screen height.
		linear_main.setTranslationY(backgroundwhite.getLayoutParams().height);
		
		addView(linear_main,new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,mainActivity.mainh-mainActivity.titleheight,
				0, 0));
		
		// The ScrollView exists before the request is sent because AppGetProRepairDetail adds rows
		// to it.
		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		
		httprequest();
	}
	public void httprequest(){
		// The request body is four mainActivity fields and ApproveID joined by "----". This pane
		// is passed as the target.
		MessageClass ms=new MessageClass(mainActivity, "AppGetProRepairDetail",
				mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID, this);
		ms.sendMessage(new Message());
	}
}
