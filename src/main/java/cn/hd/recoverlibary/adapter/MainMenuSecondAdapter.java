package cn.hd.recoverlibary.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.hd.recoverlibary.beans.MainMenuBean;
import cn.hd.recoverlibary.utils.DensityUtil;

/**
 * Cells of a service menu grid: each service's icon above its name.
 */
public class MainMenuSecondAdapter extends BaseAdapter {
    private final Context context;
    private final List<MainMenuBean> data;

    public MainMenuSecondAdapter(Context context, List<MainMenuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MainMenuBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            int padding = DensityUtil.dip2px(context, 8);
            int iconSize = DensityUtil.dip2px(context, 44);
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            name.setPadding(0, padding / 2, 0, 0);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        MainMenuBean bean = getItem(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(bean.getMenuIcon());
        ((TextView) cell.getChildAt(1)).setText(bean.getMenuName());
        return cell;
    }
}
