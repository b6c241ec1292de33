/*
 * Plays slide animations defined in XML on views. StartLeft and StartLeft_1 only run their
 * animations. StartRight runs the transright slide and, when it ends, passes the view to the
 * activity's DeleteAll with 0 and then hides it.
 */
package com.torvivan;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class LeftAndRightTransClass {
    private MainActivity mainActivity;
    public LeftAndRightTransClass(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    private float offset=0f;
    public void StartLeft(View view){
        Animation animation= AnimationUtils.loadAnimation(mainActivity,R.anim.transleft);
        view.startAnimation(animation);

    }
    public void StartLeft_1(View view){
        Animation animation= AnimationUtils.loadAnimation(mainActivity,R.anim.xiabiaotrans);
        // Keeps the view at the animation's end position after it finishes instead of snapping
        // back.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
    public void StartRight(ViewGroup view){
        Animation animation= AnimationUtils.loadAnimation(mainActivity,R.anim.transright);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // This runs only after the slide completes, so the contents stay in place while
                // they are moving. Setting GONE afterwards also removes the container from layout.
                mainActivity.DeleteAll(view,0);
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }











}
