/*
 * Shows one user's profile header above that user's community posts. A single getUcenter response
 * carries both: isEmptyResponse rebuilds the header from "info", fills items from "feed" and
 * reattaches the adapter. An ActionReceiver, registered in initViews under the class's simple name
 * and unregistered in onDestroy, updates the avatar, title or signature when a profile change is
 * broadcast. Because the header takes list position 0, clicks map to adapter position minus one.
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
import com.privinor.wonderlife.fragment.UserDetailFragment;
import com.privinor.wonderlife.view.ViewUserHeader;

import app.core.AppSettings;
import app.adapter.CommunityAdapter;
import app.api.ApiRequests2;
import app.base.adapter.LayoutAdapter;
import app.base2.BaseListFragment2;
import app.callback.BaseCallback;
import app.util.ActionReceiver;
import app.util.DateUtil;
import app.util.NavHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class UserCommunityListFragment extends BaseListFragment2<Community> {

    /**
     * Replaced on every parsed response; null until the first one arrives.
     */
    private ViewUserHeader userHeader;

    private int userId;
    private ActionReceiver receiver;

    @Override
    public LayoutAdapter<Community> createAdapter() {
        return new CommunityAdapter(this, this, false);
    }

    @Override
    public void initViews(View view) {
        // Both flags are set before super.initViews so the base setup sees them; paged false means
        // one request loads everything.
        paged = false;
        keepAdapter = true;

        Bundle bundle = getArgumentsOrCreate();
        userId = bundle.getInt("uid");
        String name = bundle.getString("name", "");
        // Keyed per user and selected zone: uid 7 in zone 3 gives "7UserCommunityListFragment3".
        cacheKey = userId + getClass().getSimpleName() + AppContext.zoneIdSelected;
        super.initViews(view);
        setTitleText(name);
        // The edit action appears only when userId equals AppContext.userId.
        if (userId == AppContext.userId) {
            setRightTextWithListener("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFragment(new UserDetailFragment());
                }
            });
        }

        // The broadcast bean's id picks what to refresh: 1 reloads the avatar, 2 resets the title,
        // 3 reloads the signature; other ids are ignored.
        receiver = new ActionReceiver(getContext(), getClass().getSimpleName(), new BaseCallback() {
            @Override
            public void onBean(Base bean) {
                // the id tells which part of the profile has changed
                switch (bean.getId()) {
                    case 1:
                        userHeader.loadAvatar();
                        break;
                    case 2:
                        String nick = AppSettings.getPrefString("nick");
                        // The saved "nick" is preferred; when it is blank the saved "name" becomes
                        // the title.
                        if (DateUtil.isBlank(nick)) {
                            setTitleText(AppSettings.getPrefString("name"));
                        } else {
                            setTitleText(nick);
                        }
                        break;
                    case 3:
                        userHeader.showSignature();
                        break;
                }
            }
        });

    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        ApiRequests2.getUcenter(userId).enqueue(cacheHandler.getHandler());
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Community>>() {
        }.getType();
    }

    @Override
    public boolean isEmptyResponse(String responseString) {
        // Returns false for an empty array or any parse failure, and true only once the header and
        // items have been rebuilt.
        try {
            if (DateUtil.isEmptyArray(responseString)) {
                return false;
            }

            JSONObject jsonObject = new JSONObject(responseString);

            // Removing the old header first keeps refreshes from stacking one header per response.
            if (userHeader != null)
                listView.removeHeaderView(userHeader);
            JSONObject info = jsonObject.optJSONObject("info");
            // The adapter is detached while the header is added and attached again afterwards,
            // since older ListView versions accept addHeaderView only before setAdapter.
            listView.setAdapter(null);
            userHeader = new ViewUserHeader(getContext(), info.optString("avtar"), info.optString("signature"));
            listView.addHeaderView(userHeader);

            String feed = jsonObject.optString("feed");
            // items is replaced straight from the "feed" string; a missing or empty feed switches
            // the header to its no-posts state.
            items = (ArrayList) AppContext.getGson().fromJson(feed, getResponseType());
            if (items == null || items.size() == 0)
                userHeader.showNoDynamic();

            listView.setAdapter(adapter);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // receiver stays null if initViews never ran.
        if (receiver != null)
            receiver.unregister(getContext());
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the user header
        if (i == 0)
            return;
        // A failed lookup is printed and the tap is ignored.
        try {
            Community item = adapter.getItem(i - 1);
            Bundle bundle = new Bundle();
            bundle.putInt("id", item.getId());
            bundle.putString("name", item.getNick());
            bundle.putString("avatar", item.getAvtar());
            NavHelper.openFragmentWithBundle(getActivity(), CommunityDetailFragment.class, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

}
