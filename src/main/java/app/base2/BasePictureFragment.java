/*
 * Lets a list fragment choose an image from the gallery or the camera and upload it.
 * showPictureChooser opens a dialog whose choice goes through chooseItem and onChooseItem to a
 * storage or camera permission check. If the permission is already held, the callback runs at
 * once; if not, PermissionDialog gets the same callback. A granted runtime permission starts an
 * activity with request code 144 (document picker) or 137 (camera), and cropImage uses 136.
 * onActivityResult sets imagePath and imageFile for the returned code and calls uploadPicture,
 * whose result arrives in uploadCallback and is passed to uploadListener.
 */
package app.base2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ImgEntity;
import com.privinor.wonderlife.image.picturespreviewer.PicturesPreviewer;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.callback.MessageCallback;
import app.callback.VoidCallback;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.PermissionDialog;
import app.image.viewer.FilePaths;
import app.image.viewer.StorageUtils;
import app.util.AppHelper;
import app.util.FileUtils;
import app.util.ResponseCallback;

import java.io.File;

import retrofit2.Call;

/**
 * 带图片选择的基类
 */
public abstract class BasePictureFragment extends CachedListFragment {
    /**
     * Indices of the chooser dialog's items, so the choose_picture array must list the gallery
     * first and the camera second.
     */
    public static final int CHOOSE_GALLERY = 0;
    public static final int CHOOSE_CAMERA = 1;

    private static final int REQUEST_CAMERA_PERMISSION = 1;//相机权限码
    /**
     * Crop output width and height in pixels, giving a square 800 x 800 image.
     */
    private static final int CROP_SIZE = 800;
    /**
     * Set by createCropOutputUri, takePhoto or the gallery result, and read by uploadPicture; the
     * upload call uses the path.
     */
    public String imagePath;
    public File imageFile;
    /**
     * Passed to the camera as EXTRA_OUTPUT; it is a file URI below Android N and a FileProvider
     * content URI from N on.
     */
    private Uri cameraUri;
    /**
     * True from the start of an upload until either callback path ends it.
     */
    public boolean uploading;

    public PicturesPreviewer previewer;

    public LoadingDialog loadingDialog;
    /**
     * Receives the uploaded file value through onMessage, or onCancel on failure; when null,
     * results are only shown in the loading dialog.
     */
    public MessageCallback uploadListener;
    public ResponseCallback uploadCallback = new ResponseCallback() {

        @Override
        public void onEmptyResponse() {
            if (uploadListener != null) {
                uploadListener.onCancel();
            }
            uploading = false;
            loadingDialog.setLoadingMessage("图片上传失败，请稍后再试");
        }

        @Override
        public void onSuccess(String responseString) {
            ImgEntity entity = AppContext.getGson().fromJson(responseString, ImgEntity.class);
            // A code of 0 is treated as failure; any other code passes the file of the first data
            // entry to the listener.
            if (entity.getCode() == 0) {
                loadingDialog.setLoadingMessage("图片上传失败，请稍后再试");
                if (uploadListener != null) {
                    uploadListener.onCancel();
                }
                uploading = false;
                return;
            }
            if (uploadListener != null) {
                uploadListener.onMessage(entity.getData().get(0).getFile());
            }
            uploading = false;
        }
    };

    /**
     * Builds a Retrofit call that uploads the file at path with the fixed "talk" argument; the
     * caller has to enqueue it.
     */
    public static Call<String> uploadImage(String path) {
        return ApiRequests2.uploadFile("talk", path);
    }

    /**
     * 打开相册
     */
    private void pickFromGallery() {
        String[] PERMISSIONS_STORAGE = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        // Holding both storage permissions skips the explanation dialog; otherwise the dialog
        // receives the same callback to continue afterwards.
        if (AppHelper.hasPermissions(activity, PERMISSIONS_STORAGE)) {
            permissionCallback.onComplete();
        }else{
            new PermissionDialog(activity, 2, permissionCallback).show();
        }
    }

    /**
     * onComplete asks for the storage permissions through RxPermissions, which emits true only
     * when all are granted. Then the document picker opens with code 144, which onActivityResult
     * handles; a denial opens the settings prompt.
     */
    public VoidCallback permissionCallback = new VoidCallback() {
        private void onPermissionResult(Boolean granted) throws Exception {
            if (granted) {
                try {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.action_select_picture)), 144);
                } catch (Exception e) {
                    BaseApplication.showToastSimple("打开相册失败");
                }
            } else {
                AppHelper.showSettingsPermissionDialog(activity);
            }
        }

        @Override
        public void onComplete() {
            new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> onPermissionResult(granted));
        }
    };

    /**
     * 裁剪图片
     *
     * @param uri 要裁剪的图片uri
     */
    private void cropImage(Uri uri) {
        // Uses the system crop action with a 1:1 ratio and writes the result to the file from
        // createCropOutputUri; code 136 then uploads that file.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri(uri));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);// 输出图片大小
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 136);
    }

    /**
     * 创建剪切后输出图片的Uri
     *
     * @param uri 待裁剪的图片Uri
     */
    private Uri createCropOutputUri(Uri uri) {
        // Keeps the source extension, falling back to jpg, and names the file temp.<ext> in the
        // save directory, so each crop overwrites the last one. For example, a source
        // .../IMG_1.png with save dir /x/ gives /x/temp.png. The directory string is joined
        // directly, so it must end with a separator.
        String path = StorageUtils.getSaveDir();
        if (path == null) {
            BaseApplication.showToast("无法保存上传的头像，请检查SD卡是否挂载");
            return null;
        } else {
            String imagePath = StorageUtils.getPathFromUri(uri);
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = StorageUtils.queryPathFromUri(getActivity(), uri);
            }
            String suffix = FileUtils.getFileExtension(imagePath);
            if (TextUtils.isEmpty(suffix))
                suffix = "jpg";
            imagePath = "temp." + suffix;
            imagePath = path + imagePath;
            this.imagePath = imagePath;
            imageFile = new File(imagePath);
            Uri newUri = Uri.fromFile(imageFile);
            //通知媒体扫描
            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
            getActivity().sendBroadcast(intent1);
            return newUri;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // A timestamp in the name keeps successive photos from overwriting each other.
        imagePath = StorageUtils.getSaveDir() + "camera" + System.currentTimeMillis() + ".jpg";
        File tempFile = new File(imagePath);
        imageFile = tempFile;
        // From Android N on, handing a file URI to another app throws FileUriExposedException, so
        // a FileProvider content URI is used; its authority must match the provider declared by
        // the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(tempFile);
        } else {
            //通过FileProvider创建一个content类型的Uri
            cameraUri = FileProvider.getUriForFile(activity, "com.privinor.wonderlife.fileprovider", tempFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, 137);
    }

    /**
     * 处理图片、相机选择
     *
     * @param which 选中项
     */
    private void onChooseItem(int which) {
        // Any index other than the two constants is ignored.
        switch (which) {
            case CHOOSE_GALLERY:
                pickFromGallery();
                break;
            case CHOOSE_CAMERA:
                openCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 开启相机
     */
    private void openCamera() {
        // This local callback shadows the gallery callback field and requests only the camera
        // permission.
        VoidCallback permissionCallback = new VoidCallback() {
            private void onPermissionResult(Boolean granted) throws Exception {
                if (granted) {
                    try {
                        startCamera(BasePictureFragment.this);
                    } catch (Exception e) {
                        BaseApplication.showResMessage(R.string.permissions_camera_error);
                    }
                } else {
                    AppHelper.showSettingsPermissionDialog(activity);
                }
            }

            @Override
            public void onComplete() {
                new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> onPermissionResult(granted));
            }
        };
        if (AppHelper.hasPermissions(activity, Manifest.permission.CAMERA)) {
            permissionCallback.onComplete();
        } else {
            new PermissionDialog(activity, 3, permissionCallback).show();
        }
    }

    public void onBeforeUpload() {
    }

    /**
     * 提交图片到服务器
     */
    public void uploadPicture() {
        // The hook runs before the checks, even when no image has been chosen.
        onBeforeUpload();

        // Stops with a toast only when the path is empty and the file is absent or missing.
        if (TextUtils.isEmpty(imagePath) && (imageFile == null || !imageFile.exists())) {
            BaseApplication.showToast(getString(R.string.title_icon_null));
            return;
        }

        if (imageFile != null) {
            // The loading dialog is requested with a 2000 ms delay.
            uploading = true;
            loadingDialog.showAfterDelay(2000);
            uploadImage(imagePath).enqueue(uploadCallback);
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        previewer = (PicturesPreviewer) view.findViewById(R.id.ph_previewer);
        // loadingDialog is created here, so uploadCallback and uploadPicture rely on initViews
        // having run.
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * 弹出选择类型的弹窗
     */
    public void showPictureChooser() {
        DialogHelper.createListDialog(getActivity(), "选择图片",
                getResources().getStringArray(R.array.choose_picture),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BasePictureFragment.chooseItem(BasePictureFragment.this, which);
                    }
                }).show();
    }

    /**
     * 处理选择项
     */
    public static void chooseItem(BasePictureFragment fragment, int which) {
        fragment.onChooseItem(which);
    }

    /**
     * 打开相机拍照
     */
    public static void startCamera(BasePictureFragment fragment) {
        fragment.takePhoto();
    }

    /**
     * 处理裁剪、拍照和相册的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Cancelled or failed results are ignored and keep the previous imageFile.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 136:{
                //手机裁剪返回
                uploadPicture();
                break;
            }
            case 137:{
                //拍照返回
                imageFile = FilePaths.processCameraFile(imageFile);
                uploadPicture();
                break;
            }
            case 144:
                //相册返回
                imagePath = FilePaths.getPathFromUri(getContext(), imageReturnIntent.getData());
                imageFile = new File(imagePath);
                uploadPicture();
                break;
            default:
                break;
        }
    }

}
