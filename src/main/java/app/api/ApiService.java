/*
 * Retrofit declaration of every request shape the app sends: url-encoded forms, GETs with or
 * without a query map, multipart uploads, raw bodies and streamed downloads. Because every method
 * takes its target through @Url, one interface serves all the servers.
 */
package app.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's HTTP calls. Each takes the URL, relative to the Retrofit base URL or absolute, so
 * ApiRequests can send to any of the app's servers; bodies come back as Strings through the
 * scalars converter.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Call<String> postForm(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> query);

    @GET
    Call<String> get(@Url String url);

    @Multipart
    @POST
    Call<String> upload(@Url String url, @PartMap Map<String, String> fields, @Part List<MultipartBody.Part> files);

    @POST
    Call<String> postBody(@Url String url, @Body RequestBody body);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
