/*
 * Shows, in one request, the comments returned by getFavoriteList for the item whose id is passed
 * in the arguments, using CommentSectionAdapter under the R.string.zan title.
 */
package app.feature;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Comment;

import app.adapter.CommentSectionAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ListAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PraiseListFragment extends BaseListFragment2<Comment> {

    @Override
    public void initViews(View view) {
        paged = false;
        // Here lastId holds the target item id rather than a paging cursor; a missing "id" gives
        // 0.
        lastId = getArgumentsOrCreate().getInt("id");
        // The cache is per item: id 42 gives "PraiseListFragment42".
        cacheKey = getClass().getSimpleName() + lastId;
        super.initViews(view);
    }

    @Override
    public ListAdapter createAdapter() {
        return new CommentSectionAdapter(this);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Comment>>() {
        }.getType();
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // The page number is ignored because the whole list comes back in one call.
        ApiRequests2.getFavoriteList(lastId).enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return R.string.zan;
    }

}
