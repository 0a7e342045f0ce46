/*
 * Multi-type list for the cart: type 0 is a category header, type 1 a product row and type 2 the
 * delivery and totals footer. Each type comes from a different entity class. onBindViewHolder lets
 * the base class bind data through convert first, then adjusts the header and product layouts. It
 * insets their divider line by 15dp on each side. It shows the header's divide, divide2 and lMode
 * views. It hides the product row's quantity stepper. convert casts each item to the class for its
 * view type without checking, so the item types and entity classes must agree.
 */
package app.adapter;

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

import java.util.List;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.ImageLoader;

public class ProductCartAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The type codes 0, 1 and 2 registered here are the values convert switches on, each tied to
     * its own layout.
     */
    public ProductCartAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_product_header);
        addItemType(1, R.layout.item_product);
        addItemType(2, R.layout.item_order_delivery2);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // super runs convert first, so the layout changes below are applied after the data is
        // bound.
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == 0) {
            View line = holder.getView(R.id.line);
            // This cast requires the header layout's line to sit in a LinearLayout; the product
            // layout below needs RelativeLayout params instead.
            LinearLayout.LayoutParams paramsLine = (LinearLayout.LayoutParams) line.getLayoutParams();
            int mm = DensityUtils.dpToPx(15);
            // Only the left and right margins are set; top and bottom stay zero.
            paramsLine.setMargins(mm, 0, mm, 0);
            line.setLayoutParams(paramsLine);
            holder.getView(R.id.divide).setVisibility(View.VISIBLE);
            holder.getView(R.id.divide2).setVisibility(View.VISIBLE);
            holder.getView(R.id.lMode).setVisibility(View.VISIBLE);
        }
        if (holder.getItemViewType() == 1) {
            View line = holder.getView(R.id.line);
            RelativeLayout.LayoutParams paramsLine = (RelativeLayout.LayoutParams) line.getLayoutParams();
            int mm = DensityUtils.dpToPx(15);
            paramsLine.setMargins(mm, 0, mm, 0);
            line.setLayoutParams(paramsLine);
            // The cart shows a fixed "x" amount in txt_product_amount, so the stepper for changing
            // quantity is hidden.
            holder.getView(R.id.shopping_count_view).setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                ProductCategoryTitle categoryTitle = (ProductCategoryTitle) item;
                helper.setText(R.id.txt_title, categoryTitle.getName());
                ImageButton ivCheck = helper.getView(R.id.iv_check);
                // The header shows the checked icon only when picNow equals pics, and the
                // unchecked icon otherwise.
                if (categoryTitle.getPicNow() == categoryTitle.getPics()) {
                    ivCheck.setImageResource(R.mipmap.ic_gou);
                } else {
                    ivCheck.setImageResource(R.mipmap.ic_gou_un);
                }
                break;
            case 1:
                final StoreEntity.Product product = (StoreEntity.Product) item;
                ImageButton checkImageButton = helper.getView(R.id.iv_check);
                ImageView productPhotoImageView = helper.getView(R.id.img_product_photo);
                TextView nameTextView = helper.getView(R.id.txt_product_name);
                TextView priceTextView = helper.getView(R.id.txt_product_price);
                TextView monthSalesTextView = helper.getView(R.id.txt_product_month_sales);
                TextView leftNumTextView = helper.getView(R.id.txt_product_left_num);
                final TextView amountTextView = helper.getView(R.id.txt_product_amount);
                TextView descriptionTextView = helper.getView(R.id.txt_product_description);

                // The product's own selected flag decides its check icon.
                if (product.isSelected()) {
                    checkImageButton.setImageResource(R.mipmap.ic_gou);
                } else {
                    checkImageButton.setImageResource(R.mipmap.ic_gou_un);
                }
                ImageLoader.loadUrl(getContext(), productPhotoImageView, DateUtil.buildAvatarUrl(product.getAvatar()));
                nameTextView.setText(product.getName());
                amountTextView.setText("x" + product.getSelectedAmount());
                // Without a zhObj the product's base price is shown and the description is
                // cleared. With one, the zhObj's name and price are shown instead.
                if (product.getZhObj() == null) {
                    descriptionTextView.setText("");
                    priceTextView.setText(DateUtil.getFormattedString(R.string.label_price, product.getPrice()));
                } else {
                    descriptionTextView.setText(product.getZhObj().getName());
                    priceTextView.setText(DateUtil.getFormattedString(R.string.label_price, product.getZhObj().getPrice()));
                }
                // The remaining-stock count is hidden on every product row in this list.
                leftNumTextView.setVisibility(View.GONE);
                break;
            case 2:
                final ProductDeliveryTitle deliveryTitle = (ProductDeliveryTitle) item;
                // Both totals are concatenated after the yuan sign without number formatting.
                helper.setText(R.id.tvProductPrice, "¥" + deliveryTitle.getNowMoney());
                helper.setText(R.id.tvTotal, "¥" + deliveryTitle.getTotal());
                break;
        }
    }
}
