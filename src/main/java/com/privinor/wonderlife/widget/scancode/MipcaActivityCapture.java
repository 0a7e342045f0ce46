/*
 * Runs a camera barcode scan inside a fragment and sends each decoded text to the server to choose
 * the next screen. Lifecycle callbacks open the camera through CameraManager when the fragment is
 * visible and its preview surface exists, and close it on pause or hide. openCamera creates a
 * CaptureActivityHandler, which drives decoding and calls back into handleDecode, drawViewfinder
 * and getViewfinderView. handleDecode beeps and vibrates, stops scanning, and on the checkQrCode
 * reply opens a patrol, result or paper fragment with the code under "noKey". The error dialogs
 * restart the camera through resumeCamera.
 */
package com.privinor.wonderlife.widget.scancode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseFragment;
import com.privinor.wonderlife.bean.TypeEntity;
import com.privinor.wonderlife.fragment.ResultFragment;
import com.privinor.wonderlife.fragment.patrol.PatrolFragment;
import com.privinor.wonderlife.fragment.point.PaperFragment;
import com.privinor.wonderlife.api.ApiService;
import com.privinor.wonderlife.toast.ToastUtil;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.util.ResultCallback;
import com.privinor.wonderlife.widget.ConfirmDialog;
import com.privinor.wonderlife.widget.scancode.camera.manager.CameraManager;
import com.privinor.wonderlife.widget.scancode.zxing.decoding.CaptureActivityHandler;
import com.privinor.wonderlife.widget.scancode.zxing.decoding.InactivityTimer;
import com.privinor.wonderlife.widget.scancode.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends BaseFragment implements Callback {

    @BindView(R.id.preview_view)
    SurfaceView surfaceView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;

    /**
     * Exists only while scanning. stopScanning quits and clears it, so the next openCamera builds
     * a new one.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * Tracks whether the preview surface is alive. The surface callbacks keep it current, and
     * resumeCamera uses it to choose between opening the camera now and waiting.
     */
    private boolean hasSurface;
    /**
     * In this class both fields are only ever assigned null, and that value is what each new
     * CaptureActivityHandler receives.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every resumeCamera: the beep depends on the ringer mode, while vibrate is
     * always switched on.
     */
    private boolean playBeep;
    private boolean vibrate;
    private int scanType;

    /**
     * 按键音，Volume为beep的音量
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * 按键震动时间
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        // Rewinding lets the single prepared player start again on the next decode without another
        // prepare.
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected int getTitleId() {
        return R.string.scan;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The scan type falls back to 1 when the arguments lack "type". CameraManager.init below
        // must run before any CameraManager.get call made by the camera helpers.
        scanType=getBundle().getInt("type",1);
        // 初始化 CameraManager
        CameraManager.init(getContext());
        // Starts false, so the first resumeCamera waits for surfaceCreated instead of opening a
        // camera with no surface.
        hasSurface = false;

        // Lives as long as the fragment: created here, told of activity on each decode, and shut
        // down in onDestroy.
        inactivityTimer = new InactivityTimer(getActivity());
    }

    /**
     * Builds the beep player at most once per fragment instance, because later calls find
     * mediaPlayer already set. It does nothing while playBeep is false.
     */
    private void prepareBeep() {
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // Both channels play at BEEP_VOLUME, which is 0.10 of full scale.
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Dropping the reference keeps an unprepared player from being started later, so
                // playBeepAndVibrate then gives vibration only.
                mediaPlayer = null;
            }
        }
    }


    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the camera the same way onPause does. Showing the fragment reopens it,
        // because onResume is not called when a fragment is merely shown.
        if (hidden) {
            stopScanning();
        } else {
            resumeCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause, and onResume or onHiddenChanged must reopen it.
        stopScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden screen keeps the camera closed until onHiddenChanged shows it.
        if (!isHidden()) {
            resumeCamera();
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 处理扫描结果
     */
    public void handleDecode(Result result, Bitmap barcode) {

        result.a().toString();

        // Each decode counts as user activity for the inactivity timer.
        inactivityTimer.onActivity();
        playBeepAndVibrate();//播放音效
        String codeString = result.getText();
        // An empty text only shows a toast, and scanning is not stopped on this path.
        if (codeString.equals("")) {
            ToastUtil.show("Scan failed!");
        } else {
            // Stopped before the network call, so no second decode arrives while the reply is
            // pending. Each reply path that keeps the user on this screen restarts the camera
            // through resumeCamera.
            stopScanning();
            /**
             * 在这传入二维码的内容，根据二维码的类型实现不同的跳转
             **/
            String no = codeString;
            // The scanned text is appended as the noKey query value. The reply is handled in the
            // callback, not in this method.
            ApiService.get("checkQrCode?noKey=" + no).enqueue(new ResultCallback() {
                @Override
                public void onEmptyResponse() {
                    try {
                        // Confirming the dialog reopens the camera. Any exception while building
                        // or showing the dialog is only printed.
                        ConfirmDialog.create(mContext, "网络异常,请重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resumeCamera();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String responseInfo) {
                    try {
                        // Only a reply that ResponseUtil accepts is parsed as a TypeEntity. Any
                        // other reply shows the rejection dialog, whose confirm button resumes
                        // scanning.
                        boolean isOk = ResponseUtil.isSuccess(responseInfo, false);
                        if (isOk) {

                            TypeEntity data = AppContext.getParser().fromJson(responseInfo, TypeEntity.class);

                            Bundle bundle = new Bundle();
                            // Type 1 opens PatrolFragment, 2 opens ResultFragment and 0 opens
                            // PaperFragment, each with the scanned text under "noKey". Any other
                            // type matches no case, so nothing opens and the camera stays stopped.
                            switch (data.getData().getType()) {
                                case 1:
                                    bundle.putString("noKey", no);
                                    startFragment(new PatrolFragment(), bundle);
                                    break;
                                case 2:
                                    bundle.putString("noKey", no);
                                    startFragment(new ResultFragment(), bundle);
                                    break;
                                case 0:
                                    bundle.putString("noKey", no);
                                    startFragment(new PaperFragment(), bundle);
                                    break;
                            }

                        } else {
                            //弹出提示
                            ConfirmDialog.create(mContext, "非系统二维码", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resumeCamera();
                                }
                            }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

    }


    /**
     * Opens the camera at once when the surface already exists; otherwise it registers this
     * fragment as the surface callback so that surfaceCreated opens it. It also re-arms beep and
     * vibration. For example, with the ringer on silent or vibrate, playBeep ends false and no
     * sound plays.
     */
    private void resumeCamera() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // surface仍旧存在，surfaceCreated()不会调用，因此在这里初始化camera
            openCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        prepareBeep();
        vibrate = true;
    }

    /**
     * The null check lets this run when no handler exists, and closeDriver is called either way.
     */
    private void stopScanning() {
        // 关闭摄像头
        if (captureHandler != null) {
            captureHandler.quit();
            // Cleared so that openCamera, which only builds a handler when this is null, creates a
            // fresh one next time.
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    private void playBeepAndVibrate() {
        // Sound needs both the ringer check and a prepared player. Vibration needs only the flag
        // and lasts VIBRATE_DURATION, 200 ms.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening the driver throws an IOException or RuntimeException, the method returns
            // without a handler. No decoding then happens until the next resume.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps a repeated call from creating a second handler while one is
        // running.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag ignores a repeated create for a surface already in use. resumeCamera covers the
        // case where the surface already existed.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset here; the camera is closed by onPause or onHiddenChanged.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null whenever scanning is stopped, so callers must allow for that.
     */
    public Handler getHandler() {
        return captureHandler;
    }


}
