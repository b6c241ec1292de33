/*
 * Shows a full-screen pick list of repair base-info entries of one type, fetched from a server,
 * and writes the chosen entry back into the pane that opened it. CreateComponent builds the title
 * bar and an empty scroll area, makes this pane the activity's current layout and sends the
 * request. AppGetProRepairBaseInfoList then fills one tappable row per reply line. The public ren
 * field carries the current selection between the caller, the rows and the opener's text view, and
 * the stored parent layout decides which pane receives the result. The back button and a
 * single-choice tap both slide the pane out and give the current-layout slot back to the parent.
 */
package com.ixlarex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.LeftAndRightTransClass;
import com.jaltato.WeiXiuPaiGongPane;
import com.jaltato.WeiXiuWanChengPane;
import com.jaltato.XinJianIxlaRexPane;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;

public class BaoXiuBumenXuanZhePane extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity mainActivity;
    private ScrollView scrollView;
    /**
     * Selection mode: the value 维修人 makes rows toggle and gather several names into ren, while any
     * other value makes one choice that closes the pane.
     */
    private String type = "";
    /**
     * Comma-joined names of the chosen entries, or the empty-selection marker string 请选择维修人. Rows
     * are built checked when their name occurs in it, so a preselection must be in place before
     * the reply is handled.
     */
    public String ren = "";
    /**
     * The pane that opened this one. It is restored as the activity's current layout on close, and
     * its class decides where the result is written.
     */
    public AbsoluteLayout absoluteLayout;

    public BaoXiuBumenXuanZhePane(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
        setOnTouchListener(this);
    }

    /**
     * Creates scrollView before sending the request, so the reply handler always has a container
     * to add rows to.
     */
    public void CreateComponent(AbsoluteLayout absoluteLayout, String title, String type) {
        // This pane becomes the activity's current layout first. The back button and single-choice
        // taps undo this by putting the parent back.
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();
        this.type = type;
        this.absoluteLayout = absoluteLayout;
        View view_title = new View(mainActivity);
        view_title.setBackgroundResource(R.color.white_overlay);
        addView(view_title, new LayoutParams(LayoutParams.MATCH_PARENT, mainActivity.titleheight, 0, 0));
        View view_xian = new View(mainActivity);
        view_xian.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        // The 2-pixel divider sits on the last two pixels of the title bar, e.g. titleheight 150
        // places it at y 148.
        view_xian.setTranslationY(mainActivity.titleheight - 2);
        addView(view_xian, new LayoutParams(LayoutParams.MATCH_PARENT, 2, 0, 0));
        int btnwidth = mainActivity.textHeight;

        TextView textTitle = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        textTitle.setTextSize(mainActivity.titlefontsize);
        textTitle.setText(title);
        // Centers the title in both directions: with mainw 1080 and a measured width of 300, x is
        // (1080-300)/2 = 390.
        addView(textTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                (mainActivity.mainw-mainActivity.getRealWidth(textTitle))/2, (view_title.getLayoutParams().height-mainActivity.getRealHeight(textTitle))/2));

        Button button_back = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        button_back.setTranslationX(btnwidth / 3);
        // Square button of side textHeight, inset a third of its size from the left and centered
        // vertically in the bar: titleheight 150 and btnwidth 90 give a y offset of 30.
        button_back.setTranslationY((view_title.getLayoutParams().height - btnwidth) / 2);
        addView(button_back, new LayoutParams(btnwidth, btnwidth, 0, 0));
        button_back.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    new LeftAndRightTransClass(mainActivity).StartRight(BaoXiuBumenXuanZhePane.this);
                    mainActivity.absoluteLayout = absoluteLayout;
                    mainActivity.quanping();
                }
                return false;
            }
        });

        scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        // The scroll area starts below the title bar and takes the remaining height, mainh minus
        // titleheight.
        scrollView.setTranslationY(mainActivity.titleheight);
        addView(scrollView, LayoutParams.MATCH_PARENT, mainActivity.mainh - mainActivity.titleheight);

        // Request fields are joined with "----" in the order jituanid, jituanmima, jiudiancode,
        // type. The request name is the same as the name of the method below that parses the
        // reply.
        MessageClass messageClass = new MessageClass(mainActivity, "AppGetProRepairBaseInfoList", mainActivity.jituanid + "----" + mainActivity.jituanmima + "----" + mainActivity.jiudiancode + "----" + type, this);
        Message message = new Message();
        messageClass.sendMessage(message);
    }

    /**
     * An error reply shows its message line. Otherwise one row is built per reply line: a
     * spacer, then the name text, then the check image as child 2, which the touch handler depends
     * on.
     */
    public void AppGetProRepairBaseInfoList(final String result) {
        // Any reply containing "error" is treated as a failure. Only its second line is shown, and
        // no rows are built.
        if (result.contains("error")) {
            mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
        } else {
            int addheight = mainActivity.textHeight;
            LinearLayout linearLayout = new LinearLayout(mainActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // One vertical column holds every row plus its spacers and divider. The touch handler
            // scans it for LinearLayout children to find the rows.
            scrollView .addView(linearLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // each line holds "----"-separated fields: field 2 is shown, field 1 goes into the tag
            for (int i = 0; i < result.split("\n").length; i++) {
                View view0 = new View(mainActivity);
                linearLayout.addView(view0,1,addheight/4);
                LinearLayout linearLayout1 = new LinearLayout(mainActivity);
                linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                View view2 = new View(mainActivity);
                linearLayout1.addView(view2,addheight/2,1);
                // The name text takes the screen width less two textHeights, which leaves room for
                // the left spacer and the check image.
                createText(null, linearLayout1, result.split("\n")[i].split("----")[2], Gravity.CENTER_VERTICAL, mainActivity.mainw-addheight*2, R.color.shenhei, mainActivity.infofontsize);
                final String ren1 = result.split("\n")[i].split("----")[2];
                final String tag = result.split("\n")[i].split("----")[1];
                final ImageView imageView = new ImageView(mainActivity);
                createImage(imageView,"MyMallImg/bank_checked_button.png");
                // The check image side is two thirds of textHeight, with integer division done
                // first: textHeight 61 gives 61/3*2 = 40.
                linearLayout1.addView(imageView,addheight/3*2,addheight/3*2);
                // This is a substring test, so a name counts as checked if it appears anywhere in
                // ren.
                if(!ren.contains(ren1)){
                    imageView.setVisibility(GONE);
                }
                // Each entry adds four children to the column: top spacer, row, bottom spacer and
                // a 2-pixel divider.
                linearLayout.addView(linearLayout1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                View view = new View(mainActivity);
                linearLayout.addView(view,1,addheight/4);
                View view3 = new View(mainActivity);
                view3.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
                linearLayout.addView(view3, LayoutParams.MATCH_PARENT, 2);
                linearLayout1.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Acts on ACTION_DOWN, so the selection changes as soon as a finger
                        // touches the row.
                        if(motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
                            // Single choice: hide the check on every row, then show only this
                            // row's check.
                            if(!type.equals("维修人")){
                                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                                    if (linearLayout.getChildAt(i) instanceof LinearLayout) {
                                        ((ImageView) ((LinearLayout) linearLayout.getChildAt(i)).getChildAt(2)).setVisibility(GONE);
                                    }
                                }
                                ((ImageView) linearLayout1.getChildAt(2)).setVisibility(VISIBLE);
                            }else {
                                // Multi-select toggle: a visible check means this entry is being
                                // removed from ren.
                                if(((ImageView) linearLayout1.getChildAt(2)).getVisibility()==VISIBLE){
                                    ((ImageView) linearLayout1.getChildAt(2)).setVisibility(GONE);
                                    // The three replaces remove the name wherever it sits. "A,B,C"
                                    // minus B becomes "A,C" by the first; minus C becomes "A,B" by
                                    // the second; "A" minus A becomes "" by the third.
                                    ren = ren.replace(ren1+",","");
                                    ren = ren.replace(","+ren1,"");
                                    ren = ren.replace(ren1,"");
                                    // An emptied list falls back to the marker string, so the
                                    // opener shows it again.
                                    if(ren.equals("")){
                                        ren = "请选择维修人";
                                    }
                                    if(absoluteLayout instanceof WeiXiuPaiGongPane){
                                        mainActivity.weiXiuPaiGongPane.textView3.setTextColor(getResources().getColor(R.color.shenhei));
                                        mainActivity.weiXiuPaiGongPane.textView3.setText(ren);
                                        // The opener's text view keeps only the tag of the entry
                                        // touched last, not one tag per chosen name.
                                        mainActivity.weiXiuPaiGongPane.textView3.setTag(tag);
                                    }else {
                                        mainActivity.weiXiuWanChengPane.textView3.setTextColor(getResources().getColor(R.color.shenhei));
                                        mainActivity.weiXiuWanChengPane.textView3.setText(ren);
                                        mainActivity.weiXiuWanChengPane.textView3.setTag(tag);
                                    }
                                }else {
                                    ((ImageView) linearLayout1.getChildAt(2)).setVisibility(VISIBLE);
                                    // When adding: if the opener still shows the marker string,
                                    // ren is replaced outright; otherwise the name is appended
                                    // after a comma, e.g. "A" plus B becomes "A,B".
                                    if(absoluteLayout instanceof WeiXiuPaiGongPane){
                                        if(mainActivity.weiXiuPaiGongPane.textView3.getText().toString().equals("请选择维修人")){
                                            ren = ren1;
                                        }else {
                                            ren+=",";
                                            ren+=ren1;
                                        }
                                        mainActivity.weiXiuPaiGongPane.textView3.setText(ren);
                                    }else {
                                        if(mainActivity.weiXiuWanChengPane.textView3.getText().toString().equals("请选择维修人")){
                                            ren = ren1;
                                        }else {
                                            ren+=",";
                                            ren+=ren1;
                                        }
                                        mainActivity.weiXiuWanChengPane.textView3.setText(ren);
                                    }
                                }
                            }
                            // The result target is picked from the parent's class. A parent that
                            // is neither of the first two classes is handled through
                            // mainActivity.weiXiuPaiGongPane.
                            if(absoluteLayout instanceof XinJianIxlaRexPane){
                                mainActivity.xinJianIxlaRexPane.textView1.setTextColor(getResources().getColor(R.color.shenhei));
                                mainActivity.xinJianIxlaRexPane.textView1.setText(ren1);
                                mainActivity.xinJianIxlaRexPane.textView1.setTag(tag);
                                new LeftAndRightTransClass(mainActivity).StartRight(BaoXiuBumenXuanZhePane.this);
                                mainActivity.absoluteLayout = absoluteLayout;
                                mainActivity.quanping();
                                // The chosen name and tag are also stored on the opener in its own
                                // fields, besides being shown in textView1.
                                mainActivity.xinJianIxlaRexPane.bumen_chooser_text = ren1;
                                mainActivity.xinJianIxlaRexPane.bumen_chooser_tag = tag;
                            }else if(absoluteLayout instanceof WeiXiuWanChengPane){
                                // Multi-select leaves this pane open and only updates the text
                                // colour and tag. The colour is grey when nothing is chosen.
                                if(type.equals("维修人")){
                                    if(ren.equals("请选择维修人")){
                                        mainActivity.weiXiuWanChengPane.textView3.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                                    }else {
                                        mainActivity.weiXiuWanChengPane.textView3.setTextColor(getResources().getColor(R.color.shenhei));
                                    }
                                    mainActivity.weiXiuWanChengPane.textView3.setTag(tag);
                                }else {
                                    // Single choice writes the name to textView1 and then closes
                                    // this pane the same way the back button does.
                                    mainActivity.weiXiuWanChengPane.textView1.setTextColor(getResources().getColor(R.color.shenhei));
                                    mainActivity.weiXiuWanChengPane.textView1.setText(ren1);
                                    mainActivity.weiXiuWanChengPane.textView1.setTag(tag);
                                    new LeftAndRightTransClass(mainActivity).StartRight(BaoXiuBumenXuanZhePane.this);
                                    mainActivity.absoluteLayout = absoluteLayout;
                                    mainActivity.quanping();
                                }
                            }else {
                                // Same multi-select handling as the branch above, applied to
                                // weiXiuPaiGongPane instead.
                                if(type.equals("维修人")){
                                    if(ren.equals("请选择维修人")){
                                        mainActivity.weiXiuPaiGongPane.textView3.setTextColor(getResources().getColor(R.color.qianhuise_overlay));
                                    }else {
                                        mainActivity.weiXiuPaiGongPane.textView3.setTextColor(getResources().getColor(R.color.shenhei));
                                    }
                                    mainActivity.weiXiuPaiGongPane.textView3.setTag(tag);
                                }else {
                                    // Single choice for this parent: writes the name and tag to
                                    // textView1, then closes the pane.
                                    mainActivity.weiXiuPaiGongPane.textView1.setTextColor(getResources().getColor(R.color.shenhei));
                                    mainActivity.weiXiuPaiGongPane.textView1.setText(ren1);
                                    mainActivity.weiXiuPaiGongPane.textView1.setTag(tag);
                                    new LeftAndRightTransClass(mainActivity).StartRight(BaoXiuBumenXuanZhePane.this);
                                    mainActivity.absoluteLayout = absoluteLayout;
                                    mainActivity.quanping();
                                }
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Reads the image from the app's assets by its path and wraps the decoded bitmap in a
     * BitmapDrawable for the view.
     */
    private void createImage(ImageView imageView, String name) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContext().getAssets().open(name));
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        imageView.setImageDrawable(bitmapDrawable);
    }

    /**
     * Sets text, gravity, colour and size, then appends the view to the given row at the given
     * width. With a null textView a new view is created; otherwise the passed view is set up and
     * added.
     */
    private void createText(TextView textView, LinearLayout linearLayout, String s, int gravity, int width, int color, int textsize) {
        if (textView == null) {
            TextView textView1 = new TextView(mainActivity);
            textView1.setText(s);
            textView1.setGravity(gravity);
            textView1.setTextColor(getResources().getColor(color));
            textView1.setTextSize(textsize);
            linearLayout.addView(textView1, width, LayoutParams.WRAP_CONTENT);
        } else {
            textView.setText(s);
            textView.setGravity(gravity);
            textView.setTextColor(getResources().getColor(color));
            textView.setTextSize(textsize);
            linearLayout.addView(textView, width, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Always returns true, so touches on empty parts of this overlay are consumed instead of
     * reaching the pane underneath.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        return true;
    }
}
