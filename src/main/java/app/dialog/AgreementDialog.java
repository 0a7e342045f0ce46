/*
 * Shows a centered agreement prompt, 270dp wide, that cannot be cancelled, and whose text carries
 * a tappable link to the shop service agreement. The constructor inflates the layout, attaches an
 * AgreementSpan to the agreement title and wires the two buttons. Confirming records the
 * "IsFirstYsShop" preference as false, runs the caller's callback and closes the dialog.
 * Cancelling only closes it and leaves the preference unchanged. Callers construct it and then
 * call show().
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.callback.VoidCallback;
import app.util.DensityUtils;
import app.util.NavHelper;

import org.jetbrains.annotations.NotNull;

public class AgreementDialog {
    private Dialog dialog;

    public AgreementDialog(Context context, VoidCallback clickListener) {

        dialog = new Dialog(context, R.style.mask_dialog);
        // Back presses and outside taps cannot close the dialog, so one of the two buttons is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout lMain = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_ys, null);
        TextView tvText = lMain.findViewById(R.id.tvText);
        TextView win_sure = lMain.findViewById(R.id.win_sure);
        TextView win_cancle = lMain.findViewById(R.id.win_cancle);
        SpannableString spannableString = new SpannableString("在使用商城前，请您阅读并确认《示例品牌商城服务协议》，我们将按照上述协议为您提供服务。");
        AgreementDialog.AgreementSpan agreementSpan = new AgreementDialog.AgreementSpan(context, 1);
        // Offsets 14 to 26 (end exclusive) cover the bracketed agreement title, both book-title
        // marks included. Any edit to the sentence before or inside the title requires updating
        // these offsets.
        spannableString.setSpan(agreementSpan, 14, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(spannableString);
        // LinkMovementMethod is what routes taps on the TextView to the span's onClick; the
        // transparent highlight hides the selection flash on tap.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setHighlightColor(Color.TRANSPARENT);

        win_cancle.setOnClickListener(v -> onCancel(v));
        win_sure.setOnClickListener(v -> onConfirm(clickListener,v));

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        dialog.setContentView(lMain, new LinearLayout.LayoutParams(DensityUtils.dpToPx(270), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onCancel(View v) {
        dismiss();
    }

    /**
     * The preference is written before the callback runs, so the callback already sees the
     * agreement as accepted. A null callback is skipped and the dialog still closes.
     */
    private void onConfirm(VoidCallback clickListener,View v) {
        AppContext.putBooleanPref("IsFirstYsShop", false);

        if (clickListener != null) {
            clickListener.onComplete();
        }
        dismiss();
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Link span whose type picks the page to open: 1 opens the shop service agreement, and any
     * other value opens a second page.
     */
    public class AgreementSpan extends ClickableSpan {
        private Context context;
        private int type;

        public AgreementSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(@NotNull View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);

            if (type == 1)

                NavHelper.openWebPage(context, "", "http://img.app.example/shop_fwxy.html");
            else
                NavHelper.openWebPage(context, "", "http://img.app.example/wlys_V4.html");
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            int c = Color.parseColor("");
            ds.setColor(c);
            ds.setUnderlineText(false);//去除下划线
        }
    }
}
