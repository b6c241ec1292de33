/*
 * Shows one room's check details as a full-screen page and lets staff change the room's check
 * state. CreateComponent builds a title bar, a scrolling list and a bottom bar with four text
 * buttons, then requests the details. The answer arrives in AppGetCheckRoomDetail, which rebuilds
 * the list and sets lends when an unreturned rental is listed. The bottom buttons and the return
 * icon send AppSetCheckRoom or AppRoomLendReturn requests, whose handlers share those names.
 * Callers set ApproveID, fanghao and type before CreateComponent, because the requests and the
 * bottom bar's visibility read them there.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.GlobalVaries;

/**
 * 查房信息界面
 *
 */
public class ChaFangXinXiPane extends AbsoluteLayout implements View.OnTouchListener {
	
	
	/**
	 * Optional list page; when set, it is asked to reload after a state change or a rental return,
	 * and it also decides whether roomState is refreshed.
	 */
	public ChakanKeYongFangPane chakanKeYongFangPane;
	private ScrollView scrollView;
	public String ApproveID="";
	public String SeqNo="";
	public String fanghao="";
	public String type="";
	/**
	 * Flag that is 1 when the last detail load listed a "租赁未还" row and 0 otherwise; the OK button
	 * reads it to choose between a direct request and a three-choice dialog.
	 */
	int lends=0;
	private MainActivity mainActivity;
	public ChaFangXinXiPane( MainActivity context) {
		super(context);
		this.mainActivity=context;
		this.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		// The pane handles its own touches so that a tap on an empty area does not reach the views
		// underneath.
		this.setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch, so nothing behind this full-screen pane reacts
		// while it is shown.
		return true;
	}
	
	public void CreateComponent(){
		
		// Registers this pane as the activity's current page; the back button and a successful
		// state change set it back to roomState.
		mainActivity.absoluteLayout=this;
		
		mainActivity.quanping();
		//创建标题栏
		final View titlebarrect=new View(mainActivity);
		titlebarrect.setBackgroundResource(R.color.white_overlay);
		// The title bar takes a tenth of the screen height, and the other parts are placed from
		// that height.
		this.addView(titlebarrect, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, this.mainActivity.mainh/10, 0, 0));
		
		final View shuduanxian=new View(mainActivity);
		shuduanxian.setBackgroundResource(R.color.qianhuise_overlay);
		// The 2-pixel grey line is moved to the bottom edge of the title bar, at y = mainh/10 - 2.
		shuduanxian.setTranslationY(this.mainActivity.mainh/10-2);
        this.addView(shuduanxian,new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));

		final int buttonwh=mainActivity.textHeight;//按钮宽、高
	    //标题
		TextView title = (TextView)(mainActivity.getLayoutInflater().inflate(R.layout.titletext, null));
		title.setTextSize(mainActivity.titlefontsize);
		title.setText("查房信息");
		// Centres the title from its measured size, e.g. mainw 720 and a title 200 wide give x =
		// 260.
		this.addView(title, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw-mainActivity.getRealWidth(title))/2, (titlebarrect.getLayoutParams().height-mainActivity.getRealHeight(title))/2));
		
		final Button hanhuibtn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		hanhuibtn.setTranslationX(buttonwh/3);
		// Centres the square back button vertically inside the title bar and insets it by a third
		// of its width.
		hanhuibtn.setTranslationY(((titlebarrect.getLayoutParams().height-buttonwh)/2));
		this.addView(hanhuibtn, new AbsoluteLayout.LayoutParams(buttonwh, buttonwh, 0, 0));
		hanhuibtn.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The page leaves only when the finger is lifted; returning false lets the button
				// still get its normal touch handling.
				if(event.getAction()==MotionEvent.ACTION_UP){
					LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
					transClass.StartRight(ChaFangXinXiPane.this);
			    	mainActivity.absoluteLayout=mainActivity.roomState;
				}
				return false;
			}
		});
		
		LinearLayout mainlinear =new LinearLayout(mainActivity);
		mainlinear.setOrientation(LinearLayout.VERTICAL);
		mainlinear.setTranslationY(titlebarrect.getLayoutParams().height);
		// Content area starts below the title bar and fills the rest of the screen height.
		this.addView(mainlinear, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,  mainActivity.mainh -  mainActivity.mainh/10, 0, 0));
		
		scrollView=new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		//创建系统状态列表、4个底部按钮
		LinearLayout bottomlinear =new LinearLayout(mainActivity);
		bottomlinear.setOrientation(LinearLayout.HORIZONTAL);
		bottomlinear.setGravity(Gravity.CENTER_VERTICAL);
		bottomlinear.setBackgroundColor(this.getResources().getColor(R.color.qianlan_overlay));
		
		// Each of the four bottom buttons gets a quarter of the width left after the three 2-pixel
		// separators, e.g. mainw 1080 gives (1080-6)/4 = 268.
		int bottombuttonwidth=(this.mainActivity.mainw-6)/4;
		createText("在查", mainActivity.bottombuttonfontsize, R.color.white_overlay, bottombuttonwidth, bottomlinear, Gravity.CENTER);
		View fengexian=new View(mainActivity);
		fengexian.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		// The separator height is twice the bar's measured height at this point, when it holds
		// only the first button.
		int fengexianheight=mainActivity.getRealHeight(bottomlinear)*2;
		bottomlinear.addView(fengexian, 2, fengexianheight);
		createText("OK", mainActivity.bottombuttonfontsize, R.color.white_overlay, bottombuttonwidth, bottomlinear, Gravity.CENTER);
		fengexian=new View(mainActivity);
		fengexian.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		bottomlinear.addView(fengexian, 2, fengexianheight);
		createText("有问题", mainActivity.bottombuttonfontsize, R.color.white_overlay, bottombuttonwidth, bottomlinear, Gravity.CENTER);
		fengexian=new View(mainActivity);
		fengexian.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
		bottomlinear.addView(fengexian, 2, fengexianheight);
		createText("客人信息", mainActivity.bottombuttonfontsize, R.color.white_overlay, bottombuttonwidth, bottomlinear, Gravity.CENTER);
		
		// The scroll view takes the height left after the title bar and the bottom bar, so the two
		// together fill the content area.
		mainlinear.addView(scrollView, -1, (this.mainActivity.mainh-titlebarrect.getLayoutParams().height-mainActivity.getRealHeight(bottomlinear)));
		mainlinear.addView(bottomlinear, -1, mainActivity.getRealHeight(bottomlinear));
		
		GlobalVaries myapp=(GlobalVaries)mainActivity.getApplication();
		// && binds tighter than ||, so the bar is hidden when type is "已查" or "已完成", or when
		// neither isOutHotelOper nor isInHotelArea is true.
		if(type.equals("已查")||type.equals("已完成")||!myapp.isOutHotelOper()&&!myapp.isInHotelArea())
			bottomlinear.setVisibility(View.GONE);
		
		// The details are requested only after scrollView exists, because the response handler
		// fills it.
		httprequest();
	}
	/**
	 * 创建文字
	 * @param textcontent 文字
	 * @param textsize 大小
	 * @param textcolor 颜色
	 * @param linewidth 行宽
	 * @param linearlayout 父容器
	 * @param gravity 对齐方式*/
	private void createText(final String textcontent,int textsize,final int textcolor,int linewidth,LinearLayout linearlayout,int gravity){
		 // Used both for the bottom buttons and for list text. The touch handler acts only when
		 // textcolor is white_overlay, which only the bottom buttons pass, so list rows stay
		 // inert. It then picks the action by the label text.
		 TextView logintext =new TextView(mainActivity);
		 final TextView logindtext=logintext;
		 logintext.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Actions fire on finger down, and returning false leaves the event unconsumed.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					if(textcolor==R.color.white_overlay){
						if(logindtext.getText().toString().equals("在查"))
						  new MessageClass(mainActivity, "AppSetCheckRoom", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+mainActivity.username+"----"+1+"---- ", ChaFangXinXiPane.this).sendMessage(new Message());
						else if(logindtext.getText().toString().equals("OK")){
							// An unreturned rental makes OK ask first: the positive choice returns
							// the items and then sets OK, the neutral one does nothing, and the
							// negative one only sets OK.
							if(lends==1){
								new AlertDialog.Builder(mainActivity).setIcon(android.R.drawable.ic_dialog_info).setTitle("提问").setMessage("有租赁物品没有归还，是否继续置OK房？").setPositiveButton("设置OK,归还物品", new DialogInterface.OnClickListener() {
	                                 @Override
	                                 public void onClick(DialogInterface dialog, int which) {
	                                	 // 归还租赁物品
	                                	 String strings=mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----0----"+mainActivity.username+"----"+fanghao+"---- ";
	                                	 // Both requests are sent one after the other without
	                                	 // waiting, and each answer goes to its own handler on
	                                	 // this pane.
	                                	 new MessageClass(mainActivity, "AppRoomLendReturn", strings, ChaFangXinXiPane.this).sendMessage(new Message());
										
	                                	 // State 2 marks the room OK, while the "在查" button sends
	                                	 // state 1 in the same request format.
	                                	 new MessageClass(mainActivity, "AppSetCheckRoom", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+mainActivity.username+"----"+2+"---- ", ChaFangXinXiPane.this).sendMessage(new Message());
	                                 }
	                             }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
	                                 @Override
	                                 public void onClick(DialogInterface dialog, int whichButton) {

	                                 }
	                             }).setNegativeButton("只设置OK", new DialogInterface.OnClickListener() {
	                                 @Override
	                                 public void onClick(DialogInterface dialog, int which) {	  
		                                	 new MessageClass(mainActivity, "AppSetCheckRoom", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+mainActivity.username+"----"+2+"---- ", ChaFangXinXiPane.this).sendMessage(new Message());	                                	 					                                	 
	                                 }
	                             }).create().show();
							}else
								new MessageClass(mainActivity, "AppSetCheckRoom", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"----"+mainActivity.username+"----"+2+"---- ", ChaFangXinXiPane.this).sendMessage(new Message());
						
						}else if(logindtext.getText().toString().equals("有问题")){
							// The problem page is shown and built before it slides in from the
							// left.
							mainActivity.wenTiMiaoShuPane.setVisibility(View.VISIBLE);
							mainActivity.wenTiMiaoShuPane.CreateComponent();
							LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
							transClass.StartLeft(mainActivity.wenTiMiaoShuPane);
					    	
						}else if(logindtext.getText().toString().equals("客人信息")){
							// The guest page gets this room's number and an empty accNo before it
							// builds itself.
							mainActivity.keRenZhuangtaiView.fanghao=fanghao;
							mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);
							mainActivity.keRenZhuangtaiView.accNo="";
							mainActivity.keRenZhuangtaiView.CreateComponent();
							LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
							transClass.StartLeft(mainActivity.keRenZhuangtaiView);
						}
					}
				}
				return false;
			}
		 });
		 
		 
		 
		 logintext.setSingleLine();
		 logintext.setTextSize(textsize);
		 logintext.setText(textcontent);
		 logintext.setGravity(gravity);
		 logintext.setTextColor(this.getResources().getColor(textcolor));
		 // The later call wins, so the text can still wrap onto several lines.
		 logintext.setSingleLine(false);
		 // -2 is WRAP_CONTENT, so the height follows the text while the width is fixed.
		 linearlayout.addView(logintext, linewidth,-2);
	}
	
	/**
	 * 获取列表数据
	 */
	private void httprequest(){
		// Fields are joined with "----" and end with "---- "; the answer is handled by
		// AppGetCheckRoomDetail.
		new MessageClass(mainActivity, "AppGetCheckRoomDetail", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+ApproveID+"---- ", this).sendMessage(new Message());

				
	}
	
	
	/**
	 * 处理查房信息数据
	 * @param result*/
	public void AppGetCheckRoomDetail(String result){
		// Any answer containing "error" is treated as a failure, and its second line is shown as
		// the message.
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
			return ;
		}
		
		final int textwh=mainActivity.textHeight;//外部宽、竖长
		
		// A ScrollView holds one direct child, and a new list is added to it at the end of this
		// method.
		mainActivity.DeleteAll(scrollView, 0);
		LinearLayout listlinear =new LinearLayout(mainActivity);
		listlinear.setOrientation(LinearLayout.VERTICAL);
		listlinear.addView(new View(mainActivity),1, textwh/2);
		// Reset before scanning, so the flag reflects only the rows of this answer.
		lends=0;
		// The bound re-splits result on every pass, and result is reassigned inside the loop, so
		// the count follows the current, possibly shortened, string.
		for(int i=0;i<result.split("--br--").length;i++){
			// The first "--br--" segment is a heading row, followed by a thick coloured divider.
			if(i==0){
				LinearLayout horlinear0 =new LinearLayout(mainActivity);
				horlinear0.setOrientation(LinearLayout.HORIZONTAL);
				horlinear0.setGravity(Gravity.CENTER_VERTICAL);
				horlinear0.addView(new View(mainActivity), textwh, 1);
				// The heading width leaves room for the textwh spacers on both sides.
				createText(result.split("--br--")[i], mainActivity.infofontsize, R.color.huise_overlay, mainActivity.mainw-2*textwh, horlinear0, Gravity.CENTER_VERTICAL|Gravity.LEFT);
				horlinear0.addView(new View(mainActivity), textwh, 1);
				listlinear.addView(horlinear0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
				listlinear.addView(new View(mainActivity), 1, textwh/4);

				View shuduanxian=new View(mainActivity);
				shuduanxian.setBackgroundColor(this.getResources().getColor(R.color.five_yanse));
				listlinear.addView(shuduanxian, -1, textwh/4);
			}else{
				try {
					LinearLayout horlinear0 =new LinearLayout(mainActivity);
					horlinear0.setOrientation(LinearLayout.HORIZONTAL);
					horlinear0.setGravity(Gravity.TOP);
					horlinear0.addView(new View(mainActivity), textwh, 1);
					// Drops everything from the first "----" on, so only the text before it is
					// split into rows from here. For example, "h--br--a=1--br--b=2----x" gives the
					// heading "h" and then the rows a=1 and b=2.
					result=result.split("----")[0];
					
					// The label is the text before the first '='. A segment without '=' makes
					// substring throw, and the empty catch skips that row.
					String leftdata=result.split("--br--")[i].substring(0, result.split("--br--")[i].indexOf('='));
					createText(leftdata, mainActivity.bigcontentfontsize-2, R.color.huise_overlay, mainActivity.mainw/4,horlinear0, Gravity.CENTER_VERTICAL|Gravity.LEFT);
					horlinear0.addView(new View(mainActivity), textwh/2, 1);
					
					
					// The value is everything after the first '=', so "a=b=c" shows the label "a"
					// and the value "b=c".
					String rightdata=result.split("--br--")[i].substring(result.split("--br--")[i].indexOf('=')+1);
					
					
					// lends becomes 1 when any row is "租赁未还"; the OK button's dialog depends on it.
					if(leftdata.equals("租赁未还")){
						lends=1;
						// The value width loses one more textwh than a normal row to make room for
						// the return icon.
						createText(rightdata, mainActivity.bigcontentfontsize-2, R.color.one_yanse, mainActivity.mainw-mainActivity.getRealWidth(horlinear0)-2*textwh,horlinear0, Gravity.CENTER_VERTICAL|Gravity.LEFT);
						mainActivity.createBlankView(horlinear0, textwh/4, 1);
						//归还按钮
						ImageView btnimgview=mainActivity.createImageView(horlinear0, "hanting/return.png", textwh, textwh);
						btnimgview.setOnTouchListener(new OnTouchListener(){
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if(event.getAction()==MotionEvent.ACTION_DOWN){
									// 提问
									new AlertDialog.Builder(mainActivity).setIcon(android.R.drawable.ic_dialog_info).setTitle("提问").setMessage("真的要归还此租赁吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                                 @Override
		                                 public void onClick(DialogInterface dialog, int which) {
		                                	 // 归还租赁物品
		                                	 String strings=mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----0----"+mainActivity.username+"----"+fanghao+"---- ";
		                                	 new MessageClass(mainActivity, "AppRoomLendReturn", strings, ChaFangXinXiPane.this).sendMessage(new Message());
		                                 }
		                             }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                                 @Override
		                                 public void onClick(DialogInterface dialog, int whichButton) {

		                                 }
		                             }).create().show();
								}
								return false;
							}
						});
					}else
						createText(rightdata, mainActivity.bigcontentfontsize-2, R.color.huise_overlay, mainActivity.mainw-mainActivity.getRealWidth(horlinear0)-textwh,horlinear0, Gravity.CENTER_VERTICAL|Gravity.LEFT);

					horlinear0.addView(new View(mainActivity), textwh, 1);
					listlinear.addView(horlinear0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					listlinear.addView(new View(mainActivity),1, textwh/8);
				} catch (Exception e) {
				}
			}
			}
		// The new list is attached last, after every row has been built.
		scrollView.addView(listlinear, -1, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * 设置查房状态结果
	 */
	
	public void AppSetCheckRoom(String result) {
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
			return ;
		}
		// The first response line is split on "----": field 0 equal to "1" takes the success path,
		// and field 1 becomes the dialog title in both branches.
		if(result.split("\n")[0].split("----")[0].equals("1")){
			final AlertDialog completealertDialog = new AlertDialog.Builder(mainActivity).create();
			completealertDialog.setTitle(result.split("\n")[0].split("----")[1]);
			completealertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					 // On success, confirming the dialog reloads the list page and slides this
					 // page out to the right.
					 completealertDialog.dismiss();
					 mainActivity.quanping();
					 if(chakanKeYongFangPane!=null)
						 chakanKeYongFangPane.httprequest();
					 // 退场动画
					 LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
				     transClass.StartRight(ChaFangXinXiPane.this);
				     // After leaving, roomState becomes the current page again, and it is
				     // refreshed only when a list page was set.
				     mainActivity.absoluteLayout=mainActivity.roomState;
				     if(chakanKeYongFangPane!=null)
				    	 mainActivity.roomState.reflush();
				 }
			 });
			completealertDialog.show();
		}else{
			final AlertDialog completealertDialog = new AlertDialog.Builder(mainActivity).create();
			completealertDialog.setTitle(result.split("\n")[0].split("----")[1]);
			completealertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
				 // On any other result the dialog only closes, and the page stays so the user can
				 // try again.
				 public void onClick(DialogInterface dialog, int which) {
					 completealertDialog.dismiss();
					 mainActivity.quanping();
				 }
			 });
			completealertDialog.show();
		}
		
	}
	
	public void AppRoomLendReturn(String result){
		if(result.contains("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
			return ;
		}
		
		mainActivity.quanping();
		
		// Reloading the details rebuilds the list and recalculates lends, so the OK button sees
		// whether any rental is still unreturned.
		this.httprequest();
		
		if(chakanKeYongFangPane!=null)
			chakanKeYongFangPane.httprequest();
		
		
	}
}
