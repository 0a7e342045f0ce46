/*
 * Shows the user's point totals and a paged list of reward products that can be exchanged for
 * points. initViews fills the header, builds a drop-down popup linking to the point history and
 * exchange list, and handles the submit button on each product row. requestData loads one product
 * page through the base class's dataCallback, which parseResponse turns into items, and also
 * reloads the point totals. loadPoints stores availableIntegral, which both the exchange check and
 * the point history bundle read, and a POINT_REFRESH event reloads it on its own.
 */
package com.privinor.wonderlife.fragment.point;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.PointEntity;
import com.privinor.wonderlife.bean.ProductListEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.core.AppSettings;
import app.adapter.PointRewardAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.callback.ProgressCallback;
import app.points.ExchangeListFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.ImageLoader;
import app.util.NavHelper;
import app.util.ParamUtil;
import app.util.ResponseCallback;

import java.util.HashMap;
import java.util.List;

public class MyFragment extends BaseRecyclerFragment {

    @BindView(R.id.ivAvatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvPoint)
    public TextView tvPoint;
    @BindView(R.id.tvPointAva)
    public TextView tvPointAva;
    @BindView(R.id.lMore)
    public FrameLayout lMore;

    private PopupWindow pointPopup;

    /**
     * Last available points from loadPoints; stays 0 until a successful response, so any product
     * with a positive cost is refused before then.
     */
    private int availableIntegral = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_point_my;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initViews(View rootView) {
        // Transparent status bar with the layout drawn behind it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Assigned before super.initViews runs, so any use of it during the base setup already
        // sees false.
        showErrorOnEmpty = false;
        super.initViews(rootView);
        hideTitleBar();

        if (DateUtil.isBlank(AppSettings.getUserAvatar())) {
            ImageLoader.loadResource(activity, ivAvatar, R.drawable.head);
        } else {
            ImageLoader.loadUrl(activity, ivAvatar, AppSettings.getUserAvatar());
        }

        tvName.setText(BaseApplication.getPrefStringOrEmpty("name"));

        // Inflated with no parent; the popup below sizes the content to wrap it.
        View pointView = LayoutInflater.from(getContext()).inflate(
                R.layout.popu_point, null);

        // Focusable popup, so it takes key input and the back key closes it.
        pointPopup = new PopupWindow(pointView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pointPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        pointView.findViewById(R.id.lPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Reads availableIntegral at click time, so the point history gets the latest
                // loaded value, or 0 if points have not loaded yet.
                bundle.putInt("point", availableIntegral);
                // Dismissed before navigating so the popup does not stay over the next screen.
                pointPopup.dismiss();
                NavHelper.openFragmentWithBundle(activity, PointListFragment.class, bundle);
            }
        });
        pointView.findViewById(R.id.lExchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointPopup.dismiss();
                NavHelper.openFragment(activity, ExchangeListFragment.class);
            }
        });

        lMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointPopup.showAsDropDown(v);
            }
        });

        // Only clicks on views registered here reach the child click listener below.
        adapter.addChildClickViewIds(R.id.btnSubmit);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Reads the item from the fragment's adapter; a wrong item type or null fails
                    // inside the try and is only logged.
                    ProductListEntity.List data = (ProductListEntity.List) MyFragment.this.adapter.getItem(position);
                    // Checked locally before any request: a product costing 500 with 300 available
                    // shows a toast and stops, while a cost of 300 with 300 available goes on.
                    if (data.getIntegral() > availableIntegral) {
                        BaseApplication.showToast("可用积分不足");
                        return;
                    }

                    HashMap params = new HashMap<>();
                    ParamUtil.put(params, "userId", AppContext.userId);
                    ParamUtil.put(params, "zoneId", AppContext.zoneIdSelected);
                    ParamUtil.put(params, "productId", data.getId());
                    ParamUtil.put(params, "integral", data.getIntegral());
                    // Asks for confirmation with the product name, then posts the exchange to
                    // integral/applyExchangeProduct with the user, zone, product and cost.
                    NavHelper.showActivityPostDialog(activity, "确认领取" + data.getProductName() + "？",
                            "integral/applyExchangeProduct", params, new ProgressCallback() {
                                @Override
                                public void onProgress(int id) {
                                    BaseApplication.showToast("申请成功");
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", id);
                                    addFragment(new ProductDetailFragment(), bundle);
                                    requestData(true);
                                }

                                @Override
                                public void onFinish() {}
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new PointRewardAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        // Called before page is read, so whatever the base class does for a refresh takes effect
        // first.
        super.requestData(refresh);

        ApiRequests2.getProductList(page).enqueue(dataCallback);
        // Points are reloaded on every page request, including loading more.
        loadPoints();
    }

    private void loadPoints() {
        ApiRequests2.getIntegralDetail().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Responses that are not ok change nothing, so the shown totals and
                    // availableIntegral keep their last values.
                    if (AppUtils.isResponseOk(response)) {
                        PointEntity pointEntity = AppContext.getGson().fromJson(response, PointEntity.class);

                        // The total is only displayed, while the available amount is also kept for
                        // the exchange check.
                        tvPoint.setText("" + pointEntity.getData().getTotalIntegral());
                        availableIntegral = pointEntity.getData().getAvailableIntegral();
                        tvPointAva.setText("（可用积分：" + availableIntegral + "）");
                    }
                } catch (Exception e) {
                    // Parse errors or missing data are logged and leave the previous values in
                    // place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onEmptyResponse() {

            }
        });
    }

    @OnClick({R.id.lBack})
    public void onViewClicked(View view) {
        // lBack is the only view bound to this handler.
        if (view.getId() == R.id.lBack) {
            activity.onBackPressed();
        }
    }

    @Override
    public List parseResponse(String response) {
        // Takes the list nested inside data; a response without data throws here to the caller.
        return AppContext.getGson().fromJson(response, ProductListEntity.class).getData().getList();
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // Only the totals are reloaded for this event; the product list stays as it is.
        if (eventCenter.getEventCode() == CODE.POINT_REFRESH)
            loadPoints();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        // Opens the product detail with the item's id arguments plus type 0, whereas the submit
        // path passes only the new id.
        Bundle bundle = createIdArgs(item);

        bundle.putInt("type", 0);
        addFragment(new ProductDetailFragment(), bundle);
    }
}
