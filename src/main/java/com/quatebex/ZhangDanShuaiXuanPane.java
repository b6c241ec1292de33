/*
 * createComponent builds a search row below the title bar that holds a text field and a search
 * image. Tapping the image copies the field text into kerenZhangDanPane.chaxin_1, clears that
 * pane's zhuangtailiear, resets it to page 1, calls its httprequest and shrinks this overlay away.
 * A press anywhere the overlay itself receives also shrinks it, without searching.
 */
package com.quatebex;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivan.ScaleClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

/**
 * Guest-bill search overlay built on absolute positioning; every way of closing it also hides the
 * soft keyboard.
 */
public class ZhangDanShuaiXuanPane extends AbsoluteLayout implements View.OnTouchListener {

	public ZhangDanShuaiXuanPane(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setOnTouchListener(this);
		setBackgroundColor(getResources().getColor(R.color.clear_overlay));
	}

	private MainActivity mainActivity;
	private EditText editText2;

	// 创建组件
	public void createComponent() {
		int textHeight = mainActivity.textHeight;
		LinearLayout ll = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);

		ll.setTranslationY(mainActivity.titleheight);
		ll.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
		ll.setGravity(Gravity.CENTER);
		editText2 = (EditText) ll.findViewById(R.id.text);
		editText2.setTextSize(mainActivity.contentfontsize);
		editText2.setHint("请输入房号或项目");
		// The hint is set first, so it decides the measured size; the field is 1.2 times that
		// width and 1.5 times that height.
		editText2.setLayoutParams(new LinearLayout.LayoutParams((int) (mainActivity.getRealWidth(editText2) * 1.2),
				(int) (mainActivity.getRealHeight(editText2) * 1.5)));

		ImageView imageView = (ImageView) ll.findViewById(R.id.image);
		// The image is a square 2.5 text heights wide in integer math, so a textHeight of 30 gives
		// 75.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(textHeight * 5 / 2, textHeight * 5 / 2));

		mainActivity.setShape(editText2, getResources().getColor(R.color.qianlan_overlay),
				getResources().getColor(R.color.white_overlay));

		addView(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mainActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
				// The keyword and page must be set before httprequest so the query uses them, and
				// the old rows are cleared so page 1 starts from an empty list.
				mainActivity.kerenZhangDanPane.chaxin_1 = editText2.getText().toString();
				mainActivity.DeleteAll(mainActivity.kerenZhangDanPane.zhuangtailiear, 0);
				mainActivity.kerenZhangDanPane.page=1;
				mainActivity.kerenZhangDanPane.httprequest();

				ScaleClass scaleClass = new ScaleClass(mainActivity);
				// The overlay shrinks, then ScaleClass empties and hides it when the animation
				// ends.
				scaleClass.StartScaleXiao(ZhangDanShuaiXuanPane.this);
			}

		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the press closes the overlay, and returning true consumes every touch so nothing
		// underneath reacts.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
			ScaleClass scaleClass = new ScaleClass(mainActivity);
			scaleClass.StartScaleXiao(this);
		}
		return true;
	}

}
