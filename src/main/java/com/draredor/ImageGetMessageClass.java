/*
 * Handler that, for any message, starts an ImageGetBackClass task for the stored ImageView and
 * uri; the incoming message is not read and a new empty Message is passed to execute.
 */
package com.draredor;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

public class ImageGetMessageClass extends Handler {
    private ImageView imageView;
    private String uri;

    public ImageGetMessageClass(ImageView imageView, String uri) {
        this.imageView = imageView;
        this.uri = uri;

    }
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            new ImageGetBackClass(imageView,uri).execute(new Message());
        } catch (Exception e) {
        }
    }
}
