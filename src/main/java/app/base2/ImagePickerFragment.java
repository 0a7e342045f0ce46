/*
 * Lets a fragment get an image from the album or the camera, crop it and upload it. The picker
 * dialogs pass the tapped position to handlePickerChoice, which checks permissions and then starts
 * the document picker (144) or the camera (137). onActivityResult moves the result into one of two
 * crops. When isAvatar is set it uses a 4:3 face crop that ends in onImagePicked; otherwise it
 * uses a square crop whose result (136) is uploaded by uploadAvatar. photoUri, photoFile and
 * photoPath are shared by these steps and overwritten by each, while the submit methods and
 * uploadImages send the images held by picturesPreviewer instead.
 */
package app.base2;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.core.content.FileProvider;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Img;
import com.privinor.wonderlife.bean.ImgEntity;
import com.privinor.wonderlife.image.picturespreviewer.PicturesPreviewer;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.callback.MessageCallback;
import app.callback.ProgressCallback;
import app.callback.VoidCallback;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.PermissionDialog;
import app.image.viewer.FilePaths;
import app.image.viewer.StorageUtils;
import app.util.AppHelper;
import app.util.FileUtils;
import app.util.Logger;
import app.util.ResponseCallback;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

/**
 * 图片选择器
 */
public abstract class ImagePickerFragment extends BaseTitleFragment {
    // 图片选择方式：相册 = 0；相机 = 1
    public static final int MODE_ALBUM = 0;
    /**
     * The position tapped in the choose_picture list is compared against these constants, so
     * position 0 opens the album and position 1 opens the camera.
     */
    public static final int MODE_CAMERA = 1;

    // 图像剪裁之后的尺寸
    private static final int CROP_SIZE = 600;

    private static final int DEFAULT_MODE = MODE_CAMERA;

    /**
     * Request code for the face crop started by startCropForFace. The other flows use the literal
     * codes 137 for the camera, 144 for the album and 136 for the square crop.
     */
    private static final int REQUEST_CODE_CROP_FACE = 0x12d;
    /**
     * Input for the next crop step, and for the square crop also its media-store output. It is set
     * by openCamera, by the album result and by cropImage.
     */
    private Uri photoUri;
    private Uri cropUri;
    private File photoFile;
    /**
     * Path sent by uploadAvatar. It is rewritten by openCamera, createCropUri and copyToTempFile.
     */
    public String photoPath;
    /**
     * Set only when the camera is opened while isAvatar is true.
     */
    private File cameraFile;
    /**
     * Selects the face crop and onImagePicked in onActivityResult instead of the square crop and
     * upload.
     */
    public boolean isAvatar = false;

    public LoadingDialog loadingDialog;
    public PicturesPreviewer picturesPreviewer;
    /**
     * Set by uploadAvatar. avatarUploadCallback clears it on an empty response and on a successful
     * code.
     */
    public boolean uploading;
    /**
     * On success it receives the uploaded file name, and on failure onCancel. It may be null.
     */
    public MessageCallback uploadCallback;
    /**
     * Set only by showPickerDialogAt and passed to onImagePicked after a face crop.
     * showPickerDialog keeps whatever value was there before.
     */
    private int pickerIndex;


    /**
     * Static entry that the dialog click listeners use to reach the private handlePickerChoice.
     */
    public static void onPickerItemClick(ImagePickerFragment picker, int i) {
        picker.handlePickerChoice(i);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        picturesPreviewer = view.findViewById(R.id.ph_previewer);
        // ph_previewer is optional in the layout. The submit methods and uploadImages read
        // picturesPreviewer, so they suit only layouts that contain it.
        if (picturesPreviewer != null) {
            picturesPreviewer.setActivity(activity);
        }
        // Created here, so avatarUploadCallback and uploadAvatar need initViews to have run first.
        loadingDialog = new LoadingDialog(activity);
    }

    public ResponseCallback avatarUploadCallback = new ResponseCallback() {
        @Override
        public void onEmptyResponse() {
            if (uploadCallback != null) {
                uploadCallback.onCancel();
            }
            uploading = false;
            loadingDialog.setLoadingMessage("图片上传失败，请稍后再试");
        }

        @Override
        public void onSuccess(final String responseString) {

            ImgEntity ret = AppContext.getGson().fromJson(responseString, ImgEntity.class);
            // A code of 0 counts as failure. Any other code is taken as success, and the file of
            // the first Img in the data list goes to uploadCallback.
            if (ret.getCode() == 0) {
                loadingDialog.setLoadingMessage("图片上传失败，请稍后再试");
                if (uploadCallback != null) {
                    uploadCallback.onCancel();
                }
                return;
            }
            if (uploadCallback != null) {
                uploadCallback.onMessage(((Img) ret.getData().get(0)).getFile());
            }
            uploading = false;
        }
    };

    /**
     * Always passes true as the exit flag; submitWithTipAndClose lets the caller choose it.
     */
    public void submitWithTip(String tip, String post_url, Map<String, String> requestParams, ProgressCallback postInterface) {
        DialogHelper.createImageUploadDialog(this, picturesPreviewer.getImages(),
                tip, post_url, requestParams, postInterface, true).show();
    }

    public void submitWithTipAndClose(String tip, String post_url, Map<String, String> requestParams, ProgressCallback postInterface, boolean exit) {
        DialogHelper.createImageUploadDialog(this, picturesPreviewer.getImages(),
                tip, post_url, requestParams, postInterface, exit).show();
    }

    /**
     * The keyed variants also pass uploadKey; this one and submitWithKeyAndPrompt differ only in
     * which DialogHelper builder they use.
     */
    public void submitWithKey(String tip, String post_url, Map<String, String> requestParams, ProgressCallback postInterface, boolean exit, String uploadKey) {
        DialogHelper.createKeyedUploadDialog(this, picturesPreviewer.getImages(),
                tip, post_url, requestParams, postInterface, exit, uploadKey).show();
    }

    public void submitWithKeyAndPrompt(String tip, String post_url, Map<String, String> requestParams, ProgressCallback postInterface, boolean exit, String uploadKey) {
        DialogHelper.createKeyedSubmitDialog(this, picturesPreviewer.getImages(), tip,
                post_url, requestParams, postInterface, exit, uploadKey).show();
    }

    public VoidCallback storagePermissionCallback = new VoidCallback() {
        @Override
        public void onComplete() {
            // Requests both storage permissions. On a grant it opens the system document picker
            // for images with code 144; on a denial it directs the user to the app settings.
            new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(result -> {
                        if (result) {
                            try {
                                // 打开相册
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                intent.setType("image/*");
                                startActivityForResult(Intent.createChooser(intent, getString(R.string.action_select_picture)), 144);
                            } catch (Exception e) {
                                BaseApplication.showToastSimple("打开相册失败");
                            }
                        } else {
                            AppHelper.showSettingsPermissionDialog(activity);
                        }
                    });
        }
    };

    private void checkStoragePermission() {
        // If both permissions are already held the callback runs at once. Otherwise a
        // PermissionDialog is shown first, and it runs the same callback.
        if (AppHelper.hasPermissions(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE)) {
            storagePermissionCallback.onComplete();
        } else {
            new PermissionDialog(activity, 2,
                    storagePermissionCallback).show();
        }
    }

    private VoidCallback cameraPermissionCallback = new VoidCallback() {
        @Override
        public void onComplete() {
            // Needs camera and write access. On a grant openCamera runs, and any exception it
            // throws becomes the camera-error message.
            new RxPermissions(activity).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(result -> {
                        if (result) {
                            try {
                                // 打开照相机
                                startCamera(ImagePickerFragment.this);

                            } catch (Exception e) {
                                BaseApplication.showResMessage(R.string.permissions_camera_error);
                            }
                        } else {
                            AppHelper.showSettingsPermissionDialog(activity);
                        }
                    });
        }
    };

    private void checkCameraPermission() {
        if (AppHelper.hasPermissions(activity,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            cameraPermissionCallback.onComplete();
        } else {
            new PermissionDialog(activity, 5,
                    cameraPermissionCallback).show();
        }
    }

    public static void startCamera(ImagePickerFragment fragment) {
        fragment.openCamera();
    }

    private void openCamera() {
        File file;
        // A millisecond timestamp gives each shot its own file, named camera<millis>.jpg in the
        // image directory.
        String fileName = "camera" + System.currentTimeMillis() + ".jpg";
        file = new File(StorageUtils.getImageDir(), fileName);
        if (isAvatar) {
            cameraFile = file;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoUri = Uri.fromFile(file);
        } else {
            photoUri = FileProvider.getUriForFile(activity, "com.privinor.wonderlife.fileprovider", file);
        }
        photoFile = file;
        photoPath = file.getAbsolutePath();
        // 启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into the file, so the 137 result
        // relies on photoUri and never reads the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 137);
    }

    public String bitmapToBase64(Bitmap bit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//把数据先写入字节流,
        // Encodes as JPEG at quality 100, then as Base64 with DEFAULT flags, which wraps the
        // output into lines.
        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Each '+' becomes '%2B' so that it is not read as a space when the text is sent
        // URL-encoded.
        return Base64.encodeToString(bytes, Base64.DEFAULT).replace("+", "%2B");
    }

    private void startCropForFace(Uri contentUri) {
        BaseApplication.showToast("请保持脸部在截取框中间位置");
        Logger.error("uri:" + contentUri.toString());
        // The old output is deleted and an empty file created, so the crop app writes into a fresh
        // cropImage.jpg.
        File cropImage = new File(StorageUtils.getImageDir(), "cropImage.jpg");
        if (cropImage.exists()) {
            cropImage.delete();
        }
        try {
            cropImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N the crop app needs explicit read and write grants on the URIs it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        cropUri = Uri.fromFile(cropImage);
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // Crops to a 4:3 ratio scaled to 1280x960. With return-data set to false, the crop app
        // writes to cropUri rather than returning a bitmap in the Intent.
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        startActivityForResult(intent, REQUEST_CODE_CROP_FACE);
    }

    //将文件内容编码成base64字符串
    public static String encodeFileToBase64(File file) {
        FileInputStream fin = null;
        String encoded = null;
        try {
            fin = new FileInputStream(file);
            // The buffer is sized from available() and filled with a single read. On any exception
            // the method returns null.
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            encoded = Base64.encodeToString(buffer, Base64.DEFAULT);
            encoded = encoded.replace("+", "%2B");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encoded;
    }

    /**
     * Create a file for the cropped image and register it in the media store
     */
    private Uri createCropUri() {
        String fileName = "crop" + System.currentTimeMillis() / 1000 + ".jpg";

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getPath(), fileName);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.getParentFile().exists()) {
            mediaStorageDir.getParentFile().mkdirs();
        }
        ContentValues values = new ContentValues();
        // From Android 10 the media store names the file itself, in the folder it is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.Images.Media.DATA, mediaStorageDir.getAbsolutePath());
        }
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // On Q and later the media store picks the actual file, so its path is read back from the
        // new URI to keep photoPath matched to what the crop app writes.
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaStorageDir = new File(StorageUtils.getPathFromContentUri(activity, uri));
        }
        // photoFile and photoPath now point at the crop output, which uploadAvatar sends later.
        // The returned URI is null if the insert failed.
        photoFile = mediaStorageDir;
        photoPath = photoFile.getAbsolutePath();
        return uri;
    }

    //将图片路径转换成URI的方法
    public static Uri getImageContentUri(Context context, File imageFile) {
        try {
            String filePath = imageFile.getAbsolutePath();
            // Looks for an existing media-store row whose DATA column equals the file's absolute
            // path.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // With no matching row, an existing file is registered as a new entry. A missing
                // file gives null, and any exception also ends in null.
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    // From Android 10 a picture is added by name and folder, and its bytes copied in.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        try (java.io.OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                            java.nio.file.Files.copy(imageFile.toPath(), out);
                        }
                        return uri;
                    }
                    // Before Q the new row points at the file through its DATA path.
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Uri copyToTempFile(Uri inputUri) {
        try {
            String folderPath = StorageUtils.getTempFolderPath();
            if (folderPath == null) {
                BaseApplication.showToast("无法保存上传的头像，请检查SD卡是否挂载");
                return null;
            }
            // Takes the path from the URI itself first, and resolves it as a content URI only if
            // that is empty.
            String input = StorageUtils.getPathFromUri(inputUri);
            if (TextUtils.isEmpty(input)) {
                input = StorageUtils.getPathFromContentUri(getActivity(), inputUri);
            }
            String extension = FileUtils.getFileExtension(input);
            if (TextUtils.isEmpty(extension)) {
                extension = "jpg";
            }
            // The extension is kept, with jpg as the fallback. For example, input /a/b.png gives
            // photoPath = folderPath + "temp.png", so folderPath must end with a separator.
            String fileName = "temp." + extension;
            photoPath = folderPath + fileName;
            photoFile = new File(photoPath);
            // Only the target path is set and announced to the media scanner; this method writes
            // no image bytes itself.
            Uri fileUri = Uri.fromFile(photoFile);
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            return fileUri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void handlePickerChoice(int index) {
        switch (index) {
            case MODE_ALBUM:
                checkStoragePermission();
                break;
            case MODE_CAMERA:
                checkCameraPermission();
                break;
            // Any other position does nothing.
            default:
                break;
        }
    }

    /**
     * Hook for subclasses, called after a face crop with pickerIndex and the decoded bitmap. It is
     * empty here.
     */
    public void onImagePicked(int index, Bitmap bitMap) {

    }

    public void uploadImages(final ResponseCallback callback) {
        // Sends every path held by picturesPreviewer in one request, and the caller's callback
        // receives the response.
        ApiRequests2.uploadFiles(picturesPreviewer.getPaths()).enqueue(callback);
    }

    public void showPickerDialog(String title) {
        DialogHelper.createListDialog(getActivity(), title, getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ImagePickerFragment.onPickerItemClick(ImagePickerFragment.this, i);
                    }
                }
        ).show();
    }

    public void showPickerDialogAt(String title, int index) {
        // Stored so that onImagePicked reports the face-crop result with this index.
        pickerIndex = index;
        DialogHelper.createListDialog(getActivity(), title, getResources().getStringArray(R.array.choose_picture), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ImagePickerFragment.onPickerItemClick(ImagePickerFragment.this, i);
                    }
                }
        ).show();
    }

    private void cropImage(Uri inputUri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(inputUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Square 1:1 crop at CROP_SIZE, which gives a 600x600 image.
            intent.putExtra("outputX", CROP_SIZE);
            intent.putExtra("outputY", CROP_SIZE);
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // setFlags replaces any earlier flags with a read grant for the input URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // createCropUri also points photoFile and photoPath at the crop output, which is what
            // uploadAvatar sends after result 136.
            Uri uri = createCropUri();
            photoUri = uri;
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 136);
        } catch (Exception e) {
            BaseApplication.showToast("图片裁剪失败~");
            e.printStackTrace();
        }
    }

    public void uploadAvatar() {
        try {
            // The upload is refused only when photoPath is empty and photoFile is also missing.
            if (TextUtils.isEmpty(photoPath)) {
                if (photoFile == null || !photoFile.exists()) {
                    BaseApplication.showToast(getString(R.string.title_icon_null));
                    return;
                }
            }
            uploading = true;
            // The loading dialog is asked to appear after a delay, and photoPath is sent as the
            // "avatar" file.
            loadingDialog.showAfterDelay(2000);
            ApiRequests2.uploadFile("avatar", photoPath).enqueue(avatarUploadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity leaves every field unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case REQUEST_CODE_CROP_FACE: {
                // The face crop wrote to cropUri, which is a file URI, so its path can be decoded
                // directly.
                Bitmap bitMap = FilePaths.decodeBitmap(cropUri.getPath());
                onImagePicked(pickerIndex, bitMap);
                break;
            }
            case 137: {
                // After a camera shot the image in photoUri goes to the face crop or to the square
                // crop.
                if (isAvatar) {
                    startCropForFace(photoUri);
                } else {
                    cropImage(photoUri);
                }
                break;
            }
            case 144: {
                String path = FilePaths.getImagePath(getContext(), data.getData());
                if (isAvatar) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && path != null) {
                        photoUri = getImageContentUri(getContext(), new File(path));
                        if (photoUri == null) {
                            photoUri = data.getData();
                        }
                    } else {
                        photoUri = Uri.parse("file:///" + path);
                    }
                    startCropForFace(photoUri);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && path != null) {
                        photoUri = getImageContentUri(getContext(), new File(path));
                    } else {
                        photoUri = Uri.parse("file:///" + path);
                    }
                    cropImage(photoUri);
                }
                break;
            }
            case 136: {
                // The square crop has already written to photoPath, so that file is uploaded.
                uploadAvatar();
                break;
            }
        }
    }
}
