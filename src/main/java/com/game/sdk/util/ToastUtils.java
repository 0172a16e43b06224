/*
 * Shows toasts in two ways. toastShow reuses one static long toast and replaces its text, so rapid
 * calls update one toast instead of queueing several. customToast inflates a layout and a TextView
 * located through RUtil.getRInfo by name and type, and shows a new top-aligned toast on every
 * call.
 */
package com.game.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
	
	private static Toast toast;
	
	public static void toastShow(final Context context,String text){
		if(toast==null){
			// The static toast keeps the context of its first caller, and later calls reuse it.
			toast=Toast.makeText(context, text, Toast.LENGTH_LONG);
		}else{
			toast.setText(text);
		}
		toast.show();
	}
	
	
	public static void customToast(Context context, String message) {
		View swichView = LayoutInflater.from(context).inflate(
				RUtil.getRInfo(context, "llhy_swich_toast_layout","layout"), null);
		TextView tv_message = (TextView) swichView.findViewById(RUtil.getRInfo(context,
				"llhy_switch_tv","id"));
		tv_message.setText(message);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setView(swichView);
		toast.show();
	}
	
	
}
