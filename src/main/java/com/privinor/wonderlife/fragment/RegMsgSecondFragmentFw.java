/*
 * A registration step where the user picks a city, then a zone, then a house, then an owner type
 * (with relationship text for position 2), and accepts the service agreement before the
 * registration request is sent with credentials taken from the fragment arguments. City and zone
 * lists are fetched asynchronously and rebuilt into spinner adapters with a placeholder at index
 * 0, so position 0 means nothing is chosen and zoneIds lines up with zoneNames. Choosing a zone
 * opens HouseFirstFragment for a result, and onActivityResult stores the house code and queries
 * zcStatus. loadRegCheck runs again on each city or zone change and switches agreement handling
 * between per-tag confirmation through serviceTags and a plain checkbox. updateNextButton only
 * restyles the button, while validateForm is what actually gates the submit and agreement actions.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.ServiceEntity;
import com.privinor.wonderlife.widget.ZCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegMsgSecondFragmentFw extends BaseTitleFragment {
	@BindView(R.id.sp_city)
	public Spinner spCity;
	@BindView(R.id.sp_zone)
	public Spinner spZone;
	@BindView(R.id.sp_yezhu)
	public Spinner spYezhu;

	@BindView(R.id.l_enter)
	public LinearLayout lEnter;
	@BindView(R.id.l_guanxi)
	public LinearLayout lGuanxi;
	@BindView(R.id.l_privacy)
	public LinearLayout lPrivacy;

	@BindView(R.id.btn_next)
	public Button btnNext;

	@BindView(R.id.tv_house)
	public TextView tvHouse;
	@BindView(R.id.tv_left_mobile)
	public TextView tvLeftMobile;
	@BindView(R.id.tv_service)
	public TextView tvService;
	@BindView(R.id.tv_privacy)
	public TextView tvPrivacy;
	@BindView(R.id.tv_tip)
	public TextView tvTip;

	@BindView(R.id.et_guanxi)
	public EditText etGuanxi;
	@BindView(R.id.checkbox)
	public ZCheckBox checkBox;

	/**
	 * Filled only by validateForm when ownerType is 1, just before it is sent as the relationship
	 * parameter.
	 */
	private String relationship;
	/**
	 * Index 0 is a placeholder. A one-element array means no city list has loaded yet, which the
	 * city spinner's touch listener uses to trigger a reload.
	 */
	private String[] cityNames = { "城市" };
	private String[] zoneNames = { "小区" };
	/**
	 * zoneIds[i] is the id for zone spinner position i, with 0 at the placeholder position. It
	 * stays null until the first successful loadZones, which is also when positions above 0 first
	 * become selectable.
	 */
	private int[] zoneIds;
	/**
	 * 0 means no zone is chosen. The house picker click refuses to open while it is 0.
	 */
	private int zoneId = 0;
	private String zoneName;
	/**
	 * 0 means no house is chosen. It is reset on every zone selection and set from the
	 * HouseFirstFragment result.
	 */
	private int houseCode;

	private String[] ownerTypeOptions = { "业主/非业主", "业主", "非业主" };
	/**
	 * Mirrors the button's current background, so updateNextButton swaps the drawable only when
	 * the state actually changes.
	 */
	private boolean nextEnabled = false;
	private boolean cityChosen = false;
	private boolean zoneChosen = false;
	private int ownerType = 0;
	private String serviceUrl = "http://img.provider.example/yhxy_life.html";
	/**
	 * Stays true until loadRegCheck answers. True requires every serviceTags entry to be
	 * confirmed, while false relies on the plain checkbox.
	 */
	private boolean regCheck = true;
	/**
	 * Static, so it is shared across instances. This class only reads it, and it nulls it in
	 * onDestroy and in loadRegCheck when the checkbox is unchecked.
	 */
	public static ArrayList<ServiceEntity.Tag> serviceTags;

	/**
	 * Attached to tvService and, in regCheck mode, to the checkbox as well. It refuses when the
	 * house is already certified, requires a valid form, then opens WebServiceFragment with the
	 * current serviceUrl and passes regCheck as showBottom.
	 */
	public View.OnClickListener serviceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (zcStatus == 0) {
				BaseApplication.showToast("该房号已被认证，无法注册！");
				return;
			}

			if (!validateForm()) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("title", "服务协议");
			bundle.putBoolean("fromReg", true);
			if (regCheck) {
				bundle.putBoolean("showBottom", regCheck);
			} else {
				bundle.putBoolean("showBottom", regCheck);
			}

			bundle.putString("url", serviceUrl);
			addFragment(new WebServiceFragment(), bundle);
		}
	};

	@Override
	public void initViews(View view) {
		super.initViews(view);

		// These arguments are not shown or edited here. They are only forwarded into the
		// registration request and the success screen.
		final Bundle bundle = getArgumentsOrCreate();
		final String avatar = bundle.getString("avtar", "");
		final String mobile = bundle.getString("mobile");
		final String pwd = bundle.getString("pwd");
		final String name = bundle.getString("name");
		final String nick = bundle.getString("nick");
		final int sex = bundle.getInt("sex", 1);

		etGuanxi.addTextChangedListener(guanxiWatcher);

		lPrivacy.setVisibility(View.VISIBLE);
		// Passing a null city and zone 0 fetches the default agreement mode before anything is
		// selected.
		loadRegCheck(null, 0);

		tvService.setOnClickListener(serviceClickListener);

		tvPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putString("title", "隐私政策");
				bundle.putString("url", "http://img.provider.example/wlys_V4.html");
				addFragment(new WebFragment(), bundle);
			}
		});

		tvHouse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (zoneId == 0) {
					BaseApplication.showToast("请先选择小区~");
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("zoneId", zoneId);
				bundle.putString("zoneName", zoneName);
				replaceFragmentWithArgsForResult(asFragment(), new HouseFirstFragment(), bundle, 1);
			}
		});

		ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, cityNames);
		arr_adapter.setDropDownViewResource(R.layout.sp_dropdown);
		spCity.setAdapter(arr_adapter);
		// While only the placeholder exists, a touch reloads the cities and consumes the event so
		// an empty dropdown does not open. Once loading succeeds the adapter is replaced and the
		// next touch opens normally.
		spCity.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (cityNames.length == 1) {
					loadCities();

					return true;
				}
				return false;
			}
		});

		loadCities();

		spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
				// Choosing the placeholder clears only cityChosen. The zone spinner and house keep
				// their current values.
				if (position == 0) {
					cityChosen = false;

					updateNextButton();
					return;
				}
				cityChosen = true;

				String item = spCity.getSelectedItem().toString();
				// The agreement mode is re-fetched for the chosen city before its zones are
				// requested.
				loadRegCheck(item, 0);

				updateNextButton();
				loadZones(item);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, zoneNames);
		adapter2.setDropDownViewResource(R.layout.sp_dropdown);
		spZone.setAdapter(adapter2);
		spZone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Blocks the zone dropdown until a city is chosen, and reloads the zones instead
				// of opening when only the placeholder is present.
				if (spCity.getSelectedItemPosition() == 0) {
					BaseApplication.showToast("请先选择城市~");
					return true;
				}
				if (zoneNames.length == 1) {

					loadZones(spCity.getSelectedItem().toString());
					return true;
				}
				return false;
			}
		});

		spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

				// Any zone change, including back to the placeholder, discards the previously
				// picked house.
				tvHouse.setText("");
				houseCode = 0;
				if (position == 0) {
					zoneChosen = false;
					zoneId = 0;

					updateNextButton();
					return;
				}
				zoneChosen = true;

				updateNextButton();

				// For example, a response with two zones gives arrays of length 3, so position 2
				// maps to zoneIds[2], the id of the second zone.
				zoneId = zoneIds[position];

				loadRegCheck(spCity.getSelectedItem().toString(), zoneId);
				zoneName = (String) spZone.getSelectedItem();
				Bundle bundle = new Bundle();
				bundle.putInt("zoneId", zoneId);
				bundle.putString("zoneName", zoneName);
				// Opens the house picker straight away with request code 1, which onActivityResult
				// handles.
				replaceFragmentWithArgsForResult(asFragment(), new HouseFirstFragment(), bundle, 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		ArrayAdapter<String> adapter3 = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, ownerTypeOptions);
		adapter3.setDropDownViewResource(R.layout.sp_dropdown);
		spYezhu.setAdapter(adapter3);
		spYezhu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Maps spinner position to the request's type value: 1 gives 2, 2 gives 1
				// (relationship required, field shown), and 0 stays 0, meaning not chosen.
				switch (position) {
					case 1:
						lGuanxi.setVisibility(View.GONE);
						ownerType = 2;
						break;
					case 2:
						lGuanxi.setVisibility(View.VISIBLE);
						ownerType = 1;
						if (etGuanxi.getText().toString().equals("")) {
							etGuanxi.requestFocus();
						}
						break;
					default:
						ownerType = position;
						lGuanxi.setVisibility(View.GONE);
						break;
				}
				updateNextButton();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: form validation, then the certified-house status, then the
				// agreement.
				if (!validateForm()) {
					return;
				}
				if (zcStatus == 0) {
					BaseApplication.showToast("该房号已被认证，无法注册！");
					return;
				}

				if (regCheck) {
					// In regCheck mode the tag list must be non-empty and every tag must have a
					// non-blank isCheck value.
					if (DateUtil.isEmptyList(serviceTags)) {
						BaseApplication.showToast("请阅读服务协议和隐私政策");
						return;
					}
					for (ServiceEntity.Tag tag : serviceTags) {

						if (DateUtil.isBlank(tag.getIsCheck())) {
							BaseApplication.showToast("请阅读服务协议和隐私政策");
							return;
						}
					}
					ApiRequests2 api = null;
					api.addUserAgreement(mobile, AppContext.getGson().toJson(serviceTags)).enqueue(new ResponseCallback() {
						@Override
						public void onEmptyResponse() {

						}

						@Override
						public void onSuccess(String responseString) {

						}
					});

				} else {

					// In plain mode the checkbox itself stands for acceptance.
					if (!checkBox.isChecked()) {
						BaseApplication.showToast("请阅读服务协议和隐私政策");
						return;
					}

				}

				final Map<String, String> valuePairs = new HashMap<>();
				ParamUtil.putString(valuePairs, "name", name);
				ParamUtil.putString(valuePairs, "nick", nick);
				ParamUtil.putString(valuePairs, "pwd", pwd);
				ParamUtil.putString(valuePairs, "avtar", avatar);
				ParamUtil.putString(valuePairs, "sex", sex + "");
				ParamUtil.putString(valuePairs, "mobile", mobile);
				ParamUtil.putString(valuePairs, "type", ownerType + "");
				// relationship was stored by validateForm at the start of this click.
				if (ownerType == 1) {
					ParamUtil.putString(valuePairs, "relationship", relationship);
				}
				ParamUtil.putString(valuePairs, "zone_id", zoneId + "");
				ParamUtil.putInt(valuePairs, "house_code", houseCode);
				ParamUtil.putString(valuePairs, "device_type", "1");
				ParamUtil.putString(valuePairs, "version", DensityUtils.getVersionName());

				final ResponseCallback registerCallback = new ResponseCallback() {
					@Override
					public void onSuccess(String responseString) {
						try {
							JSONObject json = new JSONObject(responseString);
							int code = json.optInt("code");
							// Only code 1 counts as success, and anything else shows the server's
							// message. A response without a data object throws inside the try, is
							// logged, and nothing opens.
							if (code != 1) {
								BaseApplication.showToast(json.optString("message"));
								return;
							}
							int type = json.optJSONObject("data").optInt("ca_status");

							Bundle bundle = new Bundle();
							bundle.putString("mobile", mobile);
							bundle.putString("pwd", pwd);
							// The server's ca_status is forwarded to the success screen as type.
							bundle.putInt("type", type);
							openFragment(new RegSuccessFragment(), bundle);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onEmptyResponse() {}
				};
				ApiRequests2 api = null;
				api.registerUser(valuePairs).enqueue(registerCallback);
			}
		});

	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_reg_msgsecond;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the house picker, is handled. Cancelled results and null data are
		// ignored.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 1:
				Bundle bundle = data.getExtras();
				tvHouse.setText(bundle.getString("houseName"));
				houseCode = bundle.getInt("houseCode");
				// zcStatus is refreshed asynchronously. Until the reply arrives it keeps its
				// previous value, initially 1.
				loadZcStatus(zoneId, houseCode);
				// If no owner type is chosen yet, opens that dropdown so the user continues the
				// form.
				if (spYezhu.getSelectedItemPosition() == 0) {
					spYezhu.performClick();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.user_house;
	}

	@Override
	public boolean isEventBusEnabled() {
		return true;
	}

	@Override
	public void onDestroy() {
		// Clears the shared static tags so a later registration starts with no confirmations.
		serviceTags = null;
		super.onDestroy();
	}

	@Override
	public void handleEvent(EventCenter event) {
		super.handleEvent(event);
		// SERVICE events carry a Boolean, and the checkbox update is posted to the view's queue.
		if (event.getEventCode() == CODE.SERVICE) {
			final boolean checked = (boolean) event.getData();
			try {
				checkBox.post(new Runnable() {
					@Override
					public void run() {
						checkBox.setChecked(checked);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void loadCities() {
		ResponseCallback cityCallback = new ResponseCallback() {
			@Override
			public void onEmptyResponse() {

			}

			@Override
			public void onSuccess(String responseString) {
				try {
					// If the check fails, the previous cityNames and adapter are left as they
					// were.
					if (!AppUtils.checkResponse(responseString, false)) {
						BaseApplication.showToast("无法获取城市信息");
						return;
					}
					JSONObject json = new JSONObject(responseString);
					JSONArray data = json.optJSONArray("data");
					int length = data.length();
					// One extra slot for the placeholder, so three cities give an array of four.
					cityNames = new String[length + 1];
					cityNames[0] = "城市";
					for (int i = 0; i < length; i++) {
						JSONObject object = data.optJSONObject(i);
						cityNames[i + 1] = object.optString("city");
					}
					// ArrayAdapter wraps the array it was built with, so reassigning cityNames
					// alone would not change the list shown.
					ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(activity, R.layout.spinnerlayout, cityNames);
					arr_adapter.setDropDownViewResource(R.layout.sp_dropdown);
					spCity.setAdapter(arr_adapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		ApiRequests2.getUrl("cityList").enqueue(cityCallback);
	}

	/**
	 * Only changes the background and nextEnabled. Clicks still go through validateForm whatever
	 * the style.
	 */
	private void updateNextButton() {
		String guanxi = etGuanxi.getText().toString();
		if (!nextEnabled) {

			// Enables only when city, zone and house are all set, and for type 1 only when the
			// relationship text is not blank.
			if (cityChosen && zoneChosen && houseCode != 0) {
				if (ownerType == 1 && DateUtil.isBlank(guanxi)) {
					btnNext.setBackgroundResource(R.drawable.btn_submit_enable);
					nextEnabled = false;
					return;
				}

				btnNext.setBackgroundResource(R.drawable.btn_submit);
				nextEnabled = true;
			}
		} else {
			// The empty branch keeps the button enabled while the conditions still hold, and
			// anything else turns it back to the disabled style.
			if (cityChosen && zoneChosen && houseCode != 0 && (ownerType != 1 || !guanxi.equals(""))) {

			} else {
				btnNext.setBackgroundResource(R.drawable.btn_submit_enable);
				nextEnabled = false;
			}
		}
	}

	private void loadZones(String city) {
		ResponseCallback zoneCallback = new ResponseCallback() {
			@Override
			public void onEmptyResponse() {

			}

			@Override
			public void onSuccess(String responseString) {
				try {

					if (!AppUtils.checkResponse(responseString, false)) {
						BaseApplication.showToast("无法获取小区信息");
						return;
					}
					JSONObject json = new JSONObject(responseString);
					JSONArray jsonArray = json.optJSONArray("data");
					int length = jsonArray.length();

					// Both arrays are rebuilt together, so they always have the same length, with
					// index 0 as the placeholder and id 0.
					zoneIds = new int[length + 1];
					zoneNames = new String[length + 1];
					zoneIds[0] = 0;
					zoneNames[0] = "小区";
					for (int i = 0; i < length; i++) {
						JSONObject itemObject = jsonArray.getJSONObject(i);
						zoneIds[i + 1] = itemObject.optInt("id");
						zoneNames[i + 1] = itemObject.optString("name");
					}
					ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, zoneNames);
					arr_adapter.setDropDownViewResource(R.layout.sp_dropdown);
					spZone.setAdapter(arr_adapter);
					// Opens the dropdown right after loading so the user can pick a zone without
					// another touch.
					spZone.performClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		ApiRequests2.getUrl("zoneList?city=" + city).enqueue(zoneCallback);
	}

	/**
	 * Checks city, zone, house, owner type and relationship in that order, toasting the first
	 * failure. As a side effect it stores the relationship text for the request.
	 */
	private boolean validateForm() {
		int city = spCity.getSelectedItemPosition();
		int zone = spZone.getSelectedItemPosition();
		if (city < 1) {
			BaseApplication.showToast("请选择城市~");
			return false;
		}
		if (zone < 1) {
			BaseApplication.showToast("请选择小区~");
			return false;
		}
		if (houseCode == 0) {
			BaseApplication.showToast("请选择房号~");
			return false;
		}
		if (ownerType == 0) {
			BaseApplication.showToast("请选择业主或非业主~");
			return false;
		}
		if (ownerType == 1) {
			relationship = etGuanxi.getText().toString();
			if (DateUtil.isBlank(relationship)) {
				BaseApplication.showToast("请输入与业主关系~");
				return false;
			}
		}
		return true;
	}

	// 0 when the selected house is already certified and cannot be registered
	private int zcStatus = 1;
	/**
	 * Each keystroke in the relationship field re-evaluates the button style.
	 */
	public TextWatcher guanxiWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updateNextButton();
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * zcStatus changes only on a response that passes isResponseOk. Any other reply keeps the
	 * previous value, which the submit and agreement actions both test against 0.
	 */
	private void loadZcStatus(int zoneId, int houseCode) {
		ApiRequests2.checkUserNum(zoneId, houseCode).enqueue(new ResponseCallback() {
			@Override
			public void onEmptyResponse() {

			}

			@Override
			public void onSuccess(String responseString) {
				if (AppUtils.isResponseOk(responseString)) {
					try {
						JSONObject json = new JSONObject(responseString);

						JSONObject data = json.optJSONObject("data");
						zcStatus = data.optInt("canZc");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * A null city with zone 0 asks for the default mode. Each call rewires the checkbox listener
	 * and the agreement URL according to the returned regCheck value.
	 */
	private void loadRegCheck(String city, int zoneId) {

		ApiRequests2.getYhxyInfo(city, zoneId).enqueue(new ResponseCallback() {
			@Override
			public void onEmptyResponse() {

			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);

					regCheck = json.optJSONObject("data").optBoolean("regCheck");
					if (regCheck) {
						serviceUrl = json.optJSONObject("data").optJSONObject("urls").optString("regUrl1");
						tvTip.setText("请阅读");
						checkBox.setOnClickListener(serviceClickListener);
						// A checked box stays checked only if every stored tag is confirmed, and
						// an empty or null list unchecks it. An unchecked box discards any stored
						// tags.
						if (checkBox.isChecked()) {
							if (!DateUtil.isEmptyList(serviceTags)) {
								for (ServiceEntity.Tag tag : serviceTags) {

									if (DateUtil.isBlank(tag.getIsCheck())) {
										checkBox.setChecked(false);
										break;
									}
								}
							} else {
								checkBox.setChecked(false);
							}
						} else {
							serviceTags = null;
						}
					} else {
						// Plain mode uses the other agreement URL and a checkbox that toggles only
						// when the form is valid.
						serviceUrl = json.optJSONObject("data").optJSONObject("urls").optString("regUrl0");
						tvTip.setText("同意");
						checkBox.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!validateForm()) {
									return;
								}
								checkBox.setChecked(!checkBox.isChecked());

							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
}
