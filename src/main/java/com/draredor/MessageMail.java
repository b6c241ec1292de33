/*
 * Handler that, for any message, starts the progress animation and runs a BackMail task with the
 * activity, mailUrl and mailContent given at construction; the incoming message is not read.
 */
package com.draredor;

import android.os.Handler;
import android.os.Message;

import com.zenririx.app.MainActivity;

public class MessageMail extends Handler {
    private MainActivity mainActivity;
    private String mailUrl;
    private String mailContent;
    public MessageMail(MainActivity mainActivity, String mailUrl, String mailContent) {
        this.mainActivity = mainActivity;
        this.mailUrl = mailUrl;
        this.mailContent = mailContent;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        mainActivity.proView.StartAnimPro("加载中...");
        try {
            new BackMail(this.mainActivity,mailUrl,mailContent).execute(new Message());
        } catch (Exception e) {
        }
    }

}
