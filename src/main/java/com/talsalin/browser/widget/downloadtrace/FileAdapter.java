/*
 * Turns directory entries into list rows showing a name, a formatted child count and a modified
 * time, with the size field hidden. Row data is read from FileViewInteractionHub by position, not
 * from the list handed to ArrayAdapter.
 */
package com.talsalin.browser.widget.downloadtrace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talsalin.browser.R;
import com.umeng.binding.FileBrowserItemBinding;

import java.util.List;

/**
 * 目录选择列表的适配器: 目录名、子目录数和修改时间.
 */
public class FileAdapter extends ArrayAdapter<FileItem> {

    private final int resource;
    private final LayoutInflater inflater;
    private final FileViewInteractionHub interactionHub;

    public FileAdapter(Context context, int resource, List<FileItem> items, FileViewInteractionHub interactionHub) {
        super(context, resource, items);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
        this.interactionHub = interactionHub;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileBrowserItemBinding binding;
        // Views are recycled: a new view stores its binding as the tag, and a reused view takes
        // the binding back from the tag instead of looking its children up again.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            binding = FileBrowserItemBinding.bind(convertView);
            convertView.setTag(binding);
        } else {
            binding = (FileBrowserItemBinding) convertView.getTag();
        }
        FileItem item = interactionHub.getItem(position);
        binding.fileName.setText(item.name);
        binding.fileCount.setText(getContext().getString(R.string.setting_file_exporer_child, String.valueOf(item.childCount)));
        binding.modifiedTime.setText(item.date);
        binding.fileSize.setVisibility(View.GONE);
        return convertView;
    }

}
