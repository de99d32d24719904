package com.talsalin.browser.widget.downloadtrace;

/**
 * 目录列表中的一项.
 */
public class FileItem {
    /** 文件名 */
    public String name;
    /** 绝对路径 */
    public String path;
    /** 子目录数 */
    public int childCount;
    /** 修改时间 */
    public String date;
}
