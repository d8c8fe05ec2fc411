package com.prinerex.beavisandbuttheadringtone;

/**
 * One bundled sound: its raw file name and resource id, the title from the list, and the
 * favorite and playing flags that the lists show.
 */
public class Ringtone {
    private String fileName;
    private String title;
    private int resourceId;
    private boolean favorite;
    private boolean playing;

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getResourceId() {
        return resourceId;
    }
    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
    public boolean isFavorite() {
        return favorite;
    }
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
    public boolean isPlaying() {
        return playing;
    }
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
