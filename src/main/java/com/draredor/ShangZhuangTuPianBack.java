/*
 * Uploads a batch of local files on a background thread, one multipart POST per file, then reports
 * the outcome on the UI thread. doInBackground walks the split name and path lists in step and
 * records a reason in the error field whenever a file fails. onPostExecute reads that field after
 * stopping the progress animation: a reason is shown in the error view, and otherwise a
 * TuPianShangZhuaiPane view is told to show its result. Because error is only ever set and never
 * reset, a failure on any file is reported even when later files succeed, and the last reason
 * wins.
 */
package com.draredor;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.jaltato.TuPianShangZhuaiPane;
import com.zenririx.app.MainActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传图片：newName(槽号.jpg)和uploadFile都以"----"分隔，一一对应，每个文件单独POST到actionUrl，表单名file+槽号
 */
public class ShangZhuangTuPianBack extends AsyncTask<Message, Integer, Message> {
	private MainActivity activity;
	private View view;
	private String actionUrl, newName, uploadFile;
	private String end = "\r\n";
	private String twoHyphens = "--";
	private String boundary = "*****";
	private String error;

	public ShangZhuangTuPianBack(MainActivity activity, View view, String actionUrl, String newName, String uploadFile) {
		this.activity = activity;
		this.view = view;
		this.actionUrl = actionUrl;
		this.newName = newName;
		this.uploadFile = uploadFile;
	}

	@Override
	protected Message doInBackground(Message... arg0) {
		String[] names = newName.split("----");
		String[] files = uploadFile.split("----");
		// The loop stops at the shorter list; an empty path entry gets no request, so "----b"
		// splits to "" and "b" and only the second slot is sent.
		for (int i = 0; i < files.length && i < names.length; i++) {
			if (files[i].equals(""))
				continue;
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(actionUrl).openConnection();
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setUseCaches(false);
				con.setRequestMethod("POST");
				con.setRequestProperty("Connection", "Keep-Alive");
				con.setRequestProperty("Charset", "UTF-8");
				con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				DataOutputStream ds = new DataOutputStream(con.getOutputStream());
				ds.writeBytes(twoHyphens + boundary + end);
				// The form field is "file" plus the name up to its first dot, so a name of 3.jpg
				// gives field file3 with filename 3.jpg.
				ds.writeBytes("Content-Disposition: form-data; " + "name=\"file" + names[i].split("\\.")[0] + "\";filename=\"" + names[i] + "\"" + end);
				ds.writeBytes(end);
				FileInputStream fStream = new FileInputStream(files[i]);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = fStream.read(buffer)) != -1) {
					ds.write(buffer, 0, length);
				}
				ds.writeBytes(end);
				ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
				fStream.close();
				ds.flush();
				// 回复第1行为error时第2行是原因
				BufferedReader reply = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
				if ("error".equals(reply.readLine())) {
					error = reply.readLine();
				}
				reply.close();
				ds.close();
			} catch (Exception e) {
				System.out.println(e.getMessage());
				// Any exception for this file, such as a missing local file or a failed
				// connection, records a fixed upload-failed reason, and the loop goes on to the
				// next file.
				error = "上传失败";
			}
		}
		return new Message();
	}

	@Override
	protected void onPostExecute(Message result) {
		activity.proView.StopAnimPro();
		if (error != null) {
			activity.errorView.StartAnimPro(error);
		} else if (view instanceof TuPianShangZhuaiPane) {
			((TuPianShangZhuaiPane) view).ShowShangzhuanJieGuo();
		}
	}
}
