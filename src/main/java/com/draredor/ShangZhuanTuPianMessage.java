/*
 * Handler that, on any message it receives, shows the activity's progress indicator with an upload
 * status text. It then builds a ShangZhuangTuPianBack from the activity, view, action URL, new
 * name and file path given to the constructor, and runs its execute with a fresh Message.
 */
package com.draredor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenririx.app.MainActivity;

public class ShangZhuanTuPianMessage extends Handler {
    private MainActivity mainActivity;
    private View view;
    private String actionUrl;
    private String newName;
    private String uploadFile;

    public ShangZhuanTuPianMessage(MainActivity mainActivity, View view, String actionUrl, String newName, String uploadFile) {
        this.mainActivity = mainActivity;
        this.actionUrl = actionUrl;
        this.newName = newName;
        this.uploadFile = uploadFile;
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        mainActivity.proView.StartAnimPro("图片上传中...");
        // Any exception from building or running the task is printed to standard output and not
        // rethrown.
        try {
            System.out.println(uploadFile);
            ShangZhuangTuPianBack shangZhuangTuPianBack = new ShangZhuangTuPianBack(mainActivity, view, actionUrl, newName, uploadFile);
            shangZhuangTuPianBack.execute(new Message());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

}
