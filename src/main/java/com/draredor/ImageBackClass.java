/*
 * Fetches a list from the server, then downloads one image for each line of it off the UI thread.
 * doInBackground keeps the text between the <return> tags and splits it on newlines. For a
 * TitlePane it downloads each line's first "----" field into a list of drawables; for a
 * KefangxiaofeiView it downloads the fourth field and records the first three as category, name
 * and price. The list goes back in the caller's Bundle under "key", and onPostExecute stops the
 * progress animation and hands the drawables to a TitlePane.
 */
package com.draredor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jaltato.KefangxiaofeiView;
import com.jaltato.TitlePane;
import com.zenririx.app.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 处理图片数据
 */

public class ImageBackClass extends AsyncTask<Message, Integer, Message> {

	private MainActivity activity;
	private String method, uri;
	private View view;
	/**
	 * Filled in doInBackground and put into the Bundle as they are; each task instance runs once,
	 * so these lists start empty.
	 */
	private ArrayList<BitmapDrawable> arrayList_bitmap = new ArrayList<BitmapDrawable>();
	private ArrayList<CanYinDrawableClass> canYinDrawableClasses = new ArrayList<CanYinDrawableClass>();

	/**
	 * @param activity
	 *            主界面
	 * @param uri
	 *            访问的地址
	 * @param method
	 *            访问的接口
	 */
	public ImageBackClass(MainActivity activity, String uri, View view,
			String method) {
		this.activity = activity;
		this.uri = uri;
		this.view = view;
		this.method = method;
	}

	/**
	 * 返回执行后的数据，存放在Message里面，这个方法在后台线程执行，不允许修改UI界面。
	 */

	@Override
	protected Message doInBackground(Message... arg0) {// 返回结果
		// execute must be given a Message, since arg0[0] is read outside the try; its Bundle is
		// reused for the result, so keys the caller put in come back next to "key".
		Bundle bundle_get = arg0[0].getData();
		Message message = new Message();
		try {
			HttpGet httpGet = new HttpGet(uri);
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// For a reply such as "<return>a.jpg----x\nb.jpg----y</return>", str is
				// {"a.jpg----x", "b.jpg----y"}; a body without <return> throws, and the message
				// goes back without data.
				String[] str =  EntityUtils.toString(httpResponse.getEntity()).split("<return>")[1]
						.split("</return>")[0].split("\n");
				if (view instanceof TitlePane) {
					for (int i = 0; i < str.length; i++) {
						String string = str[i];
						// 下载导航界面轮换滚动的图片
						HttpURLConnection httpURLConnection;
						Bitmap bitmap;
						URL url;
						// The image URL is the activity's server base, a fixed path and the first
						// "----" field, so "a.jpg----x" loads a.jpg.
						url = new URL(activity.IpAddr
								+ "/hanting/imgone/"
								+ string.split("----")[0]);
						httpURLConnection = (HttpURLConnection) url
								.openConnection();
						httpURLConnection.setDoInput(true);
						httpURLConnection.connect();
						// Downloads run one after another; a failure on any line ends the loop,
						// and the list is then never put into the bundle.
						bitmap = BitmapFactory.decodeStream(httpURLConnection
								.getInputStream());
						BitmapDrawable bitmapDrawable = new BitmapDrawable(
								bitmap);
						arrayList_bitmap.add(bitmapDrawable);
					}
					bundle_get.putSerializable("key", arrayList_bitmap);
					message.setData(bundle_get);
				}
				else if (view instanceof KefangxiaofeiView) {
					for (int i = 0; i < str.length; i++) {
						String string = str[i];
						// 下载菜品图片，并记录分类、菜名和价格
						HttpURLConnection httpURLConnection;
						Bitmap bitmap;
						URL url;
						// Fields are category, name, price and image file in that order;
						// "Soup----Tomato----12----t.png" fetches t.png and records Soup, Tomato
						// and 12.
						url = new URL(activity.IpAddr
								+ "/hanting/canying/"
								+ string.split("----")[3]);
						httpURLConnection = (HttpURLConnection) url
								.openConnection();
						httpURLConnection.setDoInput(true);
						httpURLConnection.connect();
						bitmap = BitmapFactory.decodeStream(httpURLConnection
								.getInputStream());
						BitmapDrawable bitmapDrawable = new BitmapDrawable(
								bitmap);
						CanYinDrawableClass canYinDrawableClass = new CanYinDrawableClass();
						canYinDrawableClass.setBitmapDrawable(bitmapDrawable);
						canYinDrawableClass.setLeibie(string.split("----")[0]);
						canYinDrawableClass.setMingchen(string.split("----")[1]);
						canYinDrawableClass.setJiage(string.split("----")[2]);
						canYinDrawableClasses.add(canYinDrawableClass);
					}
					bundle_get.putSerializable("key", canYinDrawableClasses);
					message.setData(bundle_get);
				}
			}
		} catch (Exception e) {
			// Errors only reach the console; the returned message then carries no "key".
			System.out.println(e.getMessage());
		}
		return message;
	}

	@Override
	protected void onPostExecute(Message result) {
		activity.proView.StopAnimPro();
		// For a TitlePane this is the list built above, or null if the fetch failed before it was
		// stored.
		ArrayList<BitmapDrawable> imageResult = (ArrayList<BitmapDrawable>) result
				.getData().getSerializable("key");
		if (view instanceof TitlePane) {
			((TitlePane) view).initComponent(imageResult);
		} else if (view instanceof KefangxiaofeiView) {
			if (method.equals("GetCanYingSubInfo")) {
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}
}
