/*
 * Abstract RecyclerView adapter that inflates a single data-binding layout per row and delegates
 * row filling to bindData. A click on a row reports its bound position to the optional
 * ItemClickListener. Because the class declares the material scroll bar's name, date and
 * custom-string adapter interfaces without implementing their methods, each concrete subclass must
 * supply those labels as well as bindData.
 */
package cn.hd.recoverlibary.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.recoverlibary.views.BindingViewHolder;

import com.turingtechnologies.materialscrollbar.ICustomAdapter;
import com.turingtechnologies.materialscrollbar.IDateableAdapter;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import java.util.Collection;
import java.util.List;

/**
 * 单独的RecycleView Adapter抽象类
 */
public abstract class BaseRecyclerViewBindingAdapter<T extends ViewDataBinding>
        extends RecyclerView.Adapter<BindingViewHolder> implements INameableAdapter, IDateableAdapter, ICustomAdapter{

    protected Context context;
    protected int itemLayoutId;
    protected LayoutInflater inflater;
    protected List data;
    protected ItemClickListener listener;


    public BaseRecyclerViewBindingAdapter(Context context, int itemLayoutId, List data) {
        inflater = LayoutInflater.from(context); //也可以通过ViewDataBinding 获取
        this.itemLayoutId = itemLayoutId;
        this.context = context;
        this.data = data;
    }


    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; the same layout is inflated for every row.
        T binding = DataBindingUtil.inflate(inflater, itemLayoutId, parent, false);
        return new BindingViewHolder<T>(binding);
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder holder, final int position) {

        // The handler is replaced on every bind and remembers the position given to that bind, not
        // a later one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener simply means clicks do nothing.
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
        bindData(holder,position);
    }

    protected abstract void bindData(BindingViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The live list is returned, not a copy of it.
     */
    public Collection getData() {
        return data;
    }


    public interface ItemClickListener {
        void onItemClick(View v, int pos);
    }



    /**
     * Expects a non-null list and a position below its size.
     */
    public Object getItem(int position) {
        return data.get(position);
    }

}
