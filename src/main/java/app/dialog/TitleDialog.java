/*
 * Wraps a Dialog whose whole content is one centred 50dp TextView at the bottom of the screen.
 * Callers set a click listener on that view, call show, and close the dialog with dismiss.
 * Touching outside the dialog also closes it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.wonderlife.R;

import app.util.DensityUtils;

/**
 * Small bottom dialog with a single tappable title row (for example "收藏" on a post's more
 * button). The caller decides what a tap does and dismisses the dialog itself.
 */
public class TitleDialog {
    private Dialog dialog;
    private TextView tvTitle;

    public TitleDialog(Activity context, String title) {
        dialog = new Dialog(context, R.style.message_dialog);
        dialog.setCanceledOnTouchOutside(true);

        tvTitle = new TextView(context);
        tvTitle.setText(title);
        // setTextSize with one argument uses sp, so the title follows the user's font size
        // setting.
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setBackgroundColor(Color.WHITE);
        tvTitle.setGravity(Gravity.CENTER);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        // The row's height is fixed at 50dp converted to pixels; its width is decided by the
        // window layout set in show.
        dialog.setContentView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(50)));
    }

    /**
     * The listener is attached to the view directly, so it can be set before or after show.
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    public void show() {
        dialog.show();
        // The width is applied after show(), so the row spans the full screen width.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
