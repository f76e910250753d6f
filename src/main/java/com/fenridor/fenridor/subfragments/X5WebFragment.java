/*
 * Opens the page named by the fragment's page parameters in an X5WebView: the first parameter is
 * the URL, and an optional second one is stored as subtitle. A URL containing a particular package
 * string is parsed as an intent URI and launched outside the app. Any other URL is loaded in the
 * WebView, and in both cases the background color and a fixed title are then set.
 */
package com.fenridor.fenridor.subfragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.presenter.LoginPresenter;
import com.fenridor.fenridor.view.X5WebView;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

public class X5WebFragment extends WrappedFragment {
    @BindView(R.id.x5WebView)
    X5WebView x5WebView;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.webpage_title)
    TextView m_titleTextView;

    public String subtitle;
    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_x5webview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] params = getPageParams();

        // subtitle stays null unless at least two parameters are given.
        if (params != null && params.length > 1) {
            subtitle = params[1];
        }

        String url = params[0];
        // The substring check matches anywhere in the URL, not only in its scheme or host.
        if (url.contains("com.capamove.kan")) {
            openExternalIntent(url);
        } else {
            x5WebView.loadUrl(params[0]);
        }
        // The X5 extension is non-null only when the X5 kernel is in use.
        Log.i("X5WebView","如果这个值不是null，说明现在用的是X5内核，x5WebView.getX5WebViewExtension() = : " + x5WebView.getX5WebViewExtension());
        rlRoot.setBackgroundColor(getResources().getColor(R.color.bg_icq));
        m_titleTextView.setText("i-Shanghai");
    }

    private void openExternalIntent(String url) {
        try {
            // URI_INTENT_SCHEME parses intent: style URIs. Adding the BROWSABLE category and
            // clearing the component and selector limit the launch to activities that accept
            // browsable implicit intents. A parse failure, or no matching activity, is caught and
            // only printed.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
