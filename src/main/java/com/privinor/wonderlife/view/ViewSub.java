/*
 * Renders one numbered question of a paper as its title plus one ViewItem per choice, built from
 * the PaperEntity item passed to the constructor. The created ViewItems are kept in a list so
 * setCheckIndex can select exactly one of them. canCheck reports false once setCheckIndex has been
 * called.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.PaperEntity;

import java.util.ArrayList;

public class ViewSub extends LinearLayout {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.layout)
    public LinearLayout layout;
    private ArrayList<ViewItem> items;
    private boolean checked;

    public ViewSub(Context context, int subNo, PaperEntity.Item item, boolean isLock) {
        super(context);
        this.checked = false;
        initView(context, subNo, item, isLock);
    }

    private void initView(Context context, int subNo, PaperEntity.Item item, boolean isLock) {
        LayoutInflater.from(context).inflate(R.layout.view_sub, this, true);
        ButterKnife.bind(this);
        items = new ArrayList<>();
        // The title shows subNo as given, so 3 gives "3." before the title. Each ViewItem instead
        // receives subNo - 1 (2 for question 3), together with its choice position i.
        tvTitle.setText(subNo + "." + item.getTitle());
        for (int i = 0; i < item.getItemList().size(); i++) {
            PaperEntity.Choose item1 = item.getItemList().get(i);
            ViewItem view = new ViewItem(context, subNo - 1, i, item1.getSubjectId(), item1.getItemTitle(), item1.isSelected(), isLock);
            layout.addView(view);
            items.add(view);
        }
    }

    public boolean canCheck(){
        return !checked;
    }

    /**
     * Checks the item whose index equals the argument and unchecks all others. An index that
     * matches no item unchecks everything, yet still sets checked, so canCheck turns false.
     */
    public void setCheckIndex(int index) {
        checked = true;
        for (ViewItem item : items) {
            if (item.getIndex() == index) {
                item.setCheckbox(true);
            } else {
                item.setCheckbox(false);
            }
        }
    }
}
