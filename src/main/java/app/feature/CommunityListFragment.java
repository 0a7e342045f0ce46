/*
 * Paged feed list whose kind comes from the "type" argument. That type sets the title (20, 21, 5
 * or any other), the cache key and the request: type 5 uses getPublishList and every other type
 * uses getFeedList with a trailing 0. For types other than 5, isEmptyResponse decodes the reply's
 * "data" array into items. Tapping a row opens CommunityDetailFragment through NavHelper with the
 * post's id, nick and avatar.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Community;
import com.privinor.wonderlife.fragment.CommunityDetailFragment;

import app.adapter.CommunityAdapter;
import app.api.ApiRequests2;
import app.base.adapter.LayoutAdapter;
import app.base2.BaseListFragment2;
import app.util.DateUtil;
import app.util.NavHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class CommunityListFragment extends BaseListFragment2<Community> {
    private int communityType;

    @Override
    public LayoutAdapter<Community> createAdapter() {
        return new CommunityAdapter(this, this, true);
    }

    @Override
    public void initViews(View contentView) {
        // A missing "type" reads as 0, which gives the default title and a getFeedList request
        // with type 0.
        communityType = getArgumentsOrCreate().getInt("type");
        // Built before super.initViews. Type 20 gives "20CommunityListFragment" followed by the
        // selected zone id, so every type has its own cache in every zone.
        cacheKey = communityType + this.getClass().getSimpleName() + AppContext.zoneIdSelected;

        super.initViews(contentView);

        // Runs after the base setup and sets the title as text, because getTitleResId supplies no
        // resource.
        switch (communityType) {
            case 20:
                setTitleText(getString(R.string.community_help));
                break;
            case 21:
                setTitleText(getString(R.string.community_leave));
                break;
            case 5:
                setTitleText("我的收藏");
                break;
            default:
                setTitleText("投诉表扬");
        }
    }

    @Override
    public int getTitleResId() {
        // Zero here; the title is set by setTitleText in initViews instead.
        return 0;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Community>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String data) {
        try {
            // Data that DateUtil.isEmptyArray accepts, and any reply for type 5, return false and
            // leave items untouched; only other types replace items and return true.
            if (DateUtil.isEmptyArray(data))
                return false;

            if (communityType == 5)
                return false;

            String children = new JSONObject(data).optString("data");
            // An unchecked cast; getResponseType describes an ArrayList of Community.
            items = (ArrayList<Community>) AppContext.getGson().fromJson(children, getResponseType());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when parsing throws, so a malformed reply counts the same as an empty one.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Community community = adapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("id", community.getId());
            args.putString("name", community.getNick());
            args.putString("avatar", community.getAvtar());
            NavHelper.openFragmentWithBundle(getActivity(), CommunityDetailFragment.class, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);

        if (communityType == 5)
            ApiRequests2.getPublishList(page, communityType).enqueue(cacheHandler.getHandler());
        else
            ApiRequests2.getFeedList(page, communityType, 0).enqueue(cacheHandler.getHandler());
    }
}
