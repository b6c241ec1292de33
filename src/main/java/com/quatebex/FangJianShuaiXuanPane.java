/*
 * An overlay search bar for room number or guest name, built on the same pattern as the other
 * panes, that drives roomState. Setting roomNo before createComponent pre-fills the field.
 * Pressing the search image stores the trimmed text in roomState.roomno and hides the pane. It
 * then branches on roomState.quanjushuaxin: it either refreshes the room state, or replaces the
 * contents of mainShowLinear with a KeYongFangPane or a ChakanKeYongFangPane. After that it hides
 * the keyboard.
 */
package com.quatebex;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivan.ScaleClass;
import com.jaltato.ChakanKeYongFangPane;
import com.jaltato.KeYongFangPane;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

//搜索条件弹出页面
public class FangJianShuaiXuanPane extends LinearLayout implements View.OnTouchListener {

	/**
	 * The pane registers itself as touch listener, so a backdrop press dismisses it.
	 */
	public FangJianShuaiXuanPane(MainActivity activity) {
		super(activity);
		mainActivity = activity;
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.clear_overlay));
		setOnTouchListener(this);
	}

	private MainActivity mainActivity;
	private EditText editText;
	/**
	 * Read once when createComponent fills the field; later edits in the field are not written
	 * back here.
	 */
	public String roomNo = ""; // 房号或姓名

	// 创建组件
	public void createComponent() {
		int textHeight = mainActivity.textHeight;
		LinearLayout ll = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);

		// Shifted below the title bar by titleheight.
		ll.setTranslationY(mainActivity.titleheight);
		ll.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
		ll.setGravity(Gravity.CENTER);
		editText = (EditText) ll.findViewById(R.id.text);
		editText.setHint("请输入房间号或姓名");
		editText.setText(roomNo);
		editText.setTextSize(mainActivity.contentfontsize);
		// The field is scaled from its measured size: 200 by 40 becomes 240 by 60.
		editText.setLayoutParams(new LayoutParams((int) (mainActivity.getRealWidth(editText) * 1.2),
				(int) (mainActivity.getRealHeight(editText) * 1.5)));

		editText.setHintTextColor(getResources().getColor(R.color.qianhuise_overlay));
		ImageView imageView = (ImageView) ll.findViewById(R.id.image);
		imageView.setLayoutParams(new LayoutParams(textHeight * 5 / 2, textHeight * 5 / 2));

		mainActivity.setShape(editText, getResources().getColor(R.color.qianlan_overlay),
				getResources().getColor(R.color.white_overlay));

		addView(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		imageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The trimmed text is stored, so " 101 " becomes "101".
					mainActivity.roomState.roomno = editText.getText().toString().trim();
					hide();
					// "0102" and "0103" trigger shuaxin("全部", true); "0104" rebuilds the view as a
					// KeYongFangPane; every other value builds a ChakanKeYongFangPane.
					if (mainActivity.roomState.quanjushuaxin.equals("0102")
							|| mainActivity.roomState.quanjushuaxin.equals("0103")) {
						mainActivity.roomState.shuaxin("全部", true);
					} else if (mainActivity.roomState.quanjushuaxin.equals("0104")) {
						// Old content is cleared first, and the new pane is added to
						// mainShowLinear before its own createComponent runs.
						mainActivity.DeleteAll(mainActivity.roomState.mainShowLinear, 0);
						KeYongFangPane keYongFangPane = new KeYongFangPane(mainActivity);
						mainActivity.roomState.mainShowLinear.addView(keYongFangPane,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						keYongFangPane.createComponent();
					} else {
						mainActivity.DeleteAll(mainActivity.roomState.mainShowLinear, 0);
						ChakanKeYongFangPane keYongFangPane = new ChakanKeYongFangPane(mainActivity);
						// chafang_chaxun gets the untrimmed text, set before the pane is built.
						mainActivity.roomState.chafang_chaxun=editText.getText().toString();
						mainActivity.roomState.mainShowLinear.addView(keYongFangPane,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						keYongFangPane.CreateComponent();
					}
					InputMethodManager imm = (InputMethodManager) mainActivity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden through the field's window token after the content
					// switch.
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
				// The touch is not consumed, so this listener sees only the down event of each
				// gesture.
				return false;
			}

		});

	}

	private void hide() {
		ScaleClass scaleClass = new ScaleClass(mainActivity);
		scaleClass.StartScaleXiao(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the down event dismisses; returning true keeps touches from reaching views beneath
		// the overlay.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hide();
		}
		return true;
	}

}
