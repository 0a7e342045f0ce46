/*
 * Renders one question of a paper whose form depends on its subject type. Types 1 and 2 show
 * choices as ViewItem2 rows, type 3 shows a free-text box, and any other type shows only the
 * title. For types 1 and 2 with no listed choices, five rows labelled 1 to 5 points form a rating
 * scale, and the stored content preselects one of them. canCheck, setCheckIndex and getAnswer then
 * read or change the rows or the text box built here.
 */
package com.privinor.wonderlife.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.PaperEntity;

import app.util.DateUtil;
import app.util.DensityUtils;

import java.util.ArrayList;

public class ViewSub2 extends LinearLayout {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.layout)
    public LinearLayout layout;
    private ArrayList<ViewItem2> items;
    private EditText editText;
    public int subjectType;
    private boolean checked;

    public ViewSub2(Context context, int subNo, PaperEntity.Item item, boolean isLock) {
        super(context);
        this.checked = false;
        initView(context, subNo, item, isLock);
    }

    private void initView(Context context, int subNo, PaperEntity.Item item, boolean isLock) {
        LayoutInflater.from(context).inflate(R.layout.view_sub2, this, true);
        ButterKnife.bind(this);
        subjectType = item.getSubjectType();
        items = new ArrayList<>();
        tvTitle.setText(subNo + "." + item.getTitle());
        // Types 1 and 2 get an asterisk after the number, such as "4*.", which replaces the plain
        // title set just above.
        if (item.getSubjectType() == 1 || item.getSubjectType() == 2) {
            tvTitle.setText(subNo + "*." + item.getTitle());
            if (item.getItemList().size() == 0) {
                // Rating rows get subject id 0 and index i from 1 to 5, whereas listed choices
                // below use their 0-based position. setCheckIndex must use the matching scheme.
                for (int i = 1; i <= 5; i++) {
                    ViewItem2 view;
                    // The blank check runs first, so parseInt only sees non-blank content. Content
                    // "3" preselects the row with i equal to 3. Non-numeric content would make
                    // parseInt throw NumberFormatException.
                    if (!DateUtil.isBlank(item.getContent()) && Integer.parseInt(item.getContent()) == i) {
                        view = new ViewItem2(context, subNo - 1, i, 0, i + "分", true, isLock);
                    } else {
                        view = new ViewItem2(context, subNo - 1, i, 0, i + "分", false, isLock);
                    }
                    layout.addView(view);
                    items.add(view);
                }
            } else {
                for (int i = 0; i < item.getItemList().size(); i++) {
                    PaperEntity.Choose item1 = item.getItemList().get(i);
                    ViewItem2 view = new ViewItem2(context, subNo - 1, i, item1.getSubjectId(), item1.getItemTitle(), item1.isSelected(), isLock);
                    layout.addView(view);
                    items.add(view);
                }
            }
        } else if (item.getSubjectType() == 3) {
            editText = new EditText(context);
            editText.setHint("选填");
            // The 10dp padding is converted to pixels for the current screen density.
            int padding = DensityUtils.dip2px(10.0F);
            editText.setPadding(padding, padding, padding, padding);
            editText.setGravity(Gravity.TOP | Gravity.LEFT);
            editText.setBackgroundResource(R.drawable.border_gray_97);
            editText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // A locked paper shows the saved answer read-only, or a placeholder when nothing was
            // entered. An unlocked paper shows an editable two-line box.
            if (isLock) {
                if (DateUtil.isBlank(item.getContent())) {
                    editText.setText("无");
                } else {
                    editText.setText(item.getContent());
                }
                editText.setEnabled(false);
            } else {
                editText.setLines(2);
            }
            layout.addView(editText);
        }
    }

    /**
     * Valid only for subject type 3, the one case that creates editText. For any other type the
     * field is null.
     */
    public String getAnswer() {
        return editText.getText().toString();
    }

    /**
     * Text questions never accept a check. Choice questions accept one only until setCheckIndex
     * has run.
     */
    public boolean canCheck() {
        if (subjectType == 3) {
            return false;
        }
        return !checked;
    }

    /**
     * The index compared is the one each row was built with: 1 to 5 on the rating scale, or the
     * 0-based position for listed choices.
     */
    public void setCheckIndex(int index) {
        checked = true;
        for (ViewItem2 item : items) {
            if (item.getIndex() == index) {
                item.setCheckbox(true);
            } else {
                item.setCheckbox(false);
            }
        }
    }
}
