/*
 * An overlay search bar for the guest list, based on AbsoluteLayout. Its search image reacts to a
 * click rather than to touch-down. A click hides the keyboard and stores the typed text,
 * untrimmed, in keRenLieBiaoPane.tiaojiao. It also clears the list rows, resets page to 1, calls
 * httprequest and then scales the overlay away. A backdrop press hides the keyboard and closes the
 * pane as well.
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

public class KerenLieBiaoShuaiXuanPane extends AbsoluteLayout implements View.OnTouchListener {

	/**
	 * The pane registers itself as touch listener so a press on its transparent backdrop dismisses
	 * it.
	 */
	public KerenLieBiaoShuaiXuanPane(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setOnTouchListener(this);
		setBackgroundColor(getResources().getColor(R.color.clear_overlay));
	}

	private int index = 1;
	private String indexe = "";
	private MainActivity mainActivity;
	/**
	 * Assigned in createComponent; onTouch reads it, so createComponent must run before the pane
	 * is touched.
	 */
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
		editText2.setHint("请输入房间号或姓名");
		// LinearLayout.LayoutParams is named explicitly because inside this AbsoluteLayout
		// subclass the plain name would mean AbsoluteLayout's params, while the field's parent is
		// a LinearLayout.
		editText2.setLayoutParams(new LinearLayout.LayoutParams((int) (mainActivity.getRealWidth(editText2) * 1.2),
				(int) (mainActivity.getRealHeight(editText2) * 1.5)));

		ImageView imageView = (ImageView) ll.findViewById(R.id.image);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(textHeight * 5 / 2, textHeight * 5 / 2));

		mainActivity.setShape(editText2, getResources().getColor(R.color.qianlan_overlay),
				getResources().getColor(R.color.white_overlay));

		// The bar is placed at the AbsoluteLayout origin, and its translationY moves it down below
		// the title bar.
		addView(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mainActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
				mainActivity.keRenLieBiaoPane.tiaojiao = editText2.getText().toString();
				// Old rows are removed and paging returns to 1 before httprequest, so results
				// start from the first page.
				mainActivity.DeleteAll(mainActivity.keRenLieBiaoPane.zhuangtailiear, 0);
				mainActivity.keRenLieBiaoPane.page=1;
				mainActivity.keRenLieBiaoPane.httprequest();

				// The shrink animation starts only after the request has been issued.
				ScaleClass scaleClass = new ScaleClass(mainActivity);
				scaleClass.StartScaleXiao(KerenLieBiaoShuaiXuanPane.this);
			}

		});

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The keyboard is hidden here too, so it does not stay open after the pane closes.
			InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
			ScaleClass scaleClass = new ScaleClass(mainActivity);
			scaleClass.StartScaleXiao(this);
		}
		// The whole gesture is consumed, blocking touches to views underneath.
		return true;
	}

}
