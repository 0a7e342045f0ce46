/*
 * Shows a paged list of community posts from ApiRequests2.getPublishList and opens
 * CommunityDetailFragment when a row is tapped. The "which" argument sets the list kind, which
 * feeds the cache key, the request and the choice of id sent to the detail screen.
 * BaseListFragment2 drives loading: initViews sets state before super.initViews builds the list,
 * and requestPage sends the call whose result is parsed with getResponseType.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.Base;
import com.privinor.wonderlife.bean.Community;
import com.privinor.wonderlife.fragment.CommunityDetailFragment;

import app.adapter.CommunityAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ListAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CommunityListFragment2 extends BaseListFragment2<Base> {

    private int type;

    @Override
    public void initViews(View view) {
        // A missing "which" gives -1, which later takes the getFid branch on click.
        type = getArguments().getInt("which", -1);
        // Zone id and kind both go into the key so lists from different zones or kinds keep
        // separate caches; zone 5 and kind 0 give "5CommunityListFragment20". It is set before
        // super.initViews runs.
        cacheKey = AppContext.zoneId + getClass().getSimpleName() + type;
        super.initViews(view);
        hideTitleBar();
    }

    @Override
    public ListAdapter createAdapter() {
        return new CommunityAdapter(this, this, true);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Community>>() {
        }.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Community community = (Community) adapter.getItem(i);
        Bundle bundle = new Bundle();
        // Kind 0 opens the post by its own id; every other kind, including the -1 default, opens
        // it by getFid.
        if (type == 0)
            bundle.putInt("id", community.getId());
        else
            bundle.putInt("id", community.getFid());
        bundle.putString("name", community.getNick());
        addFragment(new CommunityDetailFragment(), bundle);
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // The response is delivered to cacheHandler's handler, which caches it under cacheKey.
        ApiRequests2.getPublishList(page, type).enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

}
