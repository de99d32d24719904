/*
 * Holds one share request's data: title, text, link, image path and a type flag that decides
 * whether the text plus link or the image file is sent. It has only getters and setters; one
 * instance is filled in steps, sometimes from an image-loading callback after it was already
 * returned to its caller.
 */
package com.talsalin.browser.extended.share;

import java.io.File;

public class ShareContent {
    //分享封装类
    private String title;
    private String imagePath;//图片路径
    private String text;//分享的文字
    private String link;//分享的url
    private File file;//分享的文件
    /**
     * Holds ShareManager.TYPE_TEXT (0) or TYPE_IMAGE (1); a new instance starts at 0, so content
     * whose type is never set is treated as text.
     */
    private int type;//类型，image还是text 图片或文字分享
    public ShareManager.ShareAppName appName;

    public String getImagePath() {
        return imagePath;
    }

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public File getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
