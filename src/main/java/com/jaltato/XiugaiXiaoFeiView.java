/*
 * Builds a full-screen form for editing one item, whose details arrive as a "----"-joined string
 * in info, with one input row for the name and one for the unit price. CreateComponent must run
 * after info is set. It places a title bar, a back button, the two rows and a confirm button,
 * sizing them from the activity's screen and text measurements. Confirming replaces the item's
 * entry in kefangxiaofeiView.hashMap, adjusts that view's running totals, badge and total label,
 * and slides this form away. The back button slides the form away without saving, and both paths
 * hide the keyboard.
 */
package com.jaltato;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.UpTranslateClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class XiugaiXiaoFeiView extends AbsoluteLayout implements View.OnTouchListener{
	private MainActivity mainActivity;

	public XiugaiXiaoFeiView(MainActivity context) {
		super(context);
		
		this.mainActivity=context;
		
		
		setBackgroundColor(getResources().getColor(R.color.white_overlay));//背景颜色
		// Because onTouch below always returns true, this overlay swallows every touch that
		// reaches its background, so views behind it never receive them.
		setOnTouchListener(this);
	}
	/**
	 * Must hold at least five "----"-separated fields before CreateComponent runs: field 0 is the
	 * map key, 1 the name, 2 the price, and 4 a flag where "0" locks the name; field 3 is only
	 * copied into the saved record. With the default empty string, reading field 1 throws.
	 */
	public String info="";
	public void CreateComponent(){
		mainActivity.absoluteLayout=this;
		mainActivity.quanping();
		

		View view=new View(mainActivity);
		view.setBackgroundResource(R.color.white_overlay);
		// The title bar is one fifteenth of the screen height, e.g. 1920 / 15 = 128 pixels, and
		// the content column below is offset by the same amount.
		addView(view, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh/15, 0, 0));
		
		int titleh=mainActivity.textHeight;

		TextView textView=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
		textView.setTextSize(mainActivity.titlefontsize);
		textView.setText("商品修改");
		// Centres the title by halving the leftover space on each axis; e.g. a 1080-wide screen
		// and a 200-wide text give x = 440.
		int w=(mainActivity.mainw-mainActivity.getRealWidth(textView))/2;
		int h=(view.getLayoutParams().height-mainActivity.getRealHeight(textView))/2;
		addView(textView, new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, w, h));

		Button button=(Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
		button.setTranslationX(titleh/3);
		// The square back button has side titleh, so shifting it by half the difference between
		// bar height and titleh centres it vertically.
		button.setTranslationY((view.getLayoutParams().height-titleh)/2);
		addView(button,new AbsoluteLayout.LayoutParams(titleh, titleh, 0, 0));
		button.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//收键盘
				if (event.getAction()==MotionEvent.ACTION_UP) {
					InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
					// absoluteLayout is pointed back at the list view before the slide-out starts,
					// undoing the assignment made when this form was created.
					mainActivity.absoluteLayout=mainActivity.kefangxiaofeiView;
					new UpTranslateClass(mainActivity).StartDownTranslate(XiugaiXiaoFeiView.this);
					mainActivity.quanping();
				}
				// Returning false leaves the event unconsumed, so the button's normal press
				// handling still runs.
				return false;
			}
		});
		
		
		LinearLayout linearLayout=new LinearLayout(mainActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		linearLayout.setTranslationY(mainActivity.mainh/15);
		// The column fills the screen height below the title bar, e.g. 1920 − 128 = 1792.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.mainh-mainActivity.mainh/15);
		layoutParams.setMargins(0, 10, 0, 10);
		linearLayout.setLayoutParams(layoutParams);
		
		addView(linearLayout);
		
		//线
		View v=new View(mainActivity);
		v.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		linearLayout.addView(v, mainActivity.mainw,titleh/2);
		
		
	//第一个
		editText1=(EditText) mainActivity.getLayoutInflater().inflate(R.layout.logintext, null);
		createEditView(editText1, linearLayout, "输入名称", mainActivity.infofontsize, info.split("----")[1], "名称:");
		// This runs after createEditView because that method can make the field focusable again;
		// checking the flag afterwards ensures a "0" flag still locks the name.
		if (info.split("----")[4].equals("0")) {
			editText1.setFocusable(false);
			editText1.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
		}
		
		
		//线
		View v1=new View(mainActivity);
		v1.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		linearLayout.addView(v1, mainActivity.mainw,titleh/2);
		
		
	//第2个
		editText2=(EditText) mainActivity.getLayoutInflater().inflate(R.layout.logintext, null);
		createEditView(editText2, linearLayout, "输入单价", mainActivity.infofontsize, info.split("----")[2], "单价:");
		// The phone keyboard still allows non-digit symbols, so the confirm handler parses the
		// text before trusting it.
		editText2.setInputType(InputType.TYPE_CLASS_PHONE);//数字键盘
		
		//线
		View v2=new View(mainActivity);
		v2.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		linearLayout.addView(v2, mainActivity.mainw,titleh/2);
		

		//确认修改
		Button button2=(Button) mainActivity.getLayoutInflater().inflate(R.layout.loginbtn, null);
		button2.setOnClickListener(new OnClickListener() {
			
		@Override
			public void onClick(View arg0) {
			
				// The checks run in order: name, then price, and only the first failing one shows
				// a message.
				if (editText1.getText().toString().equals("")) {
				mainActivity.errorView.StartAnimPro("请输入名称");	
				}
				else if (editText2.getText().toString().equals("")){
				mainActivity.errorView.StartAnimPro("请输入价格");
				}
				else {
	
					try {
						// Parsing here first means a price that is not a number stops the save
						// before the map or totals are touched.
						Float.parseFloat(editText2.getText().toString());
					} catch (NumberFormatException e) {
						mainActivity.errorView.StartAnimPro("请输入价格");
						return;
					}
					try {
						// An item chosen before is replaced: its price and count leave the totals.
						String old=mainActivity.kefangxiaofeiView.hashMap.remove(info.split("----")[0]);
						if (old!=null) {
							mainActivity.kefangxiaofeiView.sum_danjia-=Float.parseFloat(old.split("----")[0])*Integer.parseInt(old.split("----")[1]);
							mainActivity.kefangxiaofeiView.sum_n-=Integer.parseInt(old.split("----")[1]);
						}
						// The record is rebuilt as price, "1", field 0, the typed name, price,
						// field 3, field 4, joined by "----", and stored under field 0.
						mainActivity.kefangxiaofeiView.hashMap.put(info.split("----")[0], Float.parseFloat(editText2.getText().toString())+"----1----"+info.split("----")[0]+"----"+editText1.getText().toString()+"----"+Float.parseFloat(editText2.getText().toString())+"----"+info.split("----")[3]+"----"+info.split("----")[4]);
					} catch (Exception e) {
						// Runs only if the try failed; the price was already checked above, so
						// the same parse repeated here succeeds.
						mainActivity.kefangxiaofeiView.hashMap.put(info.split("----")[0], Float.parseFloat(editText2.getText().toString())+"----1----"+info.split("----")[0]+"----"+editText1.getText().toString()+"----"+Float.parseFloat(editText2.getText().toString())+"----"+info.split("----")[3]+"----"+info.split("----")[4]);
					}
				
					
					// The new entry always counts as one unit. E.g. replacing an old "5.0----2"
					// entry first subtracts 10.0 and 2, then adds the new price and 1.
					mainActivity.kefangxiaofeiView.sum_danjia+=Float.parseFloat(editText2.getText().toString());//单价增加
					mainActivity.kefangxiaofeiView.sum_n++;//数量增加
					mainActivity.kefangxiaofeiView.myGouWwu.textView.setText(String.valueOf(mainActivity.kefangxiaofeiView.sum_n));
					mainActivity.kefangxiaofeiView.myGouWwu.textView.setVisibility(View.VISIBLE);//显示角标
										
					//设置总价格
					TextView textView=(TextView) mainActivity.kefangxiaofeiView.linearLayoutBottom.getChildAt(1);
					textView.setText(mainActivity.kefangxiaofeiView.sum_danjia+"元"+"    ");
					
					mainActivity.kefangxiaofeiView.httprequest_1();
					//收键盘
					new UpTranslateClass(mainActivity).StartDownTranslate(XiugaiXiaoFeiView.this);
					InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
					
				}
				
				
			}
		});
		button2.setText("修改");
		button2.setTextSize(mainActivity.bottombuttonfontsize);
		button2.setTextColor(getResources().getColor(R.color.white_overlay));
		// The button is three times its own measured width; changing its text changes this width.
		LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(mainActivity.getRealWidth(button2)*3, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		button2.setLayoutParams(layoutParams2);
		button2.setTranslationY(titleh/2);
		linearLayout.addView(button2);
		

		
		
	}
	
	
	//创造输入框
private void createEditView(EditText editText,LinearLayout addlinearLayout,String hint,float fontSize,String editstring,String textString){
	
	LinearLayout linearLayout=new LinearLayout(mainActivity);
	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
	
	// A spacer one font size wide at screen density pads the row; e.g. density 3 and font 16 give
	// 48 pixels.
	linearLayout.addView(new View(mainActivity),(int) (mainActivity.density*fontSize),1);//定义空间
	
	//定义文字显示框
	TextView textView=new TextView(mainActivity);
	textView.setSingleLine();
	textView.setTextColor(getResources().getColor(R.color.huise_overlay));
	textView.setTextSize(fontSize);
	textView.setText(textString);
	linearLayout.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	linearLayout.addView(new View(mainActivity),(int) (mainActivity.density*fontSize),1);
	
	//定义输入框
	
	editText.setHint(hint);//提示内容
	
	editText.setHintTextColor(getResources().getColor(R.color.qianhuise_overlay));//提示字体颜色
	editText.setGravity(Gravity.LEFT);//对齐
	editText.setTextSize(fontSize);//大小
	editText.setTextColor(getResources().getColor(R.color.huise_overlay));//字体颜色
	editText.setBackgroundColor(getResources().getColor(R.color.lightGrey));
	try {
		// A number that is zero or below clears the field and focuses it, a positive number is
		// shown, and text that is not a number (the exception path) is shown as is. E.g. "0" gives
		// an empty, focused field, while "12.5" and "abc" appear unchanged.
		if (Float.parseFloat(editstring)<=0) {
            //设置EditText可编辑
			editText.setText("");
			editText.setFocusableInTouchMode(true);
           editText.setFocusable(true);
          //获取光标
            editText.requestFocus();
		}else {
			
			editText.setText(editstring);
		}
		
	} catch (Exception e) {
		editText.setText(editstring);
	}
	
	
	editText.setSingleLine();//单行
	// The input takes what is left after three spacer widths and the label. E.g. width 1080,
	// spacer 48 and label 150 give 1080 − 144 − 150 = 786, and the height is 6/5 of the label
	// height, e.g. 50 gives 60.
	linearLayout.addView(editText, mainActivity.mainw-(int) (fontSize*mainActivity.density)*3-mainActivity.getRealWidth(textView), mainActivity.getRealHeight(textView)*6/5);
	
	//放到传入的布局
	addlinearLayout.addView(linearLayout, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	
}

@Override
public boolean onTouch(View v, MotionEvent event) {
	// Returning true consumes the event, which is what keeps taps from falling through the
	// overlay.
	return true;
}

	/**
	 * Both fields are assigned in CreateComponent and read later by the button listeners, which
	 * can only fire after that call.
	 */
	private EditText editText1;
	private EditText editText2;
}
