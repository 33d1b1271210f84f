/*
 * Builds a reusable screen section from the recycler_content layout: a check box, an all_check
 * area, a recover button and a RecyclerView. The view's adapter is wrapped in an
 * IHeaderAndFooterWrapper. Most setters return this so calls can be chained, and create() returns
 * the inflated view. Order matters: setHeaderView must come before setAdapter, because the header
 * is only added when the wrapper is built. setCheckAll, onResume and the notify methods all use
 * wrapper, so setAdapter has to run before them.
 */
package cn.hd.datarecovery.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.hd.datarecovery.adapter.IHeaderAndFooterWrapper;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.adapter.BaseRecyclerViewBindingAdapter;

public class RecyclerResultContent {

    Context context;
    View content;
    IHeaderAndFooterWrapper wrapper;
    private View header;
    private Context getContext(){
        return context;
    }
    public RecyclerResultContent(Context context){
        this.context = context;
        // Inflated with no parent, so the root's layout params are not applied until the caller
        // adds the view to a container.
        content = LayoutInflater.from(context).inflate(R.layout.recycler_content,null,false);
    }

    public void setLeftIcon(){
        CheckBox checkBox = content.findViewById(R.id.cb);
        Drawable drawable = context.getResources().getDrawable(R.drawable.checkbox);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to 60 by
        // 60 pixels first.
        drawable.setBounds(0,0,60,60);
        checkBox.setCompoundDrawables(drawable,null,null,null);
    }

    public void setCheckBox(boolean isChecked){
        CheckBox checkBox = content.findViewById(R.id.cb);
        checkBox.setChecked(isChecked);
    }

    public boolean checkBoxIsTrue(){
        CheckBox checkBox = content.findViewById(R.id.cb);
        return checkBox.isChecked();
    }

    public RecyclerResultContent setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener changeListener){
        CheckBox checkBox = content.findViewById(R.id.cb);
        checkBox.setOnCheckedChangeListener(changeListener);
        return this;
    }

    public RecyclerResultContent setRecoverMode(boolean recoverMode){
        View all_check = content.findViewById(R.id.all_check);
        all_check.setVisibility(recoverMode?View.VISIBLE:View.GONE);
        return this;
    }

    public RecyclerResultContent setRecoverClickListener(View.OnClickListener clickListener){
        content.findViewById(R.id.btn_recover).setOnClickListener(clickListener);
        return this;
    }

    private RecyclerView initRecyclerView(RecyclerView recyclerView, BaseRecyclerViewBindingAdapter adapter){
        // Every call builds a new wrapper around the given adapter and replaces the previous one,
        // so earlier wrapper state is lost.
        wrapper = new IHeaderAndFooterWrapper(adapter);
        // A header set after this point is not added to the current wrapper.
        if(header!=null)
        wrapper.addHeaderView(header);
        recyclerView.setAdapter(wrapper);
        return recyclerView;
    }

    public RecyclerResultContent setLayoutManager(RecyclerView.LayoutManager layoutManager){
        RecyclerView recyclerView = content.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public RecyclerResultContent addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        RecyclerView recyclerView = content.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(itemDecoration);
        return this;
    }

    public RecyclerResultContent setAdapter(BaseRecyclerViewBindingAdapter adapter){
        RecyclerView recyclerView = content.findViewById(R.id.recyclerView);
        initRecyclerView(recyclerView,adapter);
        return this;
    }
    public RecyclerResultContent setHeaderView(View view){
        header = view;
        return this;
    }
    
    public void setCheckAll(boolean checked,boolean visible){
        wrapper.setAllChecked(checked,visible);
        // The wrapper changes its flags, then a full redraw makes every row show them.
        wrapper.notifyDataSetChanged();
    }

    public void onResume(boolean isAuth){
        wrapper.onResume(isAuth);
    }

    public View create(){
        return content;
    }

    public void notifyDataSetChanged(){
        wrapper.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position){
        wrapper.notifyItemChanged(position);
    }

    public RecyclerView getRecyclerView(){
        // Looks the view up on each call; it is the same RecyclerView that setAdapter configured.
        return content.findViewById(R.id.recyclerView);
    }

}
