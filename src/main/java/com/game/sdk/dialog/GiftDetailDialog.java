/*
 * Declares a dialog that inflates llhy_dialog_gift_detail and binds nothing in initView.
 */
package com.game.sdk.dialog;

import android.view.View;

public class GiftDetailDialog extends BaseDialogFragment {

    @Override
    public String getLayoutId() {
        return "llhy_dialog_gift_detail";
    }

    @Override
    public void initView(View view) {

    }
}
