/*
 * Uses the same checked-flag pairing as the other result adapter, but on
 * BaseRecoveryViewBindingAdapter. Its select-all has no limit, and its removeItem keeps data and
 * the pairs in step. Subclasses read list and isShield in bindData.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;

import cn.hd.recoverlibary.adapter.BaseRecoveryViewBindingAdapter;
import cn.hd.recoverlibary.beans.DoubleValue;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BaseResultNewAdapter extends BaseRecoveryViewBindingAdapter {
    protected ArrayList<DoubleValue<Boolean, Object>> list = new ArrayList<>();
    public boolean isShield;

    public BaseResultNewAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
        initCheckedList();
    }

    private void initCheckedList() {
        for (int i = 0; i < data.size(); i++) {
            DoubleValue<Boolean, Object> dv;
            dv = new DoubleValue<>();
            dv.left = false;
            dv.right = data.get(i);
            list.add(dv);
        }
    }

    @Override
    protected void bindData(BindingViewHolder holder, int position) {

    }


    public void setShield(boolean flag) {
        this.isShield = flag;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean isAllChecked) {
        for (int i = 0; i < list.size(); i++) {
            DoubleValue<Boolean, Object> dv = list.get(i);
            dv.left = isAllChecked;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the checked items in list order, or an empty list when none are checked.
     */
    public List getCheckedList() {
        List entities = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            DoubleValue<Boolean, Object> dv = list.get(i);
            if (dv.left)
                entities.add(dv.right);
        }
        return entities;
    }

    /**
     * Removes only the first pair whose item equals entity, plus the data entry at the same index.
     * This relies on list and data sharing indices, which holds because both are built in the same
     * order and shrink together here.
     */
    public void removeItem(Object entity) {
        for (int i = 0; i < list.size(); i++) {
            DoubleValue<Boolean, Object> dv = list.get(i);
            if (dv.right.equals(entity)) {
                list.remove(i);
                data.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void onResume(boolean shield) {
        this.isShield = shield;
        notifyDataSetChanged();
    }
}
