/*
 * Builds a full-screen pane for recording goods consumed by a room, with an entry tab and a
 * history tab under a title bar that shows fanghao and a back button. CreateComponent lays out the
 * frame and sends the class-list request; its reply in AppGetPosClassList builds a class column, a
 * search bar, the goods list and a totals bar, then selects the first class, which fetches goods
 * through httprequest_1 and AppGetPosGoodsList. Each goods row gets minus and plus controls from
 * chooseshuliang, which keep hashMap, sum_n and sum_danjia in step with the counts on screen. The
 * bottom button hands those three values to xuanDingShangPingPane. The history tab asks for
 * AppGetHsBillList, and its reply fills queryScroll.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.ScaleClass;
import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.util.HashMap;
import java.util.Iterator;

public class KefangxiaofeiView extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;
	/**
	 * Fields from here to xingming are public or private state set before or during
	 * CreateComponent; fanghao, for instance, is read when the title badge is built, so it must
	 * already be set by then.
	 */
	public String roomStatusDesc="";
	private String findstr=" ";
	/**
	 * Tracks the visible tab: "0" for the entry page, "1" for history; AppGetHsBillList reads it
	 * to decide whether to attach queryScroll.
	 */
	private String state="0";
	public String userinfo="";
	/**
	 * Measured height of the search field; it sizes both the search bar and each class row in the
	 * left column.
	 */
	public int linearLayoutQueryHeight=0;
	public int linearLayoutBottomHeight=0;//底部合计栏的高度
	private String class_id="";
	public String xingming="";
	private LinearLayout xiabiao_linear,linearLayoutOrder,linearLayoutQueryResult;
	private LinearLayout linearLayoutPage;
	/**
	 * Sent with fanghao in the history request built by httprequestQuery.
	 */
	public String accNo=" ";
	private ScrollView queryScroll,goodsScroll;
	private EditText editText;
	public String fanghao="";
	/**
	 * Running total of the prices of all selected units, changed by one unit price on each plus or
	 * minus tap and shown in the second child of linearLayoutBottom.
	 */
	public float sum_danjia=(float) 0.0;
	public LinearLayout linearLayoutBottom;
	/**
	 * Selected goods keyed by goods id; each value is "price----count----rowTag", where rowTag is
	 * the row's own "----" string, and it is the map handed to xuanDingShangPingPane.
	 */
	public HashMap<String, String> hashMap=new HashMap<String, String>();
	/**
	 * Total number of units selected across all goods; it drives the cart badge and gates both the
	 * exit confirmation and the submit button.
	 */
	public int sum_n=0;
	/**
	 * Cart icon in the bottom bar whose badge shows sum_n.
	 */
	public MyGouWwu myGouWwu;
	/**
	 * Only sets the background and touch handling; the visible content is built later by
	 * CreateComponent.
	 */
	public KefangxiaofeiView(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);	
	}
	/**
	 * Returning true consumes every touch that reaches the pane's own background, so taps on empty
	 * areas are not passed on to whatever lies underneath.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	/**
	 * Registers this pane as mainActivity's current layout and the sender as the one to return to,
	 * resets the selection state, builds the frame, and ends by requesting the class list.
	 */
	public void CreateComponent(final AbsoluteLayout absoluteLayoutSender) {
		hashMap=new HashMap<String, String>();
		mainActivity.absoluteLayout=this;
		mainActivity.lastAbsoluteLayout=absoluteLayoutSender;
		sum_n=0;sum_danjia=(float) 0.0;
		View view=new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		addView(view, new AbsoluteLayout.LayoutParams(-1, mainActivity.titleheight, 0, 0));	
		int heightpx=mainActivity.textHeight;		
		TextView textView=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		textView.setTextSize(mainActivity.titlefontsize);			
		textView.setText("客房消费");
		// Centres the title, then shifts it left by one textHeight; with mainw 1080, title width
		// 300 and textHeight 60, x is (1080-300)/2-60 = 330, and y centres it in the title bar.
		addView(textView, new AbsoluteLayout.LayoutParams(-2, -2, 
				(mainActivity.mainw-mainActivity.getRealWidth(textView))/2-heightpx, (view.getLayoutParams().height-mainActivity.getRealHeight(textView))/2));

		TextView textviewFanghao=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		textviewFanghao.setTextSize(mainActivity.contentfontsize);
		textviewFanghao.setText("　"+fanghao+"　");
		// Puts the room badge half a textHeight right of the title's end: in the example above the
		// title ends at 630 and the badge starts at (1080-300)/2+300-30 = 660.
		addView(textviewFanghao, new AbsoluteLayout.LayoutParams(-2, -2, (mainActivity.mainw-mainActivity.getRealWidth(textView))/2+mainActivity.getRealWidth(textView)-heightpx/2, (view.getLayoutParams().height-mainActivity.getRealHeight(textviewFanghao))/2));
		mainActivity.setShape(textviewFanghao, getResources().getColor(R.color.black_overlay),getResources().getColor(R.color.white));
		Button button=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		// The back button is a textHeight square nudged right by a third of it and centred
		// vertically in the title bar.
		button.setTranslationX(heightpx/3);
		button.setTranslationY((view.getLayoutParams().height-heightpx)/2);
		addView(button, new AbsoluteLayout.LayoutParams(heightpx, heightpx,0, 0));
		button.setOnTouchListener(new OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {

						// Acts only on release; returning false leaves the event to the button's
						// normal handling.
						if (event.getAction()==MotionEvent.ACTION_UP) {
							// With any units selected the user must confirm leaving; the dialog's
							// positive button only dismisses it, and the neutral button performs
							// the exit.
							if (sum_n>=1) {
								final AlertDialog alertDialog=new AlertDialog.Builder(mainActivity).create();
								alertDialog.setTitle("退出将清空所有已选商品，是否继续退出");
								alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
										mainActivity.quanping();
									}
								});
								alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										alertDialog.dismiss();
										mainActivity.quanping();
										LeftAndRightTransClass leftAndRightTransClass=new LeftAndRightTransClass(mainActivity);
										// Slides this pane out to the right before the
										// current-layout pointer is moved to the sender.
										leftAndRightTransClass.StartRight(KefangxiaofeiView.this);
										// The sender is the next current pane. When it is
										// RoomState, the room state is refreshed on return.
										if (absoluteLayoutSender instanceof RoomState) {
											mainActivity.absoluteLayout=mainActivity.roomState;
											mainActivity.roomState.reflush();
										}else {
											mainActivity.absoluteLayout=absoluteLayoutSender;
										}
									}
								});
								alertDialog.show();
							}else {
								// Nothing is selected, so the pane leaves at once with the same
								// steps as the confirmed exit.
								mainActivity.quanping();
								LeftAndRightTransClass leftAndRightTransClass=new LeftAndRightTransClass(mainActivity);
								leftAndRightTransClass.StartRight(KefangxiaofeiView.this);
								if (absoluteLayoutSender instanceof RoomState) {
									mainActivity.absoluteLayout=mainActivity.roomState;
									mainActivity.roomState.reflush();
								}else {
									mainActivity.absoluteLayout=absoluteLayoutSender;
								}

							}
							// Runs after either branch; when the dialog was shown this happens
							// right after show(), before the user answers.
							mainActivity.quanping();
						}
				return false;
			}
		});
		hashMap.clear();
		sum_danjia=0;
		View viewFengexian=new View(mainActivity);
		viewFengexian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// A 2 px separator drawn on the bottom edge of the title bar.
		viewFengexian.setTranslationY(mainActivity.titleheight-2);
		addView(viewFengexian, new AbsoluteLayout.LayoutParams(-1, 2, 0, 0));
		LinearLayout linearLayout=mainActivity.createLinearLayout(1);
		// The content column fills everything below the title bar.
		addView(linearLayout, new AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.mainh-mainActivity.titleheight, 0, mainActivity.titleheight));
		LinearLayout linearLayout_1=mainActivity.createLinearLayout(1, Gravity.CENTER, R.color.qianlan_overlay);

		LinearLayout linearLayout_all=mainActivity.createLinearLayout(0, Gravity.CENTER, R.color.qianlan_overlay);
			// Each tab takes half the width, and its tag holds the x offset the underline moves
			// to: "0" for the first tab, mainw/2 for the second.
			createText_1(linearLayout_all, "消费入账", mainActivity.titlebuttonfontsize, R.color.white_overlay, Gravity.CENTER, 1*(mainActivity.mainw)/2, false, "0");
			createText_1(linearLayout_all, "消费历史", mainActivity.titlebuttonfontsize, R.color.qianwhite, Gravity.CENTER, 1*(mainActivity.mainw)/2, false,mainActivity.mainw/2+"");	
			linearLayout_1.addView(linearLayout_all, -1,(int) (1.5*mainActivity.getRealHeight(linearLayout_all)));
			// Holds the tab underline; its tag stores the current x offset, which is the start
			// point of the next underline animation.
			xiabiao_linear=mainActivity.createLinearLayout(0, Gravity.BOTTOM|Gravity.CENTER, R.color.qianlan_overlay);
			xiabiao_linear.setTag("0");
			mainActivity.createBlankView(xiabiao_linear, heightpx/2, 1);
			linearLayout_1.addView(xiabiao_linear,mainActivity.mainw, -2);
			// Lays out two underline segments of (mainw-2*textHeight)/2 each with textHeight/2
			// gaps, and hides the second; with mainw 1080 and textHeight 60 the visible one spans
			// x 30 to 510, and a 540 shift moves it under the second tab.
			for (int i = 0; i < 2; i++) {
				View view_xia=new View(mainActivity);
				view_xia.setBackgroundColor(getResources().getColor(R.color.white_overlay));
				xiabiao_linear.addView(view_xia, (mainActivity.mainw-heightpx*2)/2, 8);
				if (i!=0) {
					view_xia.setVisibility(View.INVISIBLE);
				}
				View view_kongbai=new View(mainActivity);
				xiabiao_linear.addView(view_kongbai, heightpx/2, 1);
			}
			mainActivity.createBlankView(linearLayout_1, mainActivity.mainw, 2, R.color.qianlan_overlay);
			linearLayout.addView(linearLayout_1,-1,-2);
			// Height left for the tab pages: the full height minus the title bar, the tab block,
			// the underline strip and the 2 px bottom line.
			int iHeight=mainActivity.mainh-mainActivity.titleheight-0-mainActivity.getRealHeight(linearLayout_1)-mainActivity.getRealHeight(xiabiao_linear)-2;
			linearLayoutPage=mainActivity.createLinearLayout(1);
			linearLayout.addView(linearLayoutPage,-1,iHeight);
			// linearLayoutOrder is the entry page; queryScroll is the history page and stays
			// detached until a history reply arrives while that tab is showing.
			linearLayoutOrder=mainActivity.createLinearLayout(1);
			linearLayoutPage.addView(linearLayoutOrder,-1,iHeight);			
			queryScroll=new ScrollView(mainActivity);
			queryScroll.setVerticalScrollBarEnabled(false);
			queryScroll.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			linearLayoutQueryResult=mainActivity.createLinearLayout(1);
			queryScroll.addView(linearLayoutQueryResult,-1,-2);
			mainActivity.createBlankView(linearLayoutOrder, -1, 1,R.color.lightGrey);	
		httprequest();
	}
	private void httprequest() {
		// Request fields are joined with "----"; the reply is delivered to AppGetPosClassList on
		// this object.
		MessageClass messageClass=new MessageClass(mainActivity, "AppGetPosClassList", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+"10002", this);
		Message message=new Message();
		messageClass.sendMessage(message);
	}
	/**
	 * Reply handler named after the request. An error reply shows its message. Each result line is
	 * expected to be "id----name"; a line without "----" throws at the name lookup.
	 */
	public void AppGetPosClassList(String result){
		// A reply whose first line is "error" carries its message on the second line.
		if (result.split("\n")[0].equals("error")) {
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
			return;
		}
		int heightpx=mainActivity.textHeight;
		// The bottom totals bar is 1.8 textHeight tall, and the column heights below subtract it.
		linearLayoutBottomHeight=((int)(1.8*heightpx));
		LinearLayout parentLayout=mainActivity.createLinearLayout(0);
		linearLayoutOrder.addView(parentLayout,-2,-2);
		ScrollView scrollview=new ScrollView(mainActivity);
		scrollview.setVerticalScrollBarEnabled(false);
		scrollview.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		// Left class column: a quarter of the width and the entry page's height less the bottom
		// bar.
		parentLayout.addView(scrollview, mainActivity.mainw/4, linearLayoutOrder.getLayoutParams().height-linearLayoutBottomHeight);			
		LinearLayout rightlLinearLayout=mainActivity.createLinearLayout(1);
		LinearLayout shuruLiner=mainActivity.createLinearLayout(0, Gravity.LEFT|Gravity.CENTER, R.color.lightGrey);
		mainActivity.createBlankView(shuruLiner, heightpx/4, 1);
		Bitmap bitmap=mainActivity.bitmapSearchblack;
		ImageView imageView=mainActivity.createImageView(shuruLiner, bitmap, (int)(heightpx*0.7f), (int)(heightpx*0.7f));
		// Starts a goods search on each touch event the icon receives, not only on release, after
		// hiding the keyboard.
		imageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mainActivity.hideKeyboard();
				httprequest_1();
				return false;
			}
		});
		mainActivity.createBlankView(shuruLiner, heightpx/4, 1);
		editText=new EditText(mainActivity);
		editText.setHint("请输入关键字");
		editText.setSingleLine(true);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setGravity(Gravity.LEFT|Gravity.CENTER);
		mainActivity.setShape(editText, getResources().getColor(R.color.lightGrey), getResources().getColor(R.color.lightGrey));
		editText.setTextSize(mainActivity.contentfontsize);
		// Measured before the field is attached; this height is reused for the search bar and for
		// every class row.
		linearLayoutQueryHeight=mainActivity.getRealHeight(editText);
		editText.setHintTextColor(getResources().getColor(R.color.grey));
		editText.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		// The keyboard's search action runs the same query as the icon and consumes the action.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId==EditorInfo.IME_ACTION_SEARCH) {
					mainActivity.hideKeyboard();
					httprequest_1();
					return true;
				}
				return false;
			}
		});
		// Field width is what remains beside the class column after the icon and its two
		// quarter-textHeight spacers, with 1.5 textHeight reserved in total.
		shuruLiner.addView(editText, mainActivity.mainw-scrollview.getLayoutParams().width-(int)(heightpx*1.5), -2);
		rightlLinearLayout.addView(shuruLiner, -1,linearLayoutQueryHeight);
		goodsScroll=new ScrollView(mainActivity);
		goodsScroll.setVerticalScrollBarEnabled(false);
		goodsScroll.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// Goods list height is the entry page height minus the search bar and the bottom bar.
		rightlLinearLayout.addView(goodsScroll, mainActivity.mainw-scrollview.getLayoutParams().width, linearLayoutOrder.getLayoutParams().height-linearLayoutQueryHeight-linearLayoutBottomHeight);
		parentLayout.addView(rightlLinearLayout, -1,linearLayoutOrder.getLayoutParams().height-linearLayoutBottomHeight);	
		final LinearLayout linearLayoutLeft=mainActivity.createLinearLayout(1); 
		scrollview.addView(linearLayoutLeft,scrollview.getLayoutParams().width, -2);
		// Builds one class row per reply line; the part after "----" is shown and the part before
		// it becomes the tag used as class_id.
		for (int i = 0; i < result.split("\n").length; i++) {
			final TextView textView=new TextView(mainActivity);
			textView.setText(result.split("\n")[i].split("----")[1]);
			textView.setGravity(Gravity.CENTER);
			try {
				textView.setTag(result.split("\n")[i].split("----")[0]);
			} catch (Exception e) {
				textView.setTag("");
			}
			textView.setTextColor(getResources().getColor(R.color.shenhei));
			textView.setTextSize(mainActivity.contentfontsize);
			textView.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
			// Row height comes from the search bar's layout height, so class rows line up with it.
			linearLayoutLeft.addView(textView,linearLayoutLeft.getLayoutParams().width,((LinearLayout)editText.getParent()).getLayoutParams().height);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Highlights the tapped row, clears the highlight on every other row, then
					// reloads goods for that class.
					v.setBackgroundColor(getResources().getColor(R.color.white_overlay));
					for (int i = 0; i < linearLayoutLeft.getChildCount(); i++) {
						if (!v.equals(linearLayoutLeft.getChildAt(i))) {
							linearLayoutLeft.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.clear_overlay));
						}
					}
					class_id=textView.getTag().toString();
					httprequest_1();
				}
			});
			// The first class is selected and queried while the column is built, so the goods list
			// fills without a tap.
			if (i==0) {
				class_id=textView.getTag().toString();
				textView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
				httprequest_1();
			}
		}			
		// Child order matters: index 1 of this bar is the total text that the plus and minus
		// handlers rewrite.
		linearLayoutBottom=mainActivity.createLinearLayout(0,Gravity.CENTER|Gravity.LEFT, R.color.black);
		linearLayoutOrder.addView(linearLayoutBottom,-1,linearLayoutBottomHeight);
		createTextView("  总计:  ", mainActivity.bottombuttonfontsize, R.color.white_overlay, linearLayoutBottom, -2);
		createTextView("0.0元    ", mainActivity.bottombuttonfontsize, R.color.white_overlay, linearLayoutBottom, -2);
		myGouWwu= new MyGouWwu(mainActivity);
		linearLayoutBottom.addView(myGouWwu, mainActivity.textHeight*3,-2);
		Button button=new Button(mainActivity);
		// Refuses to continue with no units selected; otherwise passes the total, room and
		// selection map to xuanDingShangPingPane, builds it and slides it in from the side.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sum_n<=0) {
					mainActivity.errorView.StartAnimPro("您还有没有选任何商品");
				}else {
					mainActivity.xuanDingShangPingPane.sum_danji=sum_danjia;
					mainActivity.xuanDingShangPingPane.fanghao=fanghao;
					// The pane receives this same map object, so changes on either side are seen
					// by both until CreateComponent replaces the field here.
					mainActivity.xuanDingShangPingPane.hashMap=hashMap;
					mainActivity.xuanDingShangPingPane.setVisibility(View.VISIBLE);				
					mainActivity.xuanDingShangPingPane.CreateComponent();
					LeftAndRightTransClass leftAndRightTransClass=new LeftAndRightTransClass(mainActivity);
					leftAndRightTransClass.StartLeft(mainActivity.xuanDingShangPingPane);
				}

			}
		});
		button.setText("选好了");
		button.setGravity(Gravity.CENTER);
		button.setTextColor(getResources().getColor(R.color.black));
		button.setTextSize(mainActivity.bottombuttonfontsize);
		button.setBackgroundColor(getResources().getColor(R.color.yellowbuttonbackground));
		LinearLayout linearLayout2=new LinearLayout(mainActivity);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setGravity(Gravity.RIGHT);
		// The submit button takes two fifths of the width and is pushed to the right end of the
		// bar.
		linearLayout2.addView(button, 2*mainActivity.mainw/5, -1);
		linearLayoutBottom.addView(linearLayout2, -1, -1);
	}
	/**
	 * Reloads goods for class_id filtered by the search text; an empty search is sent as a single
	 * space so the field between separators is never empty.
	 */
	public void httprequest_1() {
		String str=editText.getText().toString().trim();
		if (str.equals("")) {
			str=" ";
		}
		mainActivity.quanping();
		// Empties goodsScroll before the request, so AppGetPosGoodsList can add its single new
		// child.
		mainActivity.DeleteAll(goodsScroll, 0);
		MessageClass messageClass=new MessageClass(mainActivity, "AppGetPosGoodsList", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+"10002"+"----"+class_id+"----"+str+"-----", this);
		Message message=new Message();
		messageClass.sendMessage(message);
	}
	/**
	 * Slides this pane down out of view; the info text is not used.
	 */
	public void WanchengFanHui(String info){
		UpTranslateClass upTranslateClass=new UpTranslateClass(mainActivity);
		upTranslateClass.StartDownTranslate(this);
	}
	/**
	 * On success adds one vertical list to goodsScroll and builds one row per reply line.
	 */
	public void AppGetPosGoodsList(String result){
		if (result.split("\n")[0].equals("error")) {
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
		} else {
			int heightpx=mainActivity.textHeight;			
			LinearLayout layoutRoot = new LinearLayout(mainActivity);
			layoutRoot.setOrientation(LinearLayout.VERTICAL);
			goodsScroll.addView(layoutRoot,goodsScroll.getLayoutParams().width,-2);
			layoutRoot.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			for (int i = 0; i < result.split("\n").length; i++) {
				createCanyinsubView_1(layoutRoot, result.split("\n")[i]);
			}
		}
	}
	/**
	 * Builds one goods row from an "id----name----price----unit----flag" line, where the flag is
	 * compared with "0" and the unit is the text after the slash. A tap on the row does nothing
	 * when the flag is "0" and the price is above 0; otherwise it opens xiugaiXiaoFeiView with the
	 * whole line.
	 */
	public void createCanyinsubView_1(LinearLayout layoutRoot, final String string) {
		String showString=string;
		int heightpx=mainActivity.textHeight;
		final LinearLayout linearLayout=new LinearLayout(mainActivity);
		linearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (string.split("----")[4].equals("0")) {
					if (Float.parseFloat(string.split("----")[2])>0) {
						return;
					}
				}
				mainActivity.xiugaiXiaoFeiView.setVisibility(View.VISIBLE);
				mainActivity.xiugaiXiaoFeiView.info=string;
				mainActivity.xiugaiXiaoFeiView.CreateComponent();
				ScaleClass scaleClass=new ScaleClass(mainActivity);
				scaleClass.StartScaleDa(mainActivity.xiugaiXiaoFeiView);
			}
		});
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutRoot.addView(linearLayout, layoutRoot.getLayoutParams().width,-2);
		LinearLayout linearLayout2=new LinearLayout(mainActivity);
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		linearLayout2.setPadding(0, heightpx/4, 0, 0);
		// The goods id tag set here is the key the plus and minus handlers read by going up two
		// parents from the quantity control.
		linearLayout2.setTag(string.split("----")[0]);
		createTextView_bold("    "+string.split("----")[1], mainActivity.contentfontsize, R.color.shenhei, linearLayout2, -2);
		LinearLayout linearLayout3=new LinearLayout(mainActivity);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout3.setGravity(Gravity.CENTER|Gravity.LEFT);
		linearLayout2.addView(linearLayout3, layoutRoot.getLayoutParams().width, -2);
		LinearLayout linearLayout4=new LinearLayout(mainActivity);
		linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout4.setGravity(Gravity.CENTER|Gravity.LEFT);	
		// For a zero or negative price, an item already in hashMap shows the price stored with it
		// instead: a value "12.5----2----101----Tea----12.5----0" gives field 4, "12.5".
		Iterator<String> iter = hashMap.keySet().iterator();
		String price=string.split("----")[2];
		String s="";
		while (iter.hasNext()) {
			  String key = iter.next();
			  if (key.equals(string.split("----")[0])) {
				  if (Float.parseFloat(price)<=0) {
					  price=hashMap.get(key).split("----")[4];
					  s=string.split("----")[0]+"----"+string.split("----")[1]+"----"+price+"----"+string.split("----")[3]+"----"+string.split("----")[4];
					  showString=s;
					  break;
				  }				  
			  }				  
		}
		// The price text is "    ¥" plus the price; the handlers recover the unit price by
		// splitting this text at "¥".
		createTextView("    ¥"+showString.split("----")[2], mainActivity.contentfontsize, R.color.price, linearLayout4, -2);
		createTextView("/"+showString.split("----")[3], mainActivity.contentfontsize, R.color.huise_overlay, linearLayout4, -2);
		// Children of linearLayout3 are, in order, the price group, a spacer and the quantity
		// control; the handlers rely on index 0 being the price group.
		linearLayout3.addView(linearLayout4, goodsScroll.getLayoutParams().width-(int)(mainActivity.textHeight*3.5), -2);
		// The row string stored here is read back by the handlers as parent.getTag() and embedded
		// in each map value.
		linearLayout3.setTag(showString);
		linearLayout3.addView(new View(mainActivity),(int) (heightpx/2), 1);
		chooseshuliang(linearLayout3,mainActivity.contentfontsize, R.color.black_overlay,showString.split("----")[0]);
		linearLayout.addView(linearLayout2, linearLayout.getLayoutParams().width,-2);
		layoutRoot.addView(new View(mainActivity), layoutRoot.getLayoutParams().width,heightpx/4);
		View view=new View(mainActivity);
		view.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		layoutRoot.addView(view, layoutRoot.getLayoutParams().width,2);
	}
	/**
	 * Builds minus, count and plus for one goods row; parent is the row's linearLayout3, and two
	 * levels above the control sits the view tagged with the goods id.
	 */
	private  void chooseshuliang(final ViewGroup parent,float textSize,int color,String tag){
		final LinearLayout layout=new LinearLayout(mainActivity);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		final ImageView imageView_1=new ImageView(mainActivity);
		String string="0";
		boolean b=false;
		// Restores a count kept in hashMap when goods are reloaded; without an entry the count
		// stays " 0 ", which createTextView hides, and the minus button is hidden too.
		Iterator<String> iter = hashMap.keySet().iterator();
		String s="";
		while (iter.hasNext()) {
			  String key = iter.next();
			  if (key.toString().equals(tag)) {
				  b=true;
				  s=key;
				  break;
			  }				  
		}
		if (b) {
			string=hashMap.get(tag).split("----")[1];
		}else {
			imageView_1.setVisibility(View.INVISIBLE);
		}	   
		// Decrements the count and removes the map entry, updates the badge and total, and re-adds
		// the entry with the new count unless it reached zero; with count 2 and price 12.5 the
		// count becomes 1, the total drops by 12.5 and the value becomes "12.5----1----rowTag".
		imageView_1.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				TextView textView=(TextView) layout.getChildAt(1);
				int i=Integer.parseInt(textView.getText().toString().trim())-1;	
				TextView textView_1=(TextView) ((LinearLayout)layout.getParent().getParent()).getChildAt(0);
				hashMap.remove(((LinearLayout)layout.getParent().getParent()).getTag().toString());
				// At zero the minus button and the count are hidden, matching the state of a goods
				// item that was never selected.
				if (i<=0) {
					imageView_1.setVisibility(View.INVISIBLE);
					textView.setVisibility(View.INVISIBLE);
				}
				if (i<=-1) {
					return;
				}else {
					textView.setText(" "+String.valueOf(i)+" ");
				}
				if (true) {
					sum_n--;
					myGouWwu.textView.setText(String.valueOf(sum_n));
					if (sum_n==0) {
						myGouWwu.textView.setVisibility(View.INVISIBLE);
					}
					// Reads the unit price back from the displayed price text, so the total stays
					// consistent with what the row shows.
					sum_danjia-=Float.parseFloat(((TextView)((LinearLayout)((LinearLayout)layout.getParent()).getChildAt(0)).getChildAt(0)).getText().toString().split("¥")[1].split("/")[0]);
					TextView textView_2=(TextView) linearLayoutBottom.getChildAt(1);
					textView_2.setText(String.valueOf(sum_danjia)+"元    ");
					if (i!=0) {
						hashMap.put(((LinearLayout)layout.getParent().getParent()).getTag().toString(), ((TextView)((LinearLayout)((LinearLayout)layout.getParent()).getChildAt(0)).getChildAt(0)).getText().toString().split("¥")[1].split("/")[0]+"----"+i+"----"+parent.getTag().toString());
					}
				}
			}
		});
		mainActivity.createImage(imageView_1, mainActivity.bitmapDel);		
		double a=1.8*textSize;
		// Sizes both buttons at 1.8 times the text size scaled by density: text size 14 at density
		// 3 gives 75 px squares.
		layout.addView(imageView_1, (int)(mainActivity.density*a), (int)(mainActivity.density*a));
		// The count is wrapped in spaces; the handlers trim it before parsing.
		createTextView(" "+string+" ", textSize, R.color.shenhei, layout, -2);		
		final ImageView imageView_2=new ImageView(mainActivity);	
		mainActivity.createImage(imageView_2, mainActivity.bitmapAdd);
		// Counts locally only when the flag is "0" and the price is above 0; in every other case
		// it opens xiugaiXiaoFeiView with the row string instead of changing the count.
		imageView_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				if (parent.getTag().toString().split("----")[4].equals("0")) {
					if (!(Float.parseFloat(parent.getTag().toString().split("----")[2])<=0)) {
						TextView textView=(TextView) layout.getChildAt(1);
						int i=Integer.parseInt(textView.getText().toString().trim())+1;	
						textView.setText(" "+String.valueOf(i)+" ");
						imageView_1.setVisibility(View.VISIBLE);
						textView.setVisibility(View.VISIBLE);
						
						// Adds the displayed unit price to the total before the new text is
						// written to the bottom bar.
						sum_danjia+=Float.parseFloat(((TextView)((LinearLayout)((LinearLayout)layout.getParent()).getChildAt(0)).getChildAt(0)).getText().toString().split("¥")[1]);	
						TextView textView_2=(TextView) linearLayoutBottom.getChildAt(1);
						textView_2.setText(String.valueOf(sum_danjia)+"元    ");	
						sum_n++;
						myGouWwu.textView.setText(String.valueOf(sum_n));
						if (sum_n>=1) {
							myGouWwu.textView.setVisibility(View.VISIBLE);
						}
						TextView textView_1=(TextView) ((LinearLayout)layout.getParent().getParent()).getChildAt(0);
						// Overwrites the entry for this goods id with its unit price, the new
						// count and the row string.
						hashMap.put(((LinearLayout)layout.getParent().getParent()).getTag().toString(), ((TextView)((LinearLayout)((LinearLayout)layout.getParent()).getChildAt(0)).getChildAt(0)).getText().toString().split("¥")[1]+"----"+i+"----"+parent.getTag().toString());
					}else {
						mainActivity.xiugaiXiaoFeiView.setVisibility(View.VISIBLE);
						mainActivity.xiugaiXiaoFeiView.info=parent.getTag().toString();
						mainActivity.xiugaiXiaoFeiView.CreateComponent();
						ScaleClass scaleClass=new ScaleClass(mainActivity);
						scaleClass.StartScaleDa(mainActivity.xiugaiXiaoFeiView);
					}				
				}else {
					mainActivity.xiugaiXiaoFeiView.setVisibility(View.VISIBLE);
					mainActivity.xiugaiXiaoFeiView.info=parent.getTag().toString();
					mainActivity.xiugaiXiaoFeiView.CreateComponent();
					ScaleClass scaleClass=new ScaleClass(mainActivity);
					scaleClass.StartScaleDa(mainActivity.xiugaiXiaoFeiView);
				}

			}
		});
		layout.addView(imageView_2, (int)(mainActivity.density*a), (int)(mainActivity.density*a));
		parent.addView(layout, -2, -2);
	}
	/**
	 * Cart icon with a round count badge; the badge starts hidden and the plus and minus handlers
	 * show or hide it as sum_n crosses zero.
	 */
	class MyGouWwu extends AbsoluteLayout
	{
		public TextView textView;
		public MyGouWwu(MainActivity mainActivity)
		{
			super(mainActivity);			
			int heightpx=mainActivity.textHeight;
			ImageView imageView=new ImageView(mainActivity);
			mainActivity.createImage(imageView, "MyMallImg/shopping_icon.png");          
            addView(imageView, new AbsoluteLayout.LayoutParams((int)(heightpx*1.1f), (int)(heightpx*1.1f), 0, 0));
            textView=new TextView(mainActivity);
            textView.setGravity(Gravity.CENTER);
            textView.setText("0");
            textView.setTextColor(getResources().getColor(R.color.white_overlay));
            textView.setTextSize(mainActivity.smallcontentfontsize);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    		GradientDrawable drawable = new GradientDrawable();//创建drawable  
    	    drawable.setColor(getResources().getColor(R.color.one_yanse));//,去掉就变成空心圆了  
    	    drawable.setCornerRadius(heightpx/2);  
    	    drawable.setStroke(1, getResources().getColor(R.color.white_overlay));//边框和颜色  
    	    textView.setBackgroundDrawable(drawable);  
    	    // The badge is 0.7 textHeight square while the corner radius is half a textHeight, so
    	    // it draws as a circle.
    	    addView(textView, new AbsoluteLayout.LayoutParams((int)(heightpx*0.7f), (int)(heightpx*0.7f), 0, 0));
    	    // Moves the badge right by this layout's measured width less half a textHeight, so it
    	    // overlaps the icon's right side.
    	    textView.setTranslationX(mainActivity.getRealWidth(MyGouWwu.this)-heightpx/2);
    	    textView.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Any text containing "¥" gets the price colour whatever colour is passed, and text exactly "
	 * 0 " is hidden and bold, which is how unselected quantities start invisible.
	 */
	private void createTextView(String s,float textSize,int color,ViewGroup parentView,int width){
		TextView textView=new TextView(mainActivity);
		textView.setText(s);
		if (s.contains("¥")) {
			textView.setTextColor(getResources().getColor(R.color.price));
		}else {
			textView.setTextColor(getResources().getColor(color));
		}
		if (s.equals(" 0 ")) {
			textView.setVisibility(View.INVISIBLE);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		textView.setTextSize(textSize);
		parentView.addView(textView, width, -2);
	}
	/**
	 * Same colour and " 0 " rules as createTextView, but the text is always bold.
	 */
	private void createTextView_bold(String s,float textSize,int color,ViewGroup parentView,int width){
		TextView textView=new TextView(mainActivity);
		textView.setText(s);
		if (s.contains("¥")) {
			textView.setTextColor(getResources().getColor(R.color.price));
		}else {
			textView.setTextColor(getResources().getColor(color));
		}
		if (s.equals(" 0 ")) {
			textView.setVisibility(View.INVISIBLE);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		textView.setTextSize(textSize);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		parentView.addView(textView, width, -2);
	}
	/**
	 * Builds one tab label whose tag is the underline's target x offset; tv_width only makes the
	 * label bold.
	 */
	private void createText_1(LinearLayout linearLayout,String s,int textsize,int textcolor,int gravity,int layoutwidth,boolean tv_width,String strTag){
		final TextView textView=new TextView(mainActivity);
		textView.setTag(strTag);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i=Integer.parseInt(xiabiao_linear.getTag().toString());
				int j=Integer.parseInt(textView.getTag().toString());
				// Animates the underline from the offset in its tag to this tab's offset;
				// fillAfter keeps it there, and the tag is updated so the next animation starts
				// from the new place.
				TranslateAnimation translateAnimation=new TranslateAnimation(i, j, 0, 0);
				translateAnimation.setFillAfter(true);
				translateAnimation.setDuration(500);
				translateAnimation.setInterpolator(new DecelerateInterpolator());
				xiabiao_linear.startAnimation(translateAnimation);
				xiabiao_linear.setTag(String.valueOf(j));
				// The tab is identified by its displayed text, so these literals must match the
				// ones passed in CreateComponent.
				if (textView.getText().toString().equals("消费入账")) {
					LinearLayout linearLayout=(LinearLayout) v.getParent();
					for (int i1 = 0; i1 < linearLayout.getChildCount(); i1++) {
						TextView textView2=(TextView) linearLayout.getChildAt(i1);
						textView2.setTextColor(getResources().getColor(R.color.qianwhite));
					}		
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
					// Re-adds the same linearLayoutOrder instance after clearing the page, so the
					// goods and counts already shown are not rebuilt.
					mainActivity.DeleteAll(linearLayoutPage, 0);
					linearLayoutPage.addView(linearLayoutOrder);
					state="0";
				}else if (textView.getText().toString().equals("消费历史")) {
					LinearLayout linearLayout=(LinearLayout) v.getParent();
					for (int i1 = 0; i1 < linearLayout.getChildCount(); i1++) {
						TextView textView2=(TextView) linearLayout.getChildAt(i1);
						textView2.setTextColor(getResources().getColor(R.color.qianwhite));
					}		
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
					// Clears the page and asks for history; queryScroll is attached only when the
					// reply arrives.
					mainActivity.DeleteAll(linearLayoutPage, 0);
					state="1";
					httprequestQuery();
				}				
			}
		});
		textView.setTextColor(getResources().getColor(textcolor));
		textView.setText(s);
		textView.setGravity(gravity);
		textView.setSingleLine(false);
		if (tv_width) {
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		textView.setTextSize(textsize);
		linearLayout.addView(textView, layoutwidth, -2);
	}
	private void httprequestQuery() {
		// Sends room number and accNo, with a final field of a single space.
		MessageClass messageClass=new MessageClass(mainActivity, "AppGetHsBillList", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+fanghao+"----"+accNo+"---- ", this);
		Message message=new Message();
		messageClass.sendMessage(message);
	}
	/**
	 * Clears old results first. Three known "no data" messages show an empty notice; any other
	 * error shows the second line when there is one. Otherwise each line
	 * "tag----room----quantity----standard----name----time----status" becomes one row.
	 */
	public void AppGetHsBillList(String result){
		mainActivity.DeleteAll(linearLayoutQueryResult, 0);
		int i=result.split("\n").length;
		if (result.split("\n")[0].equals("error")) {
			if (i>1&&(result.split("\n")[1].equals("没有返回结果")||result.split("\n")[1].equals("无法获得数据")||result.split("\n")[1].equals("没有数据"))) {
				mainActivity.createBlankView(linearLayoutQueryResult, 1, mainActivity.textHeight*4);
				mainActivity.createTextView(linearLayoutQueryResult, "没有查询到数据!", -2, mainActivity.infofontsize, R.color.huise_overlay, false,false);
				linearLayoutQueryResult.setGravity(Gravity.CENTER);
				// The history page is attached only if the history tab is still selected and
				// queryScroll is not already in the page, so a late reply after switching back to
				// entry leaves the page unchanged.
				if (state.equals("1")&&queryScroll.getParent()==null) {
					linearLayoutPage.addView(queryScroll);
				}
			}else {
				mainActivity.errorView.StartAnimPro("读取数据错误:"+(i>1?result.split("\n")[1]:""));
			}
		}else{
			linearLayoutQueryResult.setGravity(Gravity.TOP|Gravity.LEFT);
			for (int j = 0; j < i; j++) {
				LinearLayout linearLayoutTem=mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL);
				linearLayoutTem.setTag(result.split("\n")[j].split("----")[0]);
				linearLayoutTem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				LinearLayout linearLayout2=mainActivity.createLinearLayout(1, Gravity.CENTER_VERTICAL);
				mainActivity.createBlankView(linearLayout2, 1, mainActivity.textHeight/4);
				String DTL_JOBDATA=result.split("\n")[j].split("----")[5];
				String DTL_ROOM=result.split("\n")[j].split("----")[1];					
				String num=result.split("\n")[j].split("----")[2];
				String CMD_NAME=result.split("\n")[j].split("----")[4];
				String CMD_STANDARD=result.split("\n")[j].split("----")[3];
				// The first line of a row reads as name, standard and "* quantity".
				mainActivity.createTextView(linearLayout2, "   "+CMD_NAME+" "+CMD_STANDARD+" * "+num, -2, mainActivity.infofontsize, R.color.shenhei, true, false);
				mainActivity.createBlankView(linearLayout2, 1, mainActivity.textHeight/4);
				mainActivity.createTextView(linearLayout2, "   时间: "+DTL_JOBDATA+"   房号:"+DTL_ROOM+"  状态:"+result.split("\n")[j].split("----")[6], -2, mainActivity.contentfontsize, R.color.shenhei, false, false);
				mainActivity.createBlankView(linearLayout2, 1, mainActivity.textHeight/4);
				linearLayoutTem.addView(linearLayout2,mainActivity.mainw-mainActivity.textHeight*2,-2);
				mainActivity.createBlankView(linearLayoutTem, mainActivity.textHeight,1);
				linearLayoutQueryResult.addView(linearLayoutTem, -1,-2);
				mainActivity.createBlankView(linearLayoutQueryResult, -1, 2, R.color.qianhuise_overlay);
			}
			// Same attach rule as the no-data case, applied after the rows are built.
			if (state.equals("1")&&queryScroll.getParent()==null) {
				linearLayoutPage.addView(queryScroll);
			}
		}
	}
}
