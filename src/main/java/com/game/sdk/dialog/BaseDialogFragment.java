/*
 * Base for the SDK's dialogs. A subclass names its layout in getLayoutId and wires its views in
 * initView. The base resolves that name through RUtil, makes the window untitled with a
 * transparent background, and in onStart sizes it to a square 80% of the shorter screen side.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.game.sdk.util.RUtil;

public abstract class BaseDialogFragment extends DialogFragment {
	/**
	 * Set in onAttach and used by onCreateView to resolve the layout, so it depends on the attach
	 * step running first.
	 */
	public Activity mContext;
	public Dialog mDialog;
	public ImageView llhy_close_img;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDialog = getDialog();
		if (null != mDialog) {
			// A ColorDrawable of 0 is fully transparent, so only the layout's own background
			// shows.
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		View view = inflater.inflate(RUtil.getRInfo(mContext, getLayoutId()
				+ "", "layout"), container);

		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (mDialog != null && mDialog.getWindow() != null) {
			// Takes the shorter side. For a 1920x1080 landscape screen, 0.8 × 1080 gives a square
			// window of 864 × 864.
			if (dm.widthPixels > dm.heightPixels) {
				mDialog.getWindow()
						.setLayout((int) (0.8 * dm.heightPixels),
								(int) (0.8 * dm.heightPixels));
			} else {
				mDialog.getWindow().setLayout((int) (0.8 * dm.widthPixels),
						(int) (0.8 * dm.widthPixels));
			}

		}

	}

	@Override
	public void show(FragmentManager manager, String tag) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(this, tag);
		// Allowing state loss lets the dialog be added after the activity has saved its state,
		// where commit would throw; the add may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	public abstract void initView(View rootview);

	public abstract String getLayoutId();
}
