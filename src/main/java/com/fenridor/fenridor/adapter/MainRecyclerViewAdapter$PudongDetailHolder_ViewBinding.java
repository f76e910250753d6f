/*
 * Binds the holder's icon and title fields to views found by id in the row view, and clears them
 * in unbind. A second unbind call throws IllegalStateException because target is already null.
 */
package com.fenridor.fenridor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class MainRecyclerViewAdapter$PudongDetailHolder_ViewBinding<T extends MainRecyclerViewAdapter.PudongDetailHolder> implements Unbinder {
  protected T target;

  public MainRecyclerViewAdapter$PudongDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.m_appIcon = Utils.findRequiredViewAsType(source, R.id.imageview_main, "field 'm_appIcon'", ImageView.class);
    target.m_appName = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'm_appName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_appIcon = null;
    target.m_appName = null;

    this.target = null;
  }
}
