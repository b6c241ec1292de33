/*
 * Horizontal scroll view that reports its scroll X to one listener, both during a touch and while
 * scrolling goes on after the finger lifts. Every touch event reports the current position.
 * ACTION_UP starts a polling loop through the handler that keeps running while the position keeps
 * changing.
 */
package com.ixlarex;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

class MyScrollView extends HorizontalScrollView {
    private int lastScrollX;
    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollListener {
        void onScroll(int scrollX);
    }

    /**
     * Polls every getScrollDefaultDelay ms: while X differs from the last value, it records X and
     * reschedules. It reports on every poll, so the listener also gets one final call once
     * scrolling has stopped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollX = MyScrollView.this.getScrollX();
            if (lastScrollX != scrollX) {
                lastScrollX = scrollX;
                handler.sendMessageDelayed(handler.obtainMessage(), ViewConfiguration.getScrollDefaultDelay());
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollX);
            }
        }
    };

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Storing X here gives the first poll after lift a baseline. If nothing moved since,
            // that poll ends the loop.
            lastScrollX = MyScrollView.this.getScrollX();
            onScrollListener.onScroll(lastScrollX);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.sendMessageDelayed(handler.obtainMessage(), ViewConfiguration.getScrollDefaultDelay());
                break;
        }
        return super.onTouchEvent(ev);
    }
}
