/*
 * Fades a view from fully opaque to fully transparent over 500 milliseconds and then sets it to
 * GONE, so the view stops taking space and receiving touches once the fade ends. A new instance is
 * made for each fade.
 */
package com.torvivan;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.zenririx.app.MainActivity;

public class AlphaClass {
    private MainActivity mainActivity;
    public AlphaClass(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    public void StartAlpha(View view){
        AnimationSet aset=new AnimationSet(true);//对动画集进行初始化
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        aset.addAnimation(alphaAnimation);
        aset.setDuration(500);

        aset.setRepeatMode(Animation.INFINITE);
        view.startAnimation(aset);
        aset.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Without this the view would snap back to full opacity when the animation ends,
                // because the animation does not keep its final state.
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
}
