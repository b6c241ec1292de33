/*
 * Plays the transup and transdown animations defined in XML on views. The two up methods only run
 * the slide. StartDownTranslate waits for its slide to end, passes the container to the activity's
 * DeleteAll with 0 and then hides it, so the container vanishes only once the motion is complete.
 */
package com.torvivan;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class UpTranslateClass {
    private MainActivity mainActivity;
    public UpTranslateClass(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    private float offset=0f;
    public void StartUpTranslate(View view){
        Animation animation= AnimationUtils.loadAnimation(mainActivity,R.anim.transup);
        view.startAnimation(animation);

    }
    /**
     * Plays the same transup slide as StartUpTranslate; the attached listener takes no action on
     * any callback.
     */
    public void StartUpTranslate_1(View view, int needx, final int needy){
        Animation animation= AnimationUtils.loadAnimation(mainActivity,R.anim.transup);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    public void StartDownTranslate(final ViewGroup view){
        Animation animation= AnimationUtils.loadAnimation(mainActivity,R.anim.transdown);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Doing this in the end callback keeps the container's contents visible for the
                // whole slide. Setting GONE afterwards also removes it from layout.
                mainActivity.DeleteAll(view,0);
                view.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }











}
