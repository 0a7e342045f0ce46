/*
 * Extends the app-compat edit text so that a Back key release seen in onKeyPreIme, before the
 * input method handles it, is also reported to the listener set through setOnKeyBoardHideListener.
 * Other keys and Back presses go only to the default handling.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BoardEditText extends AppCompatEditText {
    public OnKeyBoardHideListener onKeyBoardHideListener;

    public BoardEditText(Context context) {
        super(context);
    }

    public BoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, final KeyEvent event) {
        // Only the ACTION_UP half of Back is forwarded, so each press notifies once. The default
        // handling runs first and its result is dropped. Returning false leaves the event
        // unconsumed here. The listener is called without a null check, so it must be set before
        // the first Back release arrives.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            onKeyBoardHideListener.onKeyBack(keyCode, event);
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyBack(int keyCode, KeyEvent event);
    }
}
