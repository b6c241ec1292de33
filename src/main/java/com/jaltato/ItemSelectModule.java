/*
 * Displays a pick list, either guest-lost-item categories or lendable goods, chosen by the title
 * text passed to `CreateComponent`. That method remembers the calling screen and the currently
 * selected id, builds the title bar and an empty scroll area, and sends the matching request.
 * `InitList` parses a reply of "id----name[----stock]" lines into rows that show a check mark on
 * the selected id. Tapping a row moves the mark, writes the choice into `roomLostNew` or
 * `roomLendNew` depending on the calling screen's class, and slides back to it.
 */
package com.jaltato;

import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class ItemSelectModule extends AbsoluteLayout  implements View.OnTouchListener {
	private MainActivity mainActivity;

	public ItemSelectModule(MainActivity activity) {
		super(activity);
		mainActivity = activity;
		this.setBackgroundColor(getResources().getColor(R.color.white_overlay));
		this.setOnTouchListener(this);
	}



	/**
	 * Holds the title text, which picks both the request sent and how reply lines are parsed.
	 */
	private String type="";
	/**
	 * Id of the current selection. Only the row whose id matches shows the check mark.
	 */
	private String selectClass="";
	/**
	 * The screen that opened this list. Clicks check its class to decide where the choice is
	 * written.
	 */
	public AbsoluteLayout absoluteLayout;
	private ScrollView scrollView;

	/**
	 * Must run before `InitList`, because it creates `scrollView` and sets `type`, and `InitList`
	 * relies on both.
	 */
	public void CreateComponent(final AbsoluteLayout absoluteFrom, final String title,String selectClass1) {
		mainActivity.absoluteLayout = this;
		mainActivity.quanping();
		absoluteLayout = absoluteFrom;
		selectClass = selectClass1;
		type= title;
		View view4 = mainActivity.createTitleView(title);
		View backButton = mainActivity.createBackButton(view4);
		backButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()==MotionEvent.ACTION_UP){
					// Back slides this list out to the right and makes the calling screen current
					// again.
					new LeftAndRightTransClass(mainActivity).StartRight(ItemSelectModule.this);
					mainActivity.absoluteLayout = absoluteFrom;
					mainActivity.quanping();
				}				
				return false;
			}
		});

		scrollView = new ScrollView(mainActivity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setTranslationY(mainActivity.titleheight);
		this.addView(scrollView, LayoutParams.MATCH_PARENT, mainActivity.mainh-mainActivity.titleheight);


		// Only these two titles send a request. Any other title leaves the list empty.
		if(type.equals("客遗类别")){
			new MessageClass(mainActivity, "AppGetHskpGuestLostClass", 
					mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode, this)
			.sendMessage(new Message());
		}else if(type.equals("租赁物品")){
			new MessageClass(mainActivity, "AppGetHskpRoomLendGoods", 
					mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode, this)
			.sendMessage(new Message());
		}
	}

	/**
	 * A reply containing "error" only shows its first line. Otherwise each newline-separated line
	 * becomes one tappable row.
	 */
	public void InitList(String init) {
		if(init.contains("error")){
			mainActivity.errorView.StartAnimPro(init.split("\n")[0]);
			
			return;
		}

		int buttonHeight = mainActivity.textHeight;
		LinearLayout linearLayout = mainActivity.createLinearLayout(LinearLayout.VERTICAL, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		scrollView.addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		for(int i=0;i<init.split("\n").length;i++){
			mainActivity.createBlankView(linearLayout, 1, buttonHeight/4);
			LinearLayout buttonLayout = mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL | Gravity.LEFT);
			mainActivity.createBlankView(buttonLayout, buttonHeight, 1);

			String classId="";
			String className="";
			String left="";
			int quant =0;
			// Field 0 is the id and field 1 the name. For goods, field 2 is the stock count, shown
			// as "库存:n" and parsed to int, so non-numeric stock throws NumberFormatException.
			if(type.equals("客遗类别") || type.equals("租赁物品")){
				classId = init.split("\n")[i].split("----")[0];
				className = init.split("\n")[i].split("----")[1];
				if(type.equals("租赁物品")){
					left="库存:"+init.split("\n")[i].split("----")[2];
					quant=Integer.parseInt(init.split("\n")[i].split("----")[2]);
				}
			}
			
			if(type.equals("客遗类别")){
				mainActivity.createTextView(buttonLayout, className, mainActivity.mainw-buttonHeight*3, mainActivity.infofontsize, Gravity.CENTER_VERTICAL,R.color.shenhei,false,true);
			}else if(type.equals("租赁物品")){
				TextView goodsName = mainActivity.createTextView(buttonLayout, className, LayoutParams.WRAP_CONTENT, mainActivity.infofontsize, Gravity.CENTER_VERTICAL,R.color.shenhei,false,true);
				mainActivity.createBlankView(buttonLayout, buttonHeight, 1);
				// The stock label takes the remaining width. For example, mainw 1080, button
				// height 60 and name width 200 give 1080 - 240 - 200 = 640.
				mainActivity.createTextView(buttonLayout, left, mainActivity.mainw-buttonHeight*4-mainActivity.getRealWidth(goodsName), mainActivity.contentfontsize, Gravity.CENTER_VERTICAL,R.color.huise_overlay,false,true);
			}
			
			// Integer division comes first, so a button height of 50 gives 50 / 3 × 2 = 32 pixels.
			ImageView gouxuan = mainActivity.createImageView(buttonLayout, mainActivity.bitmapSelect,buttonHeight/3*2,buttonHeight/3*2);
			if(!selectClass.equals(classId)){
				gouxuan.setVisibility(View.GONE);
			}

			linearLayout.addView(buttonLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mainActivity.createBlankView(linearLayout, 1, buttonHeight/4);
			mainActivity.createBlankView(linearLayout, LayoutParams.MATCH_PARENT, 2,R.color.qianhuise_overlay);

			final String className1= className;
			final String classId1=classId;
			final int quant1 = quant;

			buttonLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Hides the last child of every LinearLayout in the list, then shows this
					// row's last child. This relies on the check mark being each row's final
					// child.
					for(int j=0;j<linearLayout.getChildCount();j++){
						if(linearLayout.getChildAt(j) instanceof LinearLayout){
							LinearLayout childAt = (LinearLayout)linearLayout.getChildAt(j);
							((ImageView)childAt.getChildAt(childAt.getChildCount()-1)).setVisibility(View.GONE);;
						}
					}
					((ImageView)buttonLayout.getChildAt(buttonLayout.getChildCount()-1)).setVisibility(View.VISIBLE);;

					// For the lost-item screen, the name goes into its label and the id into its
					// tag and fields. For the lend screen, the stock count is passed along as
					// well.
					if(absoluteLayout instanceof RoomLostNew){
						
						mainActivity.roomLostNew.textViewClass.setTextColor(getResources().getColor(R.color.shenhei));
						mainActivity.roomLostNew.textViewClass.setText(className1);
						mainActivity.roomLostNew.textViewClass.setTag(classId1);

						new LeftAndRightTransClass(mainActivity).StartRight(ItemSelectModule.this);
						mainActivity.absoluteLayout = absoluteLayout;
						mainActivity.quanping();
						mainActivity.roomLostNew.goodsClass= classId1;
						mainActivity.roomLostNew.goodsClassDesc=className1;
					}else if(absoluteLayout instanceof RoomLendNew){
						
						mainActivity.roomLendNew.textViewGoods.setTextColor(getResources().getColor(R.color.shenhei));
						mainActivity.roomLendNew.textViewGoods.setText(className1);
						mainActivity.roomLendNew.textViewGoods.setTag(classId1);
						
						mainActivity.roomLendNew.goodsLeftQuant = quant1;
						
						new LeftAndRightTransClass(mainActivity).StartRight(ItemSelectModule.this);
						mainActivity.absoluteLayout = absoluteLayout;
						mainActivity.quanping();
						mainActivity.roomLendNew.goods= classId1;
						mainActivity.roomLendNew.goodsDesc=className1;
					}
				}
			});
		}
	}


	/**
	 * Consumes every touch that reaches this overlay, so views underneath do not receive it.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

}
