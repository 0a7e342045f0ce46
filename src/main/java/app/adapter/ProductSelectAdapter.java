/*
 * Multi-type list for choosing products before paying. Type 0 headers show the category name and
 * pickup location, and type 1 rows show a product with its pay price. Type 2 footers show totals,
 * a score-return line and a score-use section from ProductDeliveryTitle2. The score-use text is
 * built by AppHelper.buildDeliveryTitle from switch1's checked state at the time of binding. Each
 * item is cast to the class for its view type without checking.
 */
package app.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ProductCategoryTitle;
import com.privinor.wonderlife.bean.ProductDeliveryTitle2;
import com.privinor.wonderlife.bean.StoreEntity;

import java.util.List;

import app.util.AppHelper;
import app.util.DateUtil;
import app.util.ImageLoader;

public class ProductSelectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ProductSelectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_product_header2);
        addItemType(1, R.layout.item_product2);
        addItemType(2, R.layout.item_order_delivery3);
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                ProductCategoryTitle categoryTitle = (ProductCategoryTitle) item;
                helper.setText(R.id.txt_title, categoryTitle.getName());
                // A null zts shows the fixed service-centre label. More than one entry asks the
                // user to choose and shows the arrow. Otherwise the first entry is shown directly.
                if (categoryTitle.getZts() == null) {
                    helper.setText(R.id.tvLocation, "物业服务中心");
                } else if (categoryTitle.getZts().length > 1) {
                    helper.setText(R.id.tvLocation, "请选择");
                    helper.setVisible(R.id.ivRight, true);
                } else {
                    helper.setText(R.id.tvLocation, categoryTitle.getZts()[0]);
                }

                break;
            case 1:
                final StoreEntity.Product product = (StoreEntity.Product) item;
                ImageButton checkImageButton = helper.getView(R.id.iv_check);
                ImageView productPhotoImageView = helper.getView(R.id.img_product_photo);
                TextView nameTextView = helper.getView(R.id.txt_product_name);
                TextView priceTextView = helper.getView(R.id.txt_product_price);
                final TextView amountTextView = helper.getView(R.id.txt_product_amount);
                TextView descriptionTextView = helper.getView(R.id.txt_product_description);
                if (product.isSelected()) {
                    checkImageButton.setImageResource(R.mipmap.ic_gou);
                } else {
                    checkImageButton.setImageResource(R.mipmap.ic_gou_un);
                }
                ImageLoader.loadUrl(getContext(), productPhotoImageView, DateUtil.buildAvatarUrl(product.getAvatar()));
                nameTextView.setText(product.getName());
                amountTextView.setText("x" + product.getSelectedAmount());
                // The price always comes from getPayPrice; zhObj supplies only the description
                // here, unlike in the cart adapter.
                priceTextView.setText(DateUtil.getFormattedString(R.string.label_price, product.getPayPrice()));
                if (product.getZhObj() != null) {
                    descriptionTextView.setText(product.getZhObj().getName());
                } else {
                    descriptionTextView.setText("");
                }
                break;
            case 2:
                final ProductDeliveryTitle2 deliveryTitle = (ProductDeliveryTitle2) item;
                helper.setText(R.id.tvProductPrice, "¥" + deliveryTitle.getNowMoney());
                helper.setText(R.id.tvTotal, "¥" + deliveryTitle.getTotal());
                final SwitchCompat switch_button = helper.getView(R.id.switch1);
                // canBackJf controls the separator line and the return text together. For example,
                // a getBackJf of 20 appends 20 to the label.
                if (deliveryTitle.canBackJf()) {
                    helper.setVisible(R.id.line, true);
                    helper.setVisible(R.id.tvScoreBack, true);
                    helper.setText(R.id.tvScoreBack, "购买商品返积分" + deliveryTitle.getBackJf());
                } else {
                    helper.setGone(R.id.line, true);
                    helper.setGone(R.id.tvScoreBack, true);
                }
                // canUserJf shows or removes the score section and its bottom spacer as a pair.
                if (deliveryTitle.canUserJf()) {
                    helper.setVisible(R.id.lScore, true);
                    helper.setVisible(R.id.vBottom, true);
                    // The switch is read from the bound view itself, so the text matches the
                    // checked state that view holds at this moment.
                    helper.setText(R.id.tvScoreText, AppHelper.buildDeliveryTitle(switch_button.isChecked(), deliveryTitle));
                } else {
                    helper.setGone(R.id.lScore, true);
                    helper.setGone(R.id.vBottom, true);
                }
                break;
        }
    }
}
