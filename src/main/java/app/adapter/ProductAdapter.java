/*
 * Shows products in a selectable cart-style list with a quantity stepper on each row. convert
 * binds the check icon, photo, name, price and optional variant. It then installs a stepper
 * listener that changes the item's selectedAmount, redraws every row and posts event 2599 with the
 * new amount. onBindViewHolder runs convert through super first, then adjusts the divider and
 * shows the check button. findCategoryTitle walks the data to find the category header above a
 * given position.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.widget.ShoppingCountView;

import java.util.List;

import app.base.BaseApplication;
import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.EventPoster;
import app.util.ImageLoader;

public class ProductAdapter extends BaseQuickAdapter<StoreEntity.Product, BaseViewHolder> {

    public ProductAdapter(List<StoreEntity.Product> data) {
        super(R.layout.item_product, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // super binds the row through convert before the divider margins and check visibility
        // below are applied. The divider's parent must use RelativeLayout.LayoutParams or the cast
        // throws.
        super.onBindViewHolder(holder, positions);
        //获取View
        View line = holder.getView(com.king.zxing.R.id.line);
        //获取当前布局,我这里是RelativeLayout
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) line.getLayoutParams();
        //设置下距离
        int margin = DensityUtils.dp2px(15.0F);
        p.setMargins(margin, 0, margin, 0);
        line.setLayoutParams(p);
        //选择状态显示隐藏
        holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
    }

    @Override
    public void convert(final BaseViewHolder helper, final StoreEntity.Product item) {
        //选择状态
        ImageButton check = helper.getView(R.id.iv_check);
        //产品图片
        ImageView productPhoto = helper.getView(R.id.img_product_photo);
        //产品名
        TextView productName = helper.getView(R.id.txt_product_name);
        //产品单价
        TextView productPrice = helper.getView(R.id.txt_product_price);

        //产品参数
        final TextView productStyle = helper.getView(R.id.txt_product_description);
        //剩余数量
        TextView productNum = helper.getView(R.id.txt_product_left_num);
        //购买数量
        final ShoppingCountView shoppingCountView = helper.getView(R.id.shopping_count_view);

        if (item.isSelected()) {
            check.setImageResource(R.mipmap.ic_gou);
        } else {
            check.setImageResource(R.mipmap.ic_gou_un);
        }

        ImageLoader.loadUrl(getContext(), productPhoto, DateUtil.buildAvatarUrl(item.getAvatar()));
        productName.setText(item.getProductName());
        // A non-null getZhObj() supplies both the price and the variant name. Without it the base
        // price shows and the variant text becomes INVISIBLE, keeping its space.
        if (item.getZhObj() != null) {
            productPrice.setText("¥" + item.getZhObj().getPrice());
            productStyle.setVisibility(View.VISIBLE);
            productStyle.setText(item.getZhObj().getName());
        } else {
            productPrice.setText("¥" + item.getPrice());
            productStyle.setVisibility(View.INVISIBLE);
        }

        shoppingCountView.setVisibility(View.VISIBLE);
        shoppingCountView.setShoppingCount(item.getSelectedAmount());
        // A new listener is set on each bind, so a reused stepper always acts on the current item.
        // Both callbacks ignore the count argument and read the item's stored amount.
        shoppingCountView.setOnShoppingClickListener(new ShoppingCountView.ShoppingClickListener() {
            @Override
            public boolean onDecrease(int count) {
                // 减
                if (item.getSelectedAmount() == 1) {
                    BaseApplication.showToast("商品数量不能再减少");
                    shoppingCountView.setShoppingCount(item.getSelectedAmount());
                    return false;
                }
                int newAmount = item.getSelectedAmount() - 1;
                item.setSelectedAmount(newAmount);
                notifyDataSetChanged();
                EventPoster.postWithData(2599, newAmount);
                return true;
            }

            @Override
            public void onIncrease(int count) {
                //加
                if (item.getSelectedAmount() < item.getAmount()) {
                    int newAmount = item.getSelectedAmount() + 1;
                    item.setSelectedAmount(newAmount);
                    notifyDataSetChanged();
                    EventPoster.postWithData(2599, newAmount);
                } else {
                    BaseApplication.showToast("商品数量不能超过购买数量");
                    shoppingCountView.setShoppingCount(item.getSelectedAmount());
                }
            }
        });
        shoppingCountView.setVisibility(View.VISIBLE);

        productNum.setVisibility(View.GONE);
    }

    /**
     * Returns the last ProductCategoryTitle strictly before position, or null if there is none.
     * For entries title A, product, title B, product: position 3 gives B, position 2 gives A
     * because a title at the position itself is skipped, and position 0 gives null. A position
     * past the end yields the last title.
     */
    public ProductCategoryTitle findCategoryTitle(int position) {
        ProductCategoryTitle categoryTitle = null;

        for (int i = 0; i < getData().size(); i++) {
            com.chad.library.adapter.base.entity.MultiItemEntity item = getItem(i);
            if (item instanceof ProductCategoryTitle) {
                if (i < position) {
                    categoryTitle = (ProductCategoryTitle) item;
                }
            }

            if (i == position) {
                return categoryTitle;
            }
        }

        return categoryTitle;
    }
}
