/*
 * Scrolls a horizontal strip to a target x in 20-pixel steps and then marks the matching indicator
 * icon in the title pane. Each step is driven by a 1-millisecond alpha animation from 1 to 1,
 * which changes nothing visible. Its end callback moves the scroll and starts the next step, so
 * the movement advances one animation at a time on the UI thread. When the target is reached, the
 * pane's scrollcx is set and Change swaps the indicator images. If the pane's tk flag is set, it
 * is cleared and the pane's StartScroll is called.
 */
package com.torvivan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltato.TitlePane;
import com.zenririx.app.MainActivity;

import java.io.File;
import java.io.InputStream;

public class ScrollToClass {
    public ScrollToClass(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    public MainActivity mainActivity;
    public void RightScrollTo(final HorizontalScrollView scrollView, final int sum,final TitlePane titlePane){
        AnimationSet aset=new AnimationSet(false);//对动画集进行初始化
        // Opacity stays at 1, so this animation serves only as a timer for the next step.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        aset.addAnimation(alphaAnimation);
        aset.setFillBefore(true);
        aset.setRepeatMode(Animation.INFINITE);
        aset.setDuration(1);
        scrollView.startAnimation(aset);
        aset.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing first removes the finished step's animation before the next one starts
                // on the same view.
                scrollView.clearAnimation();
                // Overshoot is snapped back: moving from 80 toward a target of 90, the next step
                // reaches 100, which passes this test, and scrollTo(90) puts the strip exactly on
                // target.
                if(scrollView.getScrollX()>=sum)
                {
                    scrollView.scrollTo(sum,0);
                    titlePane.scrollcx=sum;
                    // The indicator index is the target divided by the pane width, so a target of
                    // 600 with a width of 300 highlights index 2.
                    Change(titlePane,sum/titlePane.getLayoutParams().width);
                    // tk gates a single follow-on scroll. Because it is cleared before
                    // StartScroll, later arrivals stop here unless the flag is set again.
                    if(!titlePane.tk)
                    {
                        return;
                    }
                    titlePane.tk=false;
                    titlePane.StartScroll(scrollView);
                }
                else {
                    scrollView.scrollTo(scrollView.getScrollX()+20, 0);
                    RightScrollTo(scrollView,sum,titlePane);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                System.out.println("asdasd");
            }
        });

    }
    private void createImage(ImageView imageView, String path) {
        Bitmap bitmap = null;
        try{
            InputStream is = mainActivity.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(is);
        }catch(Exception e){
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
    }
    private void Change(ViewGroup viewGroup,int index) {
        // The pane's second child must be a LinearLayout whose children are all ImageViews; any
        // other type throws ClassCastException.
        LinearLayout linearLayout=(LinearLayout)viewGroup.getChildAt(1);
        for(int i=0;i<linearLayout.getChildCount();i++)
        {
            // An index outside the child range leaves every indicator showing the inactive image.
            if(i==index)
            {
                ImageView imageView=(ImageView)linearLayout.getChildAt(i);
                mainActivity.createImage(imageView,"img/trade_info_stream_logistics_time_active_icon.png");
            }
            else {
                ImageView imageView=(ImageView)linearLayout.getChildAt(i);
                mainActivity.createImage(imageView,"img/trade_info_stream_logistics_time_icon.png");
            }
        }
    }
    /**
     * Mirror of RightScrollTo that moves left and finishes when the scroll position is at or below
     * the target.
     */
    public void LeftScrollTo(final HorizontalScrollView scrollView, final int sum,final TitlePane titlePane){
        AnimationSet aset=new AnimationSet(false);//对动画集进行初始化
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        aset.addAnimation(alphaAnimation);
        aset.setFillBefore(true);
        aset.setRepeatMode(Animation.INFINITE);
        aset.setDuration(1);
        scrollView.startAnimation(aset);
        aset.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                scrollView.clearAnimation();
                if(scrollView.getScrollX()<=sum)
                {
                    scrollView.scrollTo(sum,0);
                    titlePane.scrollcx=sum;
                    Change(titlePane,sum/titlePane.getLayoutParams().width);
                    if(!titlePane.tk)
                    {
                        return;
                    }
                    titlePane.tk=false;
                    titlePane.StartScroll(scrollView);
                }
                else {
                    scrollView.scrollTo(scrollView.getScrollX()-20, 0);
                    LeftScrollTo(scrollView,sum,titlePane);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }
}
