/*
 * Binds call-log results into CallItemBinding with the shield flag, the call entity and its
 * selection state, and toggles selection when a row is tapped.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;
import android.view.View;

import cn.hd.fast.datarecovery.databinding.CallItemBinding;
import cn.hd.recoverlibary.beans.CallEntity;
import cn.hd.recoverlibary.beans.DoubleValue;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.util.List;

public class ContactCallAdapter extends BaseResultNewAdapter {

    public ContactCallAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }


    @Override
    protected void bindData(BindingViewHolder holder, final int position) {
        // Positions past the end of list are left unbound, so the holder keeps what it showed
        // before instead of list.get throwing.
        if (position < list.size()) {
            final DoubleValue<Boolean, Object> dv = list.get(position);
            CallEntity value = (CallEntity) dv.right;
            CallItemBinding callItemBinding = (CallItemBinding) holder.getBinding();
            callItemBinding.setIsShield(isShield);
            callItemBinding.setCall(value);
            callItemBinding.setIsSelected(dv.left);
            callItemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the pair's flag and refreshes just this row, which rebinds it with the
                    // new selection.
                    dv.left = !dv.left;
                    notifyItemChanged(position);
                }
            });
        }
    }


}
