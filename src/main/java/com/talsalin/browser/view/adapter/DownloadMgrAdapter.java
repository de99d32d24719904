/*
 * Shows downloads in an expandable list of two groups, unfinished tasks first and finished ones
 * second, both fetched from DownloadManager2 in initData. Before the finished list is stored it is
 * sorted newest first, and each download that starts a new day gets a date header keyed by its id,
 * which its child row displays. Check mode applies only to the group last reported expanded in
 * getGroupView, whose child count label is hidden while it is checkable. An int from
 * FileIconUtils.getIconRes is cached per download id and passed to each row's holder.
 */
package com.talsalin.browser.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.FileIconUtils;
import com.lorlenix.download.core.DownloadInfo;
import com.lorlenix.download.core.DownloadManager2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadMgrAdapter extends CheckableExpandableAdapter<DownloadInfo> {

    public static class InfoComparator implements Comparator<DownloadInfo>, Serializable {
        @Override
        public int compare(DownloadInfo current, DownloadInfo next) {
            if (current == null || next == null) {
                return -1;
            }
            return Long.compare(current.getSucceedTime(), next.getSucceedTime());
        }
    }

    /**
     * Returns null when no header is needed; otherwise "今天" for today, month and day for an
     * earlier day of the current year, and the full date for any other year.
     */
    private String buildGroupTitle(DownloadInfo current, DownloadInfo next) {

        if (!needsGroupTitle(current, next)) {
            return null;
        }
        if (isToday(next.getSucceedTime())) {
            return "今天";
        }

        if (isThisYear(next.getSucceedTime())) {
            return monthDayFormat.format(new Date(next.getSucceedTime()));
        }
        return fullDateFormat.format(new Date(next.getSucceedTime()));
    }


    /**
     * -1 is the missing marker: the first lookup for an id computes and stores the value, later
     * lookups read it back.
     */
    private int getCachedChildCount(DownloadInfo download) {
        getChildCounts();
        int childCount = childCounts.get(download.getId(), -1);
        if (-1 == childCount) {
            childCount = FileIconUtils.getIconRes(download.getLocalPath());
            childCounts.put(download.getId(), childCount);
        }
        return childCount;
    }


    /**
     * -1 until some group is bound as expanded.
     */
    private int expandedGroup = -1;
    private SparseIntArray childCounts;
    /**
     * These formats and groupTitles2 are created on the first buildGroupTitles call; the header
     * helpers and clearGroupTitles need that call to have run.
     */
    SimpleDateFormat monthDayFormat;
    SimpleDateFormat fullDateFormat;
    SimpleDateFormat yearFormat;
    //判断是否显示日期头
    Map<Integer, String> groupTitles2;

    @Override
    protected boolean isChildCheckable(int groupPosition, int childPosition) {
        return isCheckMode() && isExpandedGroup(groupPosition);
    }

    @Override
    protected boolean isGroupCheckable(int groupPosition, boolean isExpanded) {
        // Also needs children, so an empty expanded group gets no checkbox and keeps its count
        // label.
        return isCheckMode() && isExpanded && getChildrenCount(groupPosition) > 0;
    }

    public DownloadMgrAdapter(Context context) {
        super(context);
        getChildCounts();
    }

    public void clearGroupTitles() {
        groupTitles2.clear();
    }

    /**
     * Flattens in group order, so unfinished downloads come before finished ones.
     */
    public List<DownloadInfo> getAllItems() {
        List<DownloadInfo> result = new ArrayList<DownloadInfo>();
        for (int i = 0; i < getGroupCount(); i++) {
            for (int j = 0; j < getChildrenCount(i); j++) {
                result.add(getChildData(i, j));
            }
        }
        return result;
    }


    /**
     * Only reloads the group title strings; the download lists are left as they are.
     */
    public void refresh2() {
        initViews();
    }


    private SparseIntArray getChildCounts() {
        if (childCounts == null) {
            childCounts = new SparseIntArray();
        }
        return childCounts;
    }

    private void updateGroupCount(int groupPosition, View groupView, boolean isExpanded) {
        TextView countText = (TextView) groupView.findViewById(R.id.child_count);
        if (isGroupCheckable(groupPosition, isExpanded)) {
            countText.setVisibility(View.GONE);
        } else {
            countText.setVisibility(View.VISIBLE);
            countText.setText("" + getChildrenCount(groupPosition));
        }
    }

    /**
     * Collapsing does not reset expandedGroup, so it keeps the last expanded index.
     */
    private void setExpandedGroup(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            expandedGroup = groupPosition;
        }
    }

    private boolean isExpandedGroup(int groupPosition) {
        return groupPosition == expandedGroup;
    }


    /**
     * Sorts the downloads newest first and records a date header for each new day
     */
    public void buildGroupTitles(List<DownloadInfo> downloads) {

        if (groupTitles2 == null) {
            groupTitles2 = new HashMap<Integer, String>();
            monthDayFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        }
        try {
            // The caller's list is sorted and reversed in place, so the same list initData stores
            // is shown newest first; any exception here is caught and dropped.
            groupTitles2.clear();
            //根据时间排序
            Collections.sort(downloads, new InfoComparator());
            //从大到小
            Collections.reverse(downloads);

            if (downloads != null) {
                for (int i = 0; i < downloads.size(); i++) {
                    DownloadInfo current = null;
                    // The first download has no predecessor, so it gets a header whenever its
                    // status allows one.
                    if (i != 0) {
                        current = downloads.get(i - 1);
                    }
                    DownloadInfo next = downloads.get(i);
                    String groupTitle = buildGroupTitle(current, next);
                    if (groupTitle != null) {
                        groupTitles2.put(next.getId(), groupTitle);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("");
        }

    }

    /**
     * Only downloads with status 8 get a header; otherwise one is needed when the full date
     * differs from the previous download's, compared as strings formatted in the default locale
     * and time zone.
     */
    private boolean needsGroupTitle(DownloadInfo current, DownloadInfo next) {
        if (next.getStatus() != 8) {
            return false;
        }
        if (current == null) {
            return true;
        }
        String current_date = fullDateFormat.format(new Date(current.getSucceedTime()));
        String next_date = fullDateFormat.format(new Date(next.getSucceedTime()));
        if (!current_date.equals(next_date)) {
            return true;
        }

        return false;
    }

    /**
     * Compares the formatted year of the given time with the current year.
     */
    private boolean isThisYear(long next_date) {
        String current_date = yearFormat.format(new Date(next_date));
        String year = yearFormat.format(new Date());
        if (current_date.equals(year)) {
            return true;
        }
        return false;
    }

    /**
     * Same-day test by comparing full formatted dates with the current date.
     */
    private boolean isToday(long next_date) {
        String current_date = fullDateFormat.format(new Date(next_date));
        String today = fullDateFormat.format(new Date());
        if (current_date.equals(today)) {
            return true;
        }
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        DownloadInfo download = null;
        // Returns -1 when the group list or the child is null.
        if (data.get(groupPosition) != null) {
            download = data.get(groupPosition).get(childPosition);
        }
        if (download != null) {
            return download.getId();
        }
        return -1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_child_listview_item, null);
            holder = new DownloadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        DownloadInfo download = getChildData(groupPosition, childPosition);
        if (download != null) {
            int childCount = getCachedChildCount(download);
            // Only ids from the finished list have entries; every other row gets null.
            holder.setDateText(groupTitles2.get(download.getId()));
            holder.bind(download, childCount);
            // Passes true while the row is checkable.
            holder.setOptHidden(isChildCheckable(groupPosition, childPosition));
            bindChildCheckBox(convertView, groupPosition, childPosition);
        } else {
            holder.setDateText(null);
        }
        return convertView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recorded here so later child binds in this group see it as the expanded group.
        setExpandedGroup(groupPosition, isExpanded);
        View groupView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        updateGroupCount(groupPosition, groupView, isExpanded);
        return groupView;
    }

    @Override
    protected void initData() {

        List<DownloadInfo> downingDatas = DownloadManager2.getInstance().getUnfinishedTasks();
        List<DownloadInfo> downedDatas = DownloadManager2.getInstance().getFinishedTasks();
        // Index 0 holds unfinished downloads, index 1 finished ones.
        data = new ArrayList<List<DownloadInfo>>(2);
        // Runs before the list is stored; the in-place sort fixes the order in which the finished
        // group displays.
        buildGroupTitles(downedDatas);
        data.add(downingDatas);
        data.add(downedDatas);

    }

    @Override
    protected void initViews() {
        String[] titleArr = context.getResources().getStringArray(R.array.download_gruop_titles);
        // The group header strings, separate from the per-download date map groupTitles2.
        groupTitles = titleArr;
    }

    @Override
    protected boolean isAllChecked() {
        for (int i = 0; i < getChildrenCount(expandedGroup); i++) {
            if (!isChildChecked(expandedGroup, i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getGroupLayoutId() {
        return R.layout.download_group_listview_item;
    }

}
