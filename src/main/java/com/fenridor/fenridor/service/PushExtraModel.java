/*
 * Serializable holder for the extra fields of a push message. Gson fills it from the message's
 * extra map, and it is passed to MainActivity as the "push_extra_model" intent extra.
 */
package com.fenridor.fenridor.service;

import java.io.Serializable;

public class PushExtraModel implements Serializable{
    private String activityName;
    private String title;
    private String url;
    /**
     * Compared with the TYPE_ constants of UmengPushIntentService; it stays 0 when the extra JSON
     * has no type.
     */
    private int type;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
