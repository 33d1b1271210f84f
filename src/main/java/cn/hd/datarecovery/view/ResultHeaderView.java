/*
 * Inflates the result_header layout and fills its icon, finished text and count text. create()
 * then gives the view layout params that match the parent type it will be added to, and returns
 * it. Builder stores values and build() applies only the ones that were set, so anything unset
 * keeps what the layout defines.
 */
package cn.hd.datarecovery.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hd.recoverlibary.R;

public class ResultHeaderView {

    View view ;
    public ResultHeaderView(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.result_header,null,false);
    }

    public void setIcon(int resId){
        ((ImageView)view.findViewById(R.id.iv_ico)).setImageResource(resId);
    }

    public void setFinishedText(String text){
        ((TextView)view.findViewById(R.id.tv_finished)).setText(text);
    }

    /**
     * Defaults to VIEW_GROUP, so create() gives plain ViewGroup params unless setParentType
     * changes it.
     */
    Parent parent = Parent.VIEW_GROUP;
    public void setParentType(Parent parentType){
        parent = parentType;
    }

    public void setCountText(SpannableStringBuilder builder){
        TextView tv_count = view.findViewById(R.id.tv_count);
        tv_count.setText(builder);
    }

    public void setCountTextVisible(boolean isVisible){
        TextView tv_count = view.findViewById(R.id.tv_count);
        tv_count.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    /**
     * Width fills the parent and height wraps the content in both branches. AbsListView children
     * need AbsListView.LayoutParams, which is why that type is chosen when the view goes into a
     * list.
     */
    public View create(){
        if(parent == Parent.VIEW_GROUP) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }else if(parent == Parent.ABS_LIST_VIEW){
            AbsListView.LayoutParams  layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }
        return view;
    }


    public static class Builder{
        private Context context;
        private String finishedText;
        private SpannableStringBuilder countBuild;
        private Parent parent;
        /**
         * -1 marks that setIcon was never called, and build() then skips setting an icon.
         */
        private int resId = -1;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setIcon(int resId){
            this.resId = resId;
            return this;
        }

        public Builder setFinishedText(String finishedText){
            this.finishedText = finishedText;
            return this;
        }

        public Builder setCountText(SpannableStringBuilder countBuild){
            this.countBuild = countBuild;
            return this;
        }

        public Builder setParentType(Parent parent){
            this.parent = parent;
            return this;
        }

        public ResultHeaderView build(){
            ResultHeaderView headerView = new ResultHeaderView(context);
            if(resId!=-1)
                headerView.setIcon(resId);

            // A null or empty text leaves the layout's own text in place.
            if(!TextUtils.isEmpty(finishedText))
                headerView.setFinishedText(finishedText);

            if(countBuild!=null)
                headerView.setCountText(countBuild);
            // With no parent type given, the view keeps its VIEW_GROUP default.
            if(parent!=null)
                headerView.setParentType(parent);
            return headerView;
        }

    }

    public enum Parent{
        VIEW_GROUP,
        ABS_LIST_VIEW;
    }


}
