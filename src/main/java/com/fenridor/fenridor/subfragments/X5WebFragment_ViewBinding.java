/*
 * Attaches an X5WebFragment's root layout, X5 web view and title text to views found in a source
 * view, and detaches them on unbind. The constructor sets everything up. unbind nulls the three
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.fenridor.fenridor.subfragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.view.X5WebView;

public class X5WebFragment_ViewBinding<T extends X5WebFragment> implements Unbinder {
  protected T target;

  public X5WebFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain all three views.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5WebView, "field 'x5WebView'", X5WebView.class);
    target.m_titleTextView = Utils.findRequiredViewAsType(source, R.id.webpage_title, "field 'm_titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;
    target.x5WebView = null;
    target.m_titleTextView = null;

    this.target = null;
  }
}
