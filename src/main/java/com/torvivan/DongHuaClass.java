/*
 * Produces a stepwise spin by chaining very short rotations. Each StartRoate plays a 5-millisecond
 * animation that holds the image at the current angle, and the end callback adds 20 degrees and
 * starts the next step. StopRotate clears the flag that this callback checks, so the chain ends
 * after the step in progress.
 */
package com.torvivan;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zenririx.app.MainActivity;

public class DongHuaClass {
    private MainActivity mainActivity;
    private boolean rotateBool;
    /**
     * This is the starting angle of the chain, so successive steps show 10, 30, 50 degrees and so
     * on around the view's center.
     */
    private float rotateAngle=10;
    public DongHuaClass(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
        rotateBool=true;
    }
    AnimationSet animationSet;
    public void StartRoate(ImageView view){
        animationSet=new AnimationSet(true);//对动画集进行初始化
        // The from and to angles are equal, so each step holds one fixed angle rather than turning
        // within itself.
        RotateAnimation rotateAnimation = new RotateAnimation(rotateAngle, rotateAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setDuration(5);
        animationSet.setRepeatMode(Animation.INFINITE);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is checked at the end of each step, so stopping takes effect within one
                // step.
                if(!rotateBool)
                {
                    return ;
                }
                rotateAngle+=20;
                StartRoate(view);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
    public void StopRotate()
    {
        rotateBool=false;
    }











}
