/*
 * Makes a view blink by running two 400 ms alpha animations, one fading from full to 0.2 opacity
 * and one fading back, each repeated 1000 times; stopAnim clears whatever animation the image view
 * is running.
 */
package com.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

public class AnimUtil {
    private static AlphaAnimation alphaDown;
    private static AlphaAnimation alphaUp;
    public static void startAnim(View imv)
    {
        alphaDown=new AlphaAnimation(1.0F,0.2F);
        alphaDown.setRepeatCount(1000);
        alphaDown.setDuration(400);
        alphaUp=new AlphaAnimation(0.2F,1.0F);
        alphaUp.setRepeatCount(1000);
        alphaUp.setDuration(400);
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet animationSet=new AnimationSet(false);
        animationSet.addAnimation(alphaDown);
        animationSet.addAnimation(alphaUp);
        imv.startAnimation(animationSet);
    }
    public static void stopAnim(ImageView imv)
    {
        imv.clearAnimation();
    }
}
