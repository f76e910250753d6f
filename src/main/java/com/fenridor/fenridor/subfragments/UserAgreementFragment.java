/*
 * Shows a fixed terms page in a plain WebView. onCreateView inflates the layout, makes the title
 * bar navigate back and installs a default WebViewClient, and onResume loads the terms URL built
 * from the provider's base URL.
 */
package com.fenridor.fenridor.subfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.presenter.RefreshPresenter;
import com.fenridor.fenridor.mvp.view.RefreshView;
import com.fenridor.fenridor.view.TitleBarLayout;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.url.UrlProvider;

public class UserAgreementFragment extends WrappedFragment implements RefreshView {

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    protected RefreshPresenter newPresenter() {
        return new RefreshPresenter();
    }

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_agreement, container, false);

        TitleBarLayout m_titleBarLayout = (TitleBarLayout) view.findViewById(R.id.my_view_title_bar);
        // The whole title bar acts as the back control.
        m_titleBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigator.goBack();
            }
        });

        webView = (WebView) view.findViewById(R.id.webview);
        // A WebViewClient with no overrides keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient() {

        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page reloads on every resume, so returning to this fragment starts it over. The path
        // is appended directly, so a base URL ending in "/" gives base + "app/terms.html".
        webView.loadUrl(UrlProvider.getInstance().getBaseUrl() + "app/terms.html");
    }
}
