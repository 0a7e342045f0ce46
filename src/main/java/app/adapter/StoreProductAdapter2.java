/*
 * Shows a store's products in sections: a type 0 category header, type 1 product rows and a type 2
 * delivery row, which findDeliveryTitle expects right after the header's product rows. Each
 * product row wires a ProductCountListener to its count widget, and the count callbacks use
 * findDeliveryTitle to adjust the section's money total before redrawing this adapter. Category
 * headers take the full width through the pinned-section helper, and onBindViewHolder adjusts
 * divider margins and visibility after the library has bound a row.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.ProductDeliveryTitle;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.widget.ShoppingCountView;

import java.util.List;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;

public class StoreProductAdapter2 extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    public StoreProductAdapter2(List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_product_header);
        addItemType(1, R.layout.item_product);
        addItemType(2, R.layout.item_product_delivery);
    }

    @Override
    public void convert(final BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity mul) {
        switch (helper.getItemViewType()) {
            case 0://首类目
                ProductCategoryTitle categoryTitle = (ProductCategoryTitle) mul;
                helper.setText(R.id.txt_title, categoryTitle.getName());
                ImageButton ibCategoryCheck = helper.getView(R.id.iv_check);
                // The header is ticked only when picNow equals pics, so 3 and 3 shows the tick
                // while 2 and 3 does not.
                if (categoryTitle.getPicNow() == categoryTitle.getPics()) {
                    ibCategoryCheck.setImageResource(R.mipmap.ic_gou);
                } else {
                    ibCategoryCheck.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case 1:
                final StoreEntity.Product product = (StoreEntity.Product) mul;
                ImageButton ibProductCheck = helper.getView(R.id.iv_check);
                ImageView ivProductIcon = helper.getView(R.id.img_product_photo);
                TextView tvProductName = helper.getView(R.id.txt_product_name);
                TextView tvProductPrice = helper.getView(R.id.txt_product_price);
                TextView tvProductSales = helper.getView(R.id.txt_product_month_sales);
                TextView tvProductCounts = helper.getView(R.id.txt_product_left_num);
                final ShoppingCountView countView = helper.getView(R.id.shopping_count_view);
                if (product.isSelected()) {
                    ibProductCheck.setImageResource(R.mipmap.ic_gou);
                } else {
                    ibProductCheck.setImageResource(R.mipmap.ic_gou_un);
                }
                ImageLoader.loadUrl(getContext(), ivProductIcon, DateUtil.buildAvatarUrl(product.getAvatar()));
                tvProductName.setText(product.getName());
                tvProductPrice.setText(DateUtil.getFormattedString(R.string.label_price,
                        product.getPrice()));
                if (!TextUtils.isEmpty(product.getSpec())) {
                    tvProductSales.setVisibility(View.VISIBLE);
                    tvProductSales.setText(product.getSpec());
                } else
                    tvProductSales.setVisibility(View.INVISIBLE);
                countView.setVisibility(View.VISIBLE);
                countView.setShoppingCount(product.getAmount());
                // A fresh listener is attached on every bind, so a recycled widget reports to the
                // product it now shows rather than to an earlier one.
                countView.setOnShoppingClickListener(new ProductCountListener(this,
                        product, countView, helper));
                countView.setVisibility(View.VISIBLE);
                tvProductCounts.setVisibility(View.GONE);
                break;
            case 2://尾类目
                ProductDeliveryTitle deliveryTitle = (ProductDeliveryTitle) mul;
                helper.setText(R.id.txt_title, deliveryTitle.getName());
                // Below the minimum charge the tip reads 去凑单, otherwise 再去抢购; with a minimum of 20
                // and a total of 15 the first is shown.
                if (deliveryTitle.getNowMoney() < deliveryTitle.getMinCharge())
                    helper.setText(R.id.txt_tip, "去凑单");
                else {
                    helper.setText(R.id.txt_tip, "再去抢购");
                }
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Makes type 0 rows, the category headers, span the full width when the view is attached.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onViewAttachedToWindow(holder, this, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Runs after super so these changes override what convert and the layout set.
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 0) {
            View line = holder.getView(R.id.line);
            // Header rows hold the line in a LinearLayout and product rows in a RelativeLayout, so
            // each type casts its own params type; a mismatched layout would make the cast throw.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
            // Both side margins become 15dp converted to pixels, e.g. 45 pixels at a density
            // factor of 3.
            int margin_10 = DensityUtils.dp2px(15);
            params.setMargins(margin_10, 0, margin_10, 0);
            line.setLayoutParams(params);
            holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
            holder.getView(R.id.divide).setVisibility(View.VISIBLE);
        }
        if (holder.getItemViewType() == 1) {
            View line = holder.getView(R.id.line);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            int margin_10 = DensityUtils.dp2px(15);
            params.setMargins(margin_10, 0, margin_10, 0);
            line.setLayoutParams(params);
            holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_product_description).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Walks the list up to position and returns the last category header strictly before it, or
     * null if none precedes it; with headers at 0 and 5, position 3 gives header 0 and position 7
     * gives header 5, while position 5 itself still gives header 0.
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
                break;
            }
        }
        return categoryTitle;
    }

    /**
     * Finds the last header before position as findCategoryTitle does, then returns the row pics+1
     * after that header, so a header at 5 with pics 3 gives row 9. A header must precede position
     * and that row must exist and be a delivery row, or the null header, the index or the cast
     * fails.
     */
    public ProductDeliveryTitle findDeliveryTitle(int position) {
        int categoryPosition = 0;
        ProductCategoryTitle categoryTitle = null;
        for (int i = 0; i < getData().size(); i++) {
            com.chad.library.adapter.base.entity.MultiItemEntity item = getItem(i);
            if (item instanceof ProductCategoryTitle) {
                if (i < position) {
                    categoryPosition = i;
                    categoryTitle = (ProductCategoryTitle) item;
                }
            }

            if (i == position) {
                break;
            }
        }
        // the delivery row follows the category header and its products
        return (ProductDeliveryTitle) getData().get(categoryPosition +
                categoryTitle.getPics() + 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Lets type 0 headers take the whole row when the list uses a grid layout.
        com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 0);
    }
}
