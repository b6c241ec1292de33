/*
 * Downloads one image from a full URL on a background thread and sets it on the given ImageView.
 * doInBackground puts the drawable, wrapped in ImageDrawable, into a Bundle under "key" and
 * returns null on any exception; onPostExecute then leaves the view unchanged.
 */
package com.draredor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载图片并显示到ImageView
 */

public class ImageGetBackClass extends AsyncTask<Message, Integer, Message>
{
	private ImageView imageView;
	private String uri;
	
	/**
	 * @param imageView 需要加图片的界面
	 */
	public ImageGetBackClass(ImageView imageView,String uri)
	{
		this.imageView = imageView;
		this.uri = uri;
		System.out.println(this.uri);
	}

	@Override
	protected Message doInBackground(Message... arg0)
	{// 返回结果
		Message message = new Message();
		ImageDrawable imageDrawable = new ImageDrawable();
		try {
				HttpURLConnection httpURLConnection;
				Bitmap bitmap;
				URL url;
				// uri must be a complete address; this class adds no server base to it.
				url = new URL(uri);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.connect();
				bitmap = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);			
				imageDrawable.setBitmapDrawable(bitmapDrawable);
				Bundle bundle = new Bundle();
				bundle.putSerializable("key", imageDrawable);
				message.setData(bundle);
				return message;
		} catch (Exception e)
		{
			// null tells onPostExecute to skip setting the image, so the view keeps whatever it
			// showed before.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Message result) {
		if (result != null && !result.equals(null)) {
			// Reads back the wrapper stored under "key" in doInBackground and unwraps the
			// drawable.
			ImageDrawable imageResult = (ImageDrawable) result.getData().getSerializable("key");
			imageView.setImageDrawable(imageResult.getBitmapDrawable());
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

	}
}
