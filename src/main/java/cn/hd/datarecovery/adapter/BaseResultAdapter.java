/*
 * Pairs each list item with a checked flag so result screens can select items singly or in bulk
 * and read back the selection. The pairs are built once in the constructor from data, in data's
 * order. setAllChecked, getCheckedList and removeItem work only on those pairs. Every method that
 * changes state ends with notifyDataSetChanged. isShield is a display flag held here for
 * subclasses to bind.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;

import cn.hd.recoverlibary.adapter.BaseRecyclerViewBindingAdapter;
import cn.hd.recoverlibary.beans.DoubleValue;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseResultAdapter extends BaseRecyclerViewBindingAdapter {
    /**
     * left holds the checked flag and right the item it belongs to.
     */
    protected ArrayList<DoubleValue<Boolean, Object>> list = new ArrayList<>();
    public boolean isShield;

    public BaseResultAdapter(Context context, int layoutId, List data) {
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

    @Override
    public Character getCharacterForElement(int element) {
        return null;
    }

    @Override
    public Date getDateForElement(int element) {
        return null;
    }

    @Override
    public String getCustomStringForElement(int element) {
        return null;
    }

    public void setShield(boolean flag) {
        this.isShield = flag;
        notifyDataSetChanged();
    }

    /**
     * With 20 items and isAuth false, items 0 to 14 take isAllChecked and items 15 to 19 keep
     * their flags; with 10 items, all of them change.
     */
    public void setAllChecked(boolean isAuth, boolean isAllChecked) {
        if (isAuth) {
            for (int i = 0; i < list.size(); i++) {
                DoubleValue<Boolean, Object> dv = list.get(i);
                dv.left = isAllChecked;
            }
        } else {

            // Without authorization only the first 15 items are affected
            if (list.size() > 15) {
                for (int i = 0; i < 15; i++) {
                    DoubleValue<Boolean, Object> dv = list.get(i);
                    dv.left = isAllChecked;
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    DoubleValue<Boolean, Object> dv = list.get(i);
                    dv.left = isAllChecked;
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Returns the checked items in list order; when nothing is checked it returns an empty list,
     * never null.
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
     * Removes every pair whose item equals entity; the i-- keeps the loop on the pair that slid
     * into the freed index, so neighbouring duplicates are all removed.
     */
    public void removeItem(Object entity) {
        for (int i = 0; i < list.size(); i++) {
            DoubleValue<Boolean, Object> dv = list.get(i);
            if (dv.right.equals(entity)) {
                list.remove(i--);
            }
        }
        notifyDataSetChanged();
    }


    public void onResume(boolean shield) {
        this.isShield = shield;
        notifyDataSetChanged();
    }
}
