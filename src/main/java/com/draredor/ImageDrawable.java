/*
 * Wraps a single BitmapDrawable so ImageGetBackClass can store it in a Bundle through
 * putSerializable.
 */
package com.draredor;

import android.graphics.drawable.BitmapDrawable;

import java.io.Serializable;

/**
 * 包装一下Drawable 用来序列化，都是中转用的 只用来传值。。
 */

public class ImageDrawable implements Serializable {

	private BitmapDrawable bitmapDrawable;

	public BitmapDrawable getBitmapDrawable() {
		return bitmapDrawable;
	}

	public void setBitmapDrawable(BitmapDrawable bitmapDrawable) {
		this.bitmapDrawable = bitmapDrawable;
	}

}
