/*
 * Checkbox whose click only fires the attached click listener.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class ZCheckBox extends AppCompatCheckBox {
    public ZCheckBox(Context context) {
        super(context);
    }

    public ZCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // callOnClick skips the toggle and sound done by the usual performClick, so the checked
        // state changes only when the listener sets it.
        return callOnClick();
    }
}
