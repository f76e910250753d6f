/*
 * Shows a business-contact screen with a fixed title, three email labels, three phone labels and a
 * back button. BusinessCoorFragment_ViewBinding assigns these views and routes their clicks to the
 * handlers here. onViewCreated sets the title and removes underlines from the first two phone
 * labels. Clicking an email label copies its text to the system clipboard, and clicking a phone
 * label fills an AdClickEvent with that label's text.
 */
package com.fenridor.icommon.fragment.navigate;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.icommon.bi.AdClickEvent;
import com.fenridor.icommon.R;
import com.fenridor.icommon.fragment.management.WrappedFragment;
import com.fenridor.icommon.mvp.presenter.FragmentPresenter;
import com.fenridor.icommon.mvp.presenter2.SimplePresenter;
import com.fenridor.icommon.view.NoUnderlineSpan;

public class BusinessCoorFragment extends WrappedFragment{
    /**
     * View fields stay package-private so the binding class in the same package can assign them;
     * its unbind sets them back to null, so they hold views only between binding and unbinding.
     */
    @BindView(R.id.fragment_title_txt)
    TextView fragment_title;


    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_email2)
    TextView tvEmail2;
    @BindView(R.id.tv_email3)
    TextView tvEmail3;


    @BindView(R.id.fragment_back_btn)
    ImageView page_back;

    @BindView(R.id.tv_phone1)
    TextView tv_phone1;
    @BindView(R.id.tv_phone2)
    TextView tv_phone2;
    @BindView(R.id.tv_phone3)
    TextView tv_phone3;



    @Override
    protected FragmentPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can override that method to supply a different
        // SimplePresenter while this override keeps its FragmentPresenter return type.
        return newPresenter();
    }
    protected SimplePresenter newPresenter() {
        return new SimplePresenter();
    }
    @Override
    protected int getLayoutId() {
        // This layout must contain every id the binding class looks up, or binding fails.
        return R.layout.business_coor_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment_title.setText("商务合作");
        // One span instance is attached to both labels; the cast runs only when the text is
        // already a Spannable, so a label holding plain text is left unchanged.
        NoUnderlineSpan myUnderlineSpan = new NoUnderlineSpan();
        if (tv_phone1.getText() instanceof Spannable) {
            Spannable spanString = (Spannable) tv_phone1.getText();
            // Covers the whole text, e.g. 0 to 13 for a 13-character number; with
            // SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the start is covered but text
            // appended at the end is not.
            spanString.setSpan(myUnderlineSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (tv_phone2.getText() instanceof Spannable) {
            Spannable spanString = (Spannable) tv_phone2.getText();
            spanString.setSpan(myUnderlineSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

    @OnClick(R.id.fragment_back_btn)
    public void pageBack() {
        // navigator is inherited; when it is null the click is ignored instead of throwing.
        if (navigator == null) {
            return;
        }
        navigator.goBack();
    }

    @OnClick(R.id.tv_email)
    public void onEmailBtnClick() {
        // Copies the label's CharSequence as it is, spans included, and shows no toast, unlike the
        // other two email handlers.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(tvEmail.getText());

    }
    @OnClick(R.id.tv_email2)
    public void onEmail2BtnClick() {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // toString copies plain text only, dropping any styling spans.
        cmb.setText(tvEmail2.getText().toString());
        CommonUtils.showToast(getActivity(),"已复制");
        // The event records the copied address as its URL, with group email_click and index 1.
        AdClickEvent adClickEvent = new AdClickEvent();

        adClickEvent.setAdId("邮箱");
        adClickEvent.setAdName("点击");
        adClickEvent.setAdUrl(tvEmail2.getText().toString());
        adClickEvent.setAdGroup("email_click");
        adClickEvent.setAdIndex(1);
        adClickEvent.setAdDesc("点击邮箱");
        adClickEvent.setAdDesc("");
        adClickEvent.setAdType("");

    }
    @OnClick(R.id.tv_email3)
    public void onEmail3BtnClick() {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(tvEmail3.getText());
        CommonUtils.showToast(getActivity(),"已复制");
        AdClickEvent adClickEvent = new AdClickEvent();

        adClickEvent.setAdId("邮箱");
        adClickEvent.setAdName("点击");
        adClickEvent.setAdUrl(tvEmail3.getText().toString());
        adClickEvent.setAdGroup("email_click");
        adClickEvent.setAdIndex(1);
        adClickEvent.setAdDesc("点击邮箱");
        adClickEvent.setAdDesc("");
        adClickEvent.setAdType("");

    }


    /**
     * The phone handlers neither dial nor copy; each fills an AdClickEvent with group phone_click,
     * index 1 and the tapped label's current text, and the three differ only in which label they
     * read.
     */
    @OnClick(R.id.tv_phone1)
    public void clickPhoneCustom() {
        AdClickEvent adClickEvent = new AdClickEvent();

        adClickEvent.setAdId("电话");
        adClickEvent.setAdName("点击");
        adClickEvent.setAdUrl(tv_phone1.getText().toString());
        adClickEvent.setAdGroup("phone_click");
        adClickEvent.setAdIndex(1);
        adClickEvent.setAdDesc("点击电话");
        adClickEvent.setAdDesc("");
        adClickEvent.setAdType("");


    }

    @OnClick(R.id.tv_phone2)
    public void clickPhoneAd() {

        AdClickEvent adClickEvent = new AdClickEvent();

        adClickEvent.setAdId("电话");
        adClickEvent.setAdName("点击");
        adClickEvent.setAdUrl(tv_phone2.getText().toString());
        adClickEvent.setAdGroup("phone_click");
        adClickEvent.setAdIndex(1);
        adClickEvent.setAdDesc("点击电话");
        adClickEvent.setAdDesc("");
        adClickEvent.setAdType("");


    }
    @OnClick(R.id.tv_phone3)
    public void clickPhoneAction() {

        AdClickEvent adClickEvent = new AdClickEvent();

        adClickEvent.setAdId("电话");
        adClickEvent.setAdName("点击");
        adClickEvent.setAdUrl(tv_phone3.getText().toString());
        adClickEvent.setAdGroup("phone_click");
        adClickEvent.setAdIndex(1);
        adClickEvent.setAdDesc("点击电话");
        adClickEvent.setAdDesc("");
        adClickEvent.setAdType("");


    }

}
