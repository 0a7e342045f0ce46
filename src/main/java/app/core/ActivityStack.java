/*
 * Tracks open activities in one static stack so that code anywhere can find, finish or drop them.
 * Callers push each activity as it starts; the most recently pushed one is the top and the first
 * one in iteration order is the oldest. Every instance method works on the static stack, which
 * getInstance creates, so getInstance must run before them; only the static getActivity copes with
 * a stack that was never created.
 */
package app.core;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }


    /**
     * Finishes only an activity still in the stack; removing it first keeps later lookups from
     * returning an activity that is closing.
     */
    private void removeAndFinish(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    private void closeAllActivities() {
        int size = activityStack.size();
        // 从栈顶向下遍历，移除元素不会影响尚未访问的下标
        for (int i = size - 1; i >= 0; i--) {
            // Null entries are skipped here and dropped by the clear below, which also empties
            // anything a finish callback pushed meanwhile.
            if (null != activityStack.get(i)) {
                removeAndFinish(activityStack.get(i));
            }
        }
        activityStack.clear();
    }

    /**
     * 通过类名 获取activity的对象
     */
    public static Activity getActivity(Class<?> cls) {
        // Returns the oldest activity whose class is exactly cls, since iteration starts at the
        // bottom; subclasses do not match.
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        return instance;
    }

    /**
     * Any exception while closing is printed and swallowed, so later activities may stay open.
     */
    public void finishAll() {
        try {
            closeAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void push(Activity activity) {
        activityStack.add(activity);
    }

    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 返回到上一级页面
     */
    public void finishTopActivity() {
        removeAndFinish(activityStack.lastElement());
    }

    /**
     * 结束第一个属于指定类的Activity
     */
    public void finishActivityByClass(Class<?> cls) {
        // The break is required: removing during this for-each would make the next iteration throw
        // ConcurrentModificationException.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                removeAndFinish(activity);
                break;
            }
        }
    }

    /**
     * Removes without calling finish, for an activity that is already ending on its own.
     */
    public void remove(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }
}
