/*
 * Shows a modal card of actions for one room over a gray overlay that swallows every touch.
 * createComponent saves the activity's current absoluteLayout, puts this panel in its place,
 * builds the empty card and goes to getRoomStatus. getRoomStatus either requests the room's data
 * from the server, with AppGetRoomStatus parsing a reply, or builds the card at once through init.
 * init lays out a header, optional notes and a two-column grid of buttons picked by room status,
 * permission codes and location flags. Each button and the close image end in hide, which clears
 * the room fields and restores the saved absoluteLayout.
 */
package com.quatebex;

import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.LeftAndRightTransClass;
import com.draredor.MessageClass;
import com.zenririx.app.MainActivity;
import com.zenririx.app.R;
import com.util.GlobalVaries;

import java.util.ArrayList;

public class RoomServicePanel extends AbsoluteLayout implements OnTouchListener {
    public String roomNo="";//房号
    public String roomStatus ="";//房态
    public String roomHskpStatus="";//房管状态
    public String roomStatusDesc="";//房态描述
    public String roomHskpInfo="";//房管信息
    public String roomType="";//房型
    /**
     * Inspection approval id from field 19 of the reply; while empty the 查房信息 button is not
     * offered, and when set it is passed on as ApproveID.
     */
    public String roomCheckStatus="";
    /**
     * Remarks from field 15 of the reply; init shows them with each " | " turned into a line
     * break.
     */
    public String roomRemarks="";
    private EditText editText;
    private int index=1;private String indexe="";
    private LinearLayout mainlinearLayout;
    private MainActivity mainActivity;
    private AbsoluteLayout absoluteLayout;
    /**
     * The panel registers itself as its own touch listener, so taps on the gray overlay around the
     * card never reach the views underneath.
     */
    public RoomServicePanel(final MainActivity context) {
        super(context);
        mainActivity = context;
        this.setOnTouchListener(this);
        this.setBackgroundColor(getResources().getColor(R.color.huise_overlay));
    }
    public void createComponent(AbsoluteLayout absoluteLayoutt){
        // Saved so that hide can hand mainActivity.absoluteLayout back to whichever layout held it
        // before this panel opened.
        absoluteLayout = absoluteLayoutt;
        mainActivity.absoluteLayout = this;
        mainlinearLayout = new LinearLayout(mainActivity);
        mainlinearLayout.setOrientation(LinearLayout.VERTICAL);
        // Shifts the card right by a tenth of the screen width; with the card 80% wide (set when
        // init adds it) this leaves equal margins, e.g. mainw 1000 places it from 100 to 900.
        mainlinearLayout.setTranslationX((int) (mainActivity.mainw * 0.1f));
        mainlinearLayout.setBackgroundColor(getResources().getColor(R.color.white_overlay));
        mainlinearLayout.setGravity(Gravity.CENTER);
        mainActivity.setShape(mainlinearLayout, getResources().getColor(R.color.white_overlay),
                getResources().getColor(R.color.white_overlay));//设置背景及其透明度
        getRoomStatus();
    }

    /**
     * 房态或房型为空时从服务器重新获取，否则直接初始化界面
     */
    public void getRoomStatus(){
        // hide blanks both fields, so a panel reopened after hide fetches from the server again
        // unless they are filled before createComponent.
        if(roomStatus.equals("")||roomType.equals("")){
            mainActivity.proView.setBackgroundcolor(R.color.huise_overlay);
            // The parameters are joined with ---- into one string: the activity's jituanid,
            // jituanmima, jiudiancode and username, the room number and literal filter and paging
            // values. The panel itself is passed along as the target for the reply.
            new MessageClass(mainActivity, "AppGetRoomStatus", mainActivity.jituanid+"----"+mainActivity.jituanmima+"----"+mainActivity.jiudiancode+"----全部----"+
                    roomNo+"----1----60----"+
                    mainActivity.username+"----全部----全部----全部----1", this).sendMessage(new Message());
        }else init();
    }
    public void AppGetRoomStatus(String info){
        // Only the first line of the reply is read; if it is exactly "error" the message is shown
        // and the method returns, so no card is built and the overlay stays empty.
        if(info.split("\n")[0].equals("error")){
            mainActivity.errorView.StartAnimPro("服务器错误");
            return;
        }
        // The first line is split on ----: index 0 is the room number, 1 the room type, 2 the
        // status, 3 the housekeeping status, 15 the remarks, and optionally 18 the housekeeping
        // info and 19 the inspection id. Index 15 is read without a length check, so the line
        // needs at least 16 fields or an ArrayIndexOutOfBoundsException is thrown.
        roomNo =info.split("\n")[0].split("----")[0];
        roomStatus=info.split("\n")[0].split("----")[2];
        roomHskpStatus=info.split("\n")[0].split("----")[3];
        // The description is derived from both statuses by the activity and is later copied into
        // the screens the buttons open.
        roomStatusDesc=mainActivity.getRoomStatusDesc(roomStatus, roomHskpStatus);
        roomRemarks=info.split("\n")[0].split("----")[15];
        // A length of 19 means indexes 0 to 18: field 18 exists but 19 does not, so roomHskpInfo
        // is set and roomCheckStatus becomes empty on the next step.
        if(info.split("\n")[0].split("----").length>18)roomHskpInfo=info.split("\n")[0].split("----")[18];else roomHskpInfo="";
        roomType=info.split("\n")[0].split("----")[1];
        if(info.split("\n")[0].split("----").length>19)roomCheckStatus=info.split("\n")[0].split("----")[19];else roomCheckStatus="";
        init();
    }
    public void init(){
        // Vertical offset of the card, a quarter of the screen height (5/20), e.g. mainh 1600
        // gives 400; the close image is positioned from the same value.
        int mainh=mainActivity.mainh * 5 / 20;
        ArrayList<String> arrayList=new ArrayList<>();
        mainActivity.createBlankView(mainlinearLayout,1,mainActivity.textHeight/4,R.color.clear_overlay);
        LinearLayout linearLayout=mainActivity.createLinearLayout(LinearLayout.HORIZONTAL,Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mainActivity.createBlankView(linearLayout,mainActivity.textHeight/3,1,R.color.clear_overlay);
        TextView textView=mainActivity.createTextView(linearLayout,roomNo+"房",LinearLayout.LayoutParams.WRAP_CONTENT,mainActivity.infofontsize-1,Gravity.CENTER_VERTICAL,R.color.shenhei,true,false);
        mainActivity.createBlankView(linearLayout,mainActivity.textHeight/2,1,R.color.clear_overlay);
        TextView textView1=mainActivity.createTextView(linearLayout,"　"+roomStatusDesc+"　",LinearLayout.LayoutParams.WRAP_CONTENT,
                mainActivity.smallcontentfontsize,Gravity.CENTER_VERTICAL,R.color.black_overlay,false,false);
        mainActivity.setShape(textView1, getResources().getColor(R.color.black_overlay),
                getResources().getColor(R.color.white));//设置背景及其透明度
        // The header row is 1.5 times the measured height of the room-number text, which gives the
        // status tag beside it room to fit.
        mainlinearLayout.addView(linearLayout,-1,(int)(mainActivity.getRealHeight(textView)*1.5f));
        if(!roomHskpInfo.equals("")){
            linearLayout=mainActivity.createLinearLayout(LinearLayout.HORIZONTAL,Gravity.LEFT|Gravity.CENTER_VERTICAL);
            mainActivity.createBlankView(linearLayout,mainActivity.textHeight,1,R.color.clear_overlay);
            mainActivity.createTextView(linearLayout,roomHskpInfo,mainActivity.smallcontentfontsize,R.color.qianlan_overlay);
            mainlinearLayout.addView(linearLayout,-1,-2);
        }
        if(!roomRemarks.equals("")){
            // Each " | " becomes a line break so that the entries stack inside one text view. The
            // field itself is rewritten, so a second init on the same value finds nothing left to
            // replace.
            roomRemarks=roomRemarks.replace(" | ","\n");
            linearLayout=mainActivity.createLinearLayout(LinearLayout.HORIZONTAL,Gravity.LEFT|Gravity.CENTER_VERTICAL);
            mainActivity.createBlankView(linearLayout,mainActivity.textHeight,1,R.color.clear_overlay);
            mainActivity.createTextView(linearLayout,roomRemarks,LinearLayout.LayoutParams.WRAP_CONTENT,mainActivity.contentfontsize,
                    Gravity.CENTER_VERTICAL,R.color.black_overlay,true,false);
            mainlinearLayout.addView(linearLayout,-1,-2);
        }
        mainActivity.createBlankView(mainlinearLayout,(int)(mainActivity.mainw*0.64f),mainActivity.textHeight/3,R.color.white_overlay);
        String quanxian_str=mainActivity.quanxian_str;
        GlobalVaries globalVaries=(GlobalVaries)(mainActivity.getApplication());
        // Statuses 空, 非 and 修 get buttons only when the location check (isOutHotelOper or
        // isInHotelArea) passes. Permission codes are matched as substrings of quanxian_str, and
        // any status outside both branches gets no buttons at all.
        if((roomStatus.equals("空")||roomStatus.equals("非")||roomStatus.equals("修"))&&
                (globalVaries.isOutHotelOper()||globalVaries.isInHotelArea())){//如果房态是空、非、修
            // 0107 grants the status change whatever the housekeeping status is; 0115 alone grants
            // it only while that status is 脏.
            if(quanxian_str.contains("0107")||(quanxian_str.contains("0115")&&roomHskpStatus.equals("脏")))//权限按钮:修改房态	0107/0115且为脏房
                arrayList.add("修改房态");
            if(quanxian_str.contains("0111"))//权限按钮:房管信息	0111
                arrayList.add("房管信息");
            if(quanxian_str.contains("0113"))//权限按钮:客房消耗品	0113
                arrayList.add("客房消耗品");
            if(quanxian_str.contains("0114"))//权限按钮:客房遗留	0114
                arrayList.add("客房遗留");
        }else if(roomStatus.equals("散")||roomStatus.equals("团")||roomStatus.equals("会")||roomStatus.equals("住")){//如果是散/团/会/住
            // With roomCheckInClickMode "1", 客人信息 needs only code 0106 and no location check,
            // while the buttons after it also need the location check. Any other mode skips this
            // whole group.
            if(mainActivity.roomCheckInClickMode.equals("1")){
                if(quanxian_str.contains("0106"))//权限按钮:客人信息	0106
                    arrayList.add("客人信息");
                if(globalVaries.isOutHotelOper()||globalVaries.isInHotelArea()){
                    if(quanxian_str.contains("0107")||(quanxian_str.contains("0115")&&roomHskpStatus.equals("脏")))//权限按钮:修改房态	0107/0115且为脏房
                        arrayList.add("修改房态");
                    if(quanxian_str.contains("0108"))//权限按钮:客房消费	0108
                        arrayList.add("客房消费");
                    // 查房信息 also needs a non-empty roomCheckStatus, because that id is what its
                    // screen receives.
                    if(quanxian_str.contains("0105"))//权限按钮:查房信息	0105
                        if(!roomCheckStatus.equals(""))
                            arrayList.add("查房信息");
                }

            }
            // These buttons come after the group above, and the order of the adds is the order of
            // the buttons in the grid.
            if(globalVaries.isOutHotelOper()||globalVaries.isInHotelArea()){
                if(quanxian_str.contains("0112"))//权限按钮:客房租赁	0112
                    arrayList.add("客房租赁");
                if(quanxian_str.contains("0111"))//权限按钮:房管信息	0111
                    arrayList.add("房管信息");
                if(quanxian_str.contains("0113"))//权限按钮:客房消耗品	0113
                    arrayList.add("客房消耗品");
                if(quanxian_str.contains("0114"))//权限按钮:客房遗留	0114
                    arrayList.add("客房遗留");
            }
        }
        int cnt=arrayList.size();
        // Rows for a two-column grid, e.g. cnt 5 gives (4/2)+1 = 3 rows. cnt 0 gives (-1/2)+1 = 1,
        // because Java integer division truncates toward zero, so one empty row is still added.
        int rowNum=(int)((cnt-1)/2)+1;
        LinearLayout[] linearLayouts=new LinearLayout[rowNum];
        for(int i=0;i<rowNum;i++){
            linearLayouts[i]=new LinearLayout(mainActivity);
            linearLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
            linearLayouts[i].setGravity(Gravity.CENTER);
            mainlinearLayout.addView(linearLayouts[i],-1,-2);
            mainActivity.createBlankView(mainlinearLayout,1,mainActivity.textHeight/4,R.color.white_overlay);
        }
        // Button i goes to row i/2: even indexes take the left column and are followed by a
        // textHeight-wide gap, odd indexes take the right column.
        for(int i=0;i<cnt;i++){
            int j=(int)(i/2);
            if((i%2)==0){
                createButton(linearLayouts[j],arrayList.get(i),"",(int)(mainActivity.mainw*0.32f),arrayList.get(i));
                mainActivity.createBlankView(linearLayouts[j],mainActivity.textHeight,1,R.color.white_overlay);
            }else{
                createButton(linearLayouts[j],arrayList.get(i),"",(int)(mainActivity.mainw*0.32f),arrayList.get(i));
            }
        }
        // With an odd count the last row holds one button, and a blank of button width stands in
        // for the right column so that the centred row keeps the button under the left column.
        // E.g. cnt 5 puts the blank in row 2.
        if((cnt%2)!=0){
            mainActivity.createBlankView(linearLayouts[(int)(cnt/2)],(int)(mainActivity.mainw*0.32f),1,R.color.white_overlay);
        }
        mainActivity.createBlankView(mainlinearLayout,1,mainActivity.textHeight*4/3,R.color.white_overlay);
        // Created only on first use and kept in the field, so later init calls reuse the same
        // ImageView and set its click handler again.
        if(imageViewClose==null){
            imageViewClose=new ImageView(mainActivity);
            mainActivity.createImage(imageViewClose,"hanting/ox.png");
        }
        this.addView(imageViewClose,(int)(mainActivity.textHeight*1.1f),(int)(mainActivity.textHeight*1.1f));
        // Places the image below the card: getRealHeight of the card, plus the card's offset
        // mainh, plus two fifths of textHeight with textHeight/5 divided first, e.g. textHeight 50
        // gives 20.
        imageViewClose.setTranslationY(mainActivity.getRealHeight(mainlinearLayout)+mainh+mainActivity.textHeight/5*2);
        // The horizontal position is half of mainw less textHeight, e.g. mainw 1000 and textHeight
        // 50 give 475.
        imageViewClose.setTranslationX((mainActivity.mainw-mainActivity.textHeight)/2);
        imageViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // The card is added last, 80% of mainw wide and wrap-content high, then moved down by
        // mainh.
        this.addView(mainlinearLayout, (int) (mainActivity.mainw * 0.80f), -2);
        mainlinearLayout.setTranslationY(mainh);
    }
    private ImageView imageViewClose;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the overlay, so a tap outside the card neither
        // closes the panel nor reaches the views below.
        return true;
    }
    /**
     * Builds one grid cell: an optional icon, a white label that is textHeight narrower than the
     * cell and twice its measured text height, and a click handler that dispatches on thistag.
     * Every call in this file passes an empty picPath, so no icon is added here.
     */
    public void createButton(LinearLayout linearLayout,String text,String picPath,int width,String thistag){
        LinearLayout layout=new LinearLayout(mainActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        if(!picPath.equals("")) {
            ImageView image = new ImageView(mainActivity);
            mainActivity.createImage(image, picPath);
            image.setTag(thistag);
            layout.addView(image, mainActivity.textHeight * 2 / 3, mainActivity.textHeight * 2 / 3);
        }
        TextView textView=new TextView(mainActivity);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(mainActivity.contentfontsize);
        textView.setTag(thistag);
        layout.addView(textView,width-mainActivity.textHeight,mainActivity.getRealHeight(textView)*2);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch makes its target view visible, copies the room fields into it, and
                // only then calls hide, CreateComponent and the side slide. The copying has to
                // come before hide, which blanks roomNo, roomType, roomStatus and roomHskpInfo. A
                // tag that matches no branch does nothing.
                if(thistag.equals("客人信息")){
                    mainActivity.keRenZhuangtaiView.accNo="";
                    mainActivity.keRenZhuangtaiView.setVisibility(View.VISIBLE);
                    mainActivity.keRenZhuangtaiView.fanghao=roomNo;
                    hide();
                    mainActivity.keRenZhuangtaiView.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.keRenZhuangtaiView);
                    mainActivity.quanping();
                }else if(thistag.equals("客房消费")){
                    mainActivity.kefangxiaofeiView.setVisibility(View.VISIBLE);
                    mainActivity.kefangxiaofeiView.fanghao=roomNo;
                    mainActivity.kefangxiaofeiView.roomStatusDesc=roomStatusDesc;
                    hide();
                    // This screen, like the 客房消耗品 one, also receives mainActivity.roomState in
                    // CreateComponent.
                    mainActivity.kefangxiaofeiView.CreateComponent(mainActivity.roomState);
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.kefangxiaofeiView);
                    mainActivity.quanping();
                }else if(thistag.equals("修改房态")){
                    mainActivity.fangTaiXiuGaiPane.setVisibility(View.VISIBLE);
                    mainActivity.fangTaiXiuGaiPane.fanghao=roomNo;
                    hide();
                    mainActivity.fangTaiXiuGaiPane.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.fangTaiXiuGaiPane);
                    mainActivity.quanping();
                }else if(thistag.equals("房管信息")){
                    mainActivity.roomHskpInfo.setVisibility(View.VISIBLE);
                    mainActivity.roomHskpInfo.roomNo=roomNo;
                    mainActivity.roomHskpInfo.roomType=roomType;
                    mainActivity.roomHskpInfo.hskpInfo=roomHskpInfo;
                    mainActivity.roomHskpInfo.roomStatusDesc=roomStatusDesc;
                    hide();
                    mainActivity.roomHskpInfo.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomHskpInfo);
                    mainActivity.quanping();
                }else if(thistag.equals("客房遗留")){
                    mainActivity.roomLostFrame.setVisibility(View.VISIBLE);
                    mainActivity.roomLostFrame.roomNo=roomNo;
                    mainActivity.roomLostFrame.roomType=roomType;
                    mainActivity.roomLostFrame.roomStatusDesc=roomStatusDesc;
                    hide();
                    mainActivity.roomLostFrame.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLostFrame);
                    mainActivity.quanping();
                }else if(thistag.equals("查房信息")){
                    mainActivity.chaFangXinXiPane.setVisibility(View.VISIBLE);
                    // roomCheckStatus becomes the approval id, and type is fixed to 待查 for this
                    // entry point.
                    mainActivity.chaFangXinXiPane.ApproveID=roomCheckStatus;
                    mainActivity.chaFangXinXiPane.fanghao=roomNo;
                    mainActivity.chaFangXinXiPane.type="待查";
                    hide();
                    mainActivity.chaFangXinXiPane.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.chaFangXinXiPane);
                    mainActivity.quanping();
                }else if(thistag.equals("客房租赁")){
                    mainActivity.roomLendFrame.setVisibility(View.VISIBLE);
                    mainActivity.roomLendFrame.roomNo=roomNo;
                    mainActivity.roomLendFrame.roomType=roomType;
                    mainActivity.roomLendFrame.roomStatusDesc=roomStatusDesc;
                    hide();
                    mainActivity.roomLendFrame.CreateComponent();
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.roomLendFrame);
                    mainActivity.quanping();
                }else if(thistag.equals("客房消耗品")){
                    mainActivity.hskpDisposable.setVisibility(View.VISIBLE);
                    mainActivity.hskpDisposable.fanghao=roomNo;
                    mainActivity.hskpDisposable.roomStatusDesc=roomStatusDesc;
                    hide();
                    mainActivity.hskpDisposable.CreateComponent(mainActivity.roomState);
                    new LeftAndRightTransClass(mainActivity).StartLeft(mainActivity.hskpDisposable);
                    mainActivity.quanping();
                }
            }
        });
        mainActivity.setShape(layout,
                getResources().getColor(R.color.bottombuttonbackground),
                getResources().getColor(R.color.bottombuttonbackground));//设置背景及其透明度
        linearLayout.addView(layout,width,-2);
    }
    /**
     * Blanking roomStatus and roomType makes the next getRoomStatus fetch from the server again;
     * roomRemarks, roomStatusDesc and roomCheckStatus keep their values. DeleteAll runs on the
     * panel before it goes GONE, and the saved layout is put back as mainActivity.absoluteLayout.
     */
    public void hide(){
        roomNo="";
        roomHskpInfo="";
        roomStatus="";
        roomType="";
        mainActivity.DeleteAll(this,0);
        this.setVisibility(View.GONE);
        mainActivity.absoluteLayout=absoluteLayout;
    }
}
