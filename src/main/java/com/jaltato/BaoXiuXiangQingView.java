/*
 * Builds a full-screen repair-detail screen for MainActivity: a title bar with a back button, then
 * a scrolling column of labelled single-line fields, a five-star level picker and a grid of
 * picture buttons. CreateComponent picks one of two modes from jiudianfanghao: the value "none"
 * gives empty fields that show hints, while any other value fills the fields from the
 * "----"-separated record in userinfo, so both fields must be set before it runs. Tapping a
 * picture button opens a camera overlay, and each shot is saved to external storage and posted as
 * multipart form data on a background task. When the upload ends, the photo becomes that button's
 * background and its file name is appended to tupian.
 */
package com.jaltato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivan.UpTranslateClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Uses absolute positions for the title bar and scroll area, and acts as its own touch listener so
 * touches on its background are consumed.
 */
public class BaoXiuXiangQingView extends AbsoluteLayout implements View.OnTouchListener {

    private ScrollView scrollView;
    /**
     * jiudianfanghao works as a mode switch: "none" means a blank form, and anything else means
     * userinfo holds a record to show. Both are public so callers can set them before
     * CreateComponent.
     */
    public String jiudianfanghao = "none", userinfo = "";
    /**
     * Holds the file names of uploaded photos, each followed by a comma, e.g. "a.jpg,b.jpg," after
     * two uploads.
     */
    private String tupian = "";
    /**
     * Star count changed by clicks: +1 when a grey star is lit and -1 when a lit star is greyed.
     * It is not reset when the form is rebuilt.
     */
    private int xingji = 0;

    private MainActivity mainActivity;

    public BaoXiuXiangQingView(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        // With onTouch always returning true, touches that no child handles stop here and do not
        // reach views underneath this full-screen layout.
        this.setOnTouchListener(this);
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
    }

    //回调
    public void AddBaiXiuResult(String text) {
        // The reply is split into lines and only the first line is checked; any first line other
        // than "error" counts as success.
        String temp[] = text.split("\n");
        if (temp[0].equals("error")) {
            mainActivity.errorView.StartAnimPro("操作失败");
        } else {
            mainActivity.errorView.StartAnimPro("操作成功");
            // Resets the mode so that the next CreateComponent builds an empty form.
            jiudianfanghao = "none";
            UpTranslateClass upTranslateClass = new UpTranslateClass(mainActivity);
            upTranslateClass.StartDownTranslate(this);

            // The room repair view is cleared with DeleteAll and then rebuilt with
            // CreateComponent. This order keeps the new components from being added next to the
            // old ones.
            mainActivity.DeleteAll(mainActivity.fangjianBaoXiuView, 0);
            mainActivity.fangjianBaoXiuView.CreateComponent();
        }

    }

    public void CreateComponent() {
        // Registers this layout as the activity's current screen before quanping is called.
        mainActivity.absoluteLayout = this;
        mainActivity.quanping();

        View view = new View(mainActivity);
        view.setBackgroundResource(R.color.zhise_overlay);
        // Title bar strip: full width, titleheight tall, at the top-left corner. Later vertical
        // centering reads its layout params, which exist only after this addView.
        addView(view, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, mainActivity.titleheight, 0, 0));

        // h, the activity's text height in pixels, is the base unit for the back button, the star
        // size, row widths and the spacers.
        int h = (int) mainActivity.textHeight;
        TextView textView = (TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        textView.setTextSize(mainActivity.titlefontsize);
        textView.setText("报修详情");
        // Centres the title in the bar. For example, with mainw 1080 and a measured text width of
        // 200, x is (1080-200)/2 = 440; y is worked out the same way from the bar height and the
        // text height.
        addView(textView, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, (mainActivity.mainw - mainActivity.getRealWidth(textView)) / 2, (view.getLayoutParams().height - mainActivity.getRealHeight(textView)) / 2));

        Button button = (Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // The button is h by h at (0,0) and is then shifted right by h/3 and down by half the
        // leftover bar height, which centres it vertically in the bar.
        button.setTranslationX((int) h / 3);
        button.setTranslationY((view.getLayoutParams().height - h) / 2);
        addView(button, new AbsoluteLayout.LayoutParams(h, h, 0, 0));
        button.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP, so one tap runs the back action once. It resets the
                // mode, calls StartDownTranslate and makes the room repair view the current screen
                // again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    jiudianfanghao = "none";
                    UpTranslateClass upTranslateClass = new UpTranslateClass(mainActivity);
                    upTranslateClass.StartDownTranslate(BaoXiuXiangQingView.this);
                    mainActivity.absoluteLayout = mainActivity.fangjianBaoXiuView;
                    mainActivity.quanping();
                }
                // Returning false leaves the event unconsumed, so the button's own press handling
                // still runs.
                return false;
            }
        });

        scrollView = new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);

        // The scroll area starts just below the title bar and fills the rest of the screen height
        // (mainh - titleheight).
        scrollView.setTranslationY(mainActivity.titleheight);
        addView(scrollView, new AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.mainh - mainActivity.titleheight, 0, 0));

        scrollView.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));

        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Top spacer of height h; width -1 is MATCH_PARENT.
        createKongBai(R.color.qianlan_overlay, h, linearLayout, -1);
        // linearLayout must be added here before its width is read below: getLayoutParams() has no
        // value until addView assigns the params.
        scrollView.addView(linearLayout, mainActivity.mainw, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        //第一个文本框
        EditText editText1 = new EditText(mainActivity);
        editText1.setTextSize(mainActivity.inputfontsize);
        editText1.setGravity(Gravity.TOP);
        editText1.setTextColor(getResources().getColor(R.color.white_overlay));
        mainActivity.setViewBianKuang_Edit(editText1, getResources().getColor(R.color.white_overlay), getResources().getColor(R.color.clear_overlay));
        // In filled mode, field 5 of the "----" record becomes the hint text of the large box.
        if (!jiudianfanghao.equals("none")) {
            String temp[] = userinfo.split("----");
            editText1.setHint(temp[5]);
        } else
            editText1.setHint("请输入报修原因...");
        // The large text box is mainw - h wide and 3h tall.
        linearLayout.addView(editText1, linearLayout.getLayoutParams().width - h, h * 3);

        //空白
        int k = (int) (h / 2);
        createKongBai(R.color.qianlan_overlay, k, linearLayout, -1);

        //文本框
        LinearLayout lll1 = new LinearLayout(mainActivity);
        lll1.setOrientation(LinearLayout.HORIZONTAL);
        lll1.setGravity(Gravity.LEFT);
        // Each labelled row is a horizontal layout as wide as the scroll area minus h. Its height
        // wraps its content.
        linearLayout.addView(lll1, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("期望时间   ", R.color.shenhei, mainActivity.infofontsize, lll1);
        if (!jiudianfanghao.equals("none")) {
            String temp[] = userinfo.split("----");
            // Field 4 of the record fills the desired-time row.
            createEditView(temp[4], R.color.shenhei, mainActivity.infofontsize, lll1);
        } else {
            createEditView("这里输入时间格式xxxx-xx-xx", R.color.shenhei, mainActivity.infofontsize, lll1);
        }

        //空白
        createKongBai(R.color.qianlan_overlay, (int) (h / 4), linearLayout, -1);

        //文本框
        LinearLayout lll2 = new LinearLayout(mainActivity);
        lll2.setOrientation(LinearLayout.HORIZONTAL);
        lll2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll2, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("维修级别   ", R.color.shenhei, mainActivity.infofontsize, lll2);
        // Blank mode shows five grey stars tagged "1". Filled mode lights the first xj stars,
        // tagged "2", and greys the rest, so five stars are shown whenever xj is between 0 and 5.
        if (jiudianfanghao.equals("none")) {
            for (int i = 0; i < 5; i++) {
                final ImageView imageView = new ImageView(mainActivity);
                // The tag stores each star's state: "1" is grey and "2" is lit. The click handler
                // reads it to decide which way to toggle.
                imageView.setTag("1");
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Toggles this star's image and tag and moves xingji by one in the
                        // matching direction.
                        if (v.getTag().toString().equals("1")) {
                            mainActivity.createImage(imageView, mainActivity.bitmapStar);
                            v.setTag("2");
                            xingji = xingji + 1;
                        } else {
                            mainActivity.createImage(imageView, mainActivity.bitmapStar_grey);
                            v.setTag("1");
                            xingji = xingji - 1;
                        }
                    }
                });
                imageView.setPadding(0, 0, 10, 0);
                mainActivity.createImage(imageView, mainActivity.bitmapStar_grey);
                lll2.addView(imageView, h, h);
            }
        } else {
            String temp[] = userinfo.split("----");
            // Field 9 of the record is the star level. Integer.parseInt throws
            // NumberFormatException if that field is not a whole number.
            int xj = Integer.parseInt(temp[9]);
            for (int i = 0; i < xj; i++) {
                final ImageView imageView = new ImageView(mainActivity);
                // These first xj stars begin lit, so their first click greys them and lowers
                // xingji.
                imageView.setTag("2");
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag().toString().equals("1")) {
                            mainActivity.createImage(imageView, mainActivity.bitmapStar);
                            v.setTag("2");
                            xingji = xingji + 1;
                        } else {
                            mainActivity.createImage(imageView, mainActivity.bitmapStar_grey);
                            v.setTag("1");
                            xingji = xingji - 1;
                        }
                    }
                });
                imageView.setPadding(0, 0, 10, 0);
                // Draws a lit star to match the tag "2" set above.
                mainActivity.createImage(imageView, mainActivity.bitmapStar);
                lll2.addView(imageView, h, h);
            }
            // Fills the rest of the five slots with grey stars after the lit ones.
            for (int i = xj; i < 5; i++) {
                final ImageView imageView = new ImageView(mainActivity);
                imageView.setTag("1");
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getTag().toString().equals("1")) {
                            mainActivity.createImage(imageView, mainActivity.bitmapStar);
                            v.setTag("2");
                            xingji = xingji + 1;
                        } else {
                            mainActivity.createImage(imageView, mainActivity.bitmapStar_grey);
                            v.setTag("1");
                            xingji = xingji - 1;
                        }
                    }
                });
                imageView.setPadding(0, 0, 10, 0);
                mainActivity.createImage(imageView, mainActivity.bitmapStar_grey);
                lll2.addView(imageView, h, h);
            }
        }

        //报修地点
        LinearLayout lll3 = new LinearLayout(mainActivity);
        lll3.setOrientation(LinearLayout.HORIZONTAL);
        lll3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll3, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("报修地点   ", R.color.shenhei, mainActivity.infofontsize, lll3);
        if (jiudianfanghao.equals("none")) {
            createEditView("这里输入房号", R.color.shenhei, mainActivity.infofontsize, lll3);
        } else {
            String temp[] = userinfo.split("----");
            // Field 1 of the record fills the repair-location row.
            createEditView(temp[1], R.color.shenhei, mainActivity.infofontsize, lll3);
        }

        //报修人员
        LinearLayout lll4 = new LinearLayout(mainActivity);
        lll4.setOrientation(LinearLayout.HORIZONTAL);
        lll4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll4, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("报修人员   ", R.color.shenhei, mainActivity.infofontsize, lll4);
        if (jiudianfanghao.equals("none")) {
            createEditView("这里输入报修人姓名", R.color.shenhei, mainActivity.infofontsize, lll4);
        } else {
            String temp[] = userinfo.split("----");
            // Field 10 of the record fills the reporter row.
            createEditView(temp[10], R.color.shenhei, mainActivity.infofontsize, lll4);
        }


        //报修日期
        LinearLayout lll5 = new LinearLayout(mainActivity);
        lll5.setOrientation(LinearLayout.HORIZONTAL);
        lll5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll5, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("报修日期   ", R.color.shenhei, mainActivity.infofontsize, lll5);
        if (jiudianfanghao.equals("none")) {
            createEditView("这里输入报保修日期格式xxxx-xx-xx", R.color.shenhei, mainActivity.infofontsize, lll5);
        } else {
            String temp[] = userinfo.split("----");
            // Field 8 of the record fills the report-date row.
            createEditView(temp[8], R.color.shenhei, mainActivity.infofontsize, lll5);
        }

        //派工日期
        LinearLayout lll6 = new LinearLayout(mainActivity);
        lll6.setOrientation(LinearLayout.HORIZONTAL);
        lll6.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll6, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("派工日期   ", R.color.shenhei, mainActivity.infofontsize, lll6);
        if (jiudianfanghao.equals("none")) {
            createEditView("这里输入派工日期xxxx-xx-xx", R.color.shenhei, mainActivity.infofontsize, lll6);
        } else {
            String temp[] = userinfo.split("----");
            // In this row the text size is h/2 converted from pixels by the screen density. For
            // example, h 60 at density 3 gives 60/2/3 = 10, which setTextSize takes as sp.
            createEditView(temp[3], R.color.shenhei, h / 2.0F / mainActivity.density, lll6);
        }

        //维修岗位
        LinearLayout lll7 = new LinearLayout(mainActivity);
        lll7.setOrientation(LinearLayout.HORIZONTAL);
        lll7.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll7, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("维修岗位   ", R.color.shenhei, mainActivity.infofontsize, lll7);
        if (jiudianfanghao.equals("none")) {
            createEditView("这里输入维修岗位", R.color.shenhei, mainActivity.infofontsize, lll7);
        } else {
            String temp[] = userinfo.split("----");
            // Field 11 of the record fills the repair-post row.
            createEditView(temp[11], R.color.shenhei, mainActivity.infofontsize, lll7);
        }

        //维修人员
        LinearLayout lll8 = new LinearLayout(mainActivity);
        lll8.setOrientation(LinearLayout.HORIZONTAL);
        lll8.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll8, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("维修人员   ", R.color.shenhei, mainActivity.infofontsize, lll8);
        if (jiudianfanghao.equals("none")) {
            createEditView("这里输入维修人员", R.color.shenhei, mainActivity.infofontsize, lll8);
        } else {
            String temp[] = userinfo.split("----");
            // The repairer row also shows field 10, the same field as the reporter row.
            createEditView(temp[10], R.color.shenhei, mainActivity.infofontsize, lll8);
        }

        //维修电话
        LinearLayout lll9 = new LinearLayout(mainActivity);
        lll9.setOrientation(LinearLayout.HORIZONTAL);
        lll9.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll9, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("维修电话   ", R.color.shenhei, mainActivity.infofontsize, lll9);
        if (jiudianfanghao.equals("none")) {
            createEditView("这里输入维修电话", R.color.shenhei, mainActivity.infofontsize, lll9);
        } else {
            String temp[] = userinfo.split("----");
            // Field 6 of the record fills the phone row.
            createEditView(temp[6], R.color.shenhei, mainActivity.infofontsize, lll9);
        }

        //上传图片
        LinearLayout lll10 = new LinearLayout(mainActivity);
        lll10.setOrientation(LinearLayout.HORIZONTAL);
        lll10.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayout.addView(lll10, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);

        CreateTextView("上传图片   ", R.color.shenhei, mainActivity.infofontsize, lll10);

        createKongBai(R.color.qianlan_overlay, k, linearLayout, -1);

        // Builds the picture-button grid. Even passes (0, 2, 4) attach their row to the form with
        // a spacer below it. Each pass puts two picture buttons in its row with an h-wide gap
        // between them.
        for (int i = 0; i < 6; i++) {
            LinearLayout lll = new LinearLayout(mainActivity);
            lll.setOrientation(LinearLayout.HORIZONTAL);
            lll.setGravity(Gravity.CENTER);
            if (i % 2 == 0) {
                linearLayout.addView(lll, scrollView.getLayoutParams().width - h, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
                createKongBai(R.color.qianlan_overlay, k, linearLayout, -1);
            }

            createButton(lll, (scrollView.getLayoutParams().width - h) / 3 - k);
            createKongBai(R.color.qianlan_overlay, h, lll, h);
            createButton(lll, (scrollView.getLayoutParams().width - h) / 3 - k);
        }

        // Bottom padding of 2h so the last row can scroll clear of the screen edge.
        createKongBai(R.color.qianlan_overlay, h * 2, linearLayout, -1);

    }

    /**
     * Each picture button starts with the default asset image as its background and is added at
     * wrap-content size.
     */
    private void createButton(ViewGroup parent, int height) {
        MyButton button = new MyButton(mainActivity);
        createButtonImage(button, "MyMallImg/default_goods_image_240.png", height, height);
        parent.addView(button, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds a plain coloured spacer. i is a color resource id, and a width of -1 means
     * MATCH_PARENT, while a positive width such as h gives a fixed-width gap.
     */
    private void createKongBai(int i, int height, ViewGroup parent, int width) {
        View kongbai = new View(mainActivity);
        kongbai.setBackgroundColor(getResources().getColor(i));
        parent.addView(kongbai, width, height);
    }

    /**
     * The same content string serves as placeholder or value: in blank mode it becomes a hint that
     * disappears on typing, and in filled mode it becomes editable text.
     */
    private void createEditView(String content, int color, float size, ViewGroup parent) {
        EditText editView = new EditText(mainActivity);
        editView.setSingleLine();
        if (jiudianfanghao.equals("none"))
            editView.setHint(content);
        else
            editView.setText(content);

        // setTextSize with one argument reads the size in sp.
        editView.setTextSize(size);

        parent.addView(editView, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adds a wrap-content label with its text vertically centred and left-aligned, coloured from
     * the given color resource.
     */
    private void CreateTextView(String string, int color, float textSize, ViewGroup parent) {
        TextView textView = new TextView(mainActivity);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setText(string);
        textView.setTextColor(getResources().getColor(color));
        textView.setTextSize(textSize);
        parent.addView(textView, AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT);
    }

    private void createImage(ImageView imageView, String imgPath) {
        Bitmap bitmap=null;
        try {
            // Decodes the image from the app's assets. If opening or decoding fails, bitmap stays
            // null and a toast is shown.
            bitmap = BitmapFactory.decodeStream(getContext().getAssets().open(
                    imgPath));
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        imageView.setImageDrawable(new BitmapDrawable(bitmap));
    }

    private void createButtonImage(Button button, String imgPath, int h, int w) {
        Bitmap bitmap1=null;
        try {
            // Same asset decoding as createImage, but the result becomes the button background.
            // The h and w arguments are not read.
            bitmap1 = BitmapFactory.decodeStream(getContext().getAssets().open(
                    imgPath));
        } catch (Exception e) {
            Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        button.setBackground(new BitmapDrawable(bitmap1));
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch here stops touches from falling through to screens stacked
        // underneath.
        return true;
    }

    /**
     * Picture slot button: a click opens a camera overlay, and after a successful upload the
     * button shows the captured photo.
     */
    class MyButton extends Button implements View.OnClickListener {

        public MyButton(MainActivity mainActivity) {
            super(mainActivity);
            this.setOnClickListener(this);
        }

        private static final String TAG = "aaa";
        private Button btnSave;
        private SurfaceHolder surfaceHolder;
        /**
         * Shared by the surface callbacks and takePic. It is set in surfaceCreated and cleared in
         * surfaceDestroyed, or when attaching the preview fails.
         */
        private Camera camera;
        /**
         * Target file for the current shot, assigned on the background thread in SavePictureTask.
         */
        private File picture;
        private SurfaceView surfaceView;
        /**
         * The camera overlay; onPostExecute keeps this reference so it can remove the overlay
         * again.
         */
        private LinearLayout linearLayout13;

        @Override
        public void onClick(View v) {
            // Each click inflates a new camera overlay and lays it full-screen over the screen
            // held in mainActivity.baoXiuXiangQingView.
            linearLayout13 = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.zhaoxiang, null);
            linearLayout13.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
            linearLayout13.setGravity(Gravity.CENTER);
            linearLayout13.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The overlay consumes every touch so the form underneath cannot be used while
                    // the camera is open.
                    return true;
                }
            });
            mainActivity.baoXiuXiangQingView.addView(linearLayout13, new AbsoluteLayout.LayoutParams(mainActivity.mainw, mainActivity.mainh, 0, 0));

            surfaceView = (SurfaceView) linearLayout13
                    .findViewById(R.id.camera_preview);
            surfaceHolder = surfaceView.getHolder();
            // The camera opens only once the preview surface exists (surfaceCreated), not in this
            // click.
            surfaceHolder.addCallback(surfaceCallback); // For camera preview
            // Push buffers are the surface type that the Camera preview path requires on older
            // Android versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            btnSave = (Button) linearLayout13.findViewById(R.id.save_pic);
            btnSave.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A shot is taken on ACTION_UP only, so one tap gives one picture.
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        takePic();
                    return false;
                }

            });
        }

        private void takePic() {
            // Null shutter and raw callbacks mean only the JPEG bytes are delivered, to
            // pictureCallback.
            camera.takePicture(null, null, pictureCallback);
        }

        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
                // The JPEG bytes are handed to a background task so file and network work stay off
                // the UI thread. The preview is restarted next because takePicture stops it.
                new SavePictureTask().execute(data);
                // 拍照后重新启动预览
                camera.startPreview();
            }
        };
        // 预览界面的生命周期回调
        SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
            // 当SurfaceHolder被创建的时候，这个方法被调用 表面由系统构造时调用这个方法。
            public void surfaceCreated(SurfaceHolder holder) {
                System.out.println("surfaceCallback====");
                // Opens the default camera and attaches it to this surface. If attaching fails,
                // the camera is released and the field set to null.
                camera = Camera.open();
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException exception) {
                    camera.release();
                    camera = null;
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {

                // surfaceChanged runs at least once after surfaceCreated, so the parameters are
                // set and the preview starts here and not in surfaceCreated.
                Camera.Parameters params = camera.getParameters();
                params.setPictureFormat(ImageFormat.JPEG);
                // The "rotation" parameter sets the orientation of the saved JPEG (180 degrees),
                // while setDisplayOrientation(0) leaves the on-screen preview unrotated.
                params.set("rotation", 180);
                camera.setDisplayOrientation(0);
                // Requests a fixed 400x300 preview size.
                params.setPreviewSize(400, 300);
                camera.setParameters(params);
                camera.startPreview();
            }

            // 当Surface被摧毁的时候，这个方法被调用 表面由系统或者系统来销毁时调用这个方法。
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the preview and frees the camera when the overlay's surface goes away, for
                // example when onPostExecute removes the overlay.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        };

        // 在单独的线程中保存图片到SDCard并上传

        class SavePictureTask extends AsyncTask<byte[], String, String> {
            /**
             * Multipart pieces: CRLF line ends, "--" before the boundary, and the fixed boundary
             * "*****" that is also declared in the Content-Type header.
             */
            String end = "\r\n";
            String twoHyphens = "--";
            String boundary = "*****";
            private String newName;
            private String actionUrl;
            private String uploadFile;

            @Override
            protected String doInBackground(byte[]... params) {
                // 结合当前的日期和时间，创建保存图片到一个独特的文件名
                String fname = DateFormat.format("yyyyMMddhhmmss",
                        new Date()).toString()
                        + ".jpg";
                // The name comes from the current time in "yyyyMMddhhmmss" form; hh is the 12-hour
                // hour, so 15:05:09 is written as 030509.
                System.out.println("fname=" + fname + ";dir=" + Environment.getExternalStorageDirectory());
                // 创建新的图片到SDCard
                picture = new File(Environment.getExternalStorageDirectory()
                        + "/" + fname);
                try {
                    // newName is the filename sent in the part header; uploadFile is the local
                    // path that is read back for the body.
                    newName = fname;
                    actionUrl = mainActivity.IpAddr + "/ShangZhuan/UpFile?type=up";
                    uploadFile = picture.getPath();
                    // 将数据写入新文件
                    FileOutputStream fos = new FileOutputStream(
                            picture.getPath());
                    // The bytes are written to disk first, and the upload then streams the same
                    // file back.
                    fos.write(params[0]);
                    fos.close();

                    // The upload goes to the activity's IpAddr base with a fixed path and query
                    // appended.
                    URL url = new URL(actionUrl);
                    HttpURLConnection con = (HttpURLConnection) url
                            .openConnection();
                    // 允许输入流
                    con.setDoInput(true);
                    // 允许输出流
                    con.setDoOutput(true);
                    // 不允许使用缓存
                    con.setUseCaches(false);
                    // 使用POST方式
                    con.setRequestMethod("POST");
                    con.setRequestProperty("Connection", "Keep-Alive");
                    con.setRequestProperty("Charset", "UTF-8");
                    // The boundary in this header must match the one written in the body, or the
                    // server cannot split the parts.
                    con.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + boundary);

                    DataOutputStream ds = new DataOutputStream(
                            con.getOutputStream());
                    // Body layout: "--*****" CRLF, the Content-Disposition line naming field file1
                    // and the file, an empty line, the file bytes, CRLF, then "--*****--" CRLF to
                    // close.
                    ds.writeBytes(twoHyphens + boundary + end);
                    ds.writeBytes("Content-Disposition: form-data; "
                            + "name=\"file1\";filename=\"" + newName + "\""
                            + end);
                    ds.writeBytes(end);

                    // 取得文件的FileInputStream
                    FileInputStream fStream = new FileInputStream(uploadFile);
                    // 设置每次写入1024bytes
                    int bufferSize = 1024;
                    // Copies the file in 1024-byte chunks. The last read may return fewer bytes,
                    // so only length bytes are written.
                    byte[] buffer = new byte[bufferSize];

                    int length = -1;
                    // 从文件读取数据至缓冲区
                    while ((length = fStream.read(buffer)) != -1) {
                        // 将资料写入DataOutputStream中
                        ds.write(buffer, 0, length);
                    }
                    // The CRLF after the file bytes comes before the closing boundary, so the
                    // boundary starts on its own line.
                    ds.writeBytes(end);
                    ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

                    // close streams
                    fStream.close();
                    ds.flush();

                    // Reading the response finishes the request. Each byte is appended as one
                    // char, so only ASCII replies read correctly.
                    InputStream is = con.getInputStream();
                    int ch;
                    StringBuffer b = new StringBuffer();
                    while ((ch = is.read()) != -1) {
                        b.append((char) ch);
                    }
                    System.out.println("上传成功" + b.toString().trim());
                    ds.close();

                } catch (Exception e) {
                    // Any failure in saving or uploading makes the task return null, which
                    // onPostExecute shows as a failure.
                    System.out.println(e.getMessage());
                    return null;
                }

                // On success the result is the local path of the saved photo.
                return picture.getPath();
            }

            @Override
            protected void onPostExecute(String result) { // result为上面doInBackground()的返回值。
                // A null result means the save or upload failed; a failure message is shown and
                // the overlay is left open.
                if (result == null) {
                    mainActivity.errorView.StartAnimPro("操作失败");
                    return;
                }
                Bitmap bitmap = null;
                try {
                    // Decodes the saved photo from disk. If that fails, bitmap stays null and a
                    // toast is shown.
                    bitmap = BitmapFactory.decodeStream(new FileInputStream(result));
                } catch (Exception e) {
                    Toast.makeText(mainActivity, new File(".").listFiles()[0].getPath(), 1000).show();
                }
                BitmapDrawable bimap = new BitmapDrawable(bitmap);
                MyButton.this.setBackground(bimap);
                // Removing the overlay destroys its surface, which triggers surfaceDestroyed and
                // releases the camera.
                mainActivity.baoXiuXiangQingView.removeView(linearLayout13);
                // Keeps only the part after the last "/" of the path, e.g. "/sdcard/x.jpg" adds
                // "x.jpg," to tupian.
                tupian = tupian + result.split("/")[result.split("/").length - 1];
                tupian = tupian + ",";
            }
        }
    }
}
