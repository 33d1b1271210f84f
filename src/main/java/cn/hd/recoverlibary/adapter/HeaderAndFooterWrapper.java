/*
 * Wraps a BaseRecyclerViewBindingAdapter so that fixed header views come before its rows and
 * footer views come after them, all within one adapter. Positions fall into three ranges: headers
 * in [0, headers), inner rows in [headers, headers + rows), and footers after that. Header view
 * types are 10000 plus the header's index and footer view types are 20000 plus the footer's index.
 * onCreateViewHolder looks these types up in the sparse arrays to wrap the stored views. Inner
 * rows are shifted back by the header count before they are delegated. On a grid, headers and
 * footers take the full span.
 */
package cn.hd.recoverlibary.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.hd.recoverlibary.utils.WrapperUtils;
import cn.hd.recoverlibary.views.BindingViewHolder;

import com.turingtechnologies.materialscrollbar.ICustomAdapter;
import com.turingtechnologies.materialscrollbar.IDateableAdapter;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import java.util.Date;

/**
 * 实现加 header 、 footer 功能的包装适配器
 */

public class HeaderAndFooterWrapper extends RecyclerView.Adapter<BindingViewHolder>
                                implements INameableAdapter, IDateableAdapter, ICustomAdapter {
    /**
     * Inner adapter view types must stay outside the key ranges these bases hand out, or
     * onCreateViewHolder would return a header or footer view for them.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 10000;
    private static final int BASE_ITEM_TYPE_FOOTER = 20000;
    SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
    SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    BaseRecyclerViewBindingAdapter adapter;

    public HeaderAndFooterWrapper(@NonNull BaseRecyclerViewBindingAdapter adapter) {
        this.adapter = adapter;
    }

    /*
    对外暴露被包装的适配器（并刷新数据）
     */
    public BaseRecyclerViewBindingAdapter getAdapter() {
        // Refreshes through this wrapper, which the RecyclerView observes, every time it is called.
        if (adapter != null) notifyDataSetChanged();
        return adapter;
    }

    public void notifyChanged(){
        // The RecyclerView observes this wrapper; nothing here listens to the inner adapter, so
        // after changing its data call this method rather than the inner adapter's notify.
        if (adapter != null) notifyDataSetChanged();
    }

    private boolean isHeader(int pos) {
        return pos < getHeadersCount();
    }

    private boolean isFooter(int pos) {
        // Example: with 2 headers and 5 rows, positions 7 and above are footers.
        return pos >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // The key is the current count plus the base, so the first header gets 10000 and the
        // second gets 10001; adding a header after display needs a notify.
        headerViews.put(getHeadersCount() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFooterView(View view) {
        footerViews.put(getFootersCount() + BASE_ITEM_TYPE_FOOTER, view);
    }

    private int getHeadersCount() {
        return headerViews.size();
    }

    private int getRealItemCount() {
        return adapter.getItemCount();
    }

    private int getFootersCount() {
        return footerViews.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder vh = null;
        // The stored View instance itself is wrapped, so each header or footer view can back only
        // one holder.
        if (headerViews.get(viewType) != null) {
            vh = new BindingViewHolder(headerViews.get(viewType));
        } else if (footerViews.get(viewType) != null) {
            vh = new BindingViewHolder(footerViews.get(viewType));
        } else {
            vh = adapter.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {


        // Header and footer views are shown as they were added, so there is nothing to bind.
        if (isHeader(position)) {
            return;
        }
        if (isFooter(position)) {
            return;
        }
        // Example: with 2 headers, position 3 is inner row 1.
        adapter.onBindViewHolder(holder, position - getHeadersCount());
    }


    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // keyAt returns keys in ascending order, and this matches insertion order because each
            // new key is one higher than the last.
            return headerViews.keyAt(position);
        }
        if (isFooter(position)) {
            // Example: with 2 headers and 5 rows, position 8 is footer index 1, which has type
            // 20001.
            return footerViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return adapter.getItemViewType(position - getHeadersCount());
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The callback makes header and footer cells as wide as the grid's span count. Any other
        // cell keeps the previous lookup's span size, or 1 when there was no lookup.
        WrapperUtils.onAttachedToRecyclerView(adapter, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                int viewType = getItemViewType(position);
                if (headerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                } else if (footerViews.get(viewType) != null) {
                    return layoutManager.getSpanCount();
                }
                if (oldLookup != null)
                    return oldLookup.getSpanSize(position);
                return 1;
            }
        });

    }

    @Override
    public Character getCharacterForElement(int i) {
        // The wrapper gives no scroll-bar label for any element; all three label methods return
        // null.
        return null;
    }

    @Override
    public Date getDateForElement(int i) {
        return null;
    }

    @Override
    public String getCustomStringForElement(int i) {
        return null;
    }
}
