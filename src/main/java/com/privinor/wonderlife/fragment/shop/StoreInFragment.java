/*
 * Collects an applicant's name and mobile number plus a seller's name, product and address from
 * five text fields, and submits them with the current user, selected zone and house code to the
 * "sj/apply" endpoint. The companion binding class fills the view fields and sends taps on the
 * submit button and the tip text to onClick, which picks its action by view id. A failed check
 * stops the tap with a toast, and nothing is sent. The request goes through NavHelper with a
 * confirmation prompt and a callback whose onError shows a toast and leaves the screen.
 */
package com.privinor.wonderlife.fragment.shop;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.core.AppSettings;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.callback.ErrorCallback;
import app.util.NavHelper;
import app.util.DateUtil;
import app.util.ParamUtil;

import java.util.HashMap;

public class StoreInFragment extends BaseTitleFragment {

    /**
     * Decides whether onClick checks the checkbox. initViews sets it to false, so by default the
     * checkbox state does not block submission.
     */
    private boolean agreementRequired;

    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.etMobile)
    public EditText etMobile;
    @BindView(R.id.etCompanyName)
    public EditText etCompanyName;
    @BindView(R.id.etCompanyProduct)
    public EditText etCompanyProduct;
    @BindView(R.id.etCompanyAddress)
    public EditText etCompanyAddress;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.lTip)
    public LinearLayout lTip;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_store_in;
    }

    @Override
    public int getTitleResId() {
        return R.string.shop_score_in;
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        // Paint.setFlags replaces every existing paint flag with the underline flag alone, so
        // anti-aliasing has to be turned back on in the next line.
        tvTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvTip.getPaint().setAntiAlias(true);
        agreementRequired = false;
    }

    @OnClick({R.id.btnSubmit, R.id.tvTip})
    public void onClick(View v) {
        // The tip text and the submit button share this handler, so the view id decides what the
        // tap does.
        switch (v.getId()) {
            case R.id.tvTip:
                break;

            case R.id.btnSubmit:
                String name = etName.getText().toString();
                String mobile = etMobile.getText().toString();
                String companyName = etCompanyName.getText().toString();
                String companyProduct = etCompanyProduct.getText().toString();
                String companyAddress = etCompanyAddress.getText().toString();

                // Fields are checked in form order, and the first blank one returns with its own
                // toast, so each tap shows at most one prompt.
                if (DateUtil.isBlank(name)) {
                    BaseApplication.showToast("请输入申请人姓名");
                    return;
                }
                if (DateUtil.isBlank(mobile)) {
                    BaseApplication.showToast("请输入申请人手机号码");
                    return;
                }
                if (DateUtil.isBlank(companyName)) {
                    BaseApplication.showToast("请输入销售商名称");
                    return;
                }
                if (DateUtil.isBlank(companyProduct)) {
                    BaseApplication.showToast("请输入销售商产品");
                    return;
                }

                if (DateUtil.isBlank(companyAddress)) {
                    BaseApplication.showToast("请输入销售商详细地址");
                    return;
                }
                // The checkbox only counts when agreementRequired is true; otherwise whether it is
                // ticked has no effect.
                if (agreementRequired && !checkbox.isChecked()) {
                    BaseApplication.showToast("请阅读并同意商家申请条款");
                    return;
                }
                // Session values (user, selected zone, house code) go in through putParam and the
                // typed text through putStringParam. The keys company, mdName and xxAddress carry
                // the seller name, product and address.
                HashMap<String, String> params = new HashMap<>();
                ParamUtil.putParam(params, "userId", AppContext.userId);
                ParamUtil.putParam(params, "zoneId", AppContext.zoneIdSelected);
                ParamUtil.putParam(params, "house_code", AppSettings.getHouseCode());
                ParamUtil.putParam(params, "house_code", AppSettings.getHouseCode());
                ParamUtil.putStringParam(params, "name", name);
                ParamUtil.putStringParam(params, "mobile", mobile);
                ParamUtil.putStringParam(params, "company", companyName);
                ParamUtil.putStringParam(params, "mdName", companyProduct);
                ParamUtil.putStringParam(params, "xxAddress", companyAddress);
                // Passes the confirmation prompt, endpoint path, params and callback to NavHelper.
                // In the callback, onError shows a toast and closes this screen through
                // onBackPressed, and onFail does nothing.
                NavHelper.showActivityPostDialogConfirm(activity, "确认提交您的申请？", "sj/apply", params, new ErrorCallback() {
                    @Override
                    public void onError(String responseString) {
                        BaseApplication.showToast("提交成功");
                        activity.onBackPressed();
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;

        }
    }
}
