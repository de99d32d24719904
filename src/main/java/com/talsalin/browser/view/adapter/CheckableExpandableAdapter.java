package com.talsalin.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsalin.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 此Adapter支持复选功能，包括全选父项和普通单项。通过setCheckMode()开启复选模式
 * <p/>
 * 1.子类实现需要的数据
 * 2.是否显示复选框，需要设置判断
 *
 */
public abstract class CheckableExpandableAdapter<D> extends BaseExpandableListAdapter {

    /* 用于读取Group CheckBox的ID */
    private static final int groupCheckBoxId = R.id.ids_group_check_box;

    /* 用于读取Child CheckBox的ID */
    private static final int childCheckBoxId = R.id.ids_child_check_box;

    /**
     * 无效的位置Id
     */
    public static final int INVALID_POSITION = -1;

    /**
     * Android Context
     */
    protected Context context;

    protected LayoutInflater inflater;

    /**
     * 数据
     */
    protected List<List<D>> data;

    /**
     * 标题
     */
    protected String[] groupTitles;

    private boolean checkMode;

    /* 存放每个分组的Child项的选择状态 */
    private SparseArray<SparseBooleanArray> checkedStates;

    private MultiCheckedRecord.OnStateChangeListener checkedRecordListener;
    private MultiCheckedRecord.MultiCheckedState checkedState;

    /**
     * 初始化CheckableExpandableAdapter， 在构造中会先后调用bindContext(Context context)、
     * initViews()、 initData()、 resetCheckedStates()
     *
     * @param context the android activity context.
     */
    public CheckableExpandableAdapter(Context context) {
        // The subclass hooks run from the constructor, before any subclass field initializers, so
        // initViews and initData must not rely on subclass fields assigned at declaration.
        // resetCheckedStates comes last because it sizes the check table from getGroupCount(),
        // which reads groupTitles set by initData.
        bindContext(context);
        initViews();
        initData();
        resetCheckedStates();
    }

    /**
     * 初始化控件<br/>
     * 此方法在构造方法中调用
     */
    protected abstract void initViews();

    /**
     * 初始化Adapter中要显示的数据<br/>
     * 此方法在构造方法中调用
     */
    protected abstract void initData();

    /**
     * 得到Group项显示的布局id<br/>
     * <i>内部调用</i>
     *
     * @return the group layout id.
     */
    protected abstract int getGroupLayoutId();

    /**
     * Sets inflater so getGroupView can inflate group layouts; it runs before initViews so
     * subclasses can already use context and inflater there.
     */
    private void bindContext(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @return true if all children were checked
     */
    protected boolean isAllChecked() {
        // Returns true when there are no groups or no children, so an empty adapter counts as
        // fully checked.
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                if (!isChildChecked(i, j))
                    return false;
            }
        }
        return true;
    }

    /**
     * Like isAllChecked, this is true for an empty adapter; updateGroupState tests it first, so an
     * empty list reports CHECKED_NONE rather than CHECKED_ALL.
     */
    private boolean isAllUnchecked() {
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                if (isChildChecked(i, j))
                    return false;
            }
        }
        return true;
    }


    /**
     * Only called from updateGroupState after its null check, because the listener call here is
     * not guarded.
     */
    private void dispatchCheckedState(MultiCheckedRecord.MultiCheckedState state) {
        checkedState = state;
        checkedRecordListener.onStateChanged(state);
    }

    /**
     * Does nothing without a listener, so checkedState keeps its old value until one is set.
     */
    private void updateGroupState() {
        if (checkedRecordListener == null)
            return;

        MultiCheckedRecord.MultiCheckedState state = MultiCheckedRecord.MultiCheckedState.CHECKED_PART;

        // None is tested before all, because with zero children both tests pass and the empty case
        // must report CHECKED_NONE.
        if (isAllUnchecked())
            state = MultiCheckedRecord.MultiCheckedState.CHECKED_NONE;
        else if (isAllChecked()) {
            state = MultiCheckedRecord.MultiCheckedState.CHECKED_ALL;
        }

        dispatchCheckedState(state);
    }

    /**
     * 绑定Group节点的CheckBox, 你可以通过覆盖该方法实现改变CheckBox的状态 <div
     * style="color: red">注意：CheckBox的id必须为ids_group_check_box</div>
     * <p/>
     * <i>内部调用</i>
     *
     * @param convertView   the view object.
     * @param groupPosition the group position.
     * @param isExpanded    the flag indicated that whether the group node item was expanded.
     */
    protected void bindGroupCheckBox(View convertView, int groupPosition,
                                     boolean isExpanded) {
        // A layout without ids_group_check_box yields null here and the binder receives it as is.
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ids_group_check_box);
        new ChildSelectAllCheckBox(this, checkBox, groupPosition, isExpanded).bind();
    }

    /**
     * 绑定Child节点的CheckBox, 你可以通过覆盖该方法实现改变CheckBox的状态 <div
     * style="color: red">注意：CheckBox的id必须为ids_child_check_box</div>
     * <p/>
     * <i>内部调用</i>
     *
     * @param convertView the view object.
     * @param groupPosition the group position.
     * @param childPosition the child position.
     */
    protected void bindChildCheckBox(View convertView, int groupPosition,
                                     int childPosition) {
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ids_child_check_box);
        // The child box is made non-clickable so its state changes through the binder and
        // toggleCheckBox, not by direct taps.
        checkBox.setClickable(false);
        new ChildSelectionBinder(this, checkBox, groupPosition, childPosition).bind();
    }

    /**
     * 是否处于可复选模式
     *
     * @return the check mode.
     */
    public boolean isCheckMode() {
        return checkMode;
    }

    /**
     * Creates one empty SparseBooleanArray per group for the current group count. Groups added
     * later without a reset get no entry, and isChildChecked or setChildChecked on them would fail
     * on a null array.
     */
    private void resetCheckedStates() {
        checkedStates = new SparseArray<SparseBooleanArray>();
        for (int i = 0; i < getGroupCount(); i++) {
            checkedStates.append(i, new SparseBooleanArray());
        }
        checkedState = null;
    }

    private void resetStates() {
        resetCheckedStates();
    }

    /**
     * 设置是否处于可复选状态
     *
     * @param checkMode the check mode.
     */
    public void setCheckMode(boolean checkMode) {
        // Toggling to the same mode is ignored, so existing selections survive a repeated call; a
        // real change clears all checks.
        if (this.checkMode == checkMode)
            return;
        this.checkMode = checkMode;
        resetStates();
        notifyDataSetChanged();
    }

    /**
     * Item是否可以复选,此默认实现在可复选模式下Item全部可复选;
     * 开启复选模式请调用{@link #setCheckMode}
     *
     * @param groupPosition the group position.
     * @param childPosition the child position.
     * @return true if the item can be selected.
     */
    protected boolean isChildCheckable(int groupPosition, int childPosition) {
        return checkMode;
    }

    /**
     * Group Item是否可以复选,此默认实现在可复选模式下有Child项的Group可复选;
     * 开启复选模式请调用{@link #setCheckMode}
     *
     * @param groupPosition the group position.
     * @return true if the item can be selected.
     */
    protected boolean isGroupCheckable(int groupPosition, boolean isExpanded) {
        return checkMode && getChildrenCount(groupPosition) > 0;
    }

    /**
     * 当Child节点的CheckBox选择状态更改时触发,你可以通过复写此方法进行相应的操作
     *
     * @param groupPosition the group position.
     * @param childPosition the child position.
     * @param isChecked     whether the item were checked
     */
    protected void onChildCheckChanged(int groupPosition, int childPosition,
                                       boolean isChecked) {

    }

    /**
     * 勾选或取消当前view的CheckBox<br/>
     * <i>如：在双击时改变CheckBox的状态</i>
     *
     * @param convertView the view object.
     */
    public void toggleCheckBox(View convertView) {
        CheckBox checkBox = findCheckBox(convertView);
        checkBox.setChecked(!checkBox.isChecked());
    }

    /**
     * The child box is tried first; group views fall back to the group box. A view with neither
     * returns null and toggleCheckBox then throws.
     */
    private CheckBox findCheckBox(View convertView) {
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ids_child_check_box);
        return checkBox == null ? (CheckBox) convertView.findViewById(R.id.ids_group_check_box) : checkBox;
    }

    /**
     * 获取当前被选择的项
     *
     * @return list.
     */
    public List<D> getCheckedItems() {
        // Walks data rather than groupTitles, so data must have at least as many groups as the
        // check table or isChildChecked finds no array.
        List<D> set = new ArrayList<>();
        for (int groupPosition = 0; groupPosition < this.data.size(); groupPosition++) {
            for (int childPosition = 0; childPosition < this.data.get(groupPosition).size(); childPosition++) {
                if (isChildChecked(groupPosition, childPosition))
                    set.add(this.data.get(groupPosition).get(childPosition));
            }
        }
        return set;
    }

    /**
     * Gets the data associated with the given child within the given group.
     * <p/>
     * <i>according to {@link #getChild(int, int)}</i>
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the ID is
     *                      needed)
     * @return the data of the child
     */
    public D getChildData(int groupPosition, int childPosition) {
        D child = null;

        // Empty cases return null; an out-of-range childPosition is caught and also gives null,
        // while a bad groupPosition still throws from data.get.
        if (data == null)
            return child;

        if (data.size() == 0)
            return child;

        if (data.get(groupPosition).size() == 0)
            return child;

        try {
            child = data.get(groupPosition).get(childPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return child;
    }

    @Deprecated
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildData(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position doubles as the id and as the key in checkedStates, so inserting or removing
        // a child shifts the check marks onto other items.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (data == null)
            return 0;

        // A null group list counts as zero children, but a groupPosition beyond data.size() still
        // throws.
        return data.get(groupPosition) == null ? 0 : data.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles == null ? null : groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupTitles == null ? 0 : groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    private static class GroupViewHolder {
        private ImageView indicatorView;
        private TextView titleView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the group layout root are
            // dropped.
            convertView = inflater.inflate(getGroupLayoutId(),
                    null);
            holder = new GroupViewHolder();
            holder.indicatorView = (ImageView) convertView
                    .findViewById(R.id.indicator);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.ids_group_title_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (isExpanded) {
            holder.indicatorView
                    .setBackgroundResource(R.drawable.expander_open_light);
        } else {
            holder.indicatorView
                    .setBackgroundResource(R.drawable.expander_close_light);
        }

        holder.titleView.setText(groupTitles[groupPosition]);

        bindGroupCheckBox(convertView, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 判断某个Child项是否已选中
     *
     * @return true if the item were checked.
     */
    public boolean isChildChecked(int groupPosition, int childPosition) {
        int childId = (int) getChildId(groupPosition, childPosition);
        // Throws if checkedStates has no array for this group, for example a group added after the
        // last reset.
        return checkedStates.get(groupPosition).get(childId);
    }

    /**
     * 判断是否有Child项
     *
     * @return true if has children.
     */
    public boolean hasChildren() {
        for (int i = 0; i < getGroupCount(); i++) {
            if (getChildrenCount(i) > 0)
                return true;
        }
        return false;
    }

    /**
     * 重新调用<code>initData()</code>， 刷新Adapter
     * <p/>
     * 调用示例如下：
     * <pre>adapter.refresh();</pre>
     */
    public void refresh() {
        initData();
        resetCheckedStates();
        notifyDataSetChanged();
    }

    /**
     * Sets all of the children checked or unchecked.
     *
     * @param isChecked true if all items in list were checked.
     */
    protected void setAllChecked(boolean isChecked) {
        for (int i = 0; i < this.getGroupCount(); i++) {
            for (int j = 0; j < this.getChildrenCount(i); j++) {
                setChildChecked(i, j, isChecked);
            }
        }
        updateGroupState();
    }

    private void setChildChecked(int groupPosition, int childPosition,
                                 boolean isChecked) {
        int childId = (int) getChildId(groupPosition, childPosition);
        // append is used on SparseBooleanArray; it takes the fast path when keys arrive in rising
        // order, as in the loops that call it.
        checkedStates.get(groupPosition).append(childId, isChecked);
    }

    /**
     * 设置某个Group下所有Child项的选中状态
     *
     * @param groupPosition the group position.
     * @param isChecked     if true, the CheckBox is selected.
     */
    public void setGroupChecked(int groupPosition, boolean isChecked) {

        // Groups outside the check table are silently ignored.
        SparseBooleanArray array = checkedStates.get(groupPosition);
        if (array == null)
            return;

        // Clearing first drops stale keys from children that have since been removed.
        array.clear();
        for (int i = 0; i < getChildrenCount(groupPosition); i++) {
            setChildChecked(groupPosition, i, isChecked);
        }

        updateGroupState();
    }

    protected void setChildCheckedAndUpdate(int groupPosition, int childPosition,
                                            boolean isChecked) {
        setChildChecked(groupPosition, childPosition, isChecked);
        updateGroupState();
    }


    public void setCheckedRecordListener(MultiCheckedRecord.OnStateChangeListener checkedRecordListener) {
        this.checkedRecordListener = checkedRecordListener;
        // Cleared so the next state change is reported to the new listener.
        checkedState = null;
    }

}
