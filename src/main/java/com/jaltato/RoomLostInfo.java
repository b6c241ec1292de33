/*
 * Shows the details of one lost item. CreateComponent registers the screen and its predecessor,
 * adds a title bar and calls init, which sends an AppGetGuestLostInfo request when roomLostID is
 * set. AppGetGuestLostInfo fills the body from the reply and adds return and delete buttons that
 * open the matching screens with the same id and subtitle.
 */
package com.jaltato;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

public class RoomLostInfo extends AbsoluteLayout implements View.OnTouchListener {
    /**
     * Id of the item to show, set by the list row before CreateComponent. The default single space
     * makes init send nothing.
     */
    public String roomLostID=" ";
    /**
     * Built from the reply as 【field 7】field 1 and passed on to the return and delete screens.
     */
    private String roomLostSubTitle="";
    private MainActivity mainActivity;
    /**
     * Content container returned by createTitleView; the reply rows are added to it.
     */
    private LinearLayout linearLayout;
    public RoomLostInfo(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity=mainActivity;
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
        setOnTouchListener(this);
    }

    public void CreateComponent(AbsoluteLayout lastAbsoluteLayout)
    {
        mainActivity.absoluteLayout=this;
        mainActivity.lastAbsoluteLayout=lastAbsoluteLayout;
        mainActivity.quanping();
        linearLayout=mainActivity.createTitleView("客遗详情", lastAbsoluteLayout);
        init();
    }





    /*********************************初始化界面***********************************/
    public void init()
    {
        // Skips the request when the id is blank after trimming.
        if(!roomLostID.trim().equals("")) {
            String data=mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----"+roomLostID;
            new MessageClass(mainActivity, "AppGetGuestLostInfo", data, this).sendMessage(new Message());
        }
    }
    public void AppGetGuestLostInfo(String result)
    {
        // Any reply containing "error" shows its second line as the message, so such a reply needs
        // at least two lines.
        if(result.contains("error"))
        {
            mainActivity.errorView.StartAnimPro(result.split("\n")[1]);
        }
        else
        {
            //子标题
            roomLostSubTitle="【"+result.split("----")[7]+"】"+result.split("----")[1];
            mainActivity.createSubTitleView(linearLayout, roomLostSubTitle, mainActivity.bitmapHourse);
            //创建单行文本
            mainActivity.createBlankView(linearLayout,LayoutParams.MATCH_PARENT, mainActivity.textHeight/3,R.color.five_yanse);
            mainActivity.createSingleLineTextView(linearLayout,"单　　号",result.split("----")[0]);
            mainActivity.createSingleLineTextView(linearLayout,"遗失地点",result.split("----")[1]);
            mainActivity.createSingleLineTextView(linearLayout,"发生时间",result.split("----")[6]);
            mainActivity.createSingleLineTextView(linearLayout,"客遗类别",result.split("----")[3]);
            mainActivity.createSingleLineTextView(linearLayout,"客遗商品",result.split("----")[4]);
            mainActivity.createMultiLineTextView(linearLayout,"商品描述",result.split("----")[5]);
            //底部提交按钮
            Button[] button=mainActivity.createBottomLinearLayout(RoomLostInfo.this, "归还,删除");
            button[0].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both handlers copy the id and subtitle to the target screen, build it with
                    // this screen as its predecessor, then slide it in.
                    mainActivity.roomLostReturn.setVisibility(View.VISIBLE);
                    mainActivity.roomLostReturn.roomLostID=roomLostID;
                    mainActivity.roomLostReturn.roomLostSubTitle=roomLostSubTitle;
                    mainActivity.roomLostReturn.CreateComponent(RoomLostInfo.this);
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLostReturn);
                }
            });
            button[1].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.roomLostDel.setVisibility(View.VISIBLE);
                    mainActivity.roomLostDel.roomLostID=roomLostID;
                    mainActivity.roomLostDel.roomLostSubTitle=roomLostSubTitle;
                    mainActivity.roomLostDel.CreateComponent(RoomLostInfo.this);
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLostDel);
                }
            });
        }
    }

    /**
     * Consumes touches on the panel so views beneath it do not receive them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
