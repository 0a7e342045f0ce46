/*
 * Sends push-alias requests through PushOperationManager. Each method builds a TagAliasBean
 * flagged as an alias action with its own action code and sends it with the current
 * AppContext.aliasSequence. It then advances that shared counter, so the next request gets a new
 * number.
 */
package app.util;

import android.content.Context;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.bean.TagAliasBean;

/*
 * 推送别名
 *
 */
public class AliasHelper {

    /**
     * 删除别名
     *
     * @param context
     */
    public static void deleteAlias(Context context) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 3;
        tagAliasBean.isAliasAction = true;
        // The sequence is read before the increment, so this request keeps the number it was sent
        // with.
        PushOperationManager.getInstance().handleAction(context, AppContext.aliasSequence, tagAliasBean);
        AppContext.aliasSequence++;
    }

    /**
     * 清理别名
     *
     * @param context
     */
    public static void clearAliases(Context context) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 5;
        tagAliasBean.isAliasAction = true;
        PushOperationManager.getInstance().handleAction(context, AppContext.aliasSequence, tagAliasBean);
        AppContext.aliasSequence++;

    }

    /**
     * 设置别名
     *
     * @param context
     * @param alias  设置的别名
     */
    public static void setAlias(Context context, String alias) {
        TagAliasBean tagAliasBean = new TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.isAliasAction = true;
        // Only setAlias fills in the alias; the delete and clear requests send none.
        tagAliasBean.alias = alias;
        PushOperationManager.getInstance().handleAction(context, AppContext.aliasSequence, tagAliasBean);
        AppContext.aliasSequence++;
    }
}
