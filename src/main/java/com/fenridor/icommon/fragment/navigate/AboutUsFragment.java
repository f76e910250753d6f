/*
 * Shows a static about-us page. It gives the WrappedFragment base its layout, page name, fragment
 * type number and an AboutUsPresenter, sets a fixed title once the view exists, and goes back
 * through the shared navigator when the back button is tapped. AboutUsFragment_ViewBinding fills
 * and clears its two view fields.
 */
package com.fenridor.icommon.fragment.navigate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.R;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.news.view.ExtIntCallback;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.AboutUsPresenter;

public class AboutUsFragment extends WrappedFragment implements ExtIntCallback {

    @Override
    protected FragmentPresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply another AboutUsPresenter without
        // overriding createPresenter.
        return newPresenter();
    }

    protected AboutUsPresenter newPresenter(){
        return new AboutUsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected String getPageName() {
        return "AboutUsView";
    }

    @BindView(R.id.fragment_title_txt)
    TextView tvTitle;
    @BindView(R.id.fragment_back_btn)
    ImageView ivBack;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText("关于我们");
    }

    @OnClick(R.id.fragment_back_btn)
    public void onBackBtnClick(){
        navigator.goBack();
    }

    @Override
    protected int getFragmentType() {
        return 36;
    }
}
