/*
 * Builds a full-width bottom dialog with one equal-width button per target plus a cancel row;
 * tapping a button closes the dialog and then shares. Button labels and icons come from matching
 * the target against ShareConstant's parallel alias, name and icon arrays. JShare errors and
 * cancels are reported through a Handler that shows them as toasts.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShareConstant;

import app.base.BaseApplication;
import app.util.DensityUtils;

import java.util.HashMap;

/**
 * Bottom sheet that offers the given share targets (ShareConstant aliases, or "Sms") for one
 * ShareParams. WeChat targets go through JShare; "Sms" opens the SMS app with the params' text.
 * The params object is kept, not copied, so fields set on it after construction are shared too.
 */
public class ShareDialog {
    private Dialog dialog;
    private Activity activity;
    private ShareParams shareParams;

    /**
     * Created with the constructing thread's looper, so JShare callbacks that arrive on another
     * thread have their toast shown on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            BaseApplication.showToast((String) message.obj);
        }
    };

    public ShareDialog(Activity context, String[] platforms, ShareParams params) {
        activity = context;
        shareParams = params;
        dialog = new Dialog(activity, R.style.mask_dialog);

        // Inflated without a parent, so the layout root's own size attributes are dropped; the
        // window width set below makes the sheet full width.
        LinearLayout lMain = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_share_platforms, null);
        LinearLayout lPlatforms = lMain.findViewById(R.id.lPlatforms);
        TextView tvCancel = lMain.findViewById(R.id.tvShareCancel);
        tvCancel.setOnClickListener(v -> dismiss());

        // Targets are added in the order given, and each takes an equal share of the row.
        for (String platform : platforms) {
            lPlatforms.addView(createItem(platform));
        }

        Window window = dialog.getWindow();
        dialog.setContentView(lMain);
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor view's padding here and its background below lets the sheet reach the
        // screen edges without the default dialog frame.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    private View createItem(final String platform) {
        TextView item = new TextView(activity);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor("#333333"));
        item.setPadding(0, DensityUtils.dpToPx(12), 0, 0);
        item.setCompoundDrawablePadding(DensityUtils.dpToPx(6));
        // A target not found in plantAliasArray keeps this SMS label and gets no icon.
        String name = "短信";
        // The loop does not stop at the first match, so a duplicated alias takes the last entry's
        // name and icon.
        for (int i = 0; i < ShareConstant.plantAliasArray.length; i++) {
            if (ShareConstant.plantAliasArray[i].equals(platform)) {
                name = ShareConstant.plantNameArray[i];
                item.setCompoundDrawablesWithIntrinsicBounds(0, ShareConstant.plantIconArray[i], 0, 0);
            }
        }
        item.setText(name);
        // Width 0 with weight 1 splits the row evenly; for example, three targets each get a
        // third.
        item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        item.setOnClickListener(v -> {
            // The dialog is closed before sharing, so the share screen or SMS app opens over the
            // activity rather than over the sheet.
            dismiss();
            // Sms is checked first and never reaches JShareInterface; every other string is passed
            // on as a platform name.
            if (ShareConstant.Sms.equals(platform)) {
                shareBySms();
            } else {
                JShareInterface.share(platform, shareParams, platListener);
            }
        });
        return item;
    }

    private void shareBySms() {
        try {
            // ACTION_SENDTO with an empty smsto: address opens an SMS app with no recipient and
            // the share text prefilled.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", shareParams.getText());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.showToast("无法打开短信");
        }
    }

    private PlatActionListener platListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                // The text is the throwable's message, or empty when there is no throwable, then
                // "---" and the code; for example, a null throwable with code 5 gives "---5".
                msg.obj = "" + (throwable != null ? throwable.getMessage() : "") + "---" + errorCode;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "";
                handler.sendMessage(msg);
            }
        }
    };

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
