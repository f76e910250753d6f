/*
 * Binds `UpdateAddressFragment`'s views into its fields by id after the parent binding has run,
 * and wires debounced clicks on the region label to `onSelectCity` and on the next button to
 * `onFinish`. `unbind` reverses this by nulling those fields and detaching both listeners. Each
 * required lookup throws with the quoted description if the view is missing or is not the given
 * type.
 */
package com.fenridor.icommon.fragment.navigate;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenridor.icommon.R;

public class UpdateAddressFragment_ViewBinding<T extends UpdateAddressFragment> extends NavigateFragment_ViewBinding<T> {
    /**
     * These click views are kept only so that `unbind` can detach their listeners.
     */
    private View cityClickView;
    private View finishClickView;

    public UpdateAddressFragment_ViewBinding(final T target, View source) {
        // The `NavigateFragment` fields are bound first, before this class's own fields.
        super(target, source);
        target.rl_detail_address = Utils.findRequiredViewAsType(source, R.id.rl_detail_address, "field 'rl_detail_address'", RelativeLayout.class);
        target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
        // Looked up as a plain view because it serves as both the field and the click source;
        // `castView` then checks that it is a `TextView`.
        View view2 = Utils.findRequiredView(source, R.id.tv_city_district, "field 'tv_city_district' and method 'onSelectCity'");
        target.tv_city_district = Utils.castView(view2, R.id.tv_city_district, "field 'tv_city_district'", TextView.class);
        cityClickView = view2;
        // `DebouncingOnClickListener` drops rapid repeat clicks, so a double tap opens one picker.
        view2.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v) {
                target.onSelectCity();
            }
        });
        View view3 = Utils.findRequiredView(source,R.id.fragment_next_txt,"field 'tv_finish' and method 'onFinish'");
        target.tv_finish = Utils.castView(view3,R.id.fragment_next_txt,"field 'tv_finish'",TextView.class);
        finishClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v) {
                target.onFinish();
            }
        });
        target.account_top = Utils.findRequiredView(source,R.id.account_top,"field 'account_top'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before `super.unbind()` and is used afterwards to clear
        // this class's fields.
        UpdateAddressFragment target = (UpdateAddressFragment) this.target;
        super.unbind();
        target.rl_detail_address = null;
        target.et_detail_address = null;
        target.tv_city_district = null;
        target.tv_finish = null;
        target.account_top = null;


        // Removing the listeners stops the views from keeping references to the fragment.
        cityClickView.setOnClickListener(null);
        cityClickView = null;
        finishClickView.setOnClickListener(null);
        finishClickView = null;
    }
}
