/*
 * Fills the four view fields of a SearchAddressViewHolder from its item view and clears them again
 * in unbind. The constructor must run before unbind, and unbind may be called only once.
 */
package com.fenridor.fenridor.subfragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class LocationFragment$SearchAddressViewHolder_ViewBinding<T extends LocationFragment.SearchAddressViewHolder> implements Unbinder {
    protected T target;

    public LocationFragment$SearchAddressViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the item layout or the view has a different
        // type.
        target.m_iconLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'm_iconLocation'", ImageView.class);
        target.m_txtSearchName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'm_txtSearchName'", TextView.class);
        target.m_txtSearchAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'm_txtSearchAddress'", TextView.class);
        target.m_imgIsChosed = Utils.findRequiredViewAsType(source, R.id.img_is_chosed, "field 'm_imgIsChosed'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.m_iconLocation = null;
        target.m_txtSearchName = null;
        target.m_txtSearchAddress = null;
        target.m_imgIsChosed = null;

        this.target = null;
    }
}
