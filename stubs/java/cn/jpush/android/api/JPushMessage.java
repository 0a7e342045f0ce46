// Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushMessage), which no Maven
// registry serves. Written from what the app reads; the result of one alias/tag operation.
package cn.jpush.android.api;

import java.util.Set;

/** Result of an alias or tag operation, handed to JPushMessageService callbacks. */
public class JPushMessage {

    /**
     * Alias and tags are kept here only for toString; the SDK's JPushMessage also returns them
     * through getAlias and getTags.
     */
    private final String alias;
    private final Set<String> tags;
    private final int errorCode;
    private final int sequence;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
    }

    /** 0 means the operation succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', tags=" + tags + ", errorCode=" + errorCode
                + ", sequence=" + sequence + "}";
    }
}
