/*
 * An exit-confirmation dialog fragment. It inflates a layout whose resources are looked up by name
 * at runtime. The confirm button sends an exit report through the SDK singleton, tells the
 * listener onSuccess and dismisses. The cancel button, and any cancel of the dialog itself, tell
 * the listener onCancel. onStart sizes the window from the screen metrics; without a listener,
 * both buttons still dismiss.
 */
package com.game.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.RUtil;

public class LiulianExitDialog extends DialogFragment {

    private Button mBtnCancel;
	private Button mBtnSure;
	private LiulianExitListener mExitListener;
	
	/**
	 * Sets liulian exit listener.
	 *
	 * @param exitListener the exit listener
	 */
	public void setLiulianExitListener(LiulianExitListener exitListener){
		mExitListener = exitListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A fully transparent background drops the default dialog frame, so only the inflated
		// layout's own drawing shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Layout and view ids are resolved from name strings through RUtil, so these names must
		// match the resource names exactly.
		View view = inflater.inflate(RUtil.getRInfo(getActivity(), "llhy_dialog_exit", "layout"), container);
		getDialog().setTitle("退出确认");
		mBtnSure = (Button) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_exit_sure", "id"));
		mBtnSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The exit report is sent before the listener runs, even when no listener is set.
				LlhyAdSDK.getInstance().exitGameReport();
				if(mExitListener != null)
					mExitListener.onSuccess();
				dismiss();
			}
		});

		mBtnCancel = (Button) view.findViewById(RUtil.getRInfo(getActivity(),"llhy_exit_cencal", "id"));
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(mExitListener != null)
					mExitListener.onCancel();
				dismissAllowingStateLoss();
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(mDisplayMetrics);
			// In landscape, 1920x1080 gives a 960x540 window. In portrait, 1080x1920 gives
			// 864x576.
			if(mDisplayMetrics.widthPixels>mDisplayMetrics.heightPixels) {
				dialog.getWindow().setLayout((int) (mDisplayMetrics.widthPixels * 0.5),
						(int) (mDisplayMetrics.heightPixels * 0.5));
			}else{
				dialog.getWindow().setLayout((int) (mDisplayMetrics.widthPixels * 0.8),
						(int) (mDisplayMetrics.heightPixels * 0.3));
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// A back press or outside touch reaches here and tells the listener onCancel, the same as
		// the cancel button, without any exit report.
		if(mExitListener != null)
			mExitListener.onCancel();
		dismissAllowingStateLoss();
	}

}
