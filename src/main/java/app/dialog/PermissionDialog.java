/*
 * Explains why the app needs a permission before the permission is requested, choosing one of six
 * messages by permissionMode. The constructor builds a centered dialog that cannot be cancelled.
 * Confirm runs the required callback and then closes. Cancel closes and then runs the optional
 * listener set through setClickListener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.wonderlife.R;

import app.callback.VoidCallback;
import app.util.DensityUtils;

public class PermissionDialog {
    private Dialog dialog;
    private VoidCallback clickListener;

    public PermissionDialog(Activity context, int permissionMode, VoidCallback clickInterface) {
        dialog = new Dialog(context, R.style.mask_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout lMain = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_ys, null);
        TextView tvText = lMain.findViewById(R.id.tvText);
        TextView win_sure = lMain.findViewById(R.id.win_sure);
        TextView win_cancle = lMain.findViewById(R.id.win_cancle);
        // Modes 1 to 6 map to location, file read, camera for photos, camera for scanning, camera
        // plus file write for cropping, and camera plus file read for upload. Any other value
        // leaves the layout's own text.
        switch (permissionMode) {
            case 1:
                tvText.setText("我们将向您申请位置权限，用于门禁开门。");
                break;
            case 2:
                tvText.setText("为了获取您的照片用于上传，我们将向您申请读取文件权限。");
                break;
            case 3:
                tvText.setText("我们将向您申请相机权限用于拍照");
                break;
            case 4:
                tvText.setText("我们将向您申请相机权限用于扫码识别");
                break;
            case 5:
                tvText.setText("我们将向您申请相机权限用于拍照；\n我们讲向您申请文件写入权限用于裁剪图片");
                break;
            case 6:
                tvText.setText("我们将向您申请相机权限用于拍照；\n我们将向您申请读取文件权限用于照片上传");
                break;
        }
        win_sure.setOnClickListener(v -> onConfirm(clickInterface,v));

        win_cancle.setText("");
        win_cancle.setOnClickListener(v -> onCancel(v));

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        dialog.setContentView(lMain, new LinearLayout.LayoutParams(DensityUtils.dpToPx(270), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The callback is called without a null check, so clickInterface must be non-null; it runs
     * before the dialog closes.
     */
    private void onConfirm(VoidCallback clickInterface,View v) {
        clickInterface.onComplete();
        dismiss();
    }

    /**
     * Unlike confirm, this closes the dialog first. The listener is optional and does nothing
     * until setClickListener has been called.
     */
    private void onCancel(View v) {
        dismiss();
        if (clickListener != null){
            clickListener.onComplete();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
    public void setClickListener(VoidCallback cancel) {
        this.clickListener = cancel;
    }

    public void show() {
        dialog.show();
    }
}
