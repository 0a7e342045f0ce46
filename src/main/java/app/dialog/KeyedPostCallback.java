/*
 * Handles the image-upload reply for KeyedPostClickListener. An empty response, a code of 0 or a
 * body that is not a JSON object shows the failure dialog and closes the spinner. Otherwise the
 * upload data is stored in params under the listener's key, and the request is sent with
 * getUrlWithParams, with its reply going to the listener's responseCallback.
 */
package app.dialog;

import app.api.ApiRequests2;
import app.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class KeyedPostCallback extends ResponseCallback {

    final KeyedPostClickListener outer;

    KeyedPostCallback(KeyedPostClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onEmptyResponse() {
        outer.resultDialog.setMessage("提交失败，请稍后再试");
        outer.resultDialog.show();
        outer.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String responseString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            // Only 0 means failure here, so a missing code, which optInt reads as 0, fails, while
            // 1 or any other value continues.
            if (jsonObject.optInt("code") == 0) {
                outer.resultDialog.setMessage("提交失败，请稍后再试");
                outer.resultDialog.show();
                outer.progressDialog.dismiss();
            } else {
                //图片上传成功，提交信息
                outer.params.put(outer.key, jsonObject.optString("data"));
                ApiRequests2.getUrlWithParams(outer.requestUrl, outer.params).enqueue(outer.responseCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            outer.resultDialog.setMessage("提交失败，请稍后再试");
            outer.resultDialog.show();
            outer.progressDialog.dismiss();
        }
    }
}
