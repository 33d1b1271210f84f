/*
 * List adapter that binds each OfficeBean to a row, shows either a checkbox or a recovered label,
 * and picks an icon by file type. The Context given to the constructor also serves as the
 * TraversalListener. The listener hears about selection changes and receives chargeAlert or
 * checkPrimss when a selection is refused. Each checkbox click is afterwards reported to an
 * analytics aspect through a join point, built from the static part set up when the class loads.
 */
package cn.hd.datarecovery.office;

import android.content.Context;
import android.view.View;

import cn.hd.datarecovery.adapter.BaseResultAdapter;
import cn.hd.datarecovery.netutil.OkHttp3Utils;
import cn.hd.fast.datarecovery.R;
import cn.hd.fast.datarecovery.databinding.OfficeItemBinding;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.officerecover.FileTraversaler;
import cn.hd.recoverlibary.officerecover.OfficeBean;
import cn.hd.recoverlibary.views.BindingViewHolder;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OfficeAdapter extends BaseResultAdapter {

    private static JoinPoint.StaticPart checkboxClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OfficeAdapter.java", OfficeAdapter.class);
        checkboxClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.hd.datarecovery.office.OfficeAdapter$1", "android.view.View", "v", "", "void"), 56);
    }

    private FileTraversaler.TraversalListener traversalListener;

    public OfficeAdapter(Context context, int res, List data) {
        super(context, res, data);
        // Throws ClassCastException unless the context implements
        // FileTraversaler.TraversalListener.
        traversalListener = (FileTraversaler.TraversalListener) context;

    }

    /**
     * Returns the adapter's own list rather than a new one, so changes made through it show up in
     * the rows.
     */
    public List<OfficeBean> getListDatas() {
        return data;
    }

    @Override protected void bindData(BindingViewHolder holder, final int position) {
        final OfficeItemBinding binding = (OfficeItemBinding) holder.getBinding();
        final OfficeBean officeBean = (OfficeBean) data.get(position);
        binding.setOfficeBean(officeBean);
        boolean isSelect = officeBean.isSelected();
        final boolean isRecover = officeBean.isRecovered();
        // Every view state is reset here because rows are recycled and may still show a previous
        // bean's checkbox or label.
        binding.txt.setVisibility(View.GONE);
        binding.checkbox.setVisibility(View.VISIBLE);
        binding.checkbox.setChecked(false);
        if(isSelect){
            binding.checkbox.setChecked(true);
        }

        // Recovered files hide the checkbox and show the label instead, so they cannot be selected
        // from the row.
        if (isRecover) {
            binding.checkbox.setVisibility(View.GONE);
            binding.txt.setVisibility(View.VISIBLE);
        }

        binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The join point is built before the handler runs and passed to the aspect in
                    // finally, so the click is reported even if the handler throws.
                    JoinPoint point = Factory.makeJP(checkboxClickJoinPoint, this, this, v);
                    try {
                        // Payment status matters only with a reachable network and a passed app
                        // check. Otherwise the first three rows stay selectable and any later row
                        // calls checkPrimss.
                        if (OkHttp3Utils.isNetworkReachable(context) && PROFILE.isAppCheck()) {
                            if (PROFILE.isAuth()) {//用户通过了支付验证
                                // The current checked state is read and inverted on both the
                                // checkbox and the bean, then the row is rebound. The listener
                                // then gets resetAllCheckButton(true) after a deselect, or
                                // setAllCheckButton after a select.
                                boolean selectedFile =  binding.checkbox.isChecked();
                                binding.checkbox.setChecked(!selectedFile);
                                officeBean.setSelected(selectedFile ? false : true);
                                notifyItemChanged(position);
                                if (!officeBean.isSelected()) {
                                    traversalListener.resetAllCheckButton(true);
                                }
                                if (officeBean.isSelected()) {
                                    traversalListener.setAllCheckButton();
                                }
                            } else {//用户没有通过支付验证
                                // Without payment only positions 0, 1 and 2 toggle; a click on
                                // position 3, for example, calls chargeAlert and leaves the
                                // selection unchanged.
                                if (position < 3) {
                                    boolean selectedFile =  binding.checkbox.isChecked();
                                    binding.checkbox.setChecked(!selectedFile);
                                    officeBean.setSelected(selectedFile ? false : true);
                                    notifyItemChanged(position);
                                    if (!officeBean.isSelected()) {
                                        traversalListener.resetAllCheckButton(true);
                                    }
                                    if (officeBean.isSelected()) {
                                        traversalListener.setAllCheckButton();
                                    }

                                } else {
                                    traversalListener.chargeAlert();
                                }
                            }
                        } else {//没有网络或应用检查未通过
                            if (position < 3) {
                                boolean selectedFile =  binding.checkbox.isChecked();
                                binding.checkbox.setChecked(!selectedFile);
                                officeBean.setSelected(selectedFile ? false : true);
                                notifyItemChanged(position);
                                if (!officeBean.isSelected()) {
                                    traversalListener.resetAllCheckButton(true);
                                }
                                if (officeBean.isSelected()) {
                                    traversalListener.setAllCheckButton();
                                }
                            } else {
                                //询问修改权限
                                traversalListener.checkPrimss();
                            }
                        }
                    } finally {
                        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                    }
                } catch (Throwable throwable) {
                    // Rethrows any Throwable unchanged, checked ones included, in the same way as
                    // the fragment's rethrow helper.
                    throw rethrow(throwable);
                }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // Codes 0 to 4 select the word, excel, powerpoint, video and voice icons; any other code
        // falls back to the word icon.
        switch (officeBean.getOfficeType()) {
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
                binding.ivOffice.setImageResource(R.mipmap.icon_video);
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
