/*
 * Adapts a Retrofit string call to a two-method ResponseListener: a 2xx response passes its body
 * to onSucceeded, while an error status or a network failure goes to onFailed.
 */
package app.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListenerCallback implements Callback<String> {
    private ResponseListener listener;

    public ListenerCallback(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            listener.onSucceeded(response.body());
        } else {
            listener.onFailed();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The failure message is logged only while Logger is enabled.
        Logger.error(t.getMessage());
        listener.onFailed();
    }

    public interface ResponseListener {
        void onSucceeded(String ret);

        void onFailed();
    }

}
