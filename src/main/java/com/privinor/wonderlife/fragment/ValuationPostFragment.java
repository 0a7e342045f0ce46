/*
 * Screen for submitting a praise (type 1) or a complaint (any other type) about property services
 * in the selected zone. initViews loads per-zone department flags, first from a file cache and
 * then from the appraisals/departInfo request, builds a day and half-hour time picker, and wires
 * the submit button. parseScores turns those flags into a 0 or 1 score per service id. Tapping a
 * service tile toggles that id in selectedServices and workerMap and moves workerCount by the
 * service's score, which shows or hides the staff row. Location and staff choices return through
 * onActivityResult (request codes 9 and 1), and submit validates the form, sends it with images
 * under "imgs", then opens the detail screen.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.HqMap;
import com.privinor.wonderlife.bean.Worker;

import app.core.TaskExecutor;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base.FragmentContainerActivity;
import app.base2.ImagePickerFragment;
import app.callback.ProgressCallback;
import app.dialog.DialogHelper;
import app.dialog.picker.BaseDialog;
import app.feature.ValuationDetailFragment;
import app.storage.FileCacheUtil;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.DateUtils;
import app.util.NavHelper;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 表扬、投诉提交界面
 */
public class ValuationPostFragment extends ImagePickerFragment {

    /**
     * Value of the "type" argument and of the "type" request parameter. initViews treats exactly 1
     * as praise and every other value, including a missing argument read as 0, as a complaint.
     */
    public static final int TYPE_PRAISE = 1;
    public static final int TYPE_COMPLAINT = 2;

    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.iv_location)
    public ImageView ivLocation;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_select_time)
    public TextView tvSelectTime;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.l_time)
    public LinearLayout lTime;
    @BindView(R.id.l_people)
    public LinearLayout lPeople;
    @BindView(R.id.l_location)
    public LinearLayout lLocation;
    @BindView(R.id.tv_green_service)
    public TextView tvGreenService;
    @BindView(R.id.tv_clean_service)
    public TextView tvCleanService;
    @BindView(R.id.tv_public_service)
    public TextView tvPublicService;
    @BindView(R.id.tv_other_service)
    public TextView tvOtherService;
    @BindView(R.id.tv_neib_service)
    public TextView tvNeibService;
    @BindView(R.id.tv_people_service)
    public TextView tvPeopleService;
    @BindView(R.id.tv_elevator_service)
    public TextView tvElevatorService;
    @BindView(R.id.tv_security_service)
    public TextView tvSecurityService;
    @BindView(R.id.tv_people)
    public TextView tvPeople;
    @BindView(R.id.tv_worker)
    public TextView tvWorker;

    /**
     * Built when the instance is created, from the zone selected at that moment plus the class's
     * simple name, so each zone gets its own cached departInfo response.
     */
    private String cacheKey = AppContext.zoneIdSelected
            + getClass().getSimpleName();
    /**
     * Raw JSON of the last departInfo response, taken from the cache or the network. It is
     * compared with fresh responses so the cache is rewritten and reparsed only on a change.
     */
    private String cachedData;
    private BaseDialog timePicker;// 时间选择器
    private ProgressDialog progressDialog;
    /**
     * Sentinel entry appended to today's time list. onTimeSelect compares the chosen item against
     * it to decide between the current epoch seconds and a parsed date.
     */
    private String nowText = "现在";
    private String selectedTime = "";// 选择的时间
    /**
     * Epoch seconds as a string, sent as the "date" parameter. It is either the current time when
     * "现在" is picked or the result of DateUtils.toTimestamp on the chosen date and time.
     */
    private String selectedDate;// 选择的时间，时间戳格式
    /**
     * Set by addWorkerEntry and cleared by removeServiceSelection once no service is left
     * selected. Submit refuses to proceed while it is false.
     */
    private boolean hasSelection = false;// 是否选中工种
    private int type;// 表扬1投诉2
    private String typeLabel;
    /**
     * Running sum of serviceScores for the selected tiles, so it counts the selected services
     * whose department flag was true. Above 0, the staff row lPeople is shown.
     */
    private int workerCount = 0;// 选中的有人员的业务数量
    private String workerNames = "";// 人员名字
    /**
     * Service id (1 to 7) mapped to 1 or 0 from the departInfo flags. An id missing here reads as
     * 0 through SparseIntArray.get, so taps made before any data is parsed add nothing to
     * workerCount.
     */
    private SparseIntArray serviceScores;
    /**
     * Selected service id mapped to its label. The keys are joined into the "ids" extra for the
     * staff picker.
     */
    private SparseArray<String> selectedServices;
    /**
     * Selected service id mapped to the workers chosen for it. The list stays empty until the
     * staff picker returns a map that replaces this one, and it is serialised into the "ids"
     * request parameter.
     */
    private HashMap<Integer, ArrayList<Worker>> workerMap;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_valuation_post;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Reads the mode from the arguments. getArgumentsOrCreate lets the fragment start without
        // a bundle, in which case the complaint branch below applies.
        type = getArgumentsOrCreate().getInt("type");

        if (type == TYPE_PRAISE) {
            typeLabel = "表扬";
            etContent.setHint("您的表扬会影响员工的绩效考核，请详细描述这次表扬的具体原因，谢谢！");
            tvPeople.setText("表扬具体人员");
        } else {
            typeLabel = "投诉";
            etContent.setHint("您的投诉会影响员工的绩效考核，请详细描述这次投诉的具体原因，谢谢！");
            tvPeople.setText("投诉具体人员");
        }
        setTitleText(typeLabel);

        // These collections must exist before parseScores runs on the cached data a few lines
        // down, and before any tile is tapped.
        selectedServices = new SparseArray<>();
        serviceScores = new SparseIntArray();
        workerMap = new HashMap<>();
        progressDialog = DialogHelper.createLoadingDialog(getNavigator());
        // Cancelling the loading dialog leaves the screen, because the tiles cannot be scored
        // without departInfo data.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().onBackPressed();
            }
        });
        progressDialog.show();

        // Cached data is parsed first so the form can become usable, and the dialog can be
        // dismissed, before the network reply arrives. A missing cache gives null, which
        // parseScores skips.
        cachedData = (String) FileCacheUtil.readCache(
                getContext(), cacheKey);
        parseScores(cachedData);

        ApiRequests2
                .getUrl("appraisals/departInfo?zoneId="
                        + AppContext.zoneIdSelected).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Only a first response, or one that differs from the cache, is stored and
                    // reparsed. An identical reply leaves the already parsed scores in place.
                    if ((DateUtil.isBlank(cachedData) || !cachedData.equals(data))) {
                        cachedData = data;
                        // The file write runs on TaskExecutor off the callback thread, while
                        // parsing happens right away with the same string.
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                FileCacheUtil.writeCache(getActivity(),
                                        cachedData, cacheKey);
                            }
                        });
                        parseScores(cachedData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {
                try {
                    // An empty reply ends the screen only when there is no cached copy. With a
                    // cache, the form keeps working on the cached scores.
                    if (DateUtil.isBlank(cachedData)) {
                        BaseApplication.showToast("网络出错，请检查后再试");
                        progressDialog.dismiss();
                        getActivity().onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        timePicker = new BaseDialog(getContext());
        int currentHour = DateUtils.currentHour();
        int currentMinute = DateUtils.currentMinute();

        // Day column: index 0 is "今天" and indices 1 to 14 come from formatWeekdayOffset, giving 15
        // days. onTimeSelect uses the same index as the day offset for formatDateOffset.
        final ArrayList<String> dayNames = new ArrayList<>();
        dayNames.add("今天");
        for (int i = 1; i < 15; i++) {
            dayNames.add(DateUtils.formatWeekdayOffset(i).toString());
        }
        // 当天选择范围
        ArrayList<String> options = buildTimeOptions(new ArrayList<String>(),
                currentHour, currentMinute);
        // Today's list holds only half-hour slots up to the current time. For example, at 10:15 it
        // runs 00:30 to 10:00, then "现在" is appended as its last entry.
        options.add(nowText);

        // Second column per day: today gets the shortened list, and every later day shares the one
        // full list built with 23:59, which gives 48 slots from 00:00 to 23:30.
        ArrayList<ArrayList> minutesOptions = new ArrayList<>();
        ArrayList<String> list2 = buildTimeOptions(new ArrayList<String>(), 23,
                59);
        for (int j = 0; j < dayNames.size(); j++) {
            if (j == 0) {
                minutesOptions.add(options);
            } else {
                minutesOptions.add(list2);
            }
        }

        timePicker
                .setPickerData(dayNames, minutesOptions, true);
        // The default is day 0 and the last item of today's list, which is the "现在" sentinel.
        timePicker.setCurrentItems(0, options.size() - 1);// 默认选中当天的“现在”
        timePicker.setOnTimeSelectListener(new BaseDialog.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(int optionOne, int optionTwo, int optionThree) {
                try {
                    if (dayNames.size() == 0) {
                        return;
                    }
                    String year;
                    // Builds the date prefix. Today's format string ends in a space, so appending
                    // an "HH:mm" slot gives "yyyy-MM-dd HH:mm" for toTimestamp.
                    if (dayNames.get(optionOne).equals("今天")) {
                        year = DateUtils.formatNow("yyyy-MM-dd ");
                    } else {
                        year = DateUtils
                                .formatDateOffset(true, optionOne).toString();
                    }
                    // The slot is looked up in the list belonging to the chosen day, because
                    // today's list is shorter than the others and the same index would mean a
                    // different time.
                    String time = minutesOptions.get(optionOne).get(optionTwo).toString();
                    if (time.equals(nowText)) {
                        selectedTime = nowText;
                        tvSelectTime.setText(selectedTime);
                        // "现在" stores the current time in whole seconds, for example 1700000000123
                        // ms becomes "1700000000".
                        selectedDate = String.valueOf(System.currentTimeMillis() / 1000);
                    } else {
                        selectedTime = year + time;
                        tvSelectTime.setText(selectedTime);
                        selectedDate = DateUtils.toTimestamp(selectedTime);
                    }
                    // Switches the clock icon to its selected look once a time has been chosen.
                    ivTime.setImageResource(R.mipmap.ic_valuation_time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // While the time picker is open, Back only closes it and returns true so the screen stays.
        // Otherwise the navigator handles Back normally.
        getNavigator()
                .setBackInterceptListener(
                        new FragmentContainerActivity.OnBackInterceptListener() {
                            @Override
                            public boolean interceptBack() {
                                if (timePicker != null && timePicker.isShowing()) {
                                    timePicker.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });

        setRightTextWithListener("提交", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = etContent.getText().toString();
                String location = tvLocation.getText().toString();
                String time = tvSelectTime.getText().toString();

                // Checks run in order: at least one service selected, then non-blank text, then at
                // least 5 characters. Only the first failing check is shown, and focus moves to
                // the text box for the text errors.
                if (!hasSelection) {
                    DialogHelper.createMessageDialog(getContext(), getString(R.string.notice_no_item)).show();
                } else if (DateUtil.isBlank(content)) {
                    DialogHelper.createMessageDialog(getContext(), getString(R.string.notice_no_content)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else if (etContent.length() < 5) {
                    DialogHelper.createMessageDialog(getContext(), getString(R.string.notice_feed_short)).show();
                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else {
                    Map<String, String> params = new HashMap<>();
                    ParamUtil.putInt(params, "uid", AppContext.userId);
                    ParamUtil.putInt(params, "zone_id", AppContext.zoneIdSelected);
                    ParamUtil.putString(params, "content", content);
                    ParamUtil.putInt(params, "type", type);
                    // The worker map, including services with empty worker lists, is converted to
                    // JSON by DateUtil.workersToJson and sent as "ids".
                    ParamUtil.putString(params, "ids", DateUtil.workersToJson(workerMap));
                    if (!DateUtil.isBlank(location)) {
                        ParamUtil.putString(params, "location", location);
                    }
                    // The date is sent only when the time label has text. The value sent is
                    // selectedDate, not the label text.
                    if (!DateUtil.isBlank(time)) {
                        ParamUtil.putString(params, "date", selectedDate + "");
                    }

                    // submitWithKey is inherited from ImagePickerFragment. It is given a
                    // confirmation message built from typeLabel, the "appraisalsLaunch" key, the
                    // parameters, and "imgs" as the field name for images.
                    submitWithKey("确认提交您的" + typeLabel, "appraisalsLaunch",
                            params, new ProgressCallback() {
                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onProgress(int id) {
                                    // The id passed to onProgress is forwarded with the type to
                                    // ValuationDetailFragment, and this screen is finished so Back
                                    // does not return to the filled form.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", id);
                                    bundle.putInt("type", type);
                                    NavHelper.startFragmentAndFinish(
                                            getActivity(),
                                            ValuationDetailFragment.class, bundle);
                                }
                            }, true, "imgs");
                }
            }
        });
    }

    // 解析数据
    private void parseScores(String s) {
        try {
            // Parses only when checkResponse accepts the text. A null string or a rejected
            // response just dismisses the loading dialog and leaves the scores as they were.
            if (s != null && AppUtils.checkResponse(s, false)) {
                JSONObject data = new JSONObject(s);
                // If "data" is absent, optJSONObject returns null and the first optBoolean throws.
                // The catch below then shows the network toast and leaves the screen.
                JSONObject jsonObject = data.optJSONObject("data");
                // Each flag becomes a score of 1 or 0 under the same id the tile handlers in
                // onClick use: 1 green, 2 cleaning, 3 maintenance, 4 security, 5 elevator, 6
                // service centre, 7 other. Id 8 gets no score.
                if (jsonObject.optBoolean("lvhua")) {
                    serviceScores.put(1, 1);
                } else {
                    serviceScores.put(1, 0);
                }

                if (jsonObject.optBoolean("qingjie")) {
                    serviceScores.put(2, 1);
                } else {
                    serviceScores.put(2, 0);
                }

                if (jsonObject.optBoolean("gongcheng")) {
                    serviceScores.put(3, 1);
                } else {
                    serviceScores.put(3, 0);
                }

                if (jsonObject.optBoolean("anbao")) {
                    serviceScores.put(4, 1);
                } else {
                    serviceScores.put(4, 0);
                }

                if (jsonObject.optBoolean("dianti")) {
                    serviceScores.put(5, 1);
                } else {
                    serviceScores.put(5, 0);
                }

                if (jsonObject.optBoolean("fuwu")) {
                    serviceScores.put(6, 1);
                } else {
                    serviceScores.put(6, 0);
                }

                if (jsonObject.optBoolean("qita")) {
                    serviceScores.put(7, 1);
                } else {
                    serviceScores.put(7, 0);
                }
                // The dialog is dismissed on every path, because this method may run twice: once
                // for the cache and once for a changed network reply.
                progressDialog.dismiss();

            } else {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any parse failure is treated like a network error: toast, close the dialog, and go
            // back through the inherited activity field.
            e.printStackTrace();
            BaseApplication.showToast("网络出错，请检查后再试");
            progressDialog.dismiss();
            activity.onBackPressed();
        }
    }

    @OnClick({R.id.l_time, R.id.l_location, R.id.l_people, R.id.tv_green_service,
            R.id.tv_clean_service, R.id.tv_public_service, R.id.tv_other_service,
            R.id.tv_neib_service, R.id.tv_people_service, R.id.tv_elevator_service,
            R.id.tv_security_service
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_time:
                // Opens the prepared picker anchored at the bottom. The selection is handled by
                // the listener set in initViews.
                timePicker.showAtLocation(tvSelectTime, Gravity.BOTTOM, 0, 0);// 设置显示位置
                break;
            case R.id.l_location:
                Bundle bundle = new Bundle();
                bundle.putString("type", "location");
                bundle.putString("value", tvLocation.getText().toString());
                // Opens the location editor with the current text. The result comes back to
                // onActivityResult under request code 9.
                replaceFragmentWithArgsForResult(this, new EditFragment(),
                        bundle, 9);
                break;
            case R.id.l_people:
                // The staff picker receives the current worker map wrapped in a serialisable
                // HqMap, the current names and the comma-joined selected service ids. It answers
                // under request code 1.
                HqMap hqMap = new HqMap(workerMap);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("map", hqMap);
                bundle2.putString("names", workerNames);
                bundle2.putString("ids", DateUtil.joinKeys(selectedServices, ","));
                bundle2.putString("title", typeLabel + "具体人员");
                replaceFragmentWithArgsForResult(this,
                        new ValuationArrFragment(), bundle2, 1);
                break;
            case R.id.tv_green_service:// 绿化
                // Every tile handler follows the same toggle pattern. An unselected id is added
                // with its label and an empty worker list, highlighted, and its score is added to
                // workerCount. A selected id is removed, greyed out, and its score is subtracted.
                if (selectedServices.get(1) == null) {// 绿化
                    selectedServices.put(1, "绿化");
                    addWorkerEntry(1);
                    tvGreenService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvGreenService.setTextColor(AppUtils.colorPrimary);
                    // For example, if the green-service flag was true, its score is 1, so
                    // workerCount goes from 0 to 1 and the staff row appears.
                    updateWorkerCount(true, serviceScores.get(1));
                } else {
                    removeServiceSelection(1);
                    tvGreenService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvGreenService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                    updateWorkerCount(false, serviceScores.get(1));
                }
                break;
            case R.id.tv_clean_service:// 清洁
                if (selectedServices.get(2) == null) {// 清洁
                    selectedServices.put(2, "清洁");
                    addWorkerEntry(2);
                    tvCleanService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvCleanService.setTextColor(AppUtils.colorPrimary);
                    updateWorkerCount(true, serviceScores.get(2));
                } else {
                    removeServiceSelection(2);
                    tvCleanService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvCleanService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                    updateWorkerCount(false, serviceScores.get(2));
                }
                break;
            case R.id.tv_public_service:// 公共维修
                if (selectedServices.get(3) == null) {// 公共维修
                    selectedServices.put(3, "工程维修");
                    addWorkerEntry(3);
                    tvPublicService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvPublicService.setTextColor(AppUtils.colorPrimary);
                    updateWorkerCount(true, serviceScores.get(3));
                } else {
                    removeServiceSelection(3);
                    tvPublicService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvPublicService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                    updateWorkerCount(false, serviceScores.get(3));
                }
                break;
            case R.id.tv_other_service:// 其它
                if (selectedServices.get(7) == null) {// 其它
                    selectedServices.put(7, "其他");
                    addWorkerEntry(7);
                    tvOtherService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvOtherService.setTextColor(AppUtils.colorPrimary);
                    updateWorkerCount(true, serviceScores.get(7));
                } else {
                    removeServiceSelection(7);
                    tvOtherService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvOtherService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                    updateWorkerCount(false, serviceScores.get(7));
                }
                break;
            case R.id.tv_neib_service:// 邻里互助
                // Id 8 has no entry in serviceScores, so this tile never calls updateWorkerCount
                // and never affects whether the staff row is shown.
                if (selectedServices.get(8) == null) {// 邻里互助
                    selectedServices.put(8, "邻里");
                    addWorkerEntry(8);
                    tvNeibService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvNeibService.setTextColor(AppUtils.colorPrimary);
                } else {
                    removeServiceSelection(8);
                    tvNeibService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvNeibService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                }
                break;
            case R.id.tv_people_service: // 服务中心
                if (selectedServices.get(6) == null) {// 服务中心
                    selectedServices.put(6, "服务中心");
                    addWorkerEntry(6);
                    tvPeopleService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvPeopleService.setTextColor(AppUtils.colorPrimary);
                    updateWorkerCount(true, serviceScores.get(6));
                } else {
                    removeServiceSelection(6);
                    tvPeopleService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvPeopleService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                    updateWorkerCount(false, serviceScores.get(6));
                }
                break;
            case R.id.tv_elevator_service:// 电梯
                if (selectedServices.get(5) == null) {// 电梯
                    selectedServices.put(5, "电梯");
                    addWorkerEntry(5);
                    tvElevatorService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvElevatorService.setTextColor(AppUtils.colorPrimary);
                    updateWorkerCount(true, serviceScores.get(5));
                } else {
                    removeServiceSelection(5);
                    tvElevatorService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvElevatorService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                    updateWorkerCount(false, serviceScores.get(5));
                }
                break;
            case R.id.tv_security_service:// 安保
                if (selectedServices.get(4) == null) {// 安保
                    selectedServices.put(4, "安保");
                    addWorkerEntry(4);
                    tvSecurityService.setBackgroundResource(R.drawable.valuation_item_select);
                    tvSecurityService.setTextColor(AppUtils.colorPrimary);
                    updateWorkerCount(true, serviceScores.get(4));
                } else {
                    removeServiceSelection(4);
                    tvSecurityService.setBackgroundResource(R.drawable.valuation_item_normal);
                    tvSecurityService.setTextColor(AppUtils.getColor(getContext(), R.color.text_normal_gray));
                    updateWorkerCount(false, serviceScores.get(4));
                }
                break;
        }
    }

    /**
     * 标记有 worker 但无具体员工选择的业务 id
     */
    private void addWorkerEntry(int id) {
        // Puts an empty list for the id, replacing any workers chosen earlier for it, and marks
        // that the form now has a selection.
        workerMap.put(id, new ArrayList<Worker>());
        hasSelection = true;
    }

    /**
     * 生成时间选项（两个元素 HH:00 / HH:30 循环，若最后一项为 24:00 则跳过）
     *
     * @param times       输出列表
     * @param endHour     小时上限
     * @param endMinute   时间偏移（&gt;=30 时预留一位）
     * @return            构建好的列表
     */
    private ArrayList<String> buildTimeOptions(ArrayList<String> times,
            int endHour, int endMinute) {
        String step;
        // A minute of 30 or more adds one hour and starts at ":00", so the list ends at HH:30.
        // Otherwise the list starts at ":30" and ends at the current HH:00. For example, 10:45
        // gives 00:00 to 10:30, and 00:10 gives an empty list.
        if (endMinute >= 30 && endMinute < 60) {
            endHour++;
            step = "00";
        } else {
            step = "30";
        }
        // Each pass adds the slot at i with the current step, then the next half hour. The hour
        // advances only when the first slot was ":30". The two toggles leave step as it was, so
        // every pass follows the same pattern.
        for (int i = 0; i < endHour; i++) {
            if (i < 10) {
                String time = "0" + i + ":" + step;
                times.add(time);
                int next = step.equals("00") ? i : i + 1;
                step = step.equals("00") ? "30" : "00";
                if (!time.equals("24:00")) {
                    times.add(next < 10 ? "0" + next + ":" + step : next + ":" + step);
                    step = step.equals("00") ? "30" : "00";
                }
            } else {
                String time = i + ":" + step;
                times.add(time);
                int next = step.equals("00") ? i : i + 1;
                step = step.equals("00") ? "30" : "00";
                if (!time.equals("24:00")) {
                    times.add(next + ":" + step);
                    step = step.equals("00") ? "30" : "00";
                }
            }
        }
        return times;
    }

    /**
     * 移除业务选择并刷新状态
     */
    private void removeServiceSelection(int id) {
        // The id is dropped from both maps, along with any workers chosen for it. The displayed
        // names are then rebuilt from the workers that remain.
        selectedServices.remove(id);
        workerMap.remove(id);
        // Names are joined with a full-width comma, and the one trailing comma is cut off. For
        // example, workers A and B give "A，B", and no workers give an empty label.
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<Integer, ArrayList<Worker>>> entrySet = workerMap.entrySet();
        for (Map.Entry<Integer, ArrayList<Worker>> entry : entrySet) {
            ArrayList<Worker> value = entry.getValue();
            Iterator<Worker> iterator = value.iterator();
            while (iterator.hasNext()) {
                Worker worker = iterator.next();
                stringBuilder.append(worker.getName() + "，");
            }
        }
        workerNames = stringBuilder.toString();
        if (workerNames.endsWith("，")) {
            workerNames = workerNames.substring(0, workerNames.length() - 1);
        }
        tvWorker.setText(workerNames);
        // The selection flag is cleared only when the last service is removed, which blocks
        // submission again.
        if (selectedServices.size() == 0) {
            hasSelection = false;
        }
    }

    /**
     * 更新人员计数并控制 lPeople 显隐
     */
    private void updateWorkerCount(boolean increase, int delta) {
        // delta is a 0 or 1 score, so the count rises or falls by one only for services whose
        // department flag is true.
        if (increase) {
            workerCount += delta;
        } else {
            workerCount -= delta;
        }
        if (workerCount > 0) {
            lPeople.setVisibility(View.VISIBLE);
        } else {
            lPeople.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results without an Intent, which leaves the location and
        // staff state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Request code 9 is the location editor. The icon switches to its empty look when
                // the returned text is blank.
                if (requestCode == 9) {
                    String value = data.getExtras().getString("value");
                    tvLocation.setText(value);
                    if (DateUtil.isBlank(value)) {
                        ivLocation.setImageResource(R.mipmap.ic_valuation_location_un);
                    } else {
                        ivLocation
                                .setImageResource(R.mipmap.ic_valuation_location);
                    }
                } else {
                    // 返回具体人员,ValuationArrFragment
                    HqMap map = (HqMap) data.getExtras().getSerializable("map");
                    // Any other request code is treated as the staff picker. A returned map
                    // replaces workerMap as a whole, while selectedServices stays as it was.
                    if (map != null) {
                        workerMap = map.getMap_work();
                    }
                    // The names label comes from the "json" extra. When it is blank, the label
                    // shows the "请选择" prompt instead.
                    workerNames = data.getStringExtra("json");

                    if (DateUtil.isBlank(workerNames)) {
                        tvWorker.setText("请选择");
                    } else {
                        tvWorker.setText(workerNames);
                    }
                }
            }
        }
    }
}
