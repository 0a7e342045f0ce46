/*
 * Static wrappers that turn a path and parameters into Retrofit calls on the shared ApiService.
 * Each one picks the server either by prefixing a base URL from AppSettings or by leaving the path
 * for Retrofit to resolve. Callers get an unsent Call and must enqueue or execute it themselves.
 * JSON bodies are serialised with the app's Gson before sending, and text bodies go as they are.
 */
package app.api;

import com.privinor.wonderlife.AppContext;

import app.core.AppSettings;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The senders behind ApiRequests2. A path is relative to the property server
 * (WUYE_API_BASE_URL, the Retrofit base URL) unless the sender names another server: postForm
 * the main API, postShopForm the shop, getWithFingerprint the OA server. An absolute URL is
 * sent as it is.
 */
public class ApiRequests {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    /**
     * Looked up on every call rather than held in a field, so each request uses whatever service
     * AppContext holds at that moment.
     */
    private static ApiService api() {
        return AppContext.getApiService();
    }

    /**
     * Sends the map as url-encoded form fields; unlike postForm, the path gets no prefix.
     */
    public static Call<String> postWithParams(String path, Map<String, String> params) {
        return api().postForm(path, params);
    }

    public static Call<String> postForm(String path, Map<String, String> params) {
        // The path is appended by plain string concatenation, so any separator between the base
        // URL and the path must come from one of the two.
        return api().postForm(AppSettings.API_BASE_URL + path, params);
    }

    public static Call<String> postShopForm(String path, Map<String, String> params) {
        return api().postForm(AppSettings.SHOP_API_BASE_URL + path, params);
    }

    public static Call<String> getWithParams(String path, Map<String, String> params) {
        return api().get(path, params);
    }

    public static Call<String> getWithFingerprint(String path, Map<String, String> params) {
        return api().get(AppSettings.OA_API_BASE_URL + path, params);
    }

    /**
     * A path that may carry its own query string.
     */
    public static Call<String> getRaw(String path) {
        return api().get(path);
    }

    public static Call<String> get(String url) {
        return api().get(url);
    }

    public static Call<String> uploadToWuye(Map<String, String> params, List<MultipartBody.Part> parts) {
        // The target is relative, so this goes to the Retrofit base server; params become text
        // parts next to the file parts.
        return api().upload("uploadToWuye", params, parts);
    }

    public static Call<String> uploadToHhmv(Map<String, String> params, List<MultipartBody.Part> parts) {
        return api().upload(AppSettings.API_BASE_URL + "uploadToHhmv", params, parts);
    }

    public static Call<String> postJson(String url, Object body) {
        // The Gson output is sent with a UTF-8 JSON content type; a null body becomes the JSON
        // text null.
        return api().postBody(url, RequestBody.create(JSON, AppContext.getGson().toJson(body)));
    }

    public static Call<String> postText(String url, String body) {
        return api().postBody(url, RequestBody.create(TEXT, body));
    }

    public static Call<ResponseBody> downloadFile(String url) {
        // Returns the raw body. Because the service method is @Streaming, the caller must read the
        // body and close it.
        return api().download(url);
    }
}
