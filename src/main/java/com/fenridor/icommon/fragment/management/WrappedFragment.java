package com.fenridor.icommon.fragment.management;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenridor.icommon.activity.MVPActivity;
import com.fenridor.icommon.bi.BiTracker;
import com.fenridor.icommon.mvp.news.IntCallbackBase;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;

import java.io.InputStream;
import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.pmw.tinylog.Logger;

/**
 * Base of the app's screens: creates the presenter, inflates the layout, binds the views, attaches
 * the presenter to the status streams while the view lives, and takes arguments in and hands a
 * result back to the fragment that pushed it.
 */
public abstract class WrappedFragment<ViewType extends IntCallbackBase, PresenterType extends FragmentPresenter<ViewType>>
        extends Fragment implements IntCallbackBase {
    static final String ARGUMENT_KEY = "wrapped:argument";
    static final String PARAMS_KEY = "wrapped:params";
    static final String INIT_KEY = "wrapped:init";
    /**
     * Status streams the presenter follows: 1 wifi, 2 webservice, 4 network.
     */
    protected static final int STATUS_MASK = 1 | 2 | 4;
    /**
     * Request codes of image picking are this plus the image index.
     */
    private static final int PICK_IMAGE_REQUEST = 0x600;

    protected PresenterType presenter;
    protected FragmentSwitcher navigator;
    protected View rootView;
    /**
     * True between onResume and onPause.
     */
    protected boolean isActive;
    /**
     * True from onViewCreated until onDestroyView, while the bound views can be used.
     */
    protected boolean viewReady;
    /**
     * Picked image Uris, indexed by the index given to pickImage.
     */
    protected Uri[] imageUris = new Uri[4];

    /**
     * The fragment whose onFragmentResult gets what setResult stores, set by pushForResult.
     */
    WrappedFragment resultTarget;
    private boolean hasResult;
    private int resultCode;
    private Parcelable result;
    private Unbinder unbinder;

    protected abstract PresenterType createPresenter();

    /**
     * Layout inflated by onCreateView; subclasses that inflate their own view leave it 0.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Page name reported to analytics.
     */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Page type of this screen.
     */
    protected int getFragmentType() {
        return 0;
    }

    /**
     * Return true when the fragment handled the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    protected void onFragmentResult(int requestCode, Parcelable result) {
    }

    /**
     * Answer of a confirm dialog shown by this screen; nothing by default.
     */
    public void onToggle(long id, boolean checked) {
    }

    protected void onImageSelected(int imgIndex, Bitmap bitmap) {
    }

    /**
     * Longest width of a picked image; 0 keeps its size.
     */
    protected int getDefaultWidth(int orientation) {
        return 0;
    }

    protected int getDefaultHeight(int orientation) {
        return 0;
    }

    /**
     * Wi-Fi portal login state 0/1/2; nothing by default.
     */
    @Override
    public void onFailure(int status) {
    }

    /**
     * Network interface kind; nothing by default.
     */
    @Override
    public void onSuccess2(int status) {
    }

    /**
     * Web-service login state 0/1/2; nothing by default.
     */
    @Override
    public void onStart(int status) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (navigator == null && context instanceof MVPActivity) {
            navigator = ((MVPActivity) context).getFragmentController();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            throw new InvalidLayoutException("Invalid layout ID for fragment, you should override getLayoutId() and return a valid layout id");
        }
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        if (presenter != null) {
            presenter.attachView((ViewType) this, STATUS_MASK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        BiTracker.startPage(getActivity(), getPageName());
    }

    @Override
    public void onPause() {
        isActive = false;
        BiTracker.endPage(getActivity(), getPageName());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * The Parcelable argument the fragment was shown with, or null.
     */
    public Parcelable getArgumentData() {
        Bundle args = getArguments();
        return args == null ? null : args.getParcelable(ARGUMENT_KEY);
    }

    /**
     * The page parameters (url, title, ...) the fragment was shown with, or null.
     */
    public String[] getPageParams() {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArray(PARAMS_KEY);
    }

    /**
     * Sets the page parameters of a fragment made directly rather than through the navigator.
     */
    public void setPageParams(String[] params) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putStringArray(PARAMS_KEY, params);
        setArguments(args);
    }

    /**
     * The init values the fragment was shown with, or null.
     */
    public ArrayList<String> getInitialValues() {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArrayList(INIT_KEY);
    }

    /**
     * Stores the result handed to the pushing fragment's onFragmentResult when this one leaves.
     */
    public void setResult(Parcelable result, int resultCode) {
        this.result = result;
        this.resultCode = resultCode;
        this.hasResult = true;
    }

    void deliverResult() {
        if (hasResult && resultTarget != null) {
            hasResult = false;
            resultTarget.onFragmentResult(resultCode, result);
        }
    }

    /**
     * Opens the gallery; the picked image comes to onImageSelected under the same index.
     */
    public void pickImage(int imgIndex) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST + imgIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int imgIndex = requestCode - PICK_IMAGE_REQUEST;
        if (imgIndex < 0 || imgIndex >= imageUris.length || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        imageUris[imgIndex] = data.getData();
        onImageSelected(imgIndex, loadImage(data.getData()));
    }

    private Bitmap loadImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int orientation = getResources().getConfiguration().orientation;
            int maxWidth = getDefaultWidth(orientation);
            int maxHeight = getDefaultHeight(orientation);
            options.inSampleSize = 1;
            while (maxWidth > 0 && maxHeight > 0
                    && (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                    || options.outHeight / (options.inSampleSize * 2) >= maxHeight)) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
