/*
 * A horizontal scroll view that reports its scrollX to one listener during touches and keeps
 * reporting after the finger lifts until scrolling stops. onTouchEvent forwards the current
 * position on each event and queues a delayed message on ACTION_UP. The handler compares scrollX
 * with lastScrollX and requeues itself while they differ, so a fling is followed to rest.
 */
package com.jaltato;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

class MyScrollView extends HorizontalScrollView {

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 定义接口滚动接口
    public interface OnScrollListener {
        public void onScroll(int scrollX);
    }

    // 设置滚动监听
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    // 滚动距离
    private int lastScrollX;

    // 重写触屏事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 滚动监听不为null，滚动距离设置
        if (onScrollListener != null) {
            // lastScrollX is shared with the handler, which reads it as the previous position.
            lastScrollX = this.getScrollX();
            onScrollListener.onScroll(lastScrollX);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), ViewConfiguration.getScrollDefaultDelay());
        }
        return super.onTouchEvent(ev);
    }

    // 处理消息
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int scrollX = getScrollX();
            // 判滚动距离是否改变
            if (lastScrollX != scrollX) {
                lastScrollX = scrollX;
                // Polls again after the default scroll delay while the position still changes;
                // once it stops, one final onScroll is sent with the unchanged value.
                handler.sendMessageDelayed(handler.obtainMessage(), ViewConfiguration.getScrollDefaultDelay());
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollX);
            }

        }
    };
}
