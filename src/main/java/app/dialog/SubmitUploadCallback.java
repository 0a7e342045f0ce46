/*
 * Handles the image-upload reply for SubmitClickListener. An empty response, a code of 0 or a body
 * that is not a JSON object shows the failure dialog and closes the spinner. Any other code stores
 * data in params under the fixed key "imgs" and sends the request with getFromUrl to the
 * listener's responseCallback.
 */
package app.dialog;

import app.api.ApiRequests2;
import app.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitUploadCallback extends ResponseCallback {

    final SubmitClickListener outer;

    SubmitUploadCallback(SubmitClickListener outer) {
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
            if (jsonObject.optInt("code") == 0) {
                outer.resultDialog.setMessage("提交失败，请稍后再试");
                outer.resultDialog.show();
                outer.progressDialog.dismiss();
            } else {
                // The fixed key means a repeat upload overwrites the earlier "imgs" entry in the
                // caller's shared map.
                outer.params.put("imgs", jsonObject.optString("data"));
                ApiRequests2.getFromUrl(outer.requestUrl, outer.params).enqueue(outer.responseCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            outer.resultDialog.setMessage("提交失败，请稍后再试");
            outer.resultDialog.show();
            outer.progressDialog.dismiss();
        }
    }

}
