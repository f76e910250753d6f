/*
 * Splash screen that fetches an ad, shows its image with a skip countdown, then opens
 * MainActivity. onCreate sizes the content area by screen aspect ratio and calls loadTianyiAd. The
 * ad result's first zone supplies an image URL to Glide, whose listener starts the countdown only
 * once the image is ready. A request error, an empty zone list, a null zone, an image failure or a
 * null resource each go straight to goToMain. The shared countdown subscription is stopped by the
 * skip label, an in-app ad click and onDestroy.
 */
package com.fenridor.fenridor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.fenridor.fenridor.R;
import com.fenridor.fenridor.ads.TianyiAdLoader;
import com.fenridor.fenridor.mvp.presenter.impl.WeatherPresenter;
import com.fenridor.fenridor.mvp.presenter.base.BaseWeatherView;
import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.json.GsonProvider;
import com.fenridor.icommon.jsondata.advertisement.TianyiAdsModal;
import com.fenridor.icommon.jsondata.webservice.VersionNewModel;
import com.fenridor.icommon.mvp.presenter.BasePresenter;
import com.fenridor.icommon.rx.LocalCompletionSubscriber;
import com.fenridor.icommon.rx.Timers;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import org.pmw.tinylog.Logger;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.Subscription;

public class LoadingActivity extends MVPActivity implements BaseWeatherView {
	private static final String TAG = "com.fenridor.fenridor.activity.LoadingActivity";

	private RelativeLayout contentLayout;
	private RelativeLayout rootLayout;

	private GifImageView launcherGif;
	private TextView countDownText;
	private Context context;

	/**
	 * Lets the skip label, an ad click and onDestroy stop the countdown; it stays null until an ad
	 * image has loaded.
	 */
	private Subscription countDownSubscription;
	private TianyiAdsModal.ZoneListBean adZone;
	/**
	 * Countdown length in ticks: the label shows skipSeconds minus the tick, and tick skipSeconds
	 * - 1 closes the screen.
	 */
	final int skipSeconds = 5;

	@Override
	protected BasePresenter initPresenter() {
		return createPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		hideStatusBar();
		setContentView(R.layout.activity_loading);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		countDownText = (TextView) findViewById(R.id.tv_count_down);
		countDownText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//中断倒计时
				Timers.unsubscribeQuietly(countDownSubscription);
				goToMain();
			}
		});
		// 如果屏幕长宽比大于1.8 则设置图片高度
		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		launcherGif = (GifImageView) findViewById(R.id.giv_launcher);
		int screenInfo[] = QMUIDisplayHelper.getRealScreenSize(this);
		Log.i("ScreenInfo:", String.format("%d,%d", screenInfo[0], screenInfo[1]));
		// Aspect ratio is height over width: 2160/1080 = 2.0 gives the content area a fixed 570 dp
		// height, while 1920/1080 ≈ 1.78 lets it fill the parent.
		if (screenInfo[1] * 1.0F / screenInfo[0] >= 1.8) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this, 570));
			contentLayout.setLayoutParams(params);
		} else {
			contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}

		loadTianyiAd();
	}

	/**
	 * Finishing after the start keeps back navigation from returning to the splash.
	 */
	private void goToMain() {
		Intent mainIntent = new Intent(LoadingActivity.this, MainActivity.class);
		startActivity(mainIntent);
		finish();
	}

	private void loadTianyiAd() {
		// onNext casts each item to TianyiAdsModal; onError logs the throwable as JSON and skips
		// to MainActivity.
		TianyiAdLoader.requestAds(new LocalCompletionSubscriber() {

			@Override
			public void onNext(Object o) {
				handleAdsModal((TianyiAdsModal) o);
			}

			@Override
			public void onError(Throwable e) {
				Log.i(TAG, "initTianyiAd onError:" + GsonProvider.getGson().toJson(e));
				goToMain();
			}

			public void handleAdsModal(TianyiAdsModal adsModal) {
				Log.i(TAG, "initTianyiAd onNext AdsModal:" + GsonProvider.getGson().toJson(adsModal));
				List<TianyiAdsModal.ZoneListBean> zoneList = adsModal.getZoneList();
				// Only the first zone is shown; a null or empty list, or a null first zone, leaves
				// the splash at once.
				if (zoneList != null && zoneList.size() > 0) {
					TianyiAdsModal.ZoneListBean zoneBean = zoneList.get(0);
					adZone = zoneBean;
					if (zoneBean != null) {
						final String imageUrl = zoneBean.getImgUrl();

						Log.i(TAG, " imgUrl:" + imageUrl);

						RequestListener<String, GlideDrawable> listener = createImageListener(zoneBean);
						// skipMemoryCache with DiskCacheStrategy.SOURCE keeps only the downloaded
						// original on disk, and the target's loop count of 1 plays an animated
						// image once.
						Glide.with(LoadingActivity.this)
								.load(imageUrl)
								.listener(listener)
								.skipMemoryCache(true)
								// request original source  cache image
								.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(launcherGif, 1));
					} else {
						goToMain();
					}
				} else {
					goToMain();
				}
			}
		});
	}

	@NonNull
	private RequestListener<String, GlideDrawable> createImageListener(final TianyiAdsModal.ZoneListBean zoneBean) {
		return new RequestListener<String, GlideDrawable>() {
			@Override
			public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
				goToMain();
				return true;
			}

			@Override
			public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
										   boolean isFromMemoryCache,
										   boolean isFirstResource) {
				Log.i(TAG,"onResourceReady:"+GsonProvider.getGson().toJson(zoneBean));
				if (resource != null) {
					// count down
					countDownSubscription = Timers.startLimitedInterval(1000, skipSeconds, new Subscriber() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							goToMain();
						}

						@Override
						public void onNext(Object o) {
							onTick((Long) o);
						}

						public void onTick(Long l) {

							// Tick 0 reveals the root layout and image and binds the ad click, so
							// the ad becomes clickable only once counting starts; the label then
							// reads 5.
							if (0 == l) {
								rootLayout.setVisibility(View.VISIBLE);
								launcherGif.setVisibility(View.VISIBLE);
								setupAdClick(zoneBean);
							}
							// With skipSeconds 5, tick 4 stops the timer and opens MainActivity;
							// the label update below still runs afterwards and sets it to 1.
							if (l == skipSeconds - 1) {
								Timers.unsubscribeQuietly(countDownSubscription);
								goToMain();
							}
							countDownText.setText("跳过" + (skipSeconds - l));
						}
					});
					return false;
				} else {
					goToMain();
					return true;
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so no later tick calls goToMain or touches views of a destroyed
		// activity.
		Timers.unsubscribeQuietly(countDownSubscription);

	}

	/**
	 * Empty, like the other view callbacks here: presenter requests for login, toasts or web views
	 * do nothing on the splash screen.
	 */
	@Override
	public void onUserLoggedOut() {

	}

	@Override
	public void showLogin() {

	}

	protected WeatherPresenter createPresenter() {
		return new WeatherPresenter();
	}

	@Override
	public void openX5WebView(String URl, String title) {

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
	public void showLogoutConfirm(android.support.v4.app.FragmentManager confirmLogoutFragment) {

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

	private void hideStatusBar() {
		QMUIStatusBarHelper.translucent(this);
	}


	@Override
	public void onRetry() {

	}

	@Override
	public void openTianyiWebView(String URl, String title) {

	}

	/**
	 * Reads the zone's fields once and binds the image click. Only clickType 2 with a non-null
	 * image URL reacts: openType 0 hands clickParam to any app handling ACTION_VIEW while the
	 * countdown keeps running, and openType 1 stops the countdown and opens MainActivity with
	 * clickParam under the extra adactivity_url. Any other openType does nothing.
	 */
	private void setupAdClick(TianyiAdsModal.ZoneListBean zoneBean) {
		if (zoneBean == null) {
			return;
		}
		final String imageUrl = zoneBean.getImgUrl();
		final int clickType = zoneBean.getClickType();
		final int openType = zoneBean.getOpenType();
		final String clickParam = zoneBean.getClickParam();
		launcherGif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Log.i(TAG, "onClick  imageUrl:" + imageUrl + " clickParam:" + clickParam);
					if (imageUrl == null || clickType != 2) {
						return;
					}
					if (openType == 0) {
						//打开第三方浏览器
						if (clickParam != null) {
							Uri uri = Uri.parse(clickParam);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent); //启动浏览器
						}
					} else if (openType == 1) {
						if (clickParam == null) {
							return;
						}
						Timers.unsubscribeQuietly(countDownSubscription);
						// jump to Main with the ad url
						Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
						intent.putExtra("adactivity_url", clickParam);
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		});
	}
}
