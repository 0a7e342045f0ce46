/*
 * Lists phone entries in item_phone rows with each entry's title and mobile number, using the
 * app's own ViewHolderAdapter base driven by an AdapterHost.
 */
package app.adapter;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Phone;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;

public class PhoneAdapter extends ViewHolderAdapter<Phone> {

    public PhoneAdapter(ListAdapter.AdapterHost host) {
        super(host);
    }

    @Override
    public int getLayoutId(int i, Phone phone) {
        return R.layout.item_phone;
    }

    @Override
    public void convertItem(ViewHolder vh, Phone object, int position) {
        vh.setText(R.id.tv_name, object.getTitle());
        vh.setText(R.id.tv_mobile, object.getMobile());
    }
}
