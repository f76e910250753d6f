/*
 * Performs ButterKnife binding for JYListItem: the constructor looks up each child by id in source
 * and stores it in the target's fields, and unbind clears those fields. JYListItem keeps the
 * returned instance as its Unbinder and calls unbind when it is detached.
 */
package com.fenridor.fenridor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenridor.fenridor.R;

public class JYListItem_ViewBinding<T extends JYListItem> implements Unbinder {

    protected T target;

    /**
     * The required lookups throw if an id is missing from source, so the row layout must contain
     * all five ids with matching view types.
     */
    public JYListItem_ViewBinding(T target, View source) {
        this.target = target;
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same instance throws, so the holder must drop it after one call,
        // as JYListItem does.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivLeft = null;
        target.tvLeft = null;
        target.ivRight = null;
        target.tvRight = null;
        target.lineView = null;

        this.target = null;
    }
}
