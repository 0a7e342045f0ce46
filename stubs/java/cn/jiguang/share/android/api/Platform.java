// Stand-in for the JShare SDK (cn.jiguang.share.android.api.Platform), which no Maven registry
// serves. Names the share target in listener callbacks.
package cn.jiguang.share.android.api;

/** A share target, known by its name (e.g. "Wechat"). */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Platform{" + name + "}";
    }
}
