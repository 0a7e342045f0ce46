/*
 * Adapts Retrofit's String callback to two hooks: a non-null body goes to onSuccess, while a null
 * body or a network failure goes to onEmptyResponse, and the failure's message is logged.
 */
package app.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback implements Callback<String> {

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        onEmptyResponse();
        Logger.error(t.getMessage());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.body() != null) {
            onSuccess(response.body());
        } else {
            onEmptyResponse();
        }
    }

    public abstract void onEmptyResponse();

    public abstract void onSuccess(String json);
}
