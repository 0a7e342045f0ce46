/*
 * Login screen. It prefills the mobile field, swaps the field icons as text changes, and on the
 * login button validates the input and sends it through ApiRequests2.login. A response with code 1
 * stores the returned user and related flags, posts login events and finishes the host activity.
 * Other responses show a dialog, or replace the top fragment with a fresh LoginFragment that
 * carries the entered mobile. The forgot-password and register links both open RegMobileFragment
 * and switch the status bar icons to dark.
 */
package com.privinor.wonderlife.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.FragmentContainerActivity;
import app.base2.BaseTitleFragment;
import app.dialog.DialogHelper;
import app.storage.FileCacheUtil;
import app.util.AppHelper;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.User;
import com.privinor.wonderlife.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginFragment extends BaseTitleFragment {

	/**
	 * Static, so it outlives this instance. It is written in onDestroyView and read in initViews
	 * only when no saved mobile is found.
	 */
	private static String lastMobile = "";
	/**
	 * Taken from the "mobile" argument first and from the stored "mobile" preference when that is
	 * blank.
	 */
	private String savedMobile;

	@BindView(R.id.et_reg_mobile)
	public EditText etRegMobile;
	@BindView(R.id.et_reg_pwd)
	public EditText etRegPwd;
	@BindView(R.id.btn_login)
	public Button btnLogin;
	@BindView(R.id.tv_forget_pwd)
	public TextView tvForgetPwd;
	@BindView(R.id.tv_reg)
	public TextView tvReg;

	// Swaps the field icons between the filled and empty state as text is typed or cleared
	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String strMobile = etRegMobile.getText().toString();
			String strPwd = etRegPwd.getText().toString();

			// Only lengths 0 and 1 change the icon. Typing "13" sets the filled icon at "1" and
			// leaves it alone at "13"; clearing the field restores the empty icon.
			if (strMobile.length() == 1) {
				Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_mobile);
				// setCompoundDrawables draws using the drawable's own bounds, so the bounds must
				// be set first or the icon will not appear.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				etRegMobile.setCompoundDrawables(null, null, drawable, null);
			} else if (strMobile.length() == 0) {
				Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_mobile_un);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				etRegMobile.setCompoundDrawables(null, null, drawable, null);
			}
			if (strPwd.length() == 1) {
				Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_pwd);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				etRegPwd.setCompoundDrawables(null, null, drawable, null);
			} else if (strPwd.length() == 0) {
				Drawable drawable = getResources().getDrawable(R.mipmap.ic_login_pwd_un);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				etRegPwd.setCompoundDrawables(null, null, drawable, null);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_login;
	}

	@Override
	public View.OnClickListener getBackListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		};
	}

	@Override
	public int getTitleResId() {
		return 0;
	}

	@Override
	public void initViews(View root) {
		// On API 21+ the status bar is made transparent and the layout extends under it; this is
		// done before the base views are set up.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = activity.getWindow();
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		super.initViews(root);
		hideTitleBar();
		Bundle arguments = getArgumentsOrCreate();
		savedMobile = arguments.getString("mobile", "");
		etRegMobile.setText(savedMobile);

		// When this fallback finds a value, the setText below overwrites the text set from the
		// arguments.
		if (DateUtil.isBlank(savedMobile)) {
			savedMobile = BaseApplication.getPrefStringOrEmpty("mobile");
		}
		// The watchers are added after the first setText, so only the later setText calls update
		// the icons.
		etRegMobile.addTextChangedListener(textWatcher);
		etRegPwd.addTextChangedListener(textWatcher);
		if (!DateUtil.isBlank(savedMobile)) {
			etRegMobile.setText(savedMobile);
			etRegPwd.requestFocus();
		} else {
			// No mobile is known, so the value typed last time is restored with the cursor placed
			// at the end.
			etRegMobile.setText(lastMobile);
			etRegMobile.setSelection(lastMobile.length());
		}
		tvForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFragment(new RegMobileFragment());

				// Status bar icons are made dark on API 23+ and reset to visible flags on older
				// versions.
				Window window = getForgetPwdHost(LoginFragment.this).getWindow();
				if (Build.VERSION.SDK_INT >= 23) {
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
		});
		tvReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle regBundle = new Bundle();
				// Type 1 marks the register flow; the forgot-password link opens the same fragment
				// without arguments.
				regBundle.putInt("type", 1);
				openFragment(new RegMobileFragment(), regBundle);

				Window window = getRegHost(LoginFragment.this).getWindow();
				if (Build.VERSION.SDK_INT >= 23) {
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				}
			}
		});
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final String mobile = etRegMobile.getText().toString();
					final String password = etRegPwd.getText().toString();
					// The format check comes first, so its message takes priority over the
					// empty-field message.
					if (DateUtil.isValidMobile(mobile)) {
						if (!DateUtil.isBlank(mobile) && !DateUtil.isBlank(password)) {
							Map<String, String> map = new HashMap<>();
							map.put("mobile", mobile);
							map.put("passWord", password);
							map.put("device", "android");
							map.put("version", DensityUtils.getVersionName());
							ErrorLayoutCallback callback = new ErrorLayoutCallback() {
								@Override
								public void onSuccess(final String responseString) {
									try {
										JSONObject jsonObject = new JSONObject(responseString);
										// Code 1 means success; the "data" object is parsed into a
										// User with the shared Gson instance.
										if (jsonObject.optInt("code") == 1) {
											User user = (User) AppContext.getGson().fromJson(jsonObject.optString("data"), new TypeToken<User>() {
											}.getType());

											// A blank avatar is stored as an empty string;
											// otherwise a full avatar URL is built from the stored
											// value.
											if (DateUtil.isBlank(user.getAvtar())) {
												AppSettings.saveUserAvatar("");
											} else {
												AppSettings.saveUserAvatar(DateUtil.buildAvatarUrl(user.getAvtar()));
											}
											// The shop flag and the badge are updated only while
											// MainActivity.instance exists; otherwise setShop is
											// not called at all.
											if (user.isOpenShop()) {
												if (MainActivity.instance != null) {
													AppSettings.setShop(true);
													MainActivity.instance.setConsultBadge(true);
												}
											} else {
												if (MainActivity.instance != null) {
													AppSettings.setShop(false);
													MainActivity.instance.setConsultBadge(false);
												}
											}
											// The "circle" preference is written whatever the
											// value, but the nav visibility change needs
											// MainActivity.instance.
											if (user.getHasFeed() == 1) {
												AppContext.putBooleanPref("circle", true);
												if (MainActivity.instance != null) {
													MainActivity.instance.setNavVisible(true);
												}
											} else {
												AppContext.putBooleanPref("circle", false);
												if (MainActivity.instance != null) {
													MainActivity.instance.setNavVisible(false);
												}
											}
											// The user and password are saved before the LOGIN
											// event is posted with the badge counts built from the
											// user's module and count.
											AppSettings.saveUser(user, password);
											EventPoster.postWithData(CODE.LOGIN, AppHelper.applyBadgeCounts(user.getModule(), user.getCount()));
											// The raw response is cached under "login".
											FileCacheUtil.writeCache(getContext(), responseString, "login");
											EventPoster.post(CODE.SET_ALIAS);
											EventPoster.post(CODE.CIRCLE);
											BaseApplication.showToast("登录成功!");
											getLoginHost(LoginFragment.this).finish();
										} else {
											// A failure response resets zoneId to 0. The host cast
											// assumes the activity is a FragmentContainerActivity.
											AppContext.zoneId = 0;
											FragmentContainerActivity host = (FragmentContainerActivity) getActivity();
											// When the container's fragment class is LoginFragment
											// a dialog is shown; otherwise a toast is shown and
											// the top fragment is replaced by a new LoginFragment
											// that carries the typed mobile.
											if (host.getFragmentClass() == LoginFragment.class) {
												DialogHelper.createTitledDialog(host, "登录失败", "帐号或密码错误，请重新输入").show();
											} else {
												BaseApplication.showToast("帐号或密码错误，请重新输入");
												Bundle args = new Bundle();
												args.putString("mobile", mobile);
												host.replaceTopFragment(new LoginFragment(), args);
											}
										}
									} catch (Exception e) {
										// A parse or processing error is handled like a failed
										// login. This branch also checks for a null host and does
										// not replace the fragment.
										AppContext.zoneId = 0;
										FragmentContainerActivity host = (FragmentContainerActivity) getActivity();
										if (host != null && host.getFragmentClass() == LoginFragment.class) {
											DialogHelper.createTitledDialog(host, "登录失败", "帐号或密码错误，请重新输入").show();
										} else {
											BaseApplication.showToast("帐号或密码错误，请重新输入");
										}
									}
								}

								@Override
								public void onEmptyResponse() {
								}
							};
							// The request is asynchronous, so the callback runs after this click
							// handler has returned.
							ApiRequests2.login(map).enqueue(callback);
						} else {
							BaseApplication.showToast("手机号,密码不能为空");
						}
					} else {
						BaseApplication.showToast("请输入11位手机号");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Saves the typed mobile while the view still exists, so a later instance can restore it.
		lastMobile = etRegMobile.getText().toString();
		super.onDestroyView();
	}

	/**
	 * The three host helpers all return the same attached activity.
	 */
	public static FragmentActivity getLoginHost(LoginFragment parent) {
		return parent.activity;
	}

	public static FragmentActivity getRegHost(LoginFragment parent) {
		return parent.activity;
	}

	public static FragmentActivity getForgetPwdHost(LoginFragment parent) {
		return parent.activity;
	}
}
