/*
 * Maps connection states to what the indicator shows. setConnected, showNotConnected,
 * startConnecting, startConnectFinished and startFinishedIcqAnimation each cancel both animators
 * and call updateStatus with one status constant; the connecting and ICQ paths then start the
 * animator for the layer they just made visible. The constructor finds the five views under
 * rootView and sets the not-connected text and icon, so any of these methods can be called first.
 * On legacy devices the constructor returns before building animators and every public method does
 * nothing, so the views keep their constructor state.
 */
package com.fenridor.fenridor.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenridor.fenridor.R;
import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.bitmap.BitmapLoader;

import org.pmw.tinylog.Logger;

/**
 * Drives the connect indicator through four statuses using three stacked image layers and two
 * texts. Animators exist only on non-legacy devices, so every path that touches them checks
 * CommonUtils.isLegacyDevice() first.
 */
public class ConnectLayoutController {
	private final String TAG = "ConnectLayout";
	private View rootView;
	private android.content.Context context;
	private TextView connectText;
	/**
	 * Spins the second layer once every 2000 ms while connecting; null on legacy devices.
	 */
	private ObjectAnimator rotationAnimator;
	/**
	 * Pulses the third layer's alpha from 1 to 0 to 1 every 2000 ms in the ICQ finished status;
	 * null on legacy devices.
	 */
	private ObjectAnimator alphaAnimator;
	private TextView alreadyConnectedText;
	// status
	public final static int STATUS_NOT_CONNECT = 1;
	public final static int STATUS_CONNECTING = 2;
	public final static int STATUS_CONNECT_FINISHED = 3;
	public final static int STATUS_CONNECT_FINISHED_ICQ = 4;

	/**
	 * Stacked indicator layers: the first is always shown and only swaps its drawable, the second
	 * is the rotating ring, and the third is the pulsing finished image. updateStatus never shows
	 * the second and third together.
	 */
	private ImageView firstLayerImage;
	private ImageView secondLayerImage;
    private ImageView thirdLayerImage;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ConnectLayoutController(Context context_, View rootView_) {
		context = context_;
		rootView = rootView_;
		connectText = (TextView) rootView.findViewById(R.id.textview_connect);
		firstLayerImage = (ImageView) rootView
				.findViewById(R.id.imageview_connect_first_layer);
		secondLayerImage = (ImageView) rootView
				.findViewById(R.id.imageview_connect_second_layer);
		thirdLayerImage = (ImageView) rootView
				.findViewById(R.id.imageview_connect_third_layer);
        alreadyConnectedText = (TextView) rootView.findViewById(R.id.tvAlreadyConn);
		// Set before the legacy check, so legacy devices still show the starting text and icon.
		connectText.setText(context.getString(R.string.connect_begin));
		firstLayerImage.setImageDrawable(context.getResources().getDrawable(
				R.drawable.icon_first_layer));

		// animators are only created when the device supports them
		if (CommonUtils.isLegacyDevice()) {
			return;
		}
		// Rotation runs from 1 to 360 degrees and RESTART jumps back to 1, giving a near-seamless
		// clockwise spin.
		rotationAnimator = ObjectAnimator.ofFloat(secondLayerImage, "rotation",
				1, 360);
		rotationAnimator.setDuration(2000);
		rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
		rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

		// Three keyframes make each 2000 ms cycle fade out and back in, so RESTART begins every
		// loop at full opacity without a visible jump.
		alphaAnimator = ObjectAnimator.ofFloat(thirdLayerImage, "alpha", 1, 0,
				1);
		alphaAnimator.setDuration(2000);
		alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
		alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
	}
    /**
     * true shows the ICQ finished status with its pulsing third layer, and false shows the
     * not-connected status. The plain connect-finished status is reached only through
     * startConnectFinished.
     */
    public void setConnected(boolean isConnected){
        if(!isConnected){
            showNotConnected();
        } else {
            startFinishedIcqAnimation();
        }

    }

	/**
	 * Shows the already-connected text without starting any animator, so both layers stay still
	 * after the cancel.
	 */
	public void startConnectFinished() {
		if (!CommonUtils.isLegacyDevice()) {
			cancelAnimators();
			// start_connect_finish_animation
			updateStatus(STATUS_CONNECT_FINISHED);
			Logger.info("start_connect_finish_animation is_running :"
					+ alphaAnimator.isRunning());
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startConnecting() {
		if (!CommonUtils.isLegacyDevice()) {
			// Cancel before updateStatus so the previous status's animator doesn't keep running on
			// a layer that is about to be hidden or reused.
			cancelAnimators();
			// connecting_anim
			updateStatus(STATUS_CONNECTING);
			Logger.info("m_connecting_anim is_running :" + rotationAnimator.isRunning());
			// Started only after updateStatus has made the second layer visible; after a cancel,
			// start runs the animation again from its beginning.
			rotationAnimator.start();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startFinishedIcqAnimation() {
		if (!CommonUtils.isLegacyDevice()) {
			cancelAnimators();
			updateStatus(STATUS_CONNECT_FINISHED_ICQ);
			Logger.info("start_connect_finish_animation_icq is_running :"
					+ alphaAnimator.isRunning());
			alphaAnimator.start();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void cancelAnimators() {
		Logger.info("cancel_animator");
		rotationAnimator.cancel();
		alphaAnimator.cancel();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showNotConnected() {
		if (!CommonUtils.isLegacyDevice()) {
			cancelAnimators();
			// not_connect
			updateStatus(STATUS_NOT_CONNECT);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void updateStatus(int settingStatus) {
		if (CommonUtils.isLegacyDevice()) {
			return;
		}
		switch (settingStatus) {
		case STATUS_NOT_CONNECT:
			Log.i(TAG, "change status: STATUS_NOT_CONNECT");

			firstLayerImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_first_layer));
			secondLayerImage.setVisibility(View.VISIBLE);
			secondLayerImage
					.setImageDrawable(BitmapLoader.getInstance().getDrawable("ich_link_bg"));
			thirdLayerImage.setVisibility(View.GONE);
			connectText.setVisibility(View.VISIBLE);
			connectText.setText(context.getString(R.string.connect_begin));
			alreadyConnectedText.setVisibility(View.GONE);
			break;
		case STATUS_CONNECTING:
			Log.i(TAG, "change status: STATUS_CONNECTING");

			firstLayerImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_first_layer));
			secondLayerImage.setVisibility(View.VISIBLE);
			secondLayerImage
					.setImageDrawable(BitmapLoader.getInstance().getDrawable("ich_link_bg"));
			thirdLayerImage.setVisibility(View.GONE);
			connectText.setVisibility(View.VISIBLE);
			connectText.setText(context.getString(R.string.connecting));
			alreadyConnectedText.setVisibility(View.GONE);
			break;
		case STATUS_CONNECT_FINISHED:
			Log.i(TAG, "change status: STATUS_CONNECT_FINISHED");
			firstLayerImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_first_layer));
			secondLayerImage.setVisibility(View.VISIBLE);
			secondLayerImage
					.setImageDrawable(BitmapLoader.getInstance().getDrawable("ich_link_bg"));
			thirdLayerImage.setVisibility(View.GONE);
			connectText.setVisibility(View.GONE);
			alreadyConnectedText.setVisibility(View.VISIBLE);
			alreadyConnectedText
					.setText(context.getString(R.string.already_connected));
			break;
		case STATUS_CONNECT_FINISHED_ICQ:
			Log.i(TAG, "change status: STATUS_CONNECT_FINISHED_ICQ");
			firstLayerImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_first_layer_ish));
			secondLayerImage.setVisibility(View.GONE);
			thirdLayerImage.setVisibility(View.VISIBLE);
			thirdLayerImage.setImageDrawable(BitmapLoader.getInstance()
					.getDrawable("already_connected"));
			connectText.setVisibility(View.GONE);
			alreadyConnectedText.setVisibility(View.GONE);
			break;
		}
	}

}
