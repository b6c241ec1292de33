/*
 * Posts a text body to a URL on a background thread, then stops the activity's progress animation
 * on the UI thread. doInBackground ignores its Message arguments and returns a new Message whether
 * or not the request succeeded, so a failure also stops the animation.
 */
package com.draredor;

import android.os.AsyncTask;
import android.os.Message;

import com.zenririx.app.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 发送邮件内容：把mailContent以POST发到mailUrl
 */
public class BackMail extends AsyncTask<Message, Integer, Message> {
	private MainActivity activity;
	private String mailUrl, mailContent;

	public BackMail(MainActivity activity, String mailUrl, String mailContent) {
		this.activity = activity;
		this.mailUrl = mailUrl;
		this.mailContent = mailContent;
	}

	@Override
	protected Message doInBackground(Message... arg0) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(mailUrl).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "text/plain;charset=UTF-8");
			OutputStream os = con.getOutputStream();
			os.write(mailContent.getBytes("UTF-8"));
			os.close();
			// Calling getInputStream is what makes HttpURLConnection complete the exchange; the
			// reply body is read to its end and dropped, and an error status throws into the catch
			// below.
			InputStream is = con.getInputStream();
			while (is.read() != -1) {
			}
			is.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return new Message();
	}

	@Override
	protected void onPostExecute(Message result) {
		activity.proView.StopAnimPro();
	}
}
