/*
 * Groups a set of SMS entities by their unmasked address and shows them as an expandable list.
 * Each group row shows the address, masked when isShield is set, and its message count; each child
 * row shows one message's folder label, time and body. A map keyed by group position holds each
 * group's check state (0, 1 or 2). It is kept in step with each entity's checked flag: a group
 * checkbox sets every child, a child checkbox recomputes its group through onChildCheckChange, and
 * the bulk methods set everything at once. Checkboxes appear only in recover mode, and tapping a
 * child row may ask the hosting activity to show a purchase tip.
 */
package cn.hd.datarecovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hd.datarecovery.BaseResultActivity;
import cn.hd.fast.datarecovery.R;
import cn.hd.recoverlibary.beans.PROFILE;
import cn.hd.recoverlibary.beans.SMSEntity;
import cn.hd.recoverlibary.beans.SmsGroup;
import cn.hd.recoverlibary.utils.TextEncrypt;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SmsExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Keys are group positions, not addresses, so the states must be rebuilt whenever groups shift
     * position, as remove does.
     */
    private HashMap<Integer,Integer> groupStates ;//0代表未勾选，1代表部分，2代表全选
    /**
     * One inflated view is cached per group position, and getGroupView reuses it in place of
     * convertView.
     */
    private HashMap<Integer, View> groupViews;
    private Context context;
    private ArrayList<SmsGroup> smsGroups;

    /**
     * 代表查看模式还是恢复模式
     */
    private boolean recoverMode;

    private LayoutInflater inflater;

    /**
     * 列表是否需要隐藏联系方式和信息
     */
    private boolean isShield;

    /**
     * 构造方法
     * @param sms 短信数据集合
     * @param context 上下文
     */
    public SmsExpandableAdapter(Set<SMSEntity> sms, Context context,boolean isShield,boolean recoverMode) {
        groupStates = new HashMap<>();
        groupViews = new HashMap<>();
        this.recoverMode = recoverMode;
        //创建解析器
        inflater = LayoutInflater.from(context);
        this.isShield = isShield;
        this.context = context;
        // This formatter is shared by every child row and turns the millisecond date into text
        // such as 2023:01:05  14:30:00.
        format = new SimpleDateFormat("yyyy:MM:dd  HH:mm:ss");
        //筛选分组
        smsGroups = new ArrayList<>();
        // For each entity, every existing group is scanned for its address. For entities from A,
        // B, A this yields the groups [A, B], in the Set's iteration order.
        for (SMSEntity smsEntity : sms) {
            String address = smsEntity.getAddress(false);
            boolean hasGroup = false;
            for (SmsGroup smsGroup : smsGroups) {
                if (smsGroup.getName().equals(address)) {
                    hasGroup = true;
                }
            }
            if (!hasGroup) {
                SmsGroup smsGroup = new SmsGroup(address);
                smsGroups.add(smsGroup);
            }
        }
        //把短信添加到分组中
        for (SmsGroup smsGroup : smsGroups) {
            // Each group gets a fresh list of the entities whose address matches its name. In the
            // example, A gets two entities and B gets one.
            ArrayList<SMSEntity> data = new ArrayList<>();
            for (SMSEntity smsEntity : sms) {
                if (smsGroup.getName().equals(smsEntity.getAddress(false))) {
                    data.add(smsEntity);
                }
            }
            smsGroup.setData(data);
        }
        //初始化状态集合
        for (int i = 0; i < smsGroups.size(); i++) {
            // Every group starts at 0, whatever checked flags the entities already carry.
            groupStates.put(i, 0);
        }
    }

    /**
     * 获取组个数
     * @return 组个数
     */
    @Override
    public int getGroupCount() {
        return smsGroups.size();
    }

    /**
     * 获取某一个组中的子元素长度
     * @param groupPosition 组下标
     * @return 子元素个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return smsGroups.get(groupPosition).getData().size();
    }

    /**
     * 获取组对象
     * @param groupPosition 组下标
     * @return 组对象
     */
    @Override
    public Object getGroup(int groupPosition) {
        return smsGroups.get(groupPosition);
    }

    /**
     * 获取子元素对象
     * @param groupPosition 组下标
     * @param childPosition 子元素下标
     * @return 子元素对象
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  smsGroups.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The ids are positions, and they change when remove drops a group, so they are declared
     * unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View inflate;
        // The first call for a position inflates a view and caches it. Later calls rebind that
        // same view, so each group keeps its own view.
        if (!groupViews.containsKey(groupPosition)){
            inflate = inflater.inflate(R.layout.lv_group_item, null);
            groupViews.put(groupPosition,inflate);
        }else {
            inflate = groupViews.get(groupPosition);
        }
        TextView tv_count = inflate.findViewById(cn.hd.recoverlibary.R.id.tv_count);
        ImageView arrow = inflate.findViewById(R.id.arrow);
        ImageView arrow_d = inflate.findViewById(R.id.arrow_d);
        ImageView cb = inflate.findViewById(R.id.cb_state);
        // The checkbox is shown only in recover mode. In view mode the row shows just the arrow
        // and the count text.
        cb.setVisibility(recoverMode?View.VISIBLE:View.GONE);
       if (isExpanded){
            //被展开
           arrow.setVisibility(View.GONE);
           arrow_d.setVisibility(View.VISIBLE);
        }else {
           arrow_d.setVisibility(View.GONE);
           arrow.setVisibility(View.VISIBLE);
       }
        int count = getChildrenCount(groupPosition);
        String groupName;
        // With shielding on, the group name is masked as number text before it is shown. The
        // stored name used for grouping is left as it is.
        if (isShield){
            groupName = TextEncrypt.getShieldedString(smsGroups.get(groupPosition).getName(), TextEncrypt.StringType.NUMBER_TEXT);
        }else {
             groupName = smsGroups.get(groupPosition).getName();
        }
        tv_count.setText("来自" + groupName+ "共" +count+"条信息");

        // The state is unboxed here, so every shown position needs an entry. The constructor,
        // onChildCheckChange and the bulk setters supply those entries.
        switch (groupStates.get(groupPosition)){
            case 0:
                //未选中
                cb.setImageResource(R.mipmap.err);
                break;
            case 1:
                //部分选中
                cb.setImageResource(R.mipmap.err);
                break;
            case 2:
                //全部选中
                cb.setImageResource(R.mipmap.err);

                break;

                default:
                    break;
        }
        //监听cb点事件
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck;
                // A group at 0 or 1 becomes fully checked, and only a group at 2 clears. A partly
                // checked group therefore goes to all checked on one click.
                if ((groupStates.get(groupPosition) == 0 || groupStates.get(groupPosition)==1)){
                    isCheck = true;
                    groupStates.put(groupPosition,2);
                }else {
                    isCheck = false;
                    groupStates.put(groupPosition,0);

                }
                //修改子元素状态
                SmsGroup group = smsGroups.get(groupPosition);
                ArrayList<SMSEntity> data = group.getData();
                for (SMSEntity datum : data) {
                    datum.setChecked(isCheck);
                }

                // This redraws the group and its children, so the child checkboxes pick up the new
                // flags.
                SmsExpandableAdapter.this.notifyDataSetChanged();
            }
        });
        return  inflate;
    }

    SimpleDateFormat format;
    /**
     * 获取子view
     * @param groupPosition 父下标
     * @param childPosition 子下标
     * @param isLastChild 是否为最后一个子元素
     * @param convertView 已经缓存的视图
     * @param parent 父容器
     * @return 子View
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
         final SMSEntity smsEntity = smsGroups.get(groupPosition).getData().get(childPosition);
        View inflate ;
        // A recycled child view is reused as it is, and every field below is overwritten so
        // nothing is left from the previous row.
        if (convertView == null){
            inflate = inflater.inflate(R.layout.lv_child, null);
        }else {
            inflate = convertView;
        }
        TextView state = inflate.findViewById(R.id.tv_state);
        TextView time = inflate.findViewById(R.id.tv_time);
        TextView tv_body = inflate.findViewById(R.id.tv_body);
        ImageView cb_state = inflate.findViewById(R.id.cb_state);
        cb_state.setVisibility(recoverMode?View.VISIBLE:View.GONE);
        ImageView  icon = inflate.findViewById(cn.hd.recoverlibary.R.id.icon);
        // The type is narrowed to int. Values 1 to 5 get their own label, and any other value,
        // including 0, falls to the default label.
        int type = (int) smsEntity.getType();
        switch (type){
            case 1:
                //收件箱
                state.setText("收件箱");
                icon.setImageResource(R.mipmap.err);
                break;
            case 2:
                //已发送
                state.setText("已发送");
                icon.setImageResource(R.mipmap.err);

                break;
            case 3:
                //草稿箱
                state.setText("草稿箱");
                icon.setImageResource(R.mipmap.err);

                break;
            case 4:
                //发件箱
                state.setText("发件箱");
                icon.setImageResource(R.mipmap.err);

                break;
            case 5:
                //发送失败
                state.setText("发送失败");
                icon.setImageResource(R.mipmap.err);

                break;
                default:
                    //正在发送
                    state.setText("正在发送");
                    icon.setImageResource(R.mipmap.err);

                    break;
        }
        long date = smsEntity.getDate();
        // A date of 0 is treated as unknown and leaves the time field empty. Otherwise the
        // millisecond value is formatted with the shared format.
        if (date != 0){
            String dateStr = format.format(date);
            time.setText(dateStr);
        }else {
            time.setText("");
        }

        // The shield flag is passed to the entity, which returns the text to show. A null body
        // shows as an empty field.
        String body = smsEntity.getBody(isShield);
        if (body != null){
            tv_body.setText(body);
        }else {
            tv_body.setText("");
        }
        boolean isSelect = smsEntity.isChecked();
        if (isSelect){
            cb_state.setImageResource(R.mipmap.err);
        }else {
            cb_state.setImageResource(R.mipmap.err);
        }
        // Clicking toggles only this entity's flag, and then the group state is recomputed from
        // all of the group's children.
        cb_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = smsEntity.isChecked();
                if (!isChecked){
                    isChecked = true;
                }else {
                    isChecked = false;
                }
                smsEntity.setChecked(isChecked);
                onChildCheckChange(groupPosition);
            }
        });
        // Tapping anywhere on the row goes to showBuyDialog, in both view and recover mode.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyDialog();
            }
        });

        return inflate;
    }

    /**
     * 显示购买对话框
     */
      private void showBuyDialog() {
        // The context is cast to BaseResultActivity, so this path needs the adapter to have been
        // built with such an activity. The tip is shown only when PROFILE.isAuth() is false.
        if (!PROFILE.isAuth()){
            ((BaseResultActivity)context).showBuyTip();
        }
    }

    /**
     * 子选择变化
     * @param groupPosition 取消事件点击后判断父item的选择状态
     */
    private void onChildCheckChange(int groupPosition) {
        //获取当前父对应的所有子选择状态
        SmsGroup group = smsGroups.get(groupPosition);
        ArrayList<SMSEntity> data = group.getData();
        // Checked children are counted to derive the state. For a group of 3, 0 checked gives 0, 2
        // checked gives 1 and 3 checked gives 2. An empty group counts 0 and gets 0.
        int checkNum = 0;
        for (SMSEntity smsEntity : data) {
            if (smsEntity.isChecked()){
                checkNum++;
            }
        }
        //修改父状态
        if (checkNum == 0){
            groupStates.put(groupPosition,0);
        }else {
                if (checkNum == smsGroups.get(groupPosition).getData().size() ){
                    groupStates.put(groupPosition,2);
                }else {
                    groupStates.put(groupPosition,1);
                }
        }
        // Each call redraws the whole list, so callers that loop over groups redraw once per
        // group.
        notifyDataSetChanged();
    }


    /**
     * 设置所有已经全选中
     */
    public void setAllChecked() {
        // Each group's state and each child's flag are set together, so isCheckedAll sees both
        // agree.
        for (int i = 0; i < smsGroups.size(); i++) {
            groupStates.put(i,2);
            SmsGroup group = smsGroups.get(i);
            ArrayList<SMSEntity> data = group.getData();
            //修改所有子数据全选中
            for (SMSEntity datum : data) {
                datum.setChecked(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置所有的子项恢复非选中状态
     */
    public void setAllUnChecked() {
        // This mirrors setAllChecked, clearing every group state to 0 and every child flag to
        // false.
        for (int i = 0; i < smsGroups.size(); i++) {
            groupStates.put(i,0);
            SmsGroup group = smsGroups.get(i);
            ArrayList<SMSEntity> data = group.getData();
            //修改所有子数据为未选中
            for (SMSEntity datum : data) {
                datum.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 判断是否全选中
     *
     * @return 是否全部选中
     */
    public boolean isCheckedAll() {
        // Both the group state and each child flag must be set. With no groups the loop never runs
        // and the result is true.
        for (int i = 0; i < smsGroups.size(); i++) {
            if (groupStates.get(i) !=2){
                return false;
            }

            SmsGroup group = smsGroups.get(i);
            ArrayList<SMSEntity> data = group.getData();
            for (SMSEntity datum : data) {
                if (!datum.isChecked()){
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取已经选中的数据
     *
     * @return ArrayList<SMSEntity>
     */
    public ArrayList<SMSEntity> getChecked() {
        // Results come in group order and then in each group's child order.
        ArrayList<SMSEntity> list = new ArrayList<>();
            //遍历组
        for (SmsGroup group : smsGroups) {
            //遍历子目录
            ArrayList<SMSEntity> data = group.getData();
            for (SMSEntity smsEntity : data) {
                if (smsEntity.isChecked()) {
                    list.add(smsEntity);
                }
            }
        }
        return list;
    }

    /**
     * The group is found by address, and every entity equal to the argument is removed from it. A
     * group left empty is dropped, and each later group moves down one position with its state.
     */
    public void remove(SMSEntity entity) {
        // Groups are matched by the unmasked address, the same key the constructor grouped by.
        for (Iterator<SmsGroup> iterator = smsGroups.iterator(); iterator.hasNext(); ) {
            SmsGroup smsGroup =  iterator.next();
            if (smsGroup.getName().equals(entity.getAddress(false))){
                ArrayList<SMSEntity> data = smsGroup.getData();
                for (Iterator<SMSEntity> dataIterator = data.iterator(); dataIterator.hasNext();) {
                    SMSEntity next = dataIterator.next();
                    if (entity.equals(next)){
                        dataIterator.remove();
                    }
                }
                // A group with no entities left is removed through the iterator, which is safe
                // during the loop.
                if (data.size() == 0){
                    iterator.remove();
                }
            }
        }
        // States are kept by position, so each group's is worked out again where it now stands.
        for (int i = 0; i < smsGroups.size(); i++) {
            // Each call rewrites the state at its new index and redraws the list.
            onChildCheckChange(i);
        }
        //通知适配器数据集发生变化
        notifyDataSetChanged();
    }

    /**
     * 获取适配器数据集大小
     *
     * @return int
     */
    public int getSize() {
        // Sums the children of every group. After remove it counts only what is left.
        int number = 0;
        //遍历每一组的数据数量 累加
        for (SmsGroup smsGroup : smsGroups) {
            ArrayList<SMSEntity> data = smsGroup.getData();
            number += data.size();
        }
        return number;
    }

    /**
     * 当恢复页面显示时 重置列表
     */
    public void onResume(boolean isShield) {
        // Only the shield flag changes. Group names and bodies are masked or unmasked when the
        // redraw rebinds the rows.
        this.isShield = isShield;
        notifyDataSetChanged();
    }

    /**
     * Callback contract for code that reacts when the selection changes.
     */
    public interface CheckChangedListener{
        /**
         * 当选中项发生变化时的回调函数
         */
        void onCheckedChanged();
    }
}
