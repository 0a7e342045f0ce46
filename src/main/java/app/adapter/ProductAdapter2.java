/*
 * Binds a mixed list of category headers, products and a delivery total into three layouts keyed
 * by view type 0, 1 and 2. onBindViewHolder lets the base adapter run convert first, then on
 * headers and products it sets the line margins and hides some views on every bind. convert casts
 * each item to the class that matches its type and fills text, check icons and the product photo.
 * Each item's getItemType has to match the class convert casts it to.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.ProductDeliveryTitle;
import com.privinor.wonderlife.bean.StoreEntity;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.List;

public class ProductAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Registers the three layouts; the keys are the values that each item's getItemType is
     * expected to return.
     */
    public ProductAdapter2(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_product_header);
        addItemType(1, R.layout.item_product);
        addItemType(2, R.layout.item_order_delivery);

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs first so the row is already bound when these view changes are applied; they
        // are reapplied on every bind.
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 0) {
            // The line is looked up by an id from com.king.zxing.R. Casting its params to
            // LinearLayout.LayoutParams requires its parent in the header layout to be a
            // LinearLayout.
            View line = holder.getView(com.king.zxing.R.id.line);
            LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            // 15 dp converted to pixels is set as the left and right margins only; setLayoutParams
            // applies the changed params.
            int margin = DensityUtils.dpToPx(15.0F);
            lineLayoutParams.setMargins(margin, 0, margin, 0);
            line.setLayoutParams(lineLayoutParams);

            View divide = holder.getView(R.id.divide);
            divide.setVisibility(View.VISIBLE);
        }
        if (holder.getItemViewType() == 1) {
            View line = holder.getView(com.king.zxing.R.id.line);
            // In the product layout the same line sits in a RelativeLayout, so the params cast
            // differs from the header case.
            RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
            int margin = DensityUtils.dpToPx(15.0F);
            lineLayoutParams.setMargins(margin, 0, margin, 0);
            line.setLayoutParams(lineLayoutParams);

            View description = holder.getView(R.id.txt_product_description);
            // The description becomes INVISIBLE and keeps its space, while shopping_count_view
            // becomes GONE and takes no space.
            description.setVisibility(View.INVISIBLE);
            View shoppingCountView = holder.getView(R.id.shopping_count_view);
            shoppingCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        ImageButton checkImageView;
        ImageView productPhotoImageView;
        TextView productNameTextView;
        TextView productPriceTextView;
        TextView productMonthSalesTextView;
        TextView productLeftNumTextView;
        TextView productAmountTextView;
        switch (helper.getItemViewType()) {
            case 0:
                ProductCategoryTitle productCategoryTitle = (ProductCategoryTitle) item;
                helper.setText(R.id.txt_title, productCategoryTitle.getName());

                checkImageView = helper.getView(R.id.iv_check);
                // The header shows the checked icon when getPicNow equals getPics, for example
                // when both return 3; any difference shows the unchecked icon.
                if (productCategoryTitle.getPicNow() == productCategoryTitle.getPics()) {
                    checkImageView.setImageResource(R.mipmap.ic_gou);
                } else {
                    checkImageView.setImageResource(R.mipmap.ic_gou_un);
                }

                break;
            case 1:
                StoreEntity.Product product = (StoreEntity.Product) item;

                checkImageView = helper.getView(R.id.iv_check);

                productPhotoImageView = helper.getView(R.id.img_product_photo);
                productNameTextView = helper.getView(R.id.txt_product_name);
                productPriceTextView = helper.getView(R.id.txt_product_price);
                productMonthSalesTextView = helper.getView(R.id.txt_product_month_sales);
                productLeftNumTextView = helper.getView(R.id.txt_product_left_num);
                productAmountTextView = helper.getView(R.id.txt_product_amount);

                // A product's check icon depends only on isSelected.
                if (product.isSelected()) {
                    checkImageView.setImageResource(R.mipmap.ic_gou);
                } else {
                    checkImageView.setImageResource(R.mipmap.ic_gou_un);
                }
                ImageLoader.loadUrl(getContext(), productPhotoImageView,
                        DateUtil.buildAvatarUrl(product.getAvatar()));
                productNameTextView.setText(product.getName());
                // getSelectedAmount is shown after an X, so an amount of 2 displays as X2.
                productAmountTextView.setText("X" + product.getSelectedAmount());
                productPriceTextView.setText(DateUtil.getFormattedString(
                        R.string.label_price, product.getPrice()));
                // The spec text goes in the month-sales view. An empty or null spec makes that
                // view INVISIBLE, so it keeps its space.
                if (!TextUtils.isEmpty(product.getSpec())) {
                    productMonthSalesTextView.setVisibility(View.VISIBLE);
                    productMonthSalesTextView.setText(product.getSpec());
                } else {
                    productMonthSalesTextView.setVisibility(View.INVISIBLE);
                }

                // The left-count view is hidden on every product row, whatever the item holds.
                productLeftNumTextView.setVisibility(View.GONE);

                break;
            case 2:
                ProductDeliveryTitle productDeliveryTitle = (ProductDeliveryTitle) item;
                // Each amount is prefixed with ¥ by string concatenation, so it appears as the
                // getter's value converts to text.
                helper.setText(R.id.tvProductPrice, ("¥" +productDeliveryTitle.getNowMoney()));
                helper.setText(R.id.tvDeliveryPrice, ("¥" + productDeliveryTitle.getDefaultFright()));
                helper.setText(R.id.tvTotal, "¥" + productDeliveryTitle.getTotal());
                break;
        }
    }
}
