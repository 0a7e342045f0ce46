/*
 * Collects a rating, text and optional pictures for each product of an order and publishes them in
 * one comment request. initViews reads the store id, order number and product list from the
 * arguments, shows the products, and adds a right-hand title button that reads each product's row
 * and builds one Appraise per product. If any pictures were chosen, their paths are uploaded
 * first, and submitAppraises then splits the returned Img list back over the appraises. With no
 * pictures, submitAppraises runs directly. The appraises, imagePaths and images lists are rebuilt
 * on each press and shared with the callbacks and submitAppraises.
 */
package app.orders;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.Appraise;
import com.privinor.wonderlife.bean.CODE;
import com.privinor.wonderlife.bean.Img;
import com.privinor.wonderlife.bean.ImgEntity;
import com.privinor.wonderlife.bean.StoreEntity;
import com.privinor.wonderlife.image.picturespreviewer.PicturesPreviewer;
import com.privinor.wonderlife.widget.ColoredRatingBar;

import app.adapter.AppraiseAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.dialog.LoadingDialog;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.EventPoster;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class AppraiseFragment extends BaseRecyclerFragment {

    /**
     * Read once from the arguments in initViews and sent together with orderNo to publishComment.
     */
    private int storeId;
    private String orderNo;
    /**
     * These three lists are replaced with empty ones on each press, so a second press never adds
     * to the data of an earlier one.
     */
    private ArrayList<Appraise> appraises=new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<Img> images=new ArrayList<>();
    /**
     * A new dialog is created on each press; the upload and publish callbacks change its message,
     * make it cancelable or dismiss it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initViews(View view) {
        super.initViews(view);

        storeId=arguments.getInt("storeId");
        orderNo=arguments.getString("orderNo");

        // The data comes only from the arguments, and parseResponse returns null, so there is
        // nothing to reload.
        mRefreshLayout.setEnableRefresh(false);
        final List<StoreEntity.Product> products= (ArrayList<StoreEntity.Product>)arguments.getSerializable("list");
        // Without a product list, the fragment shows no data and adds no publish button.
        if (products==null)
            return;
        showData(products);

        setRightTextWithListener("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loadingDialog = new LoadingDialog(activity);
                    loadingDialog.setCancelable(false);
                    appraises = new ArrayList<>();
                    imagePaths = new ArrayList<>();
                    images = new ArrayList<>();
                    boolean err = false;
                    // Build one appraise from each product's item view
                    for (int i = 0; i < products.size(); i++) {
                        // Row position i is taken to hold product i, so the rating, text and
                        // pictures read here belong to products.get(i).
                        View itemView = layoutManager.findViewByPosition(i);
                        EditText etContent = (EditText) itemView.findViewById(R.id.etContent);
                        PicturesPreviewer pp = (PicturesPreviewer) itemView.findViewById(R.id.ph_previewer);
                        ColoredRatingBar rt = (ColoredRatingBar) itemView.findViewById(R.id.coloredRatingBar);

                        Appraise appraise = new Appraise(etContent.getText().toString(),
                                products.get(i).getProductId(), rt.getRating(), pp.getImages());
                        // The first product whose appraise reports an error shows a toast and ends
                        // the loop, so nothing is uploaded or submitted on that press.
                        if (appraise.isErr()) {
                            BaseApplication.showToast("请进行评分~");
                            err = true;
                            break;
                        } else {
                            // Paths are appended in product order; for example, products with 2, 0
                            // and 1 pictures give 3 paths, the first two from the first product
                            // and the last from the third.
                            if (appraise.getImgs() > 0) {
                                imagePaths.addAll(pp.getPaths());
                            }
                            appraises.add(appraise);
                        }
                    }
                    if (err) {
                        return;
                    }

                    // Upload the images first, then submit the appraises
                    if (imagePaths.size() > 0) {
                        ApiRequests2.uploadFilesFallback(imagePaths).enqueue(new ResponseCallback() {

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    ImgEntity entity = AppContext.getGson().fromJson(response, ImgEntity.class);
                                    // Any code other than 1 leaves the appraises unsent and lets
                                    // the user dismiss the dialog.
                                    if (entity.getCode()!=1) {
                                        loadingDialog.setLoadingMessage("提交失败，请稍后再试");
                                        loadingDialog.setCancelable(true);
                                        return;
                                    }
                                    // The slicing in submitAppraises depends on this list
                                    // following the same order as imagePaths.
                                    images.addAll(entity.getData());
                                    submitAppraises();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onEmptyResponse() {
                                // With an empty upload response, nothing is submitted and the
                                // dialog becomes cancelable.
                                loadingDialog.setLoadingMessage("提交失败，请稍后再试");
                                loadingDialog.setCancelable(true);
                            }
                        });
                    } else {
                        submitAppraises();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getTitleResId() {
        return R.string.order_appraise;
    }

    @Override
    public void onItemSelected(int position, Object item) {

    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new AppraiseAdapter(arguments.getString("storeName"));
    }

    /**
     * Attaches image slices to the appraises and posts them all as one JSON string; on an OK
     * response it dismisses the dialog, posts ORDER_REFRESH so order lists reload, and leaves the
     * page.
     */
    private void submitAppraises() {
        // Hand the uploaded images to the appraises in order
        int num = 1;
        for (Appraise appraise1 : appraises) {
            if (appraise1.getImgs() > 0) {
                appraise1.setImages(AppUtils.subList(images, num, appraise1.getImgs()));
                num += appraise1.getImgs();
            }
        }
        ApiRequests2.publishComment(storeId, orderNo, AppContext.getGson().toJson(appraises)).enqueue(new ErrorLayoutCallback() {
            @Override
            public void onSuccess(String response) {
                // A response that is not OK leaves the dialog unchanged.
                if (AppUtils.isResponseOk(response)) {
                    loadingDialog.dismiss();
                    EventPoster.post(CODE.ORDER_REFRESH);
                    BaseApplication.showToastSimple("评价成功");
                    activity.onBackPressed();
                }
            }

            @Override
            public void onEmptyResponse() {
                try {
                    loadingDialog.setLoadingMessage("提交失败，请稍后再试");
                    loadingDialog.setCancelable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The list is filled from the arguments in initViews and not from a request, so null is
     * returned.
     */
    @Override
    public List parseResponse(String response) {
        return null;
    }

}
