/*
 * Shows one points-exchange product, either as an offer the user can claim or as the record of an
 * exchange already made, depending on the "type" argument. initViews reads the arguments and then
 * takes one of two paths. It either fetches the product detail and wires a claim button that posts
 * an exchange request through a confirmation dialog, or calls loadProduct to fetch the exchange
 * detail and show a message for its status. Both paths parse the response with the app's Gson into
 * ProductDetailEntity and fill the same image, name and points views. They hide the error layout
 * only when AppUtils reports the response as OK.
 */
package com.privinor.wonderlife.fragment.point;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.ProductDetailEntity;
import com.privinor.wonderlife.bean.ProductListEntity;
import com.privinor.wonderlife.view.EmptyLayout;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.callback.ProgressCallback;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.NavHelper;
import app.util.ParamUtil;

import java.util.HashMap;

public class ProductDetailFragment extends BaseTitleFragment {
    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.tvSub)
    public TextView tvSub;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvPoint)
    public TextView tvPoint;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvTip)
    public TextView tvTip;
    @BindView(R.id.tvTipText)
    public TextView tvTipText;
    @BindView(R.id.lText)
    public LinearLayout lText;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;

    /**
     * A value of 0 selects the claimable-product path; any other value, including the default of 1
     * when the argument is missing, selects the exchange-record path.
     */
    private int type;

    @Override
    public int getTitleResId() {
        return R.string.exchange_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_point_detail;
    }

    @Override
    public void initViews(View view) {
        //5.0以上修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            // The fullscreen layout flag lets the content draw under the status bar, which is now
            // transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Read before the branch below, since it decides which request is sent.
        type = arguments.getInt("type", 1);
        super.initViews(view);
        // The title bar is hidden after base initialization, so the lBack click handler is the
        // only navigation back.
        hideTitleBar();
        if (type == 0) {
            ApiRequests2.getProductDetail(arguments.getInt("id")).enqueue(new ErrorLayoutCallback(mErrorLayout) {
                @Override
                public void onSuccess(String responseString) {
                    if (AppUtils.isResponseOk(responseString)) {
                        ProductDetailEntity entity = AppContext.getGson().fromJson(responseString, ProductDetailEntity.class);
                        // Declared final so the claim click listener below can read the product's
                        // id, name and points.
                        final ProductListEntity.List data = entity.getData();
                        // The image is loaded only for a non-blank path; otherwise ivAvatar keeps
                        // what the layout gives it.
                        if (!DateUtil.isBlank(data.getImg())) {
                            ImageLoader.loadUrl(activity, ivAvatar, DateUtil.buildAvatarUrl(data.getImg()));
                        }
                        tvName.setText(data.getProductName());
                        // For example, an integral of 200 shows "兑换积分：200分".
                        tvPoint.setText("兑换积分：" + data.getIntegral() + "分");
                        tvStatus.setBackgroundResource(R.drawable.button_blue);
                        tvStatus.setText("领取");
                        tvStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request carries the current user, the selected zone, the
                                // product id and its point cost, and is posted to
                                // integral/applyExchangeProduct only after the user confirms the
                                // dialog.
                                HashMap params = new HashMap<>();
                                ParamUtil.putParam(params, "userId", AppContext.userId);
                                ParamUtil.putParam(params, "zoneId", AppContext.zoneIdSelected);
                                ParamUtil.putParam(params, "productId", data.getId());
                                ParamUtil.putParam(params, "integral", data.getIntegral());
                                NavHelper.showActivityPostDialog(activity,
                                        "确认领取" + data.getProductName() + "？",
                                        "integral/applyExchangeProduct",
                                        params, new ProgressCallback() {
                                            @Override
                                            public void onProgress(int progress) {
                                                if (AppUtils.isResponseOk(responseString)) {
                                                    BaseApplication.showToast("申请成功");
                                                    // POINT_REFRESH is broadcast through EventPoster so
                                                    // that subscribers to this code can reload point
                                                    // data.
                                                    EventPoster.post(CODE.POINT_REFRESH);
                                                    loadProduct(progress);
                                                }
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        });
                            }
                        });
                        // Runs only after every view is filled; on a response that is not OK the
                        // error layout stays as ErrorLayoutCallback left it.
                        hideEmptyLayout(mErrorLayout);
                    }
                }

                // Nothing is done here, so the error layout keeps its current state.
                @Override
                public void onEmptyResponse() {

                }
            });
        } else {
            loadProduct(arguments.getInt("id"));
        }
    }

    /**
     * Fetches the exchange record for the given id and renders it by status, with the status label
     * disabled so it can't be clicked.
     */
    private void loadProduct(int id) {
        ApiRequests2.getExchangeDetail(id).enqueue(new ErrorLayoutCallback(mErrorLayout) {
            @Override
            public void onEmptyResponse() {

            }

            @Override
            @SuppressWarnings("ConstantConditions")
            public void onSuccess(String responseString) {
                if (AppUtils.isResponseOk(responseString)) {
                    final ProductListEntity.List data = AppContext.getGson().fromJson(responseString,
                            ProductDetailEntity.class).getData();
                    if (!DateUtil.isBlank(data.getImg())) {
                        ImageLoader.loadUrl(activity, ivAvatar, DateUtil.buildAvatarUrl(data.getImg()));
                    }
                    tvName.setText(data.getProductName());
                    tvPoint.setText("兑换积分：" + data.getIntegral() + "分");
                    // The tip rows are shown only on this path; the claim path leaves lText at its
                    // layout visibility.
                    lText.setVisibility(View.VISIBLE);
                    tvStatus.setEnabled(false);
                    // Only statuses 0 to 3 are handled; any other value leaves the status label
                    // and tip texts as the layout defines them.
                    switch (data.getStatus()) {
                        case 0:
                            tvStatus.setText("申请中");
                            // Statuses 0 and 1 share the red background and differ only in
                            // wording: awaiting review versus ready for pickup.
                            tvStatus.setBackgroundResource(R.drawable.button_red);
                            tvTip.setText("奖品申请中：");
                            tvTipText.setText("　　您申请的奖励商品正在审核中，请您耐心等候！");
                            break;
                        case 1:
                            tvStatus.setText("领取中");
                            tvStatus.setBackgroundResource(R.drawable.button_red);
                            tvTip.setText("奖品领取中：");
                            tvTipText.setText("　　您申请的奖励商品已通过审核，正在物业服务中心等您接它回家，快来领走它吧！");
                            break;
                        case 2:
                            tvStatus.setText("已领取");
                            // Statuses 2 and 3 are finished states, so both use the info text
                            // color and a gray border instead of a filled button.
                            tvStatus.setTextColor(AppUtils.colorInfoText);
                            tvStatus.setBackgroundResource(R.drawable.border_gray_3);
                            tvTip.setText("奖品已领取：");
                            // getGainTime is formatted with the pattern yyyy年MM月dd日HH:mm and
                            // embedded with the product name and points spent.
                            tvTipText.setText("　　您已于" + DateUtil.formatTimestampWithPattern(data.getGainTime(),
                                    "yyyy年MM月dd日HH:mm") + "领取奖励商品\"" + data.getProductName() + "\"，使用积分" +
                                    data.getIntegral() + "，祝您生活愉快！");
                            break;
                        case 3:
                            tvStatus.setText("领取失败");
                            tvStatus.setTextColor(AppUtils.colorInfoText);
                            tvStatus.setBackgroundResource(R.drawable.border_gray_3);
                            tvTip.setText("领取失败原因：");
                            // The refuse remark is placed directly before the fixed failure text,
                            // with no separator between them.
                            tvTipText.setText("　　" + data.getRefuseRemark() + "您申请的商品\"" + data.getProductName() +
                                    "\"领取失败，申请兑换积分已退回您的账户，对此造成的不便 请您谅解！");
                            break;
                    }
                    hideEmptyLayout(mErrorLayout);
                }
            }
        });
    }

    /**
     * lBack is the only id routed here, so the switch has a single case.
     */
    @OnClick({R.id.lBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lBack:
                activity.onBackPressed();
                break;
        }
    }
}
