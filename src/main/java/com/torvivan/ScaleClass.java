/*
 * Builds 300 ms scale animations whose pivots are fractions of the view's own size, and starts
 * them on a view. StartScaleDa grows from the top-right corner, StartScaleDa_1 grows from the
 * center, and StartScaleXiao shrinks toward the top-right corner, then uses the activity to empty
 * the view and hide it.
 */
package com.torvivan;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.zenririx.app.MainActivity;

/**
 * 放大、缩小动画：以右上角为中心，300毫秒
 */
public class ScaleClass {
    private MainActivity mainActivity;
    public ScaleClass(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    private Animation create(float from, float to, float pivotX, float pivotY){
        // x and y scale by the same amounts; pivot 1,0 is the top-right corner and 0.5,0.5 the
        // center.
        ScaleAnimation animation=new ScaleAnimation(from,to,from,to,Animation.RELATIVE_TO_SELF,pivotX,Animation.RELATIVE_TO_SELF,pivotY);
        animation.setDuration(300);
        return animation;
    }
    public void StartScaleDa(View view){
        view.startAnimation(create(0f,1f,1f,0f));
    }
    /**
     * 缩小，结束后清空并隐藏
     */
    public void StartScaleXiao(final ViewGroup view){
        Animation animation=create(1f,0f,1f,0f);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this step the view would snap back to full size once the animation ends,
                // since the animation doesn't keep its end state; here it is emptied and set GONE
                // instead.
                mainActivity.DeleteAll(view,0);
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * 图片放大（从中心）
     */
    public void StartScaleDa_1(View view){
        view.startAnimation(create(0f,1f,0.5f,0.5f));
    }
}
