/*
 * Shows an image passed in as the fragment argument inside a ClipViewLayout so the user can move
 * and scale it, then crops and saves it. The Uri is read in onViewCreated and loaded in onResume;
 * if it is missing, a confirm dialog appears instead, and confirming it leaves the page. Pressing
 * OK takes the crop from the view on the UI thread and writes it as a JPEG into the activity cache
 * directory on the computation scheduler. On success the saved Uri is passed to setResult with
 * resultCode and the page navigates back; any failure only logs and keeps the page open.
 */
package com.fenridor.icommon.fragment.navigate;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.ConfirmDialog;
import com.fenridor.icommon.dialog.callback.BoolCallback;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.news.view.IntCallbackLite;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.SimplePresenter;
import com.fenridor.icommon.view.clipview.ClipViewLayout;
import com.fenridor.icommon.rx.SubscribeHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class ClipBitmapFragment extends WrappedFragment implements BoolCallback, IntCallbackLite {

    // Result code delivered together with the Uri of the cropped image
    public static final int resultCode = 220;

    @BindView(R.id.fragment_back_btn)
    ImageView m_btnBack;

    @BindView(R.id.fragment_title_txt)
    TextView m_titleTxt;

    @BindView(R.id.btn_cancel)
    TextView m_btnCancel;

    @BindView(R.id.btn_ok)
    TextView m_btnOk;

    @BindView(R.id.clipViewLayoutCircle)
    ClipViewLayout m_clipViewLayoutCircle;

    /**
     * Null when no Uri argument was supplied, which makes onResume show the reselect dialog
     * instead of loading an image.
     */
    private Uri imageUri;

    // Request code of the dialog shown when no image was passed in
    private static final long reselectRequestCode = 1;

    @Override
    protected FragmentPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so a subclass can supply another presenter by overriding
     * only this method.
     */
    protected FragmentPresenter newPresenter() {
        return new SimplePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clip_bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        m_btnBack.setVisibility(View.VISIBLE);
        m_titleTxt.setText("移动和缩放");

        // The cast assumes the argument is a Uri or null; any other type throws
        // ClassCastException.
        imageUri = (Uri) getArgumentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the image is set again, or the dialog shown again,
        // each time the page returns to the foreground.
        if (imageUri != null){
            m_clipViewLayoutCircle.setImageSrc(imageUri);
        } else {
            // The dialog carries request code 1, which onToggle matches to decide whether to leave
            // the page.
            ConfirmDialog.show(reselectRequestCode, getString(R.string.please_reselect_bitmap), getChildFragmentManager());
        }
    }

    /**
     * Back arrow and cancel share one handler; leaving this way sets no result.
     */
    @OnClick({R.id.fragment_back_btn, R.id.btn_cancel})
    public void onBackBtnClick() {
        this.navigator.goBack();
    }

    @OnClick(R.id.btn_ok)
    public void onOkBtnClick() {
        cropAndSave();
    }

    @Override
    protected String getPageName() {
        return "ClipBitmapView";
    }

    @Override
    public void onToggle(long requestCode, boolean state) {
        // Leave the page once the "reselect image" dialog is confirmed
        if (requestCode == reselectRequestCode && state) {
            navigator.goBack();
        }
        // The base class is still called for every toggle, including ones with other request codes
        // or a false state.
        super.onToggle(requestCode, state);
    }

    private void cropAndSave() {
        final Bitmap zoomedCropBitmap = m_clipViewLayoutCircle.getCropBitmap();
        // With no crop the page stays open and no result is set.
        if(zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }

        SubscribeHelper.subscribeSingleValue(Schedulers.computation(),
                new SubscribeHelper.ValueSupplier<Uri>() {
                    @Override
                    public Uri get() {
                        return saveCroppedBitmap();
                    }

                    public Uri saveCroppedBitmap() {
                        // The millisecond timestamp gives each save a new name, for example
                        // cropped_1700000000000.jpg, so earlier crops are not overwritten.
                        Uri saveUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
                        if (saveUri != null) {
                            OutputStream outputStream = null;
                            try {
                                outputStream = getActivity().getContentResolver().openOutputStream(saveUri);
                                if (outputStream != null) {
                                    // Quality 90 on the 0 to 100 JPEG scale; the Uri is returned
                                    // right after writing, and the finally block still closes the
                                    // stream.
                                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                                    return saveUri;
                                }
                            } catch (IOException e) {
                                Log.e("android", "Cannot open file: " + saveUri, e);
                            } finally {
                                if (outputStream != null) {
                                    try {
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Reached when the stream could not be opened or an IOException occurred;
                        // onSuccess treats null as a failed save.
                        return null;
                    }
                }, new SingleSubscriber<Uri>() {
                    @Override
                    public void onSuccess(Uri value) {
                        if (value == null) {
                            Log.e("android", "cropped bitmap was not saved");
                            return;
                        }
                        onSaved(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Exceptions thrown while saving arrive here rather than in onSuccess, and
                        // the page stays open.
                        Log.e("android", "Cannot save cropped bitmap", error);
                    }

                    // The result is recorded before navigating back, so it is already set when the
                    // page is left.
                    public void onSaved(Uri savedUri) {
                        setResult(savedUri, resultCode);
                        navigator.goBack();
                    }
                });
    }
}
