/*
 * Lists parcel records in base list rows with a fixed location label and parcel icon, filling each
 * row with the record's creation time, company name and order number. Records whose state is not 8
 * show a sign section whose confirm button opens a waiting dialog and queues a sign-for request.
 * An errcode of 0 in the JSON reply dismisses the dialog, lowers the shared parcel badge count,
 * sets the record to state 8 and redraws the list, which then hides that record's sign section.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.wonderlife.AppContext;
import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Express;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseApplication;
import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.dialog.DialogHelper;
import app.api.ApiRequests2;
import app.util.DateUtil;
import app.util.ResponseCallback;

public class ExpressAdapter extends ViewHolderAdapter<Express> {
    public ExpressAdapter(ListAdapter.AdapterHost host) {
        super(host);
    }

    @Override
    public ViewHolder.ViewInflatedListener getViewConfig() {
        // Sets only the parts that are the same for every record; per-record values are filled in
        // by convertItem.
        return new ViewHolder.ViewInflatedListener() {
            @Override
            public void onInflated(View convertView) {
                TextView tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
                ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                tvLocation.setText("物业中心");
                ivIcon.setImageResource(R.mipmap.ic_list_express);
            }
        };
    }

    @Override
    public int getLayoutId(int i, Express express) {
        return R.layout.item_list_base;
    }

    @Override
    public void convertItem(ViewHolder vh, final Express express, int i) {
        vh.setText(R.id.tv_time, DateUtil.formatDateMinute(express.getCreate_at()));
        vh.setText(R.id.tv_title, express.getCompany_name());
        vh.setText(R.id.tv_content, express.getOrder_num());
        Button btnConfirm = (Button) vh.findView(R.id.btn_confirm);
        View view_sign = vh.findView(R.id.r_sign);
        // Both branches set the visibility because a recycled row may have last shown the other
        // state.
        if (express.getState() != 8) {  //未签收   8快件已签收
            view_sign.setVisibility(View.VISIBLE);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProgressDialog dialog = DialogHelper.createWaitingDialog(callback.getContext());
                    // The callback holds this dialog and this record, so the reply updates the
                    // record whose button was tapped, whatever the list shows by then.
                    ResponseCallback responseCallback = new ResponseCallback() {
                        @Override
                        public void onEmptyResponse() {
                            dialog.setMessage("签收失败，请稍后再试");
                        }

                        @Override
                        public void onSuccess(String responseString) {
                            try {
                                JSONObject result = new JSONObject(responseString);
                                // optInt gives 0 when errcode is missing, so a reply without that
                                // key also counts as a successful sign.
                                if (result.optInt("errcode") == 0) {
                                    dialog.dismiss();
                                    BaseApplication.showToast("签收成功");
                                    //更新badge
                                    AppContext.count.setExpressDownOne();
                                    //更新item
                                    express.setState(8);
                                    ExpressAdapter.this.notifyDataSetChanged();
                                } else {
                                    // On a failed sign the dialog stays open and only its message
                                    // changes.
                                    dialog.setMessage("签收失败，请稍后再试");
                                }
                            } catch (JSONException e) {
                                // An unparseable reply only prints the stack trace; the dialog
                                // stays as it was.
                                e.printStackTrace();
                            }
                        }
                    };
                    // The dialog is shown before the request is queued, so it is already up when
                    // any reply arrives.
                    dialog.show();
                    ApiRequests2.signForExpress(express.getId()).enqueue(responseCallback);
                }
            });
        } else {
            view_sign.setVisibility(View.GONE);
        }
    }
}
