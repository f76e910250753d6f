/*
 * Binds `UpdateNickFragment`'s three views and two debounced click handlers, sending confirm to
 * `submit` and back to `navigateBack`. `unbind` nulls those fields, detaches both listeners and
 * clears `target`, so a second `unbind` throws.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenridor.icommon.R;

public class UpdateNickFragment_ViewBinding <T extends UpdateNickFragment> implements Unbinder {
    /**
     * A null `target` marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Both click views are kept only so that `unbind` can remove their listeners.
     */
    private View confirmClickView;//确定
    private View backClickView;//返回

    public UpdateNickFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View confirmView = Utils.findRequiredView(source,R.id.fragment_next_txt,"field 'tvConfirm' and method 'submit'");
        target.tvConfirm = Utils.castView(confirmView,R.id.fragment_next_txt,"field 'tvConfirm'", TextView.class);
        confirmClickView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View views) {
                target.submit();
            }
        });
        target.fragmentTitle = Utils.findRequiredViewAsType(source, R.id.fragment_title_txt, "field 'fragmentTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source,R.id.etName,"field 'etName'", EditText.class);

        // The back button gets a click handler but no field, so only the method is named in the
        // lookup description.
        View backView = Utils.findRequiredView(source,R.id.fragment_back_btn,"method 'navigateBack'");
        backClickView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.navigateBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second `unbind` after `target` has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvConfirm = null;
        target.fragmentTitle = null;
        target.etName = null;
        // Detaching the listeners stops the views from calling into the fragment after unbinding.
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;

        this.target = null;
    }
}
