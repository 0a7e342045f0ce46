/*
 * Builds a full-width share card for a product, showing its image, name, price with optional
 * remarks, and a QR code of its share URL. About 700 ms after construction the card area is
 * rendered into a bitmap. That bitmap becomes the image for WeChat and Moments sharing through
 * JShare, and the data saved to the pictures directory. Share errors, share cancels and finished
 * saves all post to one Handler, which shows a toast and, after a save, hides the loading dialog.
 * The save, WeChat and Moments buttons are wired only after the capture, so shareBitmap and
 * shareParams are set before any of them can be tapped.
 */
package app.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.makeramen.roundedimageview.RoundedImageView;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ShopEntity2;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.base.BaseApplication;
import app.core.AppSettings;
import app.core.TaskExecutor;
import app.util.AppHelper;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.ImageLoader;
import app.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;

public class ShareDialog2 {
    private Dialog dialog;
    private FragmentActivity activity;
    private LoadingDialog progressDialog;
    private ShareParams shareParams;
    private Bitmap shareBitmap;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (message.arg1 == 1) {
                progressDialog.hide();
            }
            BaseApplication.showToast((String) message.obj);
        }
    };

    public ShareDialog2(FragmentActivity context, ShopEntity2.Product product) {
        activity = context;
        dialog = new Dialog(activity, R.style.mask_dialog);

        RelativeLayout lMain = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        RoundedImageView ivProduct = lMain.findViewById(R.id.ivProduct);
        TextView tvName = (TextView) lMain.findViewById(R.id.tvName);
        TextView tvPrice = (TextView) lMain.findViewById(R.id.tvPrice);
        TextView tvTip = lMain.findViewById(R.id.tvTip);
        TextView tvTip1 = lMain.findViewById(R.id.tvTip1);
        ImageView ivCode = lMain.findViewById(R.id.ivCode);
        TextView tvClose = (TextView) lMain.findViewById(R.id.tvClose);
        LinearLayout lBackground = lMain.findViewById(R.id.lBackground);
        LinearLayout lTip = lMain.findViewById(R.id.lTip);
        LinearLayout lSave = lMain.findViewById(R.id.lSave);
        LinearLayout lWx = lMain.findViewById(R.id.lWx);
        LinearLayout lCircle = lMain.findViewById(R.id.lCircle);
        // Uses the first minor avatar, falling back to the main avatar when that list is empty.
        if (DateUtil.isEmptyList(product.getMinorAvatar()))
            ImageLoader.loadUrl(activity, ivProduct, DateUtil.buildAvatarUrl(product.getAvatar()));
        else {
            ImageLoader.loadUrl(activity, ivProduct, DateUtil.buildAvatarUrl(product.getMinorAvatar().get(0)));
        }
        tvName.setText(product.getName());
        // The QR bitmap is generated at 69dp converted to pixels for the current screen density.
        int qrSize = DensityUtils.dpToPx(69);
        ivCode.setImageBitmap(AppHelper.createQrCode(product.getShareUrl(), qrSize, null));
        SpannableString spannableString = null;
        // A positive current-year price gets a trailing suffix character. For a value printing as
        // "128" the text is "¥128起": the currency sign at index 0 is drawn at 60% size, and the
        // suffix at index 4 (temp.length() + 1) at 30%.
        if (product.getPriceCurrentYear() > 0) {
            String temp = String.valueOf(product.getPriceCurrentYear());
            spannableString = new SpannableString("¥" + temp + "起");
            RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan span1 = new RelativeSizeSpan(0.3f);
            spannableString.setSpan(span1, temp.length() + 1, temp.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Otherwise the plain price is shown, with only the currency sign shrunk.
            String temp = String.valueOf(product.getPrice());
            spannableString = new SpannableString("¥" + temp);
            RelativeSizeSpan span = new RelativeSizeSpan(0.6f);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvPrice.setText(spannableString);
        // The tip row is hidden only when both remarks are blank; the second remark is shown
        // struck through when present.
        if (DateUtil.isBlank(product.getPriceRemark()) && DateUtil.isBlank(product.getPriceRemark1())) {
            lTip.setVisibility(View.GONE);
        } else {
            lTip.setVisibility(View.VISIBLE);
            tvTip.setText(product.getPriceRemark());
            if (!DateUtil.isBlank(product.getPriceRemark1())) {
                tvTip1.setText("" + product.getPriceRemark1());
                // setFlags replaces all paint flags, so antialiasing has to be switched back on
                // afterwards.
                tvTip1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvTip1.getPaint().setAntiAlias(true);
            }
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lSave:
                        // Storage permissions are requested at tap time. Saving proceeds only when
                        // both are granted; otherwise a toast explains why nothing was saved.
                        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                            if (aBoolean) {
                                saveBitmap(shareBitmap);
                            } else {
                                BaseApplication.showToast("未开启存储权限，无法保存图片");
                            }
                        });
                        break;
                    case R.id.lWx:
                        JShareInterface.share("Wechat", shareParams, platListener);
                        break;
                    case R.id.lCircle:
                        JShareInterface.share("WechatMoments", shareParams, platListener);
                        break;
                    case R.id.tvClose:
                        dismiss();
                        break;
                }
            }
        };
        // Close works immediately, while the other buttons wait for the delayed capture below.
        tvClose.setOnClickListener(clickListener);

        try {
            // The capture is deferred so that lBackground has been laid out first.
            // Bitmap.createBitmap rejects a zero width or height, and drawing before layout would
            // produce an empty card.
            lBackground.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareBitmap = captureView(lBackground);
                    shareParams = new ShareParams();
                    // image share
                    shareParams.setShareType(2);
                    shareParams.setImageData(shareBitmap);
                    lSave.setOnClickListener(clickListener);
                    lWx.setOnClickListener(clickListener);
                    lCircle.setOnClickListener(clickListener);
                }
            }, 700);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Window window = dialog.getWindow();

        dialog.setContentView(lMain);
        // Clearing the decor padding, forcing MATCH_PARENT width and making the window background
        // transparent let the card span the screen width without the dialog theme's frame.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Although declared after the constructor, this field initializer runs before the constructor
     * body, so the share buttons never see a null listener. Successful shares are ignored. Errors
     * post the throwable message plus the error code, and cancels post their own message; both
     * leave arg1 at 0, so the loading dialog is untouched.
     */
    private PlatActionListener platListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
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

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of the same pixel size.
     */
    private Bitmap captureView(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    private void saveBitmap(Bitmap image) {
        // The loading dialog is created on the first save and reused for later ones.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.setLoadingMessage("");
        }
        // A zero delay still shows the dialog asynchronously, by way of the executor thread and
        // then the UI thread.
        progressDialog.showAfterDelay(0);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String imagePath = "";
                try {
                    String storage = Environment.getExternalStorageState();
                    if (storage.equals(Environment.MEDIA_MOUNTED)) {
                        File dcimFile = new File(AppSettings.PICTURES_DIR_PATH);
                        // The file is named after the current time in milliseconds, so repeated
                        // saves get distinct names unless two fall in the same millisecond.
                        File imgFile = new File(dcimFile,
                                Calendar.getInstance().getTimeInMillis() + ".png");
                        FileOutputStream fos = new FileOutputStream(imgFile);
                        imagePath = imgFile.getAbsolutePath();
                        // PNG is lossless, so Android ignores the quality argument of 90.
                        image.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.flush();
                        fos.close();
                        // 保存图片后发送广播通知更新数据库
                        Uri uri = Uri.fromFile(imgFile);
                        // The media-scanner broadcast makes the new file visible to gallery apps.
                        activity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        Message msg = handler.obtainMessage();
                        msg.obj = "";
                        // arg1 = 1 tells the handler to hide the loading dialog as well as show
                        // the toast.
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    } else {
                        throw new Exception("创建文件失败!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The logged path stays empty when storage was not mounted or when the file could
                // not be opened.
                Logger.error("imagePath=" + imagePath);
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
