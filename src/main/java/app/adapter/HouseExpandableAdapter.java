/*
 * Drives an expandable list of buildings grouped under titles. It is backed by a HouseTreeData
 * filled from the map passed in, which supplies group counts, titles and children by position.
 * Tapping a child marked expand opens a HouseSelectFragment for that building, carrying the zone
 * id and zone name. Tapping any other child returns its house code and name as an activity result.
 * That result goes to the target fragment, followed by navigating back, or to the host fragment
 * itself when there is no target.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base2.BaseTitleFragment;
import app.dialog.HouseTreeData;
import app.feature.HouseSelectFragment;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.HouseBuild;

import java.util.List;
import java.util.Map;

public class HouseExpandableAdapter extends BaseExpandableListAdapter {
    private BaseTitleFragment fragment;
    private LayoutInflater inflater;
    /**
     * Holds the tree built from houseMap; every position lookup below goes through it, so it must
     * be filled before the list asks for counts.
     */
    private HouseTreeData dataManager = new HouseTreeData();
    private Map<String, List<HouseBuild>> houseMap;
    private int zoneId;
    private String zoneName;

    public HouseExpandableAdapter(BaseTitleFragment context, int zoneId, String zoneName, Map<String, List<HouseBuild>> contacts) {
        fragment = context;
        inflater = LayoutInflater.from(context.getContext());
        this.houseMap = contacts;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        // The map is loaded into the tree inside the constructor, so counts and items are
        // available as soon as the adapter is attached.
        bindData();
    }

    private void bindData() {
        dataManager.getTree().setSource(houseMap);
    }

    public HouseTreeData getDataManager() {
        return dataManager;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataManager.getTree().getItemAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the child index alone, so the same id appears in different groups, even
        // though hasStableIds returns true.
        return childPosition;
    }

    /**
     * @param groupPosition 组件中的某个索引
     * @param childPosition 当前组件中的某一个位置
     * @param isLastChild   是否是最后一个子组件
     * @param convertView   复用的组件
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A holder is created and tagged only for fresh views; recycled views reuse the TextView
        // found when they were inflated.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_house, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final HouseBuild house = (HouseBuild) dataManager.getTree().getItemAt(groupPosition, childPosition);
        holder.nameView.setText(house.text);
        // A new listener is set on every bind, so a click always refers to the house currently
        // shown in this recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expandable entries open the next selection level with request code 2, the same
                // code used below when there is no target fragment.
                if (house.expand) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("zoneId", zoneId);
                    bundle.putInt("house", house.houseCode);
                    bundle.putString("zoneName", zoneName);
                    bundle.putString("build", house.text);
                    fragment.replaceFragmentWithArgsForResult(fragment.asFragment(), new HouseSelectFragment(), bundle, 2);
                } else {

                    try {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("houseCode", house.houseCode);
                        bundle.putString("houseName", house.text);
                        intent.putExtras(bundle);
                        // Without a target fragment, the result goes straight to this fragment
                        // under code 2. Otherwise the target receives it under its own request
                        // code, and this screen is then popped.
                        if (fragment.getTargetFragment() == null) {
                            fragment.onActivityResult(2, Activity.RESULT_OK, intent);
                        } else {
                            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
                            fragment.getNavigator().onBackPressed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataManager.getTree().getChildren(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataManager.getTree().getChildren(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataManager.getTree().getGroupSize();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_worker_title, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The title is looked up by group position in the data manager.
        String title = dataManager.getGroupTitle(groupPosition);
        holder.titleView.setText(title);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 动态刷新
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * 子项布局
     */
    public class ChildViewHolder {
        private TextView nameView, timeView, priceView;
        private ImageView avatarView;

        public ChildViewHolder() {
        }
    }


    /**
     * 组件布局
     */
    public class GroupViewHolder {
        private TextView titleView;

        private GroupViewHolder() {
        }
    }
}
