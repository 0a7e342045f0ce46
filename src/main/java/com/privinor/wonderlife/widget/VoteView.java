/*
 * Builds one row of a poll from a JSON option, either as a tappable choice or, once the user has
 * voted, as a result bar with count and percentage. In choice mode a tap reports the zero-based
 * position to the IndexCallback and ticks the row, and setUnchecked clears the tick again. getId
 * exposes the option's JSON id instead of a view id.
 */
package com.privinor.wonderlife.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinor.wonderlife.R;

import app.callback.IndexCallback;
import app.util.AppUtils;

import org.json.JSONObject;

public class VoteView extends LinearLayout {
    private int index;
    private int voteId;
    private ImageButton checkButton;
    private IndexCallback listener;

    public VoteView(Context context, int index, boolean already, JSONObject obj, int sum, IndexCallback listener) {
        super(context);

        bindData(context, index, already, obj, sum, listener);
    }

    private void bindData(Context context, int i, boolean already, JSONObject obj, int sum, IndexCallback listener) {
        index = i;
        // optInt returns 0 when "id" is missing, and getId reports this value.
        voteId = obj.optInt("id");
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_vote, this);

        String title = obj.optString("title");
        if (already) {
            // voted == 1 marks the option this user chose; only that option gets the blue colours.
            boolean blue = obj.optInt("voted") == 1;

            View v_select = findViewById(R.id.v_select);
            FrameLayout fl_vote_bg = findViewById(R.id.fl_vote_bg);
            if (blue) {
                fl_vote_bg.setBackgroundColor(AppUtils.getColor(context, R.color.vote_bg_blue));
                v_select.setBackgroundColor(AppUtils.getColor(context, R.color.vote_select_blue));
            }

            findViewById(R.id.l_choose).setVisibility(GONE);
            findViewById(R.id.l_line).setVisibility(GONE);
            findViewById(R.id.l_already).setVisibility(VISIBLE);

            // Bar width is proportional to this option's share of all votes
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    fl_vote_bg.getWidth() * obj.optInt("num") / sum,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            v_select.setLayoutParams(params);
            // The row has no width until it is laid out, so the bar is sized again then.
            fl_vote_bg.post(() -> {
                // Integer maths truncates: a 300px row with num 2 of sum 7 gives 600 / 7 = 85px,
                // and sum must be non-zero.
                params.width = fl_vote_bg.getWidth() * obj.optInt("num") / sum;
                v_select.setLayoutParams(params);
            });
            ((TextView) findViewById(R.id.tv_index)).setText(String.valueOf(i));
            ((TextView) findViewById(R.id.tv_item)).setText(title);
            ((TextView) findViewById(R.id.tv_percentage)).setText(obj.optInt("num") + "(" + obj.optString("percentage") + ")");
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
            // checkButton is only assigned here, so setUnchecked and onClick need a row built with
            // already set to false.
            checkButton = findViewById(R.id.ib_check);
            // The whole row is clickable, not just the check button.
            setOnClickListener(clickListener);
        }
    }


    public View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (listener != null) {
                    // index is the 1-based position passed in (shown as tv_index in result mode);
                    // the callback receives it minus one.
                    listener.onIndex(index - 1);
                }

                checkButton.setImageResource(R.mipmap.ic_gou);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void setUnchecked() {
        checkButton.setImageResource(R.mipmap.ic_gou_un);
    }

    /**
     * Returns the option id from the JSON rather than a resource id, so callers can map a row back
     * to its vote option.
     */
    @Override
    public int getId() {
        return voteId;
    }
}
