/*
 * Shows a dialog where the user rates a site with a star bar. The site id and name are stored in
 * the fragment argument bundle by newInstance and read back in onCreate. The name fills a "current
 * location" line when the view is created. Submitting closes the dialog and sends the whole-number
 * rating through ApiClient.rateSite. The outcome reaches the ToggleCallback from getCallback as
 * dialogIndex plus a true or false success flag. The cancel button and the cancel image only
 * dismiss.
 */
package com.fenridor.icommon.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.R;
import com.fenridor.icommon.dialog.callback.ToggleCallback;
import com.fenridor.icommon.jsondata.site.RatingResult;
import com.fenridor.icommon.jsondata.webservice.BaseResponse;
import com.fenridor.icommon.jsondata.webservice.WSErrorResponse;
import com.fenridor.icommon.api.ResponseSubscriber;
import com.fenridor.icommon.api.ApiClient;

import org.pmw.tinylog.Logger;

/**
 * 网络评分对话框
 */
public class NetworkRatingDialog extends BaseDialog {

    /**
     * Bundle keys shared by newInstance when writing the arguments and onCreate when reading them,
     * so both sides must use these constants.
     */
    private static final String siteIdKey = "network_rating_siteID";
    private static final String siteNameKey = "network_rating_siteName";
    private String siteId;
    private String siteName;
    /**
     * Set in onCreate by casting getCallback() to ToggleCallback; a callback of any other type
     * fails there with ClassCastException.
     */
    private ToggleCallback listener;
    @BindView(R.id.tv_current_location)
    TextView m_tvCurrentLocation;
    @BindView(R.id.rating_value_bar)
    RatingBar m_ratingBar;
    @BindView(R.id.btn_rating_submit)
    Button m_btnSubmit;
    @BindView(R.id.btn_rating_cancel)
    Button m_btnCancel;
    @BindView(R.id.img_rating_cancel)
    ImageView m_imgCancel;

    /**
     * 声明该类对话框
     */
    public static NetworkRatingDialog newInstance(long dialogId, String siteId, String siteName,
                                                  FragmentManager fragmentManager) {
        NetworkRatingDialog dialog = new NetworkRatingDialog();

        // The values go into the arguments bundle rather than constructor fields, so they are
        // available again when the system recreates the fragment.
        Bundle args = dialog.createArguments(dialogId);
        args.putString(siteIdKey, siteId);
        args.putString(siteNameKey, siteName);
        dialog.setArguments(args);

        // The dialog is already showing when it is returned to the caller.
        showDialog(fragmentManager, dialog, "NetworkRatingDialog");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_notitlebar_transparent);
        Bundle args = getArguments();
        // getString yields null for an absent key, and showCurrentLocation and submitRating both
        // check for that case.
        siteId = args.getString(siteIdKey);
        siteName = args.getString(siteNameKey);
        listener = (ToggleCallback) getCallback();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_network_rating;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // 显示当前位置
        showCurrentLocation();
        // Returns the rootView field held by BaseDialog, not the value of the super call.
        return rootView;
    }

    @OnClick({R.id.btn_rating_cancel, R.id.img_rating_cancel})
    @SuppressWarnings("unused")
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_rating_submit)
    @SuppressWarnings("unused")
    public void onSendRatingClick() {
        // The dialog closes immediately, and the server result arrives later only through the
        // listener.
        dismiss();
        submitRating();
    }

    /**
     * 设置当前位置
     */
    private void showCurrentLocation() {
        // With no name, the text view keeps whatever text the layout gives it.
        if (siteName != null) {
            try {
                // siteName is substituted into the current_location_format string, and any
                // exception here, such as getContext() returning null, is logged rather than
                // thrown.
                m_tvCurrentLocation.setText(String.format(getContext().getString(R.string.current_location_format),
                        siteName));
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * 提交场地评分
     */
    public void submitRating() {
        RatingResult rating = new RatingResult();
        // getRating returns a float, and the cast truncates it, so 3.5 stars is sent as rank 3.
        rating.setRank((int) m_ratingBar.getRating());
        // The site code is set only when an id was passed, and otherwise RatingResult keeps its
        // default.
        if (siteId != null) {
            rating.setSiteCode(siteId);
        }
        ApiClient.getInstance().rateSite(rating, new ResponseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A success passes true with this dialog's index, and the response body itself is
                // not forwarded.
                listener.onToggle(dialogIndex, true);
            }

            @Override
            public void onWSError(WSErrorResponse error) {
                // A web-service error passes false, and the error details are not forwarded.
                listener.onToggle(dialogIndex, false);
            }
        });
    }
}
