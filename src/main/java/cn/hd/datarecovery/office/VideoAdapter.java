/*
 * Binds each recovered file entry to a list row: a selection checkbox or, once the file is
 * recovered, a text label, plus an icon chosen by file type. Video rows also get a thumbnail
 * loaded asynchronously and a play button. Each selection change is reported to the hosting
 * context through TraversalListener, which is told to reset or update the select-all control.
 * Network reachability, PROFILE.isAppCheck and PROFILE.isAuth decide whether a row can be toggled.
 * Without authorization only the first three positions toggle, and taps on later rows go to the
 * listener as chargeAlert or checkPrimss instead.
 */
package cn.hd.datarecovery.office;

import android.content.Context;
import android.view.View;

import cn.hd.datarecovery.adapter.BaseResultAdapter;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.datarecovery.view.MyVideoThumbLoader;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.OfficeItemBinding;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.officerecover.FileTraversaler;
import cn.hd.recoverlibary.officerecover.OfficeBean;
import cn.hd.recoverlibary.views.BindingViewHolder;

import java.util.List;

public class VideoAdapter extends BaseResultAdapter {
    private MyVideoThumbLoader mVideoThumbLoader;
    private FileTraversaler.TraversalListener traversalListener;
    private VideoOnItemClick videoOnItemClick;

    /**
     * Receives the bean and the adapter position of a video row whose play icon was tapped.
     */
    interface VideoOnItemClick{
        void onVideoItemClick(OfficeBean officeBean,int position);
    }

    public VideoAdapter(Context context, int layoutResId, List datas, VideoOnItemClick videoOnItemClick) {
        super(context, layoutResId, datas);
        // The context must implement FileTraversaler.TraversalListener; any other context fails
        // this cast with a ClassCastException at construction.
        this.traversalListener = (FileTraversaler.TraversalListener) context;
        this.videoOnItemClick = videoOnItemClick;
        mVideoThumbLoader = new MyVideoThumbLoader(context);
    }

    /**
     * Hands out the adapter's own backing list, not a copy, typed as OfficeBeans.
     */
    public List<OfficeBean>getListDatas(){
        return data;
    }

    @Override
    protected void bindData(BindingViewHolder holder, final int position) {
        final OfficeItemBinding binding = (OfficeItemBinding) holder.getBinding();
        final OfficeBean officeBean = (OfficeBean) data.get(position);
        binding.setOfficeBean(officeBean);
        boolean isSelect = officeBean.isSelected();
        boolean isRecover = officeBean.isRecovered();
        // Views are recycled, so every bind first restores the defaults (label and play icon
        // hidden, checkbox shown and unchecked) before this bean's flags are applied.
        binding.txt.setVisibility(View.GONE);
        binding.boFangIcon.setVisibility(View.GONE);
        binding.checkbox.setVisibility(View.VISIBLE);
        binding.checkbox.setChecked(false);
        if (isSelect){
            binding.checkbox.setChecked(true);
        }

        // A recovered file can no longer be selected: its checkbox is hidden and the label shown,
        // even if the bean is still marked selected.
        if (isRecover){
            binding.checkbox.setVisibility(View.GONE);
            binding.txt.setVisibility(View.VISIBLE);
        }

        binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: online with the app check passed and authorized, any row toggles;
                // online and checked but unauthorized, only positions 0 to 2 toggle and later rows
                // trigger chargeAlert; offline or check failed, positions 0 to 2 toggle and later
                // rows trigger checkPrimss.
                if (OkHttp3Utils.isNetworkReachable(context)&& PROFILE.isAppCheck()){
                    if(PROFILE.isAuth()){
                        // The new selection is the inverse of the checkbox state read here; it is
                        // written to the bean and the row is rebound, so the view follows the
                        // bean.
                        boolean isChecked = binding.checkbox.isChecked();
                        binding.checkbox.setChecked(!isChecked);
                        officeBean.setSelected(!isChecked);
                        notifyItemChanged(position);
                        // Deselecting one row clears the select-all control; selecting one asks
                        // the listener to update it.
                        if (officeBean.isSelected()==false){
                            traversalListener.resetAllCheckButton(true);
                        }
                        if (officeBean.isSelected()==true){
                            traversalListener.setAllCheckButton();
                        }
                    }else {
                        if (position<3){
                            boolean isChecked = binding.checkbox.isChecked();
                            binding.checkbox.setChecked(!isChecked);
                            officeBean.setSelected(!isChecked);
                            notifyItemChanged(position);
                            if (officeBean.isSelected()==false){
                                traversalListener.resetAllCheckButton(true);
                            }
                            if (officeBean.isSelected()==true){
                                traversalListener.setAllCheckButton();
                            }
                        }else {
                            traversalListener.chargeAlert();
                        }
                    }
                }else {
                    if (position<3){
                        boolean isChecked = binding.checkbox.isChecked();
                        binding.checkbox.setChecked(!isChecked);
                        officeBean.setSelected(!isChecked);
                        notifyItemChanged(position);
                        if (officeBean.isSelected()==false){
                            traversalListener.resetAllCheckButton(true);
                        }
                        if (officeBean.isSelected()==true){
                            traversalListener.setAllCheckButton();
                        }
                    }else {
                        traversalListener.checkPrimss();
                    }
                }
            }
        });

        // Office type picks the icon: 0 to 2 and 4 use fixed images, 3 is a video, and any other
        // value falls back to the word icon.
        switch (officeBean.getOfficeType()){
            case 0:
                binding.ivOffice.setImageResource(R.mipmap.ic_word);
                break;
            case 1:
                binding.ivOffice.setImageResource(R.mipmap.ic_excel);
                break;
            case 2:
                binding.ivOffice.setImageResource(R.mipmap.icon_powerpoint);
                break;
            case 3:
                binding.boFangIcon.setVisibility(View.VISIBLE);
                final String path = officeBean.getFile().getAbsolutePath();
                // The path is stored as the view's tag and passed to the thumbnail loader, which
                // fills the image view later rather than during this bind.
                binding.ivOffice.setTag(path);
                mVideoThumbLoader.showThumbByAsynctack(path, binding.ivOffice);
                binding.boFangIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        videoOnItemClick.onVideoItemClick(officeBean,position);
                    }
                });
                break;
            case 4:
                binding.ivOffice.setImageResource(R.mipmap.icon_voice);
                break;
            default:
                binding.ivOffice.setImageResource(R.mipmap.ic_word);
                break;
        }
    }

}
