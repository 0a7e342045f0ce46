/*
 * Screen for creating a visitor pass for a door. When it opens, it loads the door devices into a
 * bottom picker and sets up a date picker and a share dialog that shares to one platform. The
 * first share tap checks that a door and a date are chosen. It then asks the server for a code
 * that is valid for that whole day and turns the code into an image. After a successful fetch,
 * canShare becomes false, and later taps on the same button open the share dialog with that image.
 */
package com.privinor.wonderlife.fragment;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.ShareParams;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.DoorDev;
import com.privinor.wonderlife.bean.DoorDevEntity;
import com.privinor.wonderlife.bean.ShareConstant;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.LoadingDialog;
import app.dialog.ShareDialog;
import app.dialog.picker.BaseDialog;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * The picker selection fills devSn, platformId and extCommunityId, and the QR request reads them
 * later, so a door must be picked before sharing.
 */
public class DoorInviteFragment extends BaseTitleFragment {
    
    @BindView(R.id.tvDoor)
    public TextView tvDoor;
    @BindView(R.id.lDoor)
    public LinearLayout lDoor;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.lTime)
    public LinearLayout lTime;
    @BindView(R.id.btnShare)
    public Button btnShare;
    @BindView(R.id.lPost)
    public LinearLayout lPost;
    @BindView(R.id.mText)
    public TextView mText;
    @BindView(R.id.mImage)
    public ImageView mImage;
    @BindView(R.id.tvTip)
    public TextView tvTip;

    /**
     * Bottom picker of door names. It is shown from onViewClicked when the door row is tapped.
     */
    private BaseDialog devPicker;
    /**
     * Devices from the last successful getDevices response. The picker index is used directly as
     * an index into this list.
     */
    private ArrayList<DoorDev> devList;
    private String devSn;
    private int platformId;
    private int extCommunityId;
    private ShareParams shareParams;
    /**
     * Image built from the fetched code. It is either a rendered copy of mText or a generated QR
     * code, and it is handed to shareParams as the shared image.
     */
    private Bitmap qrBitmap;
    /**
     * True until a code has been fetched. While it is true, the share button requests a code; once
     * it is false, the button opens shareDialog.
     */
    private boolean canShare = true;
    private ShareDialog shareDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_door_invite;
    }

    @Override
    public int getTitleResId() {
        return R.string.door_visit;
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);

            devPicker = new BaseDialog(getContext());
            final ArrayList<String> names = new ArrayList<>();
            // The request is asynchronous. names and devList are filled only when a successful
            // response arrives, and a failed or empty response leaves both unfilled.
            ApiRequests2.getDevices().enqueue(new ResponseCallback() {
                @Override
                public void onEmptyResponse() {

                }

                @Override
                public void onSuccess(String responseString) {
                    if (AppUtils.isResponseOk(responseString)) {
                        DoorDevEntity entity = AppContext.getGson().fromJson(responseString, DoorDevEntity.class);
                        devList = entity.getData();
                        // Names are added in the same order as devList, so picker position i
                        // refers to devList.get(i).
                        for (DoorDev d : devList) {
                            names.add(d.getName());
                        }
                    }
                }
            });
            // The same names list that the callback above fills is passed to the picker.
            devPicker.setItems(names);
            devPicker.setOnOptionsSelectListener(new BaseDialog.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                        try {
                            // Returns when no devices have loaded, so an early selection does
                            // nothing. Any other failure is caught below and only logged.
                            if (names.size() == 0) return;
                            String t = names.get(options1);
                            DoorDev dev = devList.get(options1);
                            devSn = dev.devSn;
                            platformId = dev.getPlatformId();
                            extCommunityId = dev.getExtCommunityId();
                            tvDoor.setText(t);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }
            });
            // The calendar keeps the last chosen date, so the date dialog reopens on that date
            // instead of today.
            final Calendar calendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The month argument follows the platform's 0-based convention (0 is January).
                    // It is passed unchanged to formatDate and to Calendar.MONTH.
                    String date = AppHelper.formatDate(year, month, dayOfMonth);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    tvTime.setText(date);
                }
            };
            lTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert,
                            listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                            .get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            // The share parameters are built once. The image is attached only after a code has
            // been fetched.
            shareParams = new ShareParams();
            shareParams.setShareType(2);
            shareParams.setTitle("欢迎您使用示例社区访客二维码");
            shareDialog = new ShareDialog(activity, new String[]{ShareConstant.WeXin}, shareParams);
    }

    @OnClick({R.id.lDoor, R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lDoor:
                // The door picker opens anchored to the bottom of the window.
                devPicker.showAtLocation(lDoor, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btnShare:
                if (canShare) {
                    if (DateUtil.isBlank(tvDoor.getText().toString())) {
                        BaseApplication.showToast("请选择门禁");
                        return;
                    }
                    String date = tvTime.getText().toString();
                    if (DateUtil.isBlank(date)) {
                        BaseApplication.showToast("请选择来访时间");
                        return;
                    }
                    // The button is disabled while the request runs so repeated taps cannot send
                    // duplicate requests. Every callback path turns it back on.
                    btnShare.setClickable(false);
                    // The pass covers the whole chosen day. A date D becomes the range "D
                    // 00:00:00" to "D 23:59:59".
                    String dateStart = date + " 00:00:00";
                    String dateEnd = date + " 23:59:59";

                    final LoadingDialog dialog = new LoadingDialog(activity);
                    dialog.show();
                    ApiRequests2.getDeviceQrCode(dateStart, dateEnd, platformId, extCommunityId, devSn).enqueue(new ResponseCallback() {
                        @Override
                        public void onEmptyResponse() {
                            // On an empty response the loading dialog is not dismissed; it stays
                            // open with an error message.
                            btnShare.setClickable(true);
                            dialog.setLoadingMessage("网络异常，请稍后再试");
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            if (AppUtils.isResponseOk(responseString)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    // If the response has no data object, the next line throws a
                                    // NullPointerException. The catch below handles it by
                                    // dismissing the dialog and showing a toast.
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String key = data.optString("tempCode");
                                    // A code of at most 8 characters is shown as text, and the
                                    // image is a copy of mText's drawing cache. Longer codes
                                    // become a 300-pixel QR image in mImage. For example, a
                                    // 6-character code is shown as text, while a 20-character code
                                    // becomes a QR image.
                                    if (key.length() <= 8) {
                                        mText.setText(key);
                                        mText.setVisibility(View.VISIBLE);
                                        //调用getDrawingCache();这个方法
                                        mText.setDrawingCacheEnabled(true);
                                        //创建副本
                                        qrBitmap = Bitmap.createBitmap(mText.getDrawingCache());
                                        mText.setDrawingCacheEnabled(false);
                                    } else {
                                        qrBitmap = AppHelper.createQrCode(key, 300, null);
                                        mImage.setImageBitmap(qrBitmap);
                                        mImage.setVisibility(View.VISIBLE);
                                    }
                                    // From this point the share button opens shareDialog instead
                                    // of requesting another code.
                                    canShare = false;
                                    dialog.dismiss();
                                    shareParams.setImageData(qrBitmap);

                                    // The input form is hidden and the tip is shown. The button
                                    // label then changes to the share prompt.
                                    lPost.setVisibility(View.GONE);
                                    tvTip.setVisibility(View.VISIBLE);

                                    btnShare.setText("分享给访客");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dialog.dismiss();
                                    BaseApplication.showToast("网络异常，请稍后再试");
                                }
                            } else {
                                dialog.dismiss();
                            }
                            // Reached after a success, a rejected response or a caught exception,
                            // so the button never stays disabled after any onSuccess call.
                            btnShare.setClickable(true);
                        }
                    });
                } else {
                    try {
                        // Any exception while showing the dialog is only logged.
                        if (shareDialog != null)
                            shareDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }
}
