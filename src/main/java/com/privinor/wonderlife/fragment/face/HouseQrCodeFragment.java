/*
 * Shows a visitor QR code for one house and offers the face-upload step. initViews takes a
 * FaceHouseEntity.House from the arguments and asks the server for the code's content. It draws
 * that content as a 300 px bitmap into mImage and into the share parameters of a WeChat-only share
 * dialog. qrReady and qrError record how that request ended, and the share button checks them. The
 * upload button first asks the server whether photos already exist, and opens UploadFragment only
 * if they do not.
 */
package com.privinor.wonderlife.fragment.face;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.ShareParams;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.FaceHouseEntity;
import com.privinor.wonderlife.bean.ShareConstant;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.ShareDialog;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;

import org.json.JSONObject;

public class HouseQrCodeFragment extends BaseTitleFragment {

    @BindView(R.id.mImage)
    public ImageView mImage;

    private String communityNo;
    private String buildingNo;
    private String unitNo;
    private String houseNo;
    private String mobile;

    /**
     * The one bitmap is used twice: it is shown in mImage and it is the image data of shareParams.
     */
    private Bitmap qrBitmap;
    private ShareParams shareParams;
    private ShareDialog shareDialog;

    /**
     * qrReady becomes true only after the bitmap is in both places. qrError becomes true on an
     * empty or not-OK response. A parse exception leaves both false, so Share keeps asking the
     * user to wait.
     */
    private boolean qrReady = false;
    private boolean qrError = false;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_face_detail;
    }


    @Override
    public void initViews(View rootView) {
        // The "house" argument is required: without it house is null and the next line throws.
        FaceHouseEntity.House house = (FaceHouseEntity.House) arguments.getSerializable("house");
        mobile = house.getMobile();
        communityNo = house.getCno();
        buildingNo = house.getBno();
        unitNo = house.getAno();
        houseNo = house.getHno();
        super.initViews(rootView);
        setTitleText("给访客卡");
        // The callback writes into shareParams, which is created only after this call. So the
        // response must arrive after initViews returns; otherwise setImageData throws, the catch
        // swallows it and qrReady stays false.
        ApiRequests2.getFaQrcode(mobile, communityNo, buildingNo, unitNo, houseNo).enqueue(new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                qrError = true;
            }

            @Override
            public void onSuccess(String json) {
                if (AppUtils.isResponseOk(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The QR encodes the response's "data" string, or "" when that key is
                        // absent.
                        qrBitmap = AppHelper.createQrCode(jsonObject.optString("data"), 300, null);
                        mImage.setImageBitmap(qrBitmap);
                        shareParams.setImageData(qrBitmap);
                        qrReady = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    qrError = true;
                }
            }
        });
        // Share type 2 is paired with image data, which the QR callback fills in later.
        shareParams = new ShareParams();
        shareParams.setShareType(2);
        shareParams.setTitle("欢迎您使用星辰社区访客二维码");
        // Only the WeChat platform is offered in the share dialog.
        shareDialog = new ShareDialog(activity, new String[]{ShareConstant.WeXin}, shareParams);
    }

    @OnClick({R.id.btnUpload, R.id.btnShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnUpload:
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                bundle.putString("cno", communityNo);
                bundle.putString("bno", buildingNo);
                bundle.putString("ano", unitNo);
                bundle.putString("hno", houseNo);
                // UploadFragment reads the house as one Serializable under "house".
                bundle.putSerializable("house", arguments.getSerializable("house"));
                // A "data" of true means photos are already on file, so the user gets a toast. A
                // false or missing value opens UploadFragment with the bundle. An empty or not-OK
                // response does nothing.
                ApiRequests2.checkFaceCheck(mobile, communityNo, buildingNo, unitNo, houseNo).enqueue(new ErrorLayoutCallback() {
                    @Override
                    public void onEmptyResponse() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        if (AppUtils.isResponseOk(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.optBoolean("data")) {
                                    BaseApplication.showToast("已经上传过照片");
                                } else {
                                    addFragment(new UploadFragment(), bundle);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                });
                break;
            case R.id.btnShare:
                // The error is checked before readiness, so a failed request reports the failure
                // rather than "please wait".
                if (qrError) {
                    BaseApplication.showToast("二维码生成出错");
                    return;
                }
                if (!qrReady) {
                    BaseApplication.showToast("请等待二维码生成");
                    return;
                }
                try {
                    // The dialog is built in initViews, so it is present whenever qrReady is true.
                    if (shareDialog != null) {
                        shareDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


        }
    }
}
