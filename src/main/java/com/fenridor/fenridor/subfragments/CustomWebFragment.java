/*
 * Shows one web page under a title bar, with back navigation. Creating the view inflates the
 * layout, pads it below the status bar and turns on hardware acceleration for the host window.
 * Once the view exists, the title and URL are filled in from the page parameters. The presenter is
 * a LoginPresenter built through an overridable factory. The LoginView callbacks are all empty, so
 * presenter results change nothing on screen.
 */
package com.fenridor.fenridor.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.presenter.LoginPresenter;
import com.fenridor.fenridor.mvp.view.LoginView;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.jsondata.webservice.LoginResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.util.StatusBarHelper;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

public class CustomWebFragment extends WrappedFragment implements LoginView {

    private LinearLayout rootView;
    private TextView titleView;
    private ImageView backButton;
    private QMUIWebView webView;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getFragmentType() {
        return 5;
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_custom_webview, container, false);
        // The top padding equals the status bar height, so the title bar starts below the status
        // bar area.
        rootView.setPadding(0, StatusBarHelper.getStatusBarHeight(getContext()), 0, 0);
        Window window = this.getActivity().getWindow();
        // The flag is set on the host activity's window, so it applies to every view in that
        // activity, not only this fragment.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups go through the rootView field set in onCreateView, which is the same view
        // passed in here.
        titleView = (TextView) rootView.findViewById(R.id.webpage_title);
        backButton = (ImageView) rootView.findViewById(R.id.page_back);

        webView = (QMUIWebView) rootView.findViewById(R.id.qmuiWebView);

        // [0] is the page URL, [1] is the page title
        String[] strings = getPageParams();

        // The title is set before the URL is loaded. If getPageParams returns null or an array of
        // length 1, indexing fails before loadUrl runs. The exception is caught and printed,
        // leaving an empty page.
        try{
            titleView.setText(strings[1]);
            webView.loadUrl(strings[0]);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The back text and the back icon both navigate back. The clicked view is not inspected.
     */
    @OnClick({R.id.fragment_back_txt, R.id.page_back})
    public void onClick(View view) {
        navigator.goBack();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoginSuccess(LoginResponse loginResponse) {

    }

    @Override
    public void showLoginError(LoginResponse loginResponse) {

    }

    @Override
    public void showLoginFailure(WSErrorResponse wsErrorResponse) {

    }
}
