/*
 * Shows the official account panel. The close and back images both dismiss it, and tapping the
 * copy text puts a fixed account name on the clipboard and confirms with a toast.
 */
package com.game.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.RUtil;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.common.SystemUtil;

/**
 * 公众号
 */
public class OfficialAccountDialog extends BaseDialogFragment implements
		View.OnClickListener {
	private ImageView llhy_back_img;

	private TextView mTv;

	@Override
	public void initView(View view) {
		llhy_close_img = (ImageView) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_close_img", "id"));
		llhy_close_img.setOnClickListener(this);

		llhy_back_img = (ImageView) view.findViewById(RUtil.getRInfo(
				getActivity(), "llhy_back_img", "id"));
		llhy_back_img.setOnClickListener(this);

		mTv = (TextView) view.findViewById(RUtil.getRInfo(getActivity(),
				"llhy_gongzhonghao_copy_tv", "id"));
		mTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == llhy_close_img) {
			dismiss();
		} else if (v == llhy_back_img) {
			dismiss();
		} else if (v == mTv) {
			// The copied name is a fixed string in the code, not text read from the view, so
			// changing the layout text does not change what gets copied.
			SystemUtil.copyText(getActivity(), "示例游戏");
			ToastUtils.toastShow(getActivity(), "公众号已复制");
		}
	}

	@Override
	public String getLayoutId() {
		return "llhy_dialog_official_account";
	}
}
