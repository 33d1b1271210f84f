/*
 * Forwards select-all and resume calls to the wrapped adapter, which must be a BaseResultAdapter
 * or the cast throws, then redraws the wrapper as well.
 */
package cn.hd.datarecovery.adapter;

import android.support.annotation.NonNull;

import cn.hd.recoverlibary.adapter.BaseRecyclerViewBindingAdapter;
import cn.hd.recoverlibary.adapter.HeaderAndFooterWrapper;

public class IHeaderAndFooterWrapper extends HeaderAndFooterWrapper {

    public IHeaderAndFooterWrapper(@NonNull BaseRecyclerViewBindingAdapter adapter) {
        super(adapter);
    }

    public void setAllChecked(boolean isAuth, boolean isAllChecked) {
        ((BaseResultAdapter) getAdapter()).setAllChecked(isAuth, isAllChecked);
        notifyDataSetChanged();
    }

    public void onResume(boolean shield) {
        ((BaseResultAdapter) getAdapter()).onResume(shield);
        notifyDataSetChanged();
    }
}
