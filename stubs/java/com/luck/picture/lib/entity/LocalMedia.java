// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers (AvatarPicker, AppHelper, GridImageAdapter, ReportDialog):
// one picked file: its content uri, its copy on disk, and its compressed file if any.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String realPath;
    private String compressPath;
    private boolean compressed;
    private String mimeType;
    private long duration;
    private int chooseModel;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Nothing in this stub sets duration, so it is always 0; PictureSelector's LocalMedia has
     * setDuration and fills it for video and audio.
     */
    public long getDuration() {
        return duration;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }
}
