/*
 * Shows a reply as plain text below the title-bar height, and both handlers share one renderer.
 * show removes every child first, so each call replaces the earlier text, and a first line of
 * error shows a no-data message instead. Line breaks are kept and each ---- separator becomes two
 * spaces, so a----b shows as a  b.
 */
package com.jaltato;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

/**
 * 消费清单：GetKeRenXiaoQingDan、GetUserRuzhuInfo的返回（本应用中无处发送这两个请求）
 */
public class XiaoFeiQingDanView extends AbsoluteLayout implements View.OnTouchListener {
	private MainActivity mainActivity;

	public XiaoFeiQingDanView(MainActivity mainActivity) {
		super(mainActivity);
		this.mainActivity = mainActivity;
		setOnTouchListener(this);
		setBackgroundColor(getResources().getColor(R.color.white_overlay));
	}

	public void GetQingDan(String str) {
		show(str);
	}

	public void GetZhuangTaiAndXiaoFei(String str) {
		show(str);
	}

	private void show(String str) {
		mainActivity.DeleteAll(this, 0);
		if (str.split("\n")[0].equals("error")) {
			mainActivity.errorView.StartAnimPro("暂无数据");
			return;
		}
		TextView textView = new TextView(mainActivity);
		textView.setTextSize(mainActivity.contentfontsize);
		textView.setTextColor(getResources().getColor(R.color.shenhei));
		textView.setText(str.replace("----", "  "));
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, mainActivity.titleheight));
	}

	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
