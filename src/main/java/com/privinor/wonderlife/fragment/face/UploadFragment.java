/*
 * Collects three face photos for one house and uploads them together. Taps on the three image
 * views open the inherited picker with request codes 1 to 3. onImagePicked stores each result in
 * bitmaps under that code and shows it. The upload button checks each photo in order, encodes all
 * three as Base64 JPEG and sends them with the house numbers in one FacePost. A reply "data" code
 * of 1 to 3 marks that photo as rejected until it is tapped again.
 */
package com.privinor.wonderlife.fragment.face;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.FaceHouseEntity;
import com.privinor.wonderlife.bean.FacePost;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class UploadFragment extends ImagePickerFragment {

    @BindView(R.id.mImage1)
    public ImageView mImage1;
    @BindView(R.id.mImage2)
    public ImageView mImage2;
    @BindView(R.id.mImage3)
    public ImageView mImage3;
    @BindView(R.id.btnUpload)
    public Button btnUpload;

    /**
     * Keyed by the picker request code, 1 to 3. It is created in initViews, before any pick can
     * arrive.
     */
    private HashMap<Integer, Bitmap> bitmaps;
    private String mobile;
    private String communityNo;
    private String buildingNo;
    private String unitNo;
    private String houseNo;

    // 0: not chosen, 1: chosen, 2: rejected by face recognition
    private int image1State = 0;
    /**
     * The same three states as image1State apply to images 2 and 3.
     */
    private int image2State = 0;
    private int image3State = 0;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_face_upload;
    }

    @Override
    public String bitmapToBase64(Bitmap bitmap) {
        // JPEG at quality 100. Base64.DEFAULT wraps lines with newlines.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String imgStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        // Only '+' is escaped, so a receiver that URL-decodes the value gets '+' back and not a
        // space; "ab+c" becomes "ab%2Bc". The characters '/', '=' and the newlines are left as
        // they are.
        return imgStr.replace("+", "%2B");
    }

    @Override
    public void initViews(View rootView) {
        // Set before super.initViews so the base class setup already sees it.
        isAvatar = true;
        FaceHouseEntity.House house = (FaceHouseEntity.House) arguments.getSerializable("house");
        mobile = house.getMobile();
        communityNo = house.getCno();
        buildingNo = house.getBno();
        unitNo = house.getAno();
        houseNo = house.getHno();
        super.initViews(rootView);
        // onImagePicked writes into this map, so it must exist before any picker result comes
        // back.
        bitmaps = new HashMap<>();
        setTitleText("第二步：上传人脸");
    }

    @OnClick({R.id.mImage1, R.id.mImage2, R.id.mImage3, R.id.btnUpload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mImage1:
                // Setting state 1 on tap, before any picture is chosen, is what clears a rejected
                // state 2. The earlier bitmap stays in bitmaps until a new one is picked.
                image1State = 1;
                showPickerDialogAt("上传图片", 1);
                break;
            case R.id.mImage2:
                image2State = 1;
                showPickerDialogAt("上传图片", 2);
                break;
            case R.id.mImage3:
                image3State = 1;
                showPickerDialogAt("上传图片", 3);
                break;
            case R.id.btnUpload:

                // Photos are checked 1, then 2, then 3, and only the first problem is reported. A
                // tapped slot with no bitmap gets "choose"; a rejected slot that still holds its
                // bitmap gets "choose again".
                if (image1State == 0 || bitmaps.get(1) == null) {
                    BaseApplication.showToast("请选择第一张图片");
                    return;
                }
                if (image1State == 2) {
                    BaseApplication.showToast("请重新选择第一张图片");
                    return;
                }
                if (image2State == 0 || bitmaps.get(2) == null) {
                    BaseApplication.showToast("请选择第二张图片");
                    return;
                }
                if (image2State == 2) {
                    BaseApplication.showToast("请重新选择第二张图片");
                    return;
                }
                if (image3State == 0 || bitmaps.get(3) == null) {
                    BaseApplication.showToast("请选择第三张图片");
                    return;
                }
                if (image3State == 2) {
                    BaseApplication.showToast("请重新选择第三张图片");
                    return;
                }


                // All three checks have passed here, so every get returns a bitmap.
                String image1 = bitmapToBase64(bitmaps.get(1));
                String image2 = bitmapToBase64(bitmaps.get(2));
                String image3 = bitmapToBase64(bitmaps.get(3));

                FacePost facePost = new FacePost();
                facePost.setAccount(mobile);
                facePost.setCno(communityNo);
                facePost.setBno(buildingNo);
                facePost.setAno(unitNo);
                facePost.setHno(houseNo);
                facePost.setImg1(image1);
                facePost.setImg2(image2);
                facePost.setImg3(image3);

                // The dialog cannot be dismissed and the button stops taking clicks, so a second
                // upload cannot start while this one runs.
                ProgressDialog progress = DialogHelper.createProgressDialog(activity, "请等待...");
                progress.setCancelable(false);
                progress.setCanceledOnTouchOutside(false);
                btnUpload.setClickable(false);
                progress.show();

                ApiRequests2.uploadFaceImage(facePost).enqueue(new ErrorLayoutCallback() {
                    @Override
                    public void onEmptyResponse() {
                        // The dialog stays open showing a network error but becomes dismissable,
                        // and the button works again.
                        try {
                            progress.setMessage("网络异常，请稍后再试");
                            progress.setCancelable(true);
                            progress.setCanceledOnTouchOutside(true);
                            btnUpload.setClickable(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String json) {
                        if (AppUtils.isResponseOk(json)) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // optInt returns 0 when "data" is missing or not a number, and 0
                                // is handled as success.
                                int code = jsonObject.optInt("data");
                                if (code == 0) {
                                    BaseApplication.showToast("上传成功");
                                    // Success leaves this screen through the activity's back
                                    // handling.
                                    activity.onBackPressed();
                                } else {
                                    // For a code of 2 the message names photo 2 and image2State
                                    // becomes 2. A code other than 1 to 3 shows the message but
                                    // changes no state.
                                    BaseApplication.showToast("第" + code + "张照片人脸识别出错，请重试");
                                    btnUpload.setClickable(true);
                                    switch (code) {
                                        case 1:
                                            image1State = 2;
                                            break;
                                        case 2:
                                            image2State = 2;
                                            break;
                                        case 3:
                                            image3State = 2;
                                            break;
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                btnUpload.setClickable(true);
                            }
                        } else {
                            btnUpload.setClickable(true);
                        }
                        // Every onSuccess path ends here, so the dialog closes whether the reply
                        // was OK or not.
                        progress.dismiss();
                    }
                });
        }
    }

    @Override
    public void onImagePicked(int requestCode, Bitmap bitmap) {
        // The base class handles the pick first. The code is then stored even outside 1 to 3, but
        // only 1 to 3 update a view.
        super.onImagePicked(requestCode, bitmap);
        bitmaps.put(requestCode, bitmap);
        switch (requestCode) {
            case 1:
                mImage1.setImageBitmap(bitmap);
                break;
            case 2:
                mImage2.setImageBitmap(bitmap);
                break;
            case 3:
                mImage3.setImageBitmap(bitmap);
                break;
        }
    }
}
