/*
 * Bean for one promotion click. BiTracker.onPromotionClick fills all four fields, and Gson
 * serializes them by field name into the event label.
 */
package com.fenridor.icommon.model.event;

public class PromotionEvent {

    private String promoId;

    /**
     * group and index default to 0 when their setters are never called.
     */
    private int group;

    private int index;

    private String description;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPromoId() {
        return promoId;
    }

    public void setPromoId(String promoId) {
        this.promoId = promoId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
