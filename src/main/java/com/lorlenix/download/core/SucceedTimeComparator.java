/*
 * Orders tasks by succeedTime, oldest first. sortBySucceedTime sorts the list in place with it and
 * then reverses it, which leaves the most recently finished task first and also flips the order of
 * tasks with equal times.
 */
package com.lorlenix.download.core;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SucceedTimeComparator implements Comparator<DownloadInfo> {

    @Override
    public int compare(DownloadInfo file1, DownloadInfo file2) {
        long time1 = file1.getSucceedTime();
        long time2 = file2.getSucceedTime();
        return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
    }

    public static void sortBySucceedTime(List<DownloadInfo> finishedTasks) {
        Collections.sort(finishedTasks, new SucceedTimeComparator());
        Collections.reverse(finishedTasks);
    }
    
}
