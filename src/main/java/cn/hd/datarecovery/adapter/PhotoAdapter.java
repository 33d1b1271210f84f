/*
 * Backs the photo result grid: each ImgBean is bound to a cell with a thumbnail, a checkbox, a
 * label and a background tint, and the thumbnail is loaded through Glide from a URI built from a
 * source path and the bean's start and end offsets. The hosting Activity doubles as the
 * PhotoScanListener and hears about every selection change, permission prompt and charge prompt.
 * Selection state lives in each bean's isSelect field, so clicks and setAllChecked change the
 * beans and then ask the list to rebind. Unless the network is reachable, the app check passes and
 * the user is authorized, only the first 15 positions can be selected.
 */
package cn.hd.datarecovery.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.datarecovery.fragment.PhotoItemFragment;
import cn.hd.datarecovery.glide.BitmapUriLoader;
import cn.hd.datarecovery.glide.GlideApp;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.fast.datarecovery.databinding.PhotoViewItemBinding;
import cn.hd.recoverlibary.BaseActivity;
import cn.hd.recoverlibary.R;
import cn.hd.recoverlibary.beans.ImgBean;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.interfaces.PhotoCheckStateChangeListener;
import cn.hd.recoverlibary.photorecover.PhotoScanListener;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.io.Serializable;
import java.util.List;

public class PhotoAdapter extends BaseResultAdapter {
    /**
     * When false, bindData hides every cell's checkbox and label and clears its tint, whatever the
     * bean's state.
     */
    private boolean isScanning;
    /**
     * Source path used instead of the bean's own img_path when the bean is flagged isJNI.
     */
    private String devPath;
    private int value;
    private PhotoCheckStateChangeListener checkStateChangeListener;
    /**
     * Square size applied to each cell's root view on bind; null means the layout's own size is
     * kept.
     */
    private ViewGroup.LayoutParams params;
    private PhotoScanListener photoScanListener;

    /**
     * The context must implement PhotoScanListener, or the cast throws. Only a positive value sets
     * a square cell size; otherwise params stays null and cells keep the layout's size.
     */
    public PhotoAdapter(Activity context, int layputId, List list, String path,int value) {
        super(context, layputId, list);
        this.value=value;
        this.devPath = path;
        photoScanListener= (PhotoScanListener) context;
        if(value>0)
        params=new ViewGroup.LayoutParams(value,value);


    }

    public void setScanningComplete(boolean isScanning) {
        this.isScanning = isScanning;

    }

    public boolean isScanningComplete() {
        return isScanning;
    }

    /**
     * Appends to the end of the list and rebinds every visible cell, not only the new one.
     */
    public void addItem(ImgBean bean) {
        data.add(bean);
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's list itself, so a caller's changes show up in the grid after the next
     * notify.
     */
    public List<ImgBean> getImageDatas() {
        return data;
    }

    @Override
    protected void bindData(final BindingViewHolder holder,final  int position) {
        final PhotoViewItemBinding binding = (PhotoViewItemBinding) holder.getBinding();
        if (params != null)
            binding.getRoot().setLayoutParams(params);
        final ImgBean bean = (ImgBean) data.get(position);
        binding.setBean(bean);
        boolean isSelect = bean.isSelect;
        boolean isRecover = bean.isRecover;
        // Defaults are reset first because holders are reused; without this a cell would keep the
        // checkbox and tint of the bean it showed before.
        binding.txt.setVisibility(View.GONE);
        binding.checkbox.setVisibility(View.VISIBLE);
        binding.checkbox.setChecked(false);
        binding.back.setBackgroundColor(context.getResources().getColor(R.color.color_transparency));
        if (isSelect) {
            binding.checkbox.setChecked(true);
            binding.back.setBackgroundColor(context.getResources().getColor(R.color.color_reflection));
        }
        // A recovered bean overrides the selected look: checkbox hidden, label shown, tint kept.
        if (isRecover) {
            binding.checkbox.setVisibility(View.GONE);
            binding.back.setBackgroundColor(context.getResources().getColor(R.color.color_reflection));
            binding.txt.setVisibility(View.VISIBLE);


        }
        // Applied last, so it overrides both branches above; for example a selected, recovered
        // bean shows only its thumbnail when the scanning flag is false or its decode failed.
        if (!isScanning||bean.decodeFail) {
            binding.txt.setVisibility(View.GONE);
            binding.checkbox.setVisibility(View.GONE);
            binding.back.setBackgroundColor(context.getResources().getColor(R.color.color_transparency));

        }

        // A JNI bean passes devPath to buildUri together with its start and end; any other bean
        // passes its own img_path.
        String uri;
        if (bean.isJNI)
            uri  = BitmapUriLoader.buildUri(devPath, bean.start, bean.end);
        else
            uri  = BitmapUriLoader.buildUri(bean.img_path, bean.start, bean.end);
        // Loads the URI as a bitmap into the thumbnail view; if loading fails the err mipmap is
        // shown.
        GlideApp.with((Context) context)
                .asBitmap()
                .load(uri )
                .error(cn.hd.fast.datarecovery.R.mipmap.err)
                .into(binding.img);




        binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection beyond position 14 is possible only when the network is reachable, the
                // app check passes and the user is authorized; otherwise such a click raises the
                // charge prompt or, when this first check fails, the permission prompt.
                if( OkHttp3Utils.isNetworkReachable(context)&&PROFILE.isAppCheck()) {

                    if (PROFILE.isAuth()) {
                        // The new state is the inverse of what the checkbox shows now;
                        // bean.isSelect is updated so that notifyItemChanged rebinds the cell from
                        // the bean.
                        boolean b = binding.checkbox.isChecked();
                        binding.checkbox.setChecked(!b);
                        bean.isSelect = !b;
                        notifyItemChanged(position);
                        if (checkStateChangeListener != null)
                            checkStateChangeListener.onCheckStateChanged(b ? false : true);
                        // Deselecting resets the select-all button; selecting lets the listener
                        // update it.
                        if (!bean.isSelect)
                            photoScanListener.resetAllCheckButton(true);
                        if (bean.isSelect)
                            photoScanListener.setAllCheckButton();
                    } else {
                        // Positions 0 to 14 toggle as in the authorized branch; position 15 and
                        // later only raise the charge prompt.
                        if (position < 15) {
                            boolean b = binding.checkbox.isChecked();
                            binding.checkbox.setChecked(!b);
                            bean.isSelect = !b;
                            notifyItemChanged(position);
                            if (checkStateChangeListener != null)
                                checkStateChangeListener.onCheckStateChanged(b ? false : true);
                            if (!bean.isSelect)
                                photoScanListener.resetAllCheckButton(true);
                            if (bean.isSelect)
                                photoScanListener.setAllCheckButton();
                        } else
                            photoScanListener.chargeAlert();
                    }
                }else {
                    // Same toggle again; beyond the first 15 positions the listener's permission
                    // check is called instead.
                    if (position < 15) {
                        boolean b = binding.checkbox.isChecked();
                        binding.checkbox.setChecked(!b);
                        bean.isSelect = !b;
                        notifyItemChanged(position);
                        if (checkStateChangeListener != null)
                            checkStateChangeListener.onCheckStateChanged(b ? false : true);
                        if (!bean.isSelect)
                            photoScanListener.resetAllCheckButton(true);
                        if (bean.isSelect)
                            photoScanListener.setAllCheckButton();
                    } else
                        photoScanListener.checkPrimss();
                }
                    
                   
            }
        });



    }
    public void setCheckStateChangeListener(PhotoCheckStateChangeListener checkStateChangeListener) {
        this.checkStateChangeListener=checkStateChangeListener;
    }

    /**
     * Sets isSelect on every bean when authorized, else only on the first 15; for example with 20
     * beans indices 0 to 14 change and 15 to 19 keep their state. A single notifyDataSetChanged
     * then rebinds the grid.
     */
    @Override
    public void setAllChecked(boolean isAuth,boolean isSelect) {
        if(isAuth) {
            for (int i = 0; i < data.size(); i++) {
                ImgBean ib = (ImgBean) data.get(i);
                ib.isSelect = isSelect;

            }
        }else {
            if(data.size()>15){
                for (int i = 0; i < 15; i++) {
                    ImgBean ib = (ImgBean) data.get(i);
                    ib.isSelect = isSelect;

                }

            }else {
                for (int i = 0; i < data.size(); i++) {
                    ImgBean ib = (ImgBean) data.get(i);
                    ib.isSelect = isSelect;

                }

            }

        }
        notifyDataSetChanged();

    }
    private void showViewPager(int position) {
        PhotoItemFragment photoItemFragment = new PhotoItemFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("img", (Serializable) data);
        bundle.putInt("position",position);
        bundle.putString("devPath",devPath);
        photoItemFragment.setArguments(bundle);
        photoItemFragment.show(((BaseActivity)context).getSupportFragmentManager(),"photo_item");

    }
}
