/*
 * Shows and edits the signed-in user's profile and house-verification details: avatar, name,
 * nickname, phone, zone, house, sex, identity and relationship to the owner. initViews fills the
 * views from the default SharedPreferences. It then either unlocks editing, when the global
 * AppContext.authStatus is 0, or locks the spinners through applyAuthStatus. Spinner edits go to
 * the server through modifyUser and modifyType, while text fields and the house number come back
 * from child fragments through onActivityResult, keyed by request codes 1, 3, 4 and 5. zoneIds,
 * zoneNames, zoneIndex and houseCode are shared by the zone spinner listener, the house click
 * handler and onActivityResult, so a house can be picked only after loadZoneList has filled the
 * arrays and a zone is chosen.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.AppSettings;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.callback.MessageCallback;
import app.util.AppHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseFragment extends ImagePickerFragment {
    /**
     * Spinner labels for identity: index 0 maps to identityType 2 and index 1 to identityType 1,
     * both when initViews restores the selection and in the identity listener.
     */
    private static final String[] identityNames = new String[]{"业主", "非业主"};
    @BindView(R.id.ivAvatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.ivRightZone)
    public ImageView ivRightZone;
    @BindView(R.id.ivRightHouse)
    public ImageView ivRightHouse;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_nick)
    public TextView tvNick;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tvZone)
    public TextView tvZone;
    @BindView(R.id.tv_house)
    public TextView tvHouse;
    @BindView(R.id.tv_house_code)
    public TextView tvHouseCode;
    @BindView(R.id.spZone)
    public Spinner spZone;
    @BindView(R.id.spSex)
    public Spinner spSex;
    @BindView(R.id.spIdentity)
    public Spinner spIdentity;
    @BindView(R.id.ivRightName)
    public ImageView ivRightName;
    @BindView(R.id.ivRightSex)
    public ImageView ivRightSex;
    @BindView(R.id.ivRightIdentity)
    public ImageView ivRightIdentity;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.lRelationship)
    public LinearLayout lRelationship;
    @BindView(R.id.ivRightRelation)
    public ImageView ivRightRelation;
    @BindView(R.id.tvRelationship)
    public TextView tvRelationship;
    private String zoneName;
    /**
     * Zero means no house is chosen; the submit handler refuses to send while it is 0, and a
     * failed house save in onActivityResult puts it back to 0.
     */
    private int houseCode;
    /**
     * Filled by loadZoneList with a placeholder at index 0 (id 0 plus a prompt label), so entry
     * i+1 holds the i-th zone from the server; null until the list has arrived.
     */
    private int zoneIds[];
    private String zoneNames[];
    /**
     * One-shot flag: while true, the next zone selection only clears it instead of opening the
     * house picker, so the programmatic selection of the saved zone is not taken as a user pick.
     */
    private boolean zoneReady;
    /**
     * Index into zoneIds and zoneNames; 0, the placeholder, means no zone has been picked yet.
     */
    private int zoneIndex;
    /**
     * Index 0 is stored as sex 1 and index 1 as sex 2.
     */
    private final String[] sexNames = new String[]{"男", "女"};

    private String userName;
    private String nick;
    /**
     * Type 1 shows the relationship row and makes the relationship required on submit; type 2
     * hides the row.
     */
    private int identityType;

    private String relationship;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        SharedPreferences pref = BaseApplication.getDefaultPrefs();
        String url = pref.getString("user_avater", "");
        // With no saved avatar URL, the bundled head drawable is shown instead.
        if (DateUtil.isBlank(url)) {
            ImageLoader.loadResource(activity, ivAvatar, R.drawable.head);
        } else {
            ImageLoader.loadUrl(activity, ivAvatar, url);
        }
        // A non-blank message is sent to modifyAvatar; a blank one is handled exactly like a
        // cancel.
        uploadCallback = new MessageCallback() {

            @Override
            public void onCancel() {
                // The loading dialog is not dismissed here; it stays up showing the failure text.
                loadingDialog.setLoadingMessage("头像修改失败，请重试");
            }

            @Override
            public void onMessage(String message) {

                if (!DateUtil.isBlank(message)) {
                    // The current time is appended as a query value so each saved avatar URL
                    // differs from the previous one.
                    final String avatar = DateUtil.buildAvatarUrl(message + "?v=" + System.currentTimeMillis());
                    Logger.error("avatar=" + avatar);
                    // The previous avatar is kept so an empty reply can put the old image back
                    // into the view.
                    final String lastAvater = AppSettings.getUserAvatar();
                    ResponseCallback callback = new ResponseCallback() {
                        @Override
                        public void onEmptyResponse() {
                            loadingDialog.setLoadingMessage("头像修改失败，请重试");
                            ImageLoader.loadUrl(activity, ivAvatar, lastAvater);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The new avatar URL is stored locally only once the request has
                            // returned a response.
                            AppSettings.saveUserAvatar(avatar);
                            ImageLoader.loadUrl(activity, ivAvatar, avatar);
                            loadingDialog.dismiss();
                            BaseApplication.showToast("头像修改成功");
                        }
                    };
                    ApiRequests2.modifyAvatar(message).enqueue(callback);
                } else {
                    onCancel();
                }
            }

        };
        ivAvatar.setOnClickListener(v -> showPickerDialog("修改头像"));
        // A missing house code reads as 0, the same value as "no house chosen".
        zoneName = pref.getString("zone_name", "");
        houseCode = pref.getInt("house_code", 0);
        userName = pref.getString("name", "");
        tvName.setText(userName);
        nick = pref.getString("nick", "");
        tvNick.setText(nick);
        tvPhone.setText(pref.getString("mobile", ""));
        tvHouse.setText(pref.getString("houseCodeName", ""));
        // Shows "0" when no house code is saved.
        tvHouseCode.setText(houseCode + "");
        relationship = pref.getString("relationship", "");
        tvRelationship.setText(relationship);
        // Armed so that loadZoneList's programmatic selection of the saved zone is swallowed;
        // loadZoneList clears it when no zone matches.
        zoneReady = true;
        // A one-item adapter shows the saved zone name until loadZoneList replaces it with the
        // full list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinnerlayout_right, new String[]{zoneName});
        adapter.setDropDownViewResource(R.layout.sp_dropdown);
        spZone.setAdapter(adapter);
        ArrayAdapter<String> adapterSex = new ArrayAdapter<>(activity, R.layout.spinnerlayout_right, sexNames);
        adapterSex.setDropDownViewResource(R.layout.sp_dropdown);
        spSex.setAdapter(adapterSex);
        // Stored sex 1 selects index 0 and any other value selects index 1; for example 2 gives
        // index 1.
        int sex = pref.getInt("sex", 1);
        if (sex == 1) {
            spSex.setSelection(0, true);
        } else {
            spSex.setSelection(1, true);
        }
        identityType = pref.getInt("type", 1);
        ArrayAdapter<String> adapterIdentity = new ArrayAdapter<>(activity, R.layout.spinnerlayout_right, identityNames);
        adapterIdentity.setDropDownViewResource(R.layout.sp_dropdown);
        spIdentity.setAdapter(adapterIdentity);
        // Type 2 selects index 0 and hides the relationship row, type 1 selects index 1 and shows
        // it; any other value leaves the default selection and visibility alone.
        if (identityType == 2) {
            spIdentity.setSelection(0, true);
            lRelationship.setVisibility(View.GONE);
        } else if (identityType == 1) {
            spIdentity.setSelection(1, true);
            lRelationship.setVisibility(View.VISIBLE);
        }
        //0 可编辑状态 1 等待认证
        if (AppContext.authStatus == 0) {
            ivRightHouse.setVisibility(View.VISIBLE);
            ivRightName.setVisibility(View.VISIBLE);
            ivRightSex.setVisibility(View.VISIBLE);
            ivRightZone.setVisibility(View.VISIBLE);
            ivRightIdentity.setVisibility(View.VISIBLE);
            ivRightRelation.setVisibility(View.VISIBLE);
            setRightTextWithListener("提交认证", v -> {
                // Submission needs a non-empty name, a chosen house and, for type 1 only, a
                // relationship; each missing item stops with its own toast.
                if (tvName.getText().toString().equals("")) {
                    BaseApplication.showToast("请填写真实姓名~");
                    return;
                }
                if (houseCode == 0) {
                    BaseApplication.showToast("请选择小区和房号~");
                    return;
                }
                if (identityType == 1 && (relationship == null || relationship.equals(""))) {
                    BaseApplication.showToast("请填写与业主关系~");
                    return;
                }
                ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onEmptyResponse() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        // On success the screen switches to status 1 locally: spinners locked,
                        // arrows hidden, action replaced by an inert label, and "status" 1 stored
                        // in preferences.
                        try {
                            tvTip.setVisibility(View.VISIBLE);
                            applyAuthStatus(1);
                            BaseApplication.showToast("提交成功，请耐心等待");
                            ivRightHouse.setVisibility(View.GONE);
                            ivRightName.setVisibility(View.GONE);
                            ivRightSex.setVisibility(View.GONE);
                            ivRightZone.setVisibility(View.GONE);
                            ivRightIdentity.setVisibility(View.GONE);
                            ivRightRelation.setVisibility(View.GONE);
                            setRightTextWithListener("认证中", null);
                            AppContext.putIntPref("status", 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The verification request sends only the uid; the other fields were saved earlier
                // by their own edits.
                ApiRequests2.getUrl("init_castatus?uid=" + AppContext.userId).enqueue(callback);
            });
            // The zone list is loaded only in the editable state; when locked, the spinner keeps
            // the one-item adapter with the saved name.
            loadZoneList();
            spSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> map = new androidx.collection.ArrayMap<>();
                    map.put("uid", String.valueOf(AppContext.userId));
                    // Position 0 is sent as sex 1 and position 1 as sex 2, matching how initViews
                    // restores the selection.
                    map.put("sex", String.valueOf(position + 1));
                    modifyUser(map, true, new MessageCallback() {
                        @Override
                        public void onMessage(String message) {
                            // The local preference changes only after modifyUser has seen code 1
                            // in the reply.
                            AppContext.putIntPref("sex", position + 1);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            spIdentity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 gives type 2 and hides the relationship row; position 1 gives
                    // type 1 and shows it.
                    if (position == 0) {
                        setRelationshipVisible(position);
                        identityType = 2;
                    } else {
                        setRelationshipVisible(position);
                        identityType = 1;
                    }
                    // Sent on every identity selection; the local identityType and row visibility
                    // are already changed whatever the server replies.
                    modifyType(identityType, true);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // A non-zero status locks the three spinners; the arrow icons keep whatever visibility
            // the layout gives them.
            applyAuthStatus(AppContext.authStatus);

            // The tip line is shown only for status 1, the waiting state.
            tvTip.setVisibility(View.GONE);
            if (AppContext.authStatus == 1) {
                setRightTextWithListener("认证中", null);
                tvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends one user/modify request. callback.onCancel runs on an empty reply, on a reply with a
     * code other than 1 (after the server message is shown), and on a JSON parse error. flag only
     * controls the success toast.
     */
    private void modifyUser(final Map<String, String> map, final boolean flag, final MessageCallback callback) {
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                if (callback != null) {
                    callback.onCancel();
                }
                BaseApplication.showToast("修改失败!");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") != 1) {
                        BaseApplication.showToast(json.optString("message"));
                        if (callback != null) {
                            callback.onCancel();
                        }
                        return;
                    }
                    if (flag) {
                        BaseApplication.showToast("修改成功!");
                    }
                    if (callback != null) {
                        callback.onMessage(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }
        };
        ApiRequests2.getUrlWithParams("user/modify", map).enqueue(responseCallback);
    }

    /**
     * Works like modifyUser but only for the identity type: the "type" preference is stored only
     * when the reply has code 1, and isToast decides whether that success is shown.
     */
    private void modifyType(final int type, final boolean isToast) {
        Map<String, String> map = new HashMap<>();
        ParamUtil.put(map, "uid", AppContext.userId);
        ParamUtil.put(map, "type", type);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                BaseApplication.showToast("修改失败!");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") != 1) {
                        BaseApplication.showToast(json.optString("message"));
                        return;
                    }
                    if (isToast) {
                        BaseApplication.showToast("修改成功!");
                    }
                    AppContext.putIntPref("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ApiRequests2.getUrlWithParams("user/modify", map).enqueue(callback);
    }

    private void loadZoneList() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // On a failed check the spinner keeps its one-item adapter and zoneIds stays
                    // null, so a later tap on the house row calls this method again.
                    if (!AppUtils.checkResponse(response, false)) {
                        BaseApplication.showToast("无法获取小区信息");
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    JSONArray data = json.optJSONArray("data");
                    int size = data.length();
                    int selectIndex = 0;
                    int tempId;
                    JSONObject zoneObj;
                    // Arrays are one longer than the data to hold the placeholder; for example
                    // three zones give arrays of length 4.
                    zoneIds = new int[size + 1];
                    zoneNames = new String[size + 1];
                    zoneIds[0] = 0;
                    zoneNames[0] = "请选择";
                    for (int i = 0; i < size; i++) {
                        zoneObj = data.optJSONObject(i);
                        tempId = zoneObj.optInt("zone_id");
                        zoneIds[i + 1] = tempId;
                        zoneNames[i + 1] = zoneObj.optString("name");

                        // Finds the saved zone: ids 7, 9, 12 with zoneIdSelected 9 give
                        // selectIndex 2; if ids repeat, the last match wins.
                        if (tempId == AppContext.zoneIdSelected) {
                            selectIndex = i + 1;
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinnerlayout_right_hide, zoneNames);
                    adapter.setDropDownViewResource(R.layout.sp_dropdown);
                    spZone.setAdapter(adapter);

                    // With no match there is no programmatic selection to swallow, so the flag is
                    // cleared and the first real pick opens the house picker.
                    if (selectIndex == 0) {
                        zoneReady = false;
                        tvZone.setText(zoneName);
                    } else {
                        // The listener set below receives this selection, and zoneReady makes it
                        // skip the picker that one time.
                        spZone.setSelection(selectIndex);
                    }
                    spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                                   final int position, long id) {
                            // The placeholder is ignored, so zoneIndex keeps its previous value.
                            if (position == 0) return;
                            zoneIndex = position;
                            tvZone.setText(zoneNames[zoneIndex]);
                            if (zoneReady) {
                                zoneReady = false;
                            } else {
                                // The shown house is cleared only when no house code is saved;
                                // otherwise the saved house stays on screen while a new one is
                                // picked.
                                if (AppSettings.getHouseCode() == 0) {
                                    tvHouse.setText("");
                                    houseCode = 0;
                                }
                                openHouseFirstFragment(zoneIds[zoneIndex], zoneNames[zoneIndex]);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ApiRequests2.getUrl("zoneList").enqueue(callback);
    }

    /**
     * Request code 1 sends the result to case 1 of onActivityResult, which reads zoneIndex again,
     * so zoneIndex must not change while the picker is open.
     */
    private void openHouseFirstFragment(int zoneId, String zonename) {
        Bundle bundle = new Bundle();
        bundle.putInt("zoneId", zoneId);
        bundle.putString("zoneName", zonename);
        replaceFragmentWithArgsForResult(asFragment(), new HouseFirstFragment(), bundle, 1);
    }

    /**
     * Position 1, identity type 1, is the only position that shows the relationship row.
     */
    private void setRelationshipVisible(int position) {
        if (position == 1) {
            lRelationship.setVisibility(View.VISIBLE);
        } else {
            lRelationship.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the global authStatus, so every click handler that checks it stops editing as well. The
     * touch listeners return true, consuming every event so the spinners can no longer open; the
     * listeners are never removed here.
     */
    private void applyAuthStatus(int authStatus) {
        AppContext.authStatus = authStatus;
        //拦截触摸，锁定选择
        spZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        spSex.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
        spIdentity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_house;
    }

    @Override
    public int getTitleResId() {
        return R.string.house;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 3 to 5 read the edited text from "value"; code 1 reads "houseCode" and "houseName"
        // from the same extras.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) return;

            final String result = extras.getString("value");
            switch (requestCode) {
                case 1://house code
                    // houseCode is taken before the server confirms it; onCancel resets it to 0
                    // when the save fails, so submit cannot go ahead with an unsaved
                    // house.
                    houseCode = extras.getInt("houseCode");
                    MessageCallback callback = new MessageCallback() {
                        @Override
                        public void onMessage(String message) {
                            try {
                                JSONObject json = new JSONObject(message);
                                if (json.optInt("code") != 1) {
                                    BaseApplication.showToast(json.optString("message"));
                                    return;
                                }
                                // The house label and saved zone change only once the server has
                                // returned code 1.
                                tvHouse.setText(extras.getString("houseName"));
                                String address = json.optJSONObject("data").optString("address");
                                // zoneIndex still points at the zone used to open the picker, so
                                // the saved zone id, zone name and address all belong to the same
                                // zone.
                                AppContext.zoneIdSelected = zoneIds[zoneIndex];
                                AppSettings.saveZoneAndAddress(zoneNames[zoneIndex], address, houseCode);
                                AppHelper.sendEvent(address);
                                BaseApplication.showToast("房号选择成功");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                            houseCode = 0;
                        }
                    };
                    // flag is false, so modifyUser shows no success toast and this callback shows
                    // its own.
                    Map<String, String> map = new HashMap<>();
                    ParamUtil.put(map, "house_code", houseCode);
                    ParamUtil.put(map, "zone_id", zoneIds[zoneIndex]);
                    ParamUtil.put(map, "uid", AppContext.userId);
                    modifyUser(map, false, callback);
                    break;
                case 3://name
                    // Cases 3 to 5 only update the field, the preference and the label; none of
                    // them sends a request from this method.
                    userName = result;
                    AppContext.putStringPref("name", result);
                    tvName.setText(result);
                    break;
                case 4://relationship
                    relationship = result;
                    AppContext.putStringPref("relationship", result);
                    tvRelationship.setText(result);
                    break;
                case 5:
                    nick = result;
                    AppContext.putStringPref("nick", result);
                    tvNick.setText(result);
                    break;
            }
        }
    }

    /**
     * Request codes used here (1, 4, 3, 5) are the ones onActivityResult switches on.
     */
    @OnClick({R.id.lHouse, R.id.tvRelationship, R.id.tv_name, R.id.tv_nick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The house row opens only in the editable state.
            case R.id.lHouse:
                if (AppContext.authStatus != 0) {
                    return;
                }
                try {
                    // zoneIndex stays 0 until a real zone is picked, so the picker cannot open
                    // without a zone.
                    // The zone list may not have loaded yet; this tap reloads it instead of
                    // opening the picker.
                    if (zoneIds == null) {
                        loadZoneList();
                        return;
                    }
                    if (zoneIndex == 0) {
                        BaseApplication.showToast("请选择小区");
                        return;
                    }
                    openHouseFirstFragment(zoneIds[zoneIndex], zoneNames[zoneIndex]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Relationship and name can be edited only while authStatus is 0; the current value is
            // passed so the edit screen starts from it.
            case R.id.tvRelationship:
                if (AppContext.authStatus != 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", "relationship");
                bundle.putString("value", relationship);
                replaceFragmentWithArgsForResult(asFragment(), new EditFragment(), bundle, 4);
                break;
            case R.id.tv_name:
                if (AppContext.authStatus != 0) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "name");
                bundle2.putString("value", userName);
                replaceFragmentWithArgsForResult(asFragment(), new EditFragment(), bundle2, 3);
                break;
            // The nickname has no authStatus check, so it stays editable during and after
            // verification.
            case R.id.tv_nick:
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", "nick");
                bundle3.putString("value", nick);
                replaceFragmentWithArgsForResult(asFragment(), new EditFragment(), bundle3, 5);
                break;
        }
    }
}
