/*
 * Shows the consumables chosen for one room, lets the user change or clear their counts, and
 * submits them as one request. The caller must set `fanghao` and fill `hashMap` (goods id to
 * "name----quantity") before `CreateComponent`, which reads both to build the header and one row
 * per entry. The +/- steppers built by `chooseshuliang` edit `hashMap` and the basket badge and
 * counter held on `mainActivity.hskpDisposable`, and they point that screen's map at this one.
 * `httprequest` turns the map into a text message. `AppHskpDisposableAdd` handles a reply string
 * and, on success, clears everything through `clearAll` and slides back.
 */
package com.jaltato;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import java.util.LinkedHashMap;

public class HskpDisposableCommit extends AbsoluteLayout  implements View.OnTouchListener {
	private MainActivity mainActivity;
	private LinearLayout linearLayoutBottom;
	private int linearLayoutBottomHeight;
	private ScrollView canyinscroll;
	private LinearLayout linear_main;
	/**
	 * Maps goods id to "goodsName----quant". Being a LinkedHashMap, the screen rows and the
	 * request lines both follow insertion order.
	 */
	public HashMap<String,String> hashMap=new LinkedHashMap<String,String>();  	
	/**
	 * Room number, shown in the header as "<fanghao>房" and sent as the fourth header field of the
	 * request.
	 */
	public String fanghao="";
	private int sum_quant=0;
	private TextView ruzhang_btn ;
	private TextView textViewSum;

	public HskpDisposableCommit(MainActivity activity) {
		super(activity);
		mainActivity = activity;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		// Touches that land on this overlay are consumed by `onTouch` below, so they do not reach
		// the views underneath.
		this.setOnTouchListener(this);
	}

	
	public void CreateComponent(){
		// This layout is registered as the current one before `quanping` runs, so that call works
		// on this screen.
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		View view4 = new View(mainActivity);
		view4.setBackgroundResource(R.color.white_overlay);
		this.addView(view4, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0 ));

		view4 = new View(mainActivity);
		view4.setBackgroundResource(R.color.qianhuise_overlay);
	    view4.setTranslationY(mainActivity.titleheight - 2);
		// A 2-pixel strip moved down by titleheight - 2 forms the divider along the bottom edge of
		// the title bar.
		this.addView(view4, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0 ));

		int buttonHeight = mainActivity.textHeight;
		// Bottom bar height is 1.8 button heights, e.g. textHeight 50 gives 90 pixels.
		linearLayoutBottomHeight=(int) (buttonHeight*1.8);
		TextView tv = (TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null); 
		tv.setTextSize(mainActivity.titlefontsize);
		tv.setText("选定消耗品");
		// The title is centred from its measured size: x = (mainw - width) / 2 and y =
		// (titleheight - height) / 2.
		this.addView(tv, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (mainActivity.mainw-mainActivity.getRealWidth(tv))/2, (mainActivity.titleheight-mainActivity.getRealHeight(tv))/2 ));
		

		Button button1 = (Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null); 
		button1.setTranslationX(buttonHeight/3);
		button1.setTranslationY((mainActivity.titleheight-buttonHeight)/2);
		this.addView(button1, new AbsoluteLayout.LayoutParams(buttonHeight, buttonHeight, 0, 0 ));
		button1.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Only the finger lift acts. Returning false leaves the event unconsumed.
				if(arg1.getAction()==MotionEvent.ACTION_UP){
					// The selection screen becomes current again, this panel slides down, and the
					// selection screen reloads its data.
					mainActivity.absoluteLayout = mainActivity.hskpDisposable;
					mainActivity.quanping();
					new UpTranslateClass(mainActivity).StartDownTranslate(HskpDisposableCommit.this);

					mainActivity.hskpDisposable.httprequest();
				}				
				return false;
			}
		});
		
		LinearLayout linearLayout1 = mainActivity.createLinearLayout(LinearLayout.VERTICAL, Gravity.CENTER_VERTICAL);
		linearLayout1.setTranslationY(mainActivity.titleheight);
		this.addView(linearLayout1, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));

		
		//房间信息
		LinearLayout linearLayoutTitle = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,R.color.lightGrey);
		mainActivity.createBlankView(linearLayoutTitle, buttonHeight/2, 1);
		mainActivity.createTextView(linearLayoutTitle, fanghao+"房", mainActivity.infofontsize, R.color.black);
		
		//清空消耗品
		LinearLayout linearLayoutClear = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		TextView buttonClear = new TextView(mainActivity);
		buttonClear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		         // The positive button carries the "取消" (cancel) label and only dismisses. The
		         // neutral button "确定" does the clearing.
		         final AlertDialog alertDialog = new AlertDialog.Builder(mainActivity).create();
			         alertDialog.setTitle("确定要撤销所有消耗品么");
			         alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"取消", new DialogInterface.OnClickListener() {
			         @Override
			         public void onClick(DialogInterface dialog, int which) {
			                 alertDialog.dismiss();
			                 mainActivity.quanping();
			         }
			         });

			         alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"确定", new DialogInterface.OnClickListener() {
			         public void onClick(DialogInterface dialog, int which) {
							// Clears both maps and the badge and slides this panel away, then has
							// the selection screen reload.
							clearAll();
			             	mainActivity.hskpDisposable.httprequest();   
			         }
			         });
			         alertDialog.show();
			}
		});
		buttonClear.setTextSize(mainActivity.contentfontsize);
		buttonClear.setText("清空消耗品");
		buttonClear.setGravity(Gravity.CENTER);
		buttonClear.setTextColor(getResources().getColor(R.color.black));
		buttonClear.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		// The clear button is sized at 1.5 times its own text width and 1.3 times the title text
		// height.
		linearLayoutClear.addView(buttonClear, (int)(mainActivity.getRealWidth(buttonClear)*1.5), (int)(mainActivity.getRealHeight(tv)*1.3));
		linearLayoutClear.addView(new View(mainActivity), buttonHeight/2, 1);
		// The clear container takes whatever width the title row has left, so its right gravity
		// pushes the button to the screen's right edge.
		linearLayoutTitle.addView(linearLayoutClear, mainActivity.mainw-mainActivity.getRealWidth(linearLayoutTitle), mainActivity.getRealHeight(linearLayoutClear)+buttonHeight/2);
		
		linearLayout1.addView(linearLayoutTitle, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		  
		view4 = new View(mainActivity);
		view4.setBackgroundColor(getResources().getColor(R.color.lightGrey));
		linearLayout1.addView(view4, LayoutParams.MATCH_PARENT,2 );
		
		canyinscroll = new ScrollView(mainActivity);
		canyinscroll.setVerticalScrollBarEnabled(false);
		
		linear_main = new LinearLayout(mainActivity);
		linear_main.setOrientation(LinearLayout.VERTICAL);
		canyinscroll.addView(linear_main, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		linearLayoutBottom = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL,R.color.black);
		mainActivity.createBlankView(linearLayoutBottom, buttonHeight, 1);

		
		LinearLayout ruzhang_layout = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL | Gravity.RIGHT,R.color.black);

		ruzhang_btn = new TextView(mainActivity);
		ruzhang_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty map gets an error toast instead of a request.
				if(hashMap.size()<=0){
					mainActivity.errorView.StartAnimPro("当前没有消耗品");
					return;
				}
				
				httprequest();
			}
		});
		ruzhang_btn.setText("提交");
		ruzhang_btn.setTextSize(mainActivity.bottombuttonfontsize);
		ruzhang_btn.setTextColor(getResources().getColor(R.color.black));
		ruzhang_btn.setGravity(Gravity.CENTER);
		ruzhang_btn.setBackgroundColor(getResources().getColor(R.color.yellowbuttonbackground));
		ruzhang_layout.addView(ruzhang_btn,mainActivity.mainw*2/5, LayoutParams.MATCH_PARENT);
		
		linearLayoutBottom.addView(ruzhang_layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
		
		// The list fills what remains below the room row and above the bottom bar, minus the title
		// bar and the 2-pixel divider. For example, mainh 1920, room row 100, bar 90 and title 150
		// give 1920 - 100 - 90 - 150 - 2 = 1578.
		linearLayout1.addView(canyinscroll, LayoutParams.MATCH_PARENT, mainActivity.mainh-mainActivity.getRealHeight(linearLayout1)-linearLayoutBottomHeight-mainActivity.titleheight-2);
		view4 = new View(mainActivity);
		view4.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
		linearLayout1.addView(view4, LayoutParams.MATCH_PARENT, 2);
		linearLayout1.addView(linearLayoutBottom, LayoutParams.MATCH_PARENT,linearLayoutBottomHeight);


		// Builds one row per map entry. A value without "----" would make index 1 throw
		// ArrayIndexOutOfBoundsException.
		for (Object key :hashMap.keySet()) {  //goodsId -> goodsName----quant
			String goodsId = key.toString();
			String quant = hashMap.get(goodsId).split("----")[1];
			String goodsName= hashMap.get(goodsId).split("----")[0];
			LinearLayout linearLayout = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// The goods id is stored as the row's tag.
			linearLayout.setTag(goodsId);
			
			// The name column is mainw - 3.5 button heights wide, which leaves room for the
			// stepper on the right.
			mainActivity.createTextView(linearLayout, "    "+goodsName, mainActivity.mainw-(int)(buttonHeight*3.5f), mainActivity.contentfontsize+1, R.color.shenhei);
			chooseshuliang(linearLayout, mainActivity.infofontsize, R.color.shenhei,goodsId,goodsName, quant);

			mainActivity.createBlankView(linear_main, 1, buttonHeight/2);
			linear_main.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			mainActivity.createBlankView(linear_main, 1, buttonHeight/4);
			mainActivity.createBlankView(linear_main, LayoutParams.MATCH_PARENT, 2,R.color.lightGrey);
		}


	}
	
	 /**
	  * Empties the selection screen's map, resets its badge to "0" and hides it, and zeroes its
	  * counter. It then makes that screen current and slides this panel down.
	  */
	 private void clearAll() {
		 mainActivity.hskpDisposable.hashMap.clear();
		 mainActivity.hskpDisposable.myGouWwu.textView.setText("0");
		 mainActivity.hskpDisposable.myGouWwu.textView.setVisibility(View.INVISIBLE);
		 mainActivity.hskpDisposable.sum_quant=0;
		 
			 
		 mainActivity.absoluteLayout = mainActivity.hskpDisposable;
		 new UpTranslateClass(mainActivity).StartDownTranslate(this);
		
		 mainActivity.quanping();
	}

	/**
	 * Handles a reply string. Any text containing "error" is shown from its second line, so an
	 * error reply without a newline would throw. Any other text counts as success.
	 */
	public void AppHskpDisposableAdd(String tobebind) {
		if(tobebind.contains("error")){
			mainActivity.showalertmessage(tobebind.split("\n")[1]);
		}else{
			 final AlertDialog alertDialog = new AlertDialog.Builder(mainActivity).create();
			 alertDialog.setTitle("操作成功");
			
			 alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"确定", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int which) {
		                 alertDialog.dismiss();
		                 clearAll();
		                 // clearAll makes the selection screen current. These two lines then slide
		                 // that screen out to the right and restore the screen that was current
		                 // before it.
		                 new LeftAndRightTransClass(mainActivity).StartRight(mainActivity.hskpDisposable);
		                 mainActivity.absoluteLayout = mainActivity.lastAbsoluteLayout;
			         
			 }});
				 alertDialog.show();
		}
	}


	/**
	 * Builds a header line "jituanid----jituanmima----jiudiancode----fanghao----username----" and
	 * then one line "goodsId----quant---- " per entry. With two goods the message has three lines,
	 * and the MessageClass is given the name "AppHskpDisposableAdd".
	 */
	private void httprequest(){
		String str="";
		str =mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode
				+"----"+fanghao+"----"+mainActivity.username+"----\n";

		for (Object key :hashMap.keySet()) {  //goodsId -> goodsName----quant
			String goodsId = key.toString();
			String quant = hashMap.get(goodsId).split("----")[1];
			String goodsName= hashMap.get(goodsId).split("----")[0];
			str = str +goodsId+"----"+quant+"---- \n";
		}

		new MessageClass(mainActivity, "AppHskpDisposableAdd", str, this).sendMessage(new Message());
	}
	

	/**
	 * Adds a minus icon, a count label and a plus icon to the row. The count label is the only
	 * state the buttons read, and each click rewrites `hashMap` from it.
	 */
	private void chooseshuliang(final ViewGroup linearLayout,float fontsize,int resId,final String goodsId,final String goodsName,String quant) {
		final LinearLayout linearLayout1 = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER);
		// The icons are fontsize × 1.8 × density pixels square. For example, 16 × 1.8 × 2.0 =
		// 57.6, which truncates to 57.
		ImageView button1 = mainActivity.createImageView(linearLayout1, mainActivity.bitmapDel, (int)( fontsize*1.8*mainActivity.density),(int)(fontsize*1.8*mainActivity.density));
		final ImageView button1F = button1;
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Child 1 is the count label between the minus (0) and plus (2) icons. Its padded
				// text is trimmed before parsing.
				TextView textView=(TextView)linearLayout1.getChildAt(1);
				int quant = Integer.parseInt(textView.getText().toString().trim())-1;
				// The entry is removed first and only put back while the new count is positive, so
				// reaching 0 drops the goods from the map.
				hashMap.remove(goodsId);
				mainActivity.hskpDisposable.sum_quant--;
				mainActivity.hskpDisposable.myGouWwu.textView.setText(String.valueOf(mainActivity.hskpDisposable.sum_quant));

				 if(mainActivity.hskpDisposable.sum_quant==0){
					 mainActivity.hskpDisposable.myGouWwu.textView.setVisibility(View.INVISIBLE);
				 }

				textView.setText(" "+quant+" ");
				// At zero the count and the minus icon are hidden. The plus icon stays, so the
				// goods can be added again.
				if(quant <=0){
					textView.setVisibility(View.INVISIBLE);
					button1F.setVisibility(View.INVISIBLE);
					// Points the selection screen's map at this same map object, so both screens
					// see later changes.
					mainActivity.hskpDisposable.hashMap= hashMap;
					return;
				}
				String value = goodsName+"----"+quant;
				hashMap.put(goodsId, value);
				mainActivity.hskpDisposable.hashMap= hashMap;
			}
		});

		TextView textView1=mainActivity.createTextView(linearLayout1, " "+quant+" ", (int)fontsize, resId);
		// A count of "0" starts with its label hidden.
		if(quant.equals("0")){
			textView1.setVisibility(View.INVISIBLE);
		}
		button1 = mainActivity.createImageView(linearLayout1, mainActivity.bitmapAdd, (int)(fontsize*1.8*mainActivity.density),(int)(fontsize*1.8*mainActivity.density));
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TextView textView=(TextView)linearLayout1.getChildAt(1);
				// For example, " 2 " becomes 3. The count and the minus icon are shown again, and
				// the badge is made visible once the counter reaches 1.
				int quant = Integer.parseInt(textView.getText().toString().trim())+1;
				textView.setText(" "+quant+" ");
				textView.setVisibility(View.VISIBLE);
				button1F.setVisibility(View.VISIBLE);

				mainActivity.hskpDisposable.sum_quant++;
				mainActivity.hskpDisposable.myGouWwu.textView.setText(String.valueOf(mainActivity.hskpDisposable.sum_quant));
				 if(mainActivity.hskpDisposable.sum_quant>=1){
					 mainActivity.hskpDisposable.myGouWwu.textView.setVisibility(View.VISIBLE);
				 }

				String value = goodsName+"----"+quant;
				hashMap.put(goodsId, value);
				mainActivity.hskpDisposable.hashMap = hashMap;
			}
		});

		linearLayout.addView(linearLayout1, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}


	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

}
