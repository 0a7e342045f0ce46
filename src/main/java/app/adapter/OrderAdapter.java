/*
 * Binds each order into item_order3: store name, status label and colour, creation time, paid
 * total, and a nested vertical list of its products. The nested list is driven by a new
 * OrderProductAdapter2 for the order's items. Tapping any product in that list opens
 * OrderDetailFragment3 for the whole order, passing only its orderNo through the hosting fragment.
 * The status switch maps the integer code to one label and one of two colours.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.OrderEntity2;
import com.privinor.wonderlife.bean.ShopEntity2;
import com.privinor.wonderlife.fragment.shop.OrderDetailFragment3;

import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity2.Order, BaseViewHolder> {
    /**
     * Hosting fragment used to push the order detail screen.
     */
    private BaseTitleFragment fragment;
    public OrderAdapter(BaseTitleFragment fragment) {
        super(R.layout.item_order3);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, final OrderEntity2.Order item) {
        // Without a merchant object the name is set to empty, so a recycled row doesn't keep
        // another store's name.
        if (item.getShopSj() != null)
            helper.setText(R.id.tvStoreName, item.getShopSj().getCompany());
        else
            helper.setText(R.id.tvStoreName, "");
        // Every branch of the switch, default included, overwrites this initial value.
        String status = "";
        // Statuses 0 to 2 are in progress and use colorPrimary. Both 3 and 4 show as completed.
        // Any other value, negatives included, shows as closed. Completed and closed both use
        // colorInfoText.
        switch (item.getStatus()) {
            case 0:
                //待付款
                helper.setTextColor(R.id.tvStatus, AppUtils.colorPrimary);
                status = "待付款";
                break;
            case 1:
                //备货中
                helper.setTextColor(R.id.tvStatus, AppUtils.colorPrimary);
                status = "备货中";
                break;
            case 2:
                //待自提
                helper.setTextColor(R.id.tvStatus, AppUtils.colorPrimary);
                status = "待自提";
                break;
            case 4:
            case 3:
                //已完成
                helper.setTextColor(R.id.tvStatus, AppUtils.colorInfoText);
                status = "已完成";
                break;
            default:
                helper.setTextColor(R.id.tvStatus, AppUtils.colorInfoText);
                status = "交易关闭";
                break;
        }
        helper.setText(R.id.tvStatus, status);
        // A new product adapter, layout manager and click listener are created on every bind, so
        // the nested list always holds this order's items.
        BaseQuickAdapter<ShopEntity2.Product, BaseViewHolder> adapter =
                new OrderProductAdapter2(item.getOrderItemList());
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Every product row leads to the same order detail; the clicked position is not used.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", item.getOrderNo());
                fragment.addFragment(new OrderDetailFragment3(), bundle);// 订单详情

            }
        });
        helper.setText(R.id.tvTime, DateUtil
                .formatDateTimeSeconds(item.getCreateTime()));
        // No number formatting is applied, so the text is the yuan sign followed by the string
        // form of getRealPay.
        helper.setText(R.id.tvTotal, "¥" + item.getRealPay());
    }

}
