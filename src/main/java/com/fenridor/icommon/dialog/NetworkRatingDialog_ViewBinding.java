/*
 * Connects NetworkRatingDialog's annotated fields and click handlers to views in an inflated
 * layout. The constructor finds each view by id, casts it to the field's type and stores it on the
 * target. It also attaches debounced click listeners: the submit button calls onSendRatingClick,
 * and both the cancel button and the cancel image call onCancelClick. unbind undoes all of this
 * once, clearing the fields and listeners, and a second call throws IllegalStateException.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class NetworkRatingDialog_ViewBinding<T extends NetworkRatingDialog> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View viewSubmit;

  private View viewCancel;

  private View viewImgCancel;

  public NetworkRatingDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once with a message naming the field if the id is missing or the
    // view has another type.
    target.m_tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'm_tvCurrentLocation'", TextView.class);
    target.m_ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_value_bar, "field 'm_ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.btn_rating_submit, "field 'm_btnSubmit' and method 'onSendRatingClick'");
    target.m_btnSubmit = Utils.castView(view, R.id.btn_rating_submit, "field 'm_btnSubmit'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, so a quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendRatingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rating_cancel, "field 'm_btnCancel' and method 'onCancelClick'");
    target.m_btnCancel = Utils.castView(view, R.id.btn_rating_cancel, "field 'm_btnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    // This is the second view routed to onCancelClick, so the close image and the cancel button
    // behave the same.
    view = Utils.findRequiredView(source, R.id.img_rating_cancel, "field 'm_imgCancel' and method 'onCancelClick'");
    target.m_imgCancel = Utils.castView(view, R.id.img_rating_cancel, "field 'm_imgCancel'", ImageView.class);
    viewImgCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_tvCurrentLocation = null;
    target.m_ratingBar = null;
    target.m_btnSubmit = null;
    target.m_btnCancel = null;
    target.m_imgCancel = null;

    // Detaching the listeners stops the views from keeping the dialog reachable through their
    // click handlers.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewImgCancel.setOnClickListener(null);
    viewImgCancel = null;

    this.target = null;
  }
}
