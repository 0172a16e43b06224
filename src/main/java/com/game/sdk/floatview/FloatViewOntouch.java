/*
 * Drags the FloatView popup and, on release, snaps it to the nearer horizontal edge, reporting the
 * side to FloatView's handler as 1003 (left) or 1002 (right). The message's obj is false for a tap
 * that moved under 10 px and true for a drag. Touching the button while it is small sends 1001
 * instead, and the rest of that gesture is ignored. setTwFloatViewOntouch must run before any
 * touch, because every branch uses the handler, context and popup it stores. mScreenX and mScreenY
 * keep the last docked position between gestures.
 */
package com.game.sdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.NotchScreenUtil;
import com.game.sdk.util.common.SystemUtil;

public class FloatViewOntouch implements View.OnTouchListener{
	private int lastX;
	private int lastY;
	private int mx;
	private int my;
	/**
	 * FloatView reads this public field to keep the docked y when it re-anchors or shrinks the
	 * button.
	 */
	public int mScreenY;
	private int mScreenX;
	private Context mContext;
	private FloatView mFloatLayout;
	private Handler mHander;
	private boolean mIsFloatSmall = false;
	private boolean mIsPopShow = false;
	private boolean mIsStartTimer = false;
	/**
	 * This is false between a restore touch and its ACTION_UP, so the moves of that gesture do not
	 * drag the button.
	 */
	private boolean mIsSendMsg = true;
	public int floatViewHeight;

	private static FloatViewOntouch instance=null;
	
	public static FloatViewOntouch getInstance() {
		if (null == instance) {
			instance = new FloatViewOntouch();
		}
		return instance;
	}

	public void setTwFloatViewOntouch(Context context, Handler handler,FloatView floatLayout, int height) {
		this.mHander = handler;
		this.mFloatLayout = floatLayout;
		this.mContext = context;
		this.floatViewHeight = height;
	}

	public void setIsFloatSmall(boolean isSmall){
		mIsFloatSmall = isSmall;
	}

	public void setIsPopShow(boolean isPopShow){
		mIsPopShow = isPopShow;
	}

	/**
	 * The shift binds tighter than the comparison, so the test is loc[0] < screenWidth/2. On a
	 * 1080 screen the threshold is 540: an x of 600 snaps right to 1080 − contentWidth, and an x
	 * of 300 snaps to 0.
	 */
	private Message floatViewToGo(View v, Message message) {

		int[] loc = new int[2];
		v.getLocationOnScreen(loc);

		Log.d("llhy-floatview","mScreenY:"+mScreenY);

		if (loc[0] < (int) LiulianUtil.getScreenWidth(mContext) >> 1) {
			mScreenX = 0;
			mFloatLayout.update(mScreenX,mScreenY, -1, -1);
			message.what = 1003;
			return message;
		} else {
			mFloatLayout.getContentView().measure(0,0);
			mScreenX = (int) LiulianUtil.getScreenWidth(mContext);
			mFloatLayout.update(mScreenX - mFloatLayout.getContentView().getWidth(),mScreenY,-1, -1);
			message.what = 1002;
			return message;
		}
	}

	public void isStartTimer(boolean isStart){
		mIsStartTimer = isStart;
	}
	
	private int[] location = new int[2];

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Message message;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// While small, a press only asks FloatView to restore the icon. Returning true
			// consumes it, so no click is produced.
			if(mIsFloatSmall){
				message = mHander.obtainMessage();
				message.what = 1001;
				message.obj = false;
				mHander.sendMessage(message);
				mIsSendMsg = false;
				getScreenY();

				return true;
			}
			lastX = (int) event.getRawX();
			// The stored y includes floatViewHeight, so the move and tap arithmetic below uses the
			// shifted value.
			lastY = (int) event.getRawY() + floatViewHeight;

			getScreenY();
			Log.d("llhy-float","ACTION_DOWN--->>lastX:"+lastX+" lastY:"+lastY+" mx:"+mx+" my:"+my+" floatViewHeight:"+floatViewHeight);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d("llhy-float", "-----------MotionEvent.ACTION_MOVE-------------------");
			// The first move after a countdown restart sends 1004, so the button does not shrink
			// in the middle of a drag.
			if(mIsStartTimer){
				message = mHander.obtainMessage();
				message.what = 1004;
				mHander.sendMessage(message);
				mIsStartTimer = false;
			}

			if(!mIsSendMsg){
				return false;
			}

			if(mIsPopShow){
				return false;
			}

			// The new position is the finger's offset from the press point added to the last
			// docked position. For example, a press at raw x 30 with mScreenX 0, then a move to
			// 230, gives mx = 200.
			mx = (int) event.getRawX() - lastX + mScreenX;
			my = (int) event.getRawY() - lastY + mScreenY;

			// Above API 23 the y is clamped, where bottomMore is half the content height. With
			// height 100 on a 1920 screen, a y below 50 becomes 0 and a y above 1820 becomes 1820.
			if(Build.VERSION.SDK_INT > 23){
				mFloatLayout.getContentView().measure(0,0);
				int bottomMore = mFloatLayout.getContentView().getHeight()/2;
				if(my < bottomMore){
					my = 0;
				}
				if(my > (LiulianUtil.getScreenHeight(mContext) - bottomMore*2)){
					my = (int) (LiulianUtil.getScreenHeight(mContext) - bottomMore*2);
				}
			}

			Log.d("llhy-float","ACTION_MOVE--->>lastX:"+lastX+" lastY:"+lastY+" mx:"+mx+" my:"+my+" floatViewHeight:"+floatViewHeight);

			mFloatLayout.update(mx, my,-1, -1);//更新pop位置
			break;
		case MotionEvent.ACTION_UP:
			mIsSendMsg = true;

			Log.d("llhy-float", "my:"+my);
			// The last dragged y becomes the docked y before floatViewToGo uses it for the snap.
			mScreenY = my;
			message = mHander.obtainMessage();
			message = floatViewToGo(mFloatLayout.getContentView(), message);
			Log.d("llhy-float","ACTION_UP--->>lastX:"+lastX+" lastY:"+lastY+" mx:"+mx+" my:"+my+" floatViewHeight:"+floatViewHeight);

			// Movement under 10 px on both axes counts as a tap. Returning false leaves the event
			// to the view's own handling, so its click listener can open the user-center dialog.
			if( (Math.abs((int) event.getRawX() - lastX) < 10 ) && (Math.abs((int) event.getRawY() - lastY) < 10)){
				message.obj = false;
				mHander.sendMessage(message);
				return false;
			}

			message.obj = true;
			mHander.sendMessage(message);
			return true;
		}
		return false;
	}
	
	/**
	 * These resets make the next shown popup start its drag arithmetic from 0.
	 */
	public void onDestory() {
		lastX = 0;
		lastY = 0;
		mx = 0;
		my = 0;
		mScreenX = 0;
		mScreenY = 0;
	}

	/**
	 * On API 24–27 this takes the popup's current screen y directly. On API 28 and later it
	 * updates only when the screen has a notch and the y is below the notch size; with orientation
	 * value 0 it keeps the raw y, otherwise it subtracts the notch size. Below API 24 nothing
	 * changes.
	 */
	private void getScreenY() {

		if(Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT< 28){
            mFloatLayout.getContentView().getLocationOnScreen(location);
            mScreenY = location[1];
            my = mScreenY;
		}

		if(Build.VERSION.SDK_INT >= 28){

			if (SystemUtil.getScreenOrivation((Activity) mContext) == 0) {
				mFloatLayout.getContentView().getLocationOnScreen(location);
				if(NotchScreenUtil.hasNotchInScreen(mContext) && location[1] > NotchScreenUtil.getNotchSize(mContext)){
					Log.i("llhy-float", "--------------");
					mScreenY = location[1];
				}

				my = mScreenY;
			} else {
				mFloatLayout.getContentView().getLocationOnScreen(location);
				if(NotchScreenUtil.hasNotchInScreen(mContext) && location[1] > NotchScreenUtil.getNotchSize(mContext)){
					Log.d("llhy-float", "--------------");
					mScreenY = location[1] - NotchScreenUtil.getNotchSize(mContext);
				}
				Log.i("llhy-float", "mScreenY::" + mScreenY);

				my = mScreenY;
			}
		}
	}
}
