/*
 * First-launch consent dialog for the AppStart activity, with tappable links to the service
 * agreement and the privacy policy. Declining finishes the activity and exits the process.
 * Agreeing records that first launch is over, grants JCollectionAuth, hides the splash view and
 * sets up the guide banner, whose enter and skip buttons open MainActivity. Only permissionMode 1
 * fills the text and wires the buttons; any other value leaves the layout's content with no
 * handlers.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jiguang.api.utils.JCollectionAuth;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.AppStart;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.main.MainActivity;

import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import app.util.DensityUtils;
import app.util.NavHelper;

import org.jetbrains.annotations.NotNull;

public class WelcomeDialog {
    private Dialog dialog;

    public WelcomeDialog(AppStart context, int permissionMode) {
        dialog = new Dialog(context, R.style.mask_dialog);
        // Cannot be cancelled, so the user must choose one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout lMain = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_ys, null);
        TextView tvText = lMain.findViewById(R.id.tvText);
        TextView win_sure = lMain.findViewById(R.id.win_sure);
        TextView win_cancle = lMain.findViewById(R.id.win_cancle);
        switch (permissionMode) {
            case 1:
                SpannableString spannableString = new SpannableString("欢迎使用示例品牌！为了更好地保护您的权益，同时遵守相关监管要求，在使用我们的产品前，请您务必审慎阅读、充分理解《服务协议》和《隐私政策》各条款，我们将按照上述协议及政策为您提供服务。\n" +
                        "如您同意，请点击“同意”开始接受我们的服务。");

                // Offsets 55 to 61 and 62 to 68 (end exclusive) cover 《服务协议》 and 《隐私政策》 including
                // their book-title marks. The 和 at index 61 between them stays plain text. Any
                // edit to the sentence before them shifts these offsets.
                spannableString.setSpan(new WelcomeSpan(context, 1), 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new WelcomeSpan(context, 2), 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvText.setText(spannableString);
                tvText.setMovementMethod(LinkMovementMethod.getInstance());
                tvText.setHighlightColor(Color.TRANSPARENT);

                win_cancle.setOnClickListener(v -> {
                    context.finish();
                    // System.exit(0) ends the whole process, not just the activity.
                    System.exit(0);
                });

                win_sure.setOnClickListener(v -> onConfirm(context,v));

                break;
        }

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        dialog.setContentView(lMain, new LinearLayout.LayoutParams(DensityUtils.dpToPx(270), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void onConfirm(AppStart context,View v) {
        AppContext.putBooleanPref("IsFirstLaunch", false);
        // Collection authorization is granted only here, after the user has agreed.
        JCollectionAuth.setAuth(context, true);

        // Failures while setting up the guide are printed and swallowed, so the dialog below still
        // closes.
        try {
            context.splashView.setVisibility(View.GONE);

            BGABanner mGuideBackgroundBanner = context.findViewById(R.id.banner_guide_background);
            // Both enter and skip start MainActivity and finish AppStart, so pressing back does
            // not return to the guide.
            mGuideBackgroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.btn_guide_skip, new BGABanner.GuideDelegate() {
                @Override
                public void onClickEnterOrSkip() {
                    context.startActivity(new Intent(context, MainActivity.class));
                    context.finish();
                }
            });

            mGuideBackgroundBanner.setData(new BGALocalImageSize(720, 1280, 320f, 640f), ImageView.ScaleType.CENTER_CROP, R.drawable.guidancepage1, R.drawable.guidancepage2, R.drawable.guidancepage3);
        } catch (Exception e) {
            e.printStackTrace();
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
     * Type 1 opens the service agreement page and any other type opens the privacy policy page.
     * Link text is drawn in colorPrimary.
     */
    public class WelcomeSpan extends ClickableSpan {
        private Context context;
        private int type;

        public WelcomeSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(@NotNull View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);

            if (type == 1)

                NavHelper.openWebPage(context, "", "http://img.app.example/yhxy_life_0.html");
            else
                NavHelper.openWebPage(context, "", "http://img.app.example/wlys_V4.html");
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            super.updateDrawState(ds);
            int c = context.getResources().getColor(R.color.colorPrimary);
            ds.setColor(c);
            ds.setUnderlineText(false);//去除下划线
        }
    }
}
