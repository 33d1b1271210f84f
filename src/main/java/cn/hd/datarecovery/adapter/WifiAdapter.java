/*
 * Binds each WiFi entry to a data-binding row. The item's WifiConfig and the inherited shield flag
 * are set on the binding, and its signal level is pushed straight to the sv view.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;

import cn.hd.fast.datarecovery.databinding.WifiItemBinding;
import cn.hd.recoverlibary.beans.WifiConfig;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.util.List;

/**
 * WiFi 列表适配器
 */
public class WifiAdapter extends BaseResultAdapter {


    public WifiAdapter(Context context, int itemLayoutId, List data) {
        super(context, itemLayoutId, data);
    }


    @Override
    protected void bindData(BindingViewHolder holder, int position) {
        WifiItemBinding binding = (WifiItemBinding) holder.getBinding();
        // The item is cast to WifiConfig, so the list must hold only WifiConfig entries.
        final WifiConfig wifi = (WifiConfig) getItem(position);
        binding.setWifi(wifi);
        binding.setIsShield(isShield);
        binding.sv.setLevel(wifi.getSignLevel());
    }


}
