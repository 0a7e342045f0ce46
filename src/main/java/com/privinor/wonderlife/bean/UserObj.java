/*
 * Holds an avatar, a creation time and a name; the constructor sets only the avatar and leaves the
 * other two null.
 */
package com.privinor.wonderlife.bean;

public class UserObj extends Base {

    private String avatar;
    private String createTime;
    private String name;

    public UserObj(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getName() {
        return name;
    }
}
