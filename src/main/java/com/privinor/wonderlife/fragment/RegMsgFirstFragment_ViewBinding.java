/*
 * Butter Knife binding for RegMsgFirstFragment: the constructor finds each bound view in source by
 * id, casts it and assigns it to the matching field, reporting the field name if a view is missing
 * or has the wrong type. unbind nulls those fields again.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privinor.wonderlife.R;

public class RegMsgFirstFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; a second unbind sees null and throws.
     */
    private RegMsgFirstFragment target;

    @UiThread
    public RegMsgFirstFragment_ViewBinding(RegMsgFirstFragment target, View source) {
        this.target = target;

        target.ivAvatar = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.lHead = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.l_head, "field 'lHead'", LinearLayout.class);
        target.etRegName = (EditText) Utils.findRequiredViewAsType(source, R.id.et_reg_name, "field 'etRegName'", EditText.class);
        target.etRegNick = (EditText) Utils.findRequiredViewAsType(source, R.id.et_reg_nick, "field 'etRegNick'", EditText.class);
        target.spSex = (AppCompatSpinner) Utils.findRequiredViewAsType(source, R.id.sp_sex, "field 'spSex'", AppCompatSpinner.class);
        target.btnNext = (Button) Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegMsgFirstFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any later call to unbind fails the null check
        // above.
        this.target = null;

        target.ivAvatar = null;
        target.lHead = null;
        target.etRegName = null;
        target.etRegNick = null;
        target.spSex = null;
        target.btnNext = null;
    }
}
