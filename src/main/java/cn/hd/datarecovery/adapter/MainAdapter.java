/*
 * Binds each Item in data into MainItemBinding, and the element lookups give null for every
 * position.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;

import cn.hd.fast.datarecovery.databinding.MainItemBinding;
import cn.hd.recoverlibary.adapter.BaseRecyclerViewBindingAdapter;
import cn.hd.recoverlibary.beans.Item;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.util.Date;
import java.util.List;

public class MainAdapter extends BaseRecyclerViewBindingAdapter {

    public MainAdapter(Context context, int layoutId, List<Item> data) {
        super(context, layoutId, data);
    }


    @Override
    protected void bindData(BindingViewHolder holder, int position) {
        MainItemBinding binding = (MainItemBinding) holder.getBinding();
        // Reads straight from data rather than a paired list, so every element must be an Item or
        // the cast throws at bind time.
        binding.setItem((Item) data.get(position));

    }


    @Override
    public String getCustomStringForElement(int element) {
        return null;
    }

    @Override
    public Character getCharacterForElement(int element) {
        return null;
    }

    @Override
    public Date getDateForElement(int element) {
        return null;
    }

}
