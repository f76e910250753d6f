/*
 * Shows a fixed disclaimer page: onCreate tints the status bar, inflates the layout, sets a fixed
 * title, makes the back icon finish the activity and loads a bundled HTML file into a WebView.
 * Every MVP view callback here is empty, so the DisclaimerPresenter obtained through initPresenter
 * cannot change what this screen shows.
 */
package com.fenridor.fenridor.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenridor.fenridor.R;
import com.fenridor.fenridor.mvp.presenter.DisclaimerPresenter;
import com.fenridor.fenridor.mvp.view.ExtendedBaseView;
import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.presenter.BasePresenter;
import com.fenridor.icommon.util.StatusBarHelper;

public class DisclaimerActivity extends MVPActivity  implements ExtendedBaseView
{
	private static final String TAG = "WeatherActivity";
	private WebView webView;
	TextView titleText;
	 ImageView backButton;
	private Context context;
	/**
	 * Empty like the other view callbacks in this class, so presenter requests for login, toasts
	 * or web views have no effect on this screen.
	 */
	@Override
	public void onUserLoggedOut() {

	}

	@Override
	public void showLogin() {

	}

	@Override
	public void openX5WebView(String URl, String title) {}

	/**
	 * Supplies the presenter by returning a new DisclaimerPresenter from createPresenter on each
	 * call.
	 */
	@Override
	protected BasePresenter initPresenter() {
		return createPresenter();
	}

	@Override
	public void onUserLoggedIn() {
		
	}

	@Override
	public void onLoginFailed() {
		
	}

	@Override
	public void openOldTianyiWebView(String URl, String title) {

	}

	@Override
	public void showLogoutConfirm(FragmentManager confirmLogoutFragment) {

	}

	@Override
	public void onVersionUpdate(VersionNewModel version) {

	}

	@Override
	public void showToast(String msg, int duration) {

	}

	@Override
	public void openWebView(String URl, String title) {

	}

	@Override
	public void openWebView(String URl, String title, String title_bg_color) {

	}

	@Override
	public void onRetry() {

	}

	@Override
	public void openTianyiWebView(String URl, String title) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before applyStatusBarColor, because its pre-API-21 branch reads the
		// status bar height and builds its view from this context.
		context = this;

		applyStatusBarColor();
		
		setContentView(R.layout.fragment_disclaimer);

		titleText = (TextView) findViewById(R.id.fragment_title_txt);
		backButton = (ImageView) findViewById(R.id.fragment_back_btn);
		titleText.setText("无线网络服务使用规则");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisclaimerActivity.this.finish();
			}
		});
		this.webView = (WebView) findViewById(R.id.webview);
		//覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
		webView.setWebViewClient(new WebViewClient() {
		});

		// The page is read from the APK's assets directory rather than downloaded, so the
		// disclaimer text ships with the app.
		webView.loadUrl("file:///android_asset/disclaimer.html");

	}
	protected DisclaimerPresenter createPresenter()
	{
		return new DisclaimerPresenter();
	}
	/**
	 * On API 21 and up the window's own status bar is tinted bg_icq; older versions lack
	 * setStatusBarColor, so a plain View as tall as the status bar, filled with bg_icq, is added
	 * to the decor view instead.
	 */
	private void applyStatusBarColor() {
		// 21表示5.0
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.setStatusBarColor(getResources().getColor(R.color.bg_icq));
		} else {
			ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
			int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
			View statusBarView = new View(context);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
			statusBarView.setBackgroundColor(
					getResources().getColor(R.color.bg_icq));
			// The view is appended as the decor view's last child, so it is drawn after the
			// content already there.
			decorView.addView(statusBarView, layoutParams);
		}
	}
}
