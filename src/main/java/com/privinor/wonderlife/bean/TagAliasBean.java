/*
 * Plain holder with public mutable fields for an action code, a tag set, an alias and a flag.
 */
package com.privinor.wonderlife.bean;

import java.util.Set;

public class TagAliasBean {

    public int action;
    public Set<String> tags;
    public String alias;
    public boolean isAliasAction;

    /**
     * Builds a text form; for action 1, alias a and no tags it gives TagAliasBean{action=1,
     * tags=null, alias='a', isAliasAction=false}.
     */
    @Override
    public String toString() {
        return "TagAliasBean{" +
                "action=" + action +
                ", tags=" + tags +
                ", alias='" + alias + '\'' +
                ", isAliasAction=" + isAliasAction +
                '}';
    }
}
