package com.game.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 注册页输入框
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
