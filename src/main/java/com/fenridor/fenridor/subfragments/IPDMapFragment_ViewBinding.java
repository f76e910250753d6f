/*
 * Fills the fragment's five annotated view fields from the inflated layout: the site list, the
 * empty-area image and three panel text views. It nulls them again in unbind. The binding keeps
 * the fragment as its target until unbind; after that, target is null, so calling unbind again
 * throws IllegalStateException. Each required lookup fails during construction if its id is
 * absent, so the layout must contain all five ids.
 */
package com.fenridor.fenridor.subfragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class IPDMapFragment_ViewBinding<T extends IPDMapFragment> implements Unbinder {
  protected T target;

  public IPDMapFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.m_siteRecyclerView = Utils.findRequiredViewAsType(source, R.id.site_recycler_view, "field 'm_siteRecyclerView'", RecyclerView.class);
    target.ivDefaultFieldPoint = Utils.findRequiredViewAsType(source, R.id.ivDefaultFieldPoint, "field 'ivDefaultFieldPoint'", ImageView.class);
    target.m_siteName = Utils.findRequiredViewAsType(source, R.id.textview_site_name, "field 'm_siteName'", TextView.class);
    target.m_siteAddress = Utils.findRequiredViewAsType(source, R.id.textview_site_address, "field 'm_siteAddress'", TextView.class);
    target.m_distanceMeter = Utils.findRequiredViewAsType(source, R.id.textview_distance_meter, "field 'm_distanceMeter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m_siteRecyclerView = null;
    target.ivDefaultFieldPoint = null;
    target.m_siteName = null;
    target.m_siteAddress = null;
    target.m_distanceMeter = null;

    this.target = null;
  }
}
