/*
 * Handler that, for any message, starts the progress animation and runs an ImageBackClass task.
 * The task gets a URL built from the activity's QuanJuAddress, the method name and the URL-encoded
 * args, plus the view and method; the incoming message's contents are not read.
 */
package com.draredor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenririx.app.MainActivity;

import java.net.URLEncoder;

public class ImageMessageClass extends Handler {
    private MainActivity mainActivity;
    private String method;
    private String args;
    private View view;
    private String javaclass;
    public ImageMessageClass(MainActivity mainActivity, String javaclass, String method, String args,View view) {
        this.mainActivity = mainActivity;
        this.javaclass = javaclass;
        this.method = method;
        this.args = args;
        this.view = view;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        mainActivity.proView.StartAnimPro("加载中...");
        try {
            // As in MessageClass: for method "X" and args "a b&c" the URL is QuanJuAddress +
            // "/X?userinfo=a+b%26c", since URLEncoder turns spaces into '+'.
            String url = mainActivity.QuanJuAddress+ "/" + method + "?" + "userinfo=" + URLEncoder.encode(args, "utf-8");
            new ImageBackClass(mainActivity,url,view,method).execute(new Message());
        } catch (Exception e) {

        }
    }
}
