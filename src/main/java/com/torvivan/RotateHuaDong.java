/*
 * Plays the rotatehuadong_down animation on a view. When it ends, the view is left turned 180
 * degrees, and if the container is a RoomState the given text is set on the given text view.
 */
package com.torvivan;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jaltato.RoomState;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class RotateHuaDong {
    private MainActivity mainActivity;
    public RotateHuaDong(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    private float offset=0f;
    public void StartDown(View view, ViewGroup viewGroup, TextView textView, String text){
        Animation animation= AnimationUtils.loadAnimation(mainActivity,R.anim.rotatehuadong_down);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation does not keep its transform, so the rotation is set directly to
                // leave the view flipped after it ends.
                view.setRotation(180);
                // The text is replaced only when the passed container is a RoomState; any other
                // container leaves the text unchanged.
                if(viewGroup instanceof RoomState)
                {
                    RoomState roomStatetmp= (RoomState) viewGroup;
                    textView.setText(text);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }











}
