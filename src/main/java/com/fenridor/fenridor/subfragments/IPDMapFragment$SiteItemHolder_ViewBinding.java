/*
 * Wires the name, distance and icon views of one site list row into the holder's fields, and
 * clears them again in unbind. Once unbind has run, target is null, so a second unbind throws
 * IllegalStateException.
 */
package com.fenridor.fenridor.subfragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class IPDMapFragment$SiteItemHolder_ViewBinding<T extends IPDMapFragment.SiteItemHolder> implements Unbinder {
  protected T target;

  public IPDMapFragment$SiteItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, and names the field in the message.
    target.m_name = Utils.findRequiredViewAsType(source, R.id.site_name_txt, "field 'm_name'", TextView.class);
    target.m_distance = Utils.findRequiredViewAsType(source, R.id.site_distance_txt, "field 'm_distance'", TextView.class);
    target.m_icon = Utils.findRequiredViewAsType(source, R.id.site_icon_view, "field 'm_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_name = null;
    target.m_distance = null;
    target.m_icon = null;

    this.target = null;
  }
}
