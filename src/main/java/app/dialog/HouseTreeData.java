/*
 * Flattens a map of tag to house lists into two parallel lists, tags and groups, whose shared
 * index is the group position. The outer class exposes the tree plus title and tag lookups by that
 * position. Group and child positions index straight into those lists, so an out-of-range position
 * throws.
 */
package app.dialog;

import com.privinor.wonderlife.bean.HouseBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data behind the two-level house list: the groups are the keys of the source map in its own
 * order (their tags, used as titles and by the side index), the children are each key's houses.
 */
public class HouseTreeData {

    private final Tree tree = new Tree();

    public Tree getTree() {
        return tree;
    }

    public String getGroupTitle(int groupPosition) {
        return tree.tags.get(groupPosition);
    }

    /**
     * The group tags in list order, so indexOf(tag) is that group's position.
     */
    public List<String> getTagIndexer() {
        // Returns the live list, not a copy, so its contents change whenever setSource runs.
        return tree.tags;
    }

    /**
     * Groups and children taken from one map of tag to houses.
     */
    public static class Tree {
        private final List<String> tags = new ArrayList<>();
        private final List<List<HouseBuild>> groups = new ArrayList<>();

        public void setSource(Map<String, List<HouseBuild>> source) {
            // Both lists are cleared and refilled together so tags and groups stay aligned by
            // index. A map that iterates in insertion order, such as LinkedHashMap, keeps the
            // caller's group order. The child lists are stored as given.
            tags.clear();
            groups.clear();
            for (Map.Entry<String, List<HouseBuild>> entry : source.entrySet()) {
                tags.add(entry.getKey());
                groups.add(entry.getValue());
            }
        }

        public HouseBuild getItemAt(int groupPosition, int childPosition) {
            return groups.get(groupPosition).get(childPosition);
        }

        public List<HouseBuild> getChildren(int groupPosition) {
            return groups.get(groupPosition);
        }

        public int getGroupSize() {
            return groups.size();
        }
    }
}
