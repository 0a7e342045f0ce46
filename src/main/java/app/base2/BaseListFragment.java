/*
 * On an ActionCallback action, scrolls listView to the first row and reloads the list.
 */
package app.base2;

import app.callback.ActionCallback;

public abstract class BaseListFragment<T> extends BaseListFragment2<T> implements ActionCallback {

    @Override
    public void onAction() {
        if (listView != null) {
            listView.setSelection(0);
            refresh();
        }
    }

}
