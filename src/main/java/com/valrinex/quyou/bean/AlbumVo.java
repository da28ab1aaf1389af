/*
 * Holds one album entry: its file type, mid and url, plus the showAdd, showCancel and netFile
 * flags, exposed through getters and setters. The fields are private, so other code reads them
 * only through the accessors defined here.
 */
package com.valrinex.quyou.bean;

public class AlbumVo {

    private String fileType;
    private String mid;
    private String url;
    private boolean showAdd;
    private boolean showCancel;
    private boolean netFile;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isShowAdd() {
        return showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public boolean isNetFile() {
        return netFile;
    }
}
