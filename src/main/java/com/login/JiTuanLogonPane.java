/*
 * Builds the group sign-in screen and handles the reply to it. CreateComponent reads the saved
 * group ID, password and flags from commonutil properties. It then stacks a logo, two titles, two
 * input fields and a button inside a vertical LinearLayout. The button sends a MessageClass
 * request named "GetGroupLogin" that carries the trimmed inputs and this pane. GetGroupLogin takes
 * the reply text, stores the group data in properties and on MainActivity, then swaps this pane
 * for the built login view.
 */
package com.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvivan.ScaleClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.commonutil;

import java.io.File;
import java.io.InputStream;

public class JiTuanLogonPane extends AbsoluteLayout implements View.OnTouchListener {
    private MainActivity ma;
    private EditText username_text, userpass_text;
    //用户是否已经登录
    private boolean logined = false;
    private boolean selectedPrivacyProtocol = false;
    /**
     * Saved group credentials; they are put into the inputs only when the saved GroupLogined flag
     * is "1".
     */
    private String groupID = "", groupPass = "";

    public JiTuanLogonPane(MainActivity ma) {
        super(ma);
        this.ma = ma;
        setBackgroundColor(getResources().getColor(R.color.henhui));
        setOnTouchListener(this);
    }

    public void CreateComponent() {
        // ma.absoluteLayout marks the active pane; LiuDianLieBiaoPane and its back and choose
        // actions set the same field.
        ma.absoluteLayout = this;
        //读取已保存的集团登录信息
        groupID = commonutil.getPropertiesValue(ma, "GroupID", "");
        groupPass = commonutil.getPropertiesValue(ma, "GroupPass", "");
        // Any value other than "1", including the default "0" when the key is unset, leaves
        // logined false.
        if (commonutil.getPropertiesValue(ma, "GroupLogined", "0").equals("1"))
            logined = true;
        if (commonutil.getPropertiesValue(ma, "GroupPrivacyProtocol", "0").equals("1")) {
            selectedPrivacyProtocol = true;
        } else {
            selectedPrivacyProtocol = false;
        }

        ImageView imageView = new ImageView(ma);
        createImage(imageView, "hanting/logo.png");
        int xunhuan = ma.textHeight, manjin = ma.mainw;
        // xunhuan is the spacing unit and the logo is a square of 3.5 units: with textHeight 40
        // and mainw 1080 the logo is 140 px, shifted to x = (1080 - 140) / 2 = 470 and y = 40.
        int manjing = (int) (xunhuan * 3.5);
        imageView.setTranslationX((manjin - manjing) / 2);
        imageView.setTranslationY(xunhuan);
        // The layout position stays at 0,0, so the translations above are the only thing that
        // places the logo.
        AbsoluteLayout.LayoutParams layoutParams = new LayoutParams(manjing, manjing, 0, 0);
        addView(imageView, layoutParams);

        LinearLayout linearLayout = new LinearLayout(ma);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // Starts the column half a unit below the logo; with xunhuan 40 this is 40 + 140 + 20 =
        // 200. It reads the height from the layout params already attached by addView above.
        linearLayout.setTranslationY(imageView.getTranslationY() + imageView.getLayoutParams().height + xunhuan / 2);
        layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 0);
        addView(linearLayout, layoutParams);

        String txt = ma.appName;
        ma.createTextView(linearLayout, txt, LayoutParams.MATCH_PARENT, ma.bigcontentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
        // Spacer views are 1 px wide, and their heights (a quarter, half or full unit) set the
        // vertical gaps.
        linearLayout.addView(new View(ma), 1, xunhuan / 4);
        ma.createTextView(linearLayout, "ACME SOFTWARE", LayoutParams.MATCH_PARENT, ma.contentfontsize, Gravity.CENTER, R.color.huise_overlay, false, true);
        linearLayout.addView(new View(ma), 1, xunhuan / 2);
        // Inflated without a parent, so createText is what adds it to the column.
        username_text = (EditText) ma.getLayoutInflater().inflate(R.layout.logintext, null);
        if (logined) {
            username_text.setText(groupID);
        }
        username_text.setSelection(0);
        createText(username_text, 0, 0, ma.inputfontsize, LayoutParams.MATCH_PARENT, linearLayout, "集团代号");

        //添加分隔线
        View Vw = new View(ma);
        Vw.setBackgroundColor(getResources().getColor(R.color.qianhuise_overlay));
        linearLayout.addView(Vw, LayoutParams.MATCH_PARENT, 2);


        userpass_text = (EditText) ma.getLayoutInflater().inflate(R.layout.logintext, null);
        createText(userpass_text, 0, 0, ma.inputfontsize, LayoutParams.MATCH_PARENT, linearLayout, "集团密码");
        // The password variation masks the password.
        userpass_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (logined) {
            userpass_text.setText(groupPass);
        }
        linearLayout.addView(new View(ma), 1, xunhuan);
        //添加登陆按钮
        final Button button = new Button(ma);
        button.setTextColor(getResources().getColor(R.color.white_overlay));
        button.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ma.mainbuttonfontsize);
        button.setText("集团设置");
        // The button width leaves one unit of margin at each side: 1080 - 2 * 40 = 1000 px.
        linearLayout.addView(button, manjin - xunhuan * 2, LayoutParams.WRAP_CONTENT);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both inputs are trimmed and joined with "----", so "G01" and "pw" are sent
                    // as "G01----pw". Any exception while building or sending the request shows
                    // "信息不完整" instead.
                    new MessageClass(ma, "GetGroupLogin", username_text.getText().toString().trim() + "----" + userpass_text.getText().toString().trim(), JiTuanLogonPane.this).sendMessage(new Message());
                } catch (Exception e) {
                    ma.errorView.StartAnimPro("信息不完整");
                }
            }
        });
        linearLayout.addView(new View(ma), 1, xunhuan);
    }

    /**
     * Reads the reply by its first line. That line is either "error", with the message on the
     * second line, or "name----address".
     */
    public void GetGroupLogin(String message) {
        if (message.split("\n")[0].equals("error")) {
            ma.errorView.StartAnimPro(message.split("\n")[1]);
        } else {
            commonutil.setPropertiesValue(ma, "GroupLogined", "1");
            // Only a changed group ID clears the saved hotel fields. Resetting hotelLogined to "0"
            // also hides the previous-hotel row in LiuDianLieBiaoPane.
            if (!ma.jituanid.equals(username_text.getText().toString().trim())) {
                ma.jituanid = username_text.getText().toString().trim();
                commonutil.setPropertiesValue(ma, "GroupID", ma.jituanid);
                //把旧酒店号清除
                //酒店名称等信息
                commonutil.setPropertiesValue(ma, "HotelID", "");
                commonutil.setPropertiesValue(ma, "HotelName", "");
                commonutil.setPropertiesValue(ma, "hotelLogined", "0");
                commonutil.setPropertiesValue(ma, "HotelUserCode", "");
                commonutil.setPropertiesValue(ma, "hotelRememberPass", "0");
                commonutil.setPropertiesValue(ma, "HotelGroupID", "");
            }
            // The password is stored on every successful reply, even when the group ID did not
            // change.
            ma.jituanmima = userpass_text.getText().toString().trim();
            commonutil.setPropertiesValue(ma, "GroupPass", ma.jituanmima);
            // For the first line "Name----Addr", index 1 gives the service address and index 0
            // gives the group name. A first line without "----" makes index 1 throw.
            ma.QuanJuAddress = message.split("\n")[0].split("----")[1];
            commonutil.setPropertiesValue(ma, "WebServiceURL", ma.QuanJuAddress);
            ma.JiTuanName = message.split("\n")[0].split("----")[0];
            commonutil.setPropertiesValue(ma, "GroupName", ma.JiTuanName);
            // The login view is shown, then built, then animated by ScaleClass.
            ma.jiTuanLogonPane.setVisibility(GONE);
            ma.loginView.setVisibility(VISIBLE);
            ma.loginView.createCompenent();
            new ScaleClass(ma).StartScaleDa(ma.loginView);
        }

    }

    // 创建图片
    private void createImage(ImageView upload, String path) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = getContext().getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            Toast.makeText(ma, new File(".").listFiles()[0].getPath(), 1000).show();
        }
        upload.setImageDrawable(new BitmapDrawable(bitmap));
    }

    // 创建输入框组件
    private void createText(EditText upload, float left, float top, float textsize, int width, LinearLayout linearLayout, String pl) {
        upload.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize);
        upload.setTextColor(getResources().getColor(R.color.shenhei));
        upload.setWidth(width);
        upload.setHint(pl);
        upload.setHintTextColor(getResources().getColor(R.color.qianhuise_overlay));
        upload.setGravity(Gravity.CENTER);
        upload.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        // The height is ma.getRealHeight of the field doubled. It is taken after the text size and
        // the other styling above are applied.
        linearLayout.addView(upload, width, (int) (ma.getRealHeight(upload) * 2));

    }


    private void setShape(View view) {
        //首先新建一个shape对象,为该对象设置属性
        int stroke = 10;//圆角半径
        int strokeColor = Color.parseColor("#c2c2c2");
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(Color.TRANSPARENT);
        myGrad.setCornerRadius(stroke);
        myGrad.setStroke(2, strokeColor);
        //再使用
        view.setBackgroundDrawable(myGrad);
    }

    /**
     * Returning true consumes every touch on the pane's background, so views beneath it receive
     * none.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
