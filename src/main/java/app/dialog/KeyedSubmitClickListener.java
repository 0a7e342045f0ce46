/*
 * Confirm-button handler built by DialogHelper.createKeyedUploadDialog; KeyedSubmitCallback reads
 * its fields through outer to finish the flow after an upload. A click shows the spinner, then
 * uploads images when imageCount is positive, or otherwise sends params straight to getFromUrl
 * with the final callback.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiRequests2;
import app.base2.ImagePickerFragment;
import app.util.ErrorLayoutCallback;

import java.util.Map;

class KeyedSubmitClickListener implements DialogInterface.OnClickListener {

    final ProgressDialog progressDialog;
    final int imageCount;
    final ImagePickerFragment picker;
    final AlertDialog.Builder resultDialog;
    final Map params;
    final String key;
    final String requestUrl;
    final ErrorLayoutCallback responseCallback;

    KeyedSubmitClickListener(ProgressDialog progressDialog, int imageCount, ImagePickerFragment picker, AlertDialog.Builder resultDialog, Map params, String key, String requestUrl, ErrorLayoutCallback responseCallback) {
        this.progressDialog = progressDialog;
        this.imageCount = imageCount;
        this.picker = picker;
        this.resultDialog = resultDialog;
        this.params = params;
        this.key = key;
        this.requestUrl = requestUrl;
        this.responseCallback = responseCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        progressDialog.show();
        // The count is fixed when the dialog is built, so images picked after that do not change
        // which path a click takes.
        if (imageCount > 0) {
            picker.uploadImages(new KeyedSubmitCallback(this));
        } else {
            ApiRequests2.getFromUrl(requestUrl, params)
                    .enqueue(responseCallback);
        }
    }
}
