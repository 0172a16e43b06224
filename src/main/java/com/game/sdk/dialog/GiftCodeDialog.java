/*
 * Shows one gift code and copies it to the clipboard on request. The code arrives in the arguments
 * Bundle under the key code, and initView reads it into tvCode. The copy button takes the text
 * back from tvCode, copies it and closes the dialog.
 */
package com.game.sdk.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.util.RUtil;

public class GiftCodeDialog extends BaseDialogFragment {

    private TextView tvCode;
    private Button btnCode;
    private String code;

    /**
     * initView reads getArguments(), so an instance made with this constructor needs arguments set
     * before its view is built.
     */
    public GiftCodeDialog() {
    }

    /**
     * The code is kept in the arguments Bundle rather than a field, and initView reads it back
     * through getArguments.
     */
    public GiftCodeDialog(String codeData) {
        Bundle args = new Bundle();
        args.putString("code", codeData);
        setArguments(args);
    }

    @Override
    public void initView(View view) {
        llhy_close_img = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_close_img", "id"));
        llhy_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCode = view.findViewById(RUtil.getRInfo(getActivity(), "llhy_gift_code_tv", "id"));
        code = getArguments().getString("code");
        // Appending an empty string shows a null code as the text null.
        tvCode.setText(code+"");
        btnCode = view.findViewById(RUtil.getRInfo(getActivity(),"llhy_gift_code_btn","id"));
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("simple text", tvCode.getText().toString().trim());
                cm.setPrimaryClip(mClipData);
                Toast.makeText(mContext,"复制礼包码成功！",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    @Override
    public String getLayoutId() {
        return "llhy_dialog_gift_code";
    }

}
