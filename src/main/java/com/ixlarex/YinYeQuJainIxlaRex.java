/*
 * Builds a full-screen period report page: a title bar with a back button, a row of two date
 * fields, a three-column header and a scrolling list of rows. createComponent lays out the page
 * and sends an "AppPeriodReport" query built from the two default dates. GetQuJianIxlaRex takes a
 * newline-separated reply string and fills the scroll view with rows. Touching a date field opens
 * a date picker overlay, and the indexe field records which field should receive the confirmed
 * date. The image beside the second field sends the query again with the chosen range.
 */
package com.ixlarex;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvivan.UpTranslateClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YinYeQuJainIxlaRex extends AbsoluteLayout
    implements android.view.View.OnTouchListener
{

    /**
     * Vertical column under the title bar that holds the date row, the header row and the scroll
     * view.
     */
    private LinearLayout MainLear;
    private MainActivity mainActivity;
    /**
     * Holds the result rows; GetQuJianIxlaRex clears and refills it on each reply.
     */
    private ScrollView scrollView;
    private EditText editText;
    private EditText editText1;
    /**
     * Picker from the most recently opened overlay; createButton reads the chosen date from it.
     */
    private DatePicker datePicker;
    /**
     * Tag ("1" or "2") of the date field that last opened a picker, so the confirm button knows
     * which field to fill.
     */
    private String indexe = "";

    public YinYeQuJainIxlaRex(MainActivity mainactivity)
    {
        super(mainactivity);
        mainActivity = mainactivity;
        // Listening on the page itself lets onTouch consume touches that no child handles.
        setOnTouchListener(this);
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
    }

    public void createComponent(String s)
    {
        // The page registers itself as the activity's current layout before quanping is called;
        // the back button later puts jiuDainbaoBiaoView back and calls quanping again.
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();
        View view = new View(mainActivity);
        view.setBackgroundResource(R.color.white_overlay);
        addView(view, new android.widget.AbsoluteLayout.LayoutParams(-1, mainActivity.titleheight, 0, 0));
        // The text height sets the back button's side and, through createchaxun, the query image
        // size.
        int i = mainActivity.textHeight;
        TextView textview = (TextView)mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        textview.setTextSize(mainActivity.titlefontsize);
        textview.setText(s);
        // Centers the title in the bar: with mainw 1080 and a measured width of 300, x = (1080 -
        // 300) / 2 = 390.
        addView(textview, new android.widget.AbsoluteLayout.LayoutParams(-2, -2, (mainActivity.mainw - mainActivity.getRealWidth(textview)) / 2, (view.getLayoutParams().height - mainActivity.getRealHeight(textview)) / 2));
        Button button = (Button)mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // Insets the button by a third of its size and centers it vertically: with i = 60 and a
        // bar height of 120, X = 20 and Y = 30.
        button.setTranslationX(i / 3);
        button.setTranslationY((view.getLayoutParams().height - i) / 2);
        addView(button, new android.widget.AbsoluteLayout.LayoutParams(i, i, 0, 0));
        button.setOnTouchListener(new android.view.View.OnTouchListener() {

            public boolean onTouch(View view1, MotionEvent motionevent)
            {
                // Going back happens on release, and false lets the button still handle the event.
                if(motionevent.getAction() == MotionEvent.ACTION_UP)
                {
                    (new UpTranslateClass(mainActivity)).StartDownTranslate(YinYeQuJainIxlaRex.this);
                    // The keyboard is hidden for both fields before the previous report view
                    // becomes the current layout.
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    InputMethodManager inputmethodmanager = (InputMethodManager)mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmethodmanager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    inputmethodmanager.hideSoftInputFromWindow(editText1.getWindowToken(), 0);
                    mainActivity.absoluteLayout = mainActivity.jiuDainbaoBiaoView;
                    mainActivity.quanping();
                }
                return false;
            }
        }
);
        LinearLayout linearlayout = new LinearLayout(mainActivity);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        // Moved down by the title height so the content starts under the bar, and sized to the
        // rest of the screen.
        linearlayout.setTranslationY(mainActivity.titleheight);
        addView(linearlayout, new android.widget.AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.mainh - mainActivity.titleheight, 0, 0));
        LinearLayout linearlayout1 = new LinearLayout(mainActivity);
        // Both date fields and the "~" between them sit in the middle of the row.
        linearlayout1.setGravity(Gravity.CENTER);
        linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout1.setBackgroundResource(R.color.qianlan_overlay);
        LinearLayout view1 = (LinearLayout)mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        LinearLayout view2 = (LinearLayout)mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        editText = (EditText)view1.findViewById(R.id.text);
        editText.setTag("1");
        editText1 = (EditText)view2.findViewById(R.id.text);
        editText1.setTag("2");
        // Neither field takes focus, so a date can only be entered through the picker that
        // createchaxun opens.
        editText.setFocusable(false);
        editText1.setFocusable(false);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        // both date fields default to yesterday (now minus one day)
        createchaxun(view1, editText, linearlayout1, i, simpledateformat.format(Long.valueOf((new Date()).getTime() - 0x5265c00L)), true);
        mainActivity.createText_1("~", -2, mainActivity.contentfontsize, 16, R.color.white_overlay, linearlayout1, false, false);
        createchaxun(view2, editText1, linearlayout1, i, simpledateformat.format(Long.valueOf((new Date()).getTime() - 0x5265c00L)), true);
        // The date row is twice as tall as the first field's measured height.
        linearlayout.addView(linearlayout1, -1, mainActivity.getRealHeight(editText) * 2);
        LinearLayout linearlayout2 = new LinearLayout(mainActivity);
        linearlayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout2.setBackgroundColor(getResources().getColor(R.color.five_yanse));
        linearlayout2.setGravity(Gravity.CENTER);
        // Header cells use gravity 17 (CENTER), and each gets a third of the width from
        // createTextView.
        createTextView("\u8425\u4E1A\u9879\u76EE", R.color.shenhei, mainActivity.infofontsize, linearlayout2, 17);
        createTextView("\u533A\u95F4\u91D1\u989D", R.color.shenhei, mainActivity.infofontsize, linearlayout2, 17);
        createTextView("\u53BB\u5E74\u540C\u671F", R.color.shenhei, mainActivity.infofontsize, linearlayout2, 17);
        // The header row is 1.5 times its measured height.
        linearlayout.addView(linearlayout2, -1, (int)(1.5D * (double)mainActivity.getRealHeight(linearlayout2)));
        scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        // The scroll view takes the height left after the title bar and the two rows measured so
        // far; after it is added, the first query is sent using both fields' hints (the default
        // dates).
        linearlayout.addView(scrollView, mainActivity.mainw, (mainActivity.mainh - mainActivity.titleheight) - mainActivity.getRealHeight(linearlayout));
        (new MessageClass(mainActivity, "AppPeriodReport", (new StringBuilder()).append(mainActivity.jituanid).append("----").append(mainActivity.jituanmima).append("----").append(mainActivity.jiudiancode).append("----").append(editText.getHint().toString()).append("----").append(editText1.getHint().toString()).append("----").append(mainActivity.username).toString(), this)).sendMessage(new Message());
    }

    public void GetQuJianIxlaRex(String s)
    {
        // Old rows are removed first, so they are gone even when the reply is an error.
        mainActivity.DeleteAll(scrollView, 0);
        // A reply whose first line is "error" shows a message through errorView and builds no
        // rows.
        if(s.split("\n")[0].equals("error"))
        {
            mainActivity.errorView.StartAnimPro("\u6682\u65E0\u6570\u636E");
            return;
        }
        scrollView.scrollTo(0, 0);
        Paint paint = new Paint();
        // A paint sized to a thirtieth of the screen height measures one text line, used only for
        // the bottom padding at the end.
        paint.setTextSize(mainActivity.mainh / 30);
        android.graphics.Paint.FontMetrics fontmetrics = paint.getFontMetrics();
        // Line height from the font metrics plus 2: if descent minus top were 46.3, i = ceil(46.3)
        // + 2 = 49.
        int i = (int)Math.ceil(fontmetrics.descent - fontmetrics.top) + 2;
        LinearLayout linearlayout = new LinearLayout(mainActivity);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        // Each line must split on "----" into at least three parts: the first is left-aligned
        // (gravity 19, CENTER_VERTICAL | LEFT) and the next two are centered.
        for(int j = 0; j < s.split("\n").length; j++)
        {
            LinearLayout linearlayout1 = new LinearLayout(mainActivity);
            linearlayout1.setOrientation(LinearLayout.HORIZONTAL);
            createTextView(s.split("\n")[j].split("----")[0], R.color.shenhei, mainActivity.contentfontsize, linearlayout1, 19);
            createTextView(s.split("\n")[j].split("----")[1], R.color.shenhei, mainActivity.contentfontsize, linearlayout1, 17);
            createTextView(s.split("\n")[j].split("----")[2], R.color.shenhei, mainActivity.contentfontsize, linearlayout1, 17);
            linearlayout.addView(linearlayout1, mainActivity.mainw, -2);
            // The row is added first so it can be measured, then it is set to twice its measured
            // height.
            linearlayout1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(mainActivity.mainw, 2 * mainActivity.getRealHeight(linearlayout1)));
            View view = new View(mainActivity);
            view.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
            // A 2-pixel divider follows every row.
            linearlayout.addView(view, mainActivity.mainw, 2);
        }

        // Three extra line heights (3 × 49 = 147 in the example above) pad the list so the last
        // rows can scroll fully into view.
        scrollView.addView(linearlayout, mainActivity.mainw, mainActivity.getRealHeight(linearlayout) + i * 3);
    }

    // swallow all touches so they don't reach views underneath
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }

    /**
     * Each cell is a third of the screen width, so three cells fill a row; j is a Gravity value.
     */
    private void createTextView(String s, int i, float f, ViewGroup viewgroup, int j)
    {
        TextView textview = new TextView(mainActivity);
        textview.setText(s);
        textview.setGravity(j);
        textview.setTextSize(f);
        textview.setTextColor(getResources().getColor(i));
        viewgroup.addView(textview, mainActivity.mainw / 3, -2);
    }

    /**
     * Sets up one date field inside its inflated item layout, gives it the default date s as its
     * hint and adds the item to the row ll; he sizes the image.
     */
    private void createchaxun(LinearLayout linearlayout, final EditText view, final LinearLayout ll, final int he, String s, boolean flag)
    {
        view.setSingleLine();
        view.setOnTouchListener(new android.view.View.OnTouchListener() {

            public boolean onTouch(View view1, MotionEvent motionevent)
            {
                ((InputMethodManager)mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.setFocusable(false);
                // Each press adds a new picker overlay on top of this view.
                if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Records which field opened this picker; the confirm handler in createButton
                    // uses it to pick the target field.
                    indexe = view.getTag().toString();
                    LinearLayout linearlayout1 = new LinearLayout(mainActivity);
                    linearlayout1.setOrientation(LinearLayout.VERTICAL);
                    linearlayout1.setGravity(Gravity.CENTER);
                    linearlayout1.setTranslationY(mainActivity.titleheight + 2 * mainActivity.getRealHeight(view));
                    addView(linearlayout1, new android.widget.AbsoluteLayout.LayoutParams(-2, -2, 0, 0));
                    LinearLayout linearlayout2 = (LinearLayout)mainActivity.getLayoutInflater().inflate(R.layout.datepick, null);
                    mainActivity.setShape(linearlayout2, getResources().getColor(R.color.white_overlay), Color.parseColor("#ffffff"));
                    linearlayout1.addView(linearlayout2, new android.view.ViewGroup.LayoutParams((int)(mainActivity.mainw * mainActivity.datePickerWidthPer), -2));
                    datePicker = (DatePicker)linearlayout2.findViewById(R.id.time);
                    createButton("\u786E\u5B9A", (Button)linearlayout2.findViewById(R.id.sure), mainActivity.datepickbuttonfontsize);
                    createButton("\u53D6\u6D88", (Button)linearlayout2.findViewById(R.id.none), mainActivity.datepickbuttonfontsize);
                    Calendar calendar = Calendar.getInstance();
                    // The picker starts at the field's text, or at its hint if the text is empty;
                    // the month is reduced by one because Calendar months start at 0, so "05"
                    // becomes index 4.
                    if(view.getText().toString().trim().equals(""))
                        calendar.set(Integer.parseInt(view.getHint().toString().split("-")[0]), Integer.parseInt(view.getHint().toString().split("-")[1]) - 1, Integer.parseInt(view.getHint().toString().split("-")[2]));
                    else
                        calendar.set(Integer.parseInt(view.getText().toString().split("-")[0]), Integer.parseInt(view.getText().toString().split("-")[1]) - 1, Integer.parseInt(view.getText().toString().split("-")[2]));
                    // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
                    datePicker.init(calendar.get(1), calendar.get(2), calendar.get(5), null);
                    // Centers the overlay horizontally and lifts it by 1% of its width: a width of
                    // 600 gives a Y shift of -6.
                    linearlayout1.setTranslationX((mainActivity.mainw - mainActivity.getRealWidth(linearlayout1)) / 2);
                    linearlayout1.setTranslationY((int)(mainActivity.getRealWidth(linearlayout1) * 0.01F) * -1);
                }
                return false;
            }
        }
);
        view.setTextSize(mainActivity.contentfontsize);
        // The height comes from editText, which is assigned before the first call, so both fields
        // get the same height.
        view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(mainActivity.mainw / 3, (int)(1.5D * (double)mainActivity.getRealHeight(editText))));
        view.setHint(s);
        ImageView imageview = (ImageView)linearlayout.findViewById(R.id.image);
        imageview.setOnTouchListener(new android.view.View.OnTouchListener() {

            public boolean onTouch(View view1, MotionEvent motionevent)
            {
                // Empty fields are filled from their hints first, so the query always carries two
                // dates; the query is then sent with both field texts.
                if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    if(editText.getText().toString().equals(""))
                        editText.setText(editText.getHint().toString());
                    if(editText1.getText().toString().equals(""))
                        editText1.setText(editText1.getHint().toString());
                    (new MessageClass(mainActivity, "AppPeriodReport", (new StringBuilder()).append(mainActivity.jituanid).append("----").append(mainActivity.jituanmima).append("----").append(mainActivity.jiudiancode).append("----").append(editText.getText().toString()).append("----").append(editText1.getText().toString()).append("----").append(mainActivity.username).toString(), YinYeQuJainIxlaRex.this)).sendMessage(new Message());
                }
                return false;
            }
        }
);
        // The image is a square twice the text height.
        imageview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(he * 2, he * 2));
        imageview.setPadding(10, 0, 0, 0);
        // Only the second field (tag "2") shows the query image.
        if(view.getTag().toString().equals("1"))
            imageview.setVisibility(View.GONE);
        ll.addView(linearlayout, -2, -2);
    }

    private void createButton(String s, Button button, float f)
    {
        button.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                // Only the button labelled with the first createButton call's text writes the
                // date; the other button just closes the picker.
                if(((Button)view).getText().toString().equals("\u786E\u5B9A"))
                {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
                    // Tag "1" means the first field opened the picker; any other value writes to
                    // the second field.
                    if(indexe.equals("1"))
                        editText.setText(simpledateformat.format(calendar.getTime()));
                    else
                        editText1.setText(simpledateformat.format(calendar.getTime()));
                }
                // Both buttons remove the view two levels above the button, which is cast to a
                // LinearLayout, after clearing its children.
                LinearLayout linearlayout = (LinearLayout)view.getParent().getParent();
                mainActivity.DeleteAll(linearlayout, 0);
                removeView(linearlayout);
            }
        }
);
        button.setTextColor(getResources().getColor(R.color.white_overlay));
        button.setTextSize(f);
        button.setText(s);
    }

}
