/*
 * A modal message overlay that shows an icon and a line of text centered on screen, then fades
 * itself out. The constructor inflates the tishiview layout once and keeps its image and text
 * views. StartAnimPro fills in the text, centers the layout and schedules a runnable for one
 * second later. That runnable calls StopAnimPro, which hands this view to AlphaClass for a
 * half-second fade that ends in GONE. Touches on the overlay are consumed, so views beneath it get
 * none while it is visible.
 */
package com.qualeno;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.AlphaClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class ErrorView extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity fa;
    public ErrorView(final MainActivity fa)
    {
        super(fa);
        this.fa=fa;
        setBackgroundResource(R.color.huise_overlay);

        // The layout is inflated with a null parent, so its size comes from the -2, -2
        // (WRAP_CONTENT) values passed to addView below.
        linearLayout=(LinearLayout) fa.getLayoutInflater().inflate(R.layout.tishiview,null);
        int textsize=fa.textHeight;
        addView(linearLayout,-2,-2);
        imageView=(ImageView)linearLayout.findViewById(R.id.image);
        // The icon is made a square as tall as the activity's text height, so it scales with the
        // text.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(textsize,textsize));
        textView=(TextView)linearLayout.findViewById(R.id.text);
        try{
            imageView.setImageResource(R.drawable.refresh2);
        }catch (Exception e){}
        this.setOnTouchListener(this);
    }
    private LinearLayout linearLayout;
    private Handler handler=new Handler();
    private TextView textView;
    private ImageView imageView;

    public void StartAnimPro(String text)
    {
        this.setVisibility(View.VISIBLE);
        int textsize=fa.textHeight;
        textView.setTextSize(fa.infofontsize);
        textView.setText(text);
        // With a screen width of 1080 and a measured layout width of 400, the layout lands at x =
        // 340, and the same rule applies vertically. This must follow setText so the measurement
        // includes the new text.
        linearLayout.setX((fa.mainw - fa.getRealWidth(linearLayout))/ 2);
        linearLayout.setY((fa.mainh - fa.getRealHeight(linearLayout))/ 2);
        // Each call posts another delayed stop and none are removed, so calls less than a second
        // apart each trigger their own fade.
        handler.postDelayed(runnable,1000);
    }
    private int getRealHeight(View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = view.getMeasuredHeight();
        return height;
    }
    private int getRealWidth(View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        return width;
    }
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            StopAnimPro();
        }
    };
    public void StopAnimPro()
    {
        AlphaClass alphaClass=new AlphaClass(fa);
        alphaClass.StartAlpha(this);
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch event on the overlay.
        return true;
    }
}
