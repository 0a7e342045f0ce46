/*
 * Runs the second registration step, where the user picks a city, a zone in that city, a house,
 * and owner or non-owner status, with a relationship text required from non-owners. City and zone
 * lists are fetched from the server into arrays that back two spinners; index 0 of each array is a
 * placeholder. Choosing a zone opens HouseFirstFragment, and its result comes back through
 * onActivityResult under request code 1. The selection listeners write shared fields (cityChosen,
 * zoneChosen, zoneId, houseCode, ownerType), and updateSubmitButton turns those into the button's
 * look. The submit click validates the same fields on its own, then posts them together with the
 * account fields passed in from the first step.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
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

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseFragment;
import com.privinor.wonderlife.net.ApiService;
import com.privinor.wonderlife.toast.ToastUtil;
import com.privinor.wonderlife.util.DensityUtil;
import com.privinor.wonderlife.util.ParamUtil;
import com.privinor.wonderlife.util.ResponseUtil;
import com.privinor.wonderlife.util.ResultCallback;
import com.privinor.wonderlife.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegMsgSecondFragment extends BaseFragment {

    @BindView(R.id.sp_city)
    Spinner spCity;
    @BindView(R.id.sp_zone)
    Spinner spZone;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.sp_yezhu)
    Spinner spYezhu;
    @BindView(R.id.et_guanxi)
    EditText etGuanxi;
    @BindView(R.id.l_guanxi)
    LinearLayout lGuanxi;
    @BindView(R.id.tv_left_mobile)
    TextView tvLeftMobile;
    @BindView(R.id.l_enter)
    LinearLayout lEnter;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * 城市的名称
     */
    private String[] cityNames = new String[]{"城市"};
    /**
     * 小区的id,Name
     */
    private int[] zoneIds;
    /**
     * Holds only the placeholder until zones load, so a length of 1 means "not loaded yet".
     * loadZones then replaces it with the placeholder plus server names, kept index-aligned with
     * zoneIds.
     */
    private String[] zoneNames = new String[]{"小区"};
    /**
     * 0 means no zone is chosen. While it is 0, the house field refuses to open the picker.
     */
    private int zoneId = 0;
    private String zoneName;
    /**
     * Set from the house picker's result and reset to 0 on every zone selection. A value of 0
     * blocks submission.
     */
    private int houseCode;
    /**
     * Spinner positions 0 to 2. Position 1 maps to ownerType 2 and position 2 to ownerType 1, so
     * positions and ownerType values differ.
     */
    private String[] ownerTypes = new String[]{"业主/非业主", "业主", "非业主"};
    /**
     * Records only which look updateSubmitButton last applied. The submit click never reads it and
     * always re-validates.
     */
    private boolean submitEnabled = false;
    private boolean cityChosen = false;
    private boolean zoneChosen = false;
    /**
     * Sent as "type". 0 means not chosen, 2 means owner, and 1 means non-owner, which also
     * requires a relationship.
     */
    private int ownerType = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg_msgsecond;
    }
    @Override
    protected int getTitleRes() {
        return R.string.user_house;
    }

    /**
     * 获取城市
     */
    private void loadCities() {

        // On success, cityNames is rebuilt as the placeholder plus one entry per data item, so
        // spinner position i shows data item i-1. For example, three cities give an array of
        // length 4.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    boolean success = ResponseUtil.isSuccess(response, false);
                    if (success) {
                        JSONObject content = new JSONObject(response);
                        JSONArray data = content.optJSONArray("data");
                        // If the response has no data array, optJSONArray yields null and this
                        // throws into the catch, which only logs. The spinner then keeps its
                        // previous items.
                        int size = data.length();
                        cityNames = new String[size + 1];
                        cityNames[0] = "城市";
                        for (int i = 0; i < size; i++) {
                            JSONObject item = data.optJSONObject(i);
                            cityNames[i + 1] = item.optString("city");
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, cityNames);
                        arrayAdapter.setDropDownViewResource(R.layout.sp_dropdown);
                        spCity.setAdapter(arrayAdapter);
                    } else {
                        ToastUtil.show("无法获取城市信息");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {
            }
        };

        // The call is asynchronous; the list only changes when the callback above runs.
        ApiService.get("cityList").enqueue(resultCallback);

    }

    /**
     * 加载小区
     * @param city
     */
    private void loadZones(String city) {

        // Fills zoneIds and zoneNames in parallel, each with a placeholder (id 0, 小区) at index 0,
        // so one spinner position indexes both arrays. For example, two zones give length-3
        // arrays, with the second zone at position 2.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String response) {

                try {
                    boolean success = ResponseUtil.isSuccess(response, false);
                    if (success) {
                        JSONObject content = new JSONObject(response);
                        JSONArray data = content.optJSONArray("data");
                        int size = data.length();
                        zoneIds = new int[size + 1];
                        zoneNames = new String[size + 1];
                        zoneIds[0] = 0;
                        zoneNames[0] = "小区";
                        for (int i = 0; i < size; i++) {
                            // getJSONObject throws if an element is not an object, which aborts
                            // the rebuild and goes to the catch.
                            JSONObject item = data.getJSONObject(i);
                            zoneIds[i + 1] = item.optInt("id");
                            zoneNames[i + 1] = item.optString("name");
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, zoneNames);
                        arrayAdapter.setDropDownViewResource(R.layout.sp_dropdown);
                        spZone.setAdapter(arrayAdapter);
                        // Pops the zone dropdown open as soon as the list arrives, so choosing a
                        // city leads straight to choosing a zone.
                        spZone.performClick();
                    } else {
                        ToastUtil.show("无法获取小区信息");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onEmptyResponse() {
            }
        };

        // Asks for the zones of the city name currently shown in the city spinner.
        ApiService.get("zoneList?city=" + city).enqueue(resultCallback);

    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        // Account fields from the first step. sex falls back to 1 and the avatar to an empty
        // string when absent. The key "avtar" is read here under that spelling and sent under the
        // same key.
        Bundle firstBundle = getBundle();
        String avatar = firstBundle.getString("avtar", "");
        final String mobile = firstBundle.getString("mobile");
        final String pwd = firstBundle.getString("pwd");
        final String name = firstBundle.getString("name");
        final String nick = firstBundle.getString("nick");
        final int sex = firstBundle.getInt("sex", 1);

        // Each edit of the relationship field re-evaluates the submit button, because a
        // non-owner's relationship is one of its requirements.
        etGuanxi.addTextChangedListener(guanxiWatcher);

        // 隐私政策
        tvService.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvService.getPaint().setAntiAlias(true);
        // Opens the policy page inside the app, in a WebFragment given a title and URL through the
        // bundle.
        tvService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "隐私政策");
                    bundle.putString("url", "http://service.example/policy_V3");
                    openFragment(new WebFragment(), bundle);
                }
            }

        );

        tvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The house list needs a zone id, so a tap before a zone is chosen only shows a
                // toast.
                if (zoneId == 0) {
                    ToastUtil.show("请先选择小区~");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("zoneId", zoneId);
                bundle.putString("zoneName", zoneName);

                // The last argument 1 matches the request code that onActivityResult handles to
                // store the chosen house.
                addFragment(getContainerId(), new HouseFirstFragment(), bundle, 1);
            }
        });

        //城市
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, cityNames);
        arrayAdapter.setDropDownViewResource(R.layout.sp_dropdown);
        spCity.setAdapter(arrayAdapter);
        // While only the placeholder exists, a touch triggers a fetch and returns true, which
        // consumes it so the near-empty dropdown does not open. Once cities are loaded, the touch
        // passes through and the dropdown opens normally.
        spCity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (cityNames.length == 1) {
                    loadCities();
                    return true;
                }
                return false;
            }
        });
        // Cities are also fetched once up front, so the touch path above only matters when this
        // first fetch failed or is still pending.
        loadCities();
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Any real city fetches its zones, and their
                // arrival pops open the zone dropdown.
                if (position == 0) {
                    cityChosen = false;
                    updateSubmitButton();
                } else {
                    cityChosen = true;
                    updateSubmitButton();
                    loadZones(spCity.getSelectedItem().toString());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //小区
        ArrayAdapter<String> arrayAdapterZone = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, zoneNames);
        arrayAdapterZone.setDropDownViewResource(R.layout.sp_dropdown);
        spZone.setAdapter(arrayAdapterZone);
        // Blocks the zone dropdown until a real city is selected. It also fetches zones on touch
        // if the list still holds only the placeholder, consuming that touch.
        spZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (spCity.getSelectedItemPosition() == 0) {
                    ToastUtil.show("请先选择城市~");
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every zone change, including a return to the placeholder, clears the chosen
                // house, so a house from the previous zone cannot be submitted.
                tvHouse.setText("");
                houseCode = 0;

                if (position == 0) {
                    zoneChosen = false;
                    zoneId = 0;
                    updateSubmitButton();
                } else {
                    zoneChosen = true;
                    updateSubmitButton();

                    // zoneIds and zoneNames share indices, so the spinner position maps straight
                    // to the zone id.
                    zoneId = zoneIds[position];
                    zoneName = (String) spZone.getSelectedItem();

                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putString("zoneName", zoneName);

                    // Picking a zone opens the house picker at once, with the same bundle and
                    // request code as tapping the house field.
                    addFragment(getContainerId(), new HouseFirstFragment(), bundle, 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> arrayAdapterOwnerType = new ArrayAdapter<>(getContext(), R.layout.spinnerlayout, ownerTypes);
        arrayAdapterOwnerType.setDropDownViewResource(R.layout.sp_dropdown);
        spYezhu.setAdapter(arrayAdapterOwnerType);
        spYezhu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the spinner position to ownerType. Position 1 (owner) gives 2; position
                // 2 (non-owner) gives 1 and shows the relationship field. The default branch
                // copies the position, which gives 0 for the placeholder.
                switch (position) {
                    case 1:     // 业主
                        lGuanxi.setVisibility(View.GONE);
                        ownerType = 2;
                        break;
                    case 2:     // 非业主
                        lGuanxi.setVisibility(View.VISIBLE);
                        ownerType = 1;

                        // Moves focus to the relationship field only when it is still empty, so
                        // text already typed is not disturbed.
                        if (etGuanxi.getText().toString().equals("")) {
                            etGuanxi.requestFocus();
                        }
                        break;
                    default:
                        ownerType = position;
                        lGuanxi.setVisibility(View.GONE);
                        break;
                }

                updateSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure: city, zone, house, owner
                // type, then, for non-owners only, the relationship.
                int cityPosition = spCity.getSelectedItemPosition();
                if (cityPosition < 1) {
                    ToastUtil.show("请选择城市~");
                    return;
                }

                int zonePosition = spZone.getSelectedItemPosition();
                if (zonePosition < 1) {
                    ToastUtil.show("请选择小区~");
                    return;
                }

                if (houseCode == 0) {
                    ToastUtil.show("请选择房号~");
                    return;
                }

                if (ownerType == 0) {
                    ToastUtil.show("请选择业主或非业主~");
                    return;
                }

                // Stays empty for owners. Only non-owners must fill it, and only they send it.
                String relationship = "";
                if (ownerType == 1) {
                    relationship = etGuanxi.getText().toString();

                    if (StringUtil.isEmpty(relationship)) {
                        ToastUtil.show("请输入与业主关系~");
                        return;
                    }
                }

                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("nick", nick);
                map.put("pwd", pwd);
                map.put("avtar", avatar);
                map.put("sex", "" + sex);
                map.put("mobile", mobile);
                // ownerType is sent as "type", so an owner sends 2 and a non-owner sends 1.
                map.put("type", ownerType + "");
                if (ownerType == 1) {
                    map.put("relationship", relationship);
                }
                map.put("zone_id", zoneId + "");
                ParamUtil.put(map, "house_code", houseCode);
                map.put("device_type", "1");
                map.put("version", DensityUtil.getVersion());

                // Any code other than 1 shows the server's message and keeps the user on this
                // step. On 1, ca_status from data is passed, along with mobile and pwd, to
                // RegSuccessFragment.
                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject content = new JSONObject(response);
                            int code = content.optInt("code");
                            if (code != 1) {
                                ToastUtil.show(content.optString("message"));
                                return;
                            }
                            content = content.optJSONObject("data");

                            // If data is missing, optJSONObject yields null and this line throws
                            // into the catch, which only logs, so no navigation happens.
                            int type = content.optInt("ca_status");

                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", mobile);
                            bundle.putString("pwd", pwd);
                            bundle.putInt("type", type);
                            showFragment(new RegSuccessFragment(), bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onEmptyResponse() {
                    }
                };

                ApiService.post(map).enqueue(resultCallback);
            }

        });

    }

    /**
     * Kept as a field so initViews can register it on the relationship field. Only onTextChanged
     * does anything.
     */
    TextWatcher guanxiWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            updateSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * 根据是否选择城市、小区、房号、是否业主以及与业主关系用来启用和禁用提交按钮
     */
    private void updateSubmitButton() {
        // The relationship text is read once here so both branches judge the same value.
        String guanxi = etGuanxi.getText().toString();

        // 按钮没有启用
        if (!submitEnabled) {
            // While the button is off, it turns on only when city, zone and house are all set and
            // a non-owner has entered a relationship. If any of these is missing, nothing changes.
            // ownerType 0 does not block, so the button can look enabled before owner status is
            // chosen.
            if (cityChosen && zoneChosen && houseCode != 0) {
                // A non-owner with no relationship stays in the off state: drawable
                // btn_submit_enable with the flag false.
                if (ownerType == 1 && StringUtil.isEmpty(guanxi)) {
                    btnNext.setBackgroundResource(R.drawable.btn_submit_enable);
                    submitEnabled = false;
                } else {
                    btnNext.setBackgroundResource(R.drawable.btn_submit);
                    submitEnabled = true;
                }
            }
        } else {    // 按钮已被启用
            // Once on, losing any requirement turns the button back off. An empty relationship
            // counts only when ownerType is 1.
            if (!cityChosen || !zoneChosen || houseCode == 0 || (ownerType == 1 && guanxi.equals(""))) {
                btnNext.setBackgroundResource(R.drawable.btn_submit_enable);
                submitEnabled = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 from the house picker is handled. A non-OK result or null data
        // leaves the house unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    Bundle bundle = data.getExtras();
                    String houseName = bundle.getString("houseName");
                    tvHouse.setText(houseName);
                    // getInt returns 0 when the extra is absent, which keeps submission blocked at
                    // the house check.
                    houseCode = bundle.getInt("houseCode");

                    // 尚未选择业主/非业主时弹出选择框
                    if (spYezhu.getSelectedItemPosition() == 0) {
                        spYezhu.performClick();
                    }
                    break;
            }
        }
    }
}
