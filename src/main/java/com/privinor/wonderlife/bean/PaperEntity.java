/*
 * Models a paper reply as a tree: Data holds a Zone and a Paper, the Paper holds a list of Item
 * subjects, and each Item holds a list of Choose options. Most fields are read-only after loading.
 * Item.setContent and Choose.setSelected are the only ways the tree changes, and they change it in
 * place. Because getSubjectList and getItemList return the stored lists directly, a caller walking
 * the tree and setting values alters the loaded Paper itself.
 */
package com.privinor.wonderlife.bean;

import java.util.ArrayList;

public class PaperEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private Zone zonesObj;
        private Paper paperObj;

        public Paper getPaperObj() {
            return paperObj;
        }

        public Zone getZonesObj() {
            return zonesObj;
        }
    }

    public class Paper extends Base {
        private String investTitle;
        private String title;
        private String investAddress;
        private String feedbackInfo;
        private String paperTitle;
        private int investQrcodeId;
        private ArrayList<String> imgs;
        private ArrayList<Item> subjectList;

        public String getFeedbackInfo() {
            return feedbackInfo;
        }

        public int getInvestQrcodeId() {
            return investQrcodeId;
        }

        public String getInvestAddress() {
            return investAddress;
        }

        public String getInvestTitle() {
            return investTitle;
        }

        public String getPaperTitle() {
            return paperTitle;
        }

        public ArrayList<String> getImgs() {
            return imgs;
        }

        public ArrayList<Item> getSubjectList() {
            return subjectList;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Item extends Base {
        private ArrayList<Choose> itemList;
        private String title;
        /**
         * Boxed, so it may be null; compare with equals or check for null before unboxing.
         */
        private Integer subjectType;
        /**
         * Has a setter, unlike the other Item fields, so it can hold text written in after
         * loading.
         */
        private String content;


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<Choose> getItemList() {
            return itemList;
        }

        public Integer getSubjectType() {
            return subjectType;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Choose extends Base {
        private String info;
        private String itemTitle;
        private int sortIndex;
        private int subjectId;
        /**
         * Defaults to false; setSelected sets it for one option only, and nothing here clears the
         * other options of the same Item.
         */
        private boolean isSelected;

        public int getSubjectId() {
            return subjectId;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
