/*
 * Collects a visitor's name, head count, car count and visit day, then submits them to create an
 * access pass. On success it replaces itself with AccessEnterDetailFragment and passes along the
 * returned code. initViews sets up the date picker, the tip text and the submit action, and the
 * plus/minus buttons go through onClick to change the two counts. A one-second Timer posts message
 * 1 to the HandlerDelegate, which shows the progress dialog on the main thread, so a fast response
 * can finish before the dialog appears. onDestroy clears the handler so that late timer ticks are
 * dropped.
 */
package com.privinor.wonderlife.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.HandlerDelegate;
import app.util.NavHelper;
import app.util.ParamUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AccessEnterFragment extends BaseTitleFragment {
	@BindView(R.id.et_name)
	public EditText etName;
	@BindView(R.id.et_pnum)
	public EditText etPnum;
	@BindView(R.id.et_cnum)
	public EditText etCnum;
	@BindView(R.id.l_day)
	public LinearLayout lDay;
	@BindView(R.id.tv_select_day)
	public TextView tvSelectday;
	@BindView(R.id.tv_tip)
	public TextView tvTip;
	/**
	 * A new dialog is created on every submit attempt; the callbacks and the delayed show use
	 * whichever dialog the field holds at that moment.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set in initViews and set to null in onDestroy; the timer task checks it for null before
	 * posting.
	 */
	private HandlerDelegate handler;

	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_access_enter;
	}

	@Override
	public void initViews(View rootView) {
		super.initViews(rootView);
		setTitleText("访客进出");
		handler = new HandlerDelegate(new HandlerDelegate.MessageListener() {

			@Override
			public void handleMessage(Message msg) {
				// Only message 1, which the submit timer posts, is handled. The try block catches
				// the failure when getActivity() returns null after the fragment is detached.
				if (msg.what == 1) {
					try {
						if (!getActivity().isFinishing()) {
							progressDialog.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Shared by the picker listener and the click handler, so reopening the picker starts at
		// the last chosen day, or at today before any choice.
		final Calendar c = Calendar.getInstance();
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				String str = AppHelper.formatDate(year, month, day);
				// The month comes zero-based from DatePicker, the same as Calendar.MONTH, so it is
				// stored unchanged.
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month);
				c.set(Calendar.DAY_OF_MONTH, day);
				tvSelectday.setText(str);
			}
		};
		lDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dp;
				// On API 21 and above the Material light alert theme is used; older devices get
				// the default dialog theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					dp = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				} else {
					dp = new DatePickerDialog(getContext(), listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				}
				dp.show();
			}
		});

		tvTip.setText(Html.fromHtml("<font color=" + AppUtils.getColor(getContext(), R.color.red_l) + ">提示：</font>"
				+ "<font color=" + AppUtils.getColor(getContext(), R.color.infoTextColor) + ">访客通行证只在到访当天有效，逾期请重新生成！</font"));
		setRightTextWithListener("提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String name = etName.getText().toString();
					// Checks run in field order and stop at the first empty field, each with its
					// own toast. An unselected day is detected by the label still holding its
					// initial placeholder text.
					if (name.equals("")) {
						BaseApplication.showToast("请输入访客姓名");
						return;
					}
					String nums = etPnum.getText().toString();
					if (nums.equals("")) {
						BaseApplication.showToast("请选择人数");
						return;
					}
					String cars = etCnum.getText().toString();
					if (cars.equals("")) {
						BaseApplication.showToast("请选择车辆数");
						return;
					}
					String time = tvSelectday.getText().toString();
					if (time.equals("请选择")) {
						BaseApplication.showToast("请选择时间");
						return;
					}
					// The dialog is built here but not shown; it appears only when the timer
					// message arrives.
					progressDialog = new ProgressDialog(getContext());
					progressDialog.setMessage(getString(R.string.progress));
					progressDialog.setCanceledOnTouchOutside(false);
					// The progress dialog only appears if the request is still running after a second
					new Timer().schedule(new TimerTask() {

						public void run() {
							if (handler != null) {
								handler.sendEmptyMessage(1);
							}
						}

					}, 1000);
					// Text fields go in through putString, while the app-wide zone, house code and
					// user id go in through putValue.
					HashMap<String, String> ps = new HashMap<>();
					ParamUtil.putString(ps, "leader", name);
					ParamUtil.putString(ps, "num", nums);
					ParamUtil.putString(ps, "car", cars);
					ParamUtil.putValue(ps, "zone_id", AppContext.zoneIdSelected);
					ParamUtil.putValue(ps, "code", AppSettings.getHouseCode());
					ParamUtil.putValue(ps, "uid", AppContext.userId);
					ParamUtil.putString(ps, "time", time);
					ApiRequests2.getFromUrl("user_create_access", ps).enqueue(new ErrorLayoutCallback() {
						@Override
						public void onEmptyResponse() {
							// The dialog stays up with a failure message but can now be dismissed
							// by a tap outside it.
							progressDialog.setMessage("生成失败");
							progressDialog.setCanceledOnTouchOutside(true);
							BaseApplication.showToast("生成失败,请稍后再试!");
						}

						@Override
						public void onSuccess(String str) {
							try {
								JSONObject jsonObject = new JSONObject(str);
								// optString returns an empty string when the response has no code,
								// and that value is still passed on to the detail screen.
								String code = jsonObject.optString("code");
								Bundle bundle = new Bundle();
								bundle.putString("code", code);
								// Dismissed only if the timer has already shown it; the navigation
								// that follows finishes this screen.
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								NavHelper.startFragmentAndFinish(getActivity(), AccessEnterDetailFragment.class, bundle);
							} catch (Exception e) {
								// A parsing or navigation failure leaves the dialog visible but
								// lets a tap outside cancel it.
								progressDialog.setCanceledOnTouchOutside(true);
								BaseApplication.showToast("提交失败,稍后再试!");
							}
						}
					});
				} catch (Exception e) {
					// Catches anything thrown while reading the fields or building the request.
					BaseApplication.showToast("信息有误，请检查");
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Removes any pending show message before dropping the handler, so no dialog appears after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}

	@OnClick({R.id.ib_pjia, R.id.ib_pjian, R.id.ib_cjia, R.id.ib_cjian})
	public void onClick(View v) {
		// A decrement is applied only if the result stays at least 1 for people or at least 0 for
		// cars. Text that cannot be parsed, including an empty field, resets the count to 1 or 0.
		// Example: people "1" minus stays "1", cars "0" minus stays "0", and people "abc" plus
		// becomes "1".
		switch (v.getId()) {
			case R.id.ib_pjia:
				try {
					String temp = etPnum.getText().toString();
					int num = Integer.parseInt(temp) + 1;
					etPnum.setText(num + "");
				} catch (Exception e) {
					etPnum.setText("1");
				}
				break;
			case R.id.ib_pjian:
				try {
					String temp = etPnum.getText().toString();
					int num = Integer.parseInt(temp) - 1;
					if (num > 0) {
						etPnum.setText(num + "");
					}
				} catch (Exception e) {
					etPnum.setText("1");
				}
				break;
			case R.id.ib_cjia:
				try {
					String temp = etCnum.getText().toString();
					int num = Integer.parseInt(temp) + 1;
					etCnum.setText(num + "");
				} catch (Exception e) {
					etCnum.setText("0");
				}
				break;
			case R.id.ib_cjian:
				try {
					String temp = etCnum.getText().toString();
					int num = Integer.parseInt(temp) - 1;
					if (num >= 0) {
						etCnum.setText(num + "");
					}
				} catch (Exception e) {
					etCnum.setText("0");
				}
				break;
		}
	}
}
