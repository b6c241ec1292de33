/*
 * Shows a keyword search box over a transparent overlay and uses it to filter the repair list held
 * by mainActivity.fangjianBaoXiuView. createComponent inflates the search row just below the title
 * bar. Tapping its image sends the keyword to that list view, starts a fresh query and shrinks
 * this pane away with ScaleClass. A touch down anywhere else on the overlay hides the keyboard and
 * closes the pane without searching.
 */
package com.quatebex;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivan.ScaleClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class WeiXiuShuaiXuanPane extends AbsoluteLayout implements OnTouchListener {
    private EditText editText;
    private int index=1;private String indexe="";
    private MainActivity mainActivity;
    public WeiXiuShuaiXuanPane(final MainActivity context) {
        super(context);
        mainActivity = context;
        this.setOnTouchListener(this);
        this.setBackgroundColor(getResources().getColor(R.color.clear_overlay));
    }

    public void createComponent(){
        int blankHeight = mainActivity.textHeight;
        LayoutInflater inflater = mainActivity.getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.fangjianzhuangtai, null);
        layout.setTranslationY(mainActivity.titleheight);
        layout.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
        layout.setGravity(Gravity.CENTER);
        editText=layout.findViewById(R.id.text);
        editText.setTextSize(mainActivity.contentfontsize);
        editText.setHint("      请输入关键字     ");
        // The box is sized from its own measured size after the hint is set: 1.2 times as wide and
        // 1.5 times as tall.
        editText.setLayoutParams(new LinearLayout.LayoutParams(
                (int)(mainActivity.getRealWidth(editText)*1.2) , (int)(mainActivity.getRealHeight(editText)*1.5)));
        ImageView imageView=layout.findViewById(R.id.image);
        // A square icon of 5/2 textHeight, e.g. 40 gives 100.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                (int)(blankHeight*5/2) , (int)(blankHeight*5/2)));
        mainActivity.setShape(editText, getResources().getColor(R.color.qianlan_overlay),
                getResources().getColor(R.color.white_overlay));//设置背景及其透明度
        addView(layout, -1, -2);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                mainActivity.fangjianBaoXiuView.chaxun=editText.getText().toString();
                // The page is reset to 1 and the list container emptied before httprequest, so the
                // new keyword's query starts from the first page with an empty list.
                mainActivity.fangjianBaoXiuView.page=1;
                mainActivity.DeleteAll(mainActivity.fangjianBaoXiuView.zhuangtailiear,0);
                mainActivity.fangjianBaoXiuView.httprequest();
                new ScaleClass(mainActivity).StartScaleXiao(WeiXiuShuaiXuanPane.this);
            }
        });
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // createComponent must have run first, since editText is only assigned there. Only
        // ACTION_DOWN acts, but true is returned for every event, so no touch reaches the views
        // beneath the overlay.
        int action=event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                new ScaleClass(mainActivity).StartScaleXiao(this);
                break;
        }
        return true;
    }
}
