/*
 * Pages through the report list, counting pages itself. It resets to page 1 on refresh and
 * advances after each finished request. isEmptyResponse unwraps the nested list from each
 * ReportEntity response into items. A tap opens ReportDetailFragment with the report's id.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.ReportEntity;
import com.privinor.wonderlife.fragment.ReportDetailFragment;

import app.adapter.ReportAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;

public class ReportListFragment extends BaseListFragment2<ReportEntity.Report> {
    private int page;

    @Override
    public ViewHolderAdapter<ReportEntity.Report> createAdapter() {
        return new ReportAdapter(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.report;
    }

    @Override
    public Type getResponseType() {
        // Null because isEmptyResponse does the parsing.
        return null;
    }

    @Override
    public boolean isEmptyResponse(String responseString) {
        ReportEntity reportEntity = AppContext.getGson().fromJson(responseString, ReportEntity.class);
        // Always returns true after replacing items with this page's list.
        items = reportEntity.getData().getList();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReportEntity.Report item = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id", item.getId());
        addFragment(new ReportDetailFragment(), bundle);
    }

    @Override
    public void finishRequest() {
        super.finishRequest();
        // Moves to the next page only once the request has finished, so a request still in flight
        // does not skip a page.
        page++;
    }

    @Override
    public void requestPage(int pageNum) {
        super.requestPage(pageNum);
        if (isRefreshing) {
            // A refresh restarts at page 1; otherwise the last advanced value is used and pageNum
            // is ignored.
            page = 1;
        }
        ApiRequests2.getReports(page).enqueue(cacheHandler.getHandler());
    }
}
