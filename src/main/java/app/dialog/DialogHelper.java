/*
 * Builds AlertDialog.Builder and ProgressDialog instances with preset titles, messages and
 * buttons, and submit dialogs that run a network request when the user confirms. Each submit
 * builder creates a confirmation builder, a non-cancelable spinner and a result builder, then
 * wires them to an anonymous ErrorLayoutCallback. The confirm click shows the spinner and enqueues
 * the request. The callback then closes the spinner and either reports to the caller's callback or
 * shows a failure message. The picker variants hand the click to SubmitClickListener,
 * KeyedSubmitClickListener or KeyedPostClickListener, which can upload images first and add the
 * upload result to params before sending the same request. Nothing is displayed until the caller
 * calls show() or create() on the returned builder.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

import com.privinor.wonderlife.R;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.ImagePickerFragment;
import app.callback.ErrorCallback;
import app.callback.ProgressCallback;
import app.util.DateUtil;
import app.util.ErrorLayoutCallback;
import app.util.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对话框工具类。
 */
public class DialogHelper {

    /**
     * Loading spinner that ignores taps outside it; setCancelable is left at its default, so the
     * back key can still close it.
     */
    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog dialog = DialogHelper.createProgressDialog(context, "加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Plain-text message with a single OK button whose null listener just lets the dialog close.
     */
    public static AlertDialog.Builder createMessageDialog(Context context, String message) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        return builder;
    }

    /**
     * Same as createMessageDialog, but the message goes through Html.fromHtml, so markup such as
     * <b>done</b> renders bold instead of showing the tags; OK runs onOkClickListener.
     */
    public static AlertDialog.Builder createMessageDialogWithOk(Context context, String message,
                                                           DialogInterface.OnClickListener onOkClickListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("确定", onOkClickListener);
        return builder;
    }

    /**
     * OK/cancel confirmation with an HTML-rendered message; either listener may be null, and that
     * button then only closes the dialog.
     */
    public static AlertDialog.Builder createConfirmCancelDialog(Context context, String message,
                                                           DialogInterface.OnClickListener onOkClickListener,
                                                           DialogInterface.OnClickListener onCancleClickListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("确定", onOkClickListener);
        builder.setNegativeButton("取消", onCancleClickListener);
        return builder;
    }

    /**
     * Titled plain-text dialog with one OK button that only closes it.
     */
    public static AlertDialog.Builder createTitledDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        return builder;
    }

    /**
     * Titled message with a caller-supplied OK handler; unlike createTitledConfirmCancelDialog,
     * the message is not run through Html.fromHtml.
     */
    public static AlertDialog.Builder createTitledDialogWithOk(Context context, String title, String message,
                                                          DialogInterface.OnClickListener onOkClickListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onOkClickListener);
        return builder;
    }

    /**
     * Only the message is HTML-rendered; the title is set exactly as given, even when empty.
     */
    public static AlertDialog.Builder createTitledConfirmCancelDialog(Context context, String title, String message,
                                                                 DialogInterface.OnClickListener onOkClickListener,
                                                                 DialogInterface.OnClickListener onCancleClickListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setTitle(title);
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton("确定", onOkClickListener);
        builder.setNegativeButton("取消", onCancleClickListener);
        return builder;
    }

    /**
     * Delegates with an empty title, which createFullDialog skips, so the dialog shows only the
     * message and the two caller-labelled buttons.
     */
    public static AlertDialog.Builder createCustomButtonDialog(Context context, String message,
                                                          String okString, String cancleString,
                                                          DialogInterface.OnClickListener onOkClickListener,
                                                          DialogInterface.OnClickListener onCancleClickListener) {
        return DialogHelper.createFullDialog(context, "", message, okString, cancleString, onOkClickListener,
                onCancleClickListener);
    }

    /**
     * The title is applied only when non-empty, so null or "" leaves it unset while " " is set as
     * a one-space title; the message is plain text.
     */
    public static AlertDialog.Builder createFullDialog(Context context, String title,
                                                  String message, String okString, String cancleString,
                                                  DialogInterface.OnClickListener onOkClickListener,
                                                  DialogInterface.OnClickListener onCancleClickListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(okString, onOkClickListener);
        builder.setNegativeButton(cancleString, onCancleClickListener);
        return builder;
    }


    /**
     * 创建提交对话框（用于碎片）。
     *
     * @param fragment    碎片
     * @param message     消息
     * @param requestUrl  请求链接
     * @param params      参数
     * @param callback    回调
     * @return 对话框
     */
    public static AlertDialog.Builder createSubmitDialogForFragment(final Fragment fragment, String message, final String requestUrl, final Map<String, String> params, final ProgressCallback callback) {
        // The confirmation builder, spinner and result builder are all created now and captured by
        // the callbacks below, so each call yields one independent set tied to this fragment's
        // context.
        AlertDialog.Builder builder = createBaseDialog(fragment.getContext());
        builder.setMessage(message);
        // Not cancelable by back or outside taps, so the spinner stays while the request is in
        // flight; the response callback below is what dismisses it.
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(fragment.getContext(), "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Built with no message; each failure path sets its text just before show(), and show()
        // builds a fresh dialog from this builder each time, so later attempts can report again.
        final AlertDialog.Builder resultDialog = DialogHelper.createMessageOkDialog(fragment.getContext(), null, null);
        resultDialog.setCancelable(true);

        final ErrorLayoutCallback responseCallback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                // On an empty response the caller hears only onFinish, while the failure text is
                // shown here.
                if (callback != null) {
                    callback.onFinish();
                }
                resultDialog.setMessage("提交失败，请稍后再试");
                progressDialog.dismiss();
                resultDialog.show();
            }

            @Override
            public void onSuccess(String responseString) {
                // insert_id is read with optInt, so a missing or non-numeric value reports 0; for
                // example {"insert_id":37} calls onProgress(37). A body that is not a JSON object
                // is printed, and success handling below still runs.
                if (callback != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responseString);
                        callback.onProgress(jsonObject.optInt("insert_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for every onSuccess whatever the body holds. The host activity is then
                // finished, which needs the fragment to still be attached so getActivity() is not
                // null.
                BaseApplication.showToastSimple("提交成功");
                progressDialog.dismiss();
                fragment.getActivity().finish();
            }
        };

        // Logs params as they stand when the builder is made, not when the request is later sent.
        Logger.info("params=" + params);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The spinner goes up before enqueue so it covers the whole request; getFromUrl
                // receives the same params map captured above.
                progressDialog.show();
                ApiRequests2.getFromUrl(requestUrl, params)
                        .enqueue(responseCallback);
            }
        });
        // Cancel has no listener: it closes the confirmation and sends nothing.
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 创建有图片的提交对话框。
     *
     * @param picker        选择器
     * @param imageCount    图片总数
     * @param message       消息
     * @param requestUrl    请求链接
     * @param params        参数
     * @param callback      回调
     * @param finishOnSuccess 是否结束选择器对应的activity
     * @return 对话框
     */
    public static AlertDialog.Builder createImageUploadDialog(final ImagePickerFragment picker,
                                                     final int imageCount, String message,
                                                     final String requestUrl,
                                                     final Map<String, String> params,
                                                     final ProgressCallback callback,
                                                     final boolean finishOnSuccess) {
        // Same confirmation, spinner and result-builder setup as createSubmitDialogForFragment,
        // but the confirm click goes to SubmitClickListener, which may upload images first.
        AlertDialog.Builder builder = createBaseDialog(picker.getContext());
        builder.setMessage(message);
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(picker.getContext(), "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final AlertDialog.Builder resultDialog = DialogHelper.createMessageOkDialog(picker.getContext(), null, null);
        resultDialog.setCancelable(true);

        final ErrorLayoutCallback responseCallback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                // Empty response: the caller gets onFinish, then the failure text is shown and the
                // spinner closes.
                if (callback != null) {
                    callback.onFinish();
                }
                resultDialog.setMessage("提交失败，请稍后再试");
                resultDialog.show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String responseString) {
                JSONObject jsonObject;
                try {
                    // When DateUtil.isEmptyArray reports true for the body, the attempt counts as
                    // failed and the callback is not told anything.
                    if (((DateUtil) null).isEmptyArray(responseString)) {
                        resultDialog.setMessage("提交失败，请稍后再试");
                        resultDialog.show();
                        progressDialog.dismiss();
                        return;
                    }
                    if (callback != null) {
                        // Parsed only when a callback exists. If the body is not a JSON object,
                        // the catch below turns the attempt into a failure, unlike the fragment
                        // variant, which still reports success.
                        jsonObject = new JSONObject(responseString);
                        callback.onProgress(jsonObject.optInt("insert_id"));
                    }
                    BaseApplication.showToastSimple("提交成功");
                    progressDialog.dismiss();
                    // With finishOnSuccess false the picker's activity stays open after the toast,
                    // and the caller learns the outcome only through the callback.
                    if (finishOnSuccess) {
                        picker.getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultDialog.setMessage("提交失败，请稍后再试");
                    resultDialog.show();
                    progressDialog.dismiss();
                }

            }
        };

        Logger.info("params=" + params);
        // imageCount decides the path at click time: 0 or less sends the request directly, while
        // any positive count uploads first and adds the upload result to params under "imgs".
        builder.setPositiveButton("确认", new SubmitClickListener(progressDialog, imageCount, picker, resultDialog, params, requestUrl, responseCallback));
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 创建带参数提交对话框（图片上传成功后更新params[key]）。
     *
     * @param picker        选择器
     * @param imageCount    图片总数
     * @param message       消息
     * @param requestUrl    请求链接
     * @param params        参数
     * @param progressCallback 回调
     * @param finishOnSuccess 是否结束当前选择器对应的Activity
     * @param key           更新参数对应键值
     * @return 对话框
     */
    public static AlertDialog.Builder createKeyedUploadDialog(final ImagePickerFragment picker,
                                                         final int imageCount, String message,
                                                         final String requestUrl,
                                                         final Map<String, String> params,
                                                         final ProgressCallback progressCallback,
                                                         final boolean finishOnSuccess,
                                                         final String key) {
        // Same as createImageUploadDialog except that the confirm click goes to
        // KeyedSubmitClickListener, which stores the upload result under params[key] rather than
        // "imgs" before calling getFromUrl.
        AlertDialog.Builder builder = createBaseDialog(picker.getContext());
        builder.setMessage(message);
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(picker.getContext(), "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final AlertDialog.Builder resultDialog = DialogHelper.createMessageOkDialog(picker.getContext(), null, null);
        resultDialog.setCancelable(true);

        final ErrorLayoutCallback responseCallback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                if (progressCallback != null) {
                    progressCallback.onFinish();
                }
                resultDialog.setMessage("提交失败，请稍后再试");
                resultDialog.show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String responseString) {
                JSONObject jsonObject;
                try {
                    // Same empty-array check and insert_id handling as createImageUploadDialog.
                    if (((DateUtil) null).isEmptyArray(responseString)) {
                        resultDialog.setMessage("提交失败，请稍后再试");
                        resultDialog.show();
                        progressDialog.dismiss();
                        return;
                    }
                    if (progressCallback != null) {
                        jsonObject = new JSONObject(responseString);
                        progressCallback.onProgress(jsonObject.optInt("insert_id"));
                    }
                    BaseApplication.showToastSimple("提交成功");
                    progressDialog.dismiss();
                    if (finishOnSuccess) {
                        picker.getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultDialog.setMessage("提交失败，请稍后再试");
                    resultDialog.show();
                    progressDialog.dismiss();
                }

            }
        };

        Logger.info("params=" + params);
        // key is not checked here; the upload callback writes under whatever key is given, so a
        // key already present in params is overwritten.
        builder.setPositiveButton("确认", new KeyedSubmitClickListener(progressDialog, imageCount, picker, resultDialog, params, key, requestUrl, responseCallback));
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 创建请求提交对话框。
     *
     * @param context       上下文
     * @param message       消息
     * @param requestUrl    请求链接
     * @param params        参数
     * @param callback      返回值回调
     * @return 对话框
     */
    public static AlertDialog.Builder createRequestDialog(final Activity context, String message, final String requestUrl, final Map<String, String> params, final ProgressCallback callback) {
        // Unlike the picker variants, this reads a code/data envelope and reports data.id instead
        // of insert_id, and it shows no success toast and finishes no activity.
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(context, "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final AlertDialog.Builder resultDialog = DialogHelper.createMessageOkDialog(context, null, null);
        resultDialog.setCancelable(true);

        final ErrorLayoutCallback responseCallback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                if (callback != null) {
                    callback.onFinish();
                }
                resultDialog.setMessage("提交失败，请稍后再试");
                resultDialog.show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String responseString) {
                if (callback != null) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(responseString);
                        // Only code 1 counts as success, and a missing code reads as 0. For
                        // example, {"code":1,"data":{"id":42}} gives onProgress(42); {"code":1},
                        // or data without id, gives onProgress(1); {"code":0,"message":"busy"}
                        // shows "busy".
                        if (jsonObject.optInt("code") == 1) {
                            jsonObject = jsonObject.optJSONObject("data");
                            if (jsonObject == null || !jsonObject.has("id")) {
                                callback.onProgress(1);
                            } else {
                                callback.onProgress(jsonObject.optInt("id"));
                            }
                            progressDialog.dismiss();
                        } else {
                            // The server's message is shown as given; a missing field yields ""
                            // from optString.
                            resultDialog.setMessage(jsonObject.optString("message"));
                            resultDialog.show();
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultDialog.setMessage("提交失败，请稍后再试");
                        resultDialog.show();
                        progressDialog.dismiss();
                    }
                } else {
                    // Without a callback the body is ignored and only the spinner closes, even
                    // when code is not 1.
                    progressDialog.dismiss();
                }
            }
        };

        Logger.info("params=" + params);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                // The request goes through getUrlWithParams rather than getFromUrl as in the
                // picker variants.
                ApiRequests2.getUrlWithParams(requestUrl, params)
                        .enqueue(responseCallback);
            }
        });
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * Leaves all parsing to the caller: the raw body goes to callback.onError and an empty
     * response to callback.onFail, and only the empty case shows the result dialog.
     */
    public static AlertDialog.Builder createRequestStringDialog(final Activity context, String message, final String requestUrl, final Map<String, String> params, final ErrorCallback callback) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(context, "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final AlertDialog.Builder resultDialog = DialogHelper.createMessageOkDialog(context, null, null);
        resultDialog.setCancelable(true);

        final ErrorLayoutCallback responseCallback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                if (callback != null) {
                    // onFail is the caller's only notice of an empty response; the failure text is
                    // shown here either way.
                    callback.onFail();
                }
                resultDialog.setMessage("提交失败，请稍后再试");
                resultDialog.show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String responseString) {
                if (callback != null) {
                    callback.onError(responseString);
                }
                // Any body just closes the spinner; whether it means success is decided inside
                // callback.onError.
                progressDialog.dismiss();
            }
        };

        Logger.info("params=" + params);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int path) {
                progressDialog.show();
                ApiRequests2.getUrlWithParams(requestUrl, params)
                        .enqueue(responseCallback);
            }
        });
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 创建带参数提交对话框（图片上传成功后更新params[key]）。
     *
     * @param picker        选择器
     * @param imageCount    图片总数
     * @param message       消息
     * @param requestUrl    请求链接
     * @param params        参数
     * @param progressCallback 回调
     * @param finishOnSuccess 是否结束当前选择器对应的Activity
     * @param key           更新参数对应键值
     * @return 对话框
     */
    public static AlertDialog.Builder createKeyedSubmitDialog(final ImagePickerFragment picker,
                                                         final int imageCount, String message,
                                                         final String requestUrl,
                                                         final Map<String, String> params,
                                                         final ProgressCallback progressCallback,
                                                         final boolean finishOnSuccess,
                                                         final String key) {
        // The confirm click goes to KeyedPostClickListener, which uses getUrlWithParams. The reply
        // is read as a code/data envelope like createRequestDialog, but a missing data object
        // reports 0 rather than 1.
        AlertDialog.Builder builder = createBaseDialog(picker.getContext());
        builder.setMessage(message);
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(picker.getContext(), "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final AlertDialog.Builder resultDialog = DialogHelper.createMessageOkDialog(picker.getContext(), null, null);
        resultDialog.setCancelable(true);

        final ErrorLayoutCallback responseCallback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                if (progressCallback != null) {
                    progressCallback.onFinish();
                }
                resultDialog.setMessage("提交失败，请稍后再试");
                resultDialog.show();
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(String responseString) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseString);
                    // Any code other than 1, including a missing one, shows the server's message
                    // and returns before the callback, toast or finish.
                    if (jsonObject.optInt("code") != 1) {
                        resultDialog.setMessage(jsonObject.optString("message"));
                        resultDialog.show();
                        progressDialog.dismiss();
                        return;
                    }
                    if (progressCallback != null) {
                        jsonObject = jsonObject.optJSONObject("data");
                        // data without an id also gives 0 through optInt, so 0 covers both cases;
                        // {"code":1,"data":{"id":9}} gives onProgress(9).
                        if (jsonObject == null) {
                            progressCallback.onProgress(0);
                        } else {
                            progressCallback.onProgress(jsonObject.optInt("id"));
                        }
                    }
                    BaseApplication.showToastSimple("提交成功");
                    progressDialog.dismiss();
                    if (finishOnSuccess) {
                        picker.getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultDialog.setMessage("提交失败，请稍后再试");
                    resultDialog.show();
                    progressDialog.dismiss();
                }
            }
        };

        Logger.info("params=" + params);
        builder.setPositiveButton("确认", new KeyedPostClickListener(progressDialog, imageCount, picker, resultDialog, params, key, requestUrl, responseCallback));
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * The only submit builder that sends via postUrlWithParams, and it has no result dialog:
     * failure is shown inside the spinner itself.
     */
    public static AlertDialog.Builder createSimpleRequestDialog(final Activity context, String message, final String requestUrl, final Map<String, String> params, final ErrorCallback callback) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        final ProgressDialog progressDialog = DialogHelper.createProgressDialog(context, "请等待...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        final ErrorLayoutCallback responseCallback = new ErrorLayoutCallback() {
            @Override
            public void onEmptyResponse() {
                if (callback != null) {
                    callback.onFail();
                }
                // On an empty response the spinner stays up, its text switches to the failure
                // message, and it becomes cancelable, so back or an outside tap is what closes it.
                progressDialog.setMessage("提交失败，请稍后再试");
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void onSuccess(String responseString) {
                if (callback != null) {
                    callback.onError(responseString);
                }
                progressDialog.dismiss();
            }
        };

        Logger.info("params=" + params);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
                ApiRequests2.postUrlWithParams(requestUrl, params)
                        .enqueue(responseCallback);
            }
        });
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * Every builder in this class comes from here, so R.layout.system_dialog is passed to setView for
     * all of them.
     */
    private static AlertDialog.Builder createBaseDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.system_dialog);
        return builder;
    }

    /**
     * onDismissListener runs however the dialog closes, whether by OK, back or an outside tap, so
     * cleanup belongs there rather than in onClickListener.
     */
    public static AlertDialog.Builder createMessageDialogWithDismiss(Context context, String message,
                                                                DialogInterface.OnClickListener onClickListener,
                                                                DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        builder.setOnDismissListener(onDismissListener);
        return builder;
    }

    /**
     * A null listener means OK only closes the dialog.
     */
    public static AlertDialog.Builder createMessageOnlyDialog(Context context, String message) {
        return createMessageOkDialog(context, message, null);
    }

    /**
     * Plain-text message with an optional OK handler. The submit builders, except
     * createSimpleRequestDialog, use it as their result dialog with a null message that is filled
     * in on failure.
     */
    public static AlertDialog.Builder createMessageOkDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        return builder;
    }

    /**
     * Titled dialog with the app logo icon and one positive button. That button runs
     * onClickListener and closes the dialog; back or an outside tap closes it without running the
     * listener.
     */
    public static AlertDialog.Builder createLogoDialog(Context context, String title, String message,
                                                  DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setIcon(R.mipmap.ic_logo);
        builder.setPositiveButton("立即开启", onClickListener);
        return builder;
    }

    /**
     * Items take the place of a message, so none is set; clicking an item calls the listener with
     * its index and closes the dialog.
     */
    public static AlertDialog.Builder createListDialog(Context context, String title, String[] list,
                                                  DialogInterface.OnClickListener onItemSelectedListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setItems(list, onItemSelectedListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * The empty title reaches createListDialog, which leaves the title unset.
     */
    public static AlertDialog.Builder createListDialogNoTitle(Context context, String[] list,
                                                         DialogInterface.OnClickListener onItemSelectedListener) {
        return createListDialog(context, "", list, onItemSelectedListener);
    }

    /**
     * checkedItem is the preselected index, or -1 for none. Clicking a row marks it and calls the
     * listener but, unlike setItems, does not close the dialog, so the listener or the cancel
     * button must.
     */
    public static AlertDialog.Builder createSingleChoiceDialog(Context context, String title, String[] list,
                                                          int checkedItem,
                                                          DialogInterface.OnClickListener onItemSelectedListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setSingleChoiceItems(list, checkedItem, onItemSelectedListener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton("取消", null);
        return builder;
    }

    public static AlertDialog.Builder createSingleChoiceDialogNoTitle(Context context, String[] list,
                                                                 int checkedItem,
                                                                 DialogInterface.OnClickListener onItemSelectedListener) {
        return createSingleChoiceDialog(context, "", list, checkedItem, onItemSelectedListener);
    }

    /**
     * Waiting spinner with the default cancel behaviour, unlike createLoadingDialog, which blocks
     * outside taps.
     */
    public static ProgressDialog createWaitingDialog(Context context) {
        return createProgressDialog(context, "请稍后...");
    }

    /**
     * A null or empty message leaves the spinner without text; it is not shown until the caller
     * calls show().
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        return progressDialog;
    }

}
