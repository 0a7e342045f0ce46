/*
 * handleAction stores the bean in pending under its sequence, then starts the push SDK call with
 * that same sequence. When the SDK's answer comes back through onAliasOperatorResult or
 * onTagOperatorResult, onResult finds the bean by that sequence, removes it and logs the outcome.
 * The synchronized lazy getInstance hands the sender and the result receiver the same instance,
 * and therefore the same pending map.
 */
package app.util;

import android.content.Context;
import android.util.SparseArray;

import com.privinor.wonderlife.bean.TagAliasBean;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends the push alias operations built by AliasHelper to the push SDK and follows their results.
 * Each operation is kept under its sequence number until the SDK answers through
 * PushMessageService (onAliasOperatorResult / onTagOperatorResult).
 * Action codes as AliasHelper uses them: 2 sets the alias, 3 deletes it, 5 clears it.
 */
public class PushOperationManager {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 5;

    private static PushOperationManager instance;

    /**
     * Holds an entry from handleAction until its result arrives; reusing a sequence before then
     * replaces the earlier bean.
     */
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();

    private PushOperationManager() {
    }

    public static synchronized PushOperationManager getInstance() {
        if (instance == null) {
            instance = new PushOperationManager();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null bean or one that is not an alias action is logged and dropped, with no SDK call
        // and nothing stored.
        if (tagAliasBean == null || !tagAliasBean.isAliasAction) {
            Logger.error("push operation not handled: " + tagAliasBean);
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_SET:
                pending.put(sequence, tagAliasBean);
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                break;
            // Delete and clean both become deleteAlias. The action stored in the bean is the only
            // thing that differs later, in the failure log.
            case ACTION_DELETE:
            case ACTION_CLEAN:
                pending.put(sequence, tagAliasBean);
                JPushInterface.deleteAlias(context, sequence);
                break;
            // An unknown action stores nothing, so a later result for that sequence finds no bean.
            default:
                Logger.error("unknown alias action: " + tagAliasBean);
                break;
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("alias", jPushMessage);
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        onResult("tags", jPushMessage);
    }

    /**
     * A sequence with no stored bean, such as any tag result since handleAction never stores tag
     * operations, gives bean null. remove on a missing key does nothing, and a failure is then
     * logged with null.
     */
    private void onResult(String what, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        TagAliasBean bean = pending.get(sequence);
        pending.remove(sequence);
        // Error code 0 is the only value treated as success; every other code takes the failure
        // log.
        if (jPushMessage.getErrorCode() == 0) {
            Logger.debug(what + " operation " + sequence + " done: " + jPushMessage);
        } else {
            Logger.error(what + " operation " + sequence + " failed (" + jPushMessage.getErrorCode()
                    + "): " + bean);
        }
    }
}
