/*
 * Lists saved records in a ListView, each row showing its name, its stored time as formatted text
 * and an icon chosen by name. deleteItem removes a record's stored data first and drops the row
 * only when that succeeds. Photo records have no table; deleting one clears a preference entry
 * instead.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.Record;
import cn.hd.recoverlibary.utils.SQLiteDataBaseHelper;
import cn.hd.recoverlibary.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 删除记录adapter
 */

public class RecordsAdapter extends BaseAdapter{
    ArrayList<Record> records;
    Context context;
    SQLiteDataBaseHelper helper;
    SimpleDateFormat format;
    public RecordsAdapter(Context context,ArrayList<Record> records){
        this.records=records;
        this.context=context;
        // Pattern year:month:day hour:minute, applied to the record's time taken as epoch
        // milliseconds.
        format=new SimpleDateFormat("yyyy:MM:dd HH:mm");
        helper=new SQLiteDataBaseHelper(context);
    }
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a delete.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Record r= records.get(position);
        ViewHolder holder;
        // A new row stores an empty holder in its tag; its views are then looked up below on every
        // call, reused row or not.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.record_item,null);
            holder=new ViewHolder();
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        holder.content=convertView.findViewById(R.id.item);

        holder.iv=convertView.findViewById(cn.hd.recoverlibary.R.id.icon);

        holder.name=convertView.findViewById(R.id.name);

        holder.time=convertView.findViewById(cn.hd.recoverlibary.R.id.time);

        holder.name.setText(r.getName());

        // getTime must hold a decimal millisecond count; anything else makes parseLong throw
        // NumberFormatException.
        String str=format.format(Long.parseLong(r.getTime()));
        holder.time.setText(str);

        // The SMS, call and photo record names pick their own icons; any other name gets the
        // contact icon.
        if("短信记录".equals(r.getName())){
            holder.iv.setImageResource(R.drawable.sms_selector);
        }else if("通话记录".equals(r.getName())){
            holder.iv.setImageResource(R.drawable.call_selector);
        }else if(r.getName().equals("图片记录")){
            holder.iv.setImageResource(R.drawable.photo_selector);
        }else{
            holder.iv.setImageResource(R.drawable.contact_selector);


        }
        return convertView;
    }
    /**
     * A failed delete leaves the row in place; records.get throws for an out-of-range position
     * before anything changes.
     */
    public void deleteItem(int position){
        Record r=records.get(position);
        if(r!=null){
            boolean b=deleteRecordFromDB(r);
            if(b){
                records.remove(r);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * 删除恢复成功的数据源
     */
    private boolean deleteRecordFromDB(Record record){
        boolean b=true;
        String tablename;
        String name=record.getName();
        if("短信记录".equals(name)){
            tablename="smses";
        }else if("通话记录".equals(name)){
            tablename="calls";
        }else if("图片记录".equals(name)){
            // Photo records only drop the time preference and always report success.
            SharedPreferenceUtil.instance(context).remove("time");
            return b;
        }else{
            tablename="contacts";
        }
        // The table name comes from the fixed set above; the time is bound as a parameter.
        String sql="DELETE FROM "+tablename+" WHERE stored_time=?";
        b=helper.updateData(sql,new String[]{record.getTime()});
        return b;
    }
    class ViewHolder{
        RelativeLayout content;
        TextView name,time;
        ImageView iv;
    }
}
