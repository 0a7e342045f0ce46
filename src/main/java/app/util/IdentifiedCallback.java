/*
 * Carries a request id chosen by the caller, so one Retrofit string handler can tell its requests
 * apart.
 */
package app.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract  class IdentifiedCallback implements Callback<String> {
    private int requestId;
    public IdentifiedCallback(int id){
        requestId=id;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Logger.error(t.getMessage());
        onFailed() ;

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Logger.error("ret:" +response.body());
        // Retrofit gives a null body for non-2xx responses, so those responses reach onFailed just
        // as network errors do.
        if (response.body() !=null) {
            onSuccess(response.body());
        }
        else{
            onFailed() ;
        }

    }


    public abstract void  onSuccess(String s) ;

    public abstract void  onFailed() ;
}
