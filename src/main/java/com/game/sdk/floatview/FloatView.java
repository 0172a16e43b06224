/*
 * Shows a draggable floating button as a PopupWindow laid over an activity, using one shared
 * instance. startFloatView removes any earlier window, inflates the layout, wires the shared
 * FloatViewOntouch listener, shows the popup and starts a countdown. A 100 ms timer shrinks the
 * button to a small icon docked at the left or right edge after 30 ticks. The touch listener
 * drives this class through handler codes: 1002 and 1003 report the side it snapped to, 1004 stops
 * the countdown during a drag, and 1001 restores the full icon. Both classes read and write the
 * touch listener's small flag and mScreenY.
 */
package com.game.sdk.floatview;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.game.sdk.dialog.UserCenterDialog;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.RUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends PopupWindow
{
	private Activity mContext;
	private ImageButton mFloatView;
	private View mParentView;
	private View mFloatLayout;
	private Timer mTimer;
	private int mCnt;
	private boolean isPopInRight = false;
	/**
	 * Until startFloatView supplies the real one, the red-dot checks read this freshly built
	 * object.
	 */
	private LoginReturn loginReturn = new LoginReturn();

	private static FloatView mInstance;
	
	public static FloatView getInstance(){
		if(mInstance==null){
			mInstance = new FloatView();
		}
		return mInstance;
	}

	public FloatView(){
        super();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * first getInstance call must come from a thread with a Looper.
	 */
	private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what){
                // Both side codes record which edge the button sits on, then restart the shrink
                // countdown. The shrink step and the 1001 restore both read isPopInRight.
                case 1002://right
                    isPopInRight = true;
					startTimer();
                    break;
                case 1003://left
                	isPopInRight = false;
					startTimer();
                    break;
                case 1004:
                    cancelTimer();
                    break;
                // Code 1001 arrives when the small icon is touched. It switches back to the full
                // icon, picking the dot variant if any of the four red-dot flags is 1, and
                // restarts the countdown.
                case 1001:
                	mContext.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(loginReturn.getAccountRedDot() == 1 || loginReturn.getGzhRedDot() == 1 || loginReturn.getKfRedDot() ==1 || loginReturn.getQbRedDot()==1){
								mFloatView.setBackgroundResource(RUtil.getRInfo(mContext,"llhy_float_logo_dot", "drawable"));
							}else {
								mFloatView.setBackgroundResource(RUtil.getRInfo(mContext,"llhy_float_logo", "drawable"));
							}
							if(isPopInRight){
								// This re-anchors a right-docked button so its right edge meets
								// the screen edge. For example, a screen 1080 wide and content 162
								// wide give x = 918.
								update((int) LiulianUtil.getScreenWidth(mContext) -getContentView().getWidth() - 0, FloatViewOntouch.getInstance().mScreenY, -1, -1);
							}
						}
					});
                    // The small flag is cleared right away, so the next touch is treated as a
                    // normal drag rather than another restore.
                    FloatViewOntouch.getInstance().setIsFloatSmall(false);
					startTimer();
                    break;                    
                default:
                    break;
            }
        }
    };

	/**
	 * Order matters here: the old window and timer are torn down before a new layout is inflated
	 * and shown.
	 */
	public void startFloatView(Activity context,LoginReturn loginReturn) {
		mContext = context;
		this.loginReturn = loginReturn;
		//移除FloatView,重新创建
		onDestroyFloatView();
		initView();
		startTimer();
	}

	private void initView() {
		mFloatLayout = LayoutInflater.from(mContext).inflate(
				RUtil.getRInfo(mContext, "llhy_floatwindow", "layout"), null, false);

		mFloatView = (ImageButton) mFloatLayout.findViewById(RUtil.getRInfo(mContext, "llhy_img_floatwindows", "id"));
		// The first child of the activity's decor view serves only as the anchor that
		// showAtLocation needs.
		mParentView = ((ViewGroup) mContext.getWindow().getDecorView()).getChildAt(0);

		// The inflated view has not been laid out yet, so getHeight returns 0 at this point.
		// FloatViewOntouch adds this value to its down-event y.
		int height = mFloatView.getHeight();
		FloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this, height);
		mFloatView.setOnTouchListener(FloatViewOntouch.getInstance());
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCenterDialog userCenterDialog = new UserCenterDialog();
				userCenterDialog.show(mContext.getFragmentManager(),"userCenterDialog");
			}
		});
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(mFloatLayout);
		if(mParentView == null && isShowing()){
	        return;
	    }
		// On API 23 and below the popup uses Gravity.LEFT with no offsets. Newer versions pin it
		// to the top-left and push it down by half the screen height.
		if(android.os.Build.VERSION.SDK_INT <= 23) {
			showAtLocation(mParentView, Gravity.LEFT, 0,0);
		}else {
			showAtLocation(mParentView, Gravity.TOP|Gravity.LEFT, 0,(int)LiulianUtil.getScreenHeight(mContext)/2);
		}
	}

	/**
	 * The first startTimer call does not arm the touch listener. Later calls set its flag so the
	 * next drag sends 1004 and stops the countdown.
	 */
	private boolean mIsFirLogin = true;
	private void startTimer() {
		FloatViewOntouch.getInstance().setIsFloatSmall(false);
		mCnt = 0;
		// Any running countdown is cancelled, so only one timer ever counts toward the shrink.
		if(mTimer!=null){
			mTimer.cancel();
		}
		if(!mIsFirLogin){
			FloatViewOntouch.getInstance().isStartTimer(true);
		}else{
			mIsFirLogin = false;
		}
		mTimer = new Timer();
		// The task fires at once and then every 100 ms. At tick 28 (about 2.8 s) it marks the
		// button small, and at tick 30 (about 3 s) it changes the icon. It runs on the timer's
		// thread, so view changes are posted to the button.
		mTimer.schedule(new TimerTask() {	
			@Override
			public void run() {
				mCnt++;
				if(mCnt == 28){
					FloatViewOntouch.getInstance().setIsFloatSmall(true);
				}
				if(mCnt >= 30){
					FloatViewOntouch.getInstance().setIsFloatSmall(true);
					mFloatView.post(new Runnable() {	
						@Override
						public void run() {
							if(isPopInRight){
								getContentView().measure(0, 0);
								if(loginReturn.getAccountRedDot() == 1 || loginReturn.getGzhRedDot() == 1 || loginReturn.getKfRedDot() ==1 || loginReturn.getQbRedDot()==1) {
									mFloatView.setBackgroundResource(RUtil.getRInfo(mContext, "llhy_float_logo_right", "drawable"));
								}else{
									mFloatView.setBackgroundResource(RUtil.getRInfo(mContext,"llhy_float_logo_small_right", "drawable"));
								}
								// Java evaluates this as screenWidth − ((width·80/162)/2). With
								// content 162 wide on a 1080 screen that is 1080 − 40 = 1040, so
								// most of the icon sits past the right edge.
								update((int) LiulianUtil.getScreenWidth(mContext)-getContentView().getWidth()*80/162 /2, FloatViewOntouch.getInstance().mScreenY,-1, -1);
							}else{
								if(loginReturn.getAccountRedDot() == 1 || loginReturn.getGzhRedDot() == 1 || loginReturn.getKfRedDot() ==1 || loginReturn.getQbRedDot()==1) {
									mFloatView.setBackgroundResource(RUtil.getRInfo(mContext, "llhy_float_logo_left", "drawable"));
								}else{
									mFloatView.setBackgroundResource(RUtil.getRInfo(mContext,"llhy_float_logo_small_left", "drawable"));
								}
							}
						}
					});
					// The timer cancels itself from inside its own task, which stops any further
					// ticks.
					cancelTimer();
				}
			}
		}, 0,100);
	}

	/**
	 * Timer.cancel may be called more than once, so keeping the old reference after cancelling
	 * does no harm.
	 */
	private void cancelTimer() {
		if(mTimer!=null){
			mTimer.cancel();
		}
		mCnt = 0;		
	}
	
	/**
	 * This dismisses the popup, clears the listener's popup flag, resets its stored coordinates
	 * and stops the countdown.
	 */
	public  void onDestroyFloatView() {
		if (isShowing()) {
			this.dismiss();
	    }
		FloatViewOntouch.getInstance().setIsPopShow(false);
		FloatViewOntouch.getInstance().onDestory();
		this.cancelTimer();
	}
	
	public boolean onShowing(){
		return this.isShowing();
	}
	
}
