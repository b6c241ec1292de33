/*
 * A modal busy overlay that shows a spinning icon beside a line of text until told to stop. The
 * constructor makes the inflated tishiview layout a square four text heights wide and centers it
 * on screen. StartAnimPro shows the overlay, sets the text and starts a DongHuaClass rotation on
 * the icon. StopAnimPro ends that rotation and hides the overlay. Touches are consumed, so nothing
 * beneath the overlay reacts while it is shown.
 */
package com.qualeno;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.DongHuaClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class ProView extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity fa;
    public ProView(MainActivity fa)
    {
        super(fa);
        this.fa=fa;
        setBackgroundResource(R.color.huise_overlay);

        LinearLayout linearLayout =(LinearLayout) fa.getLayoutInflater().inflate(R.layout.tishiview,null);
        int textsize=fa.textHeight;
        // A text height of 50 gives a 200-pixel square, and on a 1080-wide screen its x is (1080 -
        // 200) / 2 = 440.
        int w=textsize*4;
        linearLayout.setX((fa.mainw - w)/ 2);
        linearLayout.setY((fa.mainh - w)/ 2);
        // These layout params place the square at 0,0, and the setX/setY values above supply the
        // actual centered position.
        addView(linearLayout,new AbsoluteLayout.LayoutParams(w,w,0,0));
        imageView=(ImageView)linearLayout.findViewById(R.id.image);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(textsize,textsize));
        textView=(TextView)linearLayout.findViewById(R.id.text);
        try{
            imageView.setImageResource(R.drawable.refresh2);
        }catch (Exception e){}
        this.setOnTouchListener(this);
    }
    public TextView textView;
    public ImageView imageView;
    private DongHuaClass dongHuaClass;
    /**
     * The argument is applied as a background resource id, as in the constructor, not as a raw
     * color value.
     */
    public void setBackgroundcolor(final int color)
    {
        setBackgroundResource(color);
    }
    public void StartAnimPro(String text)
    {
        this.setVisibility(View.VISIBLE);
        int textsize=fa.textHeight;
        textView.setTextSize(fa.infofontsize);
        textView.setText(text);
        // A rotator is created only when the text view is visible, and a new one is made on every
        // such call.
        if(textView.getVisibility()==View.VISIBLE)
        {
            dongHuaClass=new DongHuaClass(fa);
            dongHuaClass.StartRoate(imageView);
        }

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
    public void StopAnimPro()
    {
        // This needs a rotator created by an earlier StartAnimPro; if none was created,
        // dongHuaClass is null and this throws NullPointerException. StopRotate only clears a
        // flag, so the current short rotation step still finishes after the overlay is hidden.
        dongHuaClass.StopRotate();
        this.setVisibility(View.GONE);
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
