/*
 * Shows non-cancelable AlertDialog prompts. One overload has two buttons and the other has only a
 * positive button, and both fill in default Chinese labels when a label is null or empty.
 */
package com.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public class DialogUtils {
    public static void showDialog(Context context, String title, String msg, String negButn, String posButn, DialogInterface.OnClickListener listener){
        WeakReference<Context> mReference = new WeakReference<>(context);

        if(mReference.get()!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(mReference.get());
            builder.setTitle(title);
            builder.setMessage(msg);
            if (negButn==null || "".equals(negButn)) {
                negButn = "取消";
            }
            if (posButn==null || "".equals(posButn)) {
                posButn = "确定";
            }
            // With setCancelable(false), a back press or a tap outside does not dismiss the
            // dialog, so from the user's side only a button press closes it.
            builder.setCancelable(false);
            // One listener serves both buttons; it tells them apart by its which argument,
            // DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE.
            builder.setNegativeButton(negButn, listener);
            builder.setPositiveButton(posButn, listener);
            builder.show();
        }
    }

    public static void showDialog(Context context, String title, String msg, String posButn, DialogInterface.OnClickListener listener){
        WeakReference<Context> mReference = new WeakReference<>(context);

        if(mReference.get()!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(mReference.get());
            builder.setTitle(title);
            builder.setMessage(msg);
            if (posButn==null || "".equals(posButn)) {
                posButn = "确定";
            }
            builder.setCancelable(false);
            builder.setPositiveButton(posButn, listener);
            builder.show();
        }
    }
}
