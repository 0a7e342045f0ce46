/*
 * Shows the house chosen before this screen and binds the signed-in account to it. initViews reads
 * the house numbers and names from the fragment arguments, and the account and name from
 * preferences, then labels tvHouse as building-unit-house. The bind button builds the request map
 * and hands it to a post dialog for "face/uu". Its onProgress callback treats the call as
 * succeeded: it toasts, posts event 2596 with the bound house and finishes the activity.
 */
package com.privinor.wonderlife.fragment.face;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.FaceHouseEntity;

import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.callback.ProgressCallback;
import app.util.EventPoster;
import app.util.NavHelper;
import app.util.ParamUtil;

import java.util.HashMap;

public class HouseBindFragment extends BaseTitleFragment {


    @BindView(R.id.tvHouse)
    public TextView tvHouse;

    private String mobile;
    private String communityNo;
    private String buildingNo;
    private String unitNo;
    private String houseNo;
    private String buildingName;
    private String unitName;
    private String houseName;
    private String userName;
    private int role;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_face_bind;
    }

    @Override
    public void initViews(View rootView) {
        // Arguments are read before super.initViews, and any missing key becomes "". Building "A",
        // unit "1" and house "101" make the label "A-1-101"; with all names missing it reads "--".
        communityNo = arguments.getString("cno", "");
        buildingNo = arguments.getString("bno", "");
        unitNo = arguments.getString("ano", "");
        houseNo = arguments.getString("hno", "");
        buildingName = arguments.getString("bname", "");
        unitName = arguments.getString("aname", "");
        houseName = arguments.getString("hname", "");
        super.initViews(rootView);
        setTitleText("第一步：绑定房号");
        mobile = BaseApplication.getPrefStringOrEmpty("mobile");
        userName = BaseApplication.getPrefStringOrEmpty("name");
        // Preference type 2 maps to role 1, and every other type value maps to role 2.
        if (BaseApplication.getPrefInt("type") == 2) {
            role = 1;
        } else {
            role = 2;
        }
        tvHouse.setText(buildingName + "-" + unitName + "-" + houseName);
    }

    @OnClick(R.id.btnBind)
    public void onViewClicked() {
        // Every value in the map is read from the fields set in initViews, so this handler depends
        // on initViews having run first.
        HashMap map = new HashMap<>();
        ParamUtil.putString(map, "account", mobile);
        ParamUtil.putString(map, "username", userName);
        ParamUtil.putInt(map, "role", role);
        ParamUtil.putString(map, "cno", communityNo);
        ParamUtil.putString(map, "bno", buildingNo);
        ParamUtil.putString(map, "ano", unitNo);
        ParamUtil.putString(map, "hno", houseNo);
        // The dialog text repeats the building-unit-house label so the user confirms the same
        // house that is shown in tvHouse.
        NavHelper.showActivityPostDialog(activity, "确认绑定到" + buildingName + "-" + unitName + "-" + houseName, "face/uu", map, new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                BaseApplication.showToast("绑定成功");
                // The posted House carries only the mobile and the four numbers; the display names
                // are not included.
                EventPoster.postWithData(2596, new FaceHouseEntity.House(mobile, communityNo, buildingNo, unitNo, houseNo));
                activity.finish();
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
