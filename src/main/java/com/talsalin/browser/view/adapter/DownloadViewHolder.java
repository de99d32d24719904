/*
 * Holds the views of one download row and fills them from a DownloadInfo. bind stores the task and
 * icon, sets which widgets show for finished versus unfinished downloads, then fills them. A
 * finished task gets its total size and completion date; an unfinished one gets the progress bar,
 * progress text, pause/resume icon and speed. The holder keeps the last bound task, so
 * setOptHidden and every updater need bind to have run first. Clicks on the pause/resume button
 * are forwarded to the owning list as item clicks.
 */
package com.talsalin.browser.view.adapter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.extended.download.DownloadExtension;
import com.talsalin.browser.utils.FormatUtil;
import com.talsalin.browser.utils.StatisticsHelper;
import com.lorlenix.download.core.DownloadInfo;

import java.text.SimpleDateFormat;
import java.util.Map;

public class DownloadViewHolder {
    private Context context;
    private ImageView icon;
    private TextView title;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView speedText;
    private ImageView optButton;
    private TextView completeTime;
    private TextView totalSizeText;
    private TextView dateText;
    private int iconRes;
    private DownloadInfo task;

    /**
     * Shows month and day only for tasks finished in the current year, and year, month and day
     * otherwise.
     */
    private String formatDatePattern(long succeedTime) {
        return FormatUtil.isSameYear(succeedTime) ? "MM.dd" : "yyyy.MM.dd";
    }

    /**
     * Looks up the row's child views once; the view passed here must be the inflated row layout
     * that holds every id bindViews reads.
     */
    public DownloadViewHolder(final View convertView) {
        this.context = convertView.getContext();
        bindViews(convertView);
        // The pause/resume button does what a tap on its row does.
        optButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent is read at click time because by then a recycled row can sit at a
                // different position, or outside any list.
                ViewParent parent = convertView.getParent();
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(convertView);
                    // A row that is no longer attached to the list has no position, and the click
                    // is dropped.
                    if (position != AdapterView.INVALID_POSITION) {
                        list.performItemClick(convertView, position, list.getItemIdAtPosition(position));
                    }
                }
            }
        });
    }

    private void bindViews(View convertView) {
        icon = (ImageView) convertView.findViewById(R.id.icon_img);
        title = (TextView) convertView.findViewById(R.id.ids_group_title_text);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
        progressText = (TextView) convertView.findViewById(R.id.progress_text);
        speedText = (TextView) convertView.findViewById(R.id.speed_state_text);
        optButton = (ImageView) convertView.findViewById(R.id.opt_btn);
        completeTime = (TextView) convertView.findViewById(R.id.complete_time);
        totalSizeText = (TextView) convertView.findViewById(R.id.total_size_text);
        dateText = (TextView) convertView.findViewById(R.id.download_child_tv_datetime);
    }

    @SuppressLint("SimpleDateFormat")
    private void updateCompleteTime() {
        // Formats the success timestamp, in milliseconds, with the pattern chosen above in the
        // default locale and time zone.
        long succeedTime = task.getSucceedTime();
        String datePattern = formatDatePattern(succeedTime);
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        String complete = sdf.format(succeedTime);
        completeTime.setText(complete);
    }

    private void updateTotalSize() {
        int total = task.getTotal();
        String size;
        // A negative total marks an unknown size, so a text is shown instead of a formatted byte
        // count.
        if (total < 0) {
            size = DownloadExtension.getInstance().getResources().getString(R.string.download_unknown_file_size);
        } else {
            size = FormatUtil.formatSize(total);
        }
        totalSizeText.setText(size);
    }

    private void updateOptButton() {
        Map<String, Integer> map = DownloadExtension.getInstance().getIconMap();
        // A status icon of -2 leaves the button as it was. Any other value is set first, then
        // replaced by the start or pause drawable for pending, paused, failed and running tasks.
        int statusIcon = DownloadExtension.getInstance().getStatusIcon(task, map);
        if (-2 == statusIcon) {
            return;
        }
        optButton.setImageResource(statusIcon);
        switch (task.getStatus()) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_FAILED:
                showStartState();
                break;
            case DownloadManager.STATUS_RUNNING:
                showPauseState();
                break;
            default:
                break;
        }
    }

    private void updateProgress() {
        // With an unknown size the bar keeps its previous max and is emptied rather than using a
        // negative total as max.
        if (DownloadExtension.getInstance().isUnknownSize(task)) {
            progressBar.setProgress(0);
            return;
        }
        progressBar.setMax(task.getTotal());
        progressBar.setProgress(task.getProgress());
    }

    private void updateProgressText() {
        Resources resources = DownloadExtension.getInstance().getResources();
        String total;

        // Unknown-size tasks show a placeholder total; the progress string gets the formatted
        // bytes so far and the total as its two arguments.
        if (DownloadExtension.getInstance().isUnknownSize(task)) {
            total = resources.getString(R.string.download_unknown_total_size);
        } else {
            total = FormatUtil.formatSize(task.getTotal());
        }

        String progress = FormatUtil.formatSize(task.getProgress());
        String text = resources.getString(R.string.download_progress, progress, total);
        progressText.setText(text);
    }

    private void updateSpeedState() {
        String speedText = DownloadExtension.getInstance().getSpeedText(task);
        this.speedText.setText(speedText);
    }

    private void updateTitleAndIcon() {
        title.setText(task.getTitle());
        icon.setImageResource(iconRes);
    }

    /**
     * Only the widgets that updateVisibility leaves visible for the task's state are filled.
     */
    private void updateDownloading() {
        updateTitleAndIcon();

        if (isComplete()) {
            updateTotalSize();
            updateCompleteTime();
        } else {
            updateProgress();
            updateProgressText();
            updateOptButton();
            updateSpeedState();
        }
    }

    /**
     * The finished branch leaves completeTime alone; setOptHidden sets its visibility together
     * with the button's.
     */
    private void updateVisibility() {
        if (isComplete()) {
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
            totalSizeText.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.VISIBLE);
            completeTime.setVisibility(View.GONE);
            totalSizeText.setVisibility(View.GONE);
        }
    }

    /**
     * Only STATUS_SUCCESSFUL counts as finished; pending, paused, failed and running tasks all
     * take the unfinished layout.
     */
    private boolean isComplete() {
        return task.getStatus() == DownloadManager.STATUS_SUCCESSFUL;
    }

    /**
     * Each call also logs a statistics event, so the event fires on every rebind of a row in this
     * state.
     */
    private void showStartState() {
        optButton.setImageResource(R.drawable.down_start);
        StatisticsHelper.onEvent(context, "download_pause");
    }

    private void showPauseState() {
        optButton.setImageResource(R.drawable.down_pause);
        StatisticsHelper.onEvent(context, "downlaod_start");
    }

    /**
     * Hiding always hides both the button and the completion time. Showing hides the button and
     * shows the completion time for finished tasks, and hides the completion time for unfinished ones.
     */
    public void setOptHidden(boolean hidden) {
        if (hidden) {
            optButton.setVisibility(View.GONE);
            completeTime.setVisibility(View.GONE);
        } else {
            if (isComplete()) {
                optButton.setVisibility(View.GONE);
                completeTime.setVisibility(View.VISIBLE);
            } else {
                optButton.setVisibility(View.VISIBLE);
                completeTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters: the task must be stored first because every updater reads it, and visibility
     * is set before content.
     */
    public void bind(DownloadInfo task, int icon) {
        this.task = task;
        this.iconRes = icon;
        updateVisibility();
        updateDownloading();
    }

    /**
     * A null text hides the date label entirely rather than showing it empty.
     */
    public void setDateText(String text) {
        if (text == null) {
            dateText.setVisibility(View.GONE);
        } else {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(text);
        }
    }
}
