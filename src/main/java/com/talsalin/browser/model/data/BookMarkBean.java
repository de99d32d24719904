/*
 * Bookmark or folder row that can be shown as a BookmarkNode and passed between components as a
 * Parcelable. The parcel constructor and writeToParcel must read and write the same fields in the
 * same order; CREATOR is how Android rebuilds instances.
 */
package com.talsalin.browser.model.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.talsalin.browser.ui.BookmarkNode;

/**
 * 书签或书签文件夹，对应 tb_bookmark 的一行。type 为 1 时是文件夹。
 */
public class BookMarkBean implements BookmarkNode, Parcelable {
    private int id;
    private String title;
    private String url;
    private int type;
    /**
     * Read through getParent but written through setParentId, so search for both names when
     * changing it.
     */
    private int parent;
    private int position;
    /**
     * A long with no unit fixed in this class; the code that sets it decides the unit.
     */
    private long lastModifyTime;
    private Bitmap icon;

    public BookMarkBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, title, url, type, parent,
     * position, lastModifyTime, icon. Adding or reordering a field on one side only corrupts every
     * later value.
     */
    protected BookMarkBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        url = in.readString();
        type = in.readInt();
        parent = in.readInt();
        position = in.readInt();
        lastModifyTime = in.readLong();
        // A null icon is written as a null marker and comes back null. The Bitmap's own class
        // loader is used to rebuild it.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(type);
        dest.writeInt(parent);
        dest.writeInt(position);
        dest.writeLong(lastModifyTime);
        // The bitmap is carried inside the parcel, so a large icon makes the whole parcel large.
        dest.writeParcelable(icon, flags);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<BookMarkBean> CREATOR = new Creator<BookMarkBean>() {
        @Override
        public BookMarkBean createFromParcel(Parcel in) {
            return new BookMarkBean(in);
        }

        @Override
        public BookMarkBean[] newArray(int size) {
            return new BookMarkBean[size];
        }
    };

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getParent() {
        return parent;
    }

    public void setParentId(int parent) {
        this.parent = parent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
