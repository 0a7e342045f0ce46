/*
 * Edits one user field, named by the "type" argument, in a single text box. The title and hint are
 * chosen from that field key. Input is sanitized as it is typed. When the user presses the done
 * key or the 完成 button, request codes 3, 4 and 5 first save the value with a user/modify call. Any
 * other code sends the text straight back to the target fragment. In both cases the result goes
 * back through the target fragment's onActivityResult, and the screen is popped.
 */
package com.privinor.wonderlife.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;

import app.api.ApiRequests2;
import app.base.BaseApplication;
import app.base2.BaseTitleFragment;
import app.util.AppUtils;
import app.util.DateUtil;
import app.util.NavHelper;
import app.util.ResponseCallback;

import java.util.Map;

public class EditFragment extends BaseTitleFragment {


    @BindView(R.id.editText)
    public EditText editText;

    /**
     * Comes from the "type" argument. It is used as the parameter name in the modify request and
     * selects the title and hint.
     */
    private String fieldKey;
    /**
     * Copied from getTargetRequestCode in initViews. It decides whether finishing calls the server
     * first.
     */
    private int requestCode;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_edit;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * 提交用户的编辑请求
     */
    private void submitEdit() {
        String value = editText.getText().toString();
        //非空判断
        if (!fieldKey.equals("nick") && (value.equals("") || value.equals("未知"))) {
            BaseApplication.showToast("内容不能为空");
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        // uid is taken from AppContext.userId.
        map.put("uid", String.valueOf(AppContext.userId));
        map.put(fieldKey, value);

        ApiRequests2.getUrlWithParams("user/modify", map).enqueue(new ResponseCallback() {
            @Override
            public void onEmptyResponse() {
                BaseApplication.showToast("修改失败!");
            }

            @Override
            public void onSuccess(String responseString) {
                // The result is returned only when the server accepts the change. A response that
                // is not OK leaves the user on the screen with no message.
                if (AppUtils.isResponseOk(responseString)) {
                    returnResult(editText);
                }
            }

        });
    }

    // 返回上级页面
    private void returnResult(View view) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        // The value is read again from the edit box, so the caller receives exactly what was
        // typed, even when no request was made.
        bundle.putString("value", editText.getText().toString());
        intent.putExtras(bundle);
        // A target fragment is required; without one, getTargetFragment returns null and this line
        // throws. The caller receives RESULT_OK with the text under "value".
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        // 返回上级页面
        activity.onBackPressed();
        // 隐藏软键盘
        NavHelper.hideKeyboard(getContext(), view);
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);

        try {
            requestCode = getTargetRequestCode();
            Bundle bundle = getArgumentsOrCreate();
            fieldKey = bundle.getString("type");
            // A key not listed here keeps the default title and an empty hint but can still be
            // submitted.
            if (fieldKey != null)
                switch (fieldKey) {
                    case "name":
                        setTitleText("真实姓名");
                        editText.setHint("");
                        break;
                    case "relationship":
                        setTitleText("关系");
                        editText.setHint("例如：租户，儿子");
                        break;
                    case "location":
                        setTitleText("发生地点");
                        editText.setHint("请输入地点");
                        break;
                    case "nick":
                        setTitleText("昵称");
                        editText.setHint("请输入昵称");
                        break;
                    case "sign":
                        setTitleText("个性签名");
                        editText.setHint("请输入个性签名");
                        break;
                }
            String value = bundle.getString("value");
            editText.setText(value);

            // 设置焦点
            editText.requestFocus();
            //得到焦点后选择到最后
            if (value != null) {
                // Puts the caret after the prefilled text, so typing appends to it.
                editText.setSelection(value.length());
            }
            // 完成键监听
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 判断是否是完成键
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // 请求码为3、4或5时直接提交修改，否则返回结果
                        if (requestCode == 3 || requestCode == 4 || requestCode == 5) {
                            submitEdit();
                        } else {
                            // Other request codes return without calling the server, as the
                            // 完成 button does.
                            returnResult(v);
                        }
                        // Returning true consumes the done action, so the keyboard's own handling
                        // does not also run.
                        return true;
                    }
                    return false;
                }
            });


            // 监听编辑框输入行为
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String str = editText.getText().toString();
                    // When sanitizing changes the text, setText fires this callback again. The
                    // second pass sees text that is already clean and stops, so the loop runs at
                    // most twice per edit.
                    String dest = DateUtil.sanitizeFileName(str);
                    if (!str.equals(dest)) {
                        editText.setText(dest);
                    }
                    // The caret moves to the end after every change, including after a sanitizing
                    // rewrite that would otherwise reset it.
                    editText.setSelection(editText.length());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //（弹出软键盘）
            NavHelper.showKeyboardDelayed(editText);

            setRightTextWithListener("完成", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 请求码为3、4或5时直接提交修改，否则返回结果
                    if (requestCode == 3 || requestCode == 4 || requestCode == 5) {
                        submitEdit();
                    } else {
                        returnResult(view);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure during setup is only logged, and the screen stays open in a partly set
            // up state.
            e.printStackTrace();
        }

    }
}
