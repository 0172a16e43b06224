/*
 * Handles a tap on the floating button: it reads the button's on-screen position, opens a
 * user-center dialog through the activity's fragment manager, and then sends a message on the
 * supplied handler.
 */
package com.game.sdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.game.sdk.dialog.UserCenterDialog;

public class FloatMenuOnClick implements View.OnClickListener
{	
	private Context mContext;
	private Handler mHandler;
	private ImageButton mFloatView;
	private boolean mIsPopShow = false;
	private int mPosition = 1003;  //1002:right	1003:left			
	private int[] v_XY;

	
	public FloatMenuOnClick(Context context, Handler mHandler,ImageButton mFloatView,View popMenuView){
		this.mContext = context;
		this.mHandler = mHandler;
		this.mFloatView = mFloatView;
	}
	
	public void setPosition(int position){
		mPosition = position;
	}
	
	public void setPopToHint(boolean showPop){
		if(showPop){
			mIsPopShow = false;	
		}
	}


	/***
	 * 点击时
	 * 做管理界面的弹出
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// This fills v_XY with the button's current screen x and y before the dialog opens.
		getPoint();
		// The message is obtained here and sent only after the dialog is shown. No what code is
		// set on it, so the receiving handler sees its default code 0.
		Message msg = mHandler.obtainMessage();

		UserCenterDialog userCenterDialog = new UserCenterDialog();
		// This cast requires the context given to the constructor to be an Activity; any other
		// Context throws ClassCastException here.
		userCenterDialog.show(((Activity)mContext).getFragmentManager(),"userCenterDialog");

		mHandler.sendMessage(msg);

	}
	private void getPoint() {

		v_XY = new int[2];
		mFloatView.getLocationOnScreen(v_XY);
		Log.i("llhy-float", "v_XY:[" + v_XY[0] + "," + v_XY[1] + "]");
	}

	public void destory(){
	}

}
