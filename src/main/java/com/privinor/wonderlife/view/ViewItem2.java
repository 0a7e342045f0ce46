/*
 * A selectable row that inflates its layout, binds its title and checkbox, and reacts to taps on
 * the row. A tap is ignored if the row was built locked. Otherwise it ticks the checkbox and posts
 * CODE.CHOOSE_CLICK with a Choose that carries its sub index and its own index. The owner changes
 * the tick state through setCheckbox.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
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

public class ViewItem2 extends LinearLayout {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    private boolean checked = false;
    private boolean locked = false;
    private int index;
    private int subIndex;

    public int getIndex() {
        return index;
    }

    /**
     * Returns false in every case, whatever the lock or check state.
     */
    public boolean isSelectable() {
        return false;
    }

    public ViewItem2(Context context, int sub, int index, int subjectId, String title, boolean isSelect, boolean islock) {
        super(context);
        setUp(context, sub, index, subjectId, title, isSelect, islock);
    }

    private void setUp(Context context, int sub, int index, int subjectId, String title, boolean isSelect, boolean islock) {
        // Inflating with attachToRoot true must come before ButterKnife.bind, because binding
        // looks up tvTitle and checkbox among these children and throws if they are absent.
        LayoutInflater.from(context).inflate(R.layout.view_item2, this, true);
        ButterKnife.bind(this);
        this.subIndex = sub;
        this.index = index;
        tvTitle.setText(title);
        checkbox.setChecked(isSelect);
        this.locked = islock;
        // The checkbox ignores touches itself, so every tap goes through onViewClicked and its
        // lock check.
        checkbox.setClickable(false);
        // A weight of 1.0 makes sibling rows share the parent LinearLayout's free space equally.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    }

    @OnClick(R.id.lItem)
    public void onViewClicked() {
        if (locked) {
            return;
        }

        // This path only ever ticks; unticking happens only through setCheckbox.
        checkbox.setChecked(true);

        EventPoster.postWithData(CODE.CHOOSE_CLICK, new Choose(subIndex, index));
    }

    public void setCheckbox(boolean check) {
        checkbox.setChecked(check);
        checked = check;
    }
}
