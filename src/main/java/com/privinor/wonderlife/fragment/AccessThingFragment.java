/*
 * Builds a goods-release request form. The user types a description, attaches pictures, or both,
 * then picks a release date and taps the right title-bar text to submit. One Calendar is shared by
 * the date listener and the click handler, so the picker reopens on the last confirmed day, or on
 * the current day if none was confirmed. Submission checks the text and images first and the date
 * second. It then hands uid, zone, date and text to the inherited submitWithKey with the key
 * "images".
 */
package com.privinor.wonderlife.fragment;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.callback.ProgressCallback;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.AppUtils;
import app.util.AppHelper;
import app.dialog.DialogHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AccessThingFragment extends ImagePickerFragment {
    @BindView(R.id.tv_select_time)
    public TextView tvSelectTime;

    @BindView(R.id.l_time)
    public LinearLayout lTime;

    @BindView(R.id.et_content)
    public EditText etContent;

    @BindView(R.id.tv_tip)
    public TextView tvTip;

    @Override
    public int getTitleResId() {
        return R.string.access_thing;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_thing_post;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        etContent.setHint("请填写放行物品名称及数量，或拍摄清晰的图片！");

        //选择时间
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's zero-based month goes unchanged to formatDate and to
                // Calendar.MONTH, which is also zero-based, so reopening the picker lands on the
                // same day.
                String timeStr = AppHelper.formatDate(year, month, dayOfMonth);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Submit later reads this label and sends it, so the displayed text is the only
                // record of the chosen date.
                tvSelectTime.setText(timeStr);
            }
        };

        lTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog;
                // From Lollipop on, the dialog uses the Material light alert theme, a style
                // constant only present from API 21. Older devices get the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    dialog = new DatePickerDialog(getContext(), listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                dialog.show();
            }
        });
        // The tip is built as HTML with two font colours read from resources: one for the label
        // and one for the message.
        tvTip.setText(Html.fromHtml("<font color="+ AppUtils.getColor(getContext(),R.color.red_l)+">提示：</font><font color="+AppUtils.getColor(getContext(),R.color.infoTextColor)+">物品放行证只在3天内有效，逾期请重新生成！</font"));
        tvTip.setVisibility(View.VISIBLE);
        setRightTextWithListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception thrown during validation or submission is printed and swallowed,
                // so the form stays as it is and shows no message.
                try {
                    String content = etContent.getText().toString();

                    boolean contentEmpty = DateUtil.isBlank(content);
                    int imageNum = picturesPreviewer.getImages();
                    // Text is optional once at least one image is attached. With no images, the
                    // text must be non-blank and at least five characters long. For example, four
                    // characters and no image shows the "too short" dialog, while any text with
                    // one image passes.
                    if (contentEmpty && imageNum == 0) {
                        DialogHelper.createMessageDialog(getContext(), getString(R.string.tip_content_empty)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    } else if (imageNum == 0 && content.length() < 5) {
                        DialogHelper.createMessageDialog(getContext(), getString(R.string.tip_content_short)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }
                    String time = tvSelectTime.getText().toString();
                    // This compares the label with the literal placeholder text. Any other text,
                    // including text set by onDateSet, passes.
                    if (time.equals("请选择")) {
                        BaseApplication.showToast("请选择放行时间");
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", String.valueOf(AppContext.userId));
                    params.put("zone_id", String.valueOf(AppContext.zoneIdSelected));
                    // Every "-" in the displayed date is removed before it is sent.
                    params.put("access_time", time.replace("-", ""));
                    params.put("content", content);
                    // The flag passed to onProgress becomes the "id" argument of
                    // AccessThingDetailFragment, which NavHelper.startFragmentAndFinish opens.
                    // onFinish does nothing.
                    submitWithKey("确认提交物品放行申请？", "access_res_submit", params, new ProgressCallback() {
                        @Override
                        public void onProgress(int flag) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", flag);
                            NavHelper.startFragmentAndFinish(getActivity(), AccessThingDetailFragment.class, bundle);
                        }

                        @Override
                        public void onFinish() {

                        }
                    }, true, "images");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
