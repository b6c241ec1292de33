/*
 * Runs as a long-lived foreground Android service that polls a web endpoint every 30 seconds for
 * check-room, room-service and repair messages and turns them into notifications. onCreate loads
 * connection settings and per-type high-water marks from commonutil's stored properties, creates
 * notification channels, shows the ongoing notification and starts a thread that posts to a
 * Handler. Each Handler message runs getUnreadMessage, which sends an OkHttpUtils GET whose
 * callback tallies the returned rows by type and status. The callback rewrites the ongoing
 * notification when its summary text changes and raises a sound alert through showNotifictionIcon
 * for rows past the stored marks, then saves the new marks. Activities bind through MyBinder to
 * reach the instance and can register a DataCallback that is told to refresh after each non-error
 * response.
 */
package com.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenririx.app.R;
import com.util.commonutil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Call;

public class CheckRoomService extends Service {
    /**
     * Looked up by reflection in onCreate; both become null if the lookup fails, and the compat
     * helpers then fall back to plain notify and cancel calls.
     */
    private Method mStartForeground;
    private Method mStopForeground;
    /**
     * Parameter types passed to getMethod: startForeground(int, Notification) and
     * stopForeground(boolean).
     */
    private static final Class[] mStartForegroundSignature = new Class[] {
            int.class, Notification.class};
    private static final Class[] mStopForegroundSignature = new Class[] {
            boolean.class};

    /**
     * Argument arrays reused on every reflective call, filled in just before invoke.
     */
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];
    private NotificationManager mNM;

    /**
     * Channel for the ongoing status notification, created with low importance in onCreate; the
     * alert channels below use high importance with their own sounds.
     */
    private String CHANNEL_ID = "Handit_SERVICE_ID";
    private String CHANNEL_NAME = "酒店通服务";
    private String contentSub="";
    private String contentTitle="后台服务正在运行中...";
    private String contentText="";
    /**
     * Rebuilt on each showForegroundNotification call and kept only as the most recent builder.
     */
    NotificationCompat.Builder builder;

    private String checkRoomNotificationId = "channel_handit_checkroom";
    private String checkRoomNotificationName = "查房通知";

    private String roomServiceNotificationId = "channel_handit_roomservice";
    private String roomServiceNotificationName = "客房服务";

    private String repairNotificationId = "channel_handit_repair";
    private String repairNotificationName = "维修通知";

    private String hotelNoticeNotificationId = "channel_handit_notice";
    private String hotelNoticeNotificationName = "酒店通知";

    /**
     * Stay null until created, either in onCreate on API 26+ or lazily in showNotifictionIcon; the
     * hotel-notice channel is only ever created lazily.
     */
    private NotificationChannel checkRoomChannel;
    private NotificationChannel roomServiceChannel;
    private NotificationChannel repairChannel;
    private NotificationChannel hotelNoticeChannel;

    /**
     * Base notification ids per alert type; each alert's id is base + (int) message id, so a
     * CheckRoom alert for message 7 uses 1122 + 7 = 1129.
     */
    private int checkRoomId=1122;
    private int roomServiceId=11122;
    private int repairId=21122;
    private int hotelNoticeId=31122;
    private boolean haveCheckRoomRights = false;
    private boolean checkRoomNotificationOpen = true;

    /**
     * Id of the ongoing foreground notification, used both to start and to stop it.
     */
    private final int serverID = 1121;
    /**
     * Connection settings read once in onCreate; getUnreadMessage does nothing while any of them
     * is empty or hotelingroup is false.
     */
    private String url = "";
    private String hotelID = "";
    private String usercode = "";
    private String groupID = "";
    private String groupPass = "";
    private boolean hotelingroup ;

    /**
     * High-water marks of the last alerted message per type, loaded from and saved back to the
     * stored properties so a restart does not re-alert old rows. Repair completions are tracked by
     * time string instead of id.
     */
    private long lastCheckRoomID = 0;
    private long lastRoomServiceID = 0;
    private String lastRepairOKTime = "";
    private long lastReportRepairID = 0;
    private long lastHotelNoticeID = 0;

    /**
     * Select which type names are sent to the server: check-room also pulls RoomService rows,
     * repair adds "|Repair".
     */
    private boolean acceptCheckRoomMsg = false;
    private boolean acceptRepairMsg = false;
    private String receCheckRoomMsgMode = "0";
    /**
     * Activity class loaded by name in onCreate and used as the target of the ongoing
     * notification's intent.
     */
    Class clazz = null;
    
    private String data = "默认信息";
    /**
     * Keeps the polling loop alive; set in onCreate and cleared in onDestroy, after which the loop
     * exits once its current sleep ends.
     */
    private boolean serviceRunning = false;

    /**
     * Optional listener set by a bound client; it receives "refreshAll" each time a poll response
     * without "error" arrives.
     */
    public DataCallback dataCallback = null ;
    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Each bind gets a fresh MyBinder, all of which point back at this one service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * Defers to Service's default return value; no start extras are read, since all setup happens
     * in onCreate.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    public interface  DataCallback{
        void dataChanged(String str);
    }

    // 这是一个Binder对象，用于Activity与Service通讯
    public class MyBinder extends Binder{
        /**
         * Gives a bound client direct access to this instance, for example to call
         * setDataCallback.
         */
        public CheckRoomService getService(){
            // 返回CheckRoomService对象
            return CheckRoomService.this ;
        }
        /**
         * Stores the text in the data field; nothing in this class reads it back.
         */
        public void setData(String data){
            CheckRoomService.this.data = data ;
        }
    }

    /**
     * Order matters: the properties must be loaded before the first poll, and the channels must
     * exist before the first notification posts to them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceRunning = true;

        mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Read at startup but not consulted by the polling or alert code below.
        checkRoomNotificationOpen = commonutil.getPropertiesValue(this, "checkRoomNotificationOpen", "1").equals("1");

        // startForeground and stopForeground are public Service methods, so getMethod normally
        // resolves both; on NoSuchMethodException both stay null and the compat helpers use
        // NotificationManager directly.
        try {
            mStartForeground = CheckRoomService.class.getMethod("startForeground",
                    mStartForegroundSignature);
            mStopForeground = CheckRoomService.class.getMethod("stopForeground",
                    mStopForegroundSignature);
        } catch (NoSuchMethodException e) {
            mStartForeground = mStopForeground = null;
        }

        url = commonutil.getPropertiesValue(this, "WebServiceURL", "");
        hotelID = commonutil.getPropertiesValue(this, "HotelID", "");
        // "1" means logged in; any other stored value, including the "0" default, counts as logged
        // out.
        boolean logined = commonutil.getPropertiesValue(this, "hotelLogined", "0").equals("1");
        usercode = commonutil.getPropertiesValue(this, "HotelUserCode", "");
        String hotelgroupID = commonutil.getPropertiesValue(this, "HotelGroupID", "");
        groupID = commonutil.getPropertiesValue(this, "GroupID", "");
        groupPass = commonutil.getPropertiesValue(this, "GroupPass", "");
        // True only when the hotel's group id matches the configured group id, that id and the
        // hotel id are non-empty, and the user is logged in.
        hotelingroup = 	(hotelgroupID.equals(groupID) && !hotelgroupID.equals("") && !hotelID.equals("") && logined);

        acceptCheckRoomMsg = commonutil.getPropertiesValue(this, "AcceptCheckRoomMsg", "0").equals("1");
        acceptRepairMsg = commonutil.getPropertiesValue(this, "AcceptRepairMsg", "0").equals("1");
        receCheckRoomMsgMode = commonutil.getPropertiesValue(this, "ReceCheckRoomMsgMode", "0");
        // Long.parseLong throws NumberFormatException if a stored mark is not a plain integer,
        // which would abort onCreate; the "0" defaults parse to zero.
        lastCheckRoomID = Long.parseLong(commonutil.getPropertiesValue(this, "MaxCheckRoomID", "0"));
        lastRoomServiceID = Long.parseLong(commonutil.getPropertiesValue(this, "MaxRoomServiceID", "0"));
        // Starts as "" when unset, so any non-empty completion time compares greater and counts as
        // new.
        lastRepairOKTime = commonutil.getPropertiesValue(this, "MaxRepairOKTime", "");
        lastReportRepairID = Long.parseLong(commonutil.getPropertiesValue(this, "MaxReportRepairID", "0"));
        lastHotelNoticeID = Long.parseLong(commonutil.getPropertiesValue(this, "MaxHotelNoticeID", "0"));

        // If the class cannot be loaded, onCreate returns here and no channels, foreground
        // notification or polling thread are set up.
        try {
            clazz = Class.forName("com.zenririx.app.MainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            return;
        }

        // Channels exist only from API 26; below that, sound and vibration are set per
        // notification in showNotifictionIcon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            frontgroundChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            frontgroundChannel.enableLights(true);
            frontgroundChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNM.createNotificationChannel(frontgroundChannel);

            // Each alert channel gets its own raw-resource sound; the long array is the channel's
            // vibration pattern of alternating durations in milliseconds.
            String uriStr = "android.resource://" + this.getPackageName() + "/raw/checkroom";
            if (checkRoomChannel == null) {
                checkRoomChannel = new NotificationChannel(checkRoomNotificationId, checkRoomNotificationName, NotificationManager.IMPORTANCE_HIGH);
                checkRoomChannel.setSound(Uri.parse(uriStr), null);
                checkRoomChannel.enableVibration(true);
                checkRoomChannel.setVibrationPattern(new long[]{100, 200, 300});
                checkRoomChannel.enableLights(true);

                checkRoomChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(checkRoomChannel);
            }

            uriStr = "android.resource://" + this.getPackageName() + "/raw/newroomservice";
            if (roomServiceChannel == null) {
                roomServiceChannel = new NotificationChannel(roomServiceNotificationId, roomServiceNotificationName, NotificationManager.IMPORTANCE_HIGH);
                roomServiceChannel.setSound(Uri.parse(uriStr), null);
                roomServiceChannel.enableVibration(true);
                roomServiceChannel.setVibrationPattern(new long[]{100, 200, 300});
                roomServiceChannel.enableLights(true);

                roomServiceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(roomServiceChannel);
            }

            uriStr = "android.resource://" + this.getPackageName() + "/raw/newrepair";
            if (repairChannel == null) {
                repairChannel = new NotificationChannel(repairNotificationId, repairNotificationName, NotificationManager.IMPORTANCE_HIGH);
                repairChannel.setSound(Uri.parse(uriStr), null);
                repairChannel.enableVibration(true);
                repairChannel.setVibrationPattern(new long[]{100, 200, 300});
                repairChannel.enableLights(true);

                repairChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(repairChannel);
            }
        }

        // Posts the idle "后台服务正在运行中..." notification and moves the service to the foreground
        // before polling begins.
        showForegroundNotification(contentTitle,contentText,"","");
        // Reset so the first poll with any summary text differs from it and replaces the idle
        // notification.
        lastContent = "";

        // The first tick is sent immediately, so the first request goes out as soon as the thread
        // starts.
        new Thread(pollTask).start();
    }

    private NotificationChannel frontgroundChannel = null;
    /**
     * Builds the ongoing notification and reposts it under serverID, replacing the previous one.
     * type is the "|"-joined list of kinds present, for example "CheckRoom|Repair|", and status is
     * the last row's status column.
     */
    private void showForegroundNotification(String contentTitle,String contentText,String status,String type){
        Intent intent = new Intent(getApplication(), clazz);

        // The idle title is matched by its literal text; any other title opens a specific screen.
        if (contentTitle.equals("后台服务正在运行中...")) {
            intent.putExtra("activity", "main");
            intent.putExtra("checkroomid", "");
            intent.putExtra("roomserviceid", "");
            intent.putExtra("roomserviceroom", "");
            intent.putExtra("repairid", "");
            intent.putExtra("status", "");
        } else {
            // contains is checked in order, so with "CheckRoom|RoomService|" the CheckRoom screen
            // wins and only one screen is targeted.
            if (type.contains("CheckRoom")) {
                intent.putExtra("activity", "checkroom");
                intent.putExtra("checkroomid", "");
            } else if (type.contains("RoomService")) {
                intent.putExtra("activity", "roomservice");
                intent.putExtra("roomserviceid", "");
            } else if (type.contains("Repair")) {
                intent.putExtra("activity", "repair");
                intent.putExtra("repairid", "");
                intent.putExtra("status", status);
            }
        }
        // Set after the branch, so these two extras are always empty and overwrite any
        // roomserviceroom set above.
        intent.putExtra("checkroomno", "");
        intent.putExtra("roomserviceroom", "");

        // Request code 0 with FLAG_UPDATE_CURRENT means every ongoing notification shares one
        // PendingIntent whose extras are replaced each time. Request codes 200 to 204 plus the
        // notification id keep the alert intents separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplication(), 0,
                intent,  PendingIntent.FLAG_UPDATE_CURRENT);

        // On API 26+ the builder must name an existing channel, here the low-importance one from
        // onCreate; older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this, null);
        }
        // The expanded style shows the multi-line summary, whose lines are joined with "\r\n" in
        // the poll callback; the summary text comes from contentSub, which is always empty.
        if (Build.VERSION.SDK_INT > 16) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(contentTitle)
                    .setSummaryText(contentSub)
                    .bigText(contentText);
            builder.setStyle(style);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(contentText)
                    .setContentTitle(contentTitle)
                    .setContentIntent(pendingIntent);
        } else {
            builder.setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        // Calling startForeground again with the same id updates the shown notification rather
        // than adding another.
        startForegroundCompat(serverID, notification);
    }

    @Override
    public void onDestroy() {
        // Cleared first so the polling thread stops sending ticks; the thread notices only after
        // its current sleep, up to 30 seconds later.
        serviceRunning = false;
        handler.removeCallbacksAndMessages(pollTask);
        // Passes true, so the ongoing notification is removed along with the foreground state.
        stopForegroundCompat(serverID);

        super.onDestroy();
    }

    /**
     * Uses the reflected startForeground when found; invocation errors are only printed, so a
     * failed call leaves the service in the background with no notification. Without the method,
     * the notification is simply posted.
     */
    private void startForegroundCompat(int id, Notification notification) {
        if (mStartForeground != null) {
            mStartForegroundArgs[0] = Integer.valueOf(id);
            mStartForegroundArgs[1] = notification;
            try {
                mStartForeground.invoke(this, mStartForegroundArgs);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }
 
        mNM.notify(id, notification);
    }
 
    /**
     * Mirror of startForegroundCompat: removes the foreground state and its notification, or
     * cancels the id directly when the method was not found.
     */
    private void stopForegroundCompat(int id) {
        if (mStopForeground != null) {
            mStopForegroundArgs[0] = Boolean.TRUE;
            try {
                mStopForeground.invoke(this, mStopForegroundArgs);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return;
        }

        mNM.cancel(id);
    }

    /**
     * Runs on its own thread and never touches the network itself; it only sends an empty message
     * every 30000 ms, so all polling work happens on the Handler's thread.
     */
    private Runnable pollTask = new Runnable(){
        @Override
        public void run(){
            while (serviceRunning) {
                handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * service, and each tick runs getUnreadMessage there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getUnreadMessage();
        }
    };

    /**
     * Summary text last shown in the ongoing notification; used to skip reposting when a poll
     * yields the same text.
     */
    private String lastContent = "";
    /**
     * Sends one request per tick and handles the reply asynchronously, so if responses arrive out
     * of order the marks keep whichever higher value was saved last.
     */
    private void getUnreadMessage() {
        // Returns without a request until every connection setting is present and the hotel
        // belongs to the configured group.
        if (url.equals("") || hotelID.equals("") || groupPass.equals("") || groupID.equals("") || !hotelingroup || usercode.equals("")) {
            return;
        }

        // With both flags set the list is "CheckRoom|RoomService|Repair"; with only repair it
        // starts with the separator, "|Repair"; with neither it is empty.
        String serverMsgType = "";
        if (acceptCheckRoomMsg) {
            serverMsgType +="CheckRoom|RoomService";
        }
        if (acceptRepairMsg) {
            serverMsgType += "|Repair";
        }
        String URI = url + "/AppGetServicMsgList";
        // All request fields travel in one "userinfo" query parameter joined by "----" in a fixed
        // order: group id, group password, hotel id, type list, user code, receive mode, then a
        // final field holding a single space.
        OkHttpUtils.get().url(URI)
                .addParams("userinfo",groupID + "----" + groupPass + "----" + hotelID + "----" + serverMsgType + "----" + usercode + "----" + receCheckRoomMsgMode + "---- ")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Rows are separated by "\n" and columns by "----": 0 type, 1 numeric id,
                        // 2 service number, 3 unused, 4 description, 5 status, 6 time.
                        String returnStr = commonutil.getaxis2Return(response);
                        int i;
                        int rowcount = 0;
                        String msgtype = "";  //CheckRoom,RoomService,ReportRepair,RepairOK
                        String msgid = "";
                        String msgdesc = "";
                        // Per-response maxima of message ids newer than the stored marks; 0 means
                        // no new row of that type was seen.
                        long maxcheckroomid = 0;
                        long maxroomserviceid = 0;
                        String maxrepairoktime = "";
                        long maxIsRepairID = 0;
                        String maxserviceID = "";
                        long maxreportrepairid = 0;

                        // Counts for this response only: status-based counts feed the ongoing
                        // summary, and the "new" counts decide single versus multi-item alerts.
                        int checkroomcount = 0;
                        int readcheckroomcount = 0;
                        int checkroomtotal = 0;
                        int roomservicecount = 0;
                        int notreadroomservicecount = 0;
                        int readroomservicecount = 0;
                        int newcheckroomcount = 0;
                        int newRoomServiceCount = 0;
                        int repaircount = 0;
                        int serivcereportrepaircount = 0;
                        int serivceisrepaircount = 0;
                        int newreportrepaircount = 0;
                        int newisrepaircount = 0;

                        // Comma-terminated lists of service numbers, such as "301,302,"; the
                        // trailing comma is cut off with substring before display.
                        String notReadCheckRoom = "";
                        String readCheckRoom = "";
                        String newCheckingRoom = "";
                        String lastCheckRoomNo = "";

                        String notReadRoomService = "";
                        String readRoomService = "";
                        String newRoomService = "";
                        String lastRoomServiceNo = "";
                        String newRoomServiceDesc = "";

                        String isReportRepair = "";
                        String notifystatus = "";

                        String notificationContentTitle = "";
                        String notificationContent = "";
                        String workSimType = "";
                        // Any response containing "error" skips parsing entirely, which leaves
                        // every list empty and turns the ongoing notification back to the idle
                        // text.
                        if (!returnStr.contains("error")) {
                            if (dataCallback != null) {
                                dataCallback.dataChanged("refreshAll");
                            }
                            // Each row needs at least two columns and each numeric-id row at least
                            // seven, or the indexing below throws inside the callback and the rest
                            // of the response is dropped.
                            rowcount = returnStr.split("\n").length;
                            for (i = 0; i < rowcount; i++) {
                                msgtype = returnStr.split("\n")[i].split("----")[0].trim();
                                msgid = returnStr.split("\n")[i].split("----")[1].trim();
                                // Rows whose id column is not numeric are skipped entirely and
                                // count toward no total.
                                if (commonutil.isNumeric(msgid)) {
                                    long msgidNum = Long.parseLong(msgid);
                                    // maxserviceID takes this row's service number from column 2
                                    // and is what the summaries and alerts display.
                                    maxserviceID = returnStr.split("\n")[i].split("----")[2].trim();
                                    // column 3 is read but not used
                                    returnStr.split("\n")[i].split("----")[3].trim();
                                    msgdesc = returnStr.split("\n")[i].split("----")[4].trim();
                                    notifystatus = returnStr.split("\n")[i].split("----")[5].trim();
                                    String doTime = returnStr.split("\n")[i].split("----")[6].trim();
                                    if (msgtype.equals("CheckRoom")) {
                                        // Membership is checked with String.contains on a
                                        // comma-joined list, matching whole comma-bounded
                                        // entries, so only a number already listed is skipped.
                                        // Totals like checkroomtotal still count every row.
                                        if (!("," + notReadCheckRoom).contains("," + maxserviceID + ",") && notifystatus.equals("未查")) {
                                            notReadCheckRoom += maxserviceID + ",";
                                            checkroomcount += 1;
                                        }
                                        if (!("," + readCheckRoom).contains("," + maxserviceID + ",") && notifystatus.equals("已查")) {
                                            readCheckRoom += maxserviceID + ",";
                                            readcheckroomcount += 1;
                                        }
                                        checkroomtotal += 1;
                                        // Only ids above the stored mark count as new. With a mark
                                        // of 5 and rows 5 and 7, only row 7 is added to
                                        // newCheckingRoom and maxcheckroomid becomes 7.
                                        if (msgidNum > lastCheckRoomID) {
                                            if (maxcheckroomid < msgidNum){
                                                maxcheckroomid = msgidNum;
                                            }
                                            newCheckingRoom += maxserviceID + ",";
                                            newcheckroomcount += 1;
                                            // Holds the service number of the last new CheckRoom
                                            // row in the response. It is only passed on when
                                            // exactly one new check-room item exists.
                                            lastCheckRoomNo = maxserviceID;
                                        }
                                    }
                                    // Same scheme as CheckRoom, using the "未接单" and "已接单" statuses
                                    // and the room-service mark.
                                    if (msgtype.equals("RoomService")) {
                                        if (!("," + notReadRoomService).contains("," + maxserviceID + ",") && notifystatus.equals("未接单")) {
                                            notReadRoomService += maxserviceID + ",";
                                            notreadroomservicecount += 1;
                                        }
                                        if (!("," + readRoomService).contains("," + maxserviceID + ",") && notifystatus.equals("已接单")) {
                                            readRoomService += maxserviceID + ",";
                                            readroomservicecount += 1;
                                        }
                                        roomservicecount += 1;
                                        if (msgidNum > lastRoomServiceID) {
                                            if (maxroomserviceid < msgidNum) {
                                                maxroomserviceid = msgidNum;
                                            }
                                            newRoomService += maxserviceID + ",";
                                            newRoomServiceCount += 1;
                                            // Keeps the last new row's description; it is shown
                                            // only in the single-item alert.
                                            newRoomServiceDesc = msgdesc;
                                            lastRoomServiceNo = maxserviceID;
                                        }
                                    }
                                    // Repair rows have no per-room lists; they only add to totals,
                                    // and report rows count as new by id against
                                    // lastReportRepairID.
                                    if (msgtype.equals("ReportRepair")) {
                                        serivcereportrepaircount += 1;
                                        repaircount += 1;
                                        if (msgidNum > lastReportRepairID) {
                                            if (maxreportrepairid < msgidNum){
                                                maxreportrepairid = msgidNum;
                                            }
                                            newreportrepaircount += 1;
                                        }
                                    } else if (msgtype.equals("RepairOK")) {
                                        serivceisrepaircount += 1;
                                        repaircount += 1;
                                        // Completions count as new by String.compareTo against the
                                        // stored time, so times are ordered character by character
                                        // and the row with the greatest time supplies
                                        // maxIsRepairID.
                                        if (doTime.compareTo(lastRepairOKTime) > 0) {
                                            if (doTime.compareTo(maxrepairoktime) > 0){
                                                maxrepairoktime = doTime;
                                                maxIsRepairID = msgidNum;
                                            }
                                            newisrepaircount += 1;
                                        }
                                    }
                                }
                            }
                        }

                        // Builds title and text in parallel. With unchecked "301" and checked
                        // "302", the text is "未查:301\r\n在查:302" and the title "退房未查1间,在查1间",
                        // because "退房" is added only once.
                        if (!readCheckRoom.equals("") || !notReadCheckRoom.equals("")) {
                            workSimType += "CheckRoom|";
                            if (!notReadCheckRoom.equals("")) {
                                notificationContent = "未查:" + notReadCheckRoom.substring(0, notReadCheckRoom.length() - 1);
                                notificationContentTitle = "退房未查" + checkroomcount + "间";
                            }
                            if (!readCheckRoom.equals("")) {
                                String duserStr = readCheckRoom.substring(0, readCheckRoom.length() - 1);
                                if (!notificationContent.equals("")) {
                                    notificationContent += "\r\n";
                                    notificationContentTitle += ",";
                                }
                                notificationContent += "在查:" + duserStr;
                                if (!notificationContentTitle.contains("退房")) {
                                    notificationContentTitle += "退房";
                                }
                                notificationContentTitle += "在查" + readcheckroomcount + "间";
                            }
                        }
                        // Same joining rule for room service: a newline in the text and a comma in
                        // the title before each further part, with the "客房服务" prefix added once.
                        if (!notReadRoomService.equals("") || !readRoomService.equals("")) {
                            workSimType += "RoomService|";
                            if (!notReadRoomService.equals("")) {
                                String duserStr = notReadRoomService.substring(0, notReadRoomService.length() - 1);
                                if (!notificationContent.equals("")) {
                                    notificationContent += "\r\n";
                                    notificationContentTitle += ",";
                                }
                                notificationContent += "未接单:"  + duserStr;
                                if (!notificationContentTitle.contains("客房服务")) {
                                    notificationContentTitle += "客房服务";
                                }
                                notificationContentTitle += "未接单" + notreadroomservicecount + "间";
                            }
                            if (!readRoomService.equals("")) {
                                String duserStr = readRoomService.substring(0, readRoomService.length() - 1);
                                if (!notificationContent.equals("")) {
                                    notificationContent += "\r\n";
                                    notificationContentTitle += ",";
                                }
                                notificationContent += "已接单:"+ duserStr;
                                if (!notificationContentTitle.contains("客房服务")) {
                                    notificationContentTitle += "客房服务";
                                }
                                notificationContentTitle += "已接单" + readroomservicecount + "间";
                            }
                        }

                        // The summary shows totals of all repair rows in the response, while
                        // isReportRepair collects only the new ones for the alert; for example 2
                        // reports and 1 new completion give "2条报修" in the summary and "1条维修完毕" in
                        // the alert.
                        if (repaircount > 0) {
                            workSimType += "Repair|";
                            if (serivcereportrepaircount > 0) {
                                if (!notificationContent.equals("")) {
                                    notificationContent += "\r\n";
                                    notificationContentTitle += ",";
                                }
                                notificationContent += serivcereportrepaircount + "条报修";
                                notificationContentTitle += serivcereportrepaircount + "条报修";
                            }
                            if (newreportrepaircount > 0) {
                                isReportRepair += newreportrepaircount + "条报修";
                            }
                            if (serivceisrepaircount > 0) {
                                if (!notificationContent.equals("")) {
                                    notificationContent += "\r\n";
                                    notificationContentTitle += ",";
                                }
                                notificationContent += serivceisrepaircount + "条维修完毕";
                                notificationContentTitle += serivceisrepaircount + "条维修完毕";

                            }
                            if (newisrepaircount > 0) {
                                if (!isReportRepair.equals("")) {
                                    isReportRepair += ",";
                                }
                                isReportRepair += newisrepaircount + "条维修完毕";
                            }
                        }
                        // With nothing to summarize, all four values return to the idle state so
                        // showForegroundNotification targets the main screen.
                        if (notificationContent.equals("")) {
                            notificationContentTitle = "后台服务正在运行中...";
                            notificationContent = "";
                            notifystatus = "";
                            workSimType = "";
                        }

                        // Only the text is compared, so a title-only change does not repost;
                        // lastContent is updated only after a repost.
                        if (!lastContent.equals(notificationContent)) {
                            showForegroundNotification(notificationContentTitle,notificationContent,notifystatus,workSimType);
                            lastContent = notificationContent;
                        }

                        // Saves the new mark both to the stored properties and to the field, so
                        // the next poll counts only higher ids as new.
                        if (maxcheckroomid > 0 && checkroomtotal > 0 && !newCheckingRoom.equals("")) {
                            commonutil.setPropertiesValue(CheckRoomService.this.getApplication(), "MaxCheckRoomID", String.valueOf(maxcheckroomid));
                            lastCheckRoomID = maxcheckroomid;
                            // notificationContent is reused here only after the ongoing
                            // notification and lastContent were updated above, so the change does
                            // not reach them.
                            notificationContent = newCheckingRoom.substring(0, newCheckingRoom.length() - 1);
                            // Several new items give one alert with no id or number, so it opens
                            // the list screen under the base id; a single item passes its id and
                            // service number, which select the item and the notification id.
                            if (newcheckroomcount > 1) {
                                showNotifictionIcon("CheckRoom", "有新的查房信息", notificationContent + "退房查房", "", "");
                            } else {
                                showNotifictionIcon("CheckRoom", "有新的查房信息", notificationContent + "退房查房", "" + maxcheckroomid, lastCheckRoomNo);
                            }
                        }
                        if (maxroomserviceid > 0 && roomservicecount > 0 && !newRoomService.equals("")) {
                            commonutil.setPropertiesValue(CheckRoomService.this.getApplication(), "MaxRoomServiceID", String.valueOf(maxroomserviceid));
                            lastRoomServiceID = maxroomserviceid;
                            notificationContent = newRoomService.substring(0, newRoomService.length() - 1);
                            if (newRoomServiceCount > 1) {
                                showNotifictionIcon("RoomService", "有新的客房服务", notificationContent + "客房服务", "", "");
                            } else {
                                // A single new request shows its description after the "客房服务:"
                                // label, for example "302客房服务:<description>".
                                showNotifictionIcon("RoomService", "有新的客房服务", notificationContent + "客房服务:" + newRoomServiceDesc, "" + maxroomserviceid, lastRoomServiceNo);
                            }
                        }

                        // isReportRepair is non-empty only when at least one new report or
                        // completion was counted, so notifystatus below is always set to one of
                        // the two values.
                        if ((!maxrepairoktime.equals("") || maxreportrepairid > 0) && !isReportRepair.equals("")) {
                            if (maxreportrepairid > 0) {
                                commonutil.setPropertiesValue(CheckRoomService.this.getApplication(), "MaxReportRepairID", String.valueOf(maxreportrepairid));
                                lastReportRepairID = maxreportrepairid;
                            }
                            if (!maxrepairoktime.equals("")) {
                                commonutil.setPropertiesValue(CheckRoomService.this.getApplication(), "MaxRepairOKTime", maxrepairoktime);
                                lastRepairOKTime = maxrepairoktime;
                                // When a completion is new, the id passed to the single-item alert
                                // becomes that completion's id; the report mark has already been
                                // saved above.
                                maxreportrepairid = maxIsRepairID;
                            }

                            // A new report takes precedence, so a response with both kinds labels
                            // the alert "报修".
                            if (newreportrepaircount > 0) {
                                notifystatus = "报修";
                            } else if (newisrepaircount > 0) {
                                notifystatus = "维修结束";
                            }
                            if (newisrepaircount + newreportrepaircount > 1) {
                                showNotifictionIcon("Repair", "有新的维修信息", isReportRepair, "", notifystatus);
                            } else {
                                showNotifictionIcon("Repair", "有新的维修信息", isReportRepair, "" + maxreportrepairid, notifystatus);
                            }
                        }
                    }
                });
    }

    /**
     * roomno carries the room or service number for check-room and room-service alerts, and the
     * repair status for repair alerts. contentURL must be empty or a plain integer, or
     * Long.parseLong throws.
     */
    public void showNotifictionIcon(String wtype, String contentTitle, String contentText, String contentURL, String roomno) {
        long idNum = 0;
        if (!contentURL.equals("")) {
            idNum = Long.parseLong(contentURL);
        }
        // Without a number the id extra is also cleared, though idNum keeps the parsed value for
        // the notification id.
        if (roomno.equals("")) {
            contentURL = "";
        }

        // Loaded on every call; if the class is missing no alert is posted.
        Class clazz = null;
        try {
            clazz = Class.forName("com.zenririx.app.MainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            return;
        }
        Intent mIntent = new Intent(getApplication(), clazz);

        // When the user has disabled this app's notifications, the method posts nothing and
        // returns.
        boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        int notificationId=0;
        int requestCode = 0;

        // Request codes keep each type's PendingIntent apart; unknown types such as "Audi" get a
        // code but no sound URI.
        if (isEnabled) {
            String uriStr = "";
            if (wtype.equals("CheckRoom")) {
                uriStr = "android.resource://" + this.getPackageName() + "/raw/checkroom";
                requestCode = 200;
            } else if (wtype.equals("RoomService")) {
                uriStr = "android.resource://" + this.getPackageName() + "/raw/newroomservice";
                requestCode = 201;
            } else  if (wtype.equals("Repair")) {
                uriStr = "android.resource://" + this.getPackageName() + "/raw/newrepair";
                requestCode = 202;
            } else if (wtype.equals("HotelNotice")) {
                uriStr = "android.resource://" + this.getPackageName() + "/raw/newnotice";
                requestCode = 203;
            } else if (wtype.equals("Audi")) {
                requestCode = 204;
            } else {
                requestCode = 200;
            }
            String notificationChannelId = "";

            // Intent extras, notification id and channel id are set only inside this API 26+
            // branch; on older versions the id stays 0, so each new alert replaces the previous
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (wtype.equals("CheckRoom")) {
                    if (checkRoomChannel == null) {
                        checkRoomChannel = new NotificationChannel(checkRoomNotificationId, checkRoomNotificationName, NotificationManager.IMPORTANCE_HIGH);
                        checkRoomChannel.setSound(Uri.parse(uriStr), null);
                        checkRoomChannel.enableVibration(true);
                        checkRoomChannel.setVibrationPattern(new long[]{100, 200, 300});
                        checkRoomChannel.enableLights(true);

                        checkRoomChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        mNM.createNotificationChannel(checkRoomChannel);
                    }
                    mIntent.putExtra("activity", "checkroom");
                    mIntent.putExtra("checkroomid", contentURL);
                    mIntent.putExtra("checkroomno", roomno);
                    // (int) keeps only the low 32 bits of the message id, and a multi-item alert
                    // with idNum 0 uses the bare base id, so later multi-item alerts of the same
                    // type replace earlier ones.
                    notificationId = checkRoomId + (int) idNum;
                    notificationChannelId = checkRoomNotificationId;
                } else if (wtype.equals("RoomService")) {
                    if (roomServiceChannel == null) {
                        roomServiceChannel = new NotificationChannel(roomServiceNotificationId, roomServiceNotificationName, NotificationManager.IMPORTANCE_HIGH);
                        roomServiceChannel.setSound(Uri.parse(uriStr), null);
                        roomServiceChannel.enableVibration(true);
                        roomServiceChannel.setVibrationPattern(new long[]{100, 200, 300});
                        roomServiceChannel.enableLights(true);

                        roomServiceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        mNM.createNotificationChannel(roomServiceChannel);
                    }
                    mIntent.putExtra("activity", "roomservice");
                    mIntent.putExtra("roomserviceid", contentURL);
                    mIntent.putExtra("roomserviceroom", roomno);
                    notificationId = roomServiceId + (int) idNum;
                    notificationChannelId = roomServiceNotificationId;
                } else  if (wtype.contains("Repair")) {
                    if (repairChannel == null) {
                        repairChannel = new NotificationChannel(repairNotificationId, repairNotificationName, NotificationManager.IMPORTANCE_HIGH);
                        repairChannel.setSound(Uri.parse(uriStr), null);
                        repairChannel.enableVibration(true);
                        repairChannel.setVibrationPattern(new long[]{100, 200, 300});
                        repairChannel.enableLights(true);

                        repairChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        mNM.createNotificationChannel(repairChannel);
                    }
                    mIntent.putExtra("activity", "repair");
                    mIntent.putExtra("repairid", contentURL);
                    mIntent.putExtra("status", roomno);
                    notificationId = repairId + (int) idNum;
                    notificationChannelId = repairNotificationId;
                } else if (wtype.equals("HotelNotice")) {
                    if (hotelNoticeChannel == null) {
                        hotelNoticeChannel = new NotificationChannel(hotelNoticeNotificationId, hotelNoticeNotificationName, NotificationManager.IMPORTANCE_HIGH);
                        hotelNoticeChannel.setSound(Uri.parse(uriStr), null);
                        hotelNoticeChannel.enableVibration(true);
                        hotelNoticeChannel.setVibrationPattern(new long[]{100, 200, 300});
                        hotelNoticeChannel.enableLights(true);

                        hotelNoticeChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        mNM.createNotificationChannel(hotelNoticeChannel);
                    }
                    mIntent.putExtra("activity", "hotelnotice");
                    mIntent.putExtra("hotelnoticeid", contentURL);
                    notificationId = hotelNoticeId + (int) idNum;
                    notificationChannelId = hotelNoticeNotificationId;
                }
            }

            // For CheckRoom message 7 the request code is 200 + 1129 = 1329, so a different
            // message gets a separate PendingIntent instead of overwriting another alert's extras.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this.getApplication(), requestCode + notificationId,
                    mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notif;
            // On API 26+ sound, vibration and importance come from the channel; the older builder
            // sets them on the notification itself with maximum priority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notif = new NotificationCompat.Builder(this)
                        .setChannelId(notificationChannelId)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(mPendingIntent)
                        .setAutoCancel(true).build();
            } else {
                notif = new NotificationCompat.Builder(this)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                        .setVibrate(new long[] { 0, 1000, 1000, 1000 })
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSound(Uri.parse(uriStr))
                        .setContentIntent(mPendingIntent)
                        .setAutoCancel(true).build();
            }


            // Auto-cancel removes the alert when tapped; posting again with an existing id
            // replaces that alert.
            mNM.notify(notificationId, notif);
        }
    }
}
