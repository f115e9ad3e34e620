/*
 * EditText limited to six characters that reports every change. init, run by each constructor,
 * installs a length filter and a TextWatcher. The watcher's afterTextChanged passes the whole
 * text, and whether it has exactly six characters, to the listener if one is set. Changes made
 * before setOnTextChangeListener are not reported.
 */
package com.lanrenia.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字支付密码输入框，每次输入变化都回调，输满6位时 isComplete 为 true
 */
public class PasswordEditText extends EditText {

    private static final int PASSWORD_LENGTH = 6;

    private OnTextChangeListener mListener;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This replaces the whole filter array, so maxLength or other filters from XML attributes
        // no longer apply. Only length is limited here, not which characters are allowed.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    String text = s.toString();
                    // Example: typing the sixth digit gives ("123456", true) and deleting one
                    // gives ("12345", false). Pasting "12345678" into an empty field is cut by the
                    // filter to "123456".
                    mListener.onTextChange(text, text.length() == PASSWORD_LENGTH);
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnTextChangeListener {
        /**
         * @param text       当前输入
         * @param isComplete 是否已输满6位
         */
        void onTextChange(String text, boolean isComplete);
    }
}
