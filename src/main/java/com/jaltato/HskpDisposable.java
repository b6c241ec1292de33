/*
 * Builds a full-screen page for picking item quantities for the fanghao value and for listing
 * earlier entries. CreateComponent lays out a title bar, two tabs and the entry page, then calls
 * httprequest. Its reply reaches AppGetHskpDisposable and becomes one row per item; each row's
 * plus and minus buttons keep hashMap and the running total sum_quant in step with the badge in
 * myGouWwu. The confirm button hands fanghao and hashMap to the activity's hskpDisposableCommit
 * page, while the history tab calls httprequestQuery, whose reply AppGetHskpDisposableBillList
 * turns into rows inside queryScroll. The state field records which tab is showing, so a late
 * history reply is attached only while that tab is active.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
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
import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * onTouch below consumes every touch that reaches this layout, so it also acts as its own touch
 * listener.
 */
public class HskpDisposable extends AbsoluteLayout implements View.OnTouchListener {

	private MainActivity mainActivity;
	private EditText editText;
	private ScrollView goodsScroll;
	private ScrollView queryScroll;
	private LinearLayout xiabiao_linear;
	private LinearLayout linearLayoutPage;
	private LinearLayout linearLayoutOrder;
	private LinearLayout linearLayoutQueryResult;
	public LinearLayout linearLayoutBottom;
	/**
	 * Bottom-bar widget whose textView badge shows sum_quant; it stays hidden while the total is
	 * zero.
	 */
	public MyGouWwu myGouWwu;
	public String roomStatusDesc="";//文字 状态描述
	private String findstr = " ";
	private String state = "0";//状态：0---录入界面  1--查询界面
	/**
	 * Measured height of the search field; also used as the search row height and subtracted when
	 * sizing goodsScroll.
	 */
	public int linearLayoutQueryHeight = 0;
	public int linearLayoutBottomHeight = 0;
	public String userinfo = "";
	public String xingming = "";
	public String accNo = " ";
	public String fanghao = "";
	/**
	 * Selected items keyed by item code, each value "name----count"; only codes with a count above
	 * zero stay in it. LinkedHashMap keeps insertion order, and this same map object is later
	 * handed to the commit page.
	 */
	public HashMap<String, String> hashMap = new LinkedHashMap<String, String>();
	/**
	 * Total units selected across all items; drives the badge, the back-button prompt and the
	 * confirm check.
	 */
	public int sum_quant = 0;


	/**
	 * Only sets the background and the touch listener; the view tree is built later by
	 * CreateComponent.
	 */
	public HskpDisposable(MainActivity mainActivitysender) {
		super(mainActivitysender);

		mainActivity = mainActivitysender;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		this.setOnTouchListener(this);
	}

	/**
	 * Must run before httprequest or any tab or row handler, since they use editText, goodsScroll,
	 * xiabiao_linear and the other views created here. absoluteLayoutSender is the page to return
	 * to, and its type decides where the back button goes.
	 */
	public void CreateComponent(final AbsoluteLayout absoluteLayoutSender){
		
		// Clearing here means each opening of the page starts with nothing selected; rows built
		// later read their starting counts from this map.
		if(hashMap==null){
			
			hashMap = new LinkedHashMap<String, String>();
		}else{
			
			hashMap.clear();
		}
		
		// Registers this page as current and the sender as previous in the activity before
		// anything is built.
		mainActivity.absoluteLayout = this;
		mainActivity.lastAbsoluteLayout = absoluteLayoutSender;
		sum_quant = 0;
		View VTop = new View(mainActivity);
		VTop.setBackgroundResource(R.color.white_overlay);
		this.addView(VTop,new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight,0,0));
		//头部的返回按钮



		int sbstwidth = mainActivity.textHeight;
		TextView title = (TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);

		title.setTextSize(mainActivity.titlefontsize);
		title.setText("客房消耗品");
		// x is the centred position minus sbstwidth, so the title sits left of centre to leave
		// room for fangHaoText.
		this.addView(title, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				(mainActivity.mainw - mainActivity.getRealWidth(title))/2-sbstwidth,
				(VTop.getLayoutParams().height - mainActivity.getRealHeight(title))/2));

		TextView fangHaoText = (TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		fangHaoText.setTextSize(mainActivity.contentfontsize);
		fangHaoText.setText("　"+fanghao+"　");
		// x works out to the title's right edge plus sbstwidth/2: with mainw 1080, title width 300
		// and sbstwidth 60, the title starts at 330 and this box at 660.
		this.addView(fangHaoText, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				(mainActivity.mainw - mainActivity.getRealWidth(title))/2+mainActivity.getRealWidth(title)-sbstwidth/2,
				(VTop.getLayoutParams().height - mainActivity.getRealHeight(fangHaoText))/2));

		mainActivity.setShape(fangHaoText, getResources().getColor(R.color.black_overlay),getResources().getColor(R.color.white));

		Button btnback = (Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);

		btnback.setTranslationX(sbstwidth/3);
		// Centres the square, sbstwidth-sized button vertically in the title bar; the x offset is
		// a third of its size.
		btnback.setTranslationY((VTop.getLayoutParams().height-sbstwidth)/2);
		this.addView(btnback, new AbsoluteLayout.LayoutParams(sbstwidth, sbstwidth,0,0));
		btnback.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// Acts on finger release only and returns false, so the event is not consumed
				// here.
				if(event.getAction() == MotionEvent.ACTION_UP){
					// With anything selected, leaving would lose the selection, so a dialog asks
					// first; otherwise the page closes at once.
					if(sum_quant>=1){
						final AlertDialog alertDialog=new AlertDialog.Builder(mainActivity).create() ;
						alertDialog.setTitle("退出将清空所有已选消耗品，是否继续退出");
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
								mainActivity.quanping();
							}
						});
						// The neutral button is the one that leaves: it slides this page out and
						// restores the activity's current layout to the page the user came from.
						alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.dismiss();
								mainActivity.quanping();
								new LeftAndRightTransClass(mainActivity).StartRight(HskpDisposable.this);
								// The sender's type picks the return target: a RoomState goes back
								// to roomState and reloads it, anything else goes to
								// keRenLieBiaoPane.
								if(absoluteLayoutSender instanceof RoomState){
									mainActivity.absoluteLayout = mainActivity.roomState;
									mainActivity.roomState.reflush();
								}else{
									mainActivity.absoluteLayout = mainActivity.keRenLieBiaoPane;
								}
							}
						});
						alertDialog.show();
					}else{
						new LeftAndRightTransClass(mainActivity).StartRight(HskpDisposable.this);
						if(absoluteLayoutSender instanceof RoomState){
							mainActivity.absoluteLayout = mainActivity.roomState;
							mainActivity.roomState.reflush();
						}else{
							mainActivity.absoluteLayout = mainActivity.keRenLieBiaoPane;
						}
					}
					// Runs on every release, including while the dialog is still open.
					mainActivity.quanping();
				}
				return false;
			}
		});
		View Vouxian = new View(mainActivity);
		Vouxian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		// A 2-pixel line along the bottom edge of the title bar.
		Vouxian.setTranslationY(mainActivity.titleheight-2);
		this.addView(Vouxian, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2,0,0));

		//主界面布局
		LinearLayout linearLayout_main = mainActivity.createLinearLayout(1);
		this.addView(linearLayout_main, new AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.mainh-mainActivity.titleheight, 0, mainActivity.titleheight));

		//头部选项卡布局
		LinearLayout linearLayout_tabhost = mainActivity.createLinearLayout(1, android.view.Gravity.CENTER, R.color.qianlan_overlay);

		//头部选项卡按钮布局
		LinearLayout linearLayout_headbutton = mainActivity.createLinearLayout(0, android.view.Gravity.CENTER, R.color.qianlan_overlay);

		// The last argument is each tab's tag: the x offset in pixels that the indicator moves to
		// when that tab is picked, 0 for the first tab and half the width for the second.
		createText_1(linearLayout_headbutton, "消耗品录入", mainActivity.titlebuttonfontsize, R.color.white_overlay, android.view.Gravity.CENTER, mainActivity.mainw/2, false,"0");
		createText_1(linearLayout_headbutton, "录入历史", mainActivity.titlebuttonfontsize, R.color.qianwhite,  android.view.Gravity.CENTER, mainActivity.mainw/2, false,mainActivity.mainw/2+"");

		double avg = mainActivity.getRealHeight(linearLayout_headbutton);
		// The tab row gets 1.5 times its measured height.
		linearLayout_tabhost.addView(linearLayout_headbutton, LayoutParams.MATCH_PARENT, (int)(avg*1.5));
		//选中框布局
		xiabiao_linear = mainActivity.createLinearLayout(0, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, R.color.qianlan_overlay);
		// The tag holds the indicator's current x offset as a string; createText_1 reads it as the
		// animation start.
		xiabiao_linear.setTag("0");
		mainActivity.createBlankView(xiabiao_linear, sbstwidth/2,1);
		linearLayout_tabhost.addView(xiabiao_linear,mainActivity.mainw,LayoutParams.WRAP_CONTENT);
		// Two bars of width (mainw - 2*sbstwidth)/2 and height 8 px, each followed by a
		// sbstwidth/2 gap; only the first is visible, and the whole row slides to mark the chosen
		// tab. With mainw 1080 and sbstwidth 60 the row is 30 + 480 + 30 + 480 + 30 = 1050 px.
		for(int i=0;i<2;i++){

			View Vxian = new View(mainActivity);

			Vxian.setBackgroundColor(getResources().getColor(R.color.white_overlay));
			xiabiao_linear.addView(Vxian, (mainActivity.mainw-sbstwidth*2)/2,8);
			if(i!=0){
				Vxian.setVisibility(View.INVISIBLE);
			}
			xiabiao_linear.addView(new View(mainActivity), sbstwidth/2, 1);
		}
		mainActivity.createBlankView(linearLayout_tabhost, mainActivity.mainw, 2,R.color.qianlan_overlay);
		linearLayout_main.addView(linearLayout_tabhost, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		//内容显示界面	

		int mainlinearlayoutmainheight = mainActivity.mainh-mainActivity.titleheight-0-mainActivity.getRealHeight(linearLayout_tabhost)-mainActivity.getRealHeight(xiabiao_linear)-2;
		// Page height is the space below the title bar less the measured tab row, the indicator
		// row and 2 more pixels.
		linearLayoutPage = mainActivity.createLinearLayout(1);
		linearLayout_main.addView(linearLayoutPage, LayoutParams.MATCH_PARENT, mainlinearlayoutmainheight);
		//录入界面线性						
		linearLayoutOrder = mainActivity.createLinearLayout(1);
		
		// The bottom bar is 1.8 times textHeight, e.g. 108 px for a textHeight of 60.
		linearLayoutBottomHeight = (int)(sbstwidth*1.8);
		LinearLayout linearLayout_query = mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL|Gravity.LEFT, R.color.lightGrey);
		mainActivity.createBlankView(linearLayout_query, sbstwidth,1);
		ImageView imageviewsearch = mainActivity.createImageView(linearLayout_query, mainActivity.bitmapSearchblack, (int)(sbstwidth*0.7f), (int)(sbstwidth*0.7f));
		// Tapping the search icon sends the typed keyword, the same as the keyboard's search
		// action; it returns false, so the touch is not consumed.
		imageviewsearch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mainActivity.hideKeyboard();
				httprequest();
				return false;
			}
		});
		mainActivity.createBlankView(linearLayout_query, sbstwidth/4,1);
		editText=new EditText(mainActivity);
		editText.setHint("请输入关键字");
		editText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		editText.setSingleLine(true);
		editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		// IME_ACTION_SEARCH gives the keyboard a search key, which the editor-action listener
		// below handles.
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mainActivity.setShape(editText, getResources().getColor(R.color.lightGrey), getResources().getColor(R.color.lightGrey));
		editText.setTextSize(mainActivity.contentfontsize);
		linearLayoutQueryHeight = mainActivity.getRealHeight(editText);
		editText.setHintTextColor(getResources().getColor(R.color.grey));
		editText.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		linearLayout_query.addView(editText, mainActivity.mainw-(int)(sbstwidth*3.5f), LayoutParams.WRAP_CONTENT);
		mainActivity.createBlankView(linearLayout_query, sbstwidth,1);
		
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true only for the search action, so other keyboard actions keep their
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mainActivity.hideKeyboard();
					httprequest();
		        	return true;
		        }
				return false;
			}
		});

		linearLayoutOrder.addView(linearLayout_query, LayoutParams.MATCH_PARENT, linearLayoutQueryHeight);

		goodsScroll = new ScrollView(mainActivity);
		goodsScroll.setVerticalScrollBarEnabled(false);
		goodsScroll.setBackgroundColor(getResources().getColor(R.color.white_overlay));

		// The scroll area gets the page height less the search row and the bottom bar, e.g. 1500 -
		// 100 - 108 = 1292 px.
		linearLayoutOrder.addView(goodsScroll, mainActivity.mainw, linearLayoutPage.getLayoutParams().height - linearLayoutQueryHeight - linearLayoutBottomHeight);
		
		//底部线性
		linearLayoutBottom = mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL|Gravity.LEFT, R.color.black);
		linearLayoutOrder.addView(linearLayoutBottom, LayoutParams.MATCH_PARENT, linearLayoutBottomHeight);
		myGouWwu = new MyGouWwu(mainActivity);
		linearLayoutBottom.addView(myGouWwu, mainActivity.textHeight*3, LayoutParams.WRAP_CONTENT);
		Button sure = new Button(mainActivity);
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty selection shows a message instead of moving on.
				if(sum_quant<=0){
					
					mainActivity.errorView.StartAnimPro("您还有没有选消耗品");
				}else{
					
					// fanghao and the map are set before the commit page's CreateComponent runs;
					// the map is passed by reference, so both pages share one object.
					mainActivity.hskpDisposableCommit.fanghao = fanghao;
					mainActivity.hskpDisposableCommit.hashMap = hashMap;

					mainActivity.hskpDisposableCommit.setVisibility(View.VISIBLE);
					mainActivity.hskpDisposableCommit.CreateComponent(); 	
					new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.hskpDisposableCommit);
			    }
			}
		});
		sure.setText("选好了");
		sure.setGravity(Gravity.CENTER);
		sure.setTextColor(getResources().getColor(R.color.black));
		sure.setTextSize(mainActivity.bottombuttonfontsize);
		sure.setBackgroundColor(getResources().getColor(R.color.yellowbuttonbackground));
		// In the other calls the second argument is a Gravity value; 5 equals Gravity.RIGHT.
		LinearLayout linearlayoutsp = mainActivity.createLinearLayout(0, 5);
		linearlayoutsp.addView(sure, mainActivity.mainw*2/5, LayoutParams.MATCH_PARENT);
		linearLayoutBottom.addView(linearlayoutsp, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		//底部线性

		linearLayoutPage.addView(linearLayoutOrder, LayoutParams.MATCH_PARENT, mainlinearlayoutmainheight);
		//录入界面线性
		
		//查询界面线性
		queryScroll = new ScrollView(mainActivity);
		// Built here but attached to the page only when a history reply arrives while that tab is
		// showing.
		queryScroll.setVerticalScrollBarEnabled(false);
		queryScroll.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		linearLayoutQueryResult = mainActivity.createLinearLayout(1);
		queryScroll.addView(linearLayoutQueryResult, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		//查询界面线性
		
		mainActivity.createBlankView(linearLayoutOrder, -1, 1,R.color.lightGrey);

		// Loads the full item list right away, since an empty search field is sent as a single
		// space.
		httprequest();

	}
	/**
	 * Sends the keyword request; the reply is handled by AppGetHskpDisposable, the method whose
	 * name is the first argument.
	 */
	public void httprequest(){

		// This local shadows the field of the same name, and only the local is sent.
		String findstr = editText.getText().toString().trim();//要查找的关键字
		// An empty keyword becomes a single space, so the fourth "----" field of the payload is
		// never empty.
		if(findstr.equals("")){
			findstr = " ";
		}
		MessageClass messageClass = new MessageClass(mainActivity, "AppGetHskpDisposable", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+findstr, this);
		messageClass.sendMessage(new Message());
	}
	/**
	 * The reply is either "error" on the first line with a message on the second, or one
	 * "code----name" line per item.
	 */
	public void AppGetHskpDisposable(String result){

		// Old rows are removed first, so each search replaces the list.
		mainActivity.DeleteAll(goodsScroll,0);
		if(result.split("\n")[0].equals("error")){
			mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
		}else{
			//消耗品列表线性
			int sbstheight = mainActivity.textHeight;

			LinearLayout LinftDish = mainActivity.createLinearLayout(1);
			goodsScroll.addView(LinftDish, goodsScroll.getLayoutParams().width, LayoutParams.WRAP_CONTENT);

			LinftDish.setBackgroundColor(getResources().getColor(R.color.white_overlay));

			// Each line becomes one row. Rows take their starting counts from hashMap, so
			// quantities picked before a new search reappear.
			for(int i=0;i<result.split("\n").length;i++){
				createCanyinsubView_1(LinftDish,result.split("\n")[i]);
			}
		}
	}


	/**
	 * Slides this page down with UpTranslateClass; the result text is not read.
	 */
	public void WanchengFanHui(String result){

		new UpTranslateClass(mainActivity).StartDownTranslate(this);
	}
	//消耗品
	public void createCanyinsubView_1(final LinearLayout LinftDish,String result){

		// Adds a spacer, a horizontal row tagged with the item code that holds the padded name and
		// the quantity control, then a spacer and a 2 px divider. A line with fewer than two
		// "----" fields throws ArrayIndexOutOfBoundsException at the name lookup.
		int sbstheight = mainActivity.textHeight;
		mainActivity.createBlankView(LinftDish, 1, sbstheight/2);
		LinearLayout linearLayout = mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL|Gravity.LEFT);
		LinftDish.addView(linearLayout, LinftDish.getLayoutParams().width, LayoutParams.WRAP_CONTENT);

		String result_code = result.split("----")[0];
		String result_name = result.split("----")[1];

		// chooseshuliang reads this tag back as the map key and reads the first child as the name.
		linearLayout.setTag(result_code);
		// The name width leaves 3.5 textHeight for the quantity control.
		mainActivity.createTextView(linearLayout,"    "+result_name, mainActivity.mainw-(int)(sbstheight*3.5f), mainActivity.contentfontsize+1, R.color.shenhei);

		chooseshuliang(linearLayout, mainActivity.infofontsize, R.color.black_overlay,result_code);
		mainActivity.createBlankView(LinftDish, 1, sbstheight/4);
		mainActivity.createBlankView(LinftDish, LinftDish.getLayoutParams().width, 2,R.color.lightGrey);

	} 
	/**
	 * Adds the minus button, the count text and the plus button in that order. Both handlers find
	 * the count as child 1 and parse its trimmed text, so this order and the " n " padding must
	 * stay. Here infocode and the row tag hold the same code.
	 */
	private void chooseshuliang(final ViewGroup vg, float size, int color,String infocode){

		final LinearLayout linearLayout = mainActivity.createLinearLayout(0, android.view.Gravity.CENTER);
		final String foodcode = vg.getTag().toString();
		// The four leading spaces of the name are trimmed before it goes into map values.
		final String foodname = ((TextView)(vg.getChildAt(0))).getText().toString().trim();

		String foodnum = "0";
		boolean key = false;
		// Restores an earlier count from the "name----count" value; with no entry the count starts
		// at "0".
		for (String key_code : hashMap.keySet()) {
			if(key_code.toString().equals(infocode)){
				key = true;
				foodnum = hashMap.get(infocode).split("----")[1];
				break;
			}
		}
		// The button side is 1.8 × size × density, e.g. 1.8 × 14 × 3 = 75 px.
		final ImageView decButton = mainActivity.createImageView(linearLayout, mainActivity.bitmapDel, (int)(1.8*size*mainActivity.density), (int)(1.8*size*mainActivity.density));
		// The minus button stays hidden while none of this item is chosen.
		if(!key){
			decButton.setVisibility(View.INVISIBLE);
		}
		decButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final TextView v = (TextView)linearLayout.getChildAt(1);
				// The new count is one less than shown, e.g. 2 becomes 1.
				int value = Integer.parseInt(v.getText().toString().trim())-1;
				
				// Removing first and putting back only a non-zero count drops items that reach
				// zero; the re-put also moves the item to the end of the map's order.
				hashMap.remove(foodcode);
				if(value<=0){
					decButton.setVisibility(View.INVISIBLE);
					v.setVisibility(View.INVISIBLE);
				}
				// A press when the count is already 0 gives value -1; then only the removal
				// happens and the total is left unchanged.
				if(value>-1){
					v.setText(" "+(String.valueOf(value)+" "));
					sum_quant -= 1;
					myGouWwu.textView.setText(String.valueOf(sum_quant));
					if(sum_quant == 0){
						myGouWwu.textView.setVisibility(View.INVISIBLE);
					}
					if(value!=0){
						String realvalue = foodname+"----"+value;
						hashMap.put(foodcode, realvalue);
					}
				}
			}
		});
		TextView v = mainActivity.createTextView(linearLayout," "+foodnum+" ", (int)size, R.color.shenhei);
		if((foodnum.equals("0"))){
			v.setVisibility(View.INVISIBLE);
		}
		// Plus raises the count by one, shows both the minus button and the count, updates the
		// total and badge, and stores "name----count". A put on an existing key keeps its place in
		// the LinkedHashMap order.
		mainActivity.createImageView(linearLayout, mainActivity.bitmapAdd, (int)(1.8*size*mainActivity.density), (int)(1.8*size*mainActivity.density)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				final TextView v = (TextView)linearLayout.getChildAt(1);
				int value = Integer.parseInt(v.getText().toString().trim())+1;
				v.setText(" "+(String.valueOf(value)+" "));

				decButton.setVisibility(View.VISIBLE);
				v.setVisibility(View.VISIBLE);

				sum_quant += 1;
				myGouWwu.textView.setText(String.valueOf(sum_quant));
				if(sum_quant >= 1){
					myGouWwu.textView.setVisibility(View.VISIBLE);
				}
				String realvalue = foodname+"----"+value;
				hashMap.put(foodcode, realvalue);
			}
		});
		// -2 is LayoutParams.WRAP_CONTENT for both sides.
		vg.addView(linearLayout, -2, -2);

	}
	/**
	 * Bottom-bar badge: a label with the count textView drawn over it as a rounded marker near the
	 * label's right end.
	 */
	class MyGouWwu extends AbsoluteLayout {

		public TextView textView;
		public MyGouWwu(MainActivity mainActivity){

			super(mainActivity);

			int sbstheight = mainActivity.textHeight;

			TextView shopping = new TextView(mainActivity);
			shopping.setGravity(android.view.Gravity.CENTER);
			shopping.setText("消耗品");
			shopping.setTextColor(getResources().getColor(R.color.white_overlay));
			shopping.setTextSize(mainActivity.bottombuttonfontsize);

			textView = new TextView(mainActivity);
			textView.setGravity(Gravity.CENTER);
			textView.setText("0");
			textView.setTextColor(getResources().getColor(R.color.white_overlay));
			textView.setTextSize(mainActivity.smallcontentfontsize);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			// The radius sbstheight/2 is larger than half of the 0.7×sbstheight side, e.g. 30
			// against a 42 px side for sbstheight 60, so the corners round fully.
			int radius = sbstheight/2;
			GradientDrawable gradientimageviewnum = new GradientDrawable();
			gradientimageviewnum.setColor(getResources().getColor(R.color.one_yanse));
			gradientimageviewnum.setCornerRadius(radius);
			gradientimageviewnum.setStroke(1, getResources().getColor(R.color.white_overlay));
			textView.setBackgroundDrawable(gradientimageviewnum);

			this.addView(shopping, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int w = (int)(sbstheight*0.7f);
			this.addView(textView, new AbsoluteLayout.LayoutParams(w, w, 0, 0));
			// Moves the badge to the label's measured width less sbstheight/8, overlapping the
			// label's right end.
			textView.setTranslationX(mainActivity.getRealWidth(this)-sbstheight/8);

			// Starts hidden; the plus handler shows it once the total reaches 1.
			textView.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Returning true consumes every touch on this layout, so touches on empty areas do not reach
	 * views beneath it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	/**
	 * Tab factory. The Tag must be an integer string giving this tab's indicator x offset, and the
	 * click handler picks the page by comparing the tab's text.
	 */
	private void createText_1(LinearLayout linear, String text, int textsize, int color,int gravity,int width,boolean add,String Tag){

		final TextView textView = new TextView(mainActivity);
		textView.setTag(Tag);
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Animates from the stored offset to this tab's offset: with mainw 1080, tapping
				// the second tab moves 0 → 540, and tapping it again animates 540 → 540 with no
				// motion.
				int fr = Integer.parseInt(xiabiao_linear.getTag().toString());
				int to = Integer.parseInt(textView.getTag().toString());

				TranslateAnimation tAnimation = new TranslateAnimation(fr,to, 0, 0);
				// fillAfter keeps the indicator at its end position, since the animation does not
				// change its layout.
				tAnimation.setFillAfter(true);
				tAnimation.setDuration(500);
				tAnimation.setInterpolator(new DecelerateInterpolator());
				xiabiao_linear.startAnimation(tAnimation);

				// Stored so that the next tap starts from here.
				xiabiao_linear.setTag(String.valueOf(to));


				// Entry tab: highlights only this tab and puts the entry layout back. Its views
				// and selection are kept, so no request is sent.
				if(textView.getText().toString().equals("消耗品录入")){

					LinearLayout parent =(LinearLayout) arg0.getParent();
					for (int i = 0; i < parent.getChildCount(); i++) {

						((TextView)parent.getChildAt(i)).setTextColor(getResources().getColor(R.color.qianwhite));
					}
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
					mainActivity.DeleteAll(linearLayoutPage, 0);
					linearLayoutPage.addView(linearLayoutOrder);
					state = "0";   
				}else if(textView.getText().toString().equals("录入历史")){

					// History tab: the page is emptied and state set to "1" before the request, so
					// the reply can attach queryScroll.
					LinearLayout parent =(LinearLayout) arg0.getParent();
					for (int i = 0; i < parent.getChildCount(); i++) {

						((TextView)parent.getChildAt(i)).setTextColor(getResources().getColor(R.color.qianwhite));
					}
					textView.setTextColor(getResources().getColor(R.color.white_overlay));
					mainActivity.DeleteAll(linearLayoutPage, 0);
					state = "1";
					httprequestQuery();
				}
			}
		});
		textView.setTextColor(getResources().getColor(color));
		textView.setText(text);
		textView.setGravity(gravity);
		textView.setSingleLine(false);
		if(add){
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		textView.setTextSize(textsize);

		linear.addView(textView,width, LayoutParams.WRAP_CONTENT);
	}
	//////////////////////////////////////////////  查询数据
	private void httprequestQuery(){

		// Six "----" fields: the activity's three values, fanghao, a single-space field and the
		// username. The reply goes to AppGetHskpDisposableBillList.
		MessageClass messageClass = new MessageClass(mainActivity, "AppGetHskpDisposableBillList", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+fanghao+"---- ----"+mainActivity.username, this);
		messageClass.sendMessage(new Message());
	}

	public void AppGetHskpDisposableBillList(String result){

		// Old result rows are removed first, so each reply replaces the list.
		mainActivity.DeleteAll(linearLayoutQueryResult,0);
		int sbstheight = mainActivity.textHeight;

		int resultnum = result.split("\n").length;
		// With "error" on the first line and one of three no-data messages on the second, a
		// placeholder is shown; any other error, or one with no message, is reported through
		// errorView. The resultnum > 1 check guards the second-line index.
		if(result.split("\n")[0].equals("error")){
			//没有数据
			if(resultnum > 1 && (result.split("\n")[1].equals("没有返回结果")||result.split("\n")[1].equals("无法获得数据")||result.split("\n")[1].equals("没有数据"))){

				mainActivity.createBlankView(linearLayoutQueryResult, 1, sbstheight*4);
				mainActivity.createTextView(linearLayoutQueryResult, "没有查询到数据!", LayoutParams.WRAP_CONTENT, mainActivity.infofontsize, R.color.huise_overlay, false, false);
				// The placeholder is centred. The other branch resets the gravity to top-left.
				linearLayoutQueryResult.setGravity(Gravity.CENTER);

				// Attaches the results only while the history tab is showing and they are not yet
				// attached. If the user went back to the entry tab first, nothing is added, and
				// the null-parent check stops a second add.
				if(state.equals("1") && queryScroll.getParent()==null){
					linearLayoutPage.addView(queryScroll);
				}
			}else{
				mainActivity.errorView.StartAnimPro("读取数据错误:"+(resultnum > 1 ? result.split("\n")[1] : ""));
			}
		}else{
			// Each line needs at least six "----" fields: [0] tag, [1] fanghao value, [2] count,
			// [3] name, [4] time, [5] status.
			linearLayoutQueryResult.setGravity(Gravity.TOP|Gravity.LEFT);
			for(int i=0;i<resultnum;i++){	

				final LinearLayout inwanchengmaindetailcanyinfinishsub = mainActivity.createLinearLayout(0, Gravity.CENTER_VERTICAL);
				inwanchengmaindetailcanyinfinishsub.setTag(result.split("\n")[i].split("----")[0]);
				// An empty listener: the row becomes clickable but does nothing.
				inwanchengmaindetailcanyinfinishsub.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});

				LinearLayout horizontalLayout = mainActivity.createLinearLayout(1, Gravity.CENTER_VERTICAL);


				mainActivity.createBlankView(horizontalLayout, 1, sbstheight/4);
				String fanghaostr = result.split("\n")[i].split("----")[1];
				String num = result.split("\n")[i].split("----")[2];
				String name = result.split("\n")[i].split("----")[3];
				String time = result.split("\n")[i].split("----")[4];
				String whether = result.split("\n")[i].split("----")[5];


				// The first line shows name * count; the second shows time, fanghao and status.
				mainActivity.createTextView(horizontalLayout, "   "+name+" * "+num, LayoutParams.WRAP_CONTENT, mainActivity.infofontsize, R.color.shenhei,true,false);
				mainActivity.createBlankView(horizontalLayout, 1, sbstheight/4);
				String jiageshuoming = "   时间: "+time+"   房号:"+fanghaostr+"  状态:"+whether;

				mainActivity.createTextView(horizontalLayout, jiageshuoming,LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, R.color.shenhei,false,false);
				mainActivity.createBlankView(horizontalLayout, 1, sbstheight/4);

				// The text block is mainw less 2 textHeight wide, and a textHeight-wide spacer
				// follows it.
				inwanchengmaindetailcanyinfinishsub.addView(horizontalLayout, mainActivity.mainw-mainActivity.textHeight*2, LayoutParams.WRAP_CONTENT);

				mainActivity.createBlankView(inwanchengmaindetailcanyinfinishsub, sbstheight, 1);

				linearLayoutQueryResult.addView(inwanchengmaindetailcanyinfinishsub, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				mainActivity.createBlankView(linearLayoutQueryResult, -1, 2,R.color.qianhuise_overlay);

			}
			// Same attach rule as in the no-data case.
			if(state.equals("1") && queryScroll.getParent()==null){
				linearLayoutPage.addView(queryScroll);
			}
		}
	}
	//////////////////////////////////////////////  查询数据  end
}
