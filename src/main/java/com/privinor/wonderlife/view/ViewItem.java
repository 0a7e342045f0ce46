/*
 * Shows one option row made of a checkbox and a title. Tapping the title, unless the row is
 * locked, checks the box and posts a CHOOSE_CLICK event carrying a Choose built from the subject
 * and index, so other code can react to the selection. setCheckbox lets that other code set the
 * checked state from outside.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.Choose;

import app.util.EventPoster;

public class ViewItem extends LinearLayout {
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    private boolean checked = false;
    private int subject;
    private int index;
    private boolean locked = false;

    /**
     * The initial checked state and the lock are fixed here. Nothing in this class changes the
     * lock afterwards.
     */
    public ViewItem(Context context, int sub, int index, int subjectId, String title, boolean isSelect, boolean islock) {
        super(context);

        init(context, sub, index, subjectId, title, isSelect, islock);
    }

    private void init(Context context, int sub, int index, int subjectId, String title, boolean isSelect, boolean islock) {
        LayoutInflater.from(context).inflate(R.layout.view_item, this, true);
        ButterKnife.bind(this);

        subject = sub;
        this.index = index;
        tvTitle.setText(title);
        checkbox.setChecked(isSelect);
        locked = islock;

        // The checkbox ignores direct taps, so its state changes only through a title tap or
        // setCheckbox.
        checkbox.setClickable(false);
    }

    @OnClick(R.id.tvTitle)
    public void onViewClicked() {
        if (locked) return;
        // A tap never unchecks the box. Tapping an already checked row posts the event again.
        checkbox.setChecked(true);
        EventPoster.postWithData(CODE.CHOOSE_CLICK, new Choose(subject, index));
    }

    public void setCheckbox(boolean checked) {
        this.checkbox.setChecked(checked);
        // The checked field is kept in step with the box only through this method. Title taps
        // change the box alone.
        this.checked = checked;
    }

    public boolean isSelectable() {
        return false;
    }

    public int getIndex() {
        return index;
    }
}
