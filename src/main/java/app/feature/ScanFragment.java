/*
 * Runs the camera QR scanner and routes each decoded code by the type the server reports for it.
 * When a code is read, analysis is paused and a lazily created loading dialog is shown. The text
 * is then sent to "checkQrCode" as noKey. Types 2, 1 and 0 replace the top fragment with
 * WalkListFragment, PatrolFragment or PaperFragment, passing the code as "noKey". A failed check,
 * an unknown type or an empty response instead shows a message dialog, and both its OK button and
 * its dismissal turn analysis back on. When the camera permission is granted the camera starts;
 * otherwise a dialog asks the user to allow it.
 */
package app.feature;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.king.zxing.CaptureFragment;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.TypeEntity;
import com.privinor.wonderlife.fragment.patrol.PatrolFragment;
import com.privinor.wonderlife.fragment.point.PaperFragment;
import com.privinor.wonderlife.widget.TitleBar;

import app.api.ApiRequests2;
import app.base.FragmentContainerActivity;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class ScanFragment extends CaptureFragment {
    private TitleBar titleBar;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capture;
    }

    @Override
    public void initUI() {
        super.initUI();
        // Each decoded code gives a vibration and a beep.
        getCameraScan().setVibrate(true).setPlayBeep(true);
        titleBar = getRootView().findViewById(R.id.nav_title_bar);
        titleBar.setTitle("扫码");
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * The bundle is set on the fragment and also passed to replaceTopFragment. The cast means the
     * host activity must be a FragmentContainerActivity.
     */
    public void openFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        ((FragmentContainerActivity) getActivity()).replaceTopFragment(fragment, bundle);
    }

    /**
     * Undoes the pause set in onScanResultCallback, so the next code can be read.
     */
    private void enableAnalyze() {
        getCameraScan().setAnalyzeImage(true);
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Created on the first scan and reused for every later one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
        // pause analysis until the scanned code has been checked
        getCameraScan().setAnalyzeImage(false);
        // The decoded text goes into the URL as the noKey value exactly as scanned.
        ApiRequests2.getUrl("checkQrCode?noKey=" + result.getText()).enqueue(new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                try {
                    loadingDialog.dismiss();
                    // Both the OK handler and the dismiss listener re-enable analysis, so scanning
                    // resumes however the dialog is closed.
                    AlertDialog.Builder dialog = DialogHelper.createMessageDialogWithOk(getContext(), "网络异常,请重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enableAnalyze();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            enableAnalyze();
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    loadingDialog.dismiss();
                    // Only a response that passes checkResponse is parsed as a TypeEntity.
                    if (AppUtils.checkResponse(responseString, false)) {
                        TypeEntity typeEntity = AppContext.getGson().fromJson(responseString, TypeEntity.class);
                        Bundle bundle = new Bundle();
                        // In cases 0 to 2 analysis stays paused, because this screen is being
                        // replaced.
                        switch (typeEntity.getData().getType()) {
                            case 2:
                                bundle.putString("noKey", result.getText());
                                openFragment(new WalkListFragment(), bundle);
                                break;
                            case 1:
                                bundle.putString("noKey", result.getText());
                                openFragment(new PatrolFragment(), bundle);
                                break;
                            case 0:
                                bundle.putString("noKey", result.getText());
                                openFragment(new PaperFragment(), bundle);
                                break;
                            default:
                                // Any other type: the code is known to the server but has no
                                // screen here, so the user is asked to scan a valid code and
                                // scanning resumes after the dialog.
                                AlertDialog.Builder dialog = DialogHelper.createMessageDialogWithOk(getContext(), "请扫描正确的二维码", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        enableAnalyze();
                                    }
                                });
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        enableAnalyze();
                                    }
                                });
                                dialog.show();
                                break;
                        }
                    } else {
                        // A response that fails the check means the code is not one of the
                        // system's, and scanning resumes once the dialog closes.
                        AlertDialog.Builder dialog = DialogHelper.createMessageDialogWithOk(getContext(), "非系统二维码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                enableAnalyze();
                            }
                        });
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                enableAnalyze();
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns at once; the outcome of this scan is settled later in the request callback.
        return true;
    }

    @Override
    public void requestCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera starts only when the CAMERA permission is in the granted results.
        if (com.king.zxing.util.PermissionUtils.requestPermissionsResult("android.permission.CAMERA", permissions, grantResults)) {
            startCamera();
        } else {
            AppHelper.showPermissionDialog(getActivity(), "扫码需要开启相机权限，请去设置中开启.");
        }
    }

}
