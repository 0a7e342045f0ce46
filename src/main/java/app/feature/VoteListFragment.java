/*
 * Shows every vote from getVoteList in one unpaged list and opens VoteDetailFragment with the
 * tapped vote's id.
 */
package app.feature;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Vote;
import com.privinor.wonderlife.fragment.VoteDetailFragment;

import app.adapter.VoteAdapter;
import app.api.ApiRequests2;
import app.base.adapter.ListAdapter;
import app.base2.BaseListFragment2;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VoteListFragment extends BaseListFragment2<Vote> {

    @Override
    public void initViews(View view) {
        // Set before super.initViews so the base list loads everything in one request instead of
        // paging.
        paged = false;
        super.initViews(view);
    }

    @Override
    public ListAdapter createAdapter() {
        return new VoteAdapter(this);
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<ArrayList<Vote>>(){}.getType();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // If the lookup or cast fails the error is printed and no detail screen opens.
        try {
            Vote vote = (Vote) adapter.getItem(i);
            Bundle bundle = new Bundle();
            bundle.putInt("id", vote.getId());
            addFragment(new VoteDetailFragment(), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestPage(int page) {
        super.requestPage(page);
        // The page number is not sent; getVoteList takes no arguments and returns the whole list.
        ApiRequests2.getVoteList().enqueue(cacheHandler.getHandler());
    }

    @Override
    public int getTitleResId() {
        return R.string.vote;
    }

}
