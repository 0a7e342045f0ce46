/*
 * Collects a temporary-pass request (applicant name, reason and travel date) and posts it to
 * "lscr/add" when the right-hand title text is tapped. A date picker opened from lDay updates a
 * shared Calendar and the day label. Submission checks the three inputs in order before posting.
 * The progress dialog appears only if the request has not succeeded within one second: a Timer
 * sends message 1 to the HandlerDelegate, whose listener shows the dialog. Success cancels the
 * timer, drops pending messages, dismisses the dialog and opens the history fragment, and
 * onDestroy clears the handler.
 */
package com.privinor.wonderlife.fragment.temp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.core.AppSettings;
import app.temp.history.TempEnterHistoryFragment;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.HandlerDelegate;
import app.util.ParamUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PostFragment extends BaseTitleFragment {

    /**
     * Created on each submit that passes the checks, before the timer is scheduled, so the handler
     * and the callback both find a dialog to use.
     */
    private ProgressDialog progressDialog;
    /**
     * Nulled in onDestroy. The timer task checks for null, so a tick that arrives after
     * destruction sends nothing.
     */
    private HandlerDelegate handler;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_reason)
    public EditText etReason;
    @BindView(R.id.tv_select_day)
    public TextView tvSelectDay;
    @BindView(R.id.l_day)
    public LinearLayout lDay;
    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temp_enter;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        setTitleText("临时出入证");
        // Shows the progress dialog once the delayed message arrives
        handler = new HandlerDelegate(new HandlerDelegate.MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            // Skips showing the dialog while the activity is finishing. Any
                            // exception here, including a null activity, is caught and printed.
                            if (!getActivity().isFinishing()) {
                                progressDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // Shared by the date listener and the click handler, so the picker reopens on the last
        // chosen date; it starts at the current date.
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored directly;
                // AppHelper.formatDate builds the label text.
                String result = AppHelper.formatDate(year, monthOfYear, dayOfMonth);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tvSelectDay.setText(result);
                tvSelectDay.setTextColor(AppUtils.colorText);
            }
        };
        lDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog;
                // API 21 and above uses the Material light alert theme; older versions use the
                // default dialog theme.
                if (Build.VERSION.SDK_INT >= 21) {
                    datePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, listener, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    datePickerDialog = new DatePickerDialog(activity, listener, calendar
                            .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                }
                datePickerDialog.show();
            }
        });

        // Builds the tip from HTML font tags, with the label in red and the rest in the info text
        // colour, both colours looked up through AppUtils.getColor.
        tvTip.setText(Html.fromHtml("<font color=" + AppUtils.getColor(getContext(), R.color.red_l) +
                ">提示：</font><font color=" + AppUtils.getColor(getContext(), R.color.infoTextColor) +
                ">临时出入证只在出行当天有效，逾期请重新申请！</font"));

        setRightTextWithListener("提交",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String name = etName.getText().toString();
                    // The checks use exact string equality, so whitespace-only input passes. The
                    // date check relies on the label still showing its placeholder until a date is
                    // picked.
                    if (name.equals("")) {
                        BaseApplication.showToast("请输入申请人姓名");
                        return;
                    }
                    String reason = etReason.getText().toString();
                    if (reason.equals("")) {
                        BaseApplication.showToast("请输入出行事由");
                        return;
                    }
                    String day = tvSelectDay.getText().toString();
                    if (day.equals("请选择")) {
                        BaseApplication.showToast("请选择出行日期");
                        return;
                    }

                    // A new dialog for each submit; here it is only configured, not shown.
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(getString(R.string.progress));
                    progressDialog.setCanceledOnTouchOutside(false);
                    // Fires once after 1000 ms. If an OK response comes back first, timer.cancel
                    // stops it, so a quick success never shows the dialog.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        public void run() {
                            if (handler != null) {
                                // Runs on the timer thread, so it sends message 1 through the
                                // handler instead of touching the dialog directly.
                                handler.sendEmptyMessage(1);
                            }
                        }
                    };
                    timer.schedule(task, 1000);

                    HashMap<String, String> params = new HashMap<>();
                    ParamUtil.putStringParam(params, "applyName", name);
                    // The contact number comes from the stored mobile preference, not from a form
                    // field. startTime is the date label text as shown.
                    ParamUtil.putStringParam(params, "linkMobile", BaseApplication.getPrefStringOrEmpty("mobile"));
                    ParamUtil.putParam(params, "zoneId", AppContext.zoneIdSelected);
                    ParamUtil.putParam(params, "houseCode", AppSettings.getHouseCode());
                    ParamUtil.putParam(params, "uid", AppContext.userId);
                    ParamUtil.putStringParam(params, "startTime", day);
                    ParamUtil.putStringParam(params, "content", reason);

                    // Created without an empty layout. On the failure paths it only changes the
                    // dialog message, lets the dialog be dismissed by touching outside it and
                    // shows a toast. The timer is not cancelled on these paths, so the dialog
                    // still appears if it has not already.
                    ErrorLayoutCallback callback = new ErrorLayoutCallback() {
                        @Override
                        public void onEmptyResponse() {
                            progressDialog.setMessage("提交失败");
                            progressDialog.setCanceledOnTouchOutside(true);
                            BaseApplication.showToast("提交失败,请稍后再试!");
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            try {
                                if (AppUtils.isResponseOk(responseString)) {
                                    // Cancels the pending tick and removes any queued message
                                    // before dismissing, so the dialog cannot appear after the
                                    // screen moves to the history list.
                                    timer.cancel();
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                    }
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    openFragment(new TempEnterHistoryFragment());
                                } else {
                                    progressDialog.setCanceledOnTouchOutside(true);
                                    BaseApplication.showToast("提交失败,稍后再试!");
                                }
                            } catch (Exception e) {
                                progressDialog.setMessage("提交失败");
                                progressDialog.setCanceledOnTouchOutside(true);
                                BaseApplication.showToast("提交失败,稍后再试!");
                            }
                        }
                    };
                    ApiRequests2.getUrlWithParams("lscr/add", params).enqueue(callback);

                } catch (Exception e) {
                    BaseApplication.showToast("信息有误，请检查");
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Removing queued messages stops a pending tick from showing the dialog after destruction.
        // Nulling the handler makes any later timer run skip sending.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }


}
