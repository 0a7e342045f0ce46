/*
 * Shows one vote. refreshData requests its details by id, and loadData fills in the title and
 * participant count and builds one VoteView per option in lViews. A shared IndexCallback records
 * which option position was chosen and unchecks the one chosen before it. The vote button asks for
 * confirmation and then posts the chosen option as vote_submit. On success it switches to the same
 * locked state that loadData shows when the server reports the user has already voted.
 */
package com.privinor.wonderlife.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.widget.VoteView;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.RequestFragment;
import app.callback.IndexCallback;
import app.callback.ProgressCallback;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.NavHelper;
import app.util.ParamUtil;
import app.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteDetailFragment extends RequestFragment {
    @BindView(R.id.tv_content)
    public TextView tvTitle;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.l_views)
    public LinearLayout lViews;
    @BindView((R.id.btn_vote))
    public Button btnVote;

    private int voteId;
    private IndexCallback itemListener;
    /**
     * Position in voteViews of the chosen option, or -1 while nothing is chosen; the button
     * refuses to submit at -1.
     */
    private int selectedIndex = -1;
    private boolean hasVoted = false;
    /**
     * Filled only by loadData when the response has a non-empty items array, and replaced as a
     * whole on each such load.
     */
    private ArrayList<VoteView> voteViews;

    @Override
    public void initViews(View view) {
        voteId = getArgumentsOrCreate().getInt("id");
        itemListener = new IndexCallback() {
            @Override
            public void onIndex(int index) {
                // Skips unchecking on the first choice, when there is no earlier position to look
                // up.
                if (selectedIndex > -1) {
                    voteViews.get(selectedIndex).setUnchecked();
                }
                selectedIndex = index;
            }

            @Override
            public void onDone() {

            }
        };

        btnVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Guards the list lookup below: voteViews may still be null before options
                    // load, and -1 is not a valid index.
                    if (selectedIndex == -1) {
                        DialogHelper.createMessageDialog(getContext(), "请选择一项").show();
                        return;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    ParamUtil.put(params, "id", voteId);
                    ParamUtil.put(params, "uid", AppContext.userId);
                    // item comes from the chosen VoteView's getId, so the posted value follows
                    // what that view reports rather than its position.
                    ParamUtil.put(params, "item", voteViews.get(selectedIndex).getId());

                    // The vote is posted only after the dialog is confirmed; only onProgress is
                    // treated as success, and onFinish does nothing.
                    NavHelper.showFragmentPostDialog(asFragment(), "确认投票？", "vote_submit", params, new ProgressCallback() {
                        @Override
                        public void onProgress(int count) {
                            BaseApplication.showToast("投票成功！");
                            showVotedState();
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                } catch (Exception e) {
                    // Any failure while building the request is printed and the click is otherwise
                    // ignored.
                    e.printStackTrace();
                }
            }
        });
        super.initViews(view);
    }

    /**
     * Locks the button after a vote by changing its label, colour and background and making it
     * unclickable; apart from padding on lViews, the option views are left as they are.
     */
    private void showVotedState() {
        lViews.setPadding(0, DensityUtils.dpToPx(10.0F), 0, DensityUtils.dpToPx(5.0F));
        btnVote.setText("已投票");
        btnVote.setTextColor(AppUtils.getColor(context, R.color.gray_divider));
        btnVote.setBackgroundResource(R.drawable.btn_submit_enable);
        btnVote.setClickable(false);
    }


    @Override
    public int getTitleResId() {
        return R.string.vote;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    public String getCacheKey() {
        // Keys the cache per zone and vote: for zoneId 3 and voteId 12 the key is
        // "3VoteDetailFragment12".
        return AppContext.zoneId + getClass().getSimpleName() + voteId;
    }

    @Override
    public void loadData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 when voted is missing, so only an explicit 1 counts as already voted.
            hasVoted = jsonObject.optInt("voted") == 1;
            if (hasVoted) {
                showVotedState();
            }

            tvTitle.setText(jsonObject.optString("title"));
            int voteNum = jsonObject.optInt("vote_num");
            tvNum.setText("参与人数：" + voteNum);

            JSONArray items = jsonObject.optJSONArray("items");
            // A missing or empty items array leaves the earlier option views and voteViews
            // untouched.
            if (items != null && items.length() > 0) {
                lViews.removeAllViews();
                voteViews = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    // Each view gets its 1-based number, the voted flag, its JSON item, the total
                    // vote count and the shared selection callback.
                    VoteView voteView = new VoteView(getContext(), i + 1, hasVoted, item, voteNum, itemListener);
                    lViews.addView(voteView);
                    voteViews.add(voteView);
                }
            }
            // The empty placeholder is hidden even when there are no items, but stays as it is if
            // parsing throws earlier.
            emptyLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshData() {
        // The response is delivered through the base class's requestCallback.
        ApiRequests2.getVoteDetail(voteId).enqueue(requestCallback);
    }
}
