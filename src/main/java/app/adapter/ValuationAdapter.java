/*
 * Lists submitted feedback entries in item_list_base rows for one list kind chosen by viewType.
 * Each row gets an icon picked by that kind, the submit time, and a title naming the departments
 * involved. AppHelper then sets a status label from viewType and the entry's real_state.
 */
package app.adapter;

import android.widget.TextView;

import com.privinor.wonderlife.R;
import com.privinor.wonderlife.bean.Department;
import com.privinor.wonderlife.bean.Valuation;

import java.util.ArrayList;

import app.base.adapter.ListAdapter;
import app.base.adapter.ViewHolder;
import app.base.adapter.ViewHolderAdapter;
import app.util.AppHelper;
import app.util.DateUtil;

public class ValuationAdapter extends ViewHolderAdapter<Valuation> {

    /**
     * A value of 1 selects the ic_biaoyang icon and any other value selects ic_tousu; the same
     * value is also passed to the status label.
     */
    private int viewType;

    public ValuationAdapter(ListAdapter.AdapterHost host,int viewType){
        super(host);
        this.viewType=viewType;
    }

    @Override
    public int getLayoutId(int position, Valuation item) {
        return R.layout.item_list_base;
    }

    @Override
    public void convertItem(ViewHolder h, Valuation item, int position) {
        if(viewType==1){
            h.setImageResource(R.id.iv_icon,R.mipmap.ic_biaoyang);
        }
        else{
            h.setImageResource(R.id.iv_icon,R.mipmap.ic_tousu);
        }

        h.setText(R.id.tv_time,"提交时间："+ DateUtil.formatDateMinute(item.getCreate_at()));
        
        ArrayList<Department> departments=item.getDepartments();
        String text="";

        // Joins departments with the 、 separator, using each one's title when its name is blank
        // and name(job) otherwise. For [{name blank, title A}, {name B, job C}] the text is
        // A、B(C). An empty list leaves the title empty.
        for(int i=0;i<departments.size();i++){
            Department department=departments.get(i);
            
            if(i==0){
                if(DateUtil.isBlank(department.getName())){
                    text=department.getTitle();
                }
                else{
                    text=department.getName()+"("+department.getJob()+")";
                }
            }
            else{
                if(DateUtil.isBlank(department.getName())){
                    text+="、"+department.getTitle();
                }
                else{
                    text+="、"+department.getName()+"("+department.getJob()+")";
                }
            }
        }

        // Entries with at least one image get the [图片] marker appended to the title.
        if(item.getImgs()!=null&&item.getImgs().size()>0){
            h.setText(R.id.tv_title,text+"[图片]");
        }
        else{
            h.setText(R.id.tv_title,text);
        }
        TextView statusView=(TextView)h.findView(R.id.tv_status);
        AppHelper.setProcessStatusLabel(viewType,statusView,item.getReal_state());
    }
}
