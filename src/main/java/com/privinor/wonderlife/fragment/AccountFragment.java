/*
 * Shows account options and manages a request to close the account. On setup it asks the server
 * whether a closure request is pending. If data equals 1, it shows the pending label and sets
 * cancelled, after which a tap on the closure row only shows a toast. Otherwise that tap opens a
 * confirm dialog whose confirm button sends the closure request; a successful reply sets the same
 * flag and label. The other two rows open RegMobileFragment and PwdFragment.
 */
package com.privinor.wonderlife.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.R;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends BaseTitleFragment {
    @BindView(R.id.lZx)
    public TextView lZx;

    /**
     * Set true either by the status check or by a successful closure request, and never reset
     * here. It blocks a second closure request while this fragment lives.
     */
    private boolean cancelled;
    @Override
    public int getTitleResId() {
        return R.string.account;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        ApiRequests2.isZx().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                // A reply that fails AppUtils.isResponseOk, or malformed JSON, leaves the label as
                // the layout set it and cancelled false.
                if (AppUtils.isResponseOk(s)) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // Any other data value, including a missing one that optInt reads as 0,
                        // means no request is pending.
                        if (json.optInt("data")==1){
                            lZx.setText("已注销，请等待审核");
                            cancelled=true;
                        }else{
                            lZx.setText("申请注销账号");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @OnClick({R.id.lReset, R.id.lZx, R.id.lSecure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lReset:
                addFragment(new RegMobileFragment());
                break;

            case R.id.lSecure:
                addFragment(new PwdFragment());
                break;

            case R.id.lZx:
                if (cancelled) {
                    BaseApplication.showToast("已注销，请等待审核");
                    return;
                }
                // The cancel button gets a null listener, so cancelling only closes the dialog.
                DialogHelper.createTitledConfirmCancelDialog(activity, "注销账号", "请确认账号处于安全状态", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiRequests2.getUserZx().enqueue(new ErrorLayoutCallback() {
                            @Override
                            public void onSuccess(String s) {
                                // A non-ok reply changes nothing and shows nothing, so the user
                                // can tap the row and try again.
                                if (AppUtils.isResponseOk(s)) {
                                    cancelled=true;
                                    BaseApplication.showToast("注销成功，请等待审核");
                                    lZx.setText("已注销，请等待审核");
                                }
                            }

                            @Override
                            public void onEmptyResponse() {

                            }
                        });
                    }
                },null).show();
                break;

            default:
                break;
        }
    }
}
