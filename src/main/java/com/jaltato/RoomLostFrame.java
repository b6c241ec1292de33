/*
 * Builds a full-screen panel that lists guest items left in rooms. It has a title bar, a back
 * button, an add button shown only with permission, a search box, and a scrolling list that loads
 * further pages when the user drags past its end. CreateComponent lays out the views and calls
 * httprequest. httprequest packs the group, hotel, search text, status, user, page and page size
 * into one "----"-joined string and sends it as AppGetGuestLostList through MessageClass.
 * AppGetGuestLostList parses the newline-separated reply, appends one tappable row per line, and
 * finishes with createBottom, which adds the footer and resets the paging flags. The search
 * button, the scroll listener and these methods all share page, find, pagesum, scrollcontentsize
 * and the two flags.
 */
package com.jaltato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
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

import com.torvivan.LeftAndRightTransClass;
import com.torvivan.RotateHuaDong;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;

import java.io.File;
import java.io.InputStream;

/**
 * The panel registers itself as its own touch listener, so touches on its empty areas stop here.
 */
public class RoomLostFrame extends AbsoluteLayout implements View.OnTouchListener{
    /**
     * Room number handed in by the caller. It prefills the search box and the first query, and the
     * add button copies it to the new-item screen.
     */
    public String roomNo="";
    /**
     * Search condition sent with each request. A single space stands for no condition, and the
     * search button writes one back when the box is empty.
     */
    public String find=" ";
    /**
     * Status sent with each request. AppGetGuestLostList fills a row's text lines only while this
     * equals "I".
     */
    public String status="I";
    public String roomType="";
    public String roomStatusDesc="";
    private Button add_btn;
    private TextView shangla,xiala;
    /**
     * Height above the scroll view (title bar plus search bar). CreateComponent measures it and it
     * feeds the load-more threshold.
     */
    private int offsetY=0;
    /**
     * Set when a drag passes the end of the list; a release while it is set asks for the next
     * page. createBottom clears it, and so does the listener just before a new page request.
     */
    private boolean orHuadong=false;
    /**
     * While set, the scroll listener ignores a release. createBottom clears it.
     */
    private boolean orHanding_1=false;
    /**
     * 1-based page number sent with each request. CreateComponent and a new search both reset it
     * to 1.
     */
    public int page=1;
    /**
     * Rows per page requested from the server.
     */
    private int countsum=20;
    public String chaxun=" ";
    /**
     * Scrolls the list to the offset carried in a message. msg.obj must print as an integer, or
     * parseInt throws.
     */
    Handler handler=new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            scrollView.scrollTo(0,Integer.parseInt(msg.obj.toString()));
        }
    };
    /**
     * Total page count, taken from field 10 of the reply rows. The scroll listener stops paging
     * once page would pass it.
     */
    private int pagesum=0;
    private MainActivity mainActivity;
    public RoomLostFrame(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity=mainActivity;
        setBackgroundColor(getResources().getColor(R.color.white_overlay));
        setOnTouchListener(this);
    }
    private LinearLayout xiabiao_linear;
    public ScrollView scrollView;
    /**
     * Measured height of the list plus two text heights for the footer, set by createBottom. It
     * drives the end-of-list test.
     */
    private int scrollcontentsize=0;
    /**
     * Builds the whole screen and starts the first page request. It must run before httprequest or
     * the reply handler, because both use scrollView and zhuangtailiear, which are created here.
     */
    public void CreateComponent()
    {
        // Registers this panel as the current screen before switching to full screen.
        mainActivity.absoluteLayout=this;
        mainActivity.quanping();
        // Resets paging so a reopened panel starts from the first page.
        page=1;
        scrollcontentsize=0;
        //标题背景
        View V_titlebg=new View(mainActivity);
        V_titlebg.setBackgroundResource(R.color.white_overlay);
        int titleheight=(int)(mainActivity.titleheight);
        AbsoluteLayout.LayoutParams absoluteParams=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleheight,0,0);
        addView(V_titlebg, absoluteParams);
        //标题文字
        int textHeight=(int)(mainActivity.textHeight);
        TextView title=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext, null);
        title.setTextSize(mainActivity.titlefontsize);
        title.setText("客房遗留");
        // Centres the title in the title bar, horizontally and vertically, from its measured size.
        int x=(mainActivity.mainw-mainActivity.getRealWidth(title))/2;
        int y=(V_titlebg.getLayoutParams().height-mainActivity.getRealHeight(title))/2;
        absoluteParams=new AbsoluteLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,x,y);
        addView(title, absoluteParams);
        //返回按钮
        Button returnbtn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn, null);
        // Places the square back button a third of a text height from the left edge, centred
        // vertically in the title bar.
        returnbtn.setTranslationX(textHeight/3);
        returnbtn.setTranslationY((V_titlebg.getLayoutParams().height-textHeight)/2);
        absoluteParams=new AbsoluteLayout.LayoutParams(textHeight, textHeight,0,0);
        addView(returnbtn, absoluteParams);
        returnbtn.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Acts on release only. Returning false lets the button's own press handling still
                // run.
                if(event.getAction()==MotionEvent.ACTION_UP)
                {
                    // Slides this panel out to the right, then makes whichever earlier screen is
                    // still visible the current one. The room-state list is refreshed on the way
                    // back.
                    new LeftAndRightTransClass(mainActivity).StartRight(RoomLostFrame.this);
                    if(mainActivity.roomState.getVisibility()==View.VISIBLE)//返回到房态列表
                    {
                        mainActivity.absoluteLayout=mainActivity.roomState;
                        mainActivity.roomState.reflush();
                    }
                    else
                    {
                        mainActivity.absoluteLayout=mainActivity.keRenLieBiaoPane;
                    }
                }
                return false;
            }
        });
        //加号按钮
        add_btn= mainActivity.createImageButton("MyMallImg/product_summary_add_btn_normal.png", (int)(mainActivity.mainw-textHeight*2.5f),(V_titlebg.getLayoutParams().height-textHeight/3*2)/2);
        add_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Hands the room's number, type and status text to the new-item screen, then
                // builds it with this panel as the screen to return to.
                mainActivity.roomLostNew.roomNo=roomNo;
                mainActivity.roomLostNew.roomType=roomType;
                mainActivity.roomLostNew.roomStatusDesc=roomStatusDesc;
                mainActivity.roomLostNew.setVisibility(View.VISIBLE);
                mainActivity.roomLostNew.CreateComponent(RoomLostFrame.this);
                new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLostNew);
            }
        });
        // Shows the add button only when the user's permission string contains "0114".
        if(!mainActivity.quanxian_str.contains("0114"))
        {
            add_btn.setVisibility(View.GONE);
        }
        else
        {
            add_btn.setVisibility(View.VISIBLE);
        }
        //主体
        LinearLayout body=new LinearLayout(mainActivity);
        body.setOrientation(LinearLayout.VERTICAL);
        // Shifts the body below the title bar; its children stack top to bottom.
        body.setTranslationY(V_titlebg.getLayoutParams().height);
        AbsoluteLayout.LayoutParams layoutParams=new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0,0);
        addView(body,layoutParams);
        int h=mainActivity.mainh;
        //查询
        LinearLayout searchLayout=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        searchLayout.setBackgroundColor(getResources().getColor(R.color.qianlan_overlay));
        searchLayout.setGravity(Gravity.CENTER);
        final EditText editText= (EditText)searchLayout.findViewById(R.id.text);
        editText.setTextSize(mainActivity.contentfontsize);
        editText.setHint("请输入查询条件");
        // Prefills the box with the room number, which also becomes the first query's condition.
        editText.setText(roomNo);
        find=roomNo;
        // Sizes the box at twice its measured width and one and a half times its measured height.
        editText.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.getRealWidth(editText)*2, (int)(mainActivity.getRealHeight(editText)*1.5)));
        final ImageView find_btn_iamgeview= (ImageView)searchLayout.findViewById(R.id.image);
        find_btn_iamgeview.setLayoutParams(new LinearLayout.LayoutParams(textHeight*5/2, textHeight));
        find_btn_iamgeview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A new search calls DeleteAll on the list, restarts at page 1 and sends a fresh
                // request. Trimmed empty input becomes a single space, matching the field's
                // initial value.
                mainActivity.DeleteAll(zhuangtailiear,0);
                page=1;
                find=editText.getText().toString().trim();
                if(find.equals(""))
                {
                    find=" ";
                }
                httprequest();
            }
        });
        body.addView(searchLayout,LayoutParams.MATCH_PARENT, mainActivity.getRealHeight(searchLayout));
        //分割线
        View fengeview=new View(mainActivity);
        // Two-pixel-high divider between the search bar and the list.
        body.addView(fengeview,1, 2);
        //内容标题背景
        scrollView=new ScrollView(mainActivity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        // Measured before the scroll view is added, so offsetY covers only the title bar, the
        // search bar and the divider.
        offsetY=mainActivity.getRealHeight(body)+mainActivity.titleheight;
        // Gives the scroll view the screen height left below the title and search bar. Example:
        // mainh 1280, title 100 and body 120 give 1060.
        body.addView(scrollView,LayoutParams.MATCH_PARENT,h-V_titlebg.getLayoutParams().height-mainActivity.getRealHeight(body));
        //内容
        zhuangtailiear=new LinearLayout(mainActivity);
        zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
        // Rows and the footer are all children of zhuangtailiear. The footer must stay last,
        // because the listener reads the last child.
        scrollView.addView(zhuangtailiear,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setOnTouchListener(new OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                if(zhuangtailiear==null)
                {
                    return false;
                }
                // Fires once when the scroll offset reaches the end of the content, within one
                // text height. orHuadong blocks repeats until the release that requests the next
                // page, or createBottom, resets it.
                if(event.getAction()==MotionEvent.ACTION_MOVE)
                {
                // Example: content 2000, mainh 1280, offsetY 300 and textHeight 40 put the trigger
                // at scrollY 1060. With short content the bound goes negative, so any move fires
                // it.
                if(scrollView.getScrollY()>=(scrollcontentsize-mainActivity.mainh+offsetY+textHeight))
                    {
                        if(!orHuadong)
                        {
                            orHuadong=true;
                            try
                            {
                                // Child 0 of the footer is the refresh icon added in createBottom.
                                // Any lookup or cast failure is swallowed, so dragging keeps
                                // working.
                                LinearLayout linearLayout=(LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1);
                                ImageView icon=(ImageView) linearLayout.getChildAt(0);
                                RotateHuaDong rotateHuaDong=new RotateHuaDong(mainActivity);
                                rotateHuaDong.StartDown(icon,RoomLostFrame.this,xiala,"松开加载数据");
                            }
                            catch(Exception ex)
                            {
                            }
                        }
                    }
                }
                else if(event.getAction()==MotionEvent.ACTION_UP && orHanding_1==true)
                {
                }
                else if(event.getAction()==MotionEvent.ACTION_UP && orHuadong==true)
                {
                    if(zhuangtailiear==null)
                    {
                        return false;
                    }
                    // Tries the next page. Example: pagesum 3 and page 3 make page 4, which is
                    // rolled back to 3; the footer then reads all shown and its icon is hidden.
                    page++;
                    if(page>pagesum)
                    {
                        // orHuadong stays set on this path, so later drags do not restart the
                        // footer animation.
                        page--;
                        try
                        {
                            LinearLayout linearLayout=(LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1);
                            TextView txt=(TextView) linearLayout.getChildAt(1);
                            txt.setText("已全部显示");
                            ImageView icon_iamgeview=(ImageView) linearLayout.getChildAt(0);
                            icon_iamgeview.setVisibility(View.GONE);
                        }
                        catch(Exception ex)
                        {
                        }
                    }
                    else
                    {
                        // Clears the flag before the request so the next page's footer can trigger
                        // again.
                        orHuadong=false;
                        httprequest();
                    }
                }
                // Returning false leaves normal scrolling to the ScrollView.
                return false;
            }
        });

        // Loads page 1 with the room number as the condition.
        httprequest();
    }
    public void toRepairDetail(int position){

    }
    /**
     * Reads find, status, page and countsum at call time, so callers must set page and find first.
     * The fourth slot is always sent as a single space.
     */
    public  void httprequest(){
        //发送http请求(type=AppGetGuestLostList)
        String data=mainActivity.jituanid		//集团ID
                +"----"+mainActivity.jituanmima				//集团密码
                +"----"+mainActivity.jiudiancode			//酒店编号
                +"---- "
                +"----"+find							//查询条件
                +"----"+status							//状态
                +"----"+mainActivity.username              //员工用户名
                +"----"+page							//当前页数
                +"----"+countsum;								//查询条数
        // The request name matches the reply method AppGetGuestLostList below, and this panel is
        // passed as the target.
        new MessageClass(this.mainActivity, "AppGetGuestLostList", data, this).sendMessage(new Message());
    }
    public LinearLayout zhuangtailiear;
    /**
     * Each reply line needs at least eleven "----" fields: 0 id, 2 place, 3 item, 4 description, 5
     * time, 10 page count. Rows are appended after those already shown, so paging grows the list.
     * pagesum ends up as the last row's value.
     */
    public void AppGetGuestLostList(final String result)
    {
        String[] strs = result.split("\n");
        // A first line of exactly "error" shows a server-error notice and leaves the list
        // unchanged.
        if(strs[0].equals("error"))
        {
            mainActivity.errorView.StartAnimPro("服务器错误");
        }
        else
        {
            // Removes the old footer row (the parent of xiala), so new rows come before a fresh
            // footer.
            if(xiala!=null)
            {
                ViewGroup parent=(ViewGroup) xiala.getParent();
                zhuangtailiear.removeView(parent);
            }
            scrollView.scrollTo(0, 0);
            int textheight=mainActivity.textHeight;
            int fontsize=mainActivity.contentfontsize;
            for(int i=0;i<result.split("\n").length;i++)
            {
                //线性布局(横向)
                final LinearLayout linearLayout=new LinearLayout(mainActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                // Tags the row with its id from field 0. Tapping the row opens the detail screen
                // for that id.
                linearLayout.setTag(result.split("\n")[i].split("----")[0]);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mainActivity.roomLostInfo.setVisibility(View.VISIBLE);
                        mainActivity.roomLostInfo.roomLostID=linearLayout.getTag().toString();
                        mainActivity.roomLostInfo.CreateComponent(RoomLostFrame.this);
                        new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLostInfo);
                    }
                });
                //竖向布局
                LinearLayout body = mainActivity.createLinearLayout(LinearLayout.VERTICAL, Gravity.CENTER_VERTICAL);
                mainActivity.createBlankView(body,1, textheight/4);
                String date=result.split("\n")[i].split("----")[5];
                String address=result.split("\n")[i].split("----")[2];
                String content=result.split("\n")[i].split("----")[3];
                // A local that shadows the roomNo field. It holds field 4, shown as the
                // description, and leaves the field unchanged.
                String roomNo=result.split("\n")[i].split("----")[4];
                // Text lines are built only for status "I". For other statuses the row shows just
                // spacing and the arrow.
                if(status.equals("I"))
                {
                    mainActivity.createTextView(body, "   时间:"+date+"    地点:"+address, LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, R.color.shenhei);
                    mainActivity.createBlankView(body,1, textheight/4);
                    mainActivity.createTextView(body, "   物品:"+content, LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, R.color.shenhei,true,false);
                    mainActivity.createBlankView(body,1, textheight/4);
                    LinearLayout linear_line=mainActivity.createLinearLayout(LinearLayout.HORIZONTAL, Gravity.LEFT);
                    mainActivity.createTextView(linear_line, "   描述:"+roomNo, LayoutParams.WRAP_CONTENT, mainActivity.contentfontsize, R.color.shenhei);
                    body.addView(linear_line,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                mainActivity.createBlankView(body,1, textheight/4);
                // The text column is narrowed by two text heights to leave room for the spacer and
                // the arrow.
                linearLayout.addView(body,mainActivity.mainw-textheight*2, LayoutParams.WRAP_CONTENT);
                mainActivity.createBlankView(linearLayout,textheight, 1);
                //箭头
                mainActivity.createImageView(linearLayout, mainActivity.bitmapRightArrow, textheight/2,textheight/2);
                //添加线性布局
                zhuangtailiear.addView(linearLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                //加分割线
                mainActivity.createBlankView(zhuangtailiear,LayoutParams.MATCH_PARENT,2,R.color.qianhuise_overlay);
                //获取页数
                pagesum=Integer.parseInt(result.split("\n")[i].split("----")[10]);
            }
            //创建拖动刷新
            createBottom(fontsize);
        }
    }
    /**
     * 创建底部刷新加载
     */
    private void createBottom(int fontsize)
    {
        // Measures the list before the footer is added. Content no taller than mainh minus
        // titleheight (e.g. 1280 - 100 = 1180) gets the all-shown text at once.
        scrollcontentsize=mainActivity.getRealHeight(zhuangtailiear);
        xiala=new TextView(mainActivity);
        xiala.setTextColor(getResources().getColor(R.color.huise_overlay));
        xiala.setTextSize(fontsize);
        if(scrollcontentsize<=mainActivity.mainh-mainActivity.titleheight)
        {
            xiala.setText("已全部显示");
        }
        else
        {
            xiala.setText("下拉显示更多");
        }
        LinearLayout linearLayout=new LinearLayout(mainActivity);
        linearLayout.setGravity(Gravity.CENTER|Gravity.TOP);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Icon first, label second: the scroll listener reads the footer's child 0 as the icon
            // and child 1 as the text.
            ImageView xiabiao=new ImageView(mainActivity);
            mainActivity.createImage(xiabiao,mainActivity.bitmaRefresh);
            linearLayout.addView(xiabiao,mainActivity.textHeight, mainActivity.textHeight);
        linearLayout.addView(xiala,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the footer horizontally using its measured width.
        linearLayout.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(linearLayout))/2);
        linearLayout.setTranslationY(0);
        // The footer is three text heights tall, but only two are added to the size the
        // end-of-list test uses.
        zhuangtailiear.addView(linearLayout,LayoutParams.WRAP_CONTENT,mainActivity.textHeight*3);
        scrollcontentsize+=mainActivity.textHeight*2;
        // Clears both flags so the next drag past the end can request another page.
        orHanding_1=false;
        orHuadong=false;
    }
    /**
     * 创建查询框
     * @param linearLayout
     * @param fontsize
     * @param contenthint
     */
    private void createchaxun(LinearLayout linearLayout,int fontsize,String contenthint,boolean isDuoHang){
        // Builds a search box like the main one and appends it to the given layout. Its field is a
        // third of the screen wide and twice its measured height, next to a padded square search
        // icon.
        LinearLayout searchLayout=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai, null);
        EditText editText=(EditText) searchLayout.findViewById(R.id.text);
        editText.setTextSize(fontsize);
        editText.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw/3, mainActivity.getRealHeight(editText)*2));
        editText.setHint(contenthint);
        ImageView searchImage=(ImageView) searchLayout.findViewById(R.id.image);
        searchImage.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.textHeight, mainActivity.textHeight));
        searchImage.setPadding(10,0,0,0);
        linearLayout.addView(searchLayout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }
    /**
     * Decodes the named asset into a bitmap and sets it on the view as a drawable.
     */
    private void createImage(ImageView imageview,String imagename) {
        Bitmap bitmap = null;
        try {
            InputStream is = getContext().getAssets().open(imagename);
            bitmap = BitmapFactory.decodeStream(is);
        }
        catch (Exception ex)
        {
            File file = new File(".");
            Toast.makeText(mainActivity,file.listFiles()[0].getPath(),1000).show();
        }
        Drawable drawable = new BitmapDrawable(bitmap);
        imageview.setImageDrawable(drawable);
    }
    /**
     * 设置按钮背景
     */
    private void createButtonImage(Button button,String imagename,int width,int height) {
        // Same decoding as createImage, but the bitmap becomes the button's background.
        Bitmap bitmap = null;
        try {
            InputStream is = getContext().getAssets().open(imagename);
            bitmap = BitmapFactory.decodeStream(is);
        }
        catch (Exception ex)
        {
            File file = new File(".");
            Toast.makeText(mainActivity,file.listFiles()[0].getPath(),1000).show();
        }
        Drawable drawable = new BitmapDrawable(bitmap);
        button.setBackground(drawable);
    }
    /**
     * Consumes every touch that reaches the panel itself, so views drawn beneath it get none.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
