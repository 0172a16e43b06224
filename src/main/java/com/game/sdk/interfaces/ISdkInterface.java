/*
 * Contract for a game SDK implementation: init with a callback, login, pay, exit with a listener,
 * logout and role submission. It also has hooks whose parameters match the host Activity's
 * lifecycle, permission-result, activity-result and new-intent callbacks, so the activity can
 * forward each event.
 */
package com.game.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;

public interface ISdkInterface
{
	void sdkInit(Activity activity, LiulianSdkCallBack callback);

	void sdkLogin(Activity activity);

	void sdkPay(Activity activity, LiulianPayInfo pay_info);

	void sdkExit(Activity activity, LiulianExitListener listener);

	void sdkLogout(Activity activity);

	void sdkSubmitRole(Activity activity, LiulianRoleInfo role_info);

	/**
	 * Parameters follow the Activity permission-result callback, so the host can pass its
	 * arguments through unchanged.
	 */
	void sdkOnRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults);

	void sdkOnActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data);

	void sdkOnCreate(Activity activity);

	void sdkOnStart(Activity activity);

	void sdkOnRestart(Activity activity);

	void sdkOnResume(Activity activity);

	void sdkOnPause(Activity activity);

	void sdkOnStop(Activity activity);

	void sdkOnDestroy(Activity activity);

	void sdkOnNewIntent(Activity activity, Intent intent);

}
