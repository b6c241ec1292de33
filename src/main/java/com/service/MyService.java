/*
 * Runs a service that keeps a foreground notification and, every 30 seconds, polls a web endpoint
 * for the check-room records of a hotel group, summarising them in that notification. onCreate
 * reads the endpoint, ids and password from stored properties, creates the channel and first
 * notification, then starts a thread that posts to a Handler each cycle, and the Handler calls
 * getUnreadMessage. The reply is split into unchecked and in-progress room lists for the
 * foreground notification. Any record whose id is above the stored maximum raises a separate
 * high-priority alert and moves that maximum forward. Bound clients reach the service through
 * MyBinder and may register a DataCallback that is told of each successful reply.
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

public class MyService extends Service {
    /**
     * Rebuilt from scratch on every showForegroundNotification call, so no settings carry over
     * between updates.
     */
    NotificationCompat.Builder builder;
    /**
     * serviceRunning keeps the polling loop alive and is cleared in onDestroy; hotelingroup is
     * computed once in onCreate, so later changes to the stored properties take effect only after
     * the service is recreated.
     */
    private boolean hotelingroup, serviceRunning;
    private NotificationManager mNM;
    private final String CHANNEL_ID = "Handit_SERVICE_ID";
    private final String CHANNEL_NAME = "状态消息";
    private final String contentSub = "";
    private final String contentTitle = "后台服务正在运行中...";
    private final String contentText = "";
    /**
     * Notification id of the foreground notification. Every update reuses it, so each call
     * replaces the shown text instead of adding a new entry.
     */
    private final int serverID = 1121;
    private String url = "", hotelID = "", usercode = "", groupID = "", groupPass = "";
    /**
     * Highest record id already alerted on. It is loaded from the MaxCheckRoomID property and
     * written back there whenever it grows, so a restart does not raise the same alerts again.
     */
    private long lastCheckRoomID = 0;
    /**
     * Activity class opened by notification taps. If it stays null, onCreate creates no channel,
     * posts no notification and starts no polling.
     */
    Class clazz = null;
    private String data = "默认消息";

    private NotificationChannel frontgroundChannel, checkRoomChannel;
    private String checkRoomNotificationId = "channel_handit_roomservice";
    private String checkRoomNotificationName = "客房服务消息";
    /**
     * Base notification id for alerts; the record id is added to it so that different records get
     * separate alerts.
     */
    private int checkRoomId = 1122;
    private boolean haveCheckRoomRights = false;
    private boolean checkRoomNotificationOpen = true;

    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public DataCallback dataCallback = null;

    /**
     * Parameter types used to look up startForeground(int, Notification) and
     * stopForeground(boolean) by reflection.
     */
    private static final Class[] mStartForegroundSignature = new Class[]{int.class, Notification.class};
    private static final Class[] mStopForegroundSignature = new Class[]{boolean.class};

    private Method mStartForeground;
    private Method mStopForeground;
    /**
     * Argument arrays reused on every reflective call; their slots are overwritten just before
     * each invoke.
     */
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];

    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base class's default restart mode unchanged; all setup happens in onCreate,
        // not here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Handed to clients in onBind; getService gives them a direct reference to this running
     * instance, through which they can call setDataCallback.
     */
    public class MyBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }

        public void setData(String msg) {
            data = msg;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be true before the polling thread starts, or its loop would exit at once.
        serviceRunning = true;
        mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Only the exact value "1" counts as true; a missing property defaults to "1".
        checkRoomNotificationOpen = commonutil.getPropertiesValue(this, "checkRoomNotificationOpen", "1").equals("1");

        try {
            // If either lookup fails, both methods are set to null, and the compat helpers fall
            // back to plain notify and cancel calls on the NotificationManager.
            mStartForeground = CheckRoomService.class.getMethod("startForeground", mStartForegroundSignature);
            mStopForeground = CheckRoomService.class.getMethod("stopForeground", mStopForegroundSignature);
        } catch (NoSuchMethodException e) {
            mStartForeground = mStopForeground = null;
        }

        url = commonutil.getPropertiesValue(this, "WebServiceURL", "");
        hotelID = commonutil.getPropertiesValue(this, "HotelID", "");
        String hotellogined = commonutil.getPropertiesValue(this, "hotelLogined", "0");
        usercode = commonutil.getPropertiesValue(this, "HotelUserCode", "");
        String hotelconnected = commonutil.getPropertiesValue(this, "HotelGroupID", "");
        groupID = commonutil.getPropertiesValue(this, "GroupID", "");
        groupPass = commonutil.getPropertiesValue(this, "GroupPass", "");
        // Polling is allowed only when the hotel's group id equals the stored group id, neither id
        // is empty, and the hotel is marked as logged in with "1".
        hotelingroup = hotelconnected.equals(groupID) && !hotelconnected.equals("") && !hotelID.equals("") && hotellogined.equals("1");

        // A stored value that is not a number throws here and stops onCreate.
        lastCheckRoomID = Long.parseLong(commonutil.getPropertiesValue(this, "MaxCheckRoomID", "0"));

        try {
            clazz = Class.forName("com.zenririx.app.MainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The channel must exist before the first notification on Android 8.0 and later, so it is
        // created before showForegroundNotification is called.
        if (clazz != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                frontgroundChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                frontgroundChannel.enableLights(true);
                frontgroundChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(frontgroundChannel);
            }
            // Empty strings give a notification with no title or text; because the title is not
            // the running-service title, a tap opens the check-room screen with an empty id.
            showForegroundNotification("", "", "");

            new Thread(r).start();
        }
    }

    private Runnable r = new Runnable() {
        public void run() {
            // The loop checks the flag only once per cycle, so after onDestroy the thread can go
            // on for up to one more 30-second sleep.
            while (true == serviceRunning) {
                handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the service,
     * normally the main thread. Each poll therefore starts there, not on the background thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getUnreadMessage();
        }
    };

    /**
     * A title equal to the running-service text opens the main screen with no id; any other title
     * opens the check-room screen with the given id.
     */
    private void showForegroundNotification(String title, String content, String checkroomid) {
        Intent mintent = new Intent(getApplication(), clazz);
        if (title.equals("后台服务正在运行中...")) {
            mintent.putExtra("activity", "main");
            mintent.putExtra("checkroomid", "");
        } else {
            mintent.putExtra("activity", "checkroom");
            mintent.putExtra("checkroomid", checkroomid);
        }
        mintent.putExtra("checkroomno", "");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces
        // the extras of the previous foreground notification's tap action.
        PendingIntent pIntent = PendingIntent.getActivity(getApplication(), 0, mintent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this, null);
        }

        // 适配安卓版本
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.setBigContentTitle(title).setSummaryText(contentSub).bigText(content);
            builder.setStyle(bigText);
        }

        // 新方式适配安卓8.0的TYPE_NOTIFICATIONCHANNEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setSmallIcon(R.drawable.ic_launcher).setContentText(content).setContentTitle(title).setContentIntent(pIntent);
        } else {
            builder.setContentTitle(title).setContentText(content).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher).setContentIntent(pIntent);
        }
        // With the reflected method found, this runs startForeground, which on the first call also
        // makes the service a foreground service.
        startForegroundCompat(serverID, builder.build());
    }

    @Override
    public void onDestroy() {
        // Stops the polling loop at its next check; a request already sent can still call back
        // later.
        serviceRunning = false;
        handler.removeCallbacksAndMessages(r);
        stopForegroundCompat(serverID);
        super.onDestroy();
    }

    /**
     * If startForeground throws, the error is only printed and the method returns without the
     * notify fallback.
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
     * Passing true asks stopForeground to remove the notification as well; without the reflected
     * method, the notification is cancelled by id.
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
     * Sends an asynchronous GET; the result is handled only in the callback, so this method
     * returns before any notification changes.
     */
    private void getUnreadMessage() {
        // If any setting is empty or the hotel is not in the group, the method does nothing and
        // the foreground notification keeps its current text.
        if (!url.equals("") && !hotelID.equals("") && !groupPass.equals("") && !groupID.equals("") && hotelingroup && !usercode.equals("")) {
            String url_more = url + "/AppGetCheckRoomList";
            // The query string joins nine fields with "----": group id, password, hotel id, the
            // fixed values 10 and 2, a single space, the user code, 0, and another space.
            String params = groupID + "----" + groupPass + "----" + hotelID + "----" + 10 + "----" + 2 + "----" + " " + "----" + usercode + "----" + 0 + "----" + " ";
            OkHttpUtils.get().url(url_more).addParams("userinfo", params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Any reply that contains "error" after unwrapping resets the notification to
                    // the running-service text and skips parsing and alerts.
                    response = commonutil.getaxis2Return(response);
                    if (response.contains("error")) {
                        showForegroundNotification("后台服务正在运行中...", "", "");
                    } else {
                        // The client is told to refresh before parsing starts, so it is notified
                        // even if a malformed line later throws.
                        if (dataCallback != null) {
                            dataCallback.dataChanged("refreshcheckroom");
                        }

                        // Each line is one record with fields separated by "----". Field 0 is the
                        // numeric check-room id, field 1 the room number, and field 6 the status:
                        // "0" not yet checked, "1" being checked. A line with fewer than seven
                        // fields, or a non-numeric id, throws. An empty reply has no lines.
                        int peoplecount = response.equals("") ? 0 : response.split("\n").length;
                        //未查的客房信息
                        String unreadcheckroomno = "";
                        // Room lists are built as comma-terminated strings, such as "305,306,",
                        // and the final comma is stripped only when the text is shown.
                        int unreadcheckroomnocount=0;
                        //在查的客房信息
                        String checkingroomno = "";
                        String checkingroomno2 = "";
                        int checkingroomnocount = 0;
                        //最新的在查信息
                        String newroomno = "", groupid = "", checkroomno = "";
                        int newroomcount = 0;
                        long maxcheckroomid = 0, newcheckroomid;
                        // Example with lastCheckRoomID 100 and the lines "101----305----…----0"
                        // and "102----306----…----1": 305 becomes unchecked and 306 in progress,
                        // both ids are new, maxcheckroomid ends at 102, and newroomno is
                        // "305,306," with newroomcount 2.
                        for (int i = 0; i < peoplecount; ++i) {
                            groupid = response.split("\n")[i].split("----")[0];
                            newcheckroomid = Long.parseLong(groupid);
                            checkroomno = response.split("\n")[i].split("----")[1];
                            // A leading comma lets the first entry match too, since ",305," is
                            // found in "," + "305,". The surrounding commas stop "05" from
                            // matching "305", and a room listed twice is counted once.
                            if (!("," + unreadcheckroomno).contains("," + checkroomno + ",") && response.split("\n")[i].split("----")[6].equals("0")) {
                                unreadcheckroomno += checkroomno + ",";
                                ++unreadcheckroomnocount;
                            }
                            if (!("," + checkingroomno).contains("," + checkroomno + ",") && response.split("\n")[i].split("----")[6].equals("1")) {
                                checkingroomno += checkroomno + ",";
                                ++checkingroomnocount;
                            }
                            // Any status counts here, so a new record is alerted even if it is
                            // neither unchecked nor in progress, and a room can appear twice in
                            // newroomno.
                            if (newcheckroomid > lastCheckRoomID) {
                                if (maxcheckroomid < newcheckroomid) {
                                    maxcheckroomid = newcheckroomid;
                                }
                                newroomno += checkroomno + ",";
                                ++newroomcount;
                            }
                        }
                        // With no unchecked and no in-progress rooms, the notification goes back
                        // to the running-service text and its main-screen tap action.
                        if(checkingroomno.equals("") && unreadcheckroomno.equals("")){
                            showForegroundNotification("后台服务正在运行中...", "", "");
                        }else{
                            // For the example this gives the title "退房未查1间,在查1间" and the text
                            // "未查:305", a CRLF, then "在查:306".
                            String contenttitle="退房";
                            String contenttext="";
                            if(!unreadcheckroomno.equals("")){
                                unreadcheckroomno = unreadcheckroomno.substring(0, unreadcheckroomno.length() - 1);
                                contenttitle += "未查"+unreadcheckroomnocount+"间";
                                contenttext += "未查:" + unreadcheckroomno;
                            }
                            if(!checkingroomno.equals("")){
                                checkingroomno2 = checkingroomno.substring(0, checkingroomno.length() - 1);
                                if(!unreadcheckroomno.equals("")){
                                    contenttitle += ",";
                                    contenttext += "\r\n";
                                }
                                contenttitle += "在查"+checkingroomnocount+"间";
                                contenttext += "在查:" + checkingroomno2;
                            }
                            // maxcheckroomid is 0 when no record is new, so a tap then opens the
                            // check-room screen with id "0".
                            showForegroundNotification(contenttitle, contenttext, maxcheckroomid+"");
                        }
                        if (maxcheckroomid > 0 && newroomcount > 0) {
                            if (!newroomno.equals("")) {
                                // The new maximum is saved both to the property and in memory
                                // before the alert, so the next poll treats these records as
                                // already seen.
                                commonutil.setPropertiesValue(getApplication(), "MaxCheckRoomID", String.valueOf(maxcheckroomid));
                                lastCheckRoomID = maxcheckroomid;
                                newroomno = newroomno.substring(0, newroomno.length() - 1);
                                // For several new rooms, the alert carries the max id and an empty
                                // room number, so the screen gets no check-room id. For one new
                                // room, it passes that room's id and number.
                                if (newroomcount > 1) {
                                    showNotifictionIcon("有新的查房消息", newroomno + "退房查房", maxcheckroomid+"","");
                                } else {
                                    showNotifictionIcon("有新的查房消息", newroomno + "退房查房", maxcheckroomid+"", newroomno);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Called with "refreshcheckroom" after each reply that has no "error".
     */
    public interface DataCallback {
        void dataChanged(String msg);
    }

    /**
     * Posts a high-priority alert whose tap opens the check-room screen. The alert id is 1122 plus
     * the record id cast to int, so record 35 gets id 1157, and a repeat for the same record
     * replaces the earlier alert.
     */
    public void showNotifictionIcon(String title, String body, String checkroomid, String checkroomno) {
        long _checkroomid=0;
        // An empty id gives 0, so the alert uses id 1122; any other value that is not a number
        // throws.
        if (!checkroomid.equals("")) _checkroomid=Long.parseLong(checkroomid);
        // without a room number the activity gets no check-room id
        String intentcheckroomid = checkroomid;
        if (checkroomno.equals("")) intentcheckroomid = "";
        // Despite its name, the alert is posted only while this stays true, which requires that
        // the activity class loads and that notifications are enabled for the app.
        boolean disableNotification = true;
        Class clazz = null;
        try {
            clazz = Class.forName("com.zenririx.app.MainActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (clazz == null) {
            disableNotification = false;
        } else {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled())
                disableNotification = false;
        }
        if (true == disableNotification) {
            // The channel is created once per service instance. Android keeps the first sound,
            // vibration and importance of a channel id, so changes here do not reach users who
            // already have it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && checkRoomChannel == null) {
                checkRoomChannel = new NotificationChannel(checkRoomNotificationId, checkRoomNotificationName, NotificationManager.IMPORTANCE_HIGH);
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/checkroom");
                checkRoomChannel.setSound(uri, null);
                checkRoomChannel.enableVibration(true);
                checkRoomChannel.setVibrationPattern(new long[]{100,200,300});
                checkRoomChannel.enableLights(true);
                checkRoomChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNM.createNotificationChannel(checkRoomChannel);
            }
            Notification notificatin = null;

            Intent mintent = new Intent(getApplication(), clazz);
            mintent.putExtra("activity", "checkroom");
            mintent.putExtra("checkroomid", intentcheckroomid);
            mintent.putExtra("checkroomno", checkroomno);
            // Record ids past the int range wrap in the cast and give an id unrelated to the base.
            int notificationid = this.checkRoomId + (int) _checkroomid;
            String getNotificationId = this.checkRoomNotificationId;
            // Every alert uses request code 200, so with FLAG_UPDATE_CURRENT each new alert also
            // rewrites the tap extras of alerts still shown.
            PendingIntent pIntent = PendingIntent.getActivity(getApplication(), 200, mintent, PendingIntent.FLAG_UPDATE_CURRENT);
            // 适配安卓版本
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notificatin = new NotificationCompat.Builder(this).setContentTitle(title).setContentText(body).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher)).setVibrate(new long[]{0, 1000, 1000, 1000}).setPriority(Notification.PRIORITY_MAX).setDefaults(Notification.DEFAULT_VIBRATE).setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/checkroom")).setContentIntent(pIntent).setAutoCancel(true).build();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificatin = new NotificationCompat.Builder(this).setContentTitle(title).setContentText(body).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher)).setVibrate(new long[]{0, 1000, 1000, 1000}).setPriority(Notification.PRIORITY_MAX).setDefaults(Notification.DEFAULT_VIBRATE).setSound(Uri.parse("android.resource://" + getPackageName() + "/raw/checkroom")).setContentIntent(pIntent).setAutoCancel(true).build();
            } else {
                // On Android 8.0 and later, sound, vibration and priority come from the channel,
                // so this builder sets only the channel id and content.
                notificatin = new NotificationCompat.Builder(this).setChannelId(getNotificationId).setContentTitle(title).setContentText(body).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher).setContentIntent(pIntent).setAutoCancel(true).build();
            }
            mNM.notify(notificationid, notificatin);
        }
    }
}
