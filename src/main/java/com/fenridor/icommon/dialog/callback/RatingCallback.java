/*
 * Receives either a RatingCheck with two int ratings, or a checked-flag change, each tagged with a
 * long id.
 */
package com.fenridor.icommon.dialog.callback;

import com.fenridor.icommon.jsondata.webservice.RatingCheck;

public interface RatingCallback extends BaseCallback {
    public abstract void onRating(long id, RatingCheck rating, int rating1, int rating2);
    public abstract void onToggle(long id, boolean checked);

}
