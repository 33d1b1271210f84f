/*
 * Binds contact results into ContactItemBinding, and a tap on a row toggles that row's selection.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;
import android.view.View;

import cn.hd.fast.datarecovery.databinding.ContactItemBinding;
import cn.hd.recoverlibary.beans.Contact;
import cn.hd.recoverlibary.beans.DoubleValue;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.util.List;

public class ContactAdapter extends BaseResultNewAdapter {

    public ContactAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }


    @Override
    protected void bindData(BindingViewHolder holder, final int position) {
        // Reads from list rather than data so the row shows the pair's checked flag; the item must
        // be a Contact or the cast fails.
        final DoubleValue<Boolean, Object> dv = list.get(position);
        Contact value = (Contact) dv.right;
        ContactItemBinding binding = (ContactItemBinding) holder.getBinding();
        binding.setIsShield(isShield);
        binding.setIsSelected(dv.left);
        binding.setContact(value);
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row is refreshed, using the position captured at bind time, which
                // stays valid because removals redraw the whole list.
                dv.left = !dv.left;
                notifyItemChanged(position);
            }
        });

    }


}
