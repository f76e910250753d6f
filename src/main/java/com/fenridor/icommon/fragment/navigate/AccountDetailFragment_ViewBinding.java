/*
 * Adds the top bar view to the bindings inherited for an account-detail fragment, and clears that
 * field on unbind.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;

import butterknife.internal.Utils;

import com.fenridor.icommon.R;

public class AccountDetailFragment_ViewBinding<T extends AccountDetailFragment> extends NavigateFragment_ViewBinding<T> {

    public AccountDetailFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.topbar = Utils.findRequiredView(source, R.id.topBar, "field 'topbar'");
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which sets this.target to null.
        AccountDetailFragment target = (AccountDetailFragment) this.target;
        super.unbind();
        target.topbar = null;

    }
}
