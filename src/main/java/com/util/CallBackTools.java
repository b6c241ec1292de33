/*
 * Holds a single OnListener and invokes it from callListen, so setCallBackListener must be called
 * first.
 */
package com.util;

public class CallBackTools {
    OnListener callBack;

    public interface OnListener {
        void execute();
    }

    public void callListen() {
        callBack.execute();
    }

    public void setCallBackListener(OnListener onListener) {
        this.callBack = onListener;
    }
}
