/*
 * Shows the signed-in user's houses for face access, grouped under "已认证" and "待认证" headers, and
 * sends row buttons to the upload or visitor QR code pages. The house list is fetched by mobile
 * number, and parseResponse flattens it into headers followed by houses. Each button tap reads the
 * House at that position, stamps it with the stored mobile and passes it on in a Bundle. On the
 * upload path the server is first asked whether a photo already exists. The title-bar button
 * starts the building, unit and room selection chain used to bind a new house.
 */
package app.face.house;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.EventCenter;
import com.privinor.wonderlife.bean.FaceHouseEntity;
import com.privinor.wonderlife.bean.HouseTitle;
import com.privinor.wonderlife.fragment.face.HouseQrCodeFragment;
import com.privinor.wonderlife.fragment.face.UploadFragment;

import app.adapter.FaceHouseAdapter;
import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.util.AppUtils;
import app.util.ErrorLayoutCallback;
import app.util.NavHelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class HouseListFragment extends BaseRecyclerFragment {

    /**
     * Stored mobile number; it is attached to each House before that House is handed to another
     * page, and it is sent in the face check.
     */
    private String mobile;
    private String communityNo;

    /**
     * Flattened list of headers and houses built by parseResponse; it keeps its last value when a
     * response is not ok.
     */
    private List<MultiItemEntity> houseItems;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_list;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        // Read before super.initViews, so the fields are set for any override the inherited setup
        // calls.
        communityNo = BaseApplication.getPrefStringOrEmpty("cno");
        // Fixed community number in this environment mode
        if (AppContext.env == 1) {
            communityNo = "19110202";
        }
        mobile = BaseApplication.getPrefStringOrEmpty("mobile");
        super.initViews(view);
        setRightTextWithListener("绑定房号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("cno", communityNo);
                // Starts at BuildingListFragment; the chain continues through UnitListFragment and
                // RoomListFragment and ends at HouseBindFragment.
                NavHelper.openFragmentWithBundle(activity, BuildingListFragment.class, bundle);
            }
        });
        setTitleText("智慧门禁");
        // Only child views registered here are reported to the item-child listener below.
        adapter.addChildClickViewIds(R.id.btnUpload);
        adapter.addChildClickViewIds(R.id.btnVisit);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                FaceHouseEntity.House house = (FaceHouseEntity.House) HouseListFragment.this.adapter.getItem(i);
                // A null item ends the tap with no action.
                if (house == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.btnUpload:
                        Bundle bundle = new Bundle();
                        // The mobile is set on the House before it is serialized into the Bundle,
                        // so the receiving page gets the mobile together with the house.
                        house.setMobile(mobile);
                        bundle.putSerializable("house", house);
                        // Only open the upload page if no photo has been uploaded yet
                        ApiRequests2.checkFaceCheck(mobile, communityNo, house.getBno(), house.getAno(), house.getHno())
                                .enqueue(new ErrorLayoutCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        if (AppUtils.isResponseOk(s)) {
                                            try {
                                                // optBoolean yields false when "data" is missing or
                                                // not a boolean, so such a reply opens the upload
                                                // page; a JSON parse failure is only printed and
                                                // opens nothing.
                                                boolean data = new JSONObject(s).optBoolean("data");
                                                if (data) {
                                                    BaseApplication.showToast("已经上传过照片");
                                                } else {
                                                    addFragment(new UploadFragment(), bundle);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // An empty response does nothing: there is no toast and no
                                    // upload page.
                                    @Override
                                    public void onEmptyResponse() {

                                    }
                                });
                        break;
                    case R.id.btnVisit:
                        Bundle bundle2 = new Bundle();
                        house.setMobile(mobile);
                        bundle2.putSerializable("house", house);
                        addFragment(new HouseQrCodeFragment(), bundle2);
                        break;
                }
            }
        });
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void handleEvent(EventCenter event) {
        super.handleEvent(event);
        // Code 2596 reloads the list and opens UploadFragment for the House carried as the event
        // data; that data must be a FaceHouseEntity.House, or the cast throws.
        if (event.getEventCode() == 2596) {
            requestData(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("house", (FaceHouseEntity.House) event.getData());
            addFragment(new UploadFragment(), bundle);
        }
    }

    /**
     * Row taps do nothing; actions come only from the registered child buttons.
     */
    @Override
    public void onItemSelected(int position, Object item) {
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new FaceHouseAdapter();
    }

    @Override
    public void requestData(boolean refresh) {
        super.requestData(refresh);
        // The mobile number is read from preferences at request time rather than from the field
        // set in initViews.
        ApiRequests2.getUserHouse(BaseApplication.getPrefStringOrEmpty("mobile")).enqueue(dataCallback);
    }

    @Override
    public List parseResponse(String response) {
        if (AppUtils.isResponseOk(response)) {
            FaceHouseEntity houseEntity = AppContext.getGson().fromJson(response, FaceHouseEntity.class);
            houseItems = new ArrayList<>();
            // Example: two reviewed houses and one unreviewed house give five entries: the 已认证
            // header, two houses, the 待认证 header and one house. An empty group adds no header.
            if (!AppUtils.isEmpty(houseEntity.getData().getReview())) {
                HouseTitle reviewTitle = new HouseTitle("已认证");
                houseItems.add(reviewTitle);
                houseItems.addAll(houseEntity.getData().getReview());
            }
            ArrayList<FaceHouseEntity.House> unReview
                    = houseEntity.getData().getUnReview();
            if (!AppUtils.isEmpty(unReview)) {
                HouseTitle reviewTitle = new HouseTitle("待认证");
                houseItems.add(reviewTitle);
                houseItems.addAll(unReview);
            }
        }
        return houseItems;
    }
}
