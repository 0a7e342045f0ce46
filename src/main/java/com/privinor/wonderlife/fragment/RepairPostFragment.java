/*
 * Collects a repair request: the arguments set the title and supply the category list, a grid lets
 * the user pick one category, and the title-bar submit button checks the form and sends it. The
 * fragment's click listener and RepairItemAdapter share one ArrayList, and the selection lives
 * only in each RepairItem's check flag, which the listener rewrites, getView paints and
 * getCheckedCode reads back. Sending goes through the inherited submitWithKeyAndPrompt with the
 * form fields and the picked images under "images", and the id it reports opens
 * RepairDetailFragment.
 */
package com.privinor.wonderlife.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.RepairItem;
import com.privinor.wonderlife.widget.ZGridView;

import app.core.AppSettings;
import app.base2.ImagePickerFragment;
import app.callback.ProgressCallback;
import app.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.ParamUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RepairPostFragment extends ImagePickerFragment {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.gv_indoor)
    public ZGridView gvIndoor;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_repair_post;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        final Bundle bundle = getArgumentsOrCreate();
        // The "big" argument must be present, since equals is called on it; "100" gives the indoor
        // title and any other value the public one, and the same value is sent as "big" on submit.
        if (bundle.getString("big").equals("100")) {
            setTitleText("室内维修");
        } else {
            setTitleText("公共维修");
        }
        final ArrayList<RepairItem> items = (ArrayList<RepairItem>) bundle.getSerializable("data");
        // Without a category list there is nothing to choose, so the hosting activity is closed;
        // the adapter's getCount also treats a null list as empty.
        if (items == null) {
            activity.finish();
        }
        final RepairItemAdapter adapter = new RepairItemAdapter(activity, items);
        gvIndoor.setAdapter(adapter);
        gvIndoor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice toggle: every check flag is cleared while the code that was
                // checked is remembered, then the tapped item is checked unless its code equals
                // that one. Example with codes 3 and 7 and 3 checked: tapping 7 leaves only 7
                // checked, and tapping 7 again leaves nothing checked. Items are matched by code,
                // so tapping any item that shares the checked code also clears the selection.
                int checkCode = 0;
                for (RepairItem item : items) {
                    if (item.isCheck()) {
                        checkCode = item.getCode();
                        item.setCheck(false);
                    }
                }
                RepairItem item = items.get(position);
                if (item.getCode() != checkCode) {
                    item.setCheck(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        setRightTextWithListener("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 0 means no category is selected, so an item whose code is 0 can never be
                    // submitted.
                    int small = adapter.getCheckedCode();
                    String content = etContent.getText().toString();
                    boolean isEmpty = DateUtil.isBlank(content);
                    // Checks run in the order category, blank text, then length, and the first
                    // failure shows its dialog and stops; text of 4 characters is rejected and 5
                    // passes.
                    if (small == 0) {
                        DialogHelper.createMessageDialog(getContext(), "请选择维修类别").show();
                        return;
                    }
                    if (isEmpty) {
                        DialogHelper.createMessageDialog(getContext(), RepairPostFragment.this.getString(R.string.tip_content_empty)).show();
                        // setFocusable(true) comes first because requestFocus has no effect on a
                        // view that cannot take focus.
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }
                    if (content.length() < 5) {
                        DialogHelper.createMessageDialog(getContext(), RepairPostFragment.this.getString(R.string.tip_content_short)).show();
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                        return;
                    }
                    //提交请求
                    HashMap<String, String> params = new HashMap<>();
                    //必填项
                    ParamUtil.putParam(params, "uid", AppContext.userId);
                    ParamUtil.putParam(params, "zone_id", AppContext.zoneIdSelected);
                    ParamUtil.putParam(params, "house_code", AppSettings.getHouseCode());
                    ParamUtil.putStringParam(params, "big", bundle.getString("big"));
                    ParamUtil.putParam(params, "small", small);
                    ParamUtil.putStringParam(params, "delay", "尽快维修");
                    ParamUtil.putStringParam(params, "content", content);
                    // Sends to the "taskLaunch" key with this prompt text; onProgress receives the
                    // new request's id, which is passed with the current house code to
                    // RepairDetailFragment through NavHelper.startFragmentAndFinish, and onFinish
                    // does nothing.
                    submitWithKeyAndPrompt("确认提交您的报修？", "taskLaunch", params, new ProgressCallback() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onProgress(int id) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("id", id);
                            bundle1.putInt("house", AppSettings.getHouseCode());
                            NavHelper.startFragmentAndFinish(getActivity(), RepairDetailFragment.class, bundle1);
                        }
                    }, false, "images");
                } catch (Exception e) {
                    // Any exception during the checks or the submit is only printed, and the user
                    // gets no message.
                    e.printStackTrace();
                }
            }
        });
    }

    //维修类别适配器
    public class RepairItemAdapter extends BaseAdapter {

        /**
         * The same list the fragment's click listener changes, so the grid shows those check flags
         * after notifyDataSetChanged.
         */
        private ArrayList<RepairItem> items;
        private Context context;

        public RepairItemAdapter(Context context, ArrayList<RepairItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Returns the first checked item's code, or 0; the toggle in initViews keeps at most one
         * item checked.
         */
        public int getCheckedCode() {
            for (RepairItem item : items) {
                if (item.isCheck()) {
                    return item.getCode();
                }
            }
            return 0;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public RepairItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RepairItemAdapter.RepairItemViewHolder viewHolder;
            View view;
            // A new row is inflated only when no recycled view is given; its holder is kept in the
            // view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new RepairItemAdapter.RepairItemViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_repair_choose, parent, false);
                //初始化控件
                viewHolder.nameView = view.findViewById(R.id.tv_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (RepairItemAdapter.RepairItemViewHolder) convertView.getTag();
                view = convertView;
            }

            RepairItem item = getItem(position);
            //初始化数据
            if (item.isCheck()) {
                viewHolder.nameView.setBackgroundResource(R.drawable.valuation_item_select);
                viewHolder.nameView.setTextColor(AppUtils.colorPrimary);
            } else {
                viewHolder.nameView.setBackgroundResource(R.drawable.valuation_item_normal);
                viewHolder.nameView.setTextColor(AppUtils.colorText);
            }
            viewHolder.nameView.setText(item.getTitle());
            return view;
        }

        public class RepairItemViewHolder {
            public TextView nameView;
        }
    }
}
