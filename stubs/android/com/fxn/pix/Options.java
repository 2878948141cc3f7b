/*
 * Stand-in for the image picker library's Options (com.fxn.pix), which no registry here serves:
 * the settings the app hands to Pix.start, with the setters the app calls.
 */
package com.fxn.pix;

import java.io.Serializable;

public class Options implements Serializable {

    public enum Mode {
        All, Picture, Video
    }

    private int requestCode;
    private int count = 1;
    /**
     * This stub's Pix reads only the request code, count and path; front camera, span count, video
     * settings, orientation and mode are stored but never used, whereas the real picker acts on
     * them.
     */
    private boolean frontfacing;
    private int spanCount = 4;
    private boolean excludeVideos;
    private int videoDurationLimitinSeconds = 40;
    private int screenOrientation;
    private String path = "Pix/Camera";
    private Mode mode = Mode.All;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Options setCount(int count) {
        this.count = count;
        return this;
    }

    public Options setFrontfacing(boolean frontfacing) {
        this.frontfacing = frontfacing;
        return this;
    }

    public Options setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public Options setExcludeVideos(boolean excludeVideos) {
        this.excludeVideos = excludeVideos;
        return this;
    }

    public Options setVideoDurationLimitinSeconds(int videoDurationLimitinSeconds) {
        this.videoDurationLimitinSeconds = videoDurationLimitinSeconds;
        return this;
    }

    public Options setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    public Options setPath(String path) {
        this.path = path;
        return this;
    }

    public Options setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    int getRequestCode() {
        return requestCode;
    }

    int getCount() {
        return count;
    }

    String getPath() {
        return path;
    }
}
