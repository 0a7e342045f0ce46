/*
 * Handles a failed Retrofit string request by switching an optional EmptyLayout to its
 * network-error state, showing a network toast, and then deferring to ResponseCallback.
 */
package app.util;

import com.privinor.wonderlife.view.EmptyLayout;

import app.base.BaseApplication;

import retrofit2.Call;

public abstract class ErrorLayoutCallback extends ResponseCallback {

    protected EmptyLayout errorLayout;

    /**
     * With no layout, a failure shows only the toast.
     */
    public ErrorLayoutCallback() {
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Exceptions from the UI calls or from the parent handler are printed and swallowed.
        try {
            if (errorLayout != null) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            BaseApplication.showToast("请检查网络！");
            super.onFailure(call, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ErrorLayoutCallback(EmptyLayout mErrorLayout) {
        errorLayout = mErrorLayout;
    }
}
