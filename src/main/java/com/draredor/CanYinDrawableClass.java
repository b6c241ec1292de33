/*
 * Holds one dish read from the server list: its downloaded picture plus category, name and price
 * strings, filled by ImageBackClass and returned in a Bundle.
 */
package com.draredor;

import android.graphics.drawable.BitmapDrawable;

import java.io.Serializable;

/**
 * 餐厅类型获取到的
 */

public class CanYinDrawableClass implements Serializable {

	private BitmapDrawable bitmapDrawable;// 图片
	private String leibie;// 分类名称
	private String mingchen;// 菜名
	/**
	 * Kept as the raw text from the reply, not parsed as a number.
	 */
	private String jiage;// 价格

	public BitmapDrawable getBitmapDrawable() {
		return bitmapDrawable;
	}

	public void setBitmapDrawable(BitmapDrawable bitmapDrawable) {
		this.bitmapDrawable = bitmapDrawable;
	}

	public String getLeibie() {
		return leibie;
	}

	public void setLeibie(String leibie) {
		this.leibie = leibie;
	}

	public String getMingchen() {
		return mingchen;
	}

	public void setMingchen(String mingchen) {
		this.mingchen = mingchen;
	}

	public String getJiage() {
		return jiage;
	}

	public void setJiage(String jiage) {
		this.jiage = jiage;
	}

}
