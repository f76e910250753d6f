/*
 * Binds a MsgDialog's accept and call buttons from the inflated view into m_acceptBtn and
 * btn_call, and forwards their clicks to onAcceptClick and onCallService. The views that carry the
 * listeners are also kept here, so that unbind can detach them after nulling the dialog's fields.
 * unbind is allowed only once.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class MsgDialog_ViewBinding<T extends MsgDialog> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  public MsgDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_accept, "field 'm_acceptBtn' and method 'onAcceptClick'");
    target.m_acceptBtn = Utils.castView(view, R.id.btn_accept, "field 'm_acceptBtn'", Button.class);
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
    // The call button is required as well, so every layout used with MsgDialog must contain both
    // btn_accept and btn_call, or construction throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'onCallService'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", Button.class);
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallService();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_acceptBtn = null;
    target.btn_call = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    // Clearing the target last marks the binding as used, and the null check at the start of
    // unbind relies on that.
    this.target = null;
  }
}
