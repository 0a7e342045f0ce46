/*
 * Shows a paged list of Access records for one type, which comes from the fragment arguments. Each
 * page is fetched with ApiRequests2.getAccessList and handed to the base class's cache handler,
 * and the reply is parsed as an ArrayList of Access. Tapping a row passes the record id to a
 * detail page: the enter-detail page for type 0 and the thing-detail page for any other type.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Access;
import com.privinor.wonderlife.fragment.AccessEnterDetailFragment;
import com.privinor.wonderlife.fragment.AccessThingDetailFragment;

import app.adapter.AccessAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ViewHolderAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AccessListFragment extends BaseListFragment2<Access> {
    private int accessType;

    @Override
    public ViewHolderAdapter<Access> createAdapter() {
        return new AccessAdapter(this);
    }

    @Override
    public void initViews(View contentView) {
        // Reads the type before anything else; a missing "type" key reads as 0, which is the enter
        // list.
        accessType = arguments.getInt("type");
        // Set before super.initViews. Zone, class name and type together give each list its own
        // cache, so type 1 gets "<zoneId>AccessListFragment_1" and cannot mix with type 0.
        cacheKey = AppContext.zoneId + this.getClass().getSimpleName() + "_" + accessType;

        super.initViews(contentView);

        hideTitleBar();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Access>>() {
        }.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Access access = adapter.getItem(position);

        Bundle args = new Bundle();
        args.putInt("id", access.getId());
        if (access.getType() == 0)
            addFragment(new AccessEnterDetailFragment(), args);
        else
            addFragment(new AccessThingDetailFragment(), args);
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);

        // Sends the page number and the type read in initViews; the reply goes to the cache
        // handler's callback.
        ApiRequests2.getAccessList(page, accessType).enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return R.string.access;
    }
}
