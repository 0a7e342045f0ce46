/*
 * Lists point or survey records in a paged list, chosen by the "type" argument. Type 0 shows point
 * records with a header. Types 1 and 2 hide the header, retitle the screen and fetch invest
 * results of that type. Tapping a type 1 or 2 row opens PaperFragment or PaperFragment2 in
 * read-only mode.
 */
package com.privinor.wonderlife.fragment.point;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.base.fragments.BaseRecyclerFragment;
import com.privinor.wonderlife.bean.PointListEntity;

import app.adapter.PointListAdapter;
import app.api.ApiRequests2;

import java.util.List;

public class PointListFragment extends BaseRecyclerFragment {


    @BindView(R.id.tvPoint)
    public TextView tvPoint;
    @BindView(R.id.tvSub)
    public TextView tvSub;
    @BindView(R.id.lHeader)
    public LinearLayout lHeader;
    /**
     * Set from "type" (0, 1 or 2) and read by createAdapter, requestData and onItemSelected.
     */
    private int pageType;

    @Override
    public void initViews(View view) {
        // Read first, because the rest of this method and the adapter depend on it.
        pageType = arguments.getInt("type", 0);
        super.initViews(view);

        // Type 0 keeps the header and the title from getTitleResId.
        if (pageType == 1) {
            lHeader.setVisibility(View.GONE);
            setTitleText("扫码评价");
            tvSub.setText("扫码评价记录");
        } else if (pageType == 2) {
            lHeader.setVisibility(View.GONE);
            setTitleText("满意度调查");
            tvSub.setText("满意度调查记录");
        }

        // Shows the "point" argument as text; a missing argument shows "0".
        tvPoint.setText(arguments.getInt("point") + "");
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new PointListAdapter(pageType);
    }

    @Override
    public void requestData(boolean loadMore) {
        super.requestData(loadMore);
        // Type 0 loads point records by page, while other types pass the type itself to the
        // invest-result request.
        if (pageType == 0) {
            ApiRequests2.getIntegralRecords(page).enqueue(dataCallback);
        } else {
            ApiRequests2.getUserInvestResult(page, pageType).enqueue(dataCallback);
        }
    }

    @Override
    public List parseResponse(String response) {
        // Both endpoints are parsed into the same PointListEntity shape.
        PointListEntity entity = AppContext.getGson().fromJson(response, PointListEntity.class);
        return entity.getData().getList();
    }

    @Override
    public void onItemSelected(int position, Object item) {
        // Rows of type 0 open nothing.
        if (pageType == 1) {
            Bundle bundle = createIdArgs(item);
            // detail true makes the opened fragment load the stored result by id and show it
            // read-only.
            bundle.putBoolean("detail", true);
            addFragment(new PaperFragment(), bundle);
        }

        if (pageType == 2) {
            Bundle bundle = createIdArgs(item);
            bundle.putBoolean("detail", true);
            addFragment(new PaperFragment2(), bundle);
        }
    }

    @Override
    public int getTitleResId() {
        // Only type 0 keeps this title, because types 1 and 2 replace it with setTitleText.
        return R.string.point_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_point_list;
    }
}
