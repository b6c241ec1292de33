/*
 * Shows guests' status as a paged list fetched through MessageClass, with pull-to-refresh at the
 * top of the scroll view and pull-to-load-more at its bottom. CreateComponent builds the title
 * bar, the scroll view and its list container zhuangtailiear. createTitleView then makes the
 * refresh header and search bar the list's first two children, and httprequest asks for page 1.
 * Reply text given to ShowAllStateByBiao becomes one clickable row per line, and createBottom
 * appends the load-more footer as the list's last child. The scroll view's touch listener relies
 * on that first-and-last child layout: it arms one of two flags while the user drags, and on lift
 * either rebuilds from page 1 or requests the next page.
 */
package com.jaltato;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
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

public class KeRenXinXiView extends AbsoluteLayout implements View.OnTouchListener {

    public ScrollView scrollView;
    private MainActivity mainActivity;
    private TextView xiala,shangla;
    public LinearLayout zhuangtailiear;
    public boolean showTu=false;
    /**
     * Set when a drag passes the bottom threshold; the next lift then tries to load the following
     * page.
     */
    private boolean orHuadong=false;
    /**
     * Set when a drag comes near the top; the next lift clears the list and reloads from page 1.
     * It is checked before orHuadong on lift, so a refresh wins if both are set.
     */
    private boolean orHanding_1=false;
    /**
     * 1-based page number sent with each request; loading more keeps it within 1..pagesum.
     */
    private int page=1;
    /**
     * Rows asked for per page, sent as the third field of the request.
     */
    private int countsum=10;
    /**
     * Page count reported by the last reply. It stays 0 until a reply with rows arrives, so until
     * then page 2 > 0 and every load-more lift is refused.
     */
    private int pagesum=0;
    public KeRenXinXiView(MainActivity activity) {
        super(activity);
        this.mainActivity=activity;
        this.setBackgroundResource(R.color.huise_overlay);
        // Listening on itself and returning true from onTouch consumes touches that land on this
        // layout's background, so views stacked beneath it do not receive them.
        this.setOnTouchListener(this);
    }
    /**
     * Only adds children, so calling it again on a populated layout stacks a second set of views;
     * page and scrollcontentsize are reset first.
     */
    public void CreateComponent(){
        page=1;
        // Zero keeps the drag handling switched off until createBottom measures the list.
        scrollcontentsize=0;
        View toptitleline=new View(mainActivity);
        toptitleline.setBackgroundResource(R.color.zhise_overlay);
        // The title bar is a fifteenth of mainh tall, and the scroll view is placed directly below
        // it.
        addView(toptitleline,new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mainActivity.mainh/15,0,0));

        final int buttonsize=mainActivity.textHeight;

        TextView titletext=(TextView) mainActivity.getLayoutInflater().inflate(R.layout.titletext,null);
        titletext.setTextSize(mainActivity.titlefontsize);
        titletext.setText("客人状态");
        // Centred horizontally on the screen and vertically in the bar, using the measured text
        // size.
        addView(titletext,new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT
                ,(mainActivity.mainw-mainActivity.getRealWidth(titletext))/2,
                (toptitleline.getLayoutParams().height-mainActivity.getRealHeight(titletext))/2));

        Button hanhuibtn=(Button) mainActivity.getLayoutInflater().inflate(R.layout.hanhuibtn,null);
        // Inset from the left by a third of its size and centred vertically in the title bar.
        hanhuibtn.setTranslationX(buttonsize/3);
        hanhuibtn.setTranslationY((toptitleline.getLayoutParams().height-buttonsize)/2);

        addView(hanhuibtn,new AbsoluteLayout.LayoutParams(buttonsize,buttonsize,0,0));

        hanhuibtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the lift calls StartRight on this view; returning false leaves the event to
                // the button's own handling.
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
                    transClass.StartRight(KeRenXinXiView.this);
                }
                return false;
            }
        });
        scrollView=new ScrollView(mainActivity);
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While dragging, and only once the list has been measured, two zones are checked:
                // near the bottom arms load-more, and near the top arms refresh.
                if(event.getAction()==MotionEvent.ACTION_MOVE && scrollcontentsize>0){
                    // The bottom zone starts a tenth of a screen past the last full-screen scroll
                    // position. With scrollcontentsize 2000 and mainh 1000 it arms at scrollY >=
                    // 1100, and the orHuadong guard starts the footer icon's rotation once per
                    // pull.
                    if(scrollView.getScrollY()>=(scrollcontentsize-mainActivity.mainh)+mainActivity.mainh/10&&orHuadong==false) {
                        orHuadong=true;
                        // The last child of zhuangtailiear is the footer built by createBottom,
                        // and its first child is the icon.
                        ImageView iconimg=(ImageView) ((LinearLayout) zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1)).getChildAt(0);
                        RotateHuaDong rotate=new RotateHuaDong(mainActivity);
                        rotate.StartDown(iconimg,KeRenXinXiView.this,xiala,"松开加载数据");
                    }else if(scrollView.getScrollY()<=buttonsize*2){
                        orHanding_1=true;
                        ImageView iconimg=(ImageView) ((LinearLayout) zhuangtailiear.getChildAt(0)).getChildAt(0);
                        RotateHuaDong rotate=new RotateHuaDong(mainActivity);
                        rotate.StartDown(iconimg,KeRenXinXiView.this,shangla,"松开刷新数据");
                    }
                }else if(event.getAction()==MotionEvent.ACTION_UP&&orHanding_1==true){
                    // Refresh: the list is emptied, then the header and search bar are rebuilt
                    // before page 1 is requested, so they are children 0 and 1 again.
                    page=1;
                    orHanding_1=false;
                    mainActivity.DeleteAll(zhuangtailiear,0);
                    // Zero keeps the drag zones off until the new reply is drawn and measured.
                    scrollcontentsize=0;
                    createTitleView(buttonsize);
                    httprequest();
                }else if(event.getAction()==MotionEvent.ACTION_UP&&orHuadong==true){
                    // Load more: past the last page the increment is undone, and the footer shows
                    // that everything is shown with its icon hidden. orHuadong stays set in that
                    // case until createBottom runs.
                    page++;
                    if(page>pagesum){
                        page--;
                        ((TextView)((LinearLayout)zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1)).getChildAt(1)).setText("已全部显示");
                        ((ImageView)((LinearLayout)zhuangtailiear.getChildAt(zhuangtailiear.getChildCount()-1)).getChildAt(0)).setVisibility(View.GONE);
                    }else{
                        orHuadong=false;
                        httprequest();
                    }
                }
                // Returning false lets the ScrollView scroll normally.
                return false;
            }
        });
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setTranslationY(toptitleline.getLayoutParams().height);
        // Fills the screen height left under the title bar.
        addView(scrollView,new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mainActivity.mainh-toptitleline.getLayoutParams().height,0,0));

        zhuangtailiear=new LinearLayout(mainActivity);
        zhuangtailiear.setOrientation(LinearLayout.VERTICAL);
        // Child order in this container: header, search bar, then for each reply an empty layout,
        // item rows each followed by a separator, and the footer.
        scrollView.addView(zhuangtailiear,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        createTitleView(buttonsize);
        httprequest();
    }

    /**
     * Adds the list's first two children: the refresh header, with icon and shangla text three
     * button heights tall, and a tinted bar two button heights tall holding the name-search field.
     */
    private void createTitleView(int buttonsize){
        shangla=new TextView(mainActivity);
        shangla.setTextColor(this.getResources().getColor(R.color.white_overlay));
        shangla.setTextSize(buttonsize/2/mainActivity.density);
        shangla.setText("上拉刷新数据");

        LinearLayout gengduoliear=new LinearLayout(mainActivity);
        gengduoliear.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        gengduoliear.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView=new ImageView(mainActivity);
        mainActivity.createImage(imageView,mainActivity.bitmap7);

        gengduoliear.addView(imageView,buttonsize,buttonsize);
        gengduoliear.addView(shangla,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred horizontally using the row's measured width.
        gengduoliear.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(gengduoliear))/2);
        gengduoliear.setTranslationY(0);
        zhuangtailiear.addView(gengduoliear,ViewGroup.LayoutParams.WRAP_CONTENT,buttonsize*3);

        LinearLayout liear=new LinearLayout(mainActivity);
        liear.setGravity(Gravity.CENTER);
        liear.setOrientation(LinearLayout.HORIZONTAL);
        liear.setBackgroundResource(R.color.qianlan_overlay);
        zhuangtailiear.addView(liear,ViewGroup.LayoutParams.MATCH_PARENT,buttonsize*2);

        createchaxun(liear,buttonsize,"姓名查询",true);
    }

    /**
     * The request text is the hotel name, page and countsum joined by "----", for example
     * name----2----10 for the second page.
     */
    public void httprequest(){
        MessageClass messageClass=new MessageClass(mainActivity,"GetUserZhuangTaiInfo",mainActivity.jiudian_name+"----"+page+"----"+countsum,this);
        Message message=new Message();
        messageClass.sendMessage(message);
    }
    /**
     * A reply holds one guest per line, with fields separated by "----"; a first line of exactly
     * error shows a server error and adds nothing. Each line needs at least 20 fields: 3 the name,
     * 4 the value stored as the name's tag, 2 and 9 further details, 16 the payment flag and 19
     * the page count. Otherwise the split indexing or parseInt throws.
     */
    public void ShowAllStateByBiao(String str){
        if(str.split("\n")[0].equals("error")){
            mainActivity.errorView.StartAnimPro("服务器错误");
        }else {
            // The previous footer is removed so new rows follow the existing ones and a fresh
            // footer ends the list; xiala is null before the first reply.
            if (xiala!=null) {
                ViewGroup viewGroup = (ViewGroup) xiala.getParent();
                zhuangtailiear.removeView(viewGroup);
            }
            Paint paint=new Paint();
            paint.setTextSize(mainActivity.mainh/30);
            Paint.FontMetrics fontMetrics=paint.getFontMetrics();
            // The row unit comes from font metrics for a text size of mainh/30, plus 2 pixels; it
            // sizes the row text, the arrow and the footer.
            int sumheight=(int)Math.ceil(fontMetrics.descent-fontMetrics.top)+2;

            LinearLayout bg_liear=new LinearLayout(mainActivity);
            bg_liear.setOrientation(LinearLayout.HORIZONTAL);
            zhuangtailiear.addView(bg_liear,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            // The isEmpty check matters because an empty reply splits into one empty line, which
            // would otherwise fail when field 3 is read.
            for(int i=0;!str.isEmpty()&&i<str.split("\n").length;i++){
                LinearLayout liear=new LinearLayout(mainActivity);
                liear.setPadding(10,10,0,10);
                liear.setOrientation(LinearLayout.VERTICAL);
                TextView xingming=new TextView(mainActivity);
                // Dividing the pixel size by density gives the density-independent value
                // setTextSize expects, here half a row unit.
                xingming.setTextSize(sumheight/2/mainActivity.density);
                xingming.setTextColor(this.getResources().getColor(R.color.black_overlay));
                xingming.setText(str.split("\n")[i].split("----")[3]);
                xingming.setTag(str.split("\n")[i].split("----")[4]);
                liear.addView(xingming);
                TextView fangjiahao=new TextView(mainActivity);
                fangjiahao.setTextSize(sumheight/2/mainActivity.density);
                fangjiahao.setTextColor(this.getResources().getColor(R.color.black_overlay));
                fangjiahao.setText(str.split("\n")[i].split("----")[2]);
                liear.addView(fangjiahao);
                TextView chuangti=new TextView(mainActivity);
                chuangti.setTextSize(sumheight/2/mainActivity.density);
                chuangti.setTextColor(this.getResources().getColor(R.color.black_overlay));
                chuangti.setText(str.split("\n")[i].split("----")[9]);
                liear.addView(chuangti);
                TextView jiezhang=new TextView(mainActivity);
                jiezhang.setTextSize(sumheight/2/mainActivity.density);
                jiezhang.setTextColor(this.getResources().getColor(R.color.black_overlay));
                // Field 16 equal to "0" shows not settled; any other value shows settled.
                if (str.split("\n")[i].split("----")[16].equals("0")){
                    jiezhang.setText("未结账");
                }else{
                    jiezhang.setText("已结账");
                }
                liear.addView(jiezhang);
                AbsoluteLayout absoluteLayout=new AbsoluteLayout(mainActivity);
                absoluteLayout.setBackgroundColor(this.getResources().getColor(R.color.white_overlay));
                absoluteLayout.addView(liear,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView imageView=new ImageView(mainActivity);
                mainActivity.createImage(imageView,"MyMallImg/icon_rightArrow_selected@2x.png");
                // The arrow is half a unit square, placed one and a half units from the right edge
                // and centred vertically on the row's measured height.
                imageView.setTranslationX(mainActivity.mainw-sumheight-sumheight/2);
                imageView.setTranslationY((mainActivity.getRealHeight(absoluteLayout)-sumheight/2)/2);
                absoluteLayout.addView(imageView,sumheight/2,sumheight/2);
                zhuangtailiear.addView(absoluteLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                absoluteLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         // A click passes the row's trimmed tag to keRenZhuangtaiView, builds that
                         // view and hands it to StartLeft.
                         mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);
                         mainActivity.keRenZhuangtaiView.Shengfengzhenghao=xingming.getTag().toString().trim();
                         mainActivity.keRenZhuangtaiView.CreateComponent();
                         LeftAndRightTransClass transClass=new LeftAndRightTransClass(mainActivity);
                         transClass.StartLeft(mainActivity.keRenZhuangtaiView);
                    }
                });
                View fenge=new View(mainActivity);
                fenge.setBackgroundColor(this.getResources().getColor(R.color.qianhuise_overlay));
                zhuangtailiear.addView(fenge,ViewGroup.LayoutParams.MATCH_PARENT,2);
                // Every row overwrites pagesum, so the page count comes from the last row's field
                // 19; an empty reply adds no row.
                pagesum=Integer.parseInt(str.split("\n")[i].split("----")[19]);
            }
            // The footer is sized from the row unit, not from the title button size.
            createBottom(sumheight);
        }
    }

    private int scrollcontentsize=0;
    /**
     * Bound to the looper of the thread that constructs the view, so the scroll runs after the
     * current work, once the new rows are added; msg.obj must format as an integer.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scrollView.scrollTo(0,Integer.parseInt(msg.obj.toString()));
        }
    };
    /**
     * Measures the list, appends the footer and sets scrollcontentsize, which switches the drag
     * zones on.
     */
    private void createBottom(int buttonsize){
        scrollcontentsize=mainActivity.getRealHeight(zhuangtailiear);
        xiala=new TextView(mainActivity);
        xiala.setTextColor(this.getResources().getColor(R.color.white_overlay));
        xiala.setTextSize(buttonsize/2/mainActivity.density);
        // If the list fits within nine tenths of the screen (at most 900 with mainh 1000), there
        // is nothing more to load and the refresh header is hidden as well.
        if(scrollcontentsize<=mainActivity.mainh-mainActivity.mainh/10){
            xiala.setText("已全部显示");
            ViewGroup viewGroup=(ViewGroup)shangla.getParent();
            viewGroup.setVisibility(View.GONE);
        }else {
            xiala.setText("下拉显示更多");
        }

        LinearLayout gengduoliear=new LinearLayout(mainActivity);
        gengduoliear.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        gengduoliear.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView=new ImageView(mainActivity);
        mainActivity.createImage(imageView,mainActivity.bitmap7);

        gengduoliear.addView(imageView,buttonsize,buttonsize);
        gengduoliear.addView(xiala,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        gengduoliear.setTranslationX((mainActivity.mainw-mainActivity.getRealWidth(gengduoliear))/2);
        gengduoliear.setTranslationY(0);
        zhuangtailiear.addView(gengduoliear,ViewGroup.LayoutParams.WRAP_CONTENT,buttonsize*3);
        // Only two of the footer's three units are added to the measured height used by the bottom
        // zone.
        scrollcontentsize+=buttonsize*2;
        if(page==1){
            // scroll past the pull-to-refresh header on the first page
            Message message=new Message();
            message.obj=buttonsize*3;
            handler.sendMessage(message);
        }
        // The lift that sends a request clears its own flag, so a further lift sends nothing
        // until a new pull arms it; both flags are cleared here too, after a reply is drawn.
        orHuadong=false;
        orHanding_1=false;
    }


    /**
     * Fills the given bar with the inflated field-and-icon layout. The field is a third of the
     * screen wide and twice its measured height, with str as its hint, and the icon is bottomsize
     * square with 10 pixels of left padding.
     */
    private void createchaxun(LinearLayout liear,int bottomsize, String str, final boolean chufaes){
        LinearLayout linear=(LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.fangjianzhuangtai,null);
        EditText editText=(EditText) linear.findViewById(R.id.text);
        editText.setTextSize(bottomsize/2/mainActivity.density);
        editText.setLayoutParams(new LinearLayout.LayoutParams(mainActivity.mainw/3,mainActivity.getRealHeight(editText)*2));
        editText.setHint(str);

        ImageView imageView=(ImageView)linear.findViewById(R.id.image);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(bottomsize,bottomsize));
        imageView.setPadding(10,0,0,0);

        liear.addView(linear,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Decodes an asset file into the button's background. If opening or decoding throws, a toast
     * shows the path of the first entry in the working directory, and the drawable is built from
     * the still-null bitmap.
     */
    private void createButtonImage(Button btn,String filename,int svwidth,int svhight){
        Bitmap bitmap=null;
        try {
            InputStream inputStream=getContext().getAssets().open(filename);
            bitmap= BitmapFactory.decodeStream(inputStream);
        }catch (Exception e){
            Toast.makeText(mainActivity,new File(".").listFiles()[0].getPath(),1000).show();
        }
        Drawable drawable=new BitmapDrawable(bitmap);
        btn.setBackground(drawable);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
