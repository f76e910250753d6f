/*
 * Attaches a GenderChoiceDialog to its layout. The male and female containers become m_maleBtn and
 * m_femaleBtn and forward clicks to onMaleClick and onFemaleClick, and the header text view is
 * stored in m_headerTxt. unbind must be called at most once; it nulls those three fields, detaches
 * both click listeners and drops the dialog reference.
 */
package com.fenridor.icommon.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class GenderChoiceDialog_ViewBinding<T extends GenderChoiceDialog> implements Unbinder {
  protected T target;

  private View firstClickView;

  private View secondClickView;

  public GenderChoiceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The clickable items are LinearLayout containers, not buttons. castView fails with
    // IllegalStateException if the view under layout_male is of another type.
    view = Utils.findRequiredView(source, R.id.layout_male, "field 'm_maleBtn' and method 'onMaleClick'");
    target.m_maleBtn = Utils.castView(view, R.id.layout_male, "field 'm_maleBtn'", LinearLayout.class);
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_female, "field 'm_femaleBtn' and method 'onFemaleClick'");
    target.m_femaleBtn = Utils.castView(view, R.id.layout_female, "field 'm_femaleBtn'", LinearLayout.class);
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFemaleClick();
      }
    });
    target.m_headerTxt = Utils.findRequiredViewAsType(source, R.id.dlg_header_hint, "field 'm_headerTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_maleBtn = null;
    target.m_femaleBtn = null;
    target.m_headerTxt = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;

    this.target = null;
  }
}
