/*
 * Shows the privacy policy and user agreement with views built in code and no layout file. A
 * vertical LinearLayout holds a ScrollView with the policy text above a full-width close button.
 * The button finishes the activity.
 */
package com.zenririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 隐私政策和用户协议
 */
public class registerActivity extends Activity {
    /**
     * The whole policy is one constant string, split into sections by blank lines, and is set as
     * the text of a single TextView.
     */
    private static final String TEXT = "隐私政策和用户协议\n\n"
            + "一、收集的信息\n本应用只在提供服务所必需时使用您输入的账号、密码、酒店代码以及位置信息。位置信息仅用于判断您是否在酒店范围内。\n\n"
            + "二、信息的使用\n这些信息只发送到您所在集团设置的服务器地址，不用于其他用途，也不提供给第三方。\n\n"
            + "三、信息的保存\n登录信息和设置保存在本机，卸载应用即删除。\n\n"
            + "四、用户协议\n您应妥善保管账号和密码，并只在获得授权的范围内使用本应用。\n\n"
            + "如有疑问，请联系您所在集团的系统管理员。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16 dp to pixels so the margin looks the same on every screen; a density of 2.0
        // gives 32 pixels on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        ScrollView scrollView = new ScrollView(this);
        TextView textView = new TextView(this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(getResources().getColor(R.color.shenhei));
        textView.setText(TEXT);
        scrollView.addView(textView);
        // A height of 0 with weight 1 gives the scroll view all the height the button leaves free,
        // so the button stays on screen however long the text is.
        layout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button button = new Button(this);
        button.setText("关闭");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this activity; whatever started it comes back into view.
                finish();
            }
        });
        layout.addView(button, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
    }
}
