/*
 * Shows the goods chosen for one room on a full-screen pane, where the user can change quantities,
 * clear the list or submit it as an order. CreateComponent reads hashMap, fanghao and sum_danji,
 * so they must be set before it runs. It builds a title bar, a header row, one row per record and
 * a bottom bar with the total. The quantity buttons made by chooseshuliang edit hashMap and the
 * running total, and copy the unit count, total and map into mainActivity.kefangxiaofeiView.
 * Submitting goes from httprequest to MessageClass, and AppHSBillAddAll shows the reply; both
 * clearing and a successful order end in guanbithis.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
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
import java.util.Iterator;

public class XuanDingShangPingPane extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;
	private LinearLayout dibu_linear;
	private LinearLayout linear_main;
	private ScrollView canyinscroll;
	/**
	 * Each value is a "----"-joined record of at least seven fields, since the rebuild in
	 * chooseshuliang reads index 6. Quantity edits remove and put entries under field [2] of the
	 * record, so the keys must match that field for removal to work.
	 */
	public HashMap<String, String> hashMap = new HashMap<String, String>();
	/**
	 * Running total in yuan shown by textViewSum. Each plus or minus click adds or subtracts one
	 * unit price, and the result is copied into kefangxiaofeiView.sum_danjia.
	 */
	public float sum_danji = 0;
    private TextView textViewSum;
	private TextView ruzhang_btn;
	/**
	 * Room number shown in the header row; httprequest sends kefangxiaofeiView.fanghao instead of
	 * this value.
	 */
	public String fanghao = "";
	private int sum_n = 0;
	private float sum_danjia = 0;
	private MyGouWwu myGouWwu;
	
	
	/**
	 * The pane registers itself as its own touch listener, so onTouch consumes touches on its
	 * background.
	 */
	public XuanDingShangPingPane(MainActivity activity) {
		super(activity);
		mainActivity = activity;
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
		setOnTouchListener(this);
		
	}
	/**
	 * Makes this pane the activity's current layout and builds the whole UI once. Rows reflect
	 * hashMap at call time; after that, quantity changes only rewrite the existing row texts.
	 */
	public void CreateComponent(){
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		//返回栏
		View titlewhitelayout = new View(mainActivity);
		titlewhitelayout.setBackgroundResource(R.color.white_overlay);
		addView(titlewhitelayout, new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
		View titlelinebottom = new View(mainActivity);
		titlelinebottom.setBackgroundResource(R.color.qianhuise_overlay);
		// Places a 2-pixel line along the bottom edge of the title bar.
		titlelinebottom.setTranslationY(mainActivity.titleheight - 2);
		addView(titlelinebottom, new LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));
		int btnwidth = mainActivity.textHeight;
		TextView text = (TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		text.setTextSize(mainActivity.titlefontsize);
		text.setText("选定商品");
		// Centres the title horizontally within mainw and vertically within the title bar, using
		// the text's measured size.
		addView(text, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(text)) / 2, (titlewhitelayout.getLayoutParams().height - mainActivity.getRealHeight(text)) / 2));
		Button backbtn = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		backbtn.setTranslationX(btnwidth / 3);
		// The back button is a square textHeight wide, inset by a third of that width and centred
		// vertically in the title bar.
		backbtn.setTranslationY((titlewhitelayout.getLayoutParams().height - btnwidth) / 2);
		addView(backbtn, new AbsoluteLayout.LayoutParams(btnwidth, btnwidth, 0, 0));
		backbtn.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on finger lift. Returning false leaves the event unconsumed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Hands the screen back to kefangxiaofeiView, slides this pane down and
					// reloads that view's data. Unlike guanbithis, this leaves hashMap and the
					// totals untouched.
					mainActivity.absoluteLayout = mainActivity.kefangxiaofeiView;
					mainActivity.quanping();
					new UpTranslateClass(mainActivity).StartDownTranslate(XuanDingShangPingPane.this);
					mainActivity.kefangxiaofeiView.httprequest_1();
				}
				return false;
			}
		});
		//加载列表
		LinearLayout mainlin11 = new LinearLayout(mainActivity);
		mainlin11.setOrientation(LinearLayout.VERTICAL);
		mainlin11.setGravity(Gravity.CENTER_VERTICAL);
		mainlin11.setTranslationY(mainActivity.titleheight);
		addView(mainlin11, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
		//选择商品界面的布局
		LinearLayout linearLayout0 = new LinearLayout(mainActivity);
		linearLayout0.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		linearLayout0.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout0.setGravity(Gravity.CENTER_VERTICAL);
		View widthview = new View(mainActivity);
		// Half-button-wide spacer that indents the room label.
		linearLayout0.addView(widthview, btnwidth / 2, 1);
		createTextbold(fanghao + "房", mainActivity.infofontsize, R.color.black, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL, linearLayout0);
		LinearLayout houzhui0 = new LinearLayout(mainActivity);
		houzhui0.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		houzhui0.setOrientation(LinearLayout.HORIZONTAL);
		TextView houtuibtn = new TextView(mainActivity);
		houtuibtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirmation dialog: the positive button, labelled 取消, only dismisses it, and
				// the neutral button, labelled 确定, clears the cart.
				final AlertDialog isExit = new AlertDialog.Builder(mainActivity).create();
				isExit.setTitle("确定要撤销所有商品么");
				isExit.setButton(AlertDialog.BUTTON_POSITIVE, "取消",new DialogInterface.OnClickListener() {
                     
					          
					         public void onClick(DialogInterface dialog,
					                             int which)
					         {        
					        	isExit.dismiss();
					 			mainActivity.quanping();
					         }
					      });
				isExit.setButton(AlertDialog.BUTTON_NEUTRAL, "确定",new DialogInterface.OnClickListener() {
           
	          
	         public void onClick(DialogInterface dialog,
	                             int which)
	         {           
	        	// Clears the shared cart first, then makes kefangxiaofeiView request its data
	        	// again.
	        	guanbithis();
	 			mainActivity.kefangxiaofeiView.httprequest_1(); 
	         }
	      });
				isExit.show();
					}
		}) ;
		houtuibtn.setTextSize(mainActivity.contentfontsize);
		houtuibtn.setText("清空商品");
		houtuibtn.setGravity(Gravity.CENTER);
		houtuibtn.setTextColor(getResources().getColor(R.color.black));
		houtuibtn.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		// Sized at 1.5 times its own measured text width and 1.3 times the title text's height.
		houzhui0.addView(houtuibtn, (int)(mainActivity.getRealWidth(houtuibtn) * 1.5),   (int) (mainActivity.getRealHeight(text) * 1.3));
		houzhui0.addView(new View(mainActivity), btnwidth / 2, 1);
		 // houzhui0 takes the width left over after the row's measured content, so its right
		 // gravity puts the clear button at the screen edge.
		 linearLayout0.addView(houzhui0, mainActivity.mainw - mainActivity.getRealWidth(linearLayout0), btnwidth / 2 + mainActivity.getRealHeight(houzhui0));
		mainlin11.addView(linearLayout0, -1, -2); 
		View view = new View(mainActivity);
		view.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		mainlin11.addView(view, -1, 2);
		//创建部分店菜品的列表
		canyinscroll = new ScrollView(mainActivity);
		canyinscroll.setVerticalScrollBarEnabled(false);
		linear_main = new LinearLayout(mainActivity);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		canyinscroll.addView(linear_main, -1, -2);	
				
				dibu_linear = new LinearLayout(mainActivity);
				dibu_linear.setOrientation(LinearLayout.HORIZONTAL);
				dibu_linear.setGravity(Gravity.CENTER_VERTICAL);
				dibu_linear.addView(new View(mainActivity), btnwidth, 1);
				dibu_linear.setBackgroundColor(getResources().getColor(R.color.black));
				mainActivity.createTextView(dibu_linear, "总计:", mainActivity.bottombuttonfontsize, R.color.bottomtext);
				dibu_linear.addView(new View(mainActivity), btnwidth / 4, 1);
				// Shows sum_danji as it stands now; the quantity handlers rewrite this label on
				// each click.
				textViewSum = mainActivity.createTextView(dibu_linear, sum_danji + "元", mainActivity.bottombuttonfontsize, R.color.bottomalarmtext);
				LinearLayout linearLayout = new LinearLayout(mainActivity);
				linearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setBackgroundColor(getResources().getColor(R.color.black));
				ruzhang_btn = new TextView(mainActivity);
				ruzhang_btn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Entries whose count drops to zero are removed from hashMap, so an order
						// with every row at zero shows the error instead of sending.
						if (hashMap.size() > 0) {
							
							httprequest();
							
						}else {
							mainActivity.errorView.StartAnimPro("当前没有商品");
						}
						
						
					}
				});
				ruzhang_btn.setText("下单");
				ruzhang_btn.setTextSize(mainActivity.bottombuttonfontsize);
				ruzhang_btn.setTextColor(getResources().getColor(R.color.black));
				ruzhang_btn.setGravity(Gravity.CENTER);
				ruzhang_btn.setBackgroundColor(getResources().getColor(R.color.yellowbuttonbackground));
				// The order button is two fifths of the screen wide and as tall as the bottom bar,
				// linearLayoutQueryHeight.
				linearLayout.addView(ruzhang_btn, mainActivity.mainw * 2 /5, mainActivity.kefangxiaofeiView.linearLayoutQueryHeight);
				// Gives the button container the width left after the "总计" label and the total, so
				// the button sits at the right edge.
				dibu_linear.addView(linearLayout, mainActivity.mainw - mainActivity.getRealWidth(dibu_linear), LayoutParams.WRAP_CONTENT);
				// The list height is the screen height minus what mainlin11 already measures
				// (header row and divider), the bottom bar, the title bar and the 2-pixel line
				// added below the list.
				mainlin11.addView(canyinscroll, -1, mainActivity.mainh - mainActivity.getRealHeight(mainlin11) - mainActivity.kefangxiaofeiView.linearLayoutQueryHeight - mainActivity.titleheight - 2);
				View linebottom = new View(mainActivity);
				linebottom.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
				mainlin11.addView(linebottom, -1, 2);
				mainlin11.addView(dibu_linear, -1, mainActivity.kefangxiaofeiView.linearLayoutQueryHeight);
				
		
		
		// 每条记录的字段：[1]数量 [2]id [3]商品名 [4]价格 [5]规格
		for(String key: hashMap.values()){
			// Child order in this row is relied on: the spacer comes first, then left_linear with
			// the name followed by the price row, whose first child is the "¥" price.
			// chooseshuliang reads the price through getChildAt(1).getChildAt(1).getChildAt(0), so
			// reordering these views breaks the totals.
			LinearLayout middle = new LinearLayout(mainActivity);
			middle.setOrientation(LinearLayout.HORIZONTAL);
			middle.setGravity(Gravity.CENTER_VERTICAL);
			
			View view00 = new View(mainActivity);
			middle.addView(view00, btnwidth / 4, 1);
			
			LinearLayout left_linear = new LinearLayout(mainActivity);
			left_linear.setOrientation(LinearLayout.VERTICAL);
			middle.addView(left_linear, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			createTextbold(key.split("----")[3], mainActivity.contentfontsize, R.color.black, -2, Gravity.CENTER_VERTICAL, left_linear);
			
			LinearLayout linear02 = new LinearLayout(mainActivity);	
			linear02.setOrientation(LinearLayout.HORIZONTAL);
			linear02.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The ¥ prefix is what chooseshuliang splits on to recover the numeric price from this
			// label.
			createText("\u00a5"+key.split("----")[4], mainActivity.contentfontsize, R.color.price, -2, Gravity.CENTER_VERTICAL, linear02);
			createText("/" + key.split("----")[5], mainActivity.contentfontsize, R.color.huise_overlay, -2, Gravity.CENTER_VERTICAL, linear02);
			left_linear.addView(linear02, -2, -2);
			//添加减少和增加数量的按钮
			LinearLayout linear_move_add = new LinearLayout(mainActivity);
			// The tag holds the record exactly as it is at build time and is never updated. The
			// handlers rebuild records from it, replacing only the quantity.
			linear_move_add.setTag(key);
			linear_move_add.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			linear_move_add.setOrientation(LinearLayout.HORIZONTAL);
			// Field [1] sets the starting count shown between the minus and plus buttons.
			chooseshuliang(linear_move_add, mainActivity.infofontsize, R.color.shenhei, key.split("----")[1]);
			// The controls get the row's remaining width, so their right gravity pins them to the
			// right edge.
			middle.addView(linear_move_add, mainActivity.mainw - mainActivity.getRealWidth(middle), -2);
			// A quarter-button gap above and a half-button gap below pad each row, followed by a
			// 2-pixel divider.
			linear_main.addView(new View(mainActivity), 1, btnwidth / 4);
			linear_main.addView(middle, -1, -1);
			linear_main.addView(new View(mainActivity), 1, btnwidth / 2);
			
			View itemline = new View(mainActivity);
			itemline.setBackgroundColor(getResources().getColor(R.color.lightGrey));
			linear_main.addView(itemline, -1, 2);}
	}
	
	
	 /**
	  * Empties the cart shared with kefangxiaofeiView and resets its count, total and badge. It
	  * then hands the activity to kefangxiaofeiView and slides this pane down.
	  */
	 private void guanbithis(){
			mainActivity.kefangxiaofeiView.hashMap.clear();
			mainActivity.kefangxiaofeiView.myGouWwu.textView.setText("0");
			mainActivity.kefangxiaofeiView.myGouWwu.textView.setVisibility(View.INVISIBLE);
			mainActivity.kefangxiaofeiView.sum_n = 0;
			mainActivity.kefangxiaofeiView.sum_danjia = 0;
			((TextView)mainActivity.kefangxiaofeiView.linearLayoutBottom.getChildAt(1)).setText(mainActivity.kefangxiaofeiView.sum_danjia+"元    ");
			mainActivity.absoluteLayout = mainActivity.kefangxiaofeiView;
			new UpTranslateClass(mainActivity).StartDownTranslate(this);
			mainActivity.quanping();
	 }
	
	/**
	 * Takes a reply string; its name matches the one httprequest passes to MessageClass along with
	 * this pane. The raw reply is printed to standard output.
	 */
	public void AppHSBillAddAll(String str){
		System.out.println(str);
		// Any reply containing "error" counts as a failure, and its second line is shown. A reply
		// without a second line is shown whole.
		if (str.contains("error")) {
			String[] lines = str.split("\n");
			mainActivity.errorView.StartAnimPro(lines.length > 1 ? lines[1] : str);
		}else {
			// On success, a single-button dialog confirms the order before the pane closes.
			final AlertDialog isExit = new AlertDialog.Builder(mainActivity).create();
			isExit.setTitle("操作成功");
			isExit.setButton(AlertDialog.BUTTON_NEUTRAL, "确定",new DialogInterface.OnClickListener() {
             
		          
		         public void onClick(DialogInterface dialog,
		                             int which)
		         {           
		        	isExit.dismiss();
		        	// Order matters: guanbithis empties the cart and sets absoluteLayout to
		        	// kefangxiaofeiView. Then kefangxiaofeiView slides right, and absoluteLayout
		        	// is overwritten with lastAbsoluteLayout, which is the layout left current.
		        	guanbithis();
		        	new LeftAndRightTransClass(mainActivity).StartRight(mainActivity.kefangxiaofeiView);
		        	mainActivity.absoluteLayout = mainActivity.lastAbsoluteLayout;
		         }
		      });
			isExit.show();
			
			
		}
		
	}
	
	/**
	 * Builds a newline-separated message: one header line, then one line per hashMap entry. It is
	 * sent under the name "AppHSBillAddAll" with this pane.
	 */
	private void httprequest(){
		// The header joins group id, group password, hotel code, the constant 10002, user name and
		// kefangxiaofeiView's room number, ending in "---- " and a newline.
		String str = mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----10002----" + mainActivity.username + "----"  + mainActivity.kefangxiaofeiView.fanghao + "---- " + "\n";
		Iterator<String> it1 = hashMap.keySet().iterator();
		// Each item line is field [2], [3], [5], [1], [4] of the record, then the line total, each
		// followed by "----" and closed by "---- " and a newline.
		while (it1.hasNext()) {
			String str2 = hashMap.get(it1.next());
			str += str2.split("----")[2];
			str += "----";
			str += str2.split("----")[3];
			str += "----";
			str += str2.split("----")[5];
			str += "----";
			str += str2.split("----")[1];
			str += "----";
			str += str2.split("----")[4];
			str += "----";
			// Line total is unit price times quantity as a float; for example, price "12.5" and
			// quantity "2" give 25.0 in the message.
			str += (Float.parseFloat(str2.split("----")[4]) * Integer.parseInt(str2.split("----")[1]));
			str += "---- ";
			str += "\n";
		}
		
		new MessageClass(mainActivity, "AppHSBillAddAll", str, this).sendMessage(new Message());
	}
	
	/**
	 * Appends a minus button, a count label, a plus button and a spacer to shurulinear, whose tag
	 * must hold the row's record. The count label is child 1 of linearLayout, and both handlers
	 * read the current count from its text rather than from a variable.
	 */
	private void chooseshuliang(final ViewGroup shurulinear,float fontsize, int fontcolor, String shuliang){
		final LinearLayout linearLayout = new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
	
		final ImageView imageView = new ImageView(mainActivity);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) linearLayout.getChildAt(1);
				// trim drops the spaces padded around the number before parsing.
				int shuliang = Integer.parseInt(textView.getText().toString().trim());
				
				// The entry is removed before the count is checked. At zero it stays removed;
				// otherwise it is put back below with the new quantity. For example, going from 1
				// to 0 removes the entry and hides the count and the minus button, while the plus
				// button stays visible.
				hashMap.remove(shurulinear.getTag().toString().split("----")[2]);
				shuliang--;
				if (shuliang <= 0) {
					
					textView.setText(" " + shuliang + " ");
					textView.setVisibility(View.INVISIBLE);
					imageView.setVisibility(View.INVISIBLE);
					// Walks up to the row, reads the "¥" price label and subtracts one unit price
					// from the total.
					float fan = Float.parseFloat(((TextView)((LinearLayout)((LinearLayout)((LinearLayout) linearLayout.getParent().getParent()).getChildAt(1)).getChildAt(1)).getChildAt(0)).getText().toString().split("\u00a5")[1]);					sum_danji -= fan;
					textViewSum.setText(sum_danji + "元");
					
					// sum_n counts units across all items, not distinct items; the badge label
					// hides when it reaches zero.
					mainActivity.kefangxiaofeiView.sum_n--;
					mainActivity.kefangxiaofeiView.myGouWwu.textView.setText(String.valueOf(mainActivity.kefangxiaofeiView.sum_n));
					if (mainActivity.kefangxiaofeiView.sum_n == 0) {
						mainActivity.kefangxiaofeiView.myGouWwu.textView.setVisibility(View.INVISIBLE);
					}
					mainActivity.kefangxiaofeiView.sum_danjia = sum_danji;
					((TextView)mainActivity.kefangxiaofeiView.linearLayoutBottom.getChildAt(1)).setText(mainActivity.kefangxiaofeiView.sum_danjia+"元    ");
					
					// Reference assignment: afterwards kefangxiaofeiView and this pane hold the
					// same map object.
					mainActivity.kefangxiaofeiView.hashMap = hashMap;

					
				}else {
					textView.setText(" " + shuliang + " ");
					
					float fan = Float.parseFloat(((TextView)((LinearLayout)((LinearLayout)((LinearLayout) linearLayout.getParent().getParent()).getChildAt(1)).getChildAt(1)).getChildAt(0)).getText().toString().split("\u00a5")[1]);					sum_danji -= fan;
					textViewSum.setText(sum_danji + "元");
					
					mainActivity.kefangxiaofeiView.sum_n--;
					mainActivity.kefangxiaofeiView.myGouWwu.textView.setText(String.valueOf(mainActivity.kefangxiaofeiView.sum_n));
					if (mainActivity.kefangxiaofeiView.sum_n == 0) {
						mainActivity.kefangxiaofeiView.myGouWwu.textView.setVisibility(View.INVISIBLE);
					}
					mainActivity.kefangxiaofeiView.sum_danjia = sum_danji;
					((TextView)mainActivity.kefangxiaofeiView.linearLayoutBottom.getChildAt(1)).setText(mainActivity.kefangxiaofeiView.sum_danjia+"元    ");
					
					// Rebuilds the record from the tag with only field [1] replaced. For example,
					// a tag of f0----3----f2----f3----f4----f5----f6 with a new count of 2 becomes
					// f0----2----f2----f3----f4----f5----f6.
					String str =shurulinear.getTag().toString().split("----")[0] + "----" +  shuliang + "----" + shurulinear.getTag().toString().split("----")[2] +"----"+ shurulinear.getTag().toString().split("----")[3] +"----"+shurulinear.getTag().toString().split("----")[4]+"----"+shurulinear.getTag().toString().split("----")[5]+"----"+shurulinear.getTag().toString().split("----")[6];
					hashMap.put(shurulinear.getTag().toString().split("----")[2], str);
					
					mainActivity.kefangxiaofeiView.hashMap = hashMap;
					
				}
				
				
				
			}
		});
		mainActivity.createImage(imageView, mainActivity.bitmapDel);
		// Both buttons are squares of fontsize × 1.8, scaled by screen density.
		int length = (int)(fontsize * 1.8 * mainActivity.density);
		linearLayout.addView(imageView, length, length);
		createTextView(" " + shuliang + " ", fontsize, R.color.shenhei, linearLayout,LayoutParams.WRAP_CONTENT);
		ImageView imageView2 = new ImageView(mainActivity);
		imageView2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count has no upper bound. From zero, a click shows the count and minus
				// button again and re-adds the entry under field [2].
				TextView textView = (TextView) linearLayout.getChildAt(1);
				int shuliang = Integer.parseInt(textView.getText().toString().trim());
				shuliang++;
				
				
				textView.setText(" " + shuliang + " ");
				textView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.VISIBLE);
				// Adds one unit price, read from the same "¥" label the minus handler uses.
				float fan = Float.parseFloat(((TextView)((LinearLayout)((LinearLayout)((LinearLayout) linearLayout.getParent().getParent()).getChildAt(1)).getChildAt(1)).getChildAt(0)).getText().toString().split("\u00a5")[1]);					sum_danji += fan;
				textViewSum.setText(sum_danji + "元");
				
				mainActivity.kefangxiaofeiView.sum_n++;
				mainActivity.kefangxiaofeiView.myGouWwu.textView.setText(String.valueOf(mainActivity.kefangxiaofeiView.sum_n));
				// The badge label becomes visible as soon as at least one unit is in the cart.
				if (mainActivity.kefangxiaofeiView.sum_n >= 1) {
					mainActivity.kefangxiaofeiView.myGouWwu.textView.setVisibility(View.VISIBLE);
				}
				mainActivity.kefangxiaofeiView.sum_danjia = sum_danji;
				((TextView)mainActivity.kefangxiaofeiView.linearLayoutBottom.getChildAt(1)).setText(mainActivity.kefangxiaofeiView.sum_danjia+"元    ");
				
				
				String str =shurulinear.getTag().toString().split("----")[0] + "----" +  shuliang + "----" + shurulinear.getTag().toString().split("----")[2] +"----"+ shurulinear.getTag().toString().split("----")[3] +"----"+shurulinear.getTag().toString().split("----")[4]+"----"+shurulinear.getTag().toString().split("----")[5]+"----"+shurulinear.getTag().toString().split("----")[6];
				// put overwrites the existing entry for this item, or re-creates it after the
				// minus handler removed it at zero.
				hashMap.put(shurulinear.getTag().toString().split("----")[2], str);
				
				mainActivity.kefangxiaofeiView.hashMap = hashMap;
			}
		});
		mainActivity.createImage(imageView2, mainActivity.bitmapAdd);
		linearLayout.addView(imageView2, (int)(mainActivity.density * (fontsize * 1.8)), (int)(mainActivity.density * (fontsize * 1.8)));
		View xuxian = new View(mainActivity);
		// One-pixel-tall trailing spacer, one button wide, that keeps a gap between the plus
		// button and the row's right edge.
		linearLayout.addView(xuxian, (int)(fontsize*1.8 * mainActivity.density), 1);
		shurulinear.addView(linearLayout, -2, -2);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes every touch that reaches the pane's background.
		return true;
	}	
	
	/**
	 * Any text containing "¥" gets a fixed colour instead of fontcolor. Here only count labels
	 * pass through, so they take the resource colour.
	 */
	private void createTextView(String str, float fontsize, int fontcolor, ViewGroup vi, int wi){
		TextView textView = new TextView(mainActivity);
		textView.setText(str);
		if (str.contains("\u00a5")) {
			textView.setTextColor(Color.rgb(44, 190, 173));
		}else {
			textView.setTextColor(getResources().getColor(fontcolor));
		}
		textView.setTextSize(fontsize);
		vi.addView(textView, wi, LayoutParams.WRAP_CONTENT);
	}
	/**
	 * Adds a label with the given width and wrapped height. The later setSingleLine(false) undoes
	 * the earlier single-line setting, so the text can wrap.
	 */
	private void createText( final String string,int fontsize, final    int  resid, int wi,int gr, LinearLayout shijianaalinear03){
		TextView texView= new TextView(mainActivity);
		texView.setSingleLine();
		texView.setTextSize(fontsize);
		texView.setText(string);
		texView.setGravity(gr);
		texView.setTextColor(getResources().getColor(resid));
		texView.setSingleLine(false);
				
		
		shijianaalinear03.addView(texView,wi, LayoutParams.WRAP_CONTENT);
		
	}
	/**
	 * Same as createText, but with the bold default typeface.
	 */
	private void createTextbold(final String string,int fontsize, final    int  resid, int wi,int gr, LinearLayout shijianaalinear03){
		TextView texView= new TextView(mainActivity);
		texView.setSingleLine();
		texView.setTextSize(fontsize);
		texView.setText(string);
		texView.setGravity(gr);
		texView.setTextColor(getResources().getColor(resid));
		texView.setSingleLine(false);
		Typeface typeface =Typeface.defaultFromStyle(Typeface.BOLD);  
		       texView.setTypeface(typeface);  

		
		shijianaalinear03.addView(texView,wi, LayoutParams.WRAP_CONTENT);

	}
	/**
	 * A badge made of a star image with a rounded count label laid over its right part. As a
	 * non-static inner class, it reads textHeight and the bitmaps from the enclosing pane's
	 * mainActivity. The label starts at "0" and hidden.
	 */
	class MyGouWwu extends AbsoluteLayout{
		public TextView textView;
		public MyGouWwu(MainActivity activity) {
			super(activity);
			int btnwidth = mainActivity.textHeight;
			
			ImageView imageView = new ImageView(activity);
			activity.createImage(imageView, mainActivity.bitmapStar);
			textView = new TextView(activity);
			textView.setGravity(Gravity.CENTER);
			textView.setText("0");
			textView.setTextColor(getResources().getColor(R.color.white_overlay));
			textView.setTextSize(mainActivity.smallcontentfontsize);
			Typeface typeface =Typeface.defaultFromStyle(Typeface.BOLD);  
		    textView.setTypeface(typeface);
			int hahha = btnwidth / 2;
			GradientDrawable gradientDrawable = new GradientDrawable();
	    	gradientDrawable.setColor(getResources().getColor(R.color.one_yanse));  
	    	// The radius is half a button width, more than half of the label's 0.7-button side, so
	    	// the label draws as a circle. For example, with btnwidth 40 the side is 28 and the
	    	// radius is 20, which is more than 14.
	    	gradientDrawable.setCornerRadius(hahha); 
	    	gradientDrawable.setStroke(1, getResources().getColor(R.color.white_overlay));
	    	textView.setBackgroundDrawable(gradientDrawable);
	    	addView(imageView, new LayoutParams((int)(btnwidth * 1.1F), (int)(btnwidth * 1.1F), 0, 0));
	    	addView(textView, new LayoutParams((int)(btnwidth * 0.7F), (int)(btnwidth * 0.7F), 0, 0));
	    	// Shifts the label right by the badge's measured width minus half a button, so it
	    	// overlaps the star's right side.
	    	textView.setTranslationX(activity.getRealWidth(this) - hahha);
	    	textView.setVisibility(View.INVISIBLE);
		}
		
	}
	
	

	

}
